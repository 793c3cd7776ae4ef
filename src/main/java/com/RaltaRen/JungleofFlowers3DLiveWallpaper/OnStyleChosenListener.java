package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

public interface OnStyleChosenListener {
	/**
	 * Receives either a 0-based existing row or styleCount for a new slot.
	 */
	void onStyleChosen(int index);
}
