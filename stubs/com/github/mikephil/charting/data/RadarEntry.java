// Stand-in for the MPAndroidChart library: one value of a radar data set (one spoke).
package com.github.mikephil.charting.data;

public class RadarEntry {

    private final float value;

    public RadarEntry(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
