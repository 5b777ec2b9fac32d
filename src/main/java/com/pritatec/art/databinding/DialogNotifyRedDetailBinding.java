/*
 * Binds the dialog_notify_red_detail layout, whose QMUIRoundLinearLayout root holds a
 * MagicIndicator, a ViewPager and an included top bar. bind resolves those children once and wraps
 * the include in its own LayoutNavigationTopBinding, so the top bar's views are reached through
 * navigationTop rather than directly. Both inflate overloads end in bind.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class DialogNotifyRedDetailBinding implements ViewBinding {
    @NonNull
    private final QMUIRoundLinearLayout rootView;

    @NonNull
    public final MagicIndicator magicIndicator;

    /**
     * Nested binding for the included layout, built from the view found under R.id.navigationTop.
     */
    @NonNull
    public final LayoutNavigationTopBinding navigationTop;

    @NonNull
    public final ViewPager viewPager;

    private DialogNotifyRedDetailBinding(@NonNull QMUIRoundLinearLayout rootView,
            @NonNull MagicIndicator magicIndicator, @NonNull LayoutNavigationTopBinding navigationTop,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.magicIndicator = magicIndicator;
        this.navigationTop = navigationTop;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public QMUIRoundLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNotifyRedDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNotifyRedDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here keeps the returned view as the dialog root. Attachment happens by
        // hand below and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_notify_red_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNotifyRedDetailBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run magicIndicator, navigationTop, viewPager. The first null result breaks out
        // with id still holding that view's id.
        missingId: {
            id = R.id.magicIndicator;
            MagicIndicator magicIndicator = rootView.findViewById(id);
            if (magicIndicator == null) {
                break missingId;
            }

            id = R.id.navigationTop;
            // Fetched as a plain View and handed to the nested bind, so its child checks run
            // before viewPager is looked up. Any exception from that bind passes through uncaught.
            View navigationTop = rootView.findViewById(id);
            if (navigationTop == null) {
                break missingId;
            }
            LayoutNavigationTopBinding binding_navigationTop = LayoutNavigationTopBinding.bind(navigationTop);

            id = R.id.viewPager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // This cast requires the root to be a QMUIRoundLinearLayout.
            return new DialogNotifyRedDetailBinding((QMUIRoundLinearLayout) rootView, magicIndicator,
                    binding_navigationTop, viewPager);
        }
        // Example: if magicIndicator is found but navigationTop is absent, id is
        // R.id.navigationTop and the message ends with that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
