/* Stand-in for the AndEngine game engine (no registry serves it); only what the game calls. */
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;

public class Scene extends Entity {
	private final ArrayList<Sprite> mTouchAreas = new ArrayList<>();

	public Scene() {
		super(0, 0);
	}

	/** Nothing is drawn, so the background is not kept. */
	public void setBackground(final SpriteBackground pBackground) { }

	public void registerTouchArea(final Sprite pTouchArea) { mTouchAreas.add(pTouchArea); }

	public boolean unregisterTouchArea(final Sprite pTouchArea) { return mTouchAreas.remove(pTouchArea); }

	/** Hands the touch to the areas whose scaled bounds hold it, last registered first, until one answers true. */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		for (int i = mTouchAreas.size() - 1; i >= 0; i--) {
			final Sprite area = mTouchAreas.get(i);
			final float halfWidth = area.getWidth() * area.getScaleX() / 2, halfHeight = area.getHeight() * area.getScaleY() / 2;
			final float localX = pSceneTouchEvent.getX() - area.getX() + halfWidth, localY = pSceneTouchEvent.getY() - area.getY() + halfHeight;
			if (localX >= 0 && localX <= 2 * halfWidth && localY >= 0 && localY <= 2 * halfHeight
					&& area.onAreaTouched(pSceneTouchEvent, localX / area.getScaleX(), localY / area.getScaleY()))
				return true;
		}
		return false;
	}
}
