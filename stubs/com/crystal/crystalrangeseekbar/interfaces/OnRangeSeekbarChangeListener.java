/* Stand-in for the CrystalRangeSeekbar library (not served): range change callback. */
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
