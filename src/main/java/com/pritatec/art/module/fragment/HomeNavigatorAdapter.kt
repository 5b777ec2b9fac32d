package com.pritatec.art.module.fragment

import android.content.Context
import android.graphics.Typeface
import com.blankj.utilcode.util.SizeUtils
import com.pritatec.art.R
import com.pritatec.art.customview.CustomSimplePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class HomeNavigatorAdapter(var tabItems: List<Any>, var listener: (Int) -> Unit) :
    CommonNavigatorAdapter() {

    override fun getCount(): Int {
        return tabItems.size
    }

    /**
     * Called by the navigator for each index from 0 to getCount() - 1; the click closure captures
     * that index, so each view reports its own position.
     */
    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val simplePagerTitleView = CustomSimplePagerTitleView(context)
        simplePagerTitleView.setPadding(
            SizeUtils.dp2px(13f),
            0,
            SizeUtils.dp2px(13f),
            0
        )
        // The normal and selected colours are both white, so a selected tab stands out only by its
        // larger size and the indicator.
        simplePagerTitleView.normalColor =
            context.resources.getColor(R.color.colorWhite)
        simplePagerTitleView.selectedColor = context.resources.getColor(R.color.colorWhite)
        simplePagerTitleView.text = tabItems[index].toString()
        simplePagerTitleView.normalTextSize = 16
        simplePagerTitleView.selectedTextSize = 18
        simplePagerTitleView.normalTypeface = Typeface.BOLD
        simplePagerTitleView.selectedTypeface = Typeface.BOLD
        simplePagerTitleView.setOnClickListener {
            listener(index)
        }
        return simplePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.lineHeight = SizeUtils.dp2px(4f).toFloat()
        // In wrap-content mode the line is as wide as the tab's title content rather than a fixed
        // width.
        indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
        indicator.roundRadius = SizeUtils.dp2px(2f).toFloat()
        indicator.setColors(context.resources.getColor(R.color.colorWhite))
        return indicator
    }

}
