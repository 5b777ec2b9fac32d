/*
 * Binds fragment_consume_statistics to twenty-one typed view fields plus its LinearLayout root. By
 * name, the fields pair a circular progress bar, a StatisticsDateRg and a "More" LinearLayout for
 * each of attendance, course consumption and renewal, alongside eleven TextViews and a refresh
 * layout. inflate creates the tree and passes its root to bind. bind checks every ID in field
 * order and throws on the first one missing. Unlike the list screens, this refresh layout is found
 * under R.id.refreshLayout, not R.id.refresh_layout.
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

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.pritatec.art.R;
import com.pritatec.art.module.yxl.statistics.StatisticsDateRg;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentConsumeStatisticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind only locates the three progress bars; nothing in this class sets their progress or range.
   */
  @NonNull
  public final CircularProgressBar cpbAttendanceRate;

  @NonNull
  public final CircularProgressBar cpbCourseConsumeRate;

  @NonNull
  public final CircularProgressBar cpbRenewalRate;

  @NonNull
  public final LinearLayout llAttendanceMore;

  @NonNull
  public final LinearLayout llConsumeCourseMore;

  @NonNull
  public final LinearLayout llRenewalMore;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The StatisticsDateRg fields are looked up by ID like any other view. If an element with one of
   * these IDs has a different class, bind fails with ClassCastException at the typed assignment,
   * not with the missing-ID NullPointerException.
   */
  @NonNull
  public final StatisticsDateRg rgAttendance;

  @NonNull
  public final StatisticsDateRg rgConsumeCourse;

  @NonNull
  public final StatisticsDateRg rgRenewal;

  /**
   * Fields are declared, passed and looked up in alphabetical order: cpb, ll, refresh, rg, then
   * tv. The TextViews therefore do not follow the three sections.
   */
  @NonNull
  public final TextView tvCourseConsumeRate;

  @NonNull
  public final TextView tvFactCourseConsume;

  @NonNull
  public final TextView tvLeaveNumTotal;

  @NonNull
  public final TextView tvPlanCourseConsume;

  @NonNull
  public final TextView tvRenewalDone;

  @NonNull
  public final TextView tvRenewalRate;

  @NonNull
  public final TextView tvRenewalWill;

  @NonNull
  public final TextView tvReserveNumTotal;

  @NonNull
  public final TextView tvSignNumTotal;

  @NonNull
  public final TextView tvSignRate;

  @NonNull
  public final TextView tvUnsignedCourseConsume;

  /**
   * The constructor is private, so instances come only from bind, which has already null-checked
   * every argument. Arguments must keep the field order: many share a type, so two swapped
   * TextViews would compile and then show data in the wrong place.
   */
  private FragmentConsumeStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull CircularProgressBar cpbAttendanceRate,
      @NonNull CircularProgressBar cpbCourseConsumeRate,
      @NonNull CircularProgressBar cpbRenewalRate, @NonNull LinearLayout llAttendanceMore,
      @NonNull LinearLayout llConsumeCourseMore, @NonNull LinearLayout llRenewalMore,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull StatisticsDateRg rgAttendance,
      @NonNull StatisticsDateRg rgConsumeCourse, @NonNull StatisticsDateRg rgRenewal,
      @NonNull TextView tvCourseConsumeRate, @NonNull TextView tvFactCourseConsume,
      @NonNull TextView tvLeaveNumTotal, @NonNull TextView tvPlanCourseConsume,
      @NonNull TextView tvRenewalDone, @NonNull TextView tvRenewalRate,
      @NonNull TextView tvRenewalWill, @NonNull TextView tvReserveNumTotal,
      @NonNull TextView tvSignNumTotal, @NonNull TextView tvSignRate,
      @NonNull TextView tvUnsignedCourseConsume) {
    this.rootView = rootView;
    this.cpbAttendanceRate = cpbAttendanceRate;
    this.cpbCourseConsumeRate = cpbCourseConsumeRate;
    this.cpbRenewalRate = cpbRenewalRate;
    this.llAttendanceMore = llAttendanceMore;
    this.llConsumeCourseMore = llConsumeCourseMore;
    this.llRenewalMore = llRenewalMore;
    this.refreshLayout = refreshLayout;
    this.rgAttendance = rgAttendance;
    this.rgConsumeCourse = rgConsumeCourse;
    this.rgRenewal = rgRenewal;
    this.tvCourseConsumeRate = tvCourseConsumeRate;
    this.tvFactCourseConsume = tvFactCourseConsume;
    this.tvLeaveNumTotal = tvLeaveNumTotal;
    this.tvPlanCourseConsume = tvPlanCourseConsume;
    this.tvRenewalDone = tvRenewalDone;
    this.tvRenewalRate = tvRenewalRate;
    this.tvRenewalWill = tvRenewalWill;
    this.tvReserveNumTotal = tvReserveNumTotal;
    this.tvSignNumTotal = tvSignNumTotal;
    this.tvSignRate = tvSignRate;
    this.tvUnsignedCourseConsume = tvUnsignedCourseConsume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsumeStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsumeStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation. With attachToParent true, the new root becomes
    // the last child of parent, and the binding still wraps the inflated root rather than parent.
    View root = inflater.inflate(R.layout.fragment_consume_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsumeStatisticsBinding bind(@NonNull View rootView) {
    // id is reassigned before each of the twenty-one lookups, so the code after the block knows
    // which one failed. Example: if only tvRenewalRate is absent, the lookups from
    // cpbAttendanceRate through tvRenewalDone succeed, id becomes R.id.tvRenewalRate, and the
    // exception names that resource.
    int id;
    missingId: {
      id = R.id.cpbAttendanceRate;
      CircularProgressBar cpbAttendanceRate = rootView.findViewById(id);
      if (cpbAttendanceRate == null) {
        break missingId;
      }

      id = R.id.cpbCourseConsumeRate;
      CircularProgressBar cpbCourseConsumeRate = rootView.findViewById(id);
      if (cpbCourseConsumeRate == null) {
        break missingId;
      }

      id = R.id.cpbRenewalRate;
      CircularProgressBar cpbRenewalRate = rootView.findViewById(id);
      if (cpbRenewalRate == null) {
        break missingId;
      }

      id = R.id.llAttendanceMore;
      LinearLayout llAttendanceMore = rootView.findViewById(id);
      if (llAttendanceMore == null) {
        break missingId;
      }

      id = R.id.llConsumeCourseMore;
      LinearLayout llConsumeCourseMore = rootView.findViewById(id);
      if (llConsumeCourseMore == null) {
        break missingId;
      }

      id = R.id.llRenewalMore;
      LinearLayout llRenewalMore = rootView.findViewById(id);
      if (llRenewalMore == null) {
        break missingId;
      }

      // This layout uses the camel-case ID refreshLayout. If the XML used refresh_layout, as the
      // list screens do, this lookup would return null and bind would throw.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rgAttendance;
      StatisticsDateRg rgAttendance = rootView.findViewById(id);
      if (rgAttendance == null) {
        break missingId;
      }

      id = R.id.rgConsumeCourse;
      StatisticsDateRg rgConsumeCourse = rootView.findViewById(id);
      if (rgConsumeCourse == null) {
        break missingId;
      }

      id = R.id.rgRenewal;
      StatisticsDateRg rgRenewal = rootView.findViewById(id);
      if (rgRenewal == null) {
        break missingId;
      }

      id = R.id.tvCourseConsumeRate;
      TextView tvCourseConsumeRate = rootView.findViewById(id);
      if (tvCourseConsumeRate == null) {
        break missingId;
      }

      id = R.id.tvFactCourseConsume;
      TextView tvFactCourseConsume = rootView.findViewById(id);
      if (tvFactCourseConsume == null) {
        break missingId;
      }

      id = R.id.tvLeaveNumTotal;
      TextView tvLeaveNumTotal = rootView.findViewById(id);
      if (tvLeaveNumTotal == null) {
        break missingId;
      }

      id = R.id.tvPlanCourseConsume;
      TextView tvPlanCourseConsume = rootView.findViewById(id);
      if (tvPlanCourseConsume == null) {
        break missingId;
      }

      id = R.id.tvRenewalDone;
      TextView tvRenewalDone = rootView.findViewById(id);
      if (tvRenewalDone == null) {
        break missingId;
      }

      id = R.id.tvRenewalRate;
      TextView tvRenewalRate = rootView.findViewById(id);
      if (tvRenewalRate == null) {
        break missingId;
      }

      id = R.id.tvRenewalWill;
      TextView tvRenewalWill = rootView.findViewById(id);
      if (tvRenewalWill == null) {
        break missingId;
      }

      id = R.id.tvReserveNumTotal;
      TextView tvReserveNumTotal = rootView.findViewById(id);
      if (tvReserveNumTotal == null) {
        break missingId;
      }

      id = R.id.tvSignNumTotal;
      TextView tvSignNumTotal = rootView.findViewById(id);
      if (tvSignNumTotal == null) {
        break missingId;
      }

      id = R.id.tvSignRate;
      TextView tvSignRate = rootView.findViewById(id);
      if (tvSignRate == null) {
        break missingId;
      }

      id = R.id.tvUnsignedCourseConsume;
      TextView tvUnsignedCourseConsume = rootView.findViewById(id);
      if (tvUnsignedCourseConsume == null) {
        break missingId;
      }

      // The root cast happens only after every lookup passes. A wrong root type therefore surfaces
      // as ClassCastException, never as the missing-ID error.
      return new FragmentConsumeStatisticsBinding((LinearLayout) rootView, cpbAttendanceRate,
          cpbCourseConsumeRate, cpbRenewalRate, llAttendanceMore, llConsumeCourseMore,
          llRenewalMore, refreshLayout, rgAttendance, rgConsumeCourse, rgRenewal,
          tvCourseConsumeRate, tvFactCourseConsume, tvLeaveNumTotal, tvPlanCourseConsume,
          tvRenewalDone, tvRenewalRate, tvRenewalWill, tvReserveNumTotal, tvSignNumTotal,
          tvSignRate, tvUnsignedCourseConsume);
    }
    // This is reached only by break, and the message is built from the resource name of the first
    // absent ID in field order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
