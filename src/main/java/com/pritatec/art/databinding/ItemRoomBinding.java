/*
 * Binds the item_room layout's two TextViews under a LinearLayout root. inflate builds the view,
 * and bind looks up tvRoomName then tvRoomNum by id, throwing with the first missing one's name
 * instead of returning a partial binding.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;

public final class ItemRoomBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView tvRoomName;

    public final TextView tvRoomNum;

    private ItemRoomBinding(LinearLayout rootView, TextView tvRoomName,
            TextView tvRoomNum) {
        this.rootView = rootView;
        this.tvRoomName = tvRoomName;
        this.tvRoomNum = tvRoomNum;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemRoomBinding inflate(LayoutInflater inflater) {
        // Leaves the root unattached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    public static ItemRoomBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach is false here so the flag below decides; with attachToParent true, the parent
        // must not be null.
        View root = inflater.inflate(R.layout.item_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemRoomBinding bind(View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.tvRoomName;
            TextView tvRoomName = (TextView) rootView.findViewById(id);
            if (tvRoomName == null) {
                break missingId;
            }

            id = R.id.tvRoomNum;
            TextView tvRoomNum = (TextView) rootView.findViewById(id);
            if (tvRoomNum == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root.
            return new ItemRoomBinding((LinearLayout) rootView, tvRoomName, tvRoomNum);
        }
        // If tvRoomName is absent, tvRoomNum is never looked up and this names tvRoomName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
