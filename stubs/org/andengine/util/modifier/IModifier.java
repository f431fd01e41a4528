/* Stand-in for the AndEngine game engine (no registry serves it); only what the game calls. */
package org.andengine.util.modifier;

public interface IModifier<T> {
	/** Advances the modifier by the elapsed game time and applies it to the item. */
	void onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	void reset();
}
