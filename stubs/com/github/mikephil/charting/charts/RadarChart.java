// Stand-in for the MPAndroidChart library: the radar chart. It keeps its data, axes, legend and web
// settings so a run can read what the app computed; it draws no web and does not animate.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;

public class RadarChart extends View {

    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis yAxis = new YAxis();
    private final Legend legend = new Legend();
    private RadarData data;
    private float webLineWidth = 2.5f;
    private float webLineWidthInner = 1.5f;
    private int webColor = Color.rgb(122, 122, 122);
    private int webColorInner = Color.rgb(122, 122, 122);
    private int webAlpha = 150;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(RadarData data) {
        this.data = data;
    }

    public RadarData getData() {
        return data;
    }

    public void setWebLineWidth(float width) {
        this.webLineWidth = width;
    }

    public float getWebLineWidth() {
        return webLineWidth;
    }

    public void setWebLineWidthInner(float width) {
        this.webLineWidthInner = width;
    }

    public float getWebLineWidthInner() {
        return webLineWidthInner;
    }

    public void setWebColor(int color) {
        this.webColor = color;
    }

    public int getWebColor() {
        return webColor;
    }

    public void setWebColorInner(int color) {
        this.webColorInner = color;
    }

    public int getWebColorInner() {
        return webColorInner;
    }

    public void setWebAlpha(int alpha) {
        this.webAlpha = alpha;
    }

    public int getWebAlpha() {
        return webAlpha;
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingFunction easing) {
        // No animation: the data shows at once.
    }
}
