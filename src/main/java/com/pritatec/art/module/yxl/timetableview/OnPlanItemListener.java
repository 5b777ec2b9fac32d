/*
 * Callback that receives the timetable cell whose view was clicked.
 */
package com.pritatec.art.module.yxl.timetableview;

public interface OnPlanItemListener {
  void onItemClick(PlanItemView itemView);
}
