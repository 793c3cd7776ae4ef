/*
 * Eight string resource identifiers, 0x7f060000 through 0x7f060007, each matching the same-named
 * constant in the wallpaper package's StringResources.
 */
package com.RaltaRen.LiveWallpaperLib;

public final class StringResources {
	public static final int app_name = 0x7f060000;
	public static final int settings = 0x7f060001;
	public static final int get_full_version_button_caption = 0x7f060002;
	public static final int website_link_button_caption = 0x7f060003;
	public static final int unlicensed_dialog_title = 0x7f060004;
	public static final int unlicensed_dialog_body = 0x7f060005;
	public static final int buy_button = 0x7f060006;
	public static final int quit_button = 0x7f060007;
}
