/* Stand-in for the AndEngine game engine (no registry serves it); only what the game calls. */
package org.andengine.entity.text;

import org.andengine.util.adt.align.HorizontalAlign;

/** Nothing is drawn, so the alignment is not kept. */
public class TextOptions {
	public TextOptions(final HorizontalAlign pHorizontalAlign) {
	}
}
