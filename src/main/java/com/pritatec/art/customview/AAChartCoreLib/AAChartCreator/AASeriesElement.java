/*
 * One series for AAChartView, filled by chained setters. data holds plain values matched to the
 * model's categories, or [name, value] Object arrays.
 */
package com.pritatec.art.customview.AAChartCoreLib.AAChartCreator;

/**
 * One chart series: its name and its values, one per category or one [name, value] pair each.
 */
public class AASeriesElement {
    public String name;
    public Object[] data;

    public AASeriesElement name(String name) {
        this.name = name;
        return this;
    }

    public AASeriesElement data(Object[] data) {
        this.data = data;
        return this;
    }
}
