/*
 * Binds the dialog_renew_config layout: a QMUIRoundLinearLayout root holding cancel and confirm
 * round buttons, a close icon and a filter RecyclerView. inflate builds the tree and hands its
 * root to bind. bind resolves each of the four children once, so callers can wire listeners and
 * adapters through the public final fields.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public final class DialogRenewConfigBinding implements ViewBinding {
    @NonNull
    private final QMUIRoundLinearLayout rootView;

    @NonNull
    public final QMUIRoundButton btnCancel;

    @NonNull
    public final QMUIRoundButton btnConfirm;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RecyclerView rvFilter;

    /**
     * Private, so instances only come from bind after every child has been checked non-null.
     */
    private DialogRenewConfigBinding(@NonNull QMUIRoundLinearLayout rootView,
            @NonNull QMUIRoundButton btnCancel, @NonNull QMUIRoundButton btnConfirm,
            @NonNull ImageView ivClose, @NonNull RecyclerView rvFilter) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.ivClose = ivClose;
        this.rvFilter = rvFilter;
    }

    @Override
    @NonNull
    public QMUIRoundLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRenewConfigBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout attributes are ignored. Use the three-argument
        // form when a container is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRenewConfigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never lets the inflater attach, so the value passed to bind is always the dialog root.
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_renew_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRenewConfigBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookup order is btnCancel, btnConfirm, ivClose, rvFilter. The first null result ends the
        // block with id set to that view's id.
        missingId: {
            id = R.id.btnCancel;
            QMUIRoundButton btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            QMUIRoundButton btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.rvFilter;
            RecyclerView rvFilter = rootView.findViewById(id);
            if (rvFilter == null) {
                break missingId;
            }

            // The root must be a QMUIRoundLinearLayout, or this cast fails.
            return new DialogRenewConfigBinding((QMUIRoundLinearLayout) rootView, btnCancel, btnConfirm,
                    ivClose, rvFilter);
        }
        // Example: if every view is found except rvFilter, id is R.id.rvFilter and the thrown
        // message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
