/*
 * Inflates or wraps the item_buy_course layout and exposes thirteen of its views: two MEditText
 * fields, four QMUILinearLayout containers, two plain LinearLayouts, a delete button and four text
 * views. Both inflate overloads pass the inflated root to bind, which looks up every id in turn
 * and hands the results to the private constructor. A binding exists only when all thirteen views
 * are found. getRoot returns the QMUILinearLayout at the top of the layout, so callers get its
 * QMUI type rather than a plain LinearLayout.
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
import com.pritatec.art.customview.MEditText;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ItemBuyCourseBinding implements ViewBinding {
  @NonNull
  private final QMUILinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnDelete;

  @NonNull
  public final MEditText etTotalAmount;

  @NonNull
  public final LinearLayout llCourseCostNum;

  @NonNull
  public final LinearLayout llCustomTime;

  @NonNull
  public final QMUILinearLayout llReducePrice;

  @NonNull
  public final QMUILinearLayout llSelectCourse;

  @NonNull
  public final QMUILinearLayout llWorkEndDate;

  @NonNull
  public final QMUILinearLayout llWorkStartDate;

  /**
   * The view with this id must be an MEditText, like etTotalAmount; bind casts it on assignment,
   * so any other view type there throws ClassCastException.
   */
  @NonNull
  public final MEditText tvCourseCostNum;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvSelectCourse;

  @NonNull
  public final TextView tvWorkEndDate;

  @NonNull
  public final TextView tvWorkStartDate;

  private ItemBuyCourseBinding(@NonNull QMUILinearLayout rootView,
      @NonNull QMUIRoundButton btnDelete, @NonNull MEditText etTotalAmount,
      @NonNull LinearLayout llCourseCostNum, @NonNull LinearLayout llCustomTime,
      @NonNull QMUILinearLayout llReducePrice, @NonNull QMUILinearLayout llSelectCourse,
      @NonNull QMUILinearLayout llWorkEndDate, @NonNull QMUILinearLayout llWorkStartDate,
      @NonNull MEditText tvCourseCostNum, @NonNull TextView tvCourseName,
      @NonNull TextView tvSelectCourse, @NonNull TextView tvWorkEndDate,
      @NonNull TextView tvWorkStartDate) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.etTotalAmount = etTotalAmount;
    this.llCourseCostNum = llCourseCostNum;
    this.llCustomTime = llCustomTime;
    this.llReducePrice = llReducePrice;
    this.llSelectCourse = llSelectCourse;
    this.llWorkEndDate = llWorkEndDate;
    this.llWorkStartDate = llWorkStartDate;
    this.tvCourseCostNum = tvCourseCostNum;
    this.tvCourseName = tvCourseName;
    this.tvSelectCourse = tvSelectCourse;
    this.tvWorkEndDate = tvWorkEndDate;
    this.tvWorkStartDate = tvWorkStartDate;
  }

  @Override
  @NonNull
  public QMUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuyCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped because there is no container to
    // build params from, and the view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBuyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so the inflater only builds
    // layout params from parent and the view is attached once, by the addView below; a true flag
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.item_buy_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuyCourseBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order the fields are declared, so when several ids are absent the error
    // names btnDelete first, then etTotalAmount, and so on.
    missingId: {
      id = R.id.btnDelete;
      // findViewById searches rootView and its descendants, and its generic result is cast to the
      // declared type at assignment.
      QMUIRoundButton btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.etTotalAmount;
      MEditText etTotalAmount = rootView.findViewById(id);
      if (etTotalAmount == null) {
        break missingId;
      }

      id = R.id.llCourseCostNum;
      LinearLayout llCourseCostNum = rootView.findViewById(id);
      if (llCourseCostNum == null) {
        break missingId;
      }

      id = R.id.llCustomTime;
      LinearLayout llCustomTime = rootView.findViewById(id);
      if (llCustomTime == null) {
        break missingId;
      }

      id = R.id.llReducePrice;
      QMUILinearLayout llReducePrice = rootView.findViewById(id);
      if (llReducePrice == null) {
        break missingId;
      }

      id = R.id.llSelectCourse;
      QMUILinearLayout llSelectCourse = rootView.findViewById(id);
      if (llSelectCourse == null) {
        break missingId;
      }

      id = R.id.llWorkEndDate;
      QMUILinearLayout llWorkEndDate = rootView.findViewById(id);
      if (llWorkEndDate == null) {
        break missingId;
      }

      id = R.id.llWorkStartDate;
      QMUILinearLayout llWorkStartDate = rootView.findViewById(id);
      if (llWorkStartDate == null) {
        break missingId;
      }

      id = R.id.tvCourseCostNum;
      MEditText tvCourseCostNum = rootView.findViewById(id);
      if (tvCourseCostNum == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      TextView tvCourseName = rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tvSelectCourse;
      TextView tvSelectCourse = rootView.findViewById(id);
      if (tvSelectCourse == null) {
        break missingId;
      }

      id = R.id.tvWorkEndDate;
      TextView tvWorkEndDate = rootView.findViewById(id);
      if (tvWorkEndDate == null) {
        break missingId;
      }

      id = R.id.tvWorkStartDate;
      TextView tvWorkStartDate = rootView.findViewById(id);
      if (tvWorkStartDate == null) {
        break missingId;
      }

      // Every local is known non-null here; the cast to QMUILinearLayout throws ClassCastException
      // if bind was handed some other kind of root view.
      return new ItemBuyCourseBinding((QMUILinearLayout) rootView, btnDelete, etTotalAmount,
          llCourseCostNum, llCustomTime, llReducePrice, llSelectCourse, llWorkEndDate,
          llWorkStartDate, tvCourseCostNum, tvCourseName, tvSelectCourse, tvWorkEndDate,
          tvWorkStartDate);
    }
    // id still holds the failed lookup, e.g. R.id.llCustomTime when only that view is absent, and
    // getResourceName gives its package:id/llCustomTime name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
