/* Stand-in for the AndEngine game engine (no registry serves it); only what the game calls. */
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

/** Nothing is drawn, so the sprite is not kept. */
public class SpriteBackground {
	public SpriteBackground(final Sprite pSprite) {
	}
}
