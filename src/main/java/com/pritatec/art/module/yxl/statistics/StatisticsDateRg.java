/*
 * Radio group that turns the checked preset into a begin and end date string in yyyy-MM-dd form
 * and reports the pair to a single listener. It inflates its own layout into itself and listens on
 * the inner rgDate group, so checks on that child drive every update. The public beginDate and
 * endDate fields start at the seven-day preset's values and keep the last chosen range, so callers
 * can read them without waiting for a callback.
 */
package com.pritatec.art.module.yxl.statistics;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.pritatec.art.R;
import com.pritatec.art.utils.DateUtil;

public class StatisticsDateRg extends RadioGroup implements RadioGroup.OnCheckedChangeListener {
 
    public String beginDate = DateUtil.getNextDay("yyyy-MM-dd", -6);
    public String endDate = DateUtil.getNowTime("yyyy-MM-dd");

    private OnDateChangeListener onDateChangeListener;

    public void setOnDateChangeListener(OnDateChangeListener onDateChangeListener) {
        this.onDateChangeListener = onDateChangeListener;
    }

    public StatisticsDateRg(Context context) {
        super(context);
        init();
    }

    public StatisticsDateRg(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Called from both constructors; inflating with this as root places the layout's views
        // inside this group.
        inflate(getContext(), R.layout.layout_rg_statistics_date, this);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rgDate);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (id) {
            case R.id.rbDay7:
                beginDate = DateUtil.getNextDay("yyyy-MM-dd", -6);
                endDate = DateUtil.getNowTime("yyyy-MM-dd");
                break;
            case R.id.rbDay30:
                beginDate = DateUtil.getNextDay("yyyy-MM-dd", -29);
                endDate = DateUtil.getNowTime("yyyy-MM-dd");
                break;
            case R.id.rbLastMonth:
                beginDate = DateUtil.getMonthFirstDay(-1);
                endDate = DateUtil.getMonthEndDay(-1);
                break;
            case R.id.rbCurrentMonth:
                beginDate = DateUtil.getMonthFirstDay(0);
                endDate = DateUtil.getNowTime("yyyy-MM-dd");
                break;
            // An unknown id keeps the previous dates, yet the listener below is still called with
            // them.
            default:
                break;
        }
        // The fields change even when no listener is set; the listener only receives the new pair.
        if (onDateChangeListener != null) {
            onDateChangeListener.onDateChange(beginDate, endDate);
        }
    }


    public interface OnDateChangeListener {
        void onDateChange(String beginDate, String endDate);
    }

}
