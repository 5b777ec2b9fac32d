/*
 * Holds the fields of a chart move-over event message as public boxed values and an offset map.
 */
package com.pritatec.art.customview.AAChartCoreLib.AAChartCreator;

import com.google.gson.internal.LinkedTreeMap;

public class AAMoveOverEventMessageModel {
    public LinkedTreeMap offset;
    public String category ;
    public Integer index;
    public String name;
    public Double x;
    public Double y ;
}
