/* Stand-in for the AndEngine game engine (no registry serves it); only what the game calls. */
package org.andengine.engine.camera;

/** The crop policy carries the camera size that the engine uses; nothing is rendered through a camera. */
public class Camera {
	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
	}
}
