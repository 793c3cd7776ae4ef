/*
 * Builds the launcher screen in code: a single-choice list holding the app's name above a Settings
 * button that starts disabled. Row taps go to MainItemClickListener, which is given this activity.
 * Clicking the button starts the system's change-live-wallpaper activity aimed at
 * JungleWallpaperService. It then inflates a custom toast and hands it to MainToastTimer.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The launcher screen: a list holding this app's wallpaper and a button, enabled once a row is
 * tapped, that opens the system's live wallpaper preview, where the settings are reached.
 */
public class WallpaperSettings extends Activity implements View.OnClickListener {

	/** The row tapped last, or -1 before any. */
	static int selectedPosition = -1;
	Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		// Single-choice mode lets the tapped row show as checked.
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
				new String[] { getString(StringResources.app_name) }));
		list.setOnItemClickListener(new MainItemClickListener(this));

		button = new Button(this);
		button.setText(StringResources.settings);
		button.setEnabled(false);
		button.setOnClickListener(this);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Height 0 with weight 1 gives the list all the space the button leaves.
		layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
		layout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		// This component extra makes the system open this wallpaper's preview directly instead of
		// its list of wallpapers.
		intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
				new ComponentName(this, JungleWallpaperService.class));
		startActivity(intent);

		View toastView = getLayoutInflater().inflate(LayoutResources.launcher_toast_layout, null);
		((TextView) toastView.findViewById(IdResources.launcher_toast_layout_text))
				.setText("Tap Settings in the preview to change the flowers.");
		Toast toast = new Toast(this);
		toast.setView(toastView);
		// The toast is centered on screen, and no offsets are applied.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		// The toast is passed to MainToastTimer and is not shown here.
		new MainToastTimer(this, toast).start();
	}
}
