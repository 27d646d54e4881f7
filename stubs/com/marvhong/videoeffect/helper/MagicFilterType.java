/* Stand-in for the videoeffect library's filter types. */
package com.marvhong.videoeffect.helper;

public enum MagicFilterType {
    NONE, INVERT, SEPIA, BLACKANDWHITE, TEMPERATURE, OVERLAY, BARRELBLUR, POSTERIZE, CONTRAST,
    GAMMA, HUE, CROSSPROCESS, GRAYSCALE, CGACOLORSPACE, SKETCH
}
