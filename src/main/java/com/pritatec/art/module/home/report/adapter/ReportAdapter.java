/*
 * Binds report rows of three view types from MExpandItem. Type 0 is a header showing one total,
 * and type 1 is a named row with a value and a circular progress set to that value's share of a
 * total. Type 2 has its own layout but binds nothing. For type 0 the item's index picks the label
 * and the format; for type 1 the runtime class of the item's data decides whether card-sale or
 * user-channel fields are read.
 */
package com.pritatec.art.module.home.report.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.MExpandItem;
import com.pritatec.art.bean.SaleReportBean;
import com.pritatec.art.customview.CircleProgress;
import com.pritatec.art.customview.CurrencyUtil;
import com.pritatec.art.utils.StringUtil;

import java.util.List;

public class ReportAdapter extends BaseMultiItemQuickAdapter<MExpandItem, BaseViewHolder> {

    public ReportAdapter(List<MExpandItem> data) {
        super(data);
        // Each item type number maps to its own layout, and convert switches on the same numbers,
        // so the two must stay in step.
        addItemType(0, R.layout.item_report_header);
        addItemType(1, R.layout.item_report);
        addItemType(2, R.layout.item_report_room);
    }

    @Override
    protected void convert(BaseViewHolder holder, MExpandItem item) {
        switch (item.getItemType()) {
            case 0:
                String data = (String) item.getData();

                // Index 0 is total income, shown as currency. Indexes 1 and 2 are counts of new
                // members and new visitors with the people suffix appended, so "12" shows as
                // "12人". Any other index leaves the header texts as the recycled holder last had
                // them.
                switch (item.index){
                    case 0:
                        holder.setText(R.id.header_name, "总收入");
                        holder.setText(R.id.tv_total, CurrencyUtil.getCurrencyFormat(data));
                        break;

                    case 1:
                        holder.setText(R.id.header_name, "新增会员");
                        holder.setText(R.id.tv_total, data + "人");
                        break;

                    case 2:
                        holder.setText(R.id.header_name, "新增访客");
                        holder.setText(R.id.tv_total, data + "人");
                        break;

                }
                break;

            case 1:
                CircleProgress vp = holder.getView(R.id.pg);
                Object obj = item.getData();
                String total;
                String v1;
                if (obj instanceof SaleReportBean.CardReportBean) {
                    SaleReportBean.CardReportBean data1 = (SaleReportBean.CardReportBean) item.getData();
                    holder.setText(R.id.tv_name, data1.changeType);
                    holder.setText(R.id.tv_value1, CurrencyUtil.getCurrencyFormat(data1.cardMoney));

                    v1 = data1.cardMoney;
                    total = data1.total;
                } else {
                    SaleReportBean.UserReportBean data1 = (SaleReportBean.UserReportBean) item.getData();
                    holder.setText(R.id.tv_name, data1.channelName);
                    holder.setText(R.id.tv_value1, data1.userNum);

                    v1 = data1.userNum;
                    total = data1.total;
                }

                // The percentage is the value × 100 divided by the total through CurrencyUtil.div
                // with scale 2; a value of 30 and a total of 120 pass "3000.0" and "120", giving
                // 25. If the call throws, c stays "0" and the ring shows no progress.
                String c = "0";
                try {
                    c = CurrencyUtil.div((StringUtil.toFloat(v1) * 100f) + "", total, 2);
                } catch (Exception e) {
                }

                vp.setProgress(StringUtil.toFloat(c));
                break;

            case 2:
                break;
        }
    }

}
