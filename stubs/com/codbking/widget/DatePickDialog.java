// Stand-in for codbking DatePickDialog (com.codbking.widget), not served here:
// a bottom dialog with a title, the chosen date as text, number wheels and cancel/confirm buttons.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickDialog extends Dialog {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private int yearLimit = 10;
    private CharSequence title = "";
    private DateType type = DateType.TYPE_YMDHM;
    private String messageFormat = "yyyy-MM-dd HH:mm";
    private Date startDate;
    private OnSureLisener sureLisener;
    private OnChangeLisener changeLisener;
    private TextView titleView;
    private TextView messageView;
    private final NumberPicker[] pickers = new NumberPicker[5];
    private final Calendar date = Calendar.getInstance();

    public DatePickDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(17);
        root.addView(titleView);
        messageView = new TextView(getContext());
        messageView.setGravity(Gravity.CENTER);
        root.addView(messageView);
        LinearLayout wheels = new LinearLayout(getContext());
        for (int i = 0; i < pickers.length; i++) {
            final int field = FIELDS[i];
            pickers[i] = new NumberPicker(getContext());
            pickers[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            pickers[i].setFormatter(value -> String.format(Locale.getDefault(), field == Calendar.YEAR ? "%d" : "%02d", value));
            pickers[i].setOnValueChangedListener((picker, oldVal, newVal) -> onWheel(field, newVal));
            wheels.addView(pickers[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);
        LinearLayout buttons = new LinearLayout(getContext());
        Button cancel = new Button(getContext());
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        Button sure = new Button(getContext());
        sure.setText("确定");
        sure.setOnClickListener(v -> {
            dismiss();
            if (sureLisener != null) {
                sureLisener.onSure(date.getTime());
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Each showing starts from the start date, with the wheels the type asks for. */
    @Override
    protected void onStart() {
        super.onStart();
        date.setTime(startDate != null ? startDate : new Date());
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        titleView.setText(title);
        int year = date.get(Calendar.YEAR);
        boolean hasDate = type != DateType.TYPE_HM;
        boolean hasTime = type != DateType.TYPE_YMD;
        int[][] ranges = {{year - yearLimit, year + yearLimit}, {1, 12}, {1, 31}, {0, 23}, {0, 59}};
        for (int i = 0; i < pickers.length; i++) {
            pickers[i].setMinValue(ranges[i][0]);
            pickers[i].setMaxValue(ranges[i][1]);
            pickers[i].setVisibility((i < 3 ? hasDate : hasTime) ? NumberPicker.VISIBLE : NumberPicker.GONE);
        }
        showDate();
    }

    private void onWheel(int field, int value) {
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // keep the day within the new month
            int day = date.get(Calendar.DAY_OF_MONTH);
            date.set(Calendar.DAY_OF_MONTH, 1);
            date.set(field, field == Calendar.MONTH ? value - 1 : value);
            date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            date.set(field, value);
        }
        showDate();
        if (changeLisener != null) {
            changeLisener.onChanged(date.getTime());
        }
    }

    private void showDate() {
        pickers[2].setMaxValue(date.getActualMaximum(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < pickers.length; i++) {
            pickers[i].setValue(date.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
        }
        messageView.setText(new SimpleDateFormat(messageFormat, Locale.getDefault()).format(date.getTime()));
    }

    /** Years offered on either side of the start date's year. */
    public void setYearLimt(int yearLimit) {
        this.yearLimit = yearLimit;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setType(DateType type) {
        this.type = type;
    }

    public String getMessageFormat() {
        return messageFormat;
    }

    public void setMessageFormat(String messageFormat) {
        this.messageFormat = messageFormat;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setOnSureLisener(OnSureLisener sureLisener) {
        this.sureLisener = sureLisener;
    }

    public void setOnChangeLisener(OnChangeLisener changeLisener) {
        this.changeLisener = changeLisener;
    }
}
