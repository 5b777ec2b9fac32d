/*
 * Collects a day count, a direction and a remark, then posts a batch validity change for member
 * cards to "placeUserCard.batchDelay". Cards arrive as the serializable "cards" extra, while the
 * "isDelayAll" extra sends an empty id string instead of listing ids. The type dialog sets isAdd,
 * which starts at add. On retCode "200" the screen sets RESULT_OK and finishes.
 */
package com.pritatec.art.module.home.vip;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.ViperCardBean;
import com.pritatec.art.customview.MRelativeLayout;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigItems;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.ItemsParams;
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipCardDelayActivity extends BaseActivity {

    private MRelativeLayout layoutDelayType;
    private TextView tvDelayType;
    private TextView tvCardNum;
    private EditText edDay;
    private EditText edRemark;
    private Button btnSure;

    private boolean isDelayAll = false;
    /**
     * Starts true, so submitting without opening the type dialog adds days.
     */
    private boolean isAdd = true;
    /**
     * Starts empty so the card count reads zero and the id loop does nothing when no "cards" extra
     * is passed.
     */
    private ArrayList<ViperCardBean> receiveCards = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_card_delay);
        isDelayAll = getIntent().getBooleanExtra("isDelayAll", false);
        // The extra must be an ArrayList of ViperCardBean for this unchecked cast to hold.
        ArrayList<ViperCardBean> cards = (ArrayList<ViperCardBean>) getIntent().getSerializableExtra("cards");
        if (cards != null) {
            receiveCards = cards;
        }
        initView();
        initTitleLayout("会员卡延期");
    }

    private void initView(){
        tvDelayType = findViewById(R.id.tv_delay_type);
        tvCardNum = findViewById(R.id.tv_card_num);
        // The count covers every received card, including ones later left out by the status and
        // selection checks.
        tvCardNum.setText(isDelayAll ? "全部可延期卡" : "共" + receiveCards.size()+"张");
        edDay = findViewById(R.id.ed_day);
        edRemark = findViewById(R.id.ed_remark);
        btnSure = findViewById(R.id.btn_sure);

        layoutDelayType = findViewById(R.id.layout_delay_type);
        layoutDelayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddTypeDialog();
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestEditOverDate();
            }
        });
    }


    //会员卡批量延期，支持全部 / 部分选中的卡
    private void requestEditOverDate() {
        Map<String, String> params = new HashMap<>();
        List<String> list = new ArrayList<>();

        // Both fields are required before any parameter is built; the day text is not checked as a
        // number here.
        if (StringUtil.isEmpty(edDay.getText().toString())) {
            showMsg("请输入天数");
            return;
        }

        if (StringUtil.isEmpty(edRemark.getText().toString())) {
            showMsg("请输入备注");
            return;
        }

        params.put("day", edDay.getText().toString());
        // "1" sends an increase and "2" a decrease, chosen by isAdd.
        params.put("option", isAdd ? "1" : "2");
        params.put("remark", edRemark.getText().toString());

        if (isDelayAll) {
            params.put("userCardIds", "");
        } else {
            for (ViperCardBean card : receiveCards) {
                // Only cards with status "1" or "4" that are also selected are sent.
                if (card.status.equals("1") || card.status.equals("4")) {
                    if (card.isSelected) {
                        list.add(card.id);
                    }
                }
            }
            // list.toString() yields "[a, b]", so stripping the brackets leaves "a, b" with
            // comma-space separators; with no qualifying card it becomes an empty string.
            params.put("userCardIds", list.toString().replace("[", "").replace("]", ""));
        }

        NetTools.shared().post(this, "placeUserCard.batchDelay", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String retCode = response.getString("retCode");
                if (retCode.equals("200")) {
                    // Any other retCode leaves the screen open with the entered values.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }


    /**
     * Bottom list dialog with two choices; picking one updates the label and isAdd, and cancelling
     * leaves both unchanged.
     */
    private void showAddTypeDialog(){

        String[] items = {"增加", "减少"};
        new CircleDialog.Builder()
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        params.animStyle = R.style.anim_bottom_enter_exit;        //添加动画
                    }
                })
                .setItems(items,new OnLvItemClickListener(){
                    @Override
                    public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvDelayType.setText(items[position]);
                        // isAdd is derived by comparing against the first item's text, so renaming
                        // that item means changing this check too.
                        if(items[position].equals("增加")){
                            isAdd = true;
                        }else{
                            isAdd = false;
                        }
                        return true;
                    }
                })
                .configItems(new ConfigItems() {
                    @Override
                    public void onConfig(ItemsParams params) {
                        //选项文字颜色
                        params.textColor = Color.parseColor("#24B4B4");
                    }
                })
                .setNegative("取消", null)
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        //取消按钮
                        params.textColor = Color.parseColor("#24B4B4");
                    }
                })
                .show(getSupportFragmentManager());
    }
}
