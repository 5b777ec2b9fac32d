/*
 * Binds the item_scheduling_plan layout, a LinearLayout root holding another LinearLayout and a
 * TextView. bind resolves llCourseCostType and then tvDay by id and returns the binding only when
 * both exist. inflate sends the newly built tree through the same check.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;

public final class ItemSchedulingPlanBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Looked up by R.id.llCourseCostType, whereas rootView is the view passed to bind; both are
     * LinearLayouts.
     */
    public final LinearLayout llCourseCostType;

    public final TextView tvDay;

    private ItemSchedulingPlanBinding(LinearLayout rootView,
            LinearLayout llCourseCostType, TextView tvDay) {
        this.rootView = rootView;
        this.llCourseCostType = llCourseCostType;
        this.tvDay = tvDay;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemSchedulingPlanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSchedulingPlanBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; the guarded addView below attaches only on
        // request and then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_scheduling_plan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSchedulingPlanBinding bind(View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.llCourseCostType;
            LinearLayout llCourseCostType = (LinearLayout) rootView.findViewById(id);
            if (llCourseCostType == null) {
                break missingId;
            }

            id = R.id.tvDay;
            TextView tvDay = (TextView) rootView.findViewById(id);
            if (tvDay == null) {
                break missingId;
            }

            return new ItemSchedulingPlanBinding((LinearLayout) rootView, llCourseCostType, tvDay);
        }
        // Reached only by break, with id naming whichever of the two lookups returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
