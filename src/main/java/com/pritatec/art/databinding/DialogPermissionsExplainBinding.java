/*
 * Binds the dialog_permissions_explain layout to a QMUILinearLayout root plus its dismiss button
 * and permissions RecyclerView. Both inflate overloads create the view tree and pass its root to
 * bind, which looks up each child once and fails fast if one is absent.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class DialogPermissionsExplainBinding implements ViewBinding {
    @NonNull
    private final QMUILinearLayout rootView;

    @NonNull
    public final QMUIRoundButton btnDismiss;

    @NonNull
    public final RecyclerView rvPermissionsExplain;

    private DialogPermissionsExplainBinding(@NonNull QMUILinearLayout rootView,
            @NonNull QMUIRoundButton btnDismiss, @NonNull RecyclerView rvPermissionsExplain) {
        this.rootView = rootView;
        this.btnDismiss = btnDismiss;
        this.rvPermissionsExplain = rvPermissionsExplain;
    }

    @Override
    @NonNull
    public QMUILinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPermissionsExplainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPermissionsExplainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params. Attaching is done below so the returned root
        // stays the inflated one, and attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.dialog_permissions_explain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPermissionsExplainBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // btn_dismiss is checked before rvPermissionsExplain, so if both are missing only
        // btn_dismiss is reported.
        missingId: {
            id = R.id.btn_dismiss;
            QMUIRoundButton btnDismiss = rootView.findViewById(id);
            if (btnDismiss == null) {
                break missingId;
            }

            id = R.id.rvPermissionsExplain;
            RecyclerView rvPermissionsExplain = rootView.findViewById(id);
            if (rvPermissionsExplain == null) {
                break missingId;
            }

            // Requires the layout root to be a QMUILinearLayout; any other root throws
            // ClassCastException.
            return new DialogPermissionsExplainBinding((QMUILinearLayout) rootView, btnDismiss,
                    rvPermissionsExplain);
        }
        // getResourceName turns the int id into its package:type/entry name, so the
        // NullPointerException message says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
