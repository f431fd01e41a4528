/* Stand-in for the AndEngine game engine (no registry serves it); only what the game calls. */
package org.andengine.opengl.texture.atlas.bitmap.source;

/** An image placed on an atlas. */
public interface IBitmapTextureAtlasSource {
}
