/* Stand-in for the AndEngine game engine (no registry serves it); only what the game calls. */
package org.andengine.opengl.font;

/** A plain handle: glyphs are not rendered. */
public class FontManager {
}
