/*
 * Binds the dialog_share_type layout, a QMUIRoundLinearLayout root with a title row, title text
 * and a RecyclerView. bind looks up each child once and keeps them as final fields. The inflate
 * overloads only create the tree and hand its root to bind.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public final class DialogShareTypeBinding implements ViewBinding {
    @NonNull
    private final QMUIRoundLinearLayout rootView;

    /**
     * Declared as LinearLayout, and the lookup in bind assigns to that type, so the XML view under
     * rlTitle must be one.
     */
    @NonNull
    public final LinearLayout rlTitle;

    @NonNull
    public final RecyclerView rvFilterItemList;

    @NonNull
    public final TextView tvTitle;

    private DialogShareTypeBinding(@NonNull QMUIRoundLinearLayout rootView,
            @NonNull LinearLayout rlTitle, @NonNull RecyclerView rvFilterItemList,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.rlTitle = rlTitle;
        this.rvFilterItemList = rvFilterItemList;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public QMUIRoundLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogShareTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogShareTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the view to the parent afterwards only on request, keeping
        // the inflated root as bind's argument. A null parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.dialog_share_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogShareTypeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Checked in the order rlTitle, rvFilterItemList, tvTitle; only the first missing id
        // reaches the message.
        missingId: {
            id = R.id.rlTitle;
            LinearLayout rlTitle = rootView.findViewById(id);
            if (rlTitle == null) {
                break missingId;
            }

            id = R.id.rvFilterItemList;
            RecyclerView rvFilterItemList = rootView.findViewById(id);
            if (rvFilterItemList == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Needs a QMUIRoundLinearLayout root, or the cast throws ClassCastException.
            return new DialogShareTypeBinding((QMUIRoundLinearLayout) rootView, rlTitle,
                    rvFilterItemList, tvTitle);
        }
        // Example: if rlTitle is present and rvFilterItemList is missing, id is
        // R.id.rvFilterItemList and tvTitle is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
