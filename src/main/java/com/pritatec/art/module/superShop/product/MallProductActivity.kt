/*
 * Hosts a one-page ViewPager of product lists, with an add button that opens ProductDetailActivity
 * for a result. Any RESULT_OK coming back refreshes the fragment cached at position 0.
 * showPayHintAlert shows its notice at most once per activity instance.
 */
package com.pritatec.art.module.superShop.product

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.databinding.ActivityMallProductBinding
import com.qmuiteam.qmui.kotlin.onClick

class MallProductActivity : ViewBindingActivity<ActivityMallProductBinding>() {
    /**
     * Assigned in initEvent, so onActivityResult depends on initEvent having already run.
     */
    private lateinit var mAllCourseAdapter: AllCourseAdapter
    /**
     * This single instance is created with the activity. The adapter hands it out, and
     * onActivityResult refreshes the page fragment the adapter has attached.
     */
    private val mProductFragment = ProductListFragment.newInstance()
    /**
     * Cleared on the first alert, so the pay hint is not repeated for this instance.
     */
    private var isShowAlertFirst = true

    override fun getViewBinding(): ActivityMallProductBinding {
        return ActivityMallProductBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        initTitleLayout("商城")
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.ivAddProduct.onClick {
            val intent = Intent(this, ProductDetailActivity::class.java)
            // onActivityResult never checks request code 10, so any OK result leads to a refresh.
            pushNextWithResult(intent, 10)
        }

        mAllCourseAdapter = AllCourseAdapter(supportFragmentManager)
        mViewBinding.viewPager.adapter = mAllCourseAdapter
    }

    fun showPayHintAlert() {
        if (isShowAlertFirst) {
            isShowAlertFirst = false
            showAlert("未绑定收款账户", "活动已下架，需绑定【微信商户支付后台】进行收款，请关注艺小粒官方公众号，在【底部菜单-提现认证】完成绑定！", "我已知晓")
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            // If position 0 has not been instantiated yet, get returns null and the refresh is
            // skipped.
            mAllCourseAdapter.mFragments.get(0)?.onRefresh()
        }
    }

    /**
     * Caches fragments by position in mFragments, so the activity can reach the page that is
     * actually attached.
     */
    inner class AllCourseAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val mTitles = arrayOf("实物商品")

        val mFragments = SparseArrayCompat<ProductListFragment>()

        override fun getItem(position: Int): Fragment {
            // Both branches hand out the single mProductFragment, and with one title only position
            // 0 is ever requested.
            var fragment: ProductListFragment? = mFragments.get(position)
            if (fragment == null) {
                fragment = if (position == 0) {
                    mProductFragment
                } else {
                    mProductFragment
                }
                mFragments.put(position, fragment)
            }
            return fragment
        }

        /**
         * When the FragmentManager restores an existing fragment, it returns that one without
         * calling getItem. Caching it here keeps mFragments pointing at the attached page and not
         * at the unused mProductFragment.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position)
            if (fragment is ProductListFragment) {
                mFragments.put(position, fragment)
            }
            return fragment
        }

        /**
         * Follows mTitles, so there is one page.
         */
        override fun getCount(): Int {
            return mTitles.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }
    }
}
