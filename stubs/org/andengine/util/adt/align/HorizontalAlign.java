/* Stand-in for the AndEngine game engine (no registry serves it); only what the game calls. */
package org.andengine.util.adt.align;

public enum HorizontalAlign {
	CENTER
}
