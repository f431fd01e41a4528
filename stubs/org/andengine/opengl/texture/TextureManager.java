/* Stand-in for the AndEngine game engine (no registry serves it); only what the game calls. */
package org.andengine.opengl.texture;

/** A plain handle: nothing is sent to a GPU. */
public class TextureManager {
}
