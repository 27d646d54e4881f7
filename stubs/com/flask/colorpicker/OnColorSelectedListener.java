// Stand-in for the QuadFlask colour picker (com.flask.colorpicker), which no registry serves.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
