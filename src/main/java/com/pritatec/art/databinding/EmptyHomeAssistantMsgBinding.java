/*
 * Binds the empty_home_assistant_msg layout, a LinearLayout root with one tv_msg TextView exposed
 * as tvMsg. The inflate overloads build the tree and pass its root to bind, which finds the
 * TextView once.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;

public final class EmptyHomeAssistantMsgBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvMsg;

    private EmptyHomeAssistantMsgBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMsg) {
        this.rootView = rootView;
        this.tvMsg = tvMsg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyHomeAssistantMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyHomeAssistantMsgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view, so bind gets the layout root. attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.empty_home_assistant_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyHomeAssistantMsgBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // There is only one lookup, so a break here always means tv_msg is missing.
        missingId: {
            id = R.id.tv_msg;
            TextView tvMsg = rootView.findViewById(id);
            if (tvMsg == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast.
            return new EmptyHomeAssistantMsgBinding((LinearLayout) rootView, tvMsg);
        }
        // Builds the message from the missing id's package:type/entry name, which here is always
        // the tv_msg entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
