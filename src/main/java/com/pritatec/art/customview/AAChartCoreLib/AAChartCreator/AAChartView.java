/*
 * Shows chart data as text. Drawing a model stores it and turns its series into lines, and later
 * refreshes reuse that model for series names and category labels. Each series gives its name,
 * then one line per point: "name: value" for [name, value] pairs as pies use, or "category: value"
 * for plain values. Objects that are neither AASeriesElement nor AAPie add nothing.
 */
package com.pritatec.art.customview.AAChartCoreLib.AAChartCreator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.pritatec.art.customview.AAChartCoreLib.AAOptionsModel.AAPie;

/**
 * Stand-in for the chart view, whose web chart engine is not part of this build: it shows the
 * drawn model's series as text, each series name followed by one "label: value" line per point.
 */
public class AAChartView extends AppCompatTextView {

    /**
     * The last model drawn. Until aa_drawChartWithChartModel runs it is null, so refreshed series
     * get no fallback names and plain values are numbered 1, 2, 3 and so on.
     */
    private AAChartModel mChartModel;

    public AAChartView(Context context) {
        super(context);
    }

    public AAChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void aa_drawChartWithChartModel(AAChartModel chartModel) {
        mChartModel = chartModel;
        showSeries(chartModel.series);
    }

    /**
     * Shows new series data with the options of the last drawn model; a series without a name
     * keeps the name of the drawn series at its index.
     */
    public void aa_onlyRefreshTheChartDataWithChartOptionsSeriesArray(Object[] series) {
        showSeries(series);
    }

    private void showSeries(Object[] series) {
        StringBuilder text = new StringBuilder();
        // A null series array gives empty text rather than an exception.
        for (int i = 0; series != null && i < series.length; i++) {
            String name = nameOf(series[i]);
            if (name == null && mChartModel != null && mChartModel.series != null && i < mChartModel.series.length) {
                name = nameOf(mChartModel.series[i]);
            }
            if (name != null) {
                text.append(name).append('\n');
            }
            Object[] data = dataOf(series[i]);
            for (int j = 0; data != null && j < data.length; j++) {
                // A pair such as {"Math", 12} gives "Math: 12"; a one-element pair gives "Math: "
                // with nothing after it.
                if (data[j] instanceof Object[]) {
                    Object[] point = (Object[]) data[j];
                    text.append(point[0]).append(": ").append(point.length > 1 ? point[1] : "");
                } else {
                    String[] categories = mChartModel == null ? null : mChartModel.categories;
                    // With categories {"Jan", "Feb"} and data {5, 8, 3} this writes "Jan: 5",
                    // "Feb: 8" and "3: 3", the last one falling back to its 1-based position.
                    text.append(categories != null && j < categories.length ? categories[j] : String.valueOf(j + 1))
                            .append(": ").append(data[j]);
                }
                text.append('\n');
            }
        }
        // trim drops the trailing newline written after the last point.
        setText(text.toString().trim());
    }

    private static String nameOf(Object series) {
        if (series instanceof AASeriesElement) {
            return ((AASeriesElement) series).name;
        }
        return series instanceof AAPie ? ((AAPie) series).name : null;
    }

    private static Object[] dataOf(Object series) {
        if (series instanceof AASeriesElement) {
            return ((AASeriesElement) series).data;
        }
        return series instanceof AAPie ? ((AAPie) series).data : null;
    }
}
