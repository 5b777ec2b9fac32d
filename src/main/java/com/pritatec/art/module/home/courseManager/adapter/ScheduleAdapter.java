/*
 * Renders a weekly course grid: each list row is one inner list of ScheduleBean, and each row
 * shows seven day columns. Column j is tagged with dateArray[j], and every bean whose scheduleDate
 * equals that date makes the column visible and fills its coach, course, difficulty, duration,
 * avatar and background colour. notifyData must run before rows are drawn, since getView reads
 * both the row lists and dateArray. Tapping a visible column checks the place permission, then
 * opens the detail screen for the bean stored on that column, so the context must be an Activity
 * (a BaseActivity for the message).
 */
package com.pritatec.art.module.home.courseManager.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ScheduleBean;
import com.pritatec.art.module.home.schedule.ScheduleDetialActivity;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.StringUtil;

import java.util.ArrayList;

public class ScheduleAdapter extends BaseAdapter {
	private Context context;
	/**
	 * One inner list per row; its beans are matched to columns by date, not by position.
	 */
	ArrayList<ArrayList<ScheduleBean>> sortScheduleBeanList;
	/**
	 * Needs at least seven non-null entries, because every bind reads indexes 0 to 6 as the dates
	 * of columns 0 to 6.
	 */
	private String[] dateArray;
	/**
	 * Label text put on every column's group label; the label is only shown for beans with
	 * courseType "3".
	 */
	private String smallTag = "小班课";
	public ScheduleAdapter(Context context) {
		super();
		this.context = context;
	}

	public void notifyData(
			ArrayList<ArrayList<ScheduleBean>> sortScheduleBeanList,
			String[] dateArray) {
		// Both references are kept as passed, so later changes to these lists show up on the next
		// redraw.
		this.sortScheduleBeanList = sortScheduleBeanList;
		this.dateArray = dateArray;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Before the first notifyData the list is null, so the adapter reports zero rows and
		// getView is never reached.
		if (sortScheduleBeanList != null) {
			return sortScheduleBeanList.size();
		} else {
			return 0;
		}
	}

	public void setSmallTag(String smallTag){
		this.smallTag = smallTag;
	}
	@Override
	public Object getItem(int i) {
		// Returns the position itself, not the row's bean list.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_schedule, null);

			// The holder caches only the seven columns and their group labels; the per-column text
			// and image views are looked up again on every bind in bindItemData.
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.bindView(sortScheduleBeanList.get(position), convertView);
		return convertView;
	}

	class Holder implements View.OnClickListener {
		public RelativeLayout[] views = new RelativeLayout[7];
		public TextView[] viewGroup = new TextView[7];
		public Holder(View v) {
			views[0] = (RelativeLayout) v.findViewById(R.id.layout_0);
			views[1] = (RelativeLayout) v.findViewById(R.id.layout_1);
			views[2] = (RelativeLayout) v.findViewById(R.id.layout_2);
			views[3] = (RelativeLayout) v.findViewById(R.id.layout_3);
			views[4] = (RelativeLayout) v.findViewById(R.id.layout_4);
			views[5] = (RelativeLayout) v.findViewById(R.id.layout_5);
			views[6] = (RelativeLayout) v.findViewById(R.id.layout_6);

			viewGroup[0] = (TextView) v.findViewById(R.id.tv_group_0);
			viewGroup[1] = (TextView) v.findViewById(R.id.tv_group_1);
			viewGroup[2] = (TextView) v.findViewById(R.id.tv_group_2);
			viewGroup[3] = (TextView) v.findViewById(R.id.tv_group_3);
			viewGroup[4] = (TextView) v.findViewById(R.id.tv_group_4);
			viewGroup[5] = (TextView) v.findViewById(R.id.tv_group_5);
			viewGroup[6] = (TextView) v.findViewById(R.id.tv_group_6);
		}

		public void bindView(ArrayList<ScheduleBean> alserInfoBeans,
				View convertView) {
			// each day column keeps its date under the R.id.icon0 tag key
			for (int j = 0; j < 7; j++) {
				views[j].setTag(R.id.icon0, dateArray[j]);
			}
			// Recycled rows keep the previous row's state, so every column and label is hidden
			// first and only date matches are shown again.
			for (int j = 0; j < 7; j++) {
				views[j].setVisibility(View.GONE);
				views[j].setOnClickListener(this);

				viewGroup[j].setVisibility(View.GONE);
				viewGroup[j].setText(smallTag);
			}
			// Each column scans every bean. If two beans share a date, the later one overwrites
			// the text, colour and click tag, and the group label stays visible if either had
			// courseType "3".
			for (int j = 0; j < 7; j++) {
				for (int i = 0; i < alserInfoBeans.size(); i++) {
					if (((String) views[j].getTag(R.id.icon0))
							.equals(alserInfoBeans.get(i).scheduleDate)) {
						if (alserInfoBeans.get(i).courseType.equals("3")) {
							viewGroup[j].setVisibility(View.VISIBLE);
						}
						views[j].setVisibility(View.VISIBLE);
						// The plain tag now holds the bean for onClick; the date under the keyed
						// tag is kept for the next bind.
						views[j].setTag(alserInfoBeans.get(i));
						bindItemData(j, alserInfoBeans.get(i), convertView);
					}
				}
			}
		}

		/**
		 * i picks which of the seven numbered view sets to fill; an empty coach avatar URL falls
		 * back to the brand logo image.
		 */
		public void bindItemData(Integer i, ScheduleBean infoBeans,
				View convertView) {
			TextView txtName;
			TextView courseName;
			TextView hot;
			TextView txtMin;
			ImageView avaterIcon;
			String coachAvatarUrl = infoBeans.coachAvatarUrl;
			if (StringUtil.isEmpty(coachAvatarUrl)) {
				coachAvatarUrl = MyApplication.getBrand().logoImage;
			}
			switch (i) {
			case 0:
				txtName = (TextView) convertView.findViewById(R.id.tv0_coach);
				txtName.setText(infoBeans.coachTrueName);
				courseName = (TextView) convertView.findViewById(R.id.tv0_course);
				courseName.setText(infoBeans.courseName);
				hot = (TextView) convertView.findViewById(R.id.tv0_start);
				hot.setText(getStarStr(infoBeans.courseDifficult));
				txtMin = (TextView) convertView.findViewById(R.id.tv_min0);
				// For example, a lessonTime of 45 is shown as "45min".
				txtMin.setText(infoBeans.lessonTime + "min");
				avaterIcon = (ImageView) convertView.findViewById(R.id.icon0);
				ImageLoaderManager.loadImage(context,
						coachAvatarUrl, avaterIcon);
				break;
			case 1:
				txtName = (TextView) convertView.findViewById(R.id.tv1_coach);
				txtName.setText(infoBeans.coachTrueName);
				courseName = (TextView) convertView.findViewById(R.id.tv1_course);
				courseName.setText(infoBeans.courseName);
				hot = (TextView) convertView.findViewById(R.id.tv1_start);
				hot.setText(getStarStr(infoBeans.courseDifficult));
				txtMin = (TextView) convertView.findViewById(R.id.tv_min1);
				txtMin.setText(infoBeans.lessonTime + "min");
				avaterIcon = (ImageView) convertView.findViewById(R.id.icon1);
				ImageLoaderManager.loadImage(context,
						coachAvatarUrl, avaterIcon);
				break;
			case 2:
				txtName = (TextView) convertView.findViewById(R.id.tv2_coach);
				txtName.setText(infoBeans.coachTrueName);
				courseName = (TextView) convertView.findViewById(R.id.tv2_course);
				courseName.setText(infoBeans.courseName);
				hot = (TextView) convertView.findViewById(R.id.tv2_start);
				hot.setText(getStarStr(infoBeans.courseDifficult));
				txtMin = (TextView) convertView.findViewById(R.id.tv_min2);
				txtMin.setText(infoBeans.lessonTime + "min");
				avaterIcon = (ImageView) convertView.findViewById(R.id.icon2);
				ImageLoaderManager.loadImage(context,
						coachAvatarUrl, avaterIcon);
				break;
			case 3:
				txtName = (TextView) convertView.findViewById(R.id.tv3_coach);
				txtName.setText(infoBeans.coachTrueName);
				courseName = (TextView) convertView.findViewById(R.id.tv3_course);
				courseName.setText(infoBeans.courseName);
				hot = (TextView) convertView.findViewById(R.id.tv3_start);
				hot.setText(getStarStr(infoBeans.courseDifficult));
				txtMin = (TextView) convertView.findViewById(R.id.tv_min3);
				txtMin.setText(infoBeans.lessonTime + "min");
				avaterIcon = (ImageView) convertView.findViewById(R.id.icon3);
				ImageLoaderManager.loadImage(context,
						coachAvatarUrl, avaterIcon);
				break;
			case 4:
				txtName = (TextView) convertView.findViewById(R.id.tv4_coach);
				txtName.setText(infoBeans.coachTrueName);
				courseName = (TextView) convertView.findViewById(R.id.tv4_course);
				courseName.setText(infoBeans.courseName);
				hot = (TextView) convertView.findViewById(R.id.tv4_start);
				hot.setText(getStarStr(infoBeans.courseDifficult));
				txtMin = (TextView) convertView.findViewById(R.id.tv_min4);
				txtMin.setText(infoBeans.lessonTime + "min");
				avaterIcon = (ImageView) convertView.findViewById(R.id.icon4);
				ImageLoaderManager.loadImage(context,
						coachAvatarUrl, avaterIcon);
				break;
			case 5:
				txtName = (TextView) convertView.findViewById(R.id.tv5_coach);
				txtName.setText(infoBeans.coachTrueName);
				courseName = (TextView) convertView.findViewById(R.id.tv5_course);
				courseName.setText(infoBeans.courseName);
				hot = (TextView) convertView.findViewById(R.id.tv5_start);
				hot.setText(getStarStr(infoBeans.courseDifficult));
				txtMin = (TextView) convertView.findViewById(R.id.tv_min5);
				txtMin.setText(infoBeans.lessonTime + "min");
				avaterIcon = (ImageView) convertView.findViewById(R.id.icon5);
				ImageLoaderManager.loadImage(context,
						coachAvatarUrl, avaterIcon);
				break;
			case 6:
				txtName = (TextView) convertView.findViewById(R.id.tv6_coach);
				txtName.setText(infoBeans.coachTrueName);
				courseName = (TextView) convertView.findViewById(R.id.tv6_course);
				courseName.setText(infoBeans.courseName);
				hot = (TextView) convertView.findViewById(R.id.tv6_start);
				hot.setText(getStarStr(infoBeans.courseDifficult));
				txtMin = (TextView) convertView.findViewById(R.id.tv_min6);
				txtMin.setText(infoBeans.lessonTime + "min");
				avaterIcon = (ImageView) convertView.findViewById(R.id.icon6);
				ImageLoaderManager.loadImage(context,
						coachAvatarUrl, avaterIcon);
				break;
				default:
					break;
			}
			try {
				String color = infoBeans.courseColor;
				// A colour stored without the hash is prefixed, so "FF8800" becomes "#FF8800"
				// before parsing.
				if (!color.startsWith("#")) {
					color = "#" + infoBeans.courseColor;
				}
				GradientDrawable drawable = new GradientDrawable();
				drawable.setCornerRadius(8);
				// If the value cannot be parsed, the exception is swallowed and the column keeps
				// whatever background it had, possibly one from a recycled row.
				drawable.setColor(Color.parseColor(color));
				views[i].setBackground(drawable);
			} catch (Exception e) {
			}
		}

		@Override
		public void onClick(View v) {
			// Without the "courses_arranging" power, only a message is shown and nothing opens.
			if(!MyApplication.placeHasPower("courses_arranging")){
				((BaseActivity)ScheduleAdapter.this.context).showMsg("权限不足");
				return;
			}
			// The tag is the bean set in bindView; hidden columns cannot be tapped, so only
			// matched columns reach this point.
			ScheduleBean bean = (ScheduleBean) v.getTag();
			Intent intent = new Intent(ScheduleAdapter.this.context,
					ScheduleDetialActivity.class);
			intent.putExtra("bean", bean);
			((Activity) ScheduleAdapter.this.context).startActivityForResult(intent, 10);
		}
	}

	/**
	 * Values "1" to "4" give that many filled stars out of five; any other value, such as "5" or
	 * "0", gives five filled stars.
	 */
	private String getStarStr(String diff) {
		if (diff.equals("1")) {
			return "★☆☆☆☆";
		} else if (diff.equals("2")) {
			return "★★☆☆☆";
		} else if (diff.equals("3")) {
			return "★★★☆☆";
		} else if (diff.equals("4")) {
			return "★★★★☆";
		} else {
			return "★★★★★";
		}
	}
}
