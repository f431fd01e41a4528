/* Stand-in for the AndEngine game engine (no registry serves it); only what the game calls. */
package org.andengine.entity;

/** Positions are centres and y points up. */
public interface IEntity {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	float getWidth();

	float getHeight();

	float getScaleX();

	float getScaleY();

	void setScale(float pScaleX, float pScaleY);

	void setRotation(float pRotation);

	int getTag();

	int getZIndex();

	boolean isVisible();

	void setVisible(boolean pVisible);

	void onUpdate(float pSecondsElapsed);
}
