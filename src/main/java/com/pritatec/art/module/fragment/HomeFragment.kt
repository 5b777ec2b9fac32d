/*
 * Drives the home dashboard: initView builds a four-column function menu from a bundled JSON
 * asset, a today's-plan list with its empty view, and the top-bar and floating click targets.
 * onResume then issues a series of POST requests through NetTools, but only once a brand id is
 * stored. Their callbacks fill the top bar, the sales and attendance figures, the banner, the pro
 * badge, today's plans and the course-type names, and show at most one popup poster. Each callback
 * writes only its own views, so the calls do not depend on one another's results. Shared state
 * lives in MyApplication's brand and place values, which requestBrandStatus writes back into, and
 * in the CourseTypeEnums entries, whose names initCourseTypeList overwrites in place.
 */
package com.pritatec.art.module.fragment

import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ResourceUtils
import com.liaoinstan.springview.utils.DensityUtil
import com.pritatec.art.R
import com.pritatec.art.base.BaseActivity
import com.pritatec.art.base.MyApplication
import com.pritatec.art.base.ViewBindingFragment
import com.pritatec.art.bean.BannerBean
import com.pritatec.art.bean.BrandBean
import com.pritatec.art.bean.CourseTypeBean
import com.pritatec.art.bean.HandleType
import com.pritatec.art.bean.HomeDataBean
import com.pritatec.art.bean.HomeDialogBean
import com.pritatec.art.bean.HomePosterBean
import com.pritatec.art.bean.PosterSectionBean
import com.pritatec.art.bean.VipFuncSectionBean
import com.pritatec.art.customview.BenefitView
import com.pritatec.art.customview.easypopu.EasyPopup
import com.pritatec.art.databinding.FragmentHomeBinding
import com.pritatec.art.module.MainActivity
import com.pritatec.art.module.WebViewActivity
import com.pritatec.art.module.fragment.adapter.AllFunctionMenuAdapter
import com.pritatec.art.module.fragment.adapter.FunctionMenuUtils
import com.pritatec.art.module.fragment.adapter.TodayPlanAdapter
import com.pritatec.art.module.home.AllFunctionActivityKT
import com.pritatec.art.module.home.brand.BrandManageActivity
import com.pritatec.art.module.home.brand.BrandShareActivity
import com.pritatec.art.module.home.place.PlaceMsgActivity
import com.pritatec.art.module.home.poster.PosterPreviewActivity
import com.pritatec.art.module.msg.VipGiftActivity
import com.pritatec.art.module.yxl.booked.BookedCourseListActivity
import com.pritatec.art.module.yxl.course.CourseListActivity
import com.pritatec.art.module.yxl.course.CourseTypeEnums
import com.pritatec.art.module.yxl.course_order.BuyCourseActivity
import com.pritatec.art.module.yxl.scheduling.EditSchedulingActivity
import com.pritatec.art.module.yxl.scheduling.TimetableActivity
import com.pritatec.art.module.yxl.studet.SelectStudentActivity
import com.pritatec.art.module.yxl.timetableview.PlanItemBean
import com.pritatec.art.utils.ActivityChangeCenter
import com.pritatec.art.utils.AppLogUtil
import com.pritatec.art.utils.DateUtil
import com.pritatec.art.utils.ImageLoaderManager
import com.pritatec.art.utils.LogUtils
import com.pritatec.art.utils.MarketTools
import com.pritatec.art.utils.StringUtil
import com.pritatec.art.utils.WXShareUtil
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick
import java.util.ArrayList
import java.util.HashMap

/**
 * Home tab fragment; mViewBinding, mContext and mActivity are not declared here and come from
 * ViewBindingFragment.
 */
class HomeFragment : ViewBindingFragment<FragmentHomeBinding>() {

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHomeBinding {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        return FragmentHomeBinding.inflate(inflater, container, false)
    }

    /**
     * Built lazily by showAppEvaAlert and kept, so its buttons are wired once and later calls only
     * show it again.
     */
    var dialog: AlertDialog? = null
    /**
     * Holds the shortcut actions read from the asset file; clicks are routed by each item's key.
     */
    private var mAllFunctionMenuAdapter = AllFunctionMenuAdapter()
    /**
     * Receives today's plans from getTodayPlanList; when that list is empty the adapter shows the
     * empty view set in initView.
     */
    private val mTodayPlanAdapter = TodayPlanAdapter()

    override fun initView() {
        super.initView()
        // Opens brand management for a result under request code 1000, so the result comes back
        // through the fragment's onActivityResult.
        mViewBinding.topBar.layoutSwitch.onClick {
            startActivityForResult(
                Intent(activity, BrandManageActivity::class.java),
                1000
            )
        }

        // Four columns per row, so eight actions fill exactly two rows and a ninth starts a third.
        mViewBinding.rvFunMeun.apply {
            adapter = mAllFunctionMenuAdapter
            layoutManager = GridLayoutManager(mContext, 4)
        }
        // Each click is logged with the item's name, key and isPro flag before jumpOtherActivity
        // checks place power and routes on the key.
        mAllFunctionMenuAdapter.setOnItemClickListener { _, _, position ->
            mAllFunctionMenuAdapter.getItem(position)?.apply {
                AppLogUtil.insertLog(name, key, isPro)
                jumpOtherActivity(key)
            }
        }

        // The asset is parsed on every view creation, and only the first section's actions (index
        // 0) are shown, so the file must contain at least one section or this[0] throws.
        val json =
            ResourceUtils.readAssets2String("home_funtion_meun.json")
        FunctionMenuUtils.getFunctionListForAssets(json).apply {
            mAllFunctionMenuAdapter.setNewData(this[0].action)
        }
        mViewBinding.rvWaitClass.apply {
            adapter = mTodayPlanAdapter
            layoutManager = LinearLayoutManager(context)
        }
        // Inflated with a null parent because the adapter, not a layout, attaches it when the plan
        // list is empty.
        val mEmptyView =
            LayoutInflater.from(context).inflate(R.layout.empty_home_assistant_msg, null)
        (mEmptyView.findViewById(R.id.tv_msg) as TextView).text = "今日无课程"

        mTodayPlanAdapter.emptyView = mEmptyView

        // Logged as a new-user offer click, then the benefit window opens with a null callback.
        mViewBinding.layoutGift.setOnClickListener {
            AppLogUtil.insertLog("首页新用户优惠", "home_new_gift", false)
            BenefitView.shared().showGiftWindow(activity, null)
        }
        // The contact icon and benefit window are used when the brand's isExample flag equals "1"
        // or its status equals "4"; any other case, including a null brand, gets the share icon
        // and BrandShareActivity. The && chain keeps getBrand() from being dereferenced when it is
        // empty, and the choice is made once per view creation, not on resume.
        if ((ObjectUtils.isNotEmpty(MyApplication.getBrand()) && StringUtil.isNotEmpty(MyApplication.getBrand().isExample) && MyApplication.getBrand().isExample == "1") || MyApplication.getBrand()?.status == "4") {
            mViewBinding.ivContact.setImageResource(R.drawable.home_contact)
            mViewBinding.dfContact.setOnClickListener {
                BenefitView.shared().showWindow(activity, true, null)
            }
        } else {
            mViewBinding.ivContact.setImageResource(R.drawable.task_share)
            mViewBinding.dfContact.setOnClickListener {
                startActivity(Intent(activity, BrandShareActivity::class.java))
            }
        }

        // Checks that the messaging app can be launched before jumping to the mini program at the
        // place's "mpHomeUrl". The labelled return only leaves this click lambda, and any
        // exception from the jump is printed and swallowed.
        mViewBinding.topBar.layoutService.onClick {
            AppLogUtil.insertLog("约课端预览", "home_place_preview", false)
            try {
                if (!WXShareUtil.isWeixinAvilible(activity)) {
                    showMsg("无法启动微信，请下载或升级")
                    return@onClick
                }
                WXShareUtil.jumpToMiniProgram(MyApplication.getPlaceValue("mpHomeUrl"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Refreshes everything on each return to the fragment, but the early return below means no
     * request is sent while no brandId is stored.
     */
    override fun onResume() {
        super.onResume()
        if (StringUtil.isEmpty(MyApplication.getBrandValue("brandId"))) return
        // Re-registers the push id on every resume, before the page requests.
        NetTools.requestRegisterJpushId()
        setPlaceMsg()
        getHomeData()
        getBannerData()
        requestBrandStatus()
        requestBrandDetail()
        getTodayPlanList()
        getHomePosterData()
        initCourseTypeList()
    }


    /**
     * Reads only cached place and brand values, so it updates the title and logo with no network
     * call and can be called again after a brand switch.
     */
    fun setPlaceMsg() {
        mViewBinding.topBar.topTitle.text = MyApplication.getPlaceValue("placeName")
        ImageLoaderManager.loadImage(
            activity,
            MyApplication.getBrandValue("logoImage"),
            mViewBinding.topBar.ivLogo
        )
    }

    /**
     * Looks up the current user's places with status "special" and decides the pro badge. If the
     * current brand's entry has status "10", the badge is shown and opens the benefit window. If
     * mpLevel is "1" and brandLevel is "2", the badge stays hidden. Otherwise it is shown and
     * opens the VIP message. No matching entry leaves it hidden, and a failed request leaves it as
     * it was.
     */
    private fun requestBrandDetail() {
        val map = HashMap<String, String>()
        map["puserId"] = MyApplication.getUserId_2()
        map["status"] = "special"

        NetTools.shared().post(
            activity as BaseActivity,
            "place.getSelfHavePlaces",
            map, null, false, object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    // Hidden before the retCode check, so every path that does not explicitly show
                    // it ends with the badge hidden.
                    mViewBinding.viewPro.visibility = View.GONE
                    if (response.getString("retCode") == "200") {
                        response.getJSONArray("retData").let {
                            val list = JSONObject.parseArray(
                                it.toJSONString(),
                                BrandBean::class.java
                            )
                            if (list != null && list.size > 0) {
                                // The match uses the brandId of the brand currently held by
                                // MyApplication, so the result follows whichever brand is active.
                                list.find { brandBean ->
                                    brandBean.brandId == MyApplication.getBrand().brandId
                                }?.let { brandBean ->
                                    if (brandBean.status == "10") {
                                        mViewBinding.viewPro.visibility = View.VISIBLE
                                        mViewBinding.viewPro.onClick {
                                            BenefitView.shared()
                                                .showWindow(activity, true, null)
                                        }
                                        // Non-local return out of onSuccess through the inline let
                                        // and find lambdas, which skips the generic badge setup
                                        // below.
                                        return
                                    }
                                    // This level combination keeps the badge hidden, again by
                                    // returning from onSuccess.
                                    if (brandBean.mpLevel == "1" && brandBean.brandLevel == "2") return
                                    mViewBinding.viewPro.visibility = View.VISIBLE
                                    mViewBinding.viewPro.onClick {
                                        MyApplication.app.showVipMsg(MyApplication.getBrandValue("brandName"))
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {

                }

            })
    }

    /**
     * 初始化限时活动按钮状态
     */
    fun initEnableGiftView() {
        // Any failure in parsing or date arithmetic falls through to the catch, which hides the
        // gift layout.
        try {
            // VIP shops and brands with the mini program open never see the limited offer.
            if (MyApplication.isVipShop() || MyApplication.isOpenMP()) {
                mViewBinding.layoutGift.visibility = View.GONE
                return
            }
            val enableDate = MyApplication.getBrand().enableDate
            if (StringUtil.isNotEmpty(enableDate)) {
                // The offer window is seven days from enableDate, so a brand enabled three days
                // ago has about four days left.
                val enableEndDate = DateUtil.addDay(
                    enableDate,
                    "yyyy-MM-dd HH:mm:ss",
                    7
                )
                // Milliseconds from now to the window's end; in that example it is roughly 4 ×
                // 86,400,000, and the countdown starts from that value.
                val curMillions = DateUtil.getBetweenMillSecond(
                    DateUtil.getNowYMDHMSStr(),
                    enableEndDate
                )
                // Zero or negative means the window has passed, so the layout is hidden instead of
                // counting down.
                if (curMillions > 0) {
                    mViewBinding.layoutGift.visibility = View.VISIBLE
                    mViewBinding.countDown.start(curMillions)
                } else {
                    mViewBinding.layoutGift.visibility = View.GONE
                }
            } else {
                mViewBinding.layoutGift.visibility = View.GONE
            }
        } catch (e: Exception) {
            mViewBinding.layoutGift.visibility = View.GONE
        }
    }

    /**
     * banner
     */
    private fun getBannerData() {
        // Sends no parameters. isNullOrEmpty covers both a null parse result and an empty array,
        // and either one hides the banner.
        NetTools.shared().post(
            activity as BaseActivity,
            "place.getBannerList",
            null,
            null,
            false,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    if (response.getString("retCode") == "200") {
                        JSON.parseArray(response.getString("retData"), BannerBean::class.java)
                            .apply {
                                if (isNullOrEmpty()) {
                                    mViewBinding.homeBanner.visibility = View.GONE
                                } else {
                                    mViewBinding.homeBanner.setBannerList(this)
                                }

                            }
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                }

            })
    }

    /**
     * 获取品牌信息
     */
    private fun requestBrandStatus() {
        // Only caches the brand status; no view is touched here.
        val map = HashMap<String, String>()
        val brandId = MyApplication.getBrandValue("brandId")
        map["brandId"] = brandId
        NetTools.shared().post(
            activity as BaseActivity?,
            "brand.getStatus",
            map, null, false, object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    if (response.getString("retCode") == "200" && response.containsKey(
                            "retData"
                        )
                    ) {
                        val data = response.getJSONObject("retData")
                        if (data.containsKey("status")) {
                            val status = data.getString("status")
                            // An empty status is ignored, so the cached value is never cleared by
                            // this call.
                            if (StringUtil.isEmpty(status)) return
                            // An unchanged status skips the write; only a new non-empty value
                            // replaces the cached one.
                            if (status == MyApplication.getBrandValue("status")) return
                            MyApplication.setBrandValue("status", status)
                        }
                    }

                }

                override fun onFailure(statusCode: Int, error_msg: String) {

                }

            })
    }

    /**
     * Fills the six dashboard figures for the current brand; a failed request leaves the previous
     * numbers on screen.
     */
    private fun getHomeData() {
        val map = HashMap<String, String>()
        val brandId = MyApplication.getBrandValue("brandId")
        map["brandId"] = brandId
        NetTools.shared().post(
            activity as BaseActivity?,
            "place.getHomeData",
            map, null, false, object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    if (response.getString("retCode") == "200") {
                        val homeData = JSONObject.parseObject(
                            response.getString("retData"),
                            HomeDataBean::class.java
                        )
                        // 销售额
                        homeData?.let {
                            // Each figure falls back to "-" when its section or field is missing,
                            // and the monthly and expected-student values keep their text prefix
                            // even then.
                            mViewBinding.tvTodayAmount.text = homeData.saleAmount?.todayAmount?:"-"
                            mViewBinding.tvMonthAmount.text = "本月${homeData.saleAmount?.monthAmount?:"-"}"
                            mViewBinding.tvTodayPuser.text = homeData.userCount?.todayPuser?:"-"
                            mViewBinding.tvMonthPuser.text = "本月${homeData.userCount?.monthPuser?:"-"}"
                            mViewBinding.tvAttendCount.text = homeData.todayReserve?.attendCount?:"-"
                            mViewBinding.tvReserveCount.text = "应到学员${homeData.todayReserve?.reserveCount?:"-"}"
                        }
                    }

                }

                override fun onFailure(statusCode: Int, error_msg: String) {

                }

            })
    }

    /**
     * 获取今日课程安排
     */
    private fun getTodayPlanList() {
        // Begin and end are both today's date, which limits the query to a single day.
        val today = DateUtil.getNowTime("yyyy-MM-dd")
        val map = HashMap<String, String>()
        map["beginScheduleDate"] = today
        map["endScheduleDate"] = today
        // The map only holds strings, so every CourseTypeEnums type code is sent as a JSON array
        // string.
        map["courseTypeList"] = JSON.toJSONString(CourseTypeEnums.values().map { it.typeCode })
        NetTools.shared().post(
            activity as BaseActivity?,
            "place.getAppPlanList",
            map, null, false, object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    if (response.getString("retCode") == "200") {
                        // A parse error is only logged, and the adapter keeps whatever plans it
                        // showed before.
                        try {
                            val planList = JSONObject.parseArray(
                                response.getString("retData"),
                                PlanItemBean::class.java
                            )
                            mTodayPlanAdapter.setNewData(planList)
                        } catch (e: Exception) {
                            LogUtils.d("app course_display 异常")
                        }
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                }

            })
    }

    /**
     * 加载首页弹窗数据
     */
    private fun getHomePosterData() {
        // Merges the returned popups into one list, skips any whose id is already recorded as
        // shown, and displays at most one poster.
        val api = "public.getPopups"
        NetTools.shared().post(
            activity as BaseActivity?,
            api,
            null,
            null,
            false,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    if (response.getString("retCode") == "200") {
                        try {
                            val popupList: MutableList<HomePosterBean> = ArrayList()
                            val tempData = HomeDialogBean.objectFromData(
                                response.getString("retData")
                            )
                            tempData?.popupList?.let {
                                popupList.addAll(it)
                            }
                            // The VIP-expiry poster goes to index 0, so it is checked first. Its
                            // id carries today's date, so its shown state is tracked per day
                            // rather than once.
                            tempData?.vipExpire?.let { homePosterBean ->
                                homePosterBean.id =
                                    "overVip" + DateUtil.getNowYMDStr()
                                popupList.add(0, homePosterBean)
                            }
                            // Entries already shown are skipped; the first remaining entry either
                            // ends the loop (empty image) or is displayed before the break below.
                            for (homePosterBean in popupList) {
                                if (MyApplication.getHomeBannerHadShow(homePosterBean.id)) {
                                    continue
                                }
                                // only the first poster not yet shown is considered
                                if (StringUtil.isEmpty(homePosterBean.imageUrl)) break
                                // Dims the background in black at 0.6 alpha behind the poster
                                // layout.
                                val popup = EasyPopup.create()
                                    .setDimColor(Color.BLACK)
                                    .setDimValue(0.6f)
                                    .setBackgroundDimEnable(true)
                                    .setContentView(activity, R.layout.layout_home_poster)
                                    .setFocusAndOutsideEnable(false)
                                    .apply()
                                popup.apply {
                                        val ivBg =
                                            this.findViewById<View>(R.id.iv_bg) as ImageView
                                        // The tap dismisses first, then follows the first
                                        // available target in order: jumpUrl, posterImageUrl,
                                        // jumpKey, then type "98"; types "99" and "100" only
                                        // dismiss.
                                        ivBg.setOnClickListener {
                                            AppLogUtil.insertLog(
                                                "首页弹窗_" + homePosterBean.title,
                                                "home_poster_" + homePosterBean.type,
                                                false
                                            )
                                            dismiss()
                                            if (StringUtil.isNotEmpty(homePosterBean.jumpUrl)) {
                                                jumpWebUrl(homePosterBean.jumpUrl, "")
                                            } else if (StringUtil.isNotEmpty(homePosterBean.posterImageUrl)) {
                                                val intent = Intent(
                                                    activity,
                                                    PosterPreviewActivity::class.java
                                                )
                                                // The poster image is wrapped in a PosterBean with
                                                // typeId "1" so PosterPreviewActivity can read it
                                                // from the "poster" extra.
                                                val posterBean = PosterSectionBean.PosterBean().apply {
                                                    imageUrl = homePosterBean.posterImageUrl
                                                    typeId = "1"
                                                }
                                                intent.putExtra("poster", posterBean)
                                                (activity as BaseActivity).pushNext(intent)
                                            } else if (StringUtil.isNotEmpty(homePosterBean.jumpKey)) {
                                                // jumpKey and powerKey are copied into a function
                                                // item so ActivityChangeCenter routes the tap like a
                                                // function entry, with false as its third argument.
                                                val itemBean = VipFuncSectionBean.VipFuncItemBean().apply {
                                                    jumpKey = homePosterBean.jumpKey
                                                    powerKey = homePosterBean.powerKey
                                                }
                                                ActivityChangeCenter.jumpActivity(
                                                    activity as BaseActivity?,
                                                    itemBean,
                                                    false
                                                )
                                            } else if (homePosterBean.type == "98") {
                                                jumpGiftVC(homePosterBean)
                                            } else if (homePosterBean.type == "99") {
                                            } else if (homePosterBean.type == "100") {
                                            }
                                        }
                                        ImageLoaderManager.loadImage(
                                            activity,
                                            homePosterBean.imageUrl,
                                            ivBg,
                                            R.drawable.default_mili_long,
                                            12
                                        )
                                        val ivClose =
                                            this.findViewById<View>(R.id.iv_close)
                                        ivClose.setOnClickListener { dismiss() }
                                        // Centred over the activity's decor view. If the fragment
                                        // is detached when the response arrives, activity!!
                                        // throws, and the catch below only logs it.
                                        showAtLocation(
                                            activity!!.window.decorView,
                                            Gravity.CENTER,
                                            0,
                                            0
                                        )
                                    }
                                // Stops after the first poster that is displayed, so a response
                                // never stacks several popups.
                                break
                            }
                        } catch (e: Exception) {
                            LogUtils.d("exception ==" + e.localizedMessage)
                        }

                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                }
            }
        )
    }

    /**
     * A null or empty url opens nothing; the title extra is only added when non-empty, so the
     * poster path, which passes "", sends none.
     */
    fun jumpWebUrl(url: String?, title: String) {
        if (url != "" && url != null) {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("url", url)
            if (!StringUtil.isEmpty(title)) {
                intent.putExtra("title", title)
            }
            startActivity(intent)
        }
    }

    /**
     * The whole poster bean goes into the "data" extra, so HomePosterBean must be a type Intent
     * extras accept.
     */
    fun jumpGiftVC(bean: HomePosterBean) {
        val intent = Intent(activity, VipGiftActivity::class.java)
        intent.putExtra("data", bean)
        startActivity(intent)
    }

    /**
     * Each guard returns silently: test shop, rating not allowed, device brand other than the one
     * checked, no brand, or a brand created under 30 days ago. For example, a brand created 10
     * days ago gets no prompt. An empty createDate skips the age check.
     */
    private fun showAppEvaAlert() {
        if (MyApplication.isTestShop()) return
        if (!MyApplication.getAllowEva()) return
        if (MarketTools.getTools().getDeviceBrand() != "HUAWEI") return
        if (MyApplication.getBrand() == null) return
        val createDate = MyApplication.getBrand().createDate
        if (!StringUtil.isEmpty(createDate)) {
            if (DateUtil.dateDiff(createDate, DateUtil.getNowDateStr(), "yyyy-MM-dd") < 30) return
        }
        // TODO:华为专用
        if (dialog == null) {
            // Built only on the first call. Later, the button that closes it records either a
            // later reminder date or the user's choice, and "go" also opens the market.
            dialog = AlertDialog.Builder(mActivity, R.style.AlertDialog2).create()
            val view = LayoutInflater.from(mActivity)
                .inflate(R.layout.popu_eva_alert, null)
            view.layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            dialog!!.setView(view)
            dialog!!.setCancelable(false)
            val tv_eva_after = view.findViewById<View>(R.id.tv_eva_after) as TextView
            val tv_eva_never = view.findViewById<View>(R.id.tv_eva_never) as TextView
            val tv_eva_go = view.findViewById<View>(R.id.tv_eva_go) as TextView
            tv_eva_after.setOnClickListener {
                dialog!!.dismiss()
                MyApplication.saveNextEvaDate()
            }
            tv_eva_never.setOnClickListener {
                dialog!!.dismiss()
                MyApplication.saveEvaType(false)
            }
            tv_eva_go.setOnClickListener {
                dialog!!.dismiss()
                MyApplication.saveEvaType(true)
                MarketTools.getTools().startMarket(activity)
            }
        }
        // Sized after show() so the width override lands on the window show() has laid out. The
        // width is the screen width minus 100 dp; on a 1080 px screen at density 3 that is 1080 −
        // 300 = 780 px.
        dialog!!.show()
        val window = dialog!!.window
        window!!.setLayout(
            (mActivity.resources.displayMetrics.widthPixels - DensityUtil.dp2px(100f)),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * With isShowError true, the default, a key the place lacks power for shows a message and
     * stops. Keys not listed below do nothing.
     */
    private fun jumpOtherActivity(key: String, isShowError: Boolean = true) {
        if (isShowError && !MyApplication.placeHasPower(key)) {
            (activity as BaseActivity).showMsg("权限不足")
            return
        }
        when (key) {
            "place_setting_place" -> {
                // HandleType.SHOW is passed so PlaceMsgActivity opens in its display mode for this
                // place.
                Intent(requireActivity(), PlaceMsgActivity::class.java).apply {
                    putExtra("type", HandleType.SHOW)
                    ActivityUtils.startActivity(this)
                }
            }
            "buy_course_module" -> {
                BuyCourseActivity.startAty()
            }
            "schedule_module" -> {
                ActivityUtils.startActivity(EditSchedulingActivity::class.java)
            }
            "course_module" -> {
                ActivityUtils.startActivity(CourseListActivity::class.java)
            }
            "puser_module" -> {
                ActivityUtils.startActivity(SelectStudentActivity::class.java)
            }
            "booked_course_module" -> {
                ActivityUtils.startActivity(BookedCourseListActivity::class.java)
            }
            "classes_module" -> {
                (requireActivity() as MainActivity).setIndex(1)
            }
            "plan_timetable" -> {
                ActivityUtils.startActivity(TimetableActivity::class.java)
            }
            "all" -> {
                ActivityUtils.startActivity(AllFunctionActivityKT::class.java)
            }
        }
    }

    /**
     * Fetches displayed course types and overwrites the typeName of each CourseTypeEnums entry
     * whose typeCode matches. Enum entries are single shared instances, so every screen reading
     * typeName sees the new titles. Unmatched types are ignored, and if two entries share a type
     * the later title wins.
     */
    private fun initCourseTypeList() {
        val map = HashMap<String, String>()
        map["isDisplay"] = "1"
        // This is the only request here that passes true in that position, and stopLoading runs on
        // both success and failure so the loading state it starts is ended either way.
        NetTools.shared().post(
            mActivity,
            "course.getCourseTypeList",
            map,
            null,
            true,
            object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    stopLoading()
                    if (response.getString("retCode") == "200"
                        && response.containsKey("retData")
                    ) {
                        val typeList = CourseTypeBean.arrayFromData(
                            response.getString("retData")
                        )
                        typeList.forEach { typeBean ->
                            CourseTypeEnums.values().forEach { enum ->
                                if (typeBean.type == enum.typeCode) {
                                    enum.typeName = typeBean.title
                                }
                            }
                        }
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                    stopLoading()
                }
            })
    }

}
