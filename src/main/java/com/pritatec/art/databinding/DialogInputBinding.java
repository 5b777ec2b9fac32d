/*
 * Gives typed, final references to the views of the dialog_input layout, so callers use btnCancel,
 * btnSubmit, etInput and tvTitle without searching the view tree again. Both inflate overloads
 * funnel into bind, which finds each child by id once. The private constructor leaves these static
 * methods as the only way to build an instance.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public final class DialogInputBinding implements ViewBinding {
    @NonNull
    private final QMUILinearLayout rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnSubmit;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final TextView tvTitle;

    private DialogInputBinding(@NonNull QMUILinearLayout rootView, @NonNull TextView btnCancel,
            @NonNull TextView btnSubmit, @NonNull EditText etInput, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSubmit = btnSubmit;
        this.etInput = etInput;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public QMUILinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached even when attachToParent is true. The parent only shapes the root's
        // layout params, and attaching by hand below keeps the inflated root, not the parent, as
        // the value passed to bind.
        View root = inflater.inflate(R.layout.dialog_input, parent, false);
        // When attachToParent is true the parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInputBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each id is stored before its lookup, so a null result breaks out with id naming the
        // first missing view, in the order shown.
        missingId: {
            id = R.id.btn_cancel;
            TextView btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_submit;
            TextView btnSubmit = rootView.findViewById(id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.et_input;
            EditText etInput = rootView.findViewById(id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The layout root must be a QMUILinearLayout, or this cast throws ClassCastException.
            return new DialogInputBinding((QMUILinearLayout) rootView, btnCancel, btnSubmit, etInput, tvTitle);
        }
        // Example: if btn_cancel and btn_submit are found but et_input is absent, id is
        // R.id.et_input and its package:type/entry name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
