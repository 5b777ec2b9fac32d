/*
 * Label options for a pie's slices, set by chained setters that return this. Fields stay null
 * until set, and AAChartView, which shows only text, reads none of them.
 */
package com.pritatec.art.customview.AAChartCoreLib.AAOptionsModel;

/**
 * Label settings of a series' points: shown or not, HTML or plain, distance from the point and
 * the label format.
 */
public class AADataLabels {
    public Boolean enabled;
    public Boolean useHTML;
    public Float distance;
    public String format;

    public AADataLabels enabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AADataLabels useHTML(Boolean useHTML) {
        this.useHTML = useHTML;
        return this;
    }

    public AADataLabels distance(Float distance) {
        this.distance = distance;
        return this;
    }

    public AADataLabels format(String format) {
        this.format = format;
        return this;
    }
}
