/*
 * Pages through weeks of dates in a ViewPager, each page holding a row of seven day cells. The
 * count is Integer.MAX_VALUE and each page's week is set by its position's distance from
 * ITEM_INDEX, so scrolling runs a very long way in both directions, and three inflated views are
 * reused by position modulo 3. A tapped day becomes selectedDate; notifyDataSetChanged, together
 * with POSITION_NONE, makes the pager rebuild its pages so every cell restyles, and then the
 * listener receives the date string.
 */
package com.pritatec.art.module.home.bookCourse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pritatec.art.R;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;

public class WeekAdapter extends PagerAdapter implements View.OnClickListener{

    private View[] views = new View[3];
    /**
     * Starts as today's string, the same value the cells compare against below, so the current day
     * is selected before any tap.
     */
    private String selectedDate = DateUtil.getNextDay("yyyy-MM-dd",0);
    String[] monthArray = {"一","二","三","四","五","六","七","八","九","十","十一","十二"};
    /**
     * Page ITEM_INDEX shows the week with offset 0; page ITEM_INDEX+1 is shifted seven days later,
     * and ITEM_INDEX-1 seven days earlier.
     */
    public static final int ITEM_INDEX = 10000;
    OnDateSelectedListener onDateSelectedListener;
    ViewPager viewPager;
    public WeekAdapter(Context context,ViewPager viewPager) {
        super();
        LayoutInflater inflater =LayoutInflater.from(context);
        views[0] = inflater.inflate(R.layout.item_week_date,null);
        views[1] = inflater.inflate(R.layout.item_week_date,null);
        views[2] = inflater.inflate(R.layout.item_week_date,null);
        this.viewPager = viewPager;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int count = views.length;

        // Positions 9999, 10000 and 10001 map to views 0, 1 and 2, so neighbouring pages never
        // share a view; the negative check keeps the index in range for a negative position.
        int index = position % count;
        if (index < 0) {
            index += count;
        }

        View v = views[index];
        // A reused view may still sit in the container, and addView throws for a child that
        // already has a parent, so it is detached first.
        ViewGroup p = (ViewGroup) v.getParent();
        if (p != null) {
            p.removeView(v);
        }

        container.addView(v);
        initView(v,position);

        return v;
    }

    //把数据绑定到复用的视图上
    private void initView(View v, int position){

        Holder holder = (Holder) v.getTag();
        if(holder == null) {
            holder = new Holder(v);
            v.setTag(holder);
        }
        holder.bindView(position);
    }

    /**
     * Views are left in place here; instantiateItem detaches a view before reattaching it.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    /**
     * 返回一个很大的数，这样就可以无限滑动
     */
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged re-instantiate every page, which is how a new
        // selection redraws the visible weeks.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view ==object;
    }

    @Override
    public void onClick(View v) {
        selectedDate = (String) v.getTag();
        notifyDataSetChanged();
        if(onDateSelectedListener!=null){
            onDateSelectedListener.onDateSelected(selectedDate);
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener){
        this.onDateSelectedListener = onDateSelectedListener;
    }

    /**
     * 返回一个星期对应的日期
     */
    private String[] getWeekDateArray(int itemIndex){
        String[] weekDateArray = new String[7];
        // Slot i is shifted by offset*7-(index-i) days; with offset 0 and a day index of 2, slots
        // 0 to 6 get -2 to +4, and slot 2 gets 0, the shift used for today.
        int index = DateUtil.getDayIndex();
        int offset = itemIndex - ITEM_INDEX;
        for (int i = 0; i < 7; i++) {
            weekDateArray[i] = DateUtil.getNextDay("yyyy-MM-dd",offset*7-(index - i));
        }
        return weekDateArray;
    }

    public class Holder {
        LinearLayout weekLayout;
        TextView dayTextArray[] = new TextView[7];
        TextView monthTextArray[] = new TextView[7];
        TextView monthText;

        public Holder(View v) {
            weekLayout = (LinearLayout) v.findViewById(R.id.layout_week);
            for (int i = 0; i < 7; i++) {
                // Each of the seven RelativeLayout children must hold the day text at child 0 and
                // the month text at child 1.
                dayTextArray[i] = (TextView) (((RelativeLayout)weekLayout.getChildAt(i)).getChildAt(0));
                monthTextArray[i] = (TextView) (((RelativeLayout)weekLayout.getChildAt(i)).getChildAt(1));
                dayTextArray[i].setOnClickListener(WeekAdapter.this);
            }
        }

        public void bindView(int itemIndex){
            String[] dateArray = getWeekDateArray(itemIndex);
            for (int i = 0; i < 7; i++) {
                String dateString = dateArray[i];
                String[] dateSplit = dateString.split("-");

                if (dateSplit == null || dateSplit.length != 3) {
                    continue;
                }

                String day = dateSplit[2];
                // Drops one leading zero, so "05" shows as "5".
                if (day.startsWith("0")) {
                    day = day.substring(1);
                }

                dayTextArray[i].setText(day);
                //设置tag，对每一个日期的绑定
                dayTextArray[i].setTag(dateString);

                if (dateString.equals(selectedDate) ){
                    // Only the selected cell names its month: "03" converts to 3 and reads
                    // monthArray[2].
                    monthTextArray[i].setText(monthArray[StringUtil.toInt(dateSplit[1])-1]+"月");
                    dayTextArray[i].setBackgroundResource(R.drawable.shape_oval_bluebg);
                    if(DateUtil.compareDate(dateString,DateUtil.getNextDay("yyyy-MM-dd",0))){
                        dayTextArray[i].setTextColor(Color.parseColor("#ffffff"));
                    }else{
                        dayTextArray[i].setTextColor(Color.parseColor("#666666"));
                    }
                } else {
                    monthTextArray[i].setText("");
                    // An unselected today gets its own circle background, so it stays marked.
                    if(dateString.equals(DateUtil.getNextDay("yyyy-MM-dd",0))){
                        dayTextArray[i].setBackgroundResource(R.drawable.shape_circle_gray);
                        dayTextArray[i].setTextColor(Color.parseColor("#333333"));
                    }else{
                        dayTextArray[i].setBackgroundColor(Color.parseColor("#ffffff"));
                        if(DateUtil.compareDate(dateString,DateUtil.getNextDay("yyyy-MM-dd",0))){
                            dayTextArray[i].setTextColor(Color.parseColor("#333333"));
                        }else{
                            dayTextArray[i].setTextColor(Color.parseColor("#666666"));
                        }
                    }
                }
            }
            String[] dateSplit = dateArray[0].split("-");
            if (dateSplit != null) {
                int length = dateSplit.length;
            }
        }
    }

    public interface OnDateSelectedListener{
        void onDateSelected(String date);
    }
}
