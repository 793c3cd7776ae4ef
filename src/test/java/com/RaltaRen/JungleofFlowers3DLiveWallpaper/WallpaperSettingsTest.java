/*
 * Checks the launcher: its one-row list must be tapped before its Settings button is enabled. The
 * button then starts the live wallpaper chooser for JungleWallpaperService. Over the next three
 * seconds the launcher shows toasts built from a layout with an image and a text.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest {

	@Test
	public void tappedRowEnablesTheButtonThatOpensThePreviewAndShowsTheToast() {
		WallpaperSettings launcher = Robolectric.setupActivity(WallpaperSettings.class);
		assertEquals("Settings", launcher.button.getText().toString());
		assertFalse(launcher.button.isEnabled());

		// The list is taken as the first child of the button's parent.
		ListView list = (ListView) ((ViewGroup) launcher.button.getParent()).getChildAt(0);
		assertEquals(1, list.getCount());
		list.performItemClick(null, 0, 0);
		assertTrue(launcher.button.isEnabled());
		// selectedPosition is static, so it is read on the class, not on the activity.
		assertEquals(0, WallpaperSettings.selectedPosition);

		launcher.button.performClick();
		Intent preview = shadowOf(launcher).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
		assertEquals(new ComponentName(launcher, JungleWallpaperService.class),
				preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

		// Advances the main looper's clock by three seconds so that the delayed toasts are posted.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Toast toast = ShadowToast.getLatestToast();
		assertNotNull(toast);
		assertNotNull(toast.getView().findViewById(IdResources.launcher_toast_layout_image));
		assertTrue(((TextView) toast.getView().findViewById(IdResources.launcher_toast_layout_text))
				.getText().length() > 0);
		// At least three toasts must have appeared within those three seconds.
		assertTrue(ShadowToast.shownToastCount() >= 3);
	}
}
