/*
 * Binds the dialog_time_pick layout, a plain LinearLayout root holding title and message text,
 * cancel and sure text views, a timepicker container, and two WheelViews named hour and min. bind
 * resolves all seven children once, so callers fill the wheels and set click handling through the
 * fields. The inflate overloads only build the tree and pass its root to bind.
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

import com.contrarywind.view.WheelView;
import com.pritatec.art.R;

public final class DialogTimePickBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final WheelView hour;

    @NonNull
    public final TextView message;

    @NonNull
    public final WheelView min;

    @NonNull
    public final TextView sure;

    /**
     * A container found by its own id, separate from the root. The two WheelViews are reached
     * directly through hour and min, since findViewById searches the whole tree.
     */
    @NonNull
    public final LinearLayout timepicker;

    @NonNull
    public final TextView title;

    private DialogTimePickBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
            @NonNull WheelView hour, @NonNull TextView message, @NonNull WheelView min,
            @NonNull TextView sure, @NonNull LinearLayout timepicker, @NonNull TextView title) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.hour = hour;
        this.message = message;
        this.min = min;
        this.sure = sure;
        this.timepicker = timepicker;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTimePickBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's XML layout params are dropped and the view is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTimePickBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, which keeps the root as bind's input.
        // attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.dialog_time_pick, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTimePickBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Order is cancel, hour, message, min, sure, timepicker, title. Each id is set before its
        // lookup, so a break leaves it pointing at the first absent view.
        missingId: {
            id = R.id.cancel;
            TextView cancel = rootView.findViewById(id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.hour;
            WheelView hour = rootView.findViewById(id);
            if (hour == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = rootView.findViewById(id);
            if (message == null) {
                break missingId;
            }

            id = R.id.min;
            WheelView min = rootView.findViewById(id);
            if (min == null) {
                break missingId;
            }

            id = R.id.sure;
            TextView sure = rootView.findViewById(id);
            if (sure == null) {
                break missingId;
            }

            id = R.id.timepicker;
            LinearLayout timepicker = rootView.findViewById(id);
            if (timepicker == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The root is cast to a plain LinearLayout, so the layout's top element must be a
            // LinearLayout or a subclass of it.
            return new DialogTimePickBinding((LinearLayout) rootView, cancel, hour, message, min, sure,
                    timepicker, title);
        }
        // Example: if cancel, hour and message are found but min is missing, id is R.id.min and
        // sure, timepicker and title are not searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
