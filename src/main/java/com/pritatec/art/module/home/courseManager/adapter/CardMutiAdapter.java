/*
 * Shows a list of card rows of four item types and lets the user select cards and enter a
 * per-lesson value for each. `convert` binds the `CardNameBean` name, type label and icon, and
 * colours the amount box from the item's `isSelected` flag and the bean's `feeValue`. The adapter
 * registers itself as its own child-click listener. A tap on `layout_left` flips the row's
 * selection, and a tap on `ed_amout` opens an input dialog. The dialog's callback writes the
 * entered value back into the bean, so the list items are the only store of what was chosen.
 */
package com.pritatec.art.module.home.courseManager.adapter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.CardNameBean;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.customview.DecimalDigitsInputDialog;
import com.pritatec.art.utils.StringUtil;
import com.mylhyl.circledialog.CircleDialog;

import java.util.List;

public class CardMutiAdapter extends BaseMultiItemQuickAdapter<MExpandItem, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    CircleDialog dialog;

    public CardMutiAdapter(List<MExpandItem> data) {
        super(data);
        // Item types 3 and 4 share one layout and differ only in label and icon.
        addItemType(1, R.layout.item_card_cishu);
        addItemType(2, R.layout.item_card_qixian);
        addItemType(3, R.layout.item_card_chuzhi);
        addItemType(4, R.layout.item_card_chuzhi);
        // Without this call `onItemChildClick` would never run, even though `convert` registers
        // child clicks.
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, MExpandItem item) {
        // Every item's payload is cast to `CardNameBean`, so each item handed to this adapter must
        // carry one.
        CardNameBean bean = (CardNameBean) item.getData();
        helper.setText(R.id.tv_card_name, bean.cardName);
        // `setGone` shows the view when the flag is true, so the label, icon and room view appear
        // only for items whose `isTop` is set.
        helper.setGone(R.id.tv_type, item.isTop);
        helper.setGone(R.id.img, item.isTop);
        helper.setGone(R.id.room, item.isTop);
        helper.getView(R.id.layout_left).setSelected(item.isSelected);
        // Both views route to `onItemChildClick`, which tells them apart by view id.
        helper.addOnClickListener(R.id.layout_left, R.id.ed_amout);
        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.tv_type, "次数卡");
                helper.setText(R.id.ed_amout, bean.feeValue);
                // A selected card with no value gets a red frame to flag the missing input. For
                // example, a selected card with an empty `feeValue` is red, while the same card
                // unselected is gray whatever its value.
                if (item.isSelected && StringUtil.isEmpty(bean.feeValue))
                    helper.setBackgroundRes(R.id.ed_amout, R.drawable.shape_roundconer_frame_red_2px);
                else
                    helper.setBackgroundRes(R.id.ed_amout, R.drawable.shape_roundconer_frame_gray_2px);
                helper.setImageResource(R.id.img, R.drawable.card_type_1);
                break;
            // Type 2 binds only its label and icon; the amount box is not set here.
            case 2:
                helper.setText(R.id.tv_type, "期限卡");
                helper.setImageResource(R.id.img, R.drawable.card_type_2);
                break;
            case 3:
                helper.setText(R.id.ed_amout, bean.feeValue);
                helper.setText(R.id.tv_type, "储值卡");
                if (item.isSelected && StringUtil.isEmpty(bean.feeValue))
                    helper.setBackgroundRes(R.id.ed_amout, R.drawable.shape_roundconer_frame_red_2px);
                else
                    helper.setBackgroundRes(R.id.ed_amout, R.drawable.shape_roundconer_frame_gray_2px);
                helper.setImageResource(R.id.img, R.drawable.card_type_3);
                break;
            case 4:
                helper.setText(R.id.ed_amout, bean.feeValue);
                helper.setText(R.id.tv_type, "支付卡");
                if (item.isSelected && StringUtil.isEmpty(bean.feeValue))
                    helper.setBackgroundRes(R.id.ed_amout, R.drawable.shape_roundconer_frame_red_2px);
                else
                    helper.setBackgroundRes(R.id.ed_amout, R.drawable.shape_roundconer_frame_gray_2px);
                helper.setImageResource(R.id.img, R.drawable.card_type_4);

                break;
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.layout_left) {
            // The new flag is the inverse of what the view currently shows. `notifyItemChanged`
            // then rebinds the row, and `convert` copies the flag back onto the view.
            getData().get(position).isSelected = !view.isSelected();
            notifyItemChanged(position);
        } else
            showDialog(position);
    }

    private void showDialog(int position) {
        CardNameBean bean = (CardNameBean) getData().get(position).getData();
        // The prompt depends on the bean's `cardType` string rather than the item type: "1" asks
        // for a count deducted per lesson, and any other value asks for a fee per lesson.
        String hint = bean.cardType.equals("1") ? "请输入每节课扣次" : "请输入每节课收费";
        String title = bean.cardType.equals("1") ? "请输入次数" : "请输入金额";
        DecimalDigitsInputDialog inputDialog = new DecimalDigitsInputDialog(mContext, hint, title, bean.feeValue);
        // The callback stores the entered text and rebinds the row, so the red or gray frame is
        // re-evaluated against the new value. It returns null because the callback type declares a
        // return value.
        inputDialog.setSunmitCall(param -> {
            bean.feeValue = param;
            notifyItemChanged(position);
            return null;
        });
        inputDialog.showDialog();
    }

    /**
     * Hides the soft keyboard attached to the window of the given view; nothing happens if the
     * input service is unavailable.
     */
    public void hintKeyBoard(View v) {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            //隐藏键盘
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

    }
}
