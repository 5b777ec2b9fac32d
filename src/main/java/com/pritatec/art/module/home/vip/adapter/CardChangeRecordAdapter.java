/*
 * Binds card change records to list rows, choosing each row's title, icon and side panel by the
 * record's changeType code, and its balance line by its cardType. Every bind first resets the
 * shared views and then applies per-type overrides, so a reused holder shows only the current
 * record. Leave entries are drawn into a container in each row, using item_leave views from one
 * pool kept for the whole adapter. On a rebind, the row's old children move into the pool, and new
 * entries take views back out before any are inflated. Tapping the right panel opens
 * VipCardInfoEditActivity with the record that was tagged on that panel during binding.
 */
package com.pritatec.art.module.home.vip.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CardChangeRecordBean;
import com.pritatec.art.module.home.vip.VipCardInfoEditActivity;
import com.pritatec.art.utils.StringUtil;

import java.util.ArrayList;

/**
 * Also acts as the click listener for every row's right panel, so one instance handles all taps
 * and finds the record through the view tag.
 */
public class CardChangeRecordAdapter extends BaseQuickAdapter<CardChangeRecordBean, BaseViewHolder> implements View.OnClickListener{

    public CardChangeRecordAdapter(){
        super(R.layout.item_card_change_record);
    }

    /**
     * Pool of detached leave rows shared by all holders. It grows when a row with leave children
     * is rebound and shrinks as getLeaveLayout hands views out, so after each bind a view sits
     * either here or in one row's container, never both.
     */
    ArrayList<View> leaveLayoutArray = new ArrayList<View>();

    @Override
    protected void convert(BaseViewHolder helper, CardChangeRecordBean item) {
        // changeType picks the title. Type 7 shows the old and new card names, 10 the date
        // explanation, 1 the card with its validity, 4 the stop start date, and 5 the total
        // stopped days. Any other type shows the card name with changeTypeStr. changeType is
        // dereferenced here, so it must not be null.
        if (item.changeType.equals("7")) {
            helper.setText(R.id.tv_card_name_type, item.changeCardName + " -> " + item.cardName);
        } else if (item.changeType.equals("10")) {
            helper.setText(R.id.tv_card_name_type, item.dateExplain);
        } else if (item.changeType.equals("1")) {
            // sValidTermOption "1" means days and every other value means months; for example,
            // sValidTermNum "3" with option "2" gives "cardName（有效期3个月）".
            String typeStr = "天";
            if (!item.sValidTermOption.equals("1")) {
                typeStr = "个月";
            }
            helper.setText(R.id.tv_card_name_type, item.cardName + "（有效期" + item.sValidTermNum + typeStr + "）");
        } else if (item.changeType.equals("4")) {
            helper.setText(R.id.tv_card_name_type, item.cardName + " 停卡日期：" + item.stopStartDate);
        } else if (item.changeType.equals("5")) {
            helper.setText(R.id.tv_card_name_type, item.cardName + " 共停卡" + item.stopDayNum + "天");
        } else {
            helper.setText(R.id.tv_card_name_type, item.cardName + "  " + item.changeTypeStr);
        }
        helper.setText(R.id.tv_place_name, "备注：" + item.remark);
        helper.setText(R.id.tv_name_date, item.operateTrueName + "  " + item.createDate);


        helper.setText(R.id.tv_price, "￥" + item.paidMoney);

        // Only types 1, 6 and 7 award points. point decides whether the point label and the right
        // panel are visible, and the label text is set here only for those types.
        boolean point = false;
        if (item.changeType.equals("1")|| item.changeType.equals("6") || item.changeType.equals("7")) {
            point = true;
            helper.setText(R.id.tv_point, "+" + item.givePoint + "积分");
        }
        // Every visibility, and the detail text and background that type 9 sets, is reset before the
        // per-type branches because holders are reused. Without the reset, a row would keep the
        // layout of whichever record it showed before.
        helper.setGone(R.id.tv_point, point);
        helper.setGone(R.id.layout_right, point);
        helper.setGone(R.id.tv_valid, false);
        helper.setGone(R.id.tv_detial, true);
        helper.setText(R.id.tv_detial, "");
        helper.setBackgroundRes(R.id.tv_detial, 0);
        // Type 9 shows the right panel, puts the remark in the point slot and feeTotal in the
        // price, and shows paymentName on a white background, overriding the reset values.
        if (item.changeType.equals("9")) {
            helper.setGone(R.id.layout_right, true);
            helper.setGone(R.id.tv_point, true);
            helper.setText(R.id.tv_point, item.remark);
            helper.setGone(R.id.tv_price, true);
            helper.setGone(R.id.tv_detial, true);
            helper.setText(R.id.tv_price, item.feeTotal);
            helper.setText(R.id.tv_detial, item.paymentName);
            helper.setBackgroundRes(R.id.tv_detial, R.color.white);
        } else if (item.changeType.equals("6")){
            if(item.cardType.equals("1")) {
                helper.setGone(R.id.tv_valid, true);
                helper.setText(R.id.tv_valid, "续卡后余额" + item.validValue + "次");
            } else if(item.cardType.equals("3")) {
                helper.setGone(R.id.tv_valid, true);
                helper.setText(R.id.tv_valid, "续卡后余额" + item.validValue + "元");
            }
        } else if (item.changeType.equals("7")){
            if(item.cardType.equals("1")) {
                helper.setGone(R.id.tv_valid, true);
                helper.setText(R.id.tv_valid, "升级后余额" + item.validValue + "次");
            } else if(item.cardType.equals("3")) {
                helper.setGone(R.id.tv_valid, true);
                helper.setText(R.id.tv_valid, "升级后余额" + item.validValue + "元");
            }
        }else if (item.changeType.equals("3")){
            helper.setGone(R.id.layout_right, true);
            helper.setGone(R.id.tv_detial, false);
            helper.setText(R.id.tv_place_name, "备注：" + item.remark);
            helper.setGone(R.id.tv_point, true);
            helper.setText(R.id.tv_point, item.leaveStartDate+" 至 "+item.leaveEndDate);
            helper.setText(R.id.tv_price, "¥" + item.feeTotal);
        }
        // Status icon per changeType. There is no default branch, so a code outside 1 to 10 keeps
        // whatever icon the holder last displayed.
        switch (item.changeType){
            case "1":
                helper.setImageResource(R.id.iv_statu, R.drawable.faka_s);
                break;
            case "2":
                helper.setImageResource(R.id.iv_statu, R.drawable.kaika_s);
                break;
            case "3":
                helper.setImageResource(R.id.iv_statu, R.drawable.qingjia_s);
                break;
            case "4":
                helper.setImageResource(R.id.iv_statu, R.drawable.yitangka_s);
                break;
            case "5":
                helper.setImageResource(R.id.iv_statu, R.drawable.jiechutingka_s);
                break;
            case "6":
                helper.setImageResource(R.id.iv_statu, R.drawable.xuka_s);
                break;
            case "7":
                helper.setImageResource(R.id.iv_statu, R.drawable.kashengji_s);
                break;
            case "8":
                helper.setImageResource(R.id.iv_statu, R.drawable.shanchu_s);
                break;
            case "9":
                helper.setImageResource(R.id.iv_statu, R.drawable.yituika_s);
                break;
            case "10":
                helper.setImageResource(R.id.iv_statu, R.drawable.card_change_status_edit);
                break;
        }
        // The record is stored on the panel so onClick can read it back; tag and listener are set
        // on every bind, so a reused panel points at the current record.
        helper.setTag(R.id.layout_right,item);
        helper.getView(R.id.layout_right).setOnClickListener(this);


        // The separator above the leave list is visible only when the record has at least one
        // leave entry.
        helper.setGone(R.id.line,item.leaveList!= null && item.leaveList.size() > 0);

        LinearLayout layout_leave = helper.getView(R.id.layout_leave);
        // Keep the old leave rows for reuse before clearing the container
        if (layout_leave.getChildCount() > 0) {
            for (int i = 0; i < layout_leave.getChildCount(); i++) {
                View view = layout_leave.getChildAt(i);
                leaveLayoutArray.add(view);
            }
            // Children must be detached before any of them goes into a container again, because
            // addView throws IllegalStateException for a view that still has a parent.
            layout_leave.removeAllViews();
        }


        // One leave row is added per entry, in list order, taken from the pool first. A null or
        // empty leaveList leaves the container empty.
        if(item.leaveList !=null && item.leaveList.size()> 0) {
            for (int i = 0; i < item.leaveList.size(); i++) {
                CardChangeRecordBean.LeaveBean bean = item.leaveList.get(i);
                View leaveLayout = getLeaveLayout();
                layout_leave.addView(leaveLayout);
                TextView tv_type = leaveLayout.findViewById(R.id.tv_type);
                TextView tv_date = leaveLayout.findViewById(R.id.tv_date);
                TextView tv_remark = leaveLayout.findViewById(R.id.tv_remark);

                // For example, leaveDayNum 2 yields the suffix "(请假2天)". The date view holds the
                // range on one line and the operator and creation date on the next.
                tv_type.setText(bean.leaveStatusStr+"(请假"+bean.leaveDayNum+"天)");
                tv_date.setText(bean.leaveStartDate+" 至 "+bean.leaveEndDate+"\n"+bean.operateTrueName+" "+bean.createDate);
                tv_remark.setText("备注: "+bean.remark);

                // The divider is hidden on the first leave row and shown on later ones. It is set
                // every time because a pooled view may have come from any position.
                leaveLayout.findViewById(R.id.line_item).setVisibility(i == 0 ? View.GONE :View.VISIBLE);
            }

        }

    }
    /**
     * Takes the oldest pooled view first and inflates item_leave only when the pool is empty.
     * Inflating with a null parent ignores the root's layout_ attributes, so the container's
     * default layout params apply when the view is added.
     */
    private View getLeaveLayout() {
        if (!leaveLayoutArray.isEmpty()) {
            return leaveLayoutArray.remove(0);
        } else {
            return LayoutInflater.from(mContext).inflate(R.layout.item_leave, null);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the CardChangeRecordBean set on layout_right in convert, the only view this
        // listener is attached to.
        CardChangeRecordBean data = (CardChangeRecordBean) v.getTag();

        // The edit screen has to read the record from the KEY_DATA_RECORD extra, where it is
        // stored as a Serializable.
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_DATA_RECORD",data);
        Intent intent = new Intent(mContext, VipCardInfoEditActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);


        String detileMsg = "";
        if (data.changeType.equals("1")) {
            detileMsg = "=====赠送=====\n\n";
            if (!data.cardType.equals("4") && !StringUtil.isEmpty(data.offerValue) && !data.offerValue.equals("0")) {
                String offerValueStr = "元";
                if (data.cardType.equals("1")) {
                    offerValueStr = "次";
                } else if (data.cardType.equals("2")) {
                    offerValueStr = "天";
                }
                detileMsg = detileMsg + "加赠" + data.offerValue + offerValueStr + "\n";
            }
            detileMsg = detileMsg + "=====优惠=====\n\n";
            detileMsg = detileMsg + "原价:¥" + data.priceNum + "\n";
            if (!StringUtil.isEmpty(data.convertPoint) && !data.convertPoint.equals("0")) {
                detileMsg = detileMsg + "抵扣" + data.convertPoint + "积分\n";
            }
            detileMsg = detileMsg + "支付方式:" + data.paymentName + "\n";
            detileMsg = detileMsg + "实付:¥" + data.paidMoney;
            if (data.cardType.equals("1")) {
                detileMsg = detileMsg + "\n\n" + "====实际余额====" + "\n\n" + data.validValue + "次";
            } else if (data.cardType.equals("3")) {
                detileMsg = detileMsg + "\n\n" + "====实际余额====" + "\n\n" + data.validValue + "元";
            } else if (data.cardType.equals("0")) {
                detileMsg = detileMsg + "\n\n" + "====实际余额====" + "\n\n" + data.setmealExplain.replace("#br#", "\n");
            }

        } else if (data.changeType.equals("6")) {
            detileMsg = "=====赠送=====\n\n";
            String offerValueStr = "元";
            if (!data.cardType.equals("4") && !StringUtil.isEmpty(data.offerValue) && !data.offerValue.equals("0")) {
                if (data.cardType.equals("1")) {
                    offerValueStr = "次";
                } else if (data.cardType.equals("2")) {
                    offerValueStr = "天";
                }
                detileMsg = detileMsg + "加赠" + data.offerValue + offerValueStr + "\n\n";
            }
            if (!StringUtil.isEmpty(data.convertValue) && !data.convertValue.equals("0")) {
                detileMsg = detileMsg + "余额折算到新卡" + data.convertValue + offerValueStr + "\n";
            }

            detileMsg = detileMsg + "=====优惠=====\n";
            detileMsg = detileMsg + "原价:¥" + data.priceNum + "\n";
            if (!StringUtil.isEmpty(data.favorableMoney) && !data.favorableMoney.equals("0")) {
                detileMsg = detileMsg + "优惠¥" + data.favorableMoney + "\n";
            }
            if (!StringUtil.isEmpty(data.discountMoney) && !data.discountMoney.equals("0")) {
                detileMsg = detileMsg + "旧卡折价¥" + data.discountMoney + "\n";
            }
            if (!StringUtil.isEmpty(data.convertPoint) && !data.convertPoint.equals("0")) {
                detileMsg = detileMsg + "抵扣" + data.convertPoint + "积分\n";
            }
            detileMsg = detileMsg + "支付方式:" + data.paymentName + "\n";
            detileMsg = detileMsg + "实付:¥" + data.paidMoney;

        }else if (data.changeType.equals("7")){
            detileMsg = "=====赠送=====\n\n";
            String offerValueStr = "元";
            if (!data.cardType.equals("4") && !StringUtil.isEmpty(data.offerValue) && !data.offerValue.equals("0")) {
                if (data.cardType.equals("1")) {
                    offerValueStr = "次";
                } else if (data.cardType.equals("2")) {
                    offerValueStr = "天";
                }
                detileMsg = detileMsg + "加赠" + data.offerValue + offerValueStr + "\n\n";
            }

            if (!StringUtil.isEmpty(data.convertValue) && !data.convertValue.equals("0")) {
                detileMsg = detileMsg + "余额折算到新卡" + data.convertValue  + offerValueStr+ "\n";
            }

            detileMsg = detileMsg + "=====优惠=====\n";
            detileMsg = detileMsg + "原价:¥" + data.priceNum + "\n";
            if (!StringUtil.isEmpty(data.favorableMoney) && !data.favorableMoney.equals("0")) {
                detileMsg = detileMsg + "优惠¥" + data.favorableMoney + "\n";
            }
            if (!StringUtil.isEmpty(data.discountMoney) && !data.discountMoney.equals("0")) {
                detileMsg = detileMsg + "旧卡折价¥" + data.discountMoney + "\n";
            }
            if (!StringUtil.isEmpty(data.convertPoint) && !data.convertPoint.equals("0")) {
                detileMsg = detileMsg + "抵扣" + data.convertPoint + "积分\n";
            }
            detileMsg = detileMsg + "支付方式:" + data.paymentName + "\n";
            detileMsg = detileMsg + "实付:¥" + data.paidMoney;

        }
    }
}
