/*
 * Binds the item_renew_config layout, whose root is a QMUILinearLayout holding a TextView and an
 * MEditText. bind looks the two children up by id, tvTypeName first, and throws a
 * NullPointerException naming the first one that is absent. inflate creates the tree and routes it
 * through bind.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.pritatec.art.customview.MEditText;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public final class ItemRenewConfigBinding implements ViewBinding {
    private final QMUILinearLayout rootView;

    public final TextView tvTypeName;

    public final MEditText tvTypeValue;

    private ItemRenewConfigBinding(QMUILinearLayout rootView,
            TextView tvTypeName, MEditText tvTypeValue) {
        this.rootView = rootView;
        this.tvTypeName = tvTypeName;
        this.tvTypeValue = tvTypeValue;
    }

    @Override
    public QMUILinearLayout getRoot() {
        return rootView;
    }

    public static ItemRenewConfigBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemRenewConfigBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; the parent only informs layout params, and addView
        // below runs only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.item_renew_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemRenewConfigBinding bind(View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.tvTypeName;
            TextView tvTypeName = (TextView) rootView.findViewById(id);
            if (tvTypeName == null) {
                break missingId;
            }

            id = R.id.tvTypeValue;
            MEditText tvTypeValue = (MEditText) rootView.findViewById(id);
            if (tvTypeValue == null) {
                break missingId;
            }

            // The root is cast to QMUILinearLayout, matching the declared return type of getRoot;
            // a root of another type throws ClassCastException.
            return new ItemRenewConfigBinding((QMUILinearLayout) rootView, tvTypeName, tvTypeValue);
        }
        // If tvTypeValue alone is missing, id is R.id.tvTypeValue at this point and the message
        // reports that entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
