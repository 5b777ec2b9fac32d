/*
 * Binds the activity_add_pursuit layout to typed fields, with a LinearLayout root and an included
 * navigation bar exposed as its own binding. Inflation goes through bind, which looks up eleven
 * children in a fixed order. Any missing child aborts construction with a NullPointerException
 * naming its resource id. Once built, the binding only hands back the views it found and holds no
 * other state.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityAddPursuitBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; unlike the leave screen, there is no
   * separate field aliasing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final QMUILinearLayout llCommunTime;

  @NonNull
  public final QMUILinearLayout llCommunType;

  @NonNull
  public final QMUILinearLayout llImageList;

  @NonNull
  public final QMUILinearLayout llSutdentList;

  /**
   * Wraps the included top bar's root view, so its inner views are reached through navigationTop
   * rather than through this class.
   */
  @NonNull
  public final LayoutNavigationTopBinding navigationTop;

  @NonNull
  public final TextView tvCommunTime;

  @NonNull
  public final TextView tvCommunType;

  @NonNull
  public final TextView tvImageList;

  @NonNull
  public final TextView tvStudentName;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private ActivityAddPursuitBinding(@NonNull LinearLayout rootView, @NonNull QMUIRoundButton btnSave,
      @NonNull EditText etContent, @NonNull QMUILinearLayout llCommunTime,
      @NonNull QMUILinearLayout llCommunType, @NonNull QMUILinearLayout llImageList,
      @NonNull QMUILinearLayout llSutdentList, @NonNull LayoutNavigationTopBinding navigationTop,
      @NonNull TextView tvCommunTime, @NonNull TextView tvCommunType,
      @NonNull TextView tvImageList, @NonNull TextView tvStudentName) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etContent = etContent;
    this.llCommunTime = llCommunTime;
    this.llCommunType = llCommunType;
    this.llImageList = llImageList;
    this.llSutdentList = llSutdentList;
    this.navigationTop = navigationTop;
    this.tvCommunTime = tvCommunTime;
    this.tvCommunType = tvCommunType;
    this.tvImageList = tvImageList;
    this.tvStudentName = tvStudentName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddPursuitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so root layout params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPursuitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so a parent, when given, only contributes layout params here;
    // attachToParent true with a null parent then throws at addView.
    View root = inflater.inflate(R.layout.activity_add_pursuit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPursuitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The first null result breaks to the error path below, so later ids are never checked.
    missingId: {
      id = R.id.btnSave;
      QMUIRoundButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etContent;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.llCommunTime;
      QMUILinearLayout llCommunTime = rootView.findViewById(id);
      if (llCommunTime == null) {
        break missingId;
      }

      id = R.id.llCommunType;
      QMUILinearLayout llCommunType = rootView.findViewById(id);
      if (llCommunType == null) {
        break missingId;
      }

      id = R.id.llImageList;
      QMUILinearLayout llImageList = rootView.findViewById(id);
      if (llImageList == null) {
        break missingId;
      }

      id = R.id.llSutdentList;
      QMUILinearLayout llSutdentList = rootView.findViewById(id);
      if (llSutdentList == null) {
        break missingId;
      }

      // The include is found as a plain View because only its root is needed here; the typed
      // children come from the nested bind call.
      id = R.id.navigationTop;
      View navigationTop = rootView.findViewById(id);
      if (navigationTop == null) {
        break missingId;
      }
      LayoutNavigationTopBinding binding_navigationTop = LayoutNavigationTopBinding.bind(navigationTop);

      id = R.id.tvCommunTime;
      TextView tvCommunTime = rootView.findViewById(id);
      if (tvCommunTime == null) {
        break missingId;
      }

      id = R.id.tvCommunType;
      TextView tvCommunType = rootView.findViewById(id);
      if (tvCommunType == null) {
        break missingId;
      }

      id = R.id.tvImageList;
      TextView tvImageList = rootView.findViewById(id);
      if (tvImageList == null) {
        break missingId;
      }

      id = R.id.tvStudentName;
      TextView tvStudentName = rootView.findViewById(id);
      if (tvStudentName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, even after every lookup has passed.
      return new ActivityAddPursuitBinding((LinearLayout) rootView, btnSave, etContent,
          llCommunTime, llCommunType, llImageList, llSutdentList, binding_navigationTop,
          tvCommunTime, tvCommunType, tvImageList, tvStudentName);
    }
    // Turns the last attempted id into its resource name; a missing tvImageList, for example, is
    // reported by that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
