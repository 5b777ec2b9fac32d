/*
 * Holds typed references to the views of the item_product_sku_parent layout. Either inflate
 * overload builds the layout and hands its root to bind. bind looks up four required children by
 * id in a fixed order and constructs the binding only when every one is found. The private
 * constructor is the only place the final fields are set, so callers get instances only through
 * bind or inflate.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.pritatec.art.customview.MEditText;

public final class ItemProductSkuParentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final MEditText etSukName;

    public final ImageView ivParentDelete;

    public final LinearLayout layoutAddChildSku;

    public final RecyclerView rvChildSku;

    private ItemProductSkuParentBinding(LinearLayout rootView, MEditText etSukName,
            ImageView ivParentDelete, LinearLayout layoutAddChildSku,
            RecyclerView rvChildSku) {
        this.rootView = rootView;
        this.etSukName = etSukName;
        this.ivParentDelete = ivParentDelete;
        this.layoutAddChildSku = layoutAddChildSku;
        this.rvChildSku = rvChildSku;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemProductSkuParentBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attach, the root gets no layout params from a parent and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    public static ItemProductSkuParentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so that attaching is decided by the flag below; if
        // attachToParent is true while parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_product_sku_parent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemProductSkuParentBinding bind(View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.et_suk_name;
            MEditText etSukName = (MEditText) rootView.findViewById(id);
            if (etSukName == null) {
                break missingId;
            }

            id = R.id.iv_parent_delete;
            ImageView ivParentDelete = (ImageView) rootView.findViewById(id);
            if (ivParentDelete == null) {
                break missingId;
            }

            id = R.id.layout_add_child_sku;
            LinearLayout layoutAddChildSku = (LinearLayout) rootView.findViewById(id);
            if (layoutAddChildSku == null) {
                break missingId;
            }

            id = R.id.rv_child_sku;
            RecyclerView rvChildSku = (RecyclerView) rootView.findViewById(id);
            if (rvChildSku == null) {
                break missingId;
            }

            return new ItemProductSkuParentBinding((LinearLayout) rootView, etSukName,
                    ivParentDelete, layoutAddChildSku, rvChildSku);
        }
        // The id left from the failed lookup names that view as a package:type/entry string, and
        // no later view in the sequence is checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
