/*
 * Stand-in for the wallpaper's OpenGL flower renderer, which is not rebuilt here. It draws nothing;
 * each setter records its value under the setter's name (setBoleColor under "BoleColor"), so that a
 * run shows what reached the renderer.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

import com.RaltaRen.LiveWallpaperLib.LiveWallpaperRenderer;

import java.util.Map;
import java.util.TreeMap;

public class JungleofFlowers3DRenderer extends LiveWallpaperRenderer {
	/** The last value given to each setter. */
	public final Map<String, Object> values = new TreeMap<String, Object>();
	/** The last custom background image path, or null. */
	public String customImage = null;
	/** How often the flower was rebuilt. */
	public int reinitCount = 0;

	public void ReinitFlower() {
		reinitCount++;
	}

	public void setCustomImage(String path) {
		customImage = path;
	}

	public void setBoleColor(int value) {
		values.put("BoleColor", value);
	}

	public void setBoleBlossomColor1(int value) {
		values.put("BoleBlossomColor1", value);
	}

	public void setBoleBlossomColor2(int value) {
		values.put("BoleBlossomColor2", value);
	}

	public void setBoleBlossomOccurrence(float value) {
		values.put("BoleBlossomOccurrence", value);
	}

	public void setBoleBlossomSize(float value) {
		values.put("BoleBlossomSize", value);
	}

	public void setBoleLeafColor(int value) {
		values.put("BoleLeafColor", value);
	}

	public void setBoleLeafOccurrence(float value) {
		values.put("BoleLeafOccurrence", value);
	}

	public void setBoleLeafSize(float value) {
		values.put("BoleLeafSize", value);
	}

	public void setBoleBranch1Color(int value) {
		values.put("BoleBranch1Color", value);
	}

	public void setBoleBranch1Occurrence(float value) {
		values.put("BoleBranch1Occurrence", value);
	}

	public void setBoleBranch1BranchOff(float value) {
		values.put("BoleBranch1BranchOff", value);
	}

	public void setBoleBranch1Length(float value) {
		values.put("BoleBranch1Length", value);
	}

	public void setBoleBranch1GrowingLength(float value) {
		values.put("BoleBranch1GrowingLength", value);
	}

	public void setBoleBranch1GrowingLengthParam(float value) {
		values.put("BoleBranch1GrowingLengthParam", value);
	}

	public void setBoleBranch1GrowingVel(float value) {
		values.put("BoleBranch1GrowingVel", value);
	}

	public void setBoleBranch1CurlingParam1(float value) {
		values.put("BoleBranch1CurlingParam1", value);
	}

	public void setBoleBranch1CurlingParam2(float value) {
		values.put("BoleBranch1CurlingParam2", value);
	}

	public void setBoleBranch1CurlingAttenuation(float value) {
		values.put("BoleBranch1CurlingAttenuation", value);
	}

	public void setBoleBranch2Color(int value) {
		values.put("BoleBranch2Color", value);
	}

	public void setBoleBranch2Occurrence(float value) {
		values.put("BoleBranch2Occurrence", value);
	}

	public void setBoleBranch2BranchOff(float value) {
		values.put("BoleBranch2BranchOff", value);
	}

	public void setBoleBranch2Length(float value) {
		values.put("BoleBranch2Length", value);
	}

	public void setBoleBranch2GrowingLength(float value) {
		values.put("BoleBranch2GrowingLength", value);
	}

	public void setBoleBranch2GrowingLengthParam(float value) {
		values.put("BoleBranch2GrowingLengthParam", value);
	}

	public void setBoleBranch2GrowingVel(float value) {
		values.put("BoleBranch2GrowingVel", value);
	}

	public void setBoleBranch2CurlingParam1(float value) {
		values.put("BoleBranch2CurlingParam1", value);
	}

	public void setBoleBranch2CurlingParam2(float value) {
		values.put("BoleBranch2CurlingParam2", value);
	}

	public void setBoleBranch2CurlingAttenuation(float value) {
		values.put("BoleBranch2CurlingAttenuation", value);
	}

	public void setBoleBranch21Color(int value) {
		values.put("BoleBranch21Color", value);
	}

	public void setBoleBranch21Occurrence(float value) {
		values.put("BoleBranch21Occurrence", value);
	}

	public void setBoleBranch21BranchOff(float value) {
		values.put("BoleBranch21BranchOff", value);
	}

	public void setBoleBranch21Length(float value) {
		values.put("BoleBranch21Length", value);
	}

	public void setBoleBranch21GrowingLength(float value) {
		values.put("BoleBranch21GrowingLength", value);
	}

	public void setBoleBranch21GrowingLengthParam(float value) {
		values.put("BoleBranch21GrowingLengthParam", value);
	}

	public void setBoleBranch21GrowingVel(float value) {
		values.put("BoleBranch21GrowingVel", value);
	}

	public void setBoleBranch21CurlingParam1(float value) {
		values.put("BoleBranch21CurlingParam1", value);
	}

	public void setBoleBranch21CurlingParam2(float value) {
		values.put("BoleBranch21CurlingParam2", value);
	}

	public void setBoleBranch21CurlingAttenuation(float value) {
		values.put("BoleBranch21CurlingAttenuation", value);
	}

	public void setBranchBlossomColor1(int value) {
		values.put("BranchBlossomColor1", value);
	}

	public void setBranchBlossomColor2(int value) {
		values.put("BranchBlossomColor2", value);
	}

	public void setBranchBlossomOccurrence(float value) {
		values.put("BranchBlossomOccurrence", value);
	}

	public void setBranchBlossomSize(float value) {
		values.put("BranchBlossomSize", value);
	}

	public void setBranchLeafColor(int value) {
		values.put("BranchLeafColor", value);
	}

	public void setBranchLeafOccurrence(float value) {
		values.put("BranchLeafOccurrence", value);
	}

	public void setBranchLeafSize(float value) {
		values.put("BranchLeafSize", value);
	}

	public void setCamera(int value) {
		values.put("Camera", value);
	}

	public void setCameraDistance(float value) {
		values.put("CameraDistance", value);
	}

	public void setInterpolationRes(int value) {
		values.put("InterpolationRes", value);
	}

	public void setAnimationSpeed(float value) {
		values.put("AnimationSpeed", value);
	}

	public void setTouchSensibility(float value) {
		values.put("TouchSensibility", value);
	}

	public void setSlowMotion(float value) {
		values.put("SlowMotion", value);
	}

	public void setBackgroundStyle(int value) {
		values.put("BackgroundStyle", value);
	}

	public void setBackgroundColor1(int value) {
		values.put("BackgroundColor1", value);
	}

	public void setBackgroundColor2(int value) {
		values.put("BackgroundColor2", value);
	}

	public void setBoleGrowingVel(float value) {
		values.put("BoleGrowingVel", value);
	}

	public void setBoleLength(float value) {
		values.put("BoleLength", value);
	}

	public void setBoleGrowingLength(float value) {
		values.put("BoleGrowingLength", value);
	}

	public void setBoleGrowingLengthParam(float value) {
		values.put("BoleGrowingLengthParam", value);
	}

	public void setBoleCurviness(float value) {
		values.put("BoleCurviness", value);
	}

	public void setWaveFormRenderMode(int value) {
		values.put("WaveFormRenderMode", value);
	}

	public void setWaveFormRendererSize(float value) {
		values.put("WaveFormRendererSize", value);
	}

	public void setWaveFormRendererAmplitudeFac(float value) {
		values.put("WaveFormRendererAmplitudeFac", value);
	}

	public void setWaveFormRendererColor1(int value) {
		values.put("WaveFormRendererColor1", value);
	}

	public void setWaveFormRendererColor2(int value) {
		values.put("WaveFormRendererColor2", value);
	}

	public void setWaveFormRendererOpacity(float value) {
		values.put("WaveFormRendererOpacity", value);
	}

	public void setShedingLeafes(boolean value) {
		values.put("ShedingLeafes", value);
	}

	public void setExcitementbyMusic(boolean value) {
		values.put("ExcitementbyMusic", value);
	}

	public void setExcitementbyMusic1(float value) {
		values.put("ExcitementbyMusic1", value);
	}

	public void setExcitementbyMusic2(float value) {
		values.put("ExcitementbyMusic2", value);
	}

	public void setFlowerRenderStyle(int value) {
		values.put("FlowerRenderStyle", value);
	}
}
