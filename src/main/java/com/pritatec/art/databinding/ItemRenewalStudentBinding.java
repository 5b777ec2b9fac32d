/*
 * Binds the thirteen child views of the item_renewal_student layout under a LinearLayout root: two
 * round buttons, an ImageView, a radius image view, two QMUIRelativeLayout containers and seven
 * TextViews. Inflation goes through bind, which looks the children up by id one at a time in field
 * order. It calls the private constructor only once all thirteen are found. The first id that
 * resolves to null stops the sequence and is named in a NullPointerException, so a returned
 * binding has no null field.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ItemRenewalStudentBinding implements ViewBinding {
    /**
     * The LinearLayout passed to bind and returned by getRoot; llRootView is instead the view bind
     * finds under R.id.llRootView and is typed QMUIRelativeLayout.
     */
    private final LinearLayout rootView;

    public final QMUIRoundButton btnRemind;

    public final QMUIRoundButton btnRenewal;

    /**
     * Declared as a plain ImageView, so bind casts the view with this id to ImageView, not to a
     * button type.
     */
    public final ImageView btnSelectAll;

    public final QMUIRadiusImageView ivUserHead;

    public final QMUIRelativeLayout llCourse;

    public final QMUIRelativeLayout llRootView;

    public final TextView tvAdviserEmploye;

    public final TextView tvCourseCostNum;

    public final TextView tvCourseName;

    public final TextView tvEndDate;

    public final TextView tvPuNo;

    public final TextView tvRenewNoticeDate;

    public final TextView tvUserName;

    private ItemRenewalStudentBinding(LinearLayout rootView,
            QMUIRoundButton btnRemind, QMUIRoundButton btnRenewal,
            ImageView btnSelectAll, QMUIRadiusImageView ivUserHead,
            QMUIRelativeLayout llCourse, QMUIRelativeLayout llRootView,
            TextView tvAdviserEmploye, TextView tvCourseCostNum,
            TextView tvCourseName, TextView tvEndDate, TextView tvPuNo,
            TextView tvRenewNoticeDate, TextView tvUserName) {
        this.rootView = rootView;
        this.btnRemind = btnRemind;
        this.btnRenewal = btnRenewal;
        this.btnSelectAll = btnSelectAll;
        this.ivUserHead = ivUserHead;
        this.llCourse = llCourse;
        this.llRootView = llRootView;
        this.tvAdviserEmploye = tvAdviserEmploye;
        this.tvCourseCostNum = tvCourseCostNum;
        this.tvCourseName = tvCourseName;
        this.tvEndDate = tvEndDate;
        this.tvPuNo = tvPuNo;
        this.tvRenewNoticeDate = tvRenewNoticeDate;
        this.tvUserName = tvUserName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemRenewalStudentBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the returned root is unattached and lacks parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    public static ItemRenewalStudentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; attaching is left to the check below, and a
        // true attachToParent with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_renewal_student, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemRenewalStudentBinding bind(View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A null result from any lookup breaks out of this block to the throw with id unchanged.
        // For example, a missing tvEndDate leaves id as R.id.tvEndDate after nine lookups
        // succeeded, and the last three are never attempted.
        missingId: {
            id = R.id.btnRemind;
            QMUIRoundButton btnRemind = (QMUIRoundButton) rootView.findViewById(id);
            if (btnRemind == null) {
                break missingId;
            }

            id = R.id.btnRenewal;
            QMUIRoundButton btnRenewal = (QMUIRoundButton) rootView.findViewById(id);
            if (btnRenewal == null) {
                break missingId;
            }

            id = R.id.btnSelectAll;
            ImageView btnSelectAll = (ImageView) rootView.findViewById(id);
            if (btnSelectAll == null) {
                break missingId;
            }

            id = R.id.ivUserHead;
            QMUIRadiusImageView ivUserHead = (QMUIRadiusImageView) rootView.findViewById(id);
            if (ivUserHead == null) {
                break missingId;
            }

            id = R.id.llCourse;
            // llCourse and llRootView are cast to QMUIRelativeLayout; a view of another type under
            // these ids throws ClassCastException rather than being reported as missing.
            QMUIRelativeLayout llCourse = (QMUIRelativeLayout) rootView.findViewById(id);
            if (llCourse == null) {
                break missingId;
            }

            id = R.id.llRootView;
            QMUIRelativeLayout llRootView = (QMUIRelativeLayout) rootView.findViewById(id);
            if (llRootView == null) {
                break missingId;
            }

            id = R.id.tvAdviserEmploye;
            TextView tvAdviserEmploye = (TextView) rootView.findViewById(id);
            if (tvAdviserEmploye == null) {
                break missingId;
            }

            id = R.id.tvCourseCostNum;
            TextView tvCourseCostNum = (TextView) rootView.findViewById(id);
            if (tvCourseCostNum == null) {
                break missingId;
            }

            id = R.id.tvCourseName;
            TextView tvCourseName = (TextView) rootView.findViewById(id);
            if (tvCourseName == null) {
                break missingId;
            }

            id = R.id.tvEndDate;
            TextView tvEndDate = (TextView) rootView.findViewById(id);
            if (tvEndDate == null) {
                break missingId;
            }

            id = R.id.tvPuNo;
            TextView tvPuNo = (TextView) rootView.findViewById(id);
            if (tvPuNo == null) {
                break missingId;
            }

            id = R.id.tvRenewNoticeDate;
            TextView tvRenewNoticeDate = (TextView) rootView.findViewById(id);
            if (tvRenewNoticeDate == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView tvUserName = (TextView) rootView.findViewById(id);
            if (tvUserName == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order exactly; swapping two TextViews
            // of the same type would still compile but bind the wrong views.
            return new ItemRenewalStudentBinding((LinearLayout) rootView, btnRemind, btnRenewal,
                    btnSelectAll, ivUserHead, llCourse, llRootView, tvAdviserEmploye,
                    tvCourseCostNum, tvCourseName, tvEndDate, tvPuNo, tvRenewNoticeDate,
                    tvUserName);
        }
        // The message carries the full package:type/entry name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
