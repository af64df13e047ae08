// Stand-in for the MPAndroidChart library: the y axis (on a radar chart, the value range).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
