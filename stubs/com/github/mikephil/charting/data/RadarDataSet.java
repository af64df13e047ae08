// Stand-in for the MPAndroidChart library: a labelled list of radar entries and its styling.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.ArrayList;
import java.util.List;

public class RadarDataSet implements IRadarDataSet {

    private final List<RadarEntry> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private int fillColor = Color.rgb(140, 234, 255);
    private boolean drawFilled;
    private int fillAlpha = 85;
    private float lineWidth = 2.5f;
    private boolean drawHighlightCircle;
    private boolean drawHighlightIndicators = true;

    public RadarDataSet(List<RadarEntry> yVals, String label) {
        this.entries = new ArrayList<>(yVals);
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public RadarEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setFillAlpha(int fillAlpha) {
        this.fillAlpha = fillAlpha;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setDrawHighlightCircleEnabled(boolean enabled) {
        this.drawHighlightCircle = enabled;
    }

    public boolean isDrawHighlightCircleEnabled() {
        return drawHighlightCircle;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        this.drawHighlightIndicators = enabled;
    }

    public boolean isDrawHighlightIndicatorsEnabled() {
        return drawHighlightIndicators;
    }
}
