/*
 * Binds the item_student_communicate layout and exposes its LinearLayout root with ten children:
 * an edit icon, a rounded teacher avatar, a RecyclerView for images and seven text views. inflate
 * creates the view tree and passes its root to bind. bind looks up each child by id in the listed
 * order before any object is built. The constructor therefore only ever receives non-null views.
 * The fields are final, so one binding stays tied to one inflated tree for its whole life.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemStudentCommunicateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final QMUIRadiusImageView ivTeacherHead;

  /**
   * A nested RecyclerView found by id. The binding only holds the reference; it sets no adapter
   * and no layout manager.
   */
  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvNextTime;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTypeStr;

  @NonNull
  public final TextView tvYear;

  private ItemStudentCommunicateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEdit, @NonNull QMUIRadiusImageView ivTeacherHead,
      @NonNull RecyclerView rvImages, @NonNull TextView tvMonth, @NonNull TextView tvNextTime,
      @NonNull TextView tvRemark, @NonNull TextView tvTeacherName, @NonNull TextView tvTime,
      @NonNull TextView tvTypeStr, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.ivTeacherHead = ivTeacherHead;
    this.rvImages = rvImages;
    this.tvMonth = tvMonth;
    this.tvNextTime = tvNextTime;
    this.tvRemark = tvRemark;
    this.tvTeacherName = tvTeacherName;
    this.tvTime = tvTime;
    this.tvTypeStr = tvTypeStr;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudentCommunicateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudentCommunicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to produce layout params for the root. Attaching is left to
    // the next lines, so root is always the item view that bind expects.
    View root = inflater.inflate(R.layout.item_student_communicate, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudentCommunicateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // With ten lookups, one missing view near the end still costs every earlier search first;
      // finding all ten is the only way to reach the constructor.
      id = R.id.ivEdit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivTeacherHead;
      QMUIRadiusImageView ivTeacherHead = rootView.findViewById(id);
      if (ivTeacherHead == null) {
        break missingId;
      }

      id = R.id.rvImages;
      // The RecyclerView lookup follows the same rule as the others: a wrong-typed view with this
      // id throws ClassCastException, while an absent one breaks to the error path.
      RecyclerView rvImages = rootView.findViewById(id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      TextView tvMonth = rootView.findViewById(id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvNextTime;
      TextView tvNextTime = rootView.findViewById(id);
      if (tvNextTime == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = rootView.findViewById(id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvTeacherName;
      TextView tvTeacherName = rootView.findViewById(id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTypeStr;
      TextView tvTypeStr = rootView.findViewById(id);
      if (tvTypeStr == null) {
        break missingId;
      }

      id = R.id.tvYear;
      TextView tvYear = rootView.findViewById(id);
      if (tvYear == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters exactly. Swapping two TextView
      // arguments would still compile but would wire the wrong views to the fields.
      return new ItemStudentCommunicateBinding((LinearLayout) rootView, ivEdit, ivTeacherHead,
          rvImages, tvMonth, tvNextTime, tvRemark, tvTeacherName, tvTime, tvTypeStr, tvYear);
    }
    // Only a break reaches this line, with id set to the first view not found. For example, if
    // tvRemark is missing, the message names tvRemark and the four later ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
