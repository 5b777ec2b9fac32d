/*
 * Binds the activity_course_detail_v2 layout: a QMUIRoundButton, three TextViews whose IDs begin
 * with btn, two RecyclerViews, a course-name TextView and the included top bar wrapped in
 * LayoutNavigationTopBinding. Creation always passes through bind, which fills every field or
 * throws naming the first missing ID. Code holding an instance can therefore use each field
 * without null checks.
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityCourseDetailV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnBuyCourse;

  /**
   * Typed and looked up as a TextView although its name starts with btn; the same holds for
   * btnCourseStatus and btnCourseType. The layout must keep them TextView subclasses, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView btnCourseExplain;

  @NonNull
  public final TextView btnCourseStatus;

  @NonNull
  public final TextView btnCourseType;

  @NonNull
  public final RecyclerView rvCourseCharge;

  @NonNull
  public final RecyclerView rvImageList;

  /**
   * The included layout is found under R.id.topbar, all lowercase, unlike the R.id.topBar used by
   * ActivityCourseConsumeStatisticsBinding and ActivityCourseListV2Binding, so the include in this
   * layout must keep that exact ID.
   */
  @NonNull
  public final LayoutNavigationTopBinding topbar;

  @NonNull
  public final TextView tvCourseName;

  private ActivityCourseDetailV2Binding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnBuyCourse, @NonNull TextView btnCourseExplain,
      @NonNull TextView btnCourseStatus, @NonNull TextView btnCourseType,
      @NonNull RecyclerView rvCourseCharge, @NonNull RecyclerView rvImageList,
      @NonNull LayoutNavigationTopBinding topbar, @NonNull TextView tvCourseName) {
    this.rootView = rootView;
    this.btnBuyCourse = btnBuyCourse;
    this.btnCourseExplain = btnCourseExplain;
    this.btnCourseStatus = btnCourseStatus;
    this.btnCourseType = btnCourseType;
    this.rvCourseCharge = rvCourseCharge;
    this.rvImageList = rvImageList;
    this.topbar = topbar;
    this.tvCourseName = tvCourseName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseDetailV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseDetailV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the return value is this layout's root, then attaches by hand
    // when asked; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_course_detail_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseDetailV2Binding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // With eight lookups, a layout lacking both rvImageList and tvCourseName fails on rvImageList
    // alone, since the break leaves the block at the first null and later IDs are never checked.
    missingId: {
      id = R.id.btnBuyCourse;
      QMUIRoundButton btnBuyCourse = rootView.findViewById(id);
      if (btnBuyCourse == null) {
        break missingId;
      }

      id = R.id.btnCourseExplain;
      TextView btnCourseExplain = rootView.findViewById(id);
      if (btnCourseExplain == null) {
        break missingId;
      }

      id = R.id.btnCourseStatus;
      TextView btnCourseStatus = rootView.findViewById(id);
      if (btnCourseStatus == null) {
        break missingId;
      }

      id = R.id.btnCourseType;
      TextView btnCourseType = rootView.findViewById(id);
      if (btnCourseType == null) {
        break missingId;
      }

      id = R.id.rvCourseCharge;
      RecyclerView rvCourseCharge = rootView.findViewById(id);
      if (rvCourseCharge == null) {
        break missingId;
      }

      id = R.id.rvImageList;
      RecyclerView rvImageList = rootView.findViewById(id);
      if (rvImageList == null) {
        break missingId;
      }

      id = R.id.topbar;
      View topbar = rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }
      LayoutNavigationTopBinding binding_topbar = LayoutNavigationTopBinding.bind(topbar);

      id = R.id.tvCourseName;
      TextView tvCourseName = rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      return new ActivityCourseDetailV2Binding((LinearLayout) rootView, btnBuyCourse,
          btnCourseExplain, btnCourseStatus, btnCourseType, rvCourseCharge, rvImageList,
          binding_topbar, tvCourseName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
