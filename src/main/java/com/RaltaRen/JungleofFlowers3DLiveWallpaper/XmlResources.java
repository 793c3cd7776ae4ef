/*
 * Identifiers for four XML resources, numbered 0x7f040000 through 0x7f040003.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

public final class XmlResources {
	public static final int resource = 0x7f040000;
	public static final int settings = 0x7f040001;
	public static final int settings_default = 0x7f040002;
	public static final int settings_free = 0x7f040003;
}
