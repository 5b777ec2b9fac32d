/*
 * Binds the edit-room layout to typed fields: delete and save buttons and two text fields. inflate
 * builds the tree from R.layout.activity_edit_room and passes it to bind. bind finds each view by
 * id and throws a NullPointerException naming the first absent one, so any returned instance has
 * all four fields non-null.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityEditRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnDelete;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final EditText etCount;

  @NonNull
  public final EditText etRoomName;

  /**
   * Private, so an instance exists only after bind has found all four views.
   */
  private ActivityEditRoomBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnDelete, @NonNull QMUIRoundButton btnSave,
      @NonNull EditText etCount, @NonNull EditText etRoomName) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.etCount = etCount;
    this.etRoomName = etRoomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is unattached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_edit_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditRoomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // btnDelete is checked first, so a layout missing both buttons reports btnDelete.
      id = R.id.btnDelete;
      QMUIRoundButton btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSave;
      QMUIRoundButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etCount;
      EditText etCount = rootView.findViewById(id);
      if (etCount == null) {
        break missingId;
      }

      id = R.id.etRoomName;
      EditText etRoomName = rootView.findViewById(id);
      if (etRoomName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityEditRoomBinding((LinearLayout) rootView, btnDelete, btnSave, etCount,
          etRoomName);
    }
    // id holds the failed lookup; for example, a missing etCount is reported even when etRoomName
    // is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
