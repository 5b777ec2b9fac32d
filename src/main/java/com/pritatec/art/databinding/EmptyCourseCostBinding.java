/*
 * Wraps the empty_course_cost layout, whose only bound view is its LinearLayout root; it holds no
 * child references.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;

public final class EmptyCourseCostBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private EmptyCourseCostBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyCourseCostBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root with its XML layout params ignored.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyCourseCostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done below, so a null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.empty_course_cost, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyCourseCostBinding bind(@NonNull View rootView) {
        // No ids are looked up, so the only checks are this explicit null test and the cast below.
        // The cast throws ClassCastException for any root that is not a LinearLayout.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new EmptyCourseCostBinding((LinearLayout) rootView);
    }
}
