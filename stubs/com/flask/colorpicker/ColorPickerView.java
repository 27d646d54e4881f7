// Stand-in for the QuadFlask colour picker (com.flask.colorpicker), which no registry serves.
package com.flask.colorpicker;

/**
 * A plain class holding only WHEEL_TYPE, unlike the library's ColorPickerView, which is a drawn
 * View.
 */
public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER
    }
}
