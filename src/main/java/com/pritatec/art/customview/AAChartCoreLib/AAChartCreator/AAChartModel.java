/*
 * Chart options built by chaining: each setter stores its value on a public field and returns the
 * same model, so calls can be strung together before AAChartView.aa_drawChartWithChartModel takes
 * the model. Of these fields, AAChartView reads only series and categories.
 */
package com.pritatec.art.customview.AAChartCoreLib.AAChartCreator;

/**
 * Options of one chart, set through chained setters. series holds AASeriesElement or AAPie
 * objects; categories names the x-axis points of a line chart.
 */
public class AAChartModel {
    /**
     * Options use object types and start as null, so an unset option can be told apart from false
     * or zero.
     */
    public String chartType;
    public String animationType;
    public String title;
    public String subtitle;
    /**
     * Each label is matched to a series' plain values by index. Where a series has more values
     * than categories, AAChartView numbers the rest by position: three categories and four values
     * label the fourth value "4".
     */
    public String[] categories;
    public Boolean dataLabelsEnabled;
    public Boolean legendEnabled;
    public Object[] colorsTheme;
    public Object backgroundColor;
    public String yAxisTitle;
    public Object[] series;

    public AAChartModel chartType(String chartType) {
        this.chartType = chartType;
        return this;
    }

    public AAChartModel animationType(String animationType) {
        this.animationType = animationType;
        return this;
    }

    public AAChartModel title(String title) {
        this.title = title;
        return this;
    }

    public AAChartModel subtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public AAChartModel categories(String[] categories) {
        this.categories = categories;
        return this;
    }

    public AAChartModel dataLabelsEnabled(Boolean dataLabelsEnabled) {
        this.dataLabelsEnabled = dataLabelsEnabled;
        return this;
    }

    public AAChartModel legendEnabled(Boolean legendEnabled) {
        this.legendEnabled = legendEnabled;
        return this;
    }

    public AAChartModel colorsTheme(Object[] colorsTheme) {
        this.colorsTheme = colorsTheme;
        return this;
    }

    public AAChartModel backgroundColor(Object backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public AAChartModel yAxisTitle(String yAxisTitle) {
        this.yAxisTitle = yAxisTitle;
        return this;
    }

    public AAChartModel series(Object[] series) {
        this.series = series;
        return this;
    }
}
