/*
 * Gives typed access to the seven child views of the item_student_class layout, all held in final
 * fields beside its LinearLayout root. inflate creates the tree, attaches it to the parent only
 * when asked, and passes the root to bind. bind resolves the children in a fixed order: two QMUI
 * round buttons, a plain LinearLayout used as a clickable row, a QMUI linear layout and three text
 * views. The first child it cannot find ends binding with a NullPointerException naming that id,
 * so a returned binding always has every field set.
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

public final class ItemStudentClassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnChangeClass;

  /**
   * Declared as a LinearLayout, not a button. Any click handling a caller needs must be set on
   * this layout view.
   */
  @NonNull
  public final LinearLayout btnClassScheduleList;

  @NonNull
  public final QMUIRoundButton btnStatusStart;

  @NonNull
  public final QMUILinearLayout llClassSpread;

  @NonNull
  public final TextView tvClassesName;

  @NonNull
  public final TextView tvJoinDate;

  @NonNull
  public final TextView tvTeacherName;

  private ItemStudentClassBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnChangeClass, @NonNull LinearLayout btnClassScheduleList,
      @NonNull QMUIRoundButton btnStatusStart, @NonNull QMUILinearLayout llClassSpread,
      @NonNull TextView tvClassesName, @NonNull TextView tvJoinDate, @NonNull TextView tvTeacherName) {
    this.rootView = rootView;
    this.btnChangeClass = btnChangeClass;
    this.btnClassScheduleList = btnClassScheduleList;
    this.btnStatusStart = btnStatusStart;
    this.llClassSpread = llClassSpread;
    this.tvClassesName = tvClassesName;
    this.tvJoinDate = tvJoinDate;
    this.tvTeacherName = tvTeacherName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudentClassBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the root has no parent until the caller adds
    // getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudentClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the item root rather than parent. A true
    // attachToParent still needs a non-null parent for the addView on the next lines.
    View root = inflater.inflate(R.layout.item_student_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudentClassBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor's parameters. Each one overwrites id
      // before the call, so a break always leaves id naming the view that was not found.
      id = R.id.btnChangeClass;
      QMUIRoundButton btnChangeClass = rootView.findViewById(id);
      if (btnChangeClass == null) {
        break missingId;
      }

      id = R.id.btnClassScheduleList;
      // The declared type must match the layout's element. If the element with this id is a
      // different class, the assignment throws ClassCastException instead of breaking to the error
      // path.
      LinearLayout btnClassScheduleList = rootView.findViewById(id);
      if (btnClassScheduleList == null) {
        break missingId;
      }

      id = R.id.btnStatusStart;
      QMUIRoundButton btnStatusStart = rootView.findViewById(id);
      if (btnStatusStart == null) {
        break missingId;
      }

      id = R.id.llClassSpread;
      QMUILinearLayout llClassSpread = rootView.findViewById(id);
      if (llClassSpread == null) {
        break missingId;
      }

      id = R.id.tvClassesName;
      TextView tvClassesName = rootView.findViewById(id);
      if (tvClassesName == null) {
        break missingId;
      }

      id = R.id.tvJoinDate;
      TextView tvJoinDate = rootView.findViewById(id);
      if (tvJoinDate == null) {
        break missingId;
      }

      id = R.id.tvTeacherName;
      TextView tvTeacherName = rootView.findViewById(id);
      if (tvTeacherName == null) {
        break missingId;
      }

      // Built only after all seven lookups succeed. The layout's root must also be a LinearLayout,
      // or this cast throws.
      return new ItemStudentClassBinding((LinearLayout) rootView, btnChangeClass,
          btnClassScheduleList, btnStatusStart, llClassSpread, tvClassesName, tvJoinDate,
          tvTeacherName);
    }
    // For example, if the first four views are found but tvClassesName is not, the message names
    // tvClassesName, and tvJoinDate and tvTeacherName are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
