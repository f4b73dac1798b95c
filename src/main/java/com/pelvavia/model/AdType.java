package com.pelvavia.model;

public enum AdType {
    /**
     * Footer view of Ad
     */
    FOOTER,
    /**
     * Full Screen of Ad
     */
    FULL_SCREEN,
    /**
     * Gif of Footer
     */
    FOOTER_GIF
}
