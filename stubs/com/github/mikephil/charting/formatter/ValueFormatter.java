// Stand-in for the MPAndroidChart library: turns a chart value into its label.
package com.github.mikephil.charting.formatter;

public class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
