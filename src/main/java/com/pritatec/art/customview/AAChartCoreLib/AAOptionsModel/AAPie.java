/*
 * Pie series filled by chained setters. AAChartView reads its name and data, and shows each slice,
 * an Object array such as {"Cash", 120}, as "Cash: 120". innerSize and dataLabels only carry
 * options.
 */
package com.pritatec.art.customview.AAChartCoreLib.AAOptionsModel;

/**
 * Pie series: its name, the hole size ("0%" for a full pie), the [name, value] slices and how the
 * slices are labelled.
 */
public class AAPie {
    public String name;
    public String innerSize;
    public Object[] data;
    public AADataLabels dataLabels;

    public AAPie name(String name) {
        this.name = name;
        return this;
    }

    public AAPie innerSize(String innerSize) {
        this.innerSize = innerSize;
        return this;
    }

    public AAPie data(Object[] data) {
        this.data = data;
        return this;
    }

    public AAPie dataLabels(AADataLabels dataLabels) {
        this.dataLabels = dataLabels;
        return this;
    }
}
