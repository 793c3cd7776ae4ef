/*
 * Integer view identifiers that SaveStyleDialog passes to findViewById to reach its buttons and
 * list, next to identifiers for other layouts. The 36 values cover each number from 0x7f080000
 * through 0x7f080023 exactly once. Declaration order does not follow value order, so a new
 * constant must be checked against the whole list to avoid reusing a number.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

public final class IdResources {
	public static final int launcher_toast_layout_image = 0x7f08000a;
	public static final int launcher_toast_layout_text = 0x7f08000b;
	public static final int launcher_toast_layout_root = 0x7f080009;
	public static final int colorPickerHSV_linearLayout = 0x7f080000;
	public static final int colorPickerHSV_SV = 0x7f080002;
	public static final int colorPickerHSV_H = 0x7f080003;
	public static final int colorPickerHSV_HSector = 0x7f080004;
	public static final int colorPickerHSV_Preview = 0x7f080005;
	public static final int colorPickerHSV_CancelButton = 0x7f080006;
	public static final int colorPickerHSV_OkButton = 0x7f080007;
	public static final int colorPickerHSV_LinearLayout_H_HSector = 0x7f080008;
	public static final int colorPickerHSV_LinearLayout_SV_H = 0x7f080001;
	public static final int button_cancel = 0x7f080011;
	public static final int button_ok = 0x7f080012;
	public static final int seekBar = 0x7f080013;
	public static final int preference_ad = 0x7f080014;
	public static final int textView = 0x7f080015;
	public static final int button_rate = 0x7f080016;
	public static final int button_remind = 0x7f080017;
	public static final int button_nevermind = 0x7f080018;
	public static final int linearLayout01 = 0x7f08001c;
	public static final int ScrollView01 = 0x7f08001d;
	public static final int LinearLayout02 = 0x7f08001e;
	public static final int visit_us_button_id = 0x7f080022;
	public static final int continue_button_id = 0x7f080023;
	public static final int get_full_version_button_id = 0x7f080020;
	public static final int linearLayout03 = 0x7f080021;
	public static final int textView1 = 0x7f08001f;
	public static final int seekBar_slider = 0x7f08001b;
	public static final int linearLayout1 = 0x7f08000c;
	public static final int textView_label = 0x7f080010;
	public static final int editText_number = 0x7f08000f;
	/**
	 * SaveStyleDialog casts the view with this id to ListView and fills it with the numbered style
	 * rows.
	 */
	public static final int custom_flower_style_list = 0x7f08000e;
	public static final int load_button_id = 0x7f08000d;
	/**
	 * SaveStyleDialog's button that reports the index styleCount, one past the last row.
	 */
	public static final int save_new_button_id = 0x7f080019;
	/**
	 * SaveStyleDialog's button that reports the selected row; it starts disabled until a row is
	 * chosen.
	 */
	public static final int save_to_button_id = 0x7f08001a;
}
