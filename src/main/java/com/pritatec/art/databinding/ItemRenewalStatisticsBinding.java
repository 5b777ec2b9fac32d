/*
 * Collects the four TextViews of the item_renewal_statistics layout under a LinearLayout root. The
 * inflate overloads create the layout and defer to bind. bind searches for each view by id in a
 * fixed order and either returns a fully populated binding or throws, naming the first id it could
 * not find.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;

public final class ItemRenewalStatisticsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView tvClassesName;

    public final TextView tvRenewalDone;

    public final TextView tvRenewalRate;

    public final TextView tvRenewalWill;

    private ItemRenewalStatisticsBinding(LinearLayout rootView,
            TextView tvClassesName, TextView tvRenewalDone,
            TextView tvRenewalRate, TextView tvRenewalWill) {
        this.rootView = rootView;
        this.tvClassesName = tvClassesName;
        this.tvRenewalDone = tvRenewalDone;
        this.tvRenewalRate = tvRenewalRate;
        this.tvRenewalWill = tvRenewalWill;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemRenewalStatisticsBinding inflate(LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attach.
        return inflate(inflater, null, false);
    }

    public static ItemRenewalStatisticsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; attaching is done just below only on request,
        // and a requested attach with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.item_renewal_statistics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemRenewalStatisticsBinding bind(View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Each failed check breaks out of this block to the throw, so the remaining lookups are
        // skipped. For example, if tvRenewalRate is missing, tvClassesName and tvRenewalDone were
        // found but tvRenewalWill is never searched.
        missingId: {
            id = R.id.tvClassesName;
            TextView tvClassesName = (TextView) rootView.findViewById(id);
            if (tvClassesName == null) {
                break missingId;
            }

            id = R.id.tvRenewalDone;
            TextView tvRenewalDone = (TextView) rootView.findViewById(id);
            if (tvRenewalDone == null) {
                break missingId;
            }

            id = R.id.tvRenewalRate;
            TextView tvRenewalRate = (TextView) rootView.findViewById(id);
            if (tvRenewalRate == null) {
                break missingId;
            }

            id = R.id.tvRenewalWill;
            TextView tvRenewalWill = (TextView) rootView.findViewById(id);
            if (tvRenewalWill == null) {
                break missingId;
            }

            return new ItemRenewalStatisticsBinding((LinearLayout) rootView, tvClassesName,
                    tvRenewalDone, tvRenewalRate, tvRenewalWill);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
