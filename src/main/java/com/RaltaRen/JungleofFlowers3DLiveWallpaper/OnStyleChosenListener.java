package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

public abstract interface OnStyleChosenListener {
	/**
	 * Receives either a 0-based existing row or styleCount for a new slot.
	 */
	public abstract void onStyleChosen(int p0);
}
