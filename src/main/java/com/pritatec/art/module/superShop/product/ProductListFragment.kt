/*
 * Shows a paged, searchable and filterable list of goods loaded from the
 * "placeShop.getProductList" request, with pull-to-refresh and load-more. onRefresh resets
 * pageIndex to 1 and fetches, while load-more fetches with the current pageIndex; the success
 * handler replaces the adapter data on page 1, appends it otherwise, and then advances the page.
 * stopLoading ends both the refresh and the load-more animations after every response. Tapping a
 * row opens a detail screen, and its child buttons open either a share poster or a web page,
 * depending on an app flag, or an order screen.
 */
package com.pritatec.art.module.superShop.product

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.pritatec.art.R
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.MyApplication
import com.pritatec.art.base.ViewBindingFragment
import com.pritatec.art.bean.GoodBean
import com.pritatec.art.customview.SwipeMenuLayout
import com.pritatec.art.customview.ViewSearchBar
import com.pritatec.art.databinding.FragmentProductListBinding
import com.pritatec.art.module.WebViewActivity
import com.pritatec.art.module.home.poster.QuicklyGoodPosterActivity
import com.pritatec.art.module.yxl.dialog.BottomListDialig
import com.pritatec.art.module.yxl.dialog.OnDialogItemClickListener
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools

class ProductListFragment : ViewBindingFragment<FragmentProductListBinding>() {

    private lateinit var mProductListAdapter: ProductListAdapter //列表

    /**
     * The next page to request. onRefresh resets it to 1, and only a 200 response containing
     * retData advances it, so after a failure the next load-more asks for the same page again.
     */
    private var pageIndex = 1
    private var pageSize = 20

    /**
     * The status filter sent with every request. It stays empty until a filter item is picked, and
     * then holds that item's typeCode.
     */
    var status = ""

    /**
     * If set, its swipe menu is closed before any row button action runs.
     */
    var rightEditLayout: SwipeMenuLayout? = null //右边编辑

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentProductListBinding {
        return FragmentProductListBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        super.initView()
        //初始化列表
        mProductListAdapter = ProductListAdapter(mContext)
        mViewBinding.rvList.adapter = mProductListAdapter
        mViewBinding.rvList.layoutManager = LinearLayoutManager(mContext)
        val emptyView =
            LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null, false)
        // The adapter shows this view while its data is empty.
        mProductListAdapter.emptyView = emptyView
    }

    override fun initData() {
        super.initData()
        // The first load reuses the refresh path, so it starts at page 1.
        onRefresh()
    }

    override fun initEvent() {
        super.initEvent()
        //刷新加载
        mViewBinding.refreshLayout.setOnRefreshListener {
            onRefresh()
        }
        mViewBinding.refreshLayout.setOnLoadMoreListener {
            // No reset happens here, because pageIndex already points past the last page that
            // loaded.
            getProductList()
        }

        //搜索栏
        mViewBinding.viewSearchBar.setHint("活动名称")
        mViewBinding.viewSearchBar.setOnSearchListener(object : ViewSearchBar.OnSearchListener {
            override fun onSearch() {
                onRefresh()
            }

            override fun onFilter() {
                BottomListDialig(mContext)
                    .setTitle("上架状态")
                    .setItemDatas(ActivityStatus.values().toList())
                    .setOnItemClickListener(object : OnDialogItemClickListener {
                        override fun onItemClick(position: Int, item: Any) {
                            // A new filter replaces the old one and restarts from page 1 so that
                            // old results are not mixed in.
                            status = (item as ActivityStatus).typeCode

                            onRefresh()
                        }

                    })
                    .showDialog()
            }
        })

        //列表
        mProductListAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = (mProductListAdapter.getItem(position))
            val intent = Intent(activity, ProductDetailActivity::class.java)
            intent.putExtra("detail", bean)
            pushNextWithResult(intent, 10)
        }
        mProductListAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = mProductListAdapter.data[position]

            //先关闭
            rightEditLayout?.smoothClose()
            if (view.id == R.id.tv_action_1) {//分享
                // The flag picks between the poster screen and the web page built by
                // jumpProductWeb.
                val openMp = MyApplication.isOpenMP()
                if (openMp) {
                    val intent =
                        Intent(activity, QuicklyGoodPosterActivity::class.java)
                    intent.putExtra("detail", bean)
                    pushNextWithResult(intent, 10)
                } else {
                    jumpProductWeb(bean)
                }
            } else if (view.id == R.id.tv_action_0) {//下单
                val intent = Intent(activity, ProductOrderActivity::class.java)
                intent.putExtra("data", bean)
                pushNextWithResult(intent, 10)
            }
        }
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh() {
        super.onRefresh()

        // The reset has to happen before the request, because the response handler checks
        // pageIndex == 1 to decide whether to replace the list or append to it.
        pageIndex = 1
        getProductList()
    }

    /**
     * 活动列表
     */
    private fun getProductList() {
        val params = hashMapOf<String, String>()
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = pageSize.toString()
        // The keyword is read when each request is sent, so load-more pages use whatever text is
        // in the bar at that moment.
        params["keyword"] = mViewBinding.viewSearchBar.text
        params["status"] = status
        NetTools.shared().post(activity as BaseActivity, "placeShop.getProductList", params,
            null, true, object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    // Any other retCode, or a response without retData, leaves the list and
                    // pageIndex unchanged. Loading has already been stopped above.
                    if (response.getString("retCode") == "200") {
                        if (response.containsKey("retData")) {
                            val list = JSON.parseArray(response.getString("retData"),
                                GoodBean::class.java);
                            // Example: a refresh sends page 1, replaces the data and sets
                            // pageIndex to 2; the next load-more sends page 2, appends, and sets
                            // pageIndex to 3.
                            if (pageIndex == 1) {
                                mProductListAdapter.setNewData(list)
                            } else {
                                mProductListAdapter.addData(list)
                            }
                            pageIndex++

                            //展示支付提示弹框
                            if (MyApplication.app.need_brand_bind_pay && list.size > 0){
                                (activity as MallProductActivity).showPayHintAlert()
                            }
                        }
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }

            })
    }

    override fun stopLoading() {
        super.stopLoading()

        // A response can arrive after the fragment is detached, and the binding is not touched
        // then.
        if (!isAdded){
            return
        }
        // Both are finished because this one method ends either kind of load.
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }

    /**
     * Opens the good's preview URL in a web view and passes its title, share URL and thumbnail for
     * sharing, along with fixed share text.
     */
    private fun jumpProductWeb(goodBean: GoodBean) {
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("url", goodBean.previewUrl)
        intent.putExtra("title", goodBean.title)
        intent.putExtra("shareUrl", goodBean.shareUrl)
        intent.putExtra("content", "点击链接，立即下单")
        intent.putExtra("thumbUrl", goodBean.imageUrl)
        pushNext(intent)
    }

    companion object {

        fun newInstance() =
            ProductListFragment().apply {
                arguments = Bundle().apply {
                }
            }
    }
}
