/*
 * Gives typed access to the seven child views of the item_pursuit_list layout, whose root is a
 * LinearLayout. inflate creates the view tree and passes the root to bind. bind finds each child
 * by id in declaration order and, once all seven are present, calls the private constructor that
 * fills the final fields. A single missing child stops binding with a NullPointerException naming
 * it, so a returned binding never holds a null view.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemPursuitListBinding implements ViewBinding {
    /**
     * The layout root returned by getRoot; it is the same view passed to bind, not a looked-up
     * child.
     */
    private final LinearLayout rootView;

    public final QMUIRadiusImageView ivTeacherHead;

    public final RecyclerView rvImages;

    public final TextView tvNextTime;

    public final TextView tvRemark;

    public final TextView tvTeacherName;

    public final TextView tvTime;

    public final TextView tvTypeStr;

    private ItemPursuitListBinding(LinearLayout rootView,
            QMUIRadiusImageView ivTeacherHead, RecyclerView rvImages,
            TextView tvNextTime, TextView tvRemark,
            TextView tvTeacherName, TextView tvTime, TextView tvTypeStr) {
        this.rootView = rootView;
        this.ivTeacherHead = ivTeacherHead;
        this.rvImages = rvImages;
        this.tvNextTime = tvNextTime;
        this.tvRemark = tvRemark;
        this.tvTeacherName = tvTeacherName;
        this.tvTime = tvTime;
        this.tvTypeStr = tvTypeStr;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemPursuitListBinding inflate(LayoutInflater inflater) {
        // Convenience form that leaves the result unattached and without parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    public static ItemPursuitListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can produce matching layout params.
        // attachToRoot is false so that the guarded addView below is the single point of
        // attaching, and that call throws NullPointerException if the flag is true and parent is
        // null.
        View root = inflater.inflate(R.layout.item_pursuit_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemPursuitListBinding bind(View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // break missingId skips the return and falls through to the throw, with id still holding
        // the lookup that failed; e.g. if rvImages is absent, id is R.id.rvImages and the five
        // later lookups never run.
        missingId: {
            id = R.id.ivTeacherHead;
            QMUIRadiusImageView ivTeacherHead = (QMUIRadiusImageView) rootView.findViewById(id);
            if (ivTeacherHead == null) {
                break missingId;
            }

            id = R.id.rvImages;
            RecyclerView rvImages = (RecyclerView) rootView.findViewById(id);
            if (rvImages == null) {
                break missingId;
            }

            id = R.id.tvNextTime;
            TextView tvNextTime = (TextView) rootView.findViewById(id);
            if (tvNextTime == null) {
                break missingId;
            }

            id = R.id.tvRemark;
            TextView tvRemark = (TextView) rootView.findViewById(id);
            if (tvRemark == null) {
                break missingId;
            }

            id = R.id.tvTeacherName;
            TextView tvTeacherName = (TextView) rootView.findViewById(id);
            if (tvTeacherName == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = (TextView) rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvTypeStr;
            TextView tvTypeStr = (TextView) rootView.findViewById(id);
            if (tvTypeStr == null) {
                break missingId;
            }

            // Casting to LinearLayout fails with ClassCastException if bind was given a root of
            // another type.
            return new ItemPursuitListBinding((LinearLayout) rootView, ivTeacherHead, rvImages,
                    tvNextTime, tvRemark, tvTeacherName, tvTime, tvTypeStr);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
