/* Stand-in for the AndEngine game engine's Box2D extension (no registry serves it); physics is handed to gdx-box2d. */
package org.andengine.extension.physics.box2d.util;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayDeque;

/** Reuses vectors so that a frequent caller allocates none. */
public class Vector2Pool {
	private static final ArrayDeque<Vector2> sPool = new ArrayDeque<>();

	public static Vector2 obtain(final float pX, final float pY) {
		final Vector2 vector = sPool.poll();
		return vector == null ? new Vector2(pX, pY) : vector.set(pX, pY);
	}

	public static void recycle(final Vector2 pVector) {
		sPool.push(pVector);
	}
}
