/*
 * Edits a list of spec groups (ProductSkuBean, each holding child attributes) and returns the list
 * to the caller. The screen starts from the "skuList" extra when it is non-empty and lets the user
 * add groups at the top, up to two. The right title text runs saveSku, which checks every group.
 * If all pass, it returns the list under "skuList" with RESULT_OK; otherwise it shows a message
 * and scrolls to the first bad group.
 */
package com.pritatec.art.module.superShop.product

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.pritatec.art.base.ProductSkuBean
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.databinding.ActivitySetProductStackBinding
import com.qmuiteam.qmui.kotlin.onClick

class SetProductStackActivity : ViewBindingActivity<ActivitySetProductStackBinding>() {
    lateinit var mProductSkuAdapter: ProductSkuAdapter

    override fun getViewBinding(): ActivitySetProductStackBinding {
        return ActivitySetProductStackBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        initTitleAndRightText("规格设置","确认")

        mProductSkuAdapter = ProductSkuAdapter()
        mViewBinding.rvSku.adapter = mProductSkuAdapter
        mViewBinding.rvSku.layoutManager = LinearLayoutManager(this)

        mViewBinding.addNew.onClick {
            // The cap is two groups, so a third add only shows a message.
            if (mProductSkuAdapter.itemCount>=2){
                showMsg("最多设置两个")
                return@onClick
            }

            val bean = ProductSkuBean()
            // A new group starts with one empty child, so there is an attribute row to fill in.
            bean.childList.add(ProductSkuBean.ChildBean())
            // New groups go to the top, and the list scrolls there so the new group is visible.
            mProductSkuAdapter.addData(0,bean)
            mViewBinding.rvSku.smoothScrollToPosition(0)
        }

        // The as? cast gives null when the extra is missing or of another type, and then the
        // adapter stays empty.
        val serializableExtra = intent.getSerializableExtra("skuList") as? List<ProductSkuBean>
        if (!(serializableExtra.isNullOrEmpty())){
            mProductSkuAdapter.setNewData(serializableExtra)
        }
    }

    override fun onRightTextClick(v: View) {
        super.onRightTextClick(v)
        saveSku()
    }

    private fun saveSku(){
        // The adapter data is copied into an ArrayList so it can be put in the result intent as a
        // Serializable.
        val dataLis = ArrayList<ProductSkuBean>(mProductSkuAdapter.data)
        // An empty list skips the checks and is returned as an empty result.
        if (dataLis.isNotEmpty()){

            var errorState = false
            var perIndex = 0
            // Checks run in order: group name, then a non-empty child list, then each child's
            // name. The loop stops at the first failure. Example: if group 0 is valid and group 1
            // has a child with an empty name, the message is shown, perIndex becomes 1, and the
            // list scrolls to 1 without finishing.
            for (i in dataLis.indices) {
                val bean = dataLis[i]
                if (bean.attrName.isNullOrEmpty()){
                    errorState = true
                    perIndex = i
                    showMsg("请输入规格名称")
                } else if (bean.childList.isNullOrEmpty()){
                    errorState = true
                    perIndex = i
                    showMsg("请添加属性")
                } else{
                    for (bean1 in bean.childList) {
                        if (bean1.attrName.isNullOrEmpty()){
                            errorState = true
                            perIndex = i
                            showMsg("请输入属性名称")
                            break
                        }
                    }
                }

                if (errorState){
                    break
                }
            }

            if (errorState){
                mViewBinding.rvSku.smoothScrollToPosition(perIndex)
                return
            }
        }

        val intent = Intent()
        intent.putExtra("skuList",dataLis)
        setResult(Activity.RESULT_OK,intent)
        finish()
    }
}
