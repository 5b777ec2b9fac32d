/*
 * Lets the user edit a member-card list filter and hands it back to the caller. The
 * CardListRequestBean arrives in the "requestBean" extra and fills four date fields, three
 * single-choice checkbox groups and a grid of card names. Confirming copies the UI back into that
 * bean, checks both date ranges and returns it with RESULT_OK. Checkbox groups are matched to bean
 * fields by each box's String tag, and the card grid is matched by card id. onCreate must build
 * views and lists before attaching listeners and binding, and the card list loads last and
 * asynchronously.
 */
package com.pritatec.art.module.home.vip;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.bean.CardListRequestBean;
import com.pritatec.art.bean.CardNameBean;
import com.pritatec.art.customview.MTextView;
import com.pritatec.art.module.home.vip.adapter.CardNameAdapter;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员卡筛选
 */
public class AllVipCardFilterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Working filter. A grid click writes cardId into it at once, the other fields are copied in
     * only on confirm, and reset swaps in a fresh instance.
     */
    private CardListRequestBean requestBean;

    private TextView sendStartText;
    private TextView sendEndText;
    private TextView vaildStartText;
    private TextView vaildEndText;

    /**
     * Each list is one single-choice group: onBoxClick unchecks every box in the list before
     * checking the clicked one, and onClick picks the group by list membership.
     */
    private ArrayList<CheckBox> cardTypeBoxArray = new ArrayList<>();
    private ArrayList<CheckBox> cardStatuBoxArray = new ArrayList<>();
    private ArrayList<CheckBox> cardBalanceBoxArray = new ArrayList<>();

    private CardNameAdapter mAdapter;
    private RecyclerView mRecycleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_filter);
        // Taken from the caller without a null check, so the caller must pass "requestBean";
        // bindView and every later step dereference it.
        requestBean = (CardListRequestBean) getIntent().getSerializableExtra("requestBean");
        initView();
        initListener();
        bindView();
        getCardList();
    }

    private void initView() {
        initTitleAndRightText("筛选", "确认");
        // The second right-side title view becomes the reset button, next to the confirm text set
        // on the line above.
        TextView tv_right_0 = (TextView) findViewById(R.id.tv_right_0);
        tv_right_0.setText("重置");
        tv_right_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });

        sendStartText = (TextView) findViewById(R.id.tv_send_date_start);
        sendEndText = (TextView) findViewById(R.id.tv_send_date_end);
        vaildStartText = (TextView) findViewById(R.id.tv_vaild_date_start);
        vaildEndText = (TextView) findViewById(R.id.tv_vaild_date_end);

        cardTypeBoxArray.add((CheckBox) findViewById(R.id.box_type_all));
        cardTypeBoxArray.add((CheckBox) findViewById(R.id.box_type_combine));//Combo
        cardTypeBoxArray.add((CheckBox) findViewById(R.id.box_type_count));//count
        cardTypeBoxArray.add((CheckBox) findViewById(R.id.box_type_date));//date
        cardTypeBoxArray.add((CheckBox) findViewById(R.id.box_type_charge));//charge
        cardTypeBoxArray.add((CheckBox) findViewById(R.id.box_type_pay));//pay

        cardStatuBoxArray.add((CheckBox) findViewById(R.id.box_statu_0));
        cardStatuBoxArray.add((CheckBox) findViewById(R.id.box_statu_1));
        cardStatuBoxArray.add((CheckBox) findViewById(R.id.box_statu_2));
        cardStatuBoxArray.add((CheckBox) findViewById(R.id.box_statu_3));
        cardStatuBoxArray.add((CheckBox) findViewById(R.id.box_statu_4));
        cardStatuBoxArray.add((CheckBox) findViewById(R.id.box_statu_5));
        cardStatuBoxArray.add((CheckBox) findViewById(R.id.box_statu_6));
        cardStatuBoxArray.add((CheckBox) findViewById(R.id.box_statu_7));


        cardBalanceBoxArray.add((CheckBox) findViewById(R.id.box_balance_all));//全部
        cardBalanceBoxArray.add((CheckBox) findViewById(R.id.box_balance_no));
        cardBalanceBoxArray.add((CheckBox) findViewById(R.id.box_balance_yes));

        mRecycleView = findViewById(R.id.recyclerView);
        // Four columns, and the lookup gives every item one span, so each card name takes exactly
        // one cell.
        GridLayoutManager gmanger = new GridLayoutManager(this, 4);
        GridLayoutManager.SpanSizeLookup lookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return 1;
            }
        };
        mRecycleView.setLayoutManager(gmanger);
        gmanger.setSpanSizeLookup(lookup);
        mAdapter = new CardNameAdapter();
        mAdapter.bindToRecyclerView(mRecycleView);
    }

    private void initListener() {
        sendStartText.setOnClickListener(this);
        sendEndText.setOnClickListener(this);
        vaildStartText.setOnClickListener(this);
        vaildEndText.setOnClickListener(this);

        sendStartText.addTextChangedListener(new Mwatcher(sendStartText));
        sendEndText.addTextChangedListener(new Mwatcher(sendEndText));
        vaildStartText.addTextChangedListener(new Mwatcher(vaildStartText));
        vaildEndText.addTextChangedListener(new Mwatcher(vaildEndText));

        for (int i = 0; i < cardTypeBoxArray.size(); i++) {
            cardTypeBoxArray.get(i).setOnClickListener(this);
        }
        for (int i = 0; i < cardStatuBoxArray.size(); i++) {
            cardStatuBoxArray.get(i).setOnClickListener(this);
        }
        for (int i = 0; i < cardBalanceBoxArray.size(); i++) {
            cardBalanceBoxArray.get(i).setOnClickListener(this);
        }
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears only the first selected entry found, then marks the clicked one, keeping
                // at most one card selected; clicking the already selected card clears and
                // reselects it. cardId is written to the bean immediately, before confirm.
                List<CardNameBean> list = mAdapter.getData();
                for (CardNameBean bean : list) {
                    if (bean.isSelected) {
                        bean.isSelected = false;
                        mAdapter.notifyItemChanged(list.indexOf(bean));
                        break;
                    }
                }
                CardNameBean bean = list.get(position);
                bean.isSelected = true;
                mAdapter.notifyItemChanged(position);
                requestBean.cardId = bean.id;
            }
        });
    }


    /**
     * Pushes the bean onto the UI, both on create and on reset. Each box is unchecked and then
     * checked if its tag equals the matching bean field, so a null or unmatched field leaves that
     * group with nothing checked. Every box must carry a String tag or the cast fails.
     */
    private void bindView() {
        sendStartText.setText(requestBean.sendStartDate);
        sendEndText.setText(requestBean.sendEndDate);
        vaildStartText.setText(requestBean.validStartDate);
        vaildEndText.setText(requestBean.validEndDate);

        for (CheckBox checkBox : cardTypeBoxArray) {
            checkBox.setChecked(false);
            if (((String) checkBox.getTag()).equals(requestBean.cardType)) {
                checkBox.setChecked(true);
            }
        }
        for (CheckBox checkBox : cardStatuBoxArray) {
            checkBox.setChecked(false);
            if (((String) checkBox.getTag()).equals(requestBean.status)) {
                checkBox.setChecked(true);
            }
        }
        for (CheckBox checkBox : cardBalanceBoxArray) {
            checkBox.setChecked(false);
            if (((String) checkBox.getTag()).equals(requestBean.isZero)) {
                checkBox.setChecked(true);
            }
        }
        // On first create the adapter is still empty here, because getCardList fills it later and
        // applies the cardId selection itself. This branch matters on reset, where it moves the
        // selection to the "全部" entry with empty id.
        List<CardNameBean> list = mAdapter.getData();
        if (list != null && list.size() > 0) {
            for (CardNameBean bean : list) {
                if (bean.isSelected) {
                    bean.isSelected = false;
                    mAdapter.notifyItemChanged(list.indexOf(bean));
                }
                if (bean.id.equals("")) {
                    bean.isSelected = true;
                    mAdapter.notifyItemChanged(list.indexOf(bean));
                }
            }
        }
    }

    private void reset() {
        // Replaces the bean rather than clearing it, so every field, including cardId, returns to
        // the defaults of a new CardListRequestBean before the UI is rebound.
        requestBean = new CardListRequestBean();
        bindView();
    }

    /**
     * 获取会员卡列表
     */
    private void getCardList() {
        Map<String, String> map = new HashMap<>();
        // An empty keyword requests all cards.
        map.put("keyword", "");
        NetTools.shared().post(this, "card.getCardAllList", map, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                endRefresh();
                // A retCode other than "200", or a missing retData, leaves the grid as it was;
                // failure only ends the refresh.
                if (response.getString("retCode").equals("200")) {
                    if (response.containsKey("retData")) {
                        List<CardNameBean> cards = JSON.parseArray(response.getString("retData"),
                                CardNameBean.class);
                        // Prepends a synthetic "全部" entry with empty id so the grid offers an
                        // all-cards choice. Selection then follows cardId: cardId "" selects only
                        // this entry, while a real id selects the matching card parsed from
                        // retData.
                        CardNameBean cardNameBean = new CardNameBean();
                        cardNameBean.cardName = "全部";
                        cardNameBean.id = "";
                        cards.add(0, cardNameBean);
                        for (CardNameBean bean : cards) {
                            if (bean.id.equals(requestBean.cardId)) {
                                bean.isSelected = true;
                            }
                        }
                        mAdapter.setNewData(cards);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                endRefresh();
            }
        });
    }

    private TextView clickedText;
    DatePickDialog dialog;

    @Override
    public void onClick(View view) {
        // Any MTextView click is treated as a date field; clickedText remembers which one so the
        // picker's callback writes into it.
        if (view instanceof MTextView) {
            clickedText = (TextView) view;
            showTimeSelectior();
        } else if (cardTypeBoxArray.contains(view)) {
            onBoxClick(cardTypeBoxArray, (CheckBox) view);
        } else if (cardStatuBoxArray.contains(view)) {
            onBoxClick(cardStatuBoxArray, (CheckBox) view);
        } else if (cardBalanceBoxArray.contains(view)) {
            onBoxClick(cardBalanceBoxArray, (CheckBox) view);
        }
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        // Dates are read back from the text views, so whatever the picker last wrote is what gets
        // validated and returned.
        requestBean.sendStartDate = sendStartText.getText().toString();
        requestBean.sendEndDate = sendEndText.getText().toString();
        requestBean.validStartDate = vaildStartText.getText().toString();
        requestBean.validEndDate = vaildEndText.getText().toString();

        // compareStartAndEndDate gets the activity and a label, and when it returns false
        // confirmation stops here. The activity then stays open with the bean's dates already
        // overwritten.
        boolean timeError = DateUtil.compareStartAndEndDate(
                requestBean.sendStartDate, requestBean.sendEndDate, this, "发卡");
        if (!timeError) {
            return;
        }
        timeError = DateUtil.compareStartAndEndDate(
                requestBean.validStartDate, requestBean.validEndDate, this, "有效期");
        if (!timeError) {
            return;
        }
        // Takes the tag of the first checked box in each group; with none checked, the bean keeps
        // its previous value for that field.
        for (CheckBox checkBox : cardStatuBoxArray) {
            if (checkBox.isChecked()) {
                requestBean.status = (String) checkBox.getTag();
                break;
            }
        }
        for (CheckBox checkBox : cardBalanceBoxArray) {
            if (checkBox.isChecked()) {
                requestBean.isZero = (String) checkBox.getTag();
                break;
            }
        }
        for (CheckBox checkBox : cardTypeBoxArray) {
            if (checkBox.isChecked()) {
                requestBean.cardType = (String) checkBox.getTag();
                break;
            }
        }

        // The bean goes back under the same "requestBean" key it arrived with.
        Intent intent = new Intent();
        intent.putExtra("requestBean", requestBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onBoxClick(ArrayList<CheckBox> array, CheckBox checkBox) {
        for (CheckBox box : array) {
            box.setChecked(false);
        }
        checkBox.setChecked(true);
    }

    private void showTimeSelectior() {
        // A new dialog is built on every click; the title set here is replaced below by the
        // clicked view's tag.
        dialog = new DatePickDialog(this);
        dialog.setYearLimt(5);
        dialog.setTitle("选择时间");
        dialog.setType(DateType.TYPE_YMD);
        dialog.setMessageFormat("yyyy-MM-dd");
        dialog.setOnChangeLisener(null);
        dialog.setYearLimt(100);
        // The default start comes from DateUtil.getNextDay with offset 0, parsed back to a Date.
        // It is overridden below when the field already holds text.
        String currentTime = DateUtil.getNextDay("yyyy-MM-dd HH:mm:ss", 0);
        Date date = DateUtil.String2Date(currentTime);
        dialog.setStartDate(date);
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                clickedText.setText(DateUtil.dateToStr(date, "yyyy-MM-dd"));
                String fromTime;
                String toTime;
                String type;
                // Clicking either send-date field checks the send range under "发卡", and any other
                // date field checks the validity range. The result is ignored here, so an
                // out-of-order value stays in the field until confirm rejects it.
                if (clickedText == sendEndText || clickedText == sendStartText) {
                    fromTime = sendStartText.getText().toString();
                    toTime = sendEndText.getText().toString();
                    type = "发卡";
                } else {
                    fromTime = vaildStartText.getText().toString();
                    toTime = vaildEndText.getText().toString();
                    type = "有效期";
                }
                DateUtil.compareStartAndEndDate(fromTime, toTime,
                        AllVipCardFilterActivity.this, type);
            }
        });
        String time = clickedText.getText().toString();
        String tag = (String) clickedText.getTag();
        if (!StringUtil.isEmpty(time)) {
            // Field text is in yyyy-MM-dd form, so " 00:00:00" is appended to match the full
            // timestamp format that String2Date is given above.
            Date timeDate = DateUtil.String2Date(time + " 00:00:00");
            dialog.setStartDate(timeDate);
        }
        dialog.setTitle(tag);
        dialog.show();
    }

    /**
     * Marks its TextView selected whenever it holds non-empty text, so fields filled by bindView
     * or the picker, or cleared by reset, update their selected state too.
     */
    private class Mwatcher implements TextWatcher {
        TextView textView;

        public Mwatcher(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            textView.setSelected(!StringUtil.isEmpty(s.toString()));
        }
    }
}
