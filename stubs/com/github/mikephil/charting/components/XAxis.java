// Stand-in for the MPAndroidChart library: the x axis (on a radar chart, the spokes' labels).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
