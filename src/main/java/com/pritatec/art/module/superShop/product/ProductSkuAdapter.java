/*
 * Edits a two-level list of product attributes, where each ProductSkuBean row has an editable name
 * and a nested list of ChildBean rows shown by ProductSukChildAdapter. Text edits are written
 * straight into the bound bean objects through the view tags, so the adapters' data is itself the
 * edited model. Delete icons remove rows by their current layout position. Adding a child appends
 * an empty ChildBean to that parent's list and rebinds every parent row.
 */
package com.pritatec.art.module.superShop.product;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.base.ProductSkuBean;
import com.pritatec.art.customview.MEditText;

public class ProductSkuAdapter extends BaseQuickAdapter<ProductSkuBean, BaseViewHolder> {


    public ProductSkuAdapter() {
        super(R.layout.item_product_sku_parent);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductSkuBean item) {
        // The listener reads its target bean from the tag when it fires, so setting the tag first
        // makes any text change, including one raised by the following setText, land on the item
        // now bound rather than on the one a recycled view held before.
        helper.setTag(R.id.et_suk_name, item);
        helper.setText(R.id.et_suk_name, item.attrName);
        ((MEditText) helper.getView(R.id.et_suk_name)).setOnTextChangedListener(new MEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(EditText editText, String beforeStr, String afterStr) {
                ProductSkuBean skuBean = (ProductSkuBean) editText.getTag();
                skuBean.attrName = afterStr;
            }
        });
        // The position is read at click time, so it stays correct after earlier rows have been
        // removed.
        helper.getView(R.id.iv_parent_delete).setOnClickListener(v -> remove(helper.getLayoutPosition()));

        RecyclerView subRV = helper.getView(R.id.rv_child_sku);
        // A nested adapter is created once per parent view and reused when that view is recycled;
        // only its data is swapped on each bind.
        ProductSukChildAdapter subAdapter = (ProductSukChildAdapter) subRV.getAdapter();
        if (subAdapter == null) {
            subAdapter = new ProductSukChildAdapter();
            subRV.setAdapter(subAdapter);
            subRV.setLayoutManager(new LinearLayoutManager(mContext));
        }

        // The parent's own childList is handed over, so edits and removals in the child rows
        // change the parent bean.
        subAdapter.setNewData(item.childList);
        helper.getView(R.id.layout_add_child_sku).setOnClickListener(view -> {
            // notifyDataSetChanged rebinds every parent row, and the setNewData call above then
            // makes the nested list show the new empty row.
            item.childList.add(new ProductSkuBean.ChildBean());
            notifyDataSetChanged();
        });

    }


    /**
     * Uses the same tag-based editing for child names; deletion removes from this nested adapter's
     * data, which is the parent's childList.
     */
    public static class ProductSukChildAdapter extends BaseQuickAdapter<ProductSkuBean.ChildBean, BaseViewHolder> {
        public ProductSukChildAdapter() {
            super(R.layout.item_product_sku_child);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductSkuBean.ChildBean item) {
            helper.setTag(R.id.et_suk_name, item);
            helper.setText(R.id.et_suk_name, item.attrName);

            ((MEditText) helper.getView(R.id.et_suk_name)).setOnTextChangedListener(new MEditText.OnTextChangedListener() {
                @Override
                public void onTextChanged(EditText editText, String beforeStr, String afterStr) {
                    ProductSkuBean.ChildBean skuBean = (ProductSkuBean.ChildBean) editText.getTag();
                    skuBean.attrName = afterStr;
                }
            });

            helper.getView(R.id.iv_delete).setOnClickListener(v -> remove(helper.getLayoutPosition()));
        }
    }
}
