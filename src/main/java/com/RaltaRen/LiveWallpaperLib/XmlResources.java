package com.RaltaRen.LiveWallpaperLib;

/**
 * Same value as the application XmlResources.settings; change both together.
 */
public final class XmlResources {
	public static final int settings = 0x7f040001;
}
