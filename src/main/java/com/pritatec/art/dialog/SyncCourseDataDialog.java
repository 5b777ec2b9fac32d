/*
 * Centered XPopup popup that lists courses, each with a selection mark, and lets the user confirm
 * a subset or cancel. The adapter owns the selected list, which starts with every passed course
 * selected; tapping a row toggles that course and redraws the list. onCreate wires the list and
 * both buttons when the popup builds its content. Submit passes the selection to the listener only
 * when it is non-empty; otherwise it shows a toast and stays open. showDialog wraps this instance
 * in an XPopup with fixed options.
 */
package com.pritatec.art.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.pritatec.art.R;
import com.pritatec.art.customview.Divider;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SyncCourseDataDialog extends CenterPopupView {
    private OnSelectedListener onSelectedListener;
    private RecyclerView rv_cs_list;
    private TextView btnCancel, btnSubmit;
    private SyncCourseDataAdapter mSyncCourseDataAdapter;

    public SyncCourseDataDialog(Context context, List<CourseData> courseDataList) {
        super(context);
        // The adapter is built here so it already exists when onCreate attaches it to the list.
        this.mSyncCourseDataAdapter = new SyncCourseDataAdapter(courseDataList);
    }

    /**
     * Optional; with no listener both buttons still dismiss, and submit still rejects an empty
     * selection.
     */
    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        rv_cs_list = findViewById(R.id.rv_cs_list);
        rv_cs_list.setAdapter(mSyncCourseDataAdapter);
        rv_cs_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_cs_list.addItemDecoration(
                Divider.builder()
                        .height(1)
                        .color(getResources().getColor(R.color.colorLine))
                        .build());

        btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(v -> {
            if (onSelectedListener != null) {
                onSelectedListener.onCancal();
            }
            dismiss();
        });

        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(v -> {
            // The listener receives the adapter's own list object, not a copy.
            List<CourseData> selectedList = mSyncCourseDataAdapter.getSelectedList();
            if (ObjectUtils.isEmpty(selectedList)) {
                ToastUtils.showShort("请选择需要绑定的课程");
                return;
            }
            if (onSelectedListener != null) {
                onSelectedListener.onSelected(selectedList);
            }
            dismiss();
        });
    }

    /**
     * Width is capped at 70% of the app screen width, for example 1080 px gives 756. Outside taps
     * are ignored, so only the two buttons close it.
     */
    public void showDialog() {
        new XPopup.Builder(getContext())
                .autoOpenSoftInput(false)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .maxWidth((int) (ScreenUtils.getAppScreenWidth() * 0.7f))
                .dismissOnTouchOutside(false)
                .asCustom(this)
                .show();
    }

    /**
     * This layout must contain rv_cs_list, btnCancel and btnSubmit, which onCreate looks up by id.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_create_staff_success;
    }

    /**
     * onSelected receives a non-empty selection; onCancal runs before the popup closes on cancel.
     */
    public interface OnSelectedListener {
        void onSelected(List<CourseData> data);

        void onCancal();
    }

    public static class SyncCourseDataAdapter extends BaseQuickAdapter<CourseData, BaseViewHolder> {

        /**
         * Membership checks use CourseData equality by name and courseTypes, not identity.
         */
        private List<CourseData> selectedList = new ArrayList<>();

        /**
         * Every passed course starts selected. Null or empty data leaves the selection empty.
         */
        public SyncCourseDataAdapter(List<CourseData> data) {
            super(R.layout.item_select_sync_course_data, data);
            if (ObjectUtils.isNotEmpty(data)) {
                selectedList.clear();
                selectedList.addAll(data);
                notifyDataSetChanged();
            }
        }

        public List<CourseData> getSelectedList() {
            return selectedList;
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseData item) {
            helper.setText(R.id.tv_name, item.name);
            ImageView imageView = helper.getView(R.id.iv_selected_state);
            if (selectedList.contains(item)) {
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }

            // The click listener is reattached on each bind. A tap toggles membership and redraws
            // every row, so the mark follows the selected list. Because equality is by value, two
            // courses with the same name and types toggle together.
            helper.itemView.setOnClickListener(v -> {
                if (selectedList.contains(item)) {
                    selectedList.remove(item);
                } else {
                    selectedList.add(item);
                }
                notifyDataSetChanged();
            });
        }
    }


    public static class CourseData {
        public String name;
        public String courseTypes;


        public CourseData(String name, String courseTypes) {
            this.name = name;
            this.courseTypes = courseTypes;
        }

        /**
         * Two courses are equal when both name and courseTypes match, with null equal to null;
         * hashCode uses the same two fields.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CourseData that = (CourseData) o;
            return Objects.equals(name, that.name) &&
                    Objects.equals(courseTypes, that.courseTypes);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, courseTypes);
        }
    }
}
