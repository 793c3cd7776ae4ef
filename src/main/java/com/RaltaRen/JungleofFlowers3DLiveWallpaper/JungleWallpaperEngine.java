/*
 * Connects the wallpaper's saved settings to the flower renderer. When a shared preference
 * changes, the engine pauses the service's helper if it is running, pushes every relevant value
 * into the renderer, and resumes the helper afterwards. Settings stored as display strings such as
 * "Camera 2" or "High" become the integer codes the renderer's setters take, and some slider
 * values are rescaled on the way. A flower style choice then loads a binary preset from the app's
 * assets; because it is applied last, its values replace the matching preference values. Preview
 * instances get a smaller, partly fixed set of settings.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.RaltaRen.LiveWallpaperLib.LiveWallpaperEngine;
import com.RaltaRen.LiveWallpaperLib.LiveWallpaperRenderer;
import com.RaltaRen.LiveWallpaperLib.PreferenceStore;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Engine for one wallpaper surface. loadStyle writes through the service's renderer field, while
 * the other methods write through the renderer reference inherited from the base engine and cast
 * it before each call.
 */
final class JungleWallpaperEngine extends LiveWallpaperEngine {
	/**
	 * Kept with its concrete type so the engine can reach the service's assets, renderer, helper
	 * and preferences file without casting.
	 */
	final JungleWallpaperService service;
	
	/**
	 * The same service object goes to the base class and into the typed field, so both refer to
	 * one service.
	 */
	public JungleWallpaperEngine(JungleWallpaperService wallpaperService, LiveWallpaperRenderer renderer) {
		super(wallpaperService, renderer, true, 40.0f);
		this.service = wallpaperService;
	}
	
	// Reads a flower style preset from the assets and applies it to the renderer.
	private void loadStyle(int flowerStyle) throws IOException {
		// A negative style reads nothing, so the renderer keeps its current values. A style of 2,
		// for example, opens media/jofstyle2.j3d.
		if (flowerStyle >= 0) {
			// AssetManager.open throws an IOException when the asset does not exist, so an unknown
			// style number ends here and the caller only prints the trace.
			InputStream rawInputStream = this.service.getAssets().open("media/jofstyle" + flowerStyle + ".j3d");
			if (rawInputStream != null) {
				// DataInputStream reads big-endian four-byte ints and floats. The preset holds 45
				// values in a fixed order, 10 colors as ints and 35 floats, which is 180 bytes in
				// all. The read order below must match the file byte for byte. Moving or dropping
				// one read shifts every later value into the wrong setter, and a color's bits
				// would be read as a float.
				DataInputStream dataInputStream = new DataInputStream(rawInputStream);
				
				// Each value goes to the renderer as soon as it is read. If a file is shorter than
				// 180 bytes, readInt or readFloat throws EOFException part way through, and the
				// values already read stay applied. Bytes after the 180th are never read.
				int boleColor = dataInputStream.readInt();
				this.service.renderer.setBoleColor(boleColor);
				
				int boleBlossomColor1 = dataInputStream.readInt();
				this.service.renderer.setBoleBlossomColor1(boleBlossomColor1);
				
				int boleBlossomColor2 = dataInputStream.readInt();
				this.service.renderer.setBoleBlossomColor2(boleBlossomColor2);
				
				float boleBlossomOccurrence = dataInputStream.readFloat();
				this.service.renderer.setBoleBlossomOccurrence(boleBlossomOccurrence);
				
				float boleBlossomSize = dataInputStream.readFloat();
				this.service.renderer.setBoleBlossomSize(boleBlossomSize);
				
				int boleLeafColor = dataInputStream.readInt();
				this.service.renderer.setBoleLeafColor(boleLeafColor);
				
				float boleLeafOccurrence = dataInputStream.readFloat();
				this.service.renderer.setBoleLeafOccurrence(boleLeafOccurrence);
				
				float boleLeafSize = dataInputStream.readFloat();
				this.service.renderer.setBoleLeafSize(boleLeafSize);
				
				// Three branch groups start here, at 87 and at 117. Each has the same layout: one
				// color int, then nine floats for occurrence, branch-off, length, growing length,
				// growing-length parameter, growing velocity, two curling parameters and curling
				// attenuation. That is 40 bytes per group.
				int boleBranch1Color = dataInputStream.readInt();
				this.service.renderer.setBoleBranch1Color(boleBranch1Color);
				
				float boleBranch1Occurrence = dataInputStream.readFloat();
				this.service.renderer.setBoleBranch1Occurrence(boleBranch1Occurrence);
				
				float boleBranch1BranchOff = dataInputStream.readFloat();
				this.service.renderer.setBoleBranch1BranchOff(boleBranch1BranchOff);
				
				float boleBranch1Length = dataInputStream.readFloat();
				this.service.renderer.setBoleBranch1Length(boleBranch1Length);
				
				float boleBranch1GrowingLength = dataInputStream.readFloat();
				this.service.renderer.setBoleBranch1GrowingLength(boleBranch1GrowingLength);
				
				float boleBranch1GrowingLengthParam = dataInputStream.readFloat();
				this.service.renderer.setBoleBranch1GrowingLengthParam(boleBranch1GrowingLengthParam);
				
				float boleBranch1GrowingVel = dataInputStream.readFloat();
				this.service.renderer.setBoleBranch1GrowingVel(boleBranch1GrowingVel);
				
				float boleBranch1CurlingParam1 = dataInputStream.readFloat();
				this.service.renderer.setBoleBranch1CurlingParam1(boleBranch1CurlingParam1);
				
				float boleBranch1CurlingParam2 = dataInputStream.readFloat();
				this.service.renderer.setBoleBranch1CurlingParam2(boleBranch1CurlingParam2);
				
				float boleBranch1CurlingAttenuation = dataInputStream.readFloat();
				this.service.renderer.setBoleBranch1CurlingAttenuation(boleBranch1CurlingAttenuation);
				
				int boleBranch2Color = dataInputStream.readInt();
				this.service.renderer.setBoleBranch2Color(boleBranch2Color);
				
				float boleBranch2Occurrence = dataInputStream.readFloat();
				this.service.renderer.setBoleBranch2Occurrence(boleBranch2Occurrence);
				
				float boleBranch2BranchOff = dataInputStream.readFloat();
				this.service.renderer.setBoleBranch2BranchOff(boleBranch2BranchOff);
				
				float boleBranch2Length = dataInputStream.readFloat();
				this.service.renderer.setBoleBranch2Length(boleBranch2Length);
				
				float boleBranch2GrowingLength = dataInputStream.readFloat();
				this.service.renderer.setBoleBranch2GrowingLength(boleBranch2GrowingLength);
				
				float boleBranch2GrowingLengthParam = dataInputStream.readFloat();
				this.service.renderer.setBoleBranch2GrowingLengthParam(boleBranch2GrowingLengthParam);
				
				float boleBranch2GrowingVel = dataInputStream.readFloat();
				this.service.renderer.setBoleBranch2GrowingVel(boleBranch2GrowingVel);
				
				float boleBranch2CurlingParam1 = dataInputStream.readFloat();
				this.service.renderer.setBoleBranch2CurlingParam1(boleBranch2CurlingParam1);
				
				float boleBranch2CurlingParam2 = dataInputStream.readFloat();
				this.service.renderer.setBoleBranch2CurlingParam2(boleBranch2CurlingParam2);
				
				float boleBranch2CurlingAttenuation = dataInputStream.readFloat();
				this.service.renderer.setBoleBranch2CurlingAttenuation(boleBranch2CurlingAttenuation);
				
				int boleBranch21Color = dataInputStream.readInt();
				this.service.renderer.setBoleBranch21Color(boleBranch21Color);
				
				float boleBranch21Occurrence = dataInputStream.readFloat();
				this.service.renderer.setBoleBranch21Occurrence(boleBranch21Occurrence);
				
				float boleBranch21BranchOff = dataInputStream.readFloat();
				this.service.renderer.setBoleBranch21BranchOff(boleBranch21BranchOff);
				
				float boleBranch21Length = dataInputStream.readFloat();
				this.service.renderer.setBoleBranch21Length(boleBranch21Length);
				
				float boleBranch21GrowingLength = dataInputStream.readFloat();
				this.service.renderer.setBoleBranch21GrowingLength(boleBranch21GrowingLength);
				
				float boleBranch21GrowingLengthParam = dataInputStream.readFloat();
				this.service.renderer.setBoleBranch21GrowingLengthParam(boleBranch21GrowingLengthParam);
				
				float boleBranch21GrowingVel = dataInputStream.readFloat();
				this.service.renderer.setBoleBranch21GrowingVel(boleBranch21GrowingVel);
				
				float boleBranch21CurlingParam1 = dataInputStream.readFloat();
				this.service.renderer.setBoleBranch21CurlingParam1(boleBranch21CurlingParam1);
				
				float boleBranch21CurlingParam2 = dataInputStream.readFloat();
				this.service.renderer.setBoleBranch21CurlingParam2(boleBranch21CurlingParam2);
				
				float boleBranch21CurlingAttenuation = dataInputStream.readFloat();
				this.service.renderer.setBoleBranch21CurlingAttenuation(boleBranch21CurlingAttenuation);
				
				// The last seven values fill the renderer's Branch* setters: two blossom colors,
				// blossom occurrence and size, then leaf color, occurrence and size. These are the
				// same setters the handler feeds from the bole_branch2_* keys.
				int branchBlossomColor1 = dataInputStream.readInt();
				this.service.renderer.setBranchBlossomColor1(branchBlossomColor1);
				
				int branchBlossomColor2 = dataInputStream.readInt();
				this.service.renderer.setBranchBlossomColor2(branchBlossomColor2);
				
				float branchBlossomOccurrence = dataInputStream.readFloat();
				this.service.renderer.setBranchBlossomOccurrence(branchBlossomOccurrence);
				
				float branchBlossomSize = dataInputStream.readFloat();
				this.service.renderer.setBranchBlossomSize(branchBlossomSize);
				
				int branchLeafColor = dataInputStream.readInt();
				this.service.renderer.setBranchLeafColor(branchLeafColor);
				
				float branchLeafOccurrence = dataInputStream.readFloat();
				this.service.renderer.setBranchLeafOccurrence(branchLeafOccurrence);
				
				float branchLeafSize = dataInputStream.readFloat();
				this.service.renderer.setBranchLeafSize(branchLeafSize);
				
				// Closing the DataInputStream also closes the asset stream it wraps. This line
				// runs only after all 45 reads succeed.
				dataInputStream.close();
			}
		}
	}
	
	/**
	 * Passes the stored path to the renderer unchanged. If the renderer is not a
	 * JungleofFlowers3DRenderer, nothing happens and no error is raised.
	 */
	private void loadCustomImage(String path) {
		if (this.renderer instanceof JungleofFlowers3DRenderer) {
			((JungleofFlowers3DRenderer)this.renderer).setCustomImage(path);
		}
	}
	
	/**
	 * Rebuilds the flower through the renderer. The preference handler calls this only when the
	 * flower_style key itself changed, so that a new preset's geometry is regenerated and not just
	 * recolored.
	 */
	public final void reinitRenderer() {
		if (this.renderer instanceof JungleofFlowers3DRenderer) {
			((JungleofFlowers3DRenderer)this.renderer).ReinitFlower();
		}
	}
	
	@Override
	public final void restoreCustomBackground() {
		// The base class restores its own state first, and the custom image, when selected, is
		// then handed to the renderer.
		super.restoreCustomBackground();
		// Reads the background choice from the service's private preferences file. The default
		// "Sky Box 1" means a missing entry never loads an image.
		SharedPreferences sharedPreferences = this.service.getSharedPreferences(JungleWallpaperService.PREFS_NAME, Context.MODE_PRIVATE);
		if (sharedPreferences.getString("bg_bg", "Sky Box 1").equals("Custom Image")) {
			// The image path is kept in a separate PreferenceStore, not in SharedPreferences.
			// "noimage" is the sentinel for no saved path. The store is closed before the path is
			// used, and the cast assumes the stored value is a String.
			PreferenceStore store = new PreferenceStore(this.service.getBaseContext());
			String imagePath = (String) store.get("customimagepath", "noimage");
			store.close();
			// Only a real path reaches the renderer. When the sentinel is returned, the renderer
			// keeps whatever image it already had.
			if (!imagePath.equals("noimage")) {
				loadCustomImage(imagePath);
			}
		}
	}
	
	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// The base class handles the change first, and the flower-specific settings are then
		// applied on top.
		super.onSharedPreferenceChanged(sharedPreferences, key);
		// A change to launch_count leaves the renderer alone. Any other key, including a null key,
		// reapplies every setting below, not only the one that changed. Android can pass null when
		// the preferences are cleared.
		if ((key == null || !key.equals("launch_count"))) {
			// All work below depends on the flower renderer's setters, so other renderer types get
			// only the base handling.
			if (this.renderer instanceof JungleofFlowers3DRenderer) {
				// The running state is saved so that the resume at the end happens only if this
				// call did the pausing. A helper that was already paused stays paused.
				boolean isRunning = this.service.helper.isRunning();
				if (isRunning) {
					this.service.helper.pause();
				}
				
				// isPreview is a static field on the service, so the last engine to see a change
				// decides the value other code reads there. It also chooses which branch below
				// runs.
				JungleWallpaperService.isPreview = isPreview();
				if (!JungleWallpaperService.isPreview) {
					// The checks are independent ifs, but the strings differ, so at most one
					// matches. An unknown value leaves the renderer's camera unchanged. The same
					// pattern and rule apply to every string mapping in this method.
					String camera = sharedPreferences.getString("cameras", "Camera 1");
					if (camera.equals("Camera 1")) {
						((JungleofFlowers3DRenderer)this.renderer).setCamera(0);
					}
					
					if (camera.equals("Camera 2")) {
						((JungleofFlowers3DRenderer)this.renderer).setCamera(1);
					}
					
					if (camera.equals("Camera 3")) {
						((JungleofFlowers3DRenderer)this.renderer).setCamera(2);
					}
					
					// Maps the stored slider value linearly as d*0.9+0.1. For example, 0 gives
					// 0.1, the default 0.4 gives 0.46 and 1 gives 1.0, so the distance never
					// reaches zero from a non-negative setting.
					float cameraDistance = sharedPreferences.getFloat("camera_distance", 0.4f);
					((JungleofFlowers3DRenderer)this.renderer).setCameraDistance((cameraDistance * 0.9f) + 0.1f);
					
					
					// Quality names map to interpolation resolutions 2 to 5. Low gives 2 and Very
					// High gives 5. Any other string keeps the previous resolution.
					String render_quality = sharedPreferences.getString("render_quality", "Low");
					if (render_quality.equals("Low")) {
						((JungleofFlowers3DRenderer)this.renderer).setInterpolationRes(2);
					}
					
					if (render_quality.equals("Medium")) {
						((JungleofFlowers3DRenderer)this.renderer).setInterpolationRes(3);
					}
					
					if (render_quality.equals("High")) {
						((JungleofFlowers3DRenderer)this.renderer).setInterpolationRes(4);
					}
					
					if (render_quality.equals("Very High")) {
						((JungleofFlowers3DRenderer)this.renderer).setInterpolationRes(5);
					}
					
					
					// Rescales the slider as (a+0.333)*0.5/0.666. The default 0.333 gives 0.5, 0
					// gives 0.25, and 1 gives about 1.0.
					float animationSpeed = sharedPreferences.getFloat("animation_speed", 0.333f);
					((JungleofFlowers3DRenderer) this.renderer).setAnimationSpeed(((animationSpeed + 0.333f) * 0.5f) / 0.666f);
					
					// Touch sensitivity and slow motion are passed to the renderer unscaled.
					float touchSensibility = sharedPreferences.getFloat("touch_sensibility", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setTouchSensibility(touchSensibility);
					
					float slowMotion = sharedPreferences.getFloat("slow_motion", 0.9f);
					((JungleofFlowers3DRenderer)this.renderer).setSlowMotion(slowMotion);
					
					
					// The codes do not follow the list order: "Sky Box 1" is style 1, "Sky Box 2"
					// is style 0, "Sky Box 3" is style 2, "Two Color Sphere" is 3 and "Custom
					// Image" is 4.
					String bg_bg = sharedPreferences.getString("bg_bg", "Sky Box 1");
					if (bg_bg.equals("Sky Box 1")) {
						((JungleofFlowers3DRenderer)this.renderer).setBackgroundStyle(1);
					}
					
					if (bg_bg.equals("Sky Box 2")) {
						((JungleofFlowers3DRenderer)this.renderer).setBackgroundStyle(0);
					}
					
					if (bg_bg.equals("Sky Box 3")) {
						((JungleofFlowers3DRenderer)this.renderer).setBackgroundStyle(2);
					}
					
					if (bg_bg.equals("Two Color Sphere")) {
						((JungleofFlowers3DRenderer)this.renderer).setBackgroundStyle(3);
					}
					
					if (bg_bg.equals("Custom Image")) {
						// The image file is loaded only when bg_bg itself changed. Changes to
						// other keys just keep style 4 and leave the renderer's current image in
						// place; restoreCustomBackground reloads it separately.
						if (key != null && key.equals("bg_bg")) {
							PreferenceStore store = new PreferenceStore(this.service.getBaseContext());
							String imagePath = (String) store.get("customimagepath", "noimage");
							store.close();
							if (!imagePath.equals("noimage")) {
								loadCustomImage(imagePath);
							}
						}
						
						((JungleofFlowers3DRenderer)this.renderer).setBackgroundStyle(4);
					}
					
					
					// Background colors default to white and black when unset. Their ints are ARGB
					// values as produced by android.graphics.Color.
					int bg_color_1 = sharedPreferences.getInt("bg_color_1", Color.WHITE);
					((JungleofFlowers3DRenderer)this.renderer).setBackgroundColor1(bg_color_1);
					
					int bg_color_2 = sharedPreferences.getInt("bg_color_2", Color.BLACK);
					((JungleofFlowers3DRenderer)this.renderer).setBackgroundColor2(bg_color_2);
					
					// The bole color and the blossom, leaf and branch values below are sent now.
					// When flower_style names one of the three presets, loadStyle later overwrites
					// most of them with preset values. Growing velocity, length, growing length,
					// growing-length parameter and curviness are not in the preset and keep these
					// preference values.
					int bole_color = sharedPreferences.getInt("bole_color", Color.BLACK);
					((JungleofFlowers3DRenderer)this.renderer).setBoleColor(bole_color);
					
					float bole_growing_vel = sharedPreferences.getFloat("bole_growing_vel", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleGrowingVel(bole_growing_vel);
					
					float bole_length = sharedPreferences.getFloat("bole_length", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleLength(bole_length);
					
					float bole_growing_length = sharedPreferences.getFloat("bole_growing_length", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleGrowingLength(bole_growing_length);
					
					float bole_growing_length_param = sharedPreferences.getFloat("bole_growing_length_param", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleGrowingLengthParam(bole_growing_length_param);
					
					float bole_curviness = sharedPreferences.getFloat("bole_curviness", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleCurviness(bole_curviness);
					
					// The two blossom colors default to black and red. Occurrence and size default
					// to the slider midpoint 0.5.
					int bole_blossom_color1 = sharedPreferences.getInt("bole_blossom_color1", Color.BLACK);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBlossomColor1(bole_blossom_color1);
					
					int bole_blossom_color2 = sharedPreferences.getInt("bole_blossom_color2", Color.RED);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBlossomColor2(bole_blossom_color2);
					
					float bole_blossom_occurrence = sharedPreferences.getFloat("bole_blossom_occurrence", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBlossomOccurrence(bole_blossom_occurrence);
					
					float bole_blossom_size = sharedPreferences.getFloat("bole_blossom_size", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBlossomSize(bole_blossom_size);
					
					int bole_leaf_color = sharedPreferences.getInt("bole_leaf_color", Color.BLACK);
					((JungleofFlowers3DRenderer)this.renderer).setBoleLeafColor(bole_leaf_color);
					
					float bole_leaf_occurrence = sharedPreferences.getFloat("bole_leaf_occurrence", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleLeafOccurrence(bole_leaf_occurrence);
					
					float bole_leaf_size = sharedPreferences.getFloat("bole_leaf_size", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleLeafSize(bole_leaf_size);
					
					// Branch defaults follow a common pattern: 0.5 for most sliders, 0.3333 for
					// branch-off and 0.0 for curling attenuation.
					int bole_branch1_color = sharedPreferences.getInt("bole_branch1_color", Color.BLACK);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch1Color(bole_branch1_color);
					
					float bole_branch1_occurrence = sharedPreferences.getFloat("bole_branch1_occurrence", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch1Occurrence(bole_branch1_occurrence);
					
					float bole_branch1_branch_off = sharedPreferences.getFloat("bole_branch1_branch_off", 0.3333f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch1BranchOff(bole_branch1_branch_off);
					
					float bole_branch1_length = sharedPreferences.getFloat("bole_branch1_length", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch1Length(bole_branch1_length);
					
					float bole_branch1_growing_length = sharedPreferences.getFloat("bole_branch1_growing_length", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch1GrowingLength(bole_branch1_growing_length);
					
					float bole_branch1_growing_length_param = sharedPreferences.getFloat("bole_branch1_growing_length_param", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch1GrowingLengthParam(bole_branch1_growing_length_param);
					
					float bole_branch1_growing_vel = sharedPreferences.getFloat("bole_branch1_growing_vel", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch1GrowingVel(bole_branch1_growing_vel);
					
					float bole_branch1_curling_param1 = sharedPreferences.getFloat("bole_branch1_curling_param1", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch1CurlingParam1(bole_branch1_curling_param1);
					
					float bole_branch1_curling_param2 = sharedPreferences.getFloat("bole_branch1_curling_param2", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch1CurlingParam2(bole_branch1_curling_param2);
					
					float bole_branch1_curling_attenuation = sharedPreferences.getFloat("bole_branch1_curling_attenuation", 0.0f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch1CurlingAttenuation(bole_branch1_curling_attenuation);
					
					// Branch 2 defaults to red, unlike the other branch colors, which default to
					// black.
					int bole_branch2_color = sharedPreferences.getInt("bole_branch2_color", Color.RED);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch2Color(bole_branch2_color);
					
					float bole_branch2_occurrence = sharedPreferences.getFloat("bole_branch2_occurrence", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch2Occurrence(bole_branch2_occurrence);
					
					float bole_branch2_branch_off = sharedPreferences.getFloat("bole_branch2_branch_off", 0.3333f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch2BranchOff(bole_branch2_branch_off);
					
					float bole_branch2_length = sharedPreferences.getFloat("bole_branch2_length", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch2Length(bole_branch2_length);
					
					float bole_branch2_growing_length = sharedPreferences.getFloat("bole_branch2_growing_length", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch2GrowingLength(bole_branch2_growing_length);
					
					float bole_branch2_growing_length_param = sharedPreferences.getFloat("bole_branch2_growing_length_param", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch2GrowingLengthParam(bole_branch2_growing_length_param);
					
					float bole_branch2_growing_vel = sharedPreferences.getFloat("bole_branch2_growing_vel", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch2GrowingVel(bole_branch2_growing_vel);
					
					float bole_branch2_curling_param1 = sharedPreferences.getFloat("bole_branch2_curling_param1", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch2CurlingParam1(bole_branch2_curling_param1);
					
					float bole_branch2_curling_param2 = sharedPreferences.getFloat("bole_branch2_curling_param2", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch2CurlingParam2(bole_branch2_curling_param2);
					
					float bole_branch2_curling_attenuation = sharedPreferences.getFloat("bole_branch2_curling_attenuation", 0.0f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch2CurlingAttenuation(bole_branch2_curling_attenuation);
					
					// Branch 21's first curling parameter defaults to 0.8, the only curling
					// default other than 0.5.
					int bole_branch21_color = sharedPreferences.getInt("bole_branch21_color", Color.BLACK);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch21Color(bole_branch21_color);
					
					float bole_branch21_occurrence = sharedPreferences.getFloat("bole_branch21_occurrence", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch21Occurrence(bole_branch21_occurrence);
					
					float bole_branch21_branch_off = sharedPreferences.getFloat("bole_branch21_branch_off", 0.3333f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch21BranchOff(bole_branch21_branch_off);
					
					float bole_branch21_length = sharedPreferences.getFloat("bole_branch21_length", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch21Length(bole_branch21_length);
					
					float bole_branch21_growing_length = sharedPreferences.getFloat("bole_branch21_growing_length", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch21GrowingLength(bole_branch21_growing_length);
					
					float bole_branch21_growing_length_param = sharedPreferences.getFloat("bole_branch21_growing_length_param", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch21GrowingLengthParam(bole_branch21_growing_length_param);
					
					float bole_branch21_growing_vel = sharedPreferences.getFloat("bole_branch21_growing_vel", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch21GrowingVel(bole_branch21_growing_vel);
					
					float bole_branch21_curling_param1 = sharedPreferences.getFloat("bole_branch21_curling_param1", 0.8f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch21CurlingParam1(bole_branch21_curling_param1);
					
					float bole_branch21_curling_param2 = sharedPreferences.getFloat("bole_branch21_curling_param2", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch21CurlingParam2(bole_branch21_curling_param2);
					
					float bole_branch21_curling_attenuation = sharedPreferences.getFloat("bole_branch21_curling_attenuation", 0.0f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleBranch21CurlingAttenuation(bole_branch21_curling_attenuation);
					
					// Keys named bole_branch2_* feed the renderer's Branch* setters, not
					// BoleBranch2* ones. The key names and the setter names do not line up one to
					// one.
					int bole_branch2_blossom_color1 = sharedPreferences.getInt("bole_branch2_blossom_color1", Color.BLACK);
					((JungleofFlowers3DRenderer)this.renderer).setBranchBlossomColor1(bole_branch2_blossom_color1);
					
					int bole_branch2_blossom_color2 = sharedPreferences.getInt("bole_branch2_blossom_color2", Color.RED);
					((JungleofFlowers3DRenderer)this.renderer).setBranchBlossomColor2(bole_branch2_blossom_color2);
					
					float bole_branch2_blossom_occurrence = sharedPreferences.getFloat("bole_branch2_blossom_occurrence", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBranchBlossomOccurrence(bole_branch2_blossom_occurrence);
					
					float bole_branch2_blossom_size = sharedPreferences.getFloat("bole_branch2_blossom_size", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBranchBlossomSize(bole_branch2_blossom_size);
					
					int bole_branch2_leaf_color = sharedPreferences.getInt("bole_branch2_leaf_color", Color.BLACK);
					((JungleofFlowers3DRenderer)this.renderer).setBranchLeafColor(bole_branch2_leaf_color);
					
					float bole_branch2_leaf_occurrence = sharedPreferences.getFloat("bole_branch2_leaf_occurrence", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBranchLeafOccurrence(bole_branch2_leaf_occurrence);
					
					float bole_branch2_leaf_size = sharedPreferences.getFloat("bole_branch2_leaf_size", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBranchLeafSize(bole_branch2_leaf_size);
					
					
					
					// Visualization names map to render modes 0 to 3, with "Off" as 0. Panel size,
					// amplitude, colors and opacity follow unscaled.
					String visualization_style = sharedPreferences.getString("visualization_style", "Waveform");
					if (visualization_style.equals("Off")) {
						((JungleofFlowers3DRenderer)this.renderer).setWaveFormRenderMode(0);
					}
					
					if (visualization_style.equals("Waveform")) {
						((JungleofFlowers3DRenderer)this.renderer).setWaveFormRenderMode(1);
					}
					
					if (visualization_style.equals("Spectrum")) {
						((JungleofFlowers3DRenderer)this.renderer).setWaveFormRenderMode(2);
					}
					
					if (visualization_style.equals("Equalizer")) {
						((JungleofFlowers3DRenderer)this.renderer).setWaveFormRenderMode(3);
					}
					
					// panel_size
					float panel_size = sharedPreferences.getFloat("panel_size", 1.0f);
					((JungleofFlowers3DRenderer)this.renderer).setWaveFormRendererSize(panel_size);
					
					// amplitude
					float amplitude = sharedPreferences.getFloat("amplitude", 0.2f);
					((JungleofFlowers3DRenderer)this.renderer).setWaveFormRendererAmplitudeFac(amplitude);
					
					//color_1
					int color_1 = sharedPreferences.getInt("color_1", Color.WHITE);
					((JungleofFlowers3DRenderer)this.renderer).setWaveFormRendererColor1(color_1);
					
					//color_2
					int color_2 = sharedPreferences.getInt("color_2", Color.BLACK);
					((JungleofFlowers3DRenderer)this.renderer).setWaveFormRendererColor2(color_2);
					
					// opacity
					float opacity = sharedPreferences.getFloat("opacity", 1.0f);
					((JungleofFlowers3DRenderer)this.renderer).setWaveFormRendererOpacity(opacity);
					
					// Falling leaves are off by default. The preview branch never sets this value.
					boolean falling_leaves = sharedPreferences.getBoolean("falling_leaves", false);
					((JungleofFlowers3DRenderer)this.renderer).setShedingLeafes(falling_leaves);
					
					
					// The on/off switch for excitement by music defaults to true. The two levels
					// after it are passed unscaled with midpoint defaults.
					boolean excitement_by_music = sharedPreferences.getBoolean("excitement_by_music", true);
					((JungleofFlowers3DRenderer)this.renderer).setExcitementbyMusic(excitement_by_music);
					
					float excitement1 = sharedPreferences.getFloat("excitement_1", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setExcitementbyMusic1(excitement1);
					
					float excitement2 = sharedPreferences.getFloat("excitement_2", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setExcitementbyMusic2(excitement2);
					
					// Style names map to render codes 0 to 4. The stored default string is spelled
					// "Standart", and the comparison must use that exact text.
					String flower_render_style = sharedPreferences.getString("flower_render_style", "Standart");
					
					if (flower_render_style.equals("Standart")) {
						((JungleofFlowers3DRenderer)this.renderer).setFlowerRenderStyle(0);
					}
					
					if (flower_render_style.equals("Toon")) {
						((JungleofFlowers3DRenderer)this.renderer).setFlowerRenderStyle(1);
					}
					
					if (flower_render_style.equals("Flat")) {
						((JungleofFlowers3DRenderer)this.renderer).setFlowerRenderStyle(2);
					}
					
					if (flower_render_style.equals("Simple")) {
						((JungleofFlowers3DRenderer)this.renderer).setFlowerRenderStyle(3);
					}
					
					if (flower_render_style.equals("Transparent")) {
						((JungleofFlowers3DRenderer)this.renderer).setFlowerRenderStyle(4);
					}
					
					// -1 is the marker for no preset. A stored string other than the three style
					// names makes loadStyle read nothing, so the preference values above stay in
					// effect. The default "Style 3" selects index 2.
					int flower_style = -1;
					String flower_styleStr = sharedPreferences.getString("flower_style", "Style 3");
					if (flower_styleStr.equals("Style 1")) {
						flower_style = 0;
					}
					
					if (flower_styleStr.equals("Style 2")) {
						flower_style = 1;
					}
					
					if (flower_styleStr.equals("Style 3")) {
						flower_style = 2;
					}
					
					
					// The preset loads after all the individual setters, so its values win
					// wherever both set the same thing. A failed read is only printed, and the
					// settings applied so far remain.
					try {
						loadStyle(flower_style);
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					// Only a change to flower_style rebuilds the flower. Other keys, even ones the
					// preset overwrote, update the renderer without a rebuild.
					if (key != null && key.equals("flower_style")) {
						reinitRenderer();
					}
				} else {
					// The preview uses the first camera, fixed visualization settings and the third flower style.
					((JungleofFlowers3DRenderer)this.renderer).setCamera(0);
					
					
					
					// The distance and quality mappings are the same as in the full branch. For
					// example, the default 0.4 again gives a distance of 0.46.
					float cameraDistance = sharedPreferences.getFloat("camera_distance", 0.4f);
					((JungleofFlowers3DRenderer)this.renderer).setCameraDistance((cameraDistance * 0.9f) + 0.1f);
					
					
					String render_quality = sharedPreferences.getString("render_quality", "Low");
					if (render_quality.equals("Low")) {
						((JungleofFlowers3DRenderer)this.renderer).setInterpolationRes(2);
					}
					
					if (render_quality.equals("Medium")) {
						((JungleofFlowers3DRenderer)this.renderer).setInterpolationRes(3);
					}
					
					if (render_quality.equals("High")) {
						((JungleofFlowers3DRenderer)this.renderer).setInterpolationRes(4);
					}
					
					if (render_quality.equals("Very High")) {
						((JungleofFlowers3DRenderer)this.renderer).setInterpolationRes(5);
					}
					
					
					// The same rescaling as the full branch: the default 0.333 gives an animation
					// speed of 0.5.
					float animationSpeed = sharedPreferences.getFloat("animation_speed", 0.333f);
					((JungleofFlowers3DRenderer) this.renderer).setAnimationSpeed(((animationSpeed + 0.333f) * 0.5f) / 0.666f);
					
					float touchSensibility = sharedPreferences.getFloat("touch_sensibility", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setTouchSensibility(touchSensibility);
					
					float slowMotion = sharedPreferences.getFloat("slow_motion", 0.9f);
					((JungleofFlowers3DRenderer)this.renderer).setSlowMotion(slowMotion);
					
					
					// Background handling matches the full branch, including the swapped codes for
					// the first two sky boxes and loading the image only when bg_bg changed.
					String bg_bg = sharedPreferences.getString("bg_bg", "Sky Box 1");
					if (bg_bg.equals("Sky Box 1")) {
						((JungleofFlowers3DRenderer)this.renderer).setBackgroundStyle(1);
					}
					
					if (bg_bg.equals("Sky Box 2")) {
						((JungleofFlowers3DRenderer)this.renderer).setBackgroundStyle(0);
					}
					
					if (bg_bg.equals("Sky Box 3")) {
						((JungleofFlowers3DRenderer)this.renderer).setBackgroundStyle(2);
					}
					
					if (bg_bg.equals("Two Color Sphere")) {
						((JungleofFlowers3DRenderer)this.renderer).setBackgroundStyle(3);
					}
					
					if (bg_bg.equals("Custom Image")) {
						if (key != null && key.equals("bg_bg")) {
							PreferenceStore store = new PreferenceStore(this.service.getBaseContext());
							String imagePath = (String) store.get("customimagepath", "noimage");
							store.close();
							if (!imagePath.equals("noimage")) {
								loadCustomImage(imagePath);
							}
						}
						
						((JungleofFlowers3DRenderer)this.renderer).setBackgroundStyle(4);
					}
					
					
					int bg_color_1 = sharedPreferences.getInt("bg_color_1", Color.WHITE);
					((JungleofFlowers3DRenderer)this.renderer).setBackgroundColor1(bg_color_1);
					
					int bg_color_2 = sharedPreferences.getInt("bg_color_2", Color.BLACK);
					((JungleofFlowers3DRenderer)this.renderer).setBackgroundColor2(bg_color_2);
					
					
					// Bole length and curviness are the only flower-shape preferences read in
					// preview. The preset loaded below supplies the colors, blossoms, leaves and
					// branches.
					float bole_length = sharedPreferences.getFloat("bole_length", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleLength(bole_length);
					
					float bole_curviness = sharedPreferences.getFloat("bole_curviness", 0.5f);
					((JungleofFlowers3DRenderer)this.renderer).setBoleCurviness(bole_curviness);
					
					
					// The name is fixed here, so of the checks below only the Waveform one matches
					// and the render mode is always 1.
					String visualization_style = "Waveform";
					if (visualization_style.equals("Off")) {
						((JungleofFlowers3DRenderer)this.renderer).setWaveFormRenderMode(0);
					}
					
					if (visualization_style.equals("Waveform")) {
						((JungleofFlowers3DRenderer)this.renderer).setWaveFormRenderMode(1);
					}
					
					if (visualization_style.equals("Spectrum")) {
						((JungleofFlowers3DRenderer)this.renderer).setWaveFormRenderMode(2);
					}
					
					if (visualization_style.equals("Equalizer")) {
						((JungleofFlowers3DRenderer)this.renderer).setWaveFormRenderMode(3);
					}
					
					// panel_size
					float panel_size = 1.0f;
					((JungleofFlowers3DRenderer)this.renderer).setWaveFormRendererSize(panel_size);
					
					// amplitude
					float amplitude = sharedPreferences.getFloat("amplitude", 0.2f);
					((JungleofFlowers3DRenderer)this.renderer).setWaveFormRendererAmplitudeFac(amplitude);
					
					//color_1
					int color_1 = Color.WHITE;
					((JungleofFlowers3DRenderer)this.renderer).setWaveFormRendererColor1(color_1);
					
					//color_2
					int color_2 = Color.BLACK;
					((JungleofFlowers3DRenderer)this.renderer).setWaveFormRendererColor2(color_2);
					
					// opacity
					float opacity = 1.0f;
					((JungleofFlowers3DRenderer)this.renderer).setWaveFormRendererOpacity(opacity);
					
					
					// Preview applies the excitement on/off switch but never sets the two
					// excitement levels, so the renderer keeps whatever levels it already had.
					boolean excitement_by_music = sharedPreferences.getBoolean("excitement_by_music", true);
					((JungleofFlowers3DRenderer)this.renderer).setExcitementbyMusic(excitement_by_music);
					
					// The render style uses the same name-to-code mapping as the full branch.
					String flower_render_style = sharedPreferences.getString("flower_render_style", "Standart");
					
					if (flower_render_style.equals("Standart")) {
						((JungleofFlowers3DRenderer)this.renderer).setFlowerRenderStyle(0);
					}
					
					if (flower_render_style.equals("Toon")) {
						((JungleofFlowers3DRenderer)this.renderer).setFlowerRenderStyle(1);
					}
					
					if (flower_render_style.equals("Flat")) {
						((JungleofFlowers3DRenderer)this.renderer).setFlowerRenderStyle(2);
					}
					
					if (flower_render_style.equals("Simple")) {
						((JungleofFlowers3DRenderer)this.renderer).setFlowerRenderStyle(3);
					}
					
					if (flower_render_style.equals("Transparent")) {
						((JungleofFlowers3DRenderer)this.renderer).setFlowerRenderStyle(4);
					}
					
					// Index 2 is the preset that the full branch's default "Style 3" also selects,
					// so a fresh preview and a default wallpaper load the same preset.
					int flower_style = 2;
					
					try {
						loadStyle(flower_style);
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					// The rebuild still runs when flower_style changes in preview, even though the
					// preset index here is fixed.
					if (key != null && key.equals("flower_style")) {
						reinitRenderer();
					}
				}
				// Matches the pause at the start. The helper resumes only if it was running before
				// this change was applied.
				if (isRunning) {
					this.service.helper.resume();
				}
			}
		}
	}
}
