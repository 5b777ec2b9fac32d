/*
 * Binds the dialog_select_day layout, a QMUIRoundLinearLayout root with a title row, month label,
 * CalendarView, close icon, and delete and save buttons. Both inflate overloads produce the tree
 * and route it through bind, which finds all seven children once and returns them as public final
 * fields. A layout edit that drops or renames any of these ids makes bind throw on the next
 * inflate instead of leaving a field null.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.haibin.calendarview.CalendarView;
import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public final class DialogSelectDayBinding implements ViewBinding {
    @NonNull
    private final QMUIRoundLinearLayout rootView;

    @NonNull
    public final QMUIRoundButton btnDelete;

    @NonNull
    public final QMUIRoundButton btnSave;

    @NonNull
    public final CalendarView calendarView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final TextView tvMonth;

    @NonNull
    public final TextView tvTitle;

    private DialogSelectDayBinding(@NonNull QMUIRoundLinearLayout rootView,
            @NonNull QMUIRoundButton btnDelete, @NonNull QMUIRoundButton btnSave,
            @NonNull CalendarView calendarView, @NonNull ImageView ivClose,
            @NonNull RelativeLayout rlTitle, @NonNull TextView tvMonth, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.btnSave = btnSave;
        this.calendarView = calendarView;
        this.ivClose = ivClose;
        this.rlTitle = rlTitle;
        this.tvMonth = tvMonth;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public QMUIRoundLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectDayBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached view with the root's XML layout params ignored, since no parent is
        // given.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled after inflation so the inflated root is kept. If it is true
        // and the parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_select_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectDayBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups go btnDelete, btnSave, calendarView, ivClose, rlTitle, tvMonth, tvTitle. id is
        // set before each one, so a break reports the first missing view.
        missingId: {
            id = R.id.btnDelete;
            QMUIRoundButton btnDelete = rootView.findViewById(id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btnSave;
            QMUIRoundButton btnSave = rootView.findViewById(id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.calendarView;
            CalendarView calendarView = rootView.findViewById(id);
            if (calendarView == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            // rlTitle is fetched as a RelativeLayout. If the XML declares another view type under
            // this id, the assignment fails with ClassCastException rather than returning null.
            id = R.id.rlTitle;
            RelativeLayout rlTitle = rootView.findViewById(id);
            if (rlTitle == null) {
                break missingId;
            }

            id = R.id.tvMonth;
            TextView tvMonth = rootView.findViewById(id);
            if (tvMonth == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Casting the root requires a QMUIRoundLinearLayout.
            return new DialogSelectDayBinding((QMUIRoundLinearLayout) rootView, btnDelete, btnSave,
                    calendarView, ivClose, rlTitle, tvMonth, tvTitle);
        }
        // Example: if only tvMonth is absent, the five earlier views are found, id is
        // R.id.tvMonth, tvTitle is never looked up, and the message names tvMonth.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
