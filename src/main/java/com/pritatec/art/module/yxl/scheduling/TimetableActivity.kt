/*
 * Shows a place's timetable as a day tab and a week tab, and can export the week tab as a poster
 * image to save and share. On start it loads the poster logo and fallback title, fetches a QR code
 * image into the poster, and requests the place detail. The day fragment is created and the tabs
 * and pager adapter are installed only when that detail succeeds. Each resume re-reads the poster
 * configuration (logo visibility, title, remark). Export checks a place power and the write
 * permission, then renders the week fragment's bitmap into the hidden poster, snapshots the scroll
 * view, scales and composites it, saves it and offers sharing.
 */
package com.pritatec.art.module.yxl.scheduling

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.view.View
import androidx.collection.SparseArrayCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.githang.statusbar.StatusBarCompat
import com.pritatec.art.base.MyApplication
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.PlaceBean
import com.pritatec.art.bean.PlaceCofigBean
import com.pritatec.art.databinding.ActivityTimetableBinding
import com.pritatec.art.dialog.PermissionsExplainDialog
import com.pritatec.art.module.fragment.adapter.CommonNavigatorAdapter
import com.pritatec.art.module.home.schedule.ScheduleMsgActivity
import com.pritatec.art.module.yxl.dialog.BottomListDialig
import com.pritatec.art.module.yxl.dialog.OnDialogItemClickListener
import com.pritatec.art.module.yxl.dialog.ShareTypeDialog
import com.pritatec.art.module.yxl.dialog.ShareTypeDialogUtil
import com.pritatec.art.module.yxl.timetableview.TimetableConfig
import com.pritatec.art.utils.ImageLoaderManager
import com.pritatec.art.utils.MBitmapUtil
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qiniu.android.utils.StringUtils
import com.qmuiteam.qmui.kotlin.onClick
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import java.util.HashMap

class TimetableActivity : ViewBindingActivity<ActivityTimetableBinding>() {

    override fun getViewBinding(): ActivityTimetableBinding =
        ActivityTimetableBinding.inflate(layoutInflater)

    /**
     * Page order comes from this list: index 0 is the day tab and index 1 the week tab. The page
     * count, the page titles and the offscreen limit are all read from it.
     */
    private val titles: List<String> = listOf("日课表", "周课表")
    /**
     * Assigned only in the place-detail success handler, right before initTabList. The adapter
     * must not be attached to the pager before this is set, because getItem(0) reads it.
     */
    private lateinit var mDayTimetableFragment: DayTimetableListFragment
    /**
     * Created on first access, either by the adapter's getItem(1) or by downTimetable.
     */
    private val mWeekTimetableFragment: WeekTimetableFragment by lazy {
        WeekTimetableFragment.newInstance()
    }
    /**
     * The menu click handler in initEvent compares against these exact strings, so renaming an
     * entry means changing that comparison too.
     */
    private var menuList = listOf("课程表下载设置", "下载周课表")
    /**
     * Built in initPosterView. It is used as the poster title whenever the server config has no
     * title_name.
     */
    private var timetableTitle = ""
    private val mSubjectListDialog: BottomListDialig by lazy {
        val dig = BottomListDialig(mContext)
        dig.setItemDatas(menuList)
        dig
    }

    override fun initView() {
        super.initView()
        StatusBarCompat.setStatusBarColor(this, Color.WHITE)

        mViewBinding.ivBack.onClick {
            finish()
        }

        // Runs before the first onResume, so timetableTitle is already filled when the config
        // response needs the fallback.
        initPosterView()
        getPlaceSignMPCode()
        val placeId = MyApplication.getPlaceId()
        getPlaceDetail(placeId)
    }


    /**
     * Requests the place detail with the user and place ids and builds the tabs once it succeeds.
     * A failure, a non-"200" retCode or a missing retData leaves the pager without an adapter.
     */
    private fun getPlaceDetail(placeId: String) {
        val params = HashMap<String, String>()
        params["puserId"] = MyApplication.getUserId_2()
        params["placeId"] = placeId
        NetTools.shared().post(this, "place.getPlaceDetail", params, null, false, object :
            FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                endRefresh()
                if (response.getString("retCode") == "200") {
                    if (response.containsKey("retData")) {
                        val placebean =
                            JSON.parseObject(response.getString("retData"), PlaceBean::class.java)
                        try {
                            val timeString = placebean.businessDate
                            // A value like "09:00-21:00" splits into two parts. Without a "-" only
                            // one part exists, index 1 throws, and the catch below only prints the
                            // stack trace.
                            val startAndEndTime = timeString.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            TableTimeUtils.floorTimeHour(startAndEndTime[0])
                            TableTimeUtils.convertTimeToInteger(startAndEndTime[1])
                        } catch (e: Exception) {
                            TimetableConfig.DEF_START_TIME_INT
                            TimetableConfig.DEF_END_TIME_INT
                            e.printStackTrace()
                        }
                        // Reached whether or not the business hours parsed, so the tabs are always
                        // built after a successful detail response.
                        mDayTimetableFragment = DayTimetableListFragment.newInstance()
                        initTabList()
                    }
                }
            }

            override fun onFailure(statusCode: Int, error_msg: String) {
                endRefresh()
            }
        })
    }

    /**
     * Caches each fragment by position, so repeated getItem calls return the same instance.
     * getCount is titles.size (2), so only positions 0 and 1 are ever requested and the non-null
     * assertion holds.
     */
    var adapter: FragmentStatePagerAdapter = object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {
        val mFragments = SparseArrayCompat<Fragment>()

        override fun getItem(position: Int): Fragment {
            var fragment = mFragments[position]
            if (fragment == null) {
                when (position) {
                    0 -> {
                        fragment = mDayTimetableFragment
                    }
                    1 -> {
                        fragment = mWeekTimetableFragment
                    }
                }
                mFragments.put(position, fragment)
            }
            return fragment!!
        }

        override fun getCount(): Int {
            return titles.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }

    /**
     * Tapping a title jumps to its page without animation. The offscreen limit equals the page
     * count, so both fragments stay alive. Swiping is disabled, so the indicator is the only way
     * to switch pages, and ViewPagerHelper keeps the indicator in step with the pager.
     */
    private fun initTabList() {
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.isAdjustMode = true
        commonNavigator.scrollPivotX = 0.65f
        commonNavigator.adapter = CommonNavigatorAdapter(titles) {
            mViewBinding.viewPager.setCurrentItem(it, false)
        }
        mViewBinding.magicIndicator.navigator = commonNavigator
        mViewBinding.viewPager.adapter = adapter
        mViewBinding.viewPager.offscreenPageLimit = titles.size
        //设置不可左右滑动
        mViewBinding.viewPager.setScrollable(false)
        ViewPagerHelper.bind(mViewBinding.magicIndicator, mViewBinding.viewPager)

    }


    /**
     * Reloads the poster config on every return to the foreground, so the poster header reflects
     * the latest server settings.
     */
    override fun onResume() {
        super.onResume()
        getPlaceScheduleConfig()
    }

    /**
     * For brandName "A" and placeName "B", the fallback title becomes "A-B课程表".
     */
    fun initPosterView() {
        ImageLoaderManager.loadImage(this, MyApplication.getBrand().logoImage, mViewBinding.ivPosterLogo)
        timetableTitle = MyApplication.getPlaceValue("brandName") + "-" +
                MyApplication.getPlaceValue("placeName") + "课程表"
        MyApplication.getPlaceValue("placeSiteUrl")
    }


    /**
     * Asks for a share-type code image. The codeImg string is decoded into a bitmap for the
     * poster's QR view. Failures and empty strings leave the view unchanged.
     */
    private fun getPlaceSignMPCode() {
        val params = java.util.HashMap<String, String>()
        params["type"] = "share"
        NetTools.shared()
            .post(this, "place.getWxaCode", params, null, false,
                object : FastResponseHandler() {
                    override fun onSuccess(statusCode: Int, response: JSONObject) {
                        if (response.getString("retCode") == "200") {
                            val imageStr = response.getJSONObject("retData").getString("codeImg")
                            if (!StringUtils.isNullOrEmpty(imageStr)) {
                                var bitmap = MBitmapUtil.stringToBitmap(imageStr)
                                mViewBinding.ivQrCode.setImageBitmap(bitmap)
                            }
                        }
                    }

                    override fun onFailure(statusCode: Int, error_msg: String?) {
                    }
                })
    }


    /**
     * Fetches the time_table config list and applies only its first element to the poster header.
     */
    private fun getPlaceScheduleConfig() {
        val params = HashMap<String, String>()
        params["configType"] = "time_table"
        NetTools.shared()
            .post(this, "place.getPlaceConfigListV2", params, null, false,
                object : FastResponseHandler() {
                    override fun onSuccess(statusCode: Int, response: JSONObject) {
                        if (response.getString("retCode") == "200") {
                            try {
                                val configeList = JSONObject.parseArray(
                                    response.getString("retData"),
                                    PlaceCofigBean::class.java
                                )
                                // An empty list or unparsable configValue throws here. The empty
                                // catch then leaves the header as it was.
                                val dataconfig = JSONObject.parseObject(configeList[0].configValue)
                                // If show_logo is absent, the null Boolean throws when tested.
                                // That is caught, so the title and remark below are not applied.
                                val flag = dataconfig.getBoolean("show_logo")
                                if (flag) {
                                    mViewBinding.ivPosterLogo.visibility = View.VISIBLE
                                } else {
                                    mViewBinding.ivPosterLogo.visibility = View.GONE
                                }
                                val titlename = dataconfig.getString("title_name")
                                if (!titlename.isNullOrEmpty()) {
                                    mViewBinding.tvPosterTitle.text = titlename
                                } else {
                                    mViewBinding.tvPosterTitle.text = timetableTitle
                                }
                                val petRemark = dataconfig.getString("remark")
                                if (!petRemark.isNullOrEmpty()) {
                                    mViewBinding.layoutHint.visibility = View.VISIBLE
                                    mViewBinding.tvExportRemark.text = petRemark
                                } else {
                                    mViewBinding.layoutHint.visibility = View.GONE
                                }
                            } catch (e: Exception) {

                            }
                        }
                    }

                    override fun onFailure(statusCode: Int, error_msg: String?) {
                        endRefresh()
                    }
                })
    }

    override fun initEvent() {
        super.initEvent()
        mViewBinding.ivMenu.onClick {
            // The listener is reassigned on each menu tap, replacing the previous one before the
            // dialog opens.
            mSubjectListDialog.setOnItemClickListener(object : OnDialogItemClickListener {
                override fun onItemClick(position: Int, data: Any) {
                    if (data == "下载周课表") {
                        // The place must hold the plan_timetable_down power before any permission
                        // check.
                        if (!MyApplication.placeHasPower("plan_timetable_down")) {
                            showMsg("权限不足")
                            return
                        }
                        // When this returns false, the download is not started here. The handler
                        // for request code 1002 below starts it if the permission is granted.
                        if (PermissionsExplainDialog.checkWritePermissionOK(this@TimetableActivity, 1002))
                            downTimetable("周课表")
                    } else if (data == "课程表下载设置") {
                        ActivityUtils.startActivity(ScheduleMsgActivity::class.java)
                    }
                }
            })
            mSubjectListDialog.showDialog()
        }
        mViewBinding.btnAdd.onClick {
            ActivityUtils.startActivity(EditSchedulingActivity::class.java)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1001) {
            // A value of 0 equals PackageManager.PERMISSION_GRANTED. Only the first result is
            // checked.
            if (grantResults.isNotEmpty() && grantResults[0] == 0) {
                downTimetable("日课表")
            }
        } else if (requestCode == 1002) {
            if (grantResults.isNotEmpty() && grantResults[0] == 0) {
                downTimetable("周课表")
            }
        }
    }

    /**
     * Switches threads in stages: the week bitmap is produced on IO, shown in the poster view on
     * the main thread, and composited and saved on IO. The subscriber then reports the result on
     * the main thread.
     */
    fun downTimetable(name: String) {
        showLoading("下载中...")
        Observable.just(name)
            .observeOn(Schedulers.io())
            .map {
                // Any name other than "周课表" yields null, which RxJava 2 rejects from map, so the
                // chain ends in the error callback.
                if (name == "周课表") {
                   mWeekTimetableFragment.getTimetableBitmap()
                } else {
                    null
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                mViewBinding.ivPosterContent.setImageBitmap(it)
                it!!
            }
            .observeOn(Schedulers.io())
            .map {
                // Pauses so the poster view can redraw with the new image before the scroll view
                // is snapshotted.
                Thread.sleep(1000)
                val longBitmap =
                    MBitmapUtil.snapshotByScrollView(mViewBinding.scrollView, Bitmap.Config.ARGB_8888)
                //实际屏幕宽度
                val screenWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)).toFloat()
                // Scales the snapshot up to the week bitmap's resolution. For example, a 2000 px
                // bitmap and a 1080 px screen minus 30 dp (90 px at density 3) give 2000/990 ≈
                // 2.02, so a 990×3000 snapshot becomes about 2000×6060.
                val scale = 1f * it.width / screenWidth
                val canvas = Canvas()
                val newSizeBitmap = Bitmap.createBitmap(
                    (scale * longBitmap.width).toInt(),
                    (scale * longBitmap.height).toInt(),
                    Bitmap.Config.ARGB_8888
                )
                canvas.setBitmap(newSizeBitmap)
                val matrix = Matrix()
                matrix.postScale(scale, scale)
                canvas.drawBitmap(longBitmap, matrix, null)
                // Redraws the full-resolution week bitmap at the poster content's position plus
                // the 5 dp inset, multiplied by the same scale. It lands over the preview drawn in
                // the snapshot.
                canvas.drawBitmap(
                    it,
                    (mViewBinding.layoutPosterContent.x + SizeUtils.dp2px(5f)) * scale,
                    (mViewBinding.layoutPosterContent.y + SizeUtils.dp2px(5f)) * scale,
                    null
                )
                // The returned path goes to the subscriber, which treats a null or empty path as a
                // failed save.
                MBitmapUtil.saveBitmap(newSizeBitmap, this)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                stopLoading()
            }.subscribe({
                if (it.isNullOrEmpty()) {
                    showMsg("图片保存失败")
                    CrashReport.postCatchedException(Exception("课程表保存失败 path为null"))
                } else {
                    showMsg("图片保存成功")
                    // Registers the saved file first, then opens the share dialog with the same
                    // path.
                    MBitmapUtil.notifyPic(this, it)
                    ShareTypeDialog(this) { shareType ->
                        ShareTypeDialogUtil.shareImagePath(this, shareType, it);
                    }.showDialog()
                }
            }, { e ->
                showMsg("图片保存失败")
                CrashReport.postCatchedException(e)
            })
    }
}
