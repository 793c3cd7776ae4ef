/*
 * String resource identifiers for the wallpaper package. The 13 values run from 0x7f060000 to
 * 0x7f06000c once each, and the first eight match the same-named constants in LiveWallpaperLib's
 * StringResources.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

public final class StringResources {
	public static final int app_name = 0x7f060000;
	public static final int settings = 0x7f060001;
	public static final int get_full_version_button_caption = 0x7f060002;
	public static final int website_link_button_caption = 0x7f060003;
	public static final int unlicensed_dialog_title = 0x7f060004;
	public static final int unlicensed_dialog_body = 0x7f060005;
	public static final int buy_button = 0x7f060006;
	public static final int quit_button = 0x7f060007;
	public static final int app_name_launcher = 0x7f060008;
	public static final int other_apps_url = 0x7f060009;
	public static final int app_description = 0x7f06000a;
	public static final int trial_version_descryption = 0x7f06000b;
	public static final int get_full_version_android_market_url = 0x7f06000c;
}
