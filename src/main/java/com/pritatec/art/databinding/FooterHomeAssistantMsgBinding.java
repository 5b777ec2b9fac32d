/*
 * Binds the footer_home_assistant_msg layout, a LinearLayout root with an ImageView and a
 * TextView. bind finds the two children by id but takes layoutMsgFooter straight from the root, so
 * that field and getRoot() return the same object.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;

public final class FooterHomeAssistantMsgBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivFooter;

    /**
     * The same instance as rootView, not a separate child, so changes through either reference act
     * on one view.
     */
    @NonNull
    public final LinearLayout layoutMsgFooter;

    @NonNull
    public final TextView tvFooterName;

    private FooterHomeAssistantMsgBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFooter,
            @NonNull LinearLayout layoutMsgFooter, @NonNull TextView tvFooterName) {
        this.rootView = rootView;
        this.ivFooter = ivFooter;
        this.layoutMsgFooter = layoutMsgFooter;
        this.tvFooterName = tvFooterName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FooterHomeAssistantMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FooterHomeAssistantMsgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches by hand below so bind receives the footer root.
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.footer_home_assistant_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FooterHomeAssistantMsgBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Only ivFooter and tvFooterName are searched; a break leaves id on the first one missing.
        missingId: {
            id = R.id.ivFooter;
            ImageView ivFooter = rootView.findViewById(id);
            if (ivFooter == null) {
                break missingId;
            }

            // No lookup or null check here, and the root's own id is not read. The cast throws
            // ClassCastException if the root is not a LinearLayout.
            LinearLayout layoutMsgFooter = (LinearLayout) rootView;

            id = R.id.tvFooterName;
            TextView tvFooterName = rootView.findViewById(id);
            if (tvFooterName == null) {
                break missingId;
            }

            return new FooterHomeAssistantMsgBinding((LinearLayout) rootView, ivFooter, layoutMsgFooter,
                    tvFooterName);
        }
        // Example: if ivFooter is found and tvFooterName is absent, the message names
        // R.id.tvFooterName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
