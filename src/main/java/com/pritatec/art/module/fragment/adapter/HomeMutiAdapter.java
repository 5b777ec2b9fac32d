/*
 * Renders the home function grid from MExpandItem rows of three registered view types: a section
 * header (TOP), an action cell (CENTER) and a bottom row (BOTTOM). Each item's index holds one of
 * the position constants, and RIGHT_ROOM marks an empty filler cell. Action cells are dimmed when
 * the current store lacks the action's permission. homeSetMap flags actions that are marked as not
 * set, and isHome decides whether headers show the search bar.
 */
package com.pritatec.art.module.fragment.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.HomeItemBean;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeMutiAdapter extends BaseMultiItemQuickAdapter<MExpandItem, BaseViewHolder> {

    public static final int TOP = 0;
    public static final int CENTER = 1;
    public static final int BOTTOM = 2;
    /**
     * No layout is registered for this type in the constructor.
     */
    public static final int BOTTOM_ALL = 6;

    /**
     * Values for MExpandItem.index, which describe a cell's position in its row. Only RIGHT_ROOM
     * changes how convert binds a cell.
     */
    public static final int LEFT_ITEM = 1;
    public static final int CENTER_ITEM = 2;
    public static final int CENTER_RIGHT_ITEM = 3;
    public static final int RIGHT_ITEM = 4;
    public static final int RIGHT_ROOM = 5;

    /**
     * Maps an action key to a flag; true shows the tv_no_set marker on that cell. Keys that are
     * absent count as false.
     */
    public Map<String,Boolean> homeSetMap = new HashMap<>();

    public boolean isHome = false;//是否显示搜索栏

    private Context context;

    public HomeMutiAdapter(Context context, List data) {
        super(data);
        this.context = context;
        addItemType(TOP, R.layout.item_home_parent);
        addItemType(CENTER, R.layout.item_home_child_center2);
        addItemType(BOTTOM, R.layout.item_home_room_bottom);
    }

    public void setOnSet(Map<String,Boolean> map){
        this.homeSetMap = map;
    }



    @Override
    protected void convert(BaseViewHolder helper, MExpandItem item) {
        if (helper.getItemViewType() == TOP){
            HomeItemBean parent = (HomeItemBean) item.getData();
            helper.setText(R.id.tv_parent, parent.name);
            helper.addOnClickListener(R.id.layout_search);
            helper.setVisible(R.id.layout_search,isHome);
        }else if (helper.getItemViewType() == CENTER){
            helper.getView(R.id.layout_child);
            // In this adapter library, setGone(id, true) means visible, so a filler cell hides its
            // name and icon.
            helper.setGone(R.id.tv_name , item.index != RIGHT_ROOM);
            helper.setGone(R.id.iv_icon , item.index != RIGHT_ROOM);
            // Both markers are hidden first on every bind, because recycled views may carry them
            // from another action.
            helper.setGone(R.id.tv_no_set , false);
            helper.setGone(R.id.tv_vip , false);
            if (item.index != RIGHT_ROOM){
                HomeItemBean.ActionBean action = (HomeItemBean.ActionBean) item.getData();
                // The containsKey check comes first because unboxing a missing key's null value
                // would throw.
                if (homeSetMap.keySet().contains(action.key)){
                    if (homeSetMap.get(action.key)){
                        helper.setGone(R.id.tv_no_set , true);
                    }
                }
                helper.setText(R.id.tv_name, action.name);
                String image = action.image;
                if (!StringUtil.isEmpty(image)){
                    // The icon is looked up by drawable name at run time. A name with no matching
                    // drawable resolves to id 0.
                    helper.setImageResource(R.id.iv_icon,mContext.getResources().getIdentifier(image,"drawable", mContext.getPackageName()));
                }
                // Cells stay in the grid without permission but are drawn at half opacity, 0.5,
                // instead of 1.0.
                if (MyApplication.placeHasPower(action.key)){
                    helper.setAlpha(R.id.iv_icon ,1.0f);
                    helper.setAlpha(R.id.tv_name ,1.0f);
                }else{
                    helper.setAlpha(R.id.iv_icon ,0.5f);
                    helper.setAlpha(R.id.tv_name ,0.5f);
                }

                // The action key is stored as the view tag for click handlers to read. Filler
                // cells get an empty tag instead.
                helper.setTag(R.id.layout_child , action.key);

                if (item.isLeftBottomCorner){
                    helper.setBackgroundRes(R.id.layout_child,R.drawable.left_corner8_white);
                }
                if (item.isRightBottomCorner){
                    // When both corner flags are set, the right-corner background wins because it
                    // is applied last.
                    helper.setBackgroundRes(R.id.layout_child,R.drawable.right_corner8_white);
                }
            }else{
                helper.setTag(R.id.layout_child , "");
                helper.setBackgroundRes(R.id.layout_child,R.drawable.right_corner8_white);
            }
        } else{
            helper.addOnClickListener(R.id.tv_preview);
        }
    }
}
