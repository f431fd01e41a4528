/* Stand-in for the AndEngine game engine (no registry serves it); only what the game calls. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.region.ITextureRegion;

import java.io.IOException;
import java.io.InputStream;

/** Reads each image from assets for its real size; a missing or unreadable image throws. */
public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	/**
	 * Any string is taken here, whereas AndEngine throws unless the path ends with a slash or is
	 * empty.
	 */
	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/**
	 * The atlas position is ignored here; AndEngine places the image at that spot on the atlas.
	 */
	public static ITextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final AssetManager pAssetManager, final String pAssetPath, final int pX, final int pY) {
		return createFromAsset(pAtlas, pAssetManager, pAssetPath);
	}

	public static ITextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final AssetManager pAssetManager, final String pAssetPath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pAssetManager.open(sAssetBasePath + pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading image " + sAssetBasePath + pAssetPath, e);
		}
		if (options.outWidth <= 0)
			throw new IllegalArgumentException("Unreadable image " + sAssetBasePath + pAssetPath);
		return new ITextureRegion() {
			@Override
			public float getWidth() { return options.outWidth; }

			@Override
			public float getHeight() { return options.outHeight; }
		};
	}
}
