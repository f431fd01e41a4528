/* Stand-in for the AndEngine game engine (no registry serves it); only what the game calls. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
}
