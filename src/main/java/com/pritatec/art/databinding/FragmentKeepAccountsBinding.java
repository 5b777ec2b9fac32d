/*
 * Gives typed access to the four views of the keep accounts layout: a save button, a bottom row, a
 * pay time row and its text. inflate builds the layout and passes it to bind, which finds each
 * view under the root and creates the object only when none is absent, so every field is non-null.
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
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class FragmentKeepAccountsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final QMUILinearLayout llPayTime;

  @NonNull
  public final TextView tvPayTime;

  private FragmentKeepAccountsBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnSave, @NonNull LinearLayout llBottom,
      @NonNull QMUILinearLayout llPayTime, @NonNull TextView tvPayTime) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.llBottom = llBottom;
    this.llPayTime = llPayTime;
    this.tvPayTime = tvPayTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeepAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Works like the one-argument overload but with a container: parent guides the root's layout
   * parameters, and when attachToParent is true it must be non-null because the view is added
   * through parent.addView.
   */
  @NonNull
  public static FragmentKeepAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_keep_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeepAccountsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Lookups run btnSave, llBottom, llPayTime, tvPayTime; if both llPayTime and tvPayTime are
    // absent, the block is left at llPayTime and only that name reaches the message.
    missingId: {
      id = R.id.btnSave;
      QMUIRoundButton btnSave = (QMUIRoundButton) rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = (LinearLayout) rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llPayTime;
      QMUILinearLayout llPayTime = (QMUILinearLayout) rootView.findViewById(id);
      if (llPayTime == null) {
        break missingId;
      }

      id = R.id.tvPayTime;
      TextView tvPayTime = (TextView) rootView.findViewById(id);
      if (tvPayTime == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout, otherwise
      // ClassCastException is thrown here.
      return new FragmentKeepAccountsBinding((LinearLayout) rootView, btnSave, llBottom, llPayTime,
          tvPayTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
