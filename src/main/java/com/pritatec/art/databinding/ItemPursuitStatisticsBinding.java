/*
 * Wraps the item_pursuit_statistics layout: a LinearLayout root with a QMUIRadiusImageView and
 * three TextViews. inflate builds the tree and delegates to bind. bind resolves the four children
 * by id one after another and constructs the binding only if none is missing.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemPursuitStatisticsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final QMUIRadiusImageView ivTeacherHead;

    public final TextView tvPursuitNum;

    public final TextView tvPursuitPuserNum;

    public final TextView tvTeacherName;

    private ItemPursuitStatisticsBinding(LinearLayout rootView,
            QMUIRadiusImageView ivTeacherHead, TextView tvPursuitNum,
            TextView tvPursuitPuserNum, TextView tvTeacherName) {
        this.rootView = rootView;
        this.ivTeacherHead = ivTeacherHead;
        this.tvPursuitNum = tvPursuitNum;
        this.tvPursuitPuserNum = tvPursuitPuserNum;
        this.tvTeacherName = tvTeacherName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemPursuitStatisticsBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    public static ItemPursuitStatisticsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the attach step below is controlled only by
        // attachToParent; asking to attach with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_pursuit_statistics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemPursuitStatisticsBinding bind(View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Leaving this labeled block with break jumps past the constructor call to the throw
        // below. Because id is reassigned before each lookup, it always names the view whose
        // lookup just returned null.
        missingId: {
            id = R.id.ivTeacherHead;
            QMUIRadiusImageView ivTeacherHead = (QMUIRadiusImageView) rootView.findViewById(id);
            if (ivTeacherHead == null) {
                break missingId;
            }

            id = R.id.tvPursuitNum;
            TextView tvPursuitNum = (TextView) rootView.findViewById(id);
            if (tvPursuitNum == null) {
                break missingId;
            }

            id = R.id.tvPursuitPuserNum;
            TextView tvPursuitPuserNum = (TextView) rootView.findViewById(id);
            if (tvPursuitPuserNum == null) {
                break missingId;
            }

            id = R.id.tvTeacherName;
            TextView tvTeacherName = (TextView) rootView.findViewById(id);
            if (tvTeacherName == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed; the cast requires the root to be a
            // LinearLayout.
            return new ItemPursuitStatisticsBinding((LinearLayout) rootView, ivTeacherHead,
                    tvPursuitNum, tvPursuitPuserNum, tvTeacherName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
