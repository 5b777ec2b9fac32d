/*
 * Binds the work detail layout: a notify button, a teacher avatar and name, title, time and
 * content text, a student count, two RecyclerViews for images and students, two containers and an
 * included navigation bar. The inflate overloads lead to bind, which resolves every child by id in
 * declaration order. It builds the binding only when every child is present and otherwise throws,
 * naming the first absent id. This class sets no adapter or layout manager on either RecyclerView,
 * so the caller must configure both lists.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityWorkDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnNotify;

  /**
   * The view under R.id.ivTeacherHead must be a QMUIRadiusImageView or a subclass; the typed
   * assignment in bind throws ClassCastException for any other class.
   */
  @NonNull
  public final QMUIRadiusImageView ivTeacherHead;

  /**
   * Typed as QMUILinearLayout rather than LinearLayout, so the view under R.id.llWorkDetail must
   * be that class. Changing the layout to a plain LinearLayout makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final QMUILinearLayout llWorkDetail;

  @NonNull
  public final LinearLayout llWorkDetailMenu;

  /**
   * Wraps the included navigation bar in its own binding, so its children are read through this
   * field, not by id.
   */
  @NonNull
  public final LayoutNavigationTopBinding navigationTop;

  @NonNull
  public final RecyclerView rvImageList;

  @NonNull
  public final RecyclerView rvStudentList;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvStudentCount;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ActivityWorkDetailBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnNotify, @NonNull QMUIRadiusImageView ivTeacherHead,
      @NonNull QMUILinearLayout llWorkDetail, @NonNull LinearLayout llWorkDetailMenu,
      @NonNull LayoutNavigationTopBinding navigationTop, @NonNull RecyclerView rvImageList,
      @NonNull RecyclerView rvStudentList, @NonNull TextView tvContent,
      @NonNull TextView tvStudentCount, @NonNull TextView tvTeacherName, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNotify = btnNotify;
    this.ivTeacherHead = ivTeacherHead;
    this.llWorkDetail = llWorkDetail;
    this.llWorkDetailMenu = llWorkDetailMenu;
    this.navigationTop = navigationTop;
    this.rvImageList = rvImageList;
    this.rvStudentList = rvStudentList;
    this.tvContent = tvContent;
    this.tvStudentCount = tvStudentCount;
    this.tvTeacherName = tvTeacherName;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller is responsible for placing getRoot() on
    // screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root, which bind
    // then expects to be a LinearLayout; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_work_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnNotify;
      QMUIRoundButton btnNotify = rootView.findViewById(id);
      if (btnNotify == null) {
        break missingId;
      }

      id = R.id.ivTeacherHead;
      QMUIRadiusImageView ivTeacherHead = rootView.findViewById(id);
      if (ivTeacherHead == null) {
        break missingId;
      }

      id = R.id.llWorkDetail;
      QMUILinearLayout llWorkDetail = rootView.findViewById(id);
      if (llWorkDetail == null) {
        break missingId;
      }

      id = R.id.llWorkDetailMenu;
      LinearLayout llWorkDetailMenu = rootView.findViewById(id);
      if (llWorkDetailMenu == null) {
        break missingId;
      }

      id = R.id.navigationTop;
      // Kept as a plain View because only its binding is stored; the null check must come first,
      // because the nested bind below receives this view.
      View navigationTop = rootView.findViewById(id);
      if (navigationTop == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind leaves this method before the RecyclerViews and
      // text views are checked.
      LayoutNavigationTopBinding binding_navigationTop = LayoutNavigationTopBinding.bind(navigationTop);

      id = R.id.rvImageList;
      RecyclerView rvImageList = rootView.findViewById(id);
      if (rvImageList == null) {
        break missingId;
      }

      id = R.id.rvStudentList;
      RecyclerView rvStudentList = rootView.findViewById(id);
      if (rvStudentList == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvStudentCount;
      TextView tvStudentCount = rootView.findViewById(id);
      if (tvStudentCount == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All twelve children were found; the root cast throws ClassCastException if bind was handed
      // a view whose class is not LinearLayout.
      return new ActivityWorkDetailBinding((LinearLayout) rootView, btnNotify, ivTeacherHead,
          llWorkDetail, llWorkDetailMenu, binding_navigationTop, rvImageList, rvStudentList,
          tvContent, tvStudentCount, tvTeacherName, tvTime, tvTitle);
    }
    // Example message: "Missing required view with ID: com.pritatec.art:id/rvStudentList".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported: if btnNotify and tvTitle are both absent, the lookup
    // stops at btnNotify.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
