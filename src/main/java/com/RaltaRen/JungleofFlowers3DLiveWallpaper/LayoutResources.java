/*
 * Layout resource identifiers; SaveStyleDialog passes save_custom_flower_style_dialog_layout to
 * setContentView. The ten values cover 0x7f030000 to 0x7f030009 once each.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

public final class LayoutResources {
	public static final int launcher_toast_layout = 0x7f030001;
	public static final int color_picker_hsv_dialog = 0x7f030000;
	public static final int slider_dialog_layout = 0x7f030008;
	public static final int number_edit_dialog_layout = 0x7f030003;
	public static final int preference_activity_layout = 0x7f030005;
	public static final int trial_setting_replacement_dialog_layout = 0x7f030009;
	public static final int rate_dlg_layout = 0x7f030006;
	/**
	 * This layout must contain the views SaveStyleDialog looks up, or its constructor fails on a
	 * null view.
	 */
	public static final int save_custom_flower_style_dialog_layout = 0x7f030007;
	public static final int number_edit_dialog_seekbar_layout = 0x7f030004;
	public static final int load_custom_flower_style_dialog_layout = 0x7f030002;
}
