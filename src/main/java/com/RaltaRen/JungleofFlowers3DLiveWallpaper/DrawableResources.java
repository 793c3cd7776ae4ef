/*
 * Declares no drawable resource constants; the final class is empty.
 */
package com.RaltaRen.JungleofFlowers3DLiveWallpaper;

public final class DrawableResources {
}
