// Stand-in for the MPAndroidChart library: what a radar chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.RadarEntry;

public interface IRadarDataSet {

    String getLabel();

    int getEntryCount();

    RadarEntry getEntryForIndex(int index);
}
