/*
 * Declares no array resource constants; the final class is empty.
 */
package com.RaltaRen.LiveWallpaperLib;

public final class ArrayResources {
}
