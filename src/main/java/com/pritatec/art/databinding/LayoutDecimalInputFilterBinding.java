/*
 * Binds layout_decimal_input_filter, whose QMUILinearLayout root holds a title, an edit text for
 * input and two text views used as cancel and submit controls. Both inflate overloads end in bind,
 * which maps each snake_case id to a camelCase field, for example btn_cancel to btnCancel, and
 * throws naming the first missing view. The constructor is private, so only bind creates instances
 * and all four fields are non-null.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public final class LayoutDecimalInputFilterBinding implements ViewBinding {
  @NonNull
  private final QMUILinearLayout rootView;

  /**
   * A TextView, not a Button, so click handling comes from the plain View listener methods.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView tvTitle;

  private LayoutDecimalInputFilterBinding(@NonNull QMUILinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnSubmit, @NonNull EditText etInput,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.etInput = etInput;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public QMUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDecimalInputFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDecimalInputFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens below so the
    // returned view stays the layout root.
    View root = inflater.inflate(R.layout.layout_decimal_input_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDecimalInputFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Ids here are snake_case while fields are camelCase; id is set before each search so a
      // break reports btn_cancel by its resource name.
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_input;
      // Typed as EditText; a view with this id of another class fails with ClassCastException
      // rather than the missing-id exception.
      EditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to QMUILinearLayout, not a plain LinearLayout, so the layout root must be
      // that QMUI class.
      return new LayoutDecimalInputFilterBinding((QMUILinearLayout) rootView, btnCancel, btnSubmit,
          etInput, tvTitle);
    }
    // Reached only through a break, with id still naming the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
