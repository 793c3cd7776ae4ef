/*
 * Holds a single drawable resource identifier, toast_icon.
 */
package com.RaltaRen.LiveWallpaperLib;

public final class DrawableResources {
	public static final int toast_icon = 0x7f020002;
}
