/*
 * Process-wide mutable fields; tests reset both to 0 after setting them.
 */
package com.fentanex.heart.wallpapers;

/**
 * The largest bitmap the hardware canvas draws, as MaxTextureSizeLinearLayout read it; 0 while
 * unknown.
 */
public final class TextureLimits {
    public static int maxWidth;
    public static int maxHeight;

    private TextureLimits() {
    }
}
