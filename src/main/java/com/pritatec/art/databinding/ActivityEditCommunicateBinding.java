/*
 * Binds the activity_edit_communicate layout and exposes ten members beside the LinearLayout root:
 * nine views plus navigationTop, which is a nested LayoutNavigationTopBinding rather than a view.
 * Either inflate overload builds the tree and passes it to bind. bind checks each id in turn,
 * wraps the navigationTop view in its own binding, and only then calls the private constructor.
 * The first absent id ends the process with a NullPointerException carrying that id's resource
 * name.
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityEditCommunicateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnDelete;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final LinearLayout llCommunTime;

  @NonNull
  public final LinearLayout llCommunType;

  @NonNull
  public final LinearLayout llImageList;

  /**
   * Not a view: callers reach the included layout's views through this object.
   */
  @NonNull
  public final LayoutNavigationTopBinding navigationTop;

  @NonNull
  public final TextView tvCommunTime;

  @NonNull
  public final TextView tvCommunType;

  @NonNull
  public final TextView tvImageList;

  /**
   * Called only from bind once all lookups have succeeded; it stores what it is given without
   * further checks.
   */
  private ActivityEditCommunicateBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnDelete, @NonNull QMUIRoundButton btnSave,
      @NonNull EditText etContent, @NonNull LinearLayout llCommunTime,
      @NonNull LinearLayout llCommunType, @NonNull LinearLayout llImageList,
      @NonNull LayoutNavigationTopBinding navigationTop, @NonNull TextView tvCommunTime,
      @NonNull TextView tvCommunType, @NonNull TextView tvImageList) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.etContent = etContent;
    this.llCommunTime = llCommunTime;
    this.llCommunType = llCommunType;
    this.llImageList = llImageList;
    this.navigationTop = navigationTop;
    this.tvCommunTime = tvCommunTime;
    this.tvCommunType = tvCommunType;
    this.tvImageList = tvImageList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditCommunicateBinding inflate(@NonNull LayoutInflater inflater) {
    // No container: the root is neither sized by a parent's layout params nor attached anywhere
    // until the caller does so.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCommunicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root and not parent, which keeps
    // bind's search anchored on this layout.
    View root = inflater.inflate(R.layout.activity_edit_communicate, parent, false);
    // Attachment happens by hand, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditCommunicateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // Leaving this labelled block early means some view was absent; id keeps the value of that
    // lookup for the message below.
    missingId: {
      id = R.id.btnDelete;
      QMUIRoundButton btnDelete = rootView.findViewById(R.id.btnDelete);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSave;
      QMUIRoundButton btnSave = rootView.findViewById(R.id.btnSave);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etContent;
      EditText etContent = rootView.findViewById(R.id.etContent);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.llCommunTime;
      LinearLayout llCommunTime = rootView.findViewById(R.id.llCommunTime);
      if (llCommunTime == null) {
        break missingId;
      }

      id = R.id.llCommunType;
      LinearLayout llCommunType = rootView.findViewById(R.id.llCommunType);
      if (llCommunType == null) {
        break missingId;
      }

      id = R.id.llImageList;
      LinearLayout llImageList = rootView.findViewById(R.id.llImageList);
      if (llImageList == null) {
        break missingId;
      }

      id = R.id.navigationTop;
      // Fetched as a plain View because here only its presence is checked; the typed wrapper comes
      // from the next step.
      View navigationTop = rootView.findViewById(R.id.navigationTop);
      if (navigationTop == null) {
        break missingId;
      }
      // Runs only after the null check above, so it always receives an existing view; the returned
      // binding, not the raw view, is what the constructor stores.
      LayoutNavigationTopBinding binding_navigationTop = LayoutNavigationTopBinding.bind(navigationTop);

      id = R.id.tvCommunTime;
      TextView tvCommunTime = rootView.findViewById(R.id.tvCommunTime);
      if (tvCommunTime == null) {
        break missingId;
      }

      id = R.id.tvCommunType;
      TextView tvCommunType = rootView.findViewById(R.id.tvCommunType);
      if (tvCommunType == null) {
        break missingId;
      }

      id = R.id.tvImageList;
      TextView tvImageList = rootView.findViewById(R.id.tvImageList);
      if (tvImageList == null) {
        break missingId;
      }

      // Needs the layout root to be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityEditCommunicateBinding((LinearLayout) rootView, btnDelete, btnSave,
          etContent, llCommunTime, llCommunType, llImageList, binding_navigationTop, tvCommunTime,
          tvCommunType, tvImageList);
    }
    // Example: if only tvImageList is absent, every lookup through tvCommunType succeeds, id ends
    // as R.id.tvImageList, and the message carries its qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
