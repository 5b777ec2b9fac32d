/*
 * Tab strip adapter for MagicIndicator, built like HomeNavigatorAdapter but with different
 * styling. Each entry of tabItems becomes a tab whose text is its toString(). Unselected tabs use
 * gray_666 at size 15 in normal weight, and the selected tab uses colorText at 16 in bold. A click
 * passes the tab index to listener. The indicator is a fixed 25dp by 4dp rounded line in
 * colorTheme.
 */
package com.pritatec.art.module.fragment.adapter

import android.content.Context
import android.graphics.Typeface
import com.blankj.utilcode.util.SizeUtils
import com.pritatec.art.R
import com.pritatec.art.customview.CustomSimplePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class CommonNavigatorAdapter(var tabItems: List<Any>,
                             var listener: (Int) -> Unit) : net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {

    override fun getCount(): Int {
        return tabItems.size
    }
    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val simplePagerTitleView = CustomSimplePagerTitleView(context)
        simplePagerTitleView.setPadding(SizeUtils.dp2px(13f), 0, SizeUtils.dp2px(13f), 0)
        simplePagerTitleView.normalColor = context.resources.getColor(R.color.gray_666)
        simplePagerTitleView.selectedColor =context.resources.getColor(R.color.colorText)
        simplePagerTitleView.text = tabItems[index].toString()
        simplePagerTitleView.normalTextSize = 15
        simplePagerTitleView.selectedTextSize = 16
        simplePagerTitleView.normalTypeface = Typeface.NORMAL
        simplePagerTitleView.selectedTypeface = Typeface.BOLD
        simplePagerTitleView.setOnClickListener {
            listener(index)
        }
        return simplePagerTitleView
    }
    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.lineWidth = SizeUtils.dp2px(25f).toFloat()
        indicator.lineHeight = SizeUtils.dp2px(4f).toFloat()
        indicator.roundRadius = SizeUtils.dp2px(2f).toFloat()
        // Exact mode draws the line at lineWidth, 25dp here, whatever the width of the title.
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        indicator.setColors(context.resources.getColor(R.color.colorTheme))
        return indicator
    }
}
