// Stand-in for the MPAndroidChart library: the settings an axis keeps, including the formatter
// that turns axis values into labels.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private ValueFormatter valueFormatter = new ValueFormatter();
    private int labelCount = 6;
    private boolean forceLabels;
    private Float axisMinimum;
    private Float axisMaximum;
    private boolean drawLabels = true;

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setLabelCount(int labelCount, boolean force) {
        this.labelCount = labelCount;
        this.forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public void setAxisMinimum(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

    /** Null until set. */
    public Float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMaximum(float axisMaximum) {
        this.axisMaximum = axisMaximum;
    }

    /** Null until set. */
    public Float getAxisMaximum() {
        return axisMaximum;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }
}
