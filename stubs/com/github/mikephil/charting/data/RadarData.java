// Stand-in for the MPAndroidChart library: the data sets a radar chart shows, and their value-text
// settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.ArrayList;
import java.util.List;

public class RadarData {

    private final List<IRadarDataSet> dataSets;
    private float valueTextSize = 9f;
    private boolean drawValues = true;
    private int valueTextColor = Color.BLACK;

    public RadarData(List<IRadarDataSet> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public List<IRadarDataSet> getDataSets() {
        return dataSets;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
