/* Stand-in for the AndEngine game engine (no registry serves it); only what the game calls. */
package org.andengine.opengl.vbo;

/** A plain handle: nothing is drawn. */
public class VertexBufferObjectManager {
}
