/*
 * Stand-in for the host, not the app: Robolectric 4.18.1's ShadowWallpaperManager names this
 * class, which Android 16 added, in its methods, so on SDK 35 it can't load without it and every
 * WallpaperManager call fails. The shadow's methods that take it are never called on SDK 35.
 */
package android.app.wallpaper;

/**
 * Has no members. Only the class name must resolve, since nothing at the tested SDK level creates
 * or uses an instance.
 */
public final class WallpaperDescription {
}
