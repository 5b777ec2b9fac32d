/*
 * Gives typed access to the activity_timetable layout under a RelativeLayout root. Its seventeen
 * views include an add button, top-bar images, a scroll view, an indicator with its pager, and a
 * group of poster-related images, text and layouts. Both inflate overloads create the layout and
 * pass its root to bind. bind looks up every id in the same order as the fields and stops with an
 * exception at the first one missing. Fields are final and assigned once in the private
 * constructor, and getRoot returns the root the lookups searched.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.pritatec.art.customview.MViewPager;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityTimetableBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; it is a separate view from rlTop, which is a RelativeLayout
   * nested inside it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAdd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivPosterContent;

  @NonNull
  public final ImageView ivPosterLine;

  @NonNull
  public final QMUIRadiusImageView ivPosterLogo;

  @NonNull
  public final ImageView ivPosterTop;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final QMUIRoundLinearLayout layoutHint;

  @NonNull
  public final QMUIRoundLinearLayout layoutPosterContent;

  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * A RelativeLayout found by id below the root; it is not the root itself, which stays reachable
   * only through getRoot.
   */
  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvExportRemark;

  @NonNull
  public final TextView tvPosterTitle;

  /**
   * Typed as a plain View, so any view class with this id is accepted and only the base View API
   * is available.
   */
  @NonNull
  public final View viewLine;

  /**
   * Typed as the project's MViewPager; a standard ViewPager under this id would fail the lookup's
   * cast in bind.
   */
  @NonNull
  public final MViewPager viewPager;

  private ActivityTimetableBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIRoundButton btnAdd, @NonNull ImageView ivBack, @NonNull ImageView ivMenu,
      @NonNull ImageView ivPosterContent, @NonNull ImageView ivPosterLine,
      @NonNull QMUIRadiusImageView ivPosterLogo, @NonNull ImageView ivPosterTop,
      @NonNull ImageView ivQrCode, @NonNull QMUIRoundLinearLayout layoutHint,
      @NonNull QMUIRoundLinearLayout layoutPosterContent, @NonNull MagicIndicator magicIndicator,
      @NonNull RelativeLayout rlTop, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvExportRemark, @NonNull TextView tvPosterTitle, @NonNull View viewLine,
      @NonNull MViewPager viewPager) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.ivBack = ivBack;
    this.ivMenu = ivMenu;
    this.ivPosterContent = ivPosterContent;
    this.ivPosterLine = ivPosterLine;
    this.ivPosterLogo = ivPosterLogo;
    this.ivPosterTop = ivPosterTop;
    this.ivQrCode = ivQrCode;
    this.layoutHint = layoutHint;
    this.layoutPosterContent = layoutPosterContent;
    this.magicIndicator = magicIndicator;
    this.rlTop = rlTop;
    this.scrollView = scrollView;
    this.tvExportRemark = tvExportRemark;
    this.tvPosterTitle = tvPosterTitle;
    this.viewLine = viewLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimetableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for the root's layout params during inflation. Attachment is done
   * manually when attachToParent is true, which with a null parent throws a NullPointerException
   * at parent.addView.
   */
  @NonNull
  public static ActivityTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_timetable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimetableBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any of the seventeen lookups returning null breaks out here. The constructor therefore only
    // ever receives non-null views, matching the NonNull fields.
    missingId: {
      id = R.id.btnAdd;
      // findViewById is generic and casts to this variable's type, so a view of the wrong class
      // under an id throws ClassCastException rather than reaching the missing-view error.
      QMUIRoundButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageView ivMenu = rootView.findViewById(id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ivPosterContent;
      ImageView ivPosterContent = rootView.findViewById(id);
      if (ivPosterContent == null) {
        break missingId;
      }

      id = R.id.ivPosterLine;
      ImageView ivPosterLine = rootView.findViewById(id);
      if (ivPosterLine == null) {
        break missingId;
      }

      id = R.id.ivPosterLogo;
      QMUIRadiusImageView ivPosterLogo = rootView.findViewById(id);
      if (ivPosterLogo == null) {
        break missingId;
      }

      id = R.id.ivPosterTop;
      ImageView ivPosterTop = rootView.findViewById(id);
      if (ivPosterTop == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.layoutHint;
      QMUIRoundLinearLayout layoutHint = rootView.findViewById(id);
      if (layoutHint == null) {
        break missingId;
      }

      id = R.id.layoutPosterContent;
      QMUIRoundLinearLayout layoutPosterContent = rootView.findViewById(id);
      if (layoutPosterContent == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.rlTop;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvExportRemark;
      TextView tvExportRemark = rootView.findViewById(id);
      if (tvExportRemark == null) {
        break missingId;
      }

      id = R.id.tvPosterTitle;
      TextView tvPosterTitle = rootView.findViewById(id);
      if (tvPosterTitle == null) {
        break missingId;
      }

      id = R.id.viewLine;
      // Requested as View, so this lookup can fail only by the id being absent, never by the
      // view's class.
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewPager;
      MViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Runs only after all lookups pass; a root that is not a RelativeLayout fails at this cast
      // with ClassCastException.
      return new ActivityTimetableBinding((RelativeLayout) rootView, btnAdd, ivBack, ivMenu,
          ivPosterContent, ivPosterLine, ivPosterLogo, ivPosterTop, ivQrCode, layoutHint,
          layoutPosterContent, magicIndicator, rlTop, scrollView, tvExportRemark, tvPosterTitle,
          viewLine, viewPager);
    }
    // If scrollView is missing, the twelve lookups from btnAdd through rlTop succeed and id is
    // left at R.id.scrollView. The message then reads with its package:id/scrollView name, and
    // tvExportRemark and later ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
