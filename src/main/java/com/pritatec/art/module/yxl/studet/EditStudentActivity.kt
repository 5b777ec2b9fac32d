/*
 * Screen for creating or editing a student record, choosing which form rows to show from a group
 * type passed in the launch extras. The starters pack a student bean and group type into the
 * extras. initView reads them, toggles the group-specific rows and, when a bean is present, fills
 * the form from it. Rows whose value is an id keep that id in the view's tag and show a name in
 * the text. Pickers, dialogs and child screens (through onActivityResult) update those same
 * text/tag pairs and the two adapters. On save, addStudent reads every pair back and posts either
 * an add or an edit request depending on whether a bean was received.
 */
package com.pritatec.art.module.yxl.studet

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SizeUtils
import com.codbking.widget.DatePickDialog
import com.codbking.widget.bean.DateType
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.pritatec.art.R
import com.pritatec.art.base.MyApplication
import com.pritatec.art.base.ViewBindingActivity
import com.pritatec.art.bean.ContactBean
import com.pritatec.art.bean.ContactTypeBean
import com.pritatec.art.bean.SignChannelBean
import com.pritatec.art.bean.StaffBean
import com.pritatec.art.bean.StudentBean
import com.pritatec.art.customview.Divider
import com.pritatec.art.databinding.ActivityEditStudentBinding
import com.pritatec.art.module.home.presale.PresaleStaffListActivity
import com.pritatec.art.module.yxl.dialog.BottomListDialig
import com.pritatec.art.module.yxl.dialog.InputDialog
import com.pritatec.art.module.yxl.dialog.OnDialogItemClickListener
import com.pritatec.art.module.yxl.scheduling.FreeDayAdapter
import com.pritatec.art.utils.DateUtil
import com.pritatec.art.utils.ImageLoaderManager
import com.pritatec.art.utils.MBitmapUtil
import com.pritatec.art.utils.PictureSelectorHelper
import com.pritatec.art.utils.QNImage
import com.pritatec.art.utils.StringUtil
import com.pritatec.art.utils.net.FastResponseHandler
import com.pritatec.art.utils.net.NetTools
import com.qmuiteam.qmui.kotlin.onClick

/**
 * 新增/编辑学员
 */
class EditStudentActivity : ViewBindingActivity<ActivityEditStudentBinding>() {

    /**
     * Starter helpers and intent keys; the request codes let onActivityResult tell apart the three
     * staff pickers and the student picker that share it.
     */
    companion object {
        /**
         * Also reused as the result key when the student picker returns the chosen referee.
         */
        const val KEY_STUDENT_BEAN = "KEY_STUDENT_BEAN"

        //顾问请求码
        private const val REQUEST_SELECT_ADVISER = 1002
        //选择学员
        private const val REQUEST_SELECT_STUDENT = 1003
        //所属人请求码
        private const val REQUEST_SELECT_OWNER = 1004
        //采单人请求码
        private const val REQUEST_SELECT_PURCHASE = 1005

        /**
         * Opens the screen in the NORMAL group; because the bean is non-null here, initView always
         * takes the edit branch and addStudent sends to the edit endpoint.
         */
        fun startAty(bean: StudentBean) {
            val bundle = Bundle()
            bundle.putSerializable(KEY_STUDENT_BEAN, bean)
            bundle.putSerializable(KEY_STUDENT_GROUP, StudentGroupType.NORMAL)
            ActivityUtils.startActivity(bundle, EditStudentActivity::class.java)
        }

        /**
         * Same as startAty but tags the screen as CRM, which swaps the enrolment rows for the
         * owner, purchase and intent rows.
         */
        fun startFromCrmAty(bean: StudentBean) {
            val bundle = Bundle()
            bundle.putSerializable(KEY_STUDENT_BEAN, bean)
            bundle.putSerializable(KEY_STUDENT_GROUP, StudentGroupType.CRM)
            ActivityUtils.startActivity(bundle, EditStudentActivity::class.java)
        }

        /**
         * Extra key for the StudentGroupType; initView falls back to NORMAL when it is absent.
         */
        const val KEY_STUDENT_GROUP = "KEY_STUDENT_GROUP"
    }

    override fun getViewBinding(): ActivityEditStudentBinding =
        ActivityEditStudentBinding.inflate(layoutInflater)

    /**
     * Null means add mode; it picks the title in initView and the endpoint and puserId in
     * addStudent.
     */
    private var mStudentBean: StudentBean? = null

    override fun initView() {
        super.initView()

        // The safe cast yields null when the extra is missing or of another type, which puts the
        // screen into add mode.
        mStudentBean = intent.getSerializableExtra(KEY_STUDENT_BEAN) as? StudentBean
        mStudentGroupType =
            intent.getSerializableExtra(KEY_STUDENT_GROUP) as? StudentGroupType ?: StudentGroupType.NORMAL

        // NORMAL shows adviser, referee and start date; CRM shows owner, purchaser, purchase time
        // and intent; COMMUNAL hides both sets. Hidden rows cannot be tapped, but addStudent still
        // sends whatever their tags hold, so values filled in from the bean are resent unchanged.
        when (mStudentGroupType) {
            StudentGroupType.NORMAL -> {
                //显示招生特有
                mViewBinding.llStartLearn.visibility = View.VISIBLE
                mViewBinding.llAdviserEmployeId.visibility = View.VISIBLE
                mViewBinding.llRefereePuserId.visibility = View.VISIBLE
                //隐藏crm
                mViewBinding.llOwnerEmployeId.visibility = View.GONE
                mViewBinding.llPurchaseEmployeId.visibility = View.GONE
                mViewBinding.llPurchaseTime.visibility = View.GONE
                mViewBinding.llIntentSort.visibility = View.GONE
            }
            StudentGroupType.CRM -> {
                //隐藏招生特有
                mViewBinding.llStartLearn.visibility = View.GONE
                mViewBinding.llAdviserEmployeId.visibility = View.GONE
                mViewBinding.llRefereePuserId.visibility = View.GONE
                //显示crm
                mViewBinding.llOwnerEmployeId.visibility = View.VISIBLE
                mViewBinding.llPurchaseEmployeId.visibility = View.VISIBLE
                mViewBinding.llPurchaseTime.visibility = View.VISIBLE
                mViewBinding.llIntentSort.visibility = View.VISIBLE
            }
            StudentGroupType.COMMUNAL -> {
                mViewBinding.llStartLearn.visibility = View.GONE
                mViewBinding.llAdviserEmployeId.visibility = View.GONE
                mViewBinding.llRefereePuserId.visibility = View.GONE

                mViewBinding.llOwnerEmployeId.visibility = View.GONE
                mViewBinding.llPurchaseEmployeId.visibility = View.GONE
                mViewBinding.llPurchaseTime.visibility = View.GONE
                mViewBinding.llIntentSort.visibility = View.GONE
            }
        }

        if (mStudentBean == null) {
            initTitleLayout("新增学员")
        } else {
            initTitleLayout("编辑学员")

            // Any exception while filling the form stops the remaining assignments, shows a data
            // error message and leaves the later fields blank.
            try {
                mStudentBean!!.apply {
                    //头像
                    ImageLoaderManager.loadImage(this@EditStudentActivity, avatarUrl, mViewBinding.ivAvatarUrl)
                    // addStudent reads the avatar from this tag, not from the image view, so an
                    // existing URL is sent again unless a new upload replaces it.
                    mViewBinding.ivAvatarUrl.tag = avatarUrl
                    //姓名
                    mViewBinding.etTrueName.setText(trueName)
                    //昵称
                    mViewBinding.etNickname.setText(nickname)
                    //性别
                    if (gender == UserGender.MAN.typeCode) {
                        // When gender matches neither code, no radio button is checked; addStudent
                        // then sends WOMAN because it only tests the man button.
                        mViewBinding.rbGenderMan.isChecked = true
                    } else if (gender == UserGender.WOMAN.typeCode) {
                        mViewBinding.rbGenderWoman.isChecked = true
                    }
                    //生日
                    if (birthday != "0000-00-00") {
                        // The all-zero date is skipped so it is neither shown nor sent back as a
                        // birthday.
                        mViewBinding.tvBirthday.text = birthday
                    }
                    //身高
                    mViewBinding.etHeight.setText(height)
                    //体重
                    mViewBinding.etWeight.setText(weight)
                    //身份证号
                    mViewBinding.etIdNo.setText(idNo)
                    //地址
                    mViewBinding.etAddress.setText(address)
                    //学校名称
                    mViewBinding.etSchoolName.setText(schoolName)
                    //年级
                    mViewBinding.etGradeName.setText(gradeName)
                    //报名时间
                    mViewBinding.tvStartLearn.text = startLearn
                    //标签
                    mFreeDayAdapter.setNewData(tags)
                    //备注
                    mViewBinding.etRemark.setText(this.remark)

                    // Contacts from the bean become editable rows; addStudent later requires each
                    // one to have relation type, relation name and mobile.
                    mContactListAdapter.setNewData(contactList)

                    if (ObjectUtils.isNotEmpty(adviserEmployeShort)) {
                        //顾问
                        mViewBinding.tvAdviserEmployeId.text = adviserEmployeShort?.trueName
                        // The employee id goes in the tag because addStudent submits the tag and
                        // not the displayed name.
                        mViewBinding.tvAdviserEmployeId.tag = adviserEmployeShort?.employeId
                    }
                    if (ObjectUtils.isNotEmpty(refereePuserShort)) {
                        //推荐人
                        mViewBinding.tvRefereePuserId.text = refereePuserShort?.trueName
                        // Referee rows keep a puserId rather than an employee id, matching the
                        // refereePuserId field sent on save.
                        mViewBinding.tvRefereePuserId.tag = refereePuserShort?.puserId
                    }
                    //渠道
                    mViewBinding.tvOriginId.text = originIdStr
                    // Assigned even when originId is null; addStudent drops a null or empty tag.
                    mViewBinding.tvOriginId.tag = originId
                    //意向程度
                    mViewBinding.tvIntentSort.text = intentSortStr
                    // intentSort is stored as is; the intent dialog later replaces it with an
                    // IntentSortType typeCode.
                    mViewBinding.tvIntentSort.tag = intentSort

                    if (ObjectUtils.isNotEmpty(ownerEmployeShort)) {
                        //所属人
                        mViewBinding.tvOwnerEmployeId.text = ownerEmployeShort?.trueName
                        mViewBinding.tvOwnerEmployeId.tag = ownerEmployeShort?.employeId
                    }
                    if (ObjectUtils.isNotEmpty(purchaseEmployeShort)) {
                        //采单人
                        mViewBinding.tvPurchaseEmployeId.text = purchaseEmployeShort?.trueName
                        mViewBinding.tvPurchaseEmployeId.tag = purchaseEmployeShort?.employeId
                    }
                    //采单时间
                    if (!purchaseDate.isNullOrEmpty() && purchaseDate != "0000-00-00" && purchaseDate != "0") {
                        // Empty, all-zero and "0" purchase dates are left out, so the text stays
                        // empty and addStudent does not send a purchaseDate.
                        mViewBinding.tvPurchaseDate.text = purchaseDate
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showMsg("数据异常")
            }
        }

        //初始化标签列表
        val layout = FlexboxLayoutManager(this)
        // Tags flow left to right and wrap onto new lines when a row is full.
        var value = FlexWrap.WRAP
        layout.flexWrap = value
        value = FlexDirection.ROW
        layout.flexDirection = value
        mViewBinding.rvTags.layoutManager = layout
        mViewBinding.rvTags.adapter = mFreeDayAdapter
        // A transparent divider 10dp wide and 0 high only adds horizontal spacing between tag
        // chips.
        mViewBinding.rvTags.addItemDecoration(
            Divider.builder()
                .width(SizeUtils.dp2px(10f))
                .height(0)
                .color(Color.TRANSPARENT)
                .build()
        )

        //初始化联系人列表
        mViewBinding.rvContactList.layoutManager = LinearLayoutManager(this)
        mViewBinding.rvContactList.adapter = mContactListAdapter

        //添加联系人
        mViewBinding.btnAddContact.onClick {
            // Adds a blank contact row; saving is refused until its relation and mobile are
            // filled.
            mContactListAdapter.addData(ContactBean())
        }
    }

    override fun initEvent() {
        super.initEvent()

        //头像
        mViewBinding.llAvatarUrl.onClick {
            // Opens the cropping picker; the result arrives in onActivityResult under
            // PictureSelectorHelper.REQUEST_CODE_PICK_PIC.
            pictureSelectorHelper.chooseClipPic(this@EditStudentActivity, 1, 1, 1)
        }

        //生日
        mViewBinding.llBirthday.onClick {
            // Year and day picker for the birthday; the chosen date is written as yyyy-MM-dd text,
            // which addStudent sends unchanged.
            DatePickDialog(this@EditStudentActivity).apply {
                //设置上下年分限制
                setYearLimt(100)
                //设置标题
                setTitle("选择日期")
                //设置类型
                setType(DateType.TYPE_YMD)
                //设置消息体的显示格式，日期格式
                setMessageFormat("yyyy-MM-dd")
                //设置选择回调
                setOnSureLisener {
                    val date = DateUtil.dateToStr(it, "yyyy-MM-dd")
                    mViewBinding.tvBirthday.text = date
                }
                show()
            }
        }

        //报名时间
        mViewBinding.llStartLearn.onClick {
            // Same picker as the birthday but fills the start date, a row visible only in the
            // NORMAL group.
            DatePickDialog(this@EditStudentActivity).apply {
                //设置上下年分限制
                setYearLimt(100)
                //设置标题
                setTitle("选择日期")
                //设置类型
                setType(DateType.TYPE_YMD)
                //设置消息体的显示格式，日期格式
                setMessageFormat("yyyy-MM-dd")
                //设置选择回调
                setOnSureLisener {
                    val date = DateUtil.dateToStr(it, "yyyy-MM-dd")
                    mViewBinding.tvStartLearn.text = date
                }
                show()
            }
        }

        //添加标签
        mViewBinding.llAddTags.onClick {
            // Each submitted text is appended to the tag adapter; duplicates are not filtered.
            InputDialog(mContext).setTitle("标签").setInputHint(1).setSunmitCall {
                mFreeDayAdapter.addData(it)
            }.showDialog()
        }

        // Tapping a tag removes it at once, with no confirmation.
        mFreeDayAdapter.setOnItemClickListener { adapter, view, position ->
            mFreeDayAdapter.remove(position)
        }

        //删除联系人、选择关系
        mContactListAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as ContactBean
            // The delete button removes the row; the relation row fetches the relation list and
            // writes the choice into this row's bean.
            when (view.id) {
                R.id.btnDelete -> mContactListAdapter.remove(position)
                R.id.llRelationType -> {
                    getPeopleRelationList(item)
                }
            }
        }

        //展开收起更多信息
        mViewBinding.llOpenMore.onClick {
            // Toggles the extra section and keeps the label and arrow in step with its visibility.
            if (mViewBinding.llMoreInfo.visibility == View.GONE) {
                mViewBinding.llMoreInfo.visibility = View.VISIBLE
                mViewBinding.tvOpenMore.text = "收起更多信息"
                mViewBinding.ivOpenMore.setImageResource(R.drawable.arrow_up)
            } else {
                mViewBinding.llMoreInfo.visibility = View.GONE
                mViewBinding.tvOpenMore.text = "展开更多信息"
                mViewBinding.ivOpenMore.setImageResource(R.drawable.arrow_down)
            }
        }

        //顾问
        mViewBinding.llAdviserEmployeId.onClick {
            // Opens the staff list with the adviser request code; the chosen StaffBean comes back
            // in onActivityResult.
            PresaleStaffListActivity.startAty(this@EditStudentActivity, "顾问", 1, REQUEST_SELECT_ADVISER);
        }
        //推荐人
        mViewBinding.llRefereePuserId.onClick {
            // Launches the student picker in single-select mode; its result fills the referee text
            // and puserId tag.
            val bundle = Bundle()
            bundle.putString("KEY_TITLE", "学员介绍人")
            bundle.putSerializable("KEY_PAGE_MODEL", SelectStudentActivity.PAGE_MODEL_SELECT_SINGLE)
            ActivityUtils.startActivityForResult(
                bundle,
                this@EditStudentActivity,
                SelectStudentActivity::class.java,
                REQUEST_SELECT_STUDENT
            )
        }
        //渠道
        mViewBinding.llOriginId.onClick {
            // Options are loaded from the server on each tap rather than cached.
            getOriginList()
        }
        //意向程度
        mViewBinding.llIntentSort.onClick {
            // Offers every IntentSortType value; the chosen value's toString is shown and its
            // typeCode goes into the tag for saving.
            BottomListDialig(mContext).setTitle("意向程度").setItemDatas(IntentSortType.values()
                .toList()
            )
                .setOnItemClickListener(object : OnDialogItemClickListener {
                    override fun onItemClick(position: Int, item: Any) {
                        val data = item as IntentSortType
                        mViewBinding.tvIntentSort.text = data.toString()
                        mViewBinding.tvIntentSort.tag = data.typeCode
                    }
                }).showDialog()
        }
        //所属人
        mViewBinding.llOwnerEmployeId.onClick {
            // Same staff list as the adviser but with the owner request code, so the result fills
            // the owner row.
            PresaleStaffListActivity.startAty(
                this@EditStudentActivity,
                "所属人",
                1,
                REQUEST_SELECT_OWNER
            );
        }
        //采单人
        mViewBinding.llPurchaseEmployeId.onClick {
            // Same staff list again, routed to the purchaser row by REQUEST_SELECT_PURCHASE.
            PresaleStaffListActivity.startAty(
                this@EditStudentActivity,
                "采单人",
                1,
                REQUEST_SELECT_PURCHASE
            );
        }
        //采单时间
        mViewBinding.llPurchaseTime.onClick {
            // Purchase time includes hours and minutes and allows a 10-year range; the text, such
            // as 2020-01-02 09:30, is sent as purchaseDate.
            DatePickDialog(this@EditStudentActivity).apply {
                //设置上下年分限制
                setYearLimt(10)
                //设置标题
                setTitle("选择时间")
                //设置类型
                setType(DateType.TYPE_YMDHM)
                //设置消息体的显示格式，日期格式
                setMessageFormat("yyyy-MM-dd HH:mm")
                //设置选择回调
                setOnSureLisener {
                    val date = DateUtil.dateToStr(it, "yyyy-MM-dd HH:mm")
                    mViewBinding.tvPurchaseDate.text = date
                }
                show()
            }
        }

        //提交修改
        mViewBinding.btnSave.onClick {
            // Saving for both add and edit is blocked unless the user holds the manager_puser_add
            // permission.
            if (!MyApplication.placeHasPower("manager_puser_add")) {
                showMsg("权限不足")
                return@onClick
            }

            when {

                else -> {
                    addStudent()
                }

            }
        }

    }

    /**
     * Fetches the channel list and shows it in a bottom dialog; picking one sets the channel name
     * as text and its id as tag.
     */
    private fun getOriginList() {
        NetTools.shared()
            .post(this, "public.originList", null, null, true, object : FastResponseHandler() {
                override fun onSuccess(statusCode: Int, response: JSONObject) {
                    val retCode = response.getString("retCode")
                    // Responses with any other retCode are ignored without a message.
                    if (retCode == "200") {
                        try {
                            // A parse failure here is caught and reported as a channel data error
                            // instead of crashing.
                            val list = SignChannelBean.arrayFromData(response.getString("retData"))
                            BottomListDialig(mContext).setItemDatas(list)
                                .setOnItemClickListener(object : OnDialogItemClickListener {
                                    override fun onItemClick(position: Int, item: Any) {
                                        val data = item as SignChannelBean
                                        mViewBinding.tvOriginId.text = data.name
                                        mViewBinding.tvOriginId.tag = data.id
                                    }
                                }).showDialog()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            showMsg("渠道数据发生错误")
                        }
                    }
                }

                override fun onFailure(statusCode: Int, error_msg: String) {
                }
            })
    }

    /**
     * 获取联系人，学员关系数据
     */
    fun getPeopleRelationList(contactBean: ContactBean) {
        // No parameters are sent; the empty map only fills the request's parameter slot.
        val data = HashMap<String, String>()

        NetTools.shared()
            .post(
                this,
                "public.getPeopleRelationList",
                data,
                null,
                true,
                object : FastResponseHandler() {
                    override fun onSuccess(statusCode: Int, response: JSONObject) {
                        // Loading is stopped before the result is checked, so it ends on every
                        // successful response, including non-200 codes.
                        stopLoading()
                        val retCode = response.getString("retCode")
                        if (retCode == "200") {
                            //成功
                            response.apply {
                                // Without a retData key no dialog opens and the tap does nothing
                                // visible.
                                if (containsKey("retData")) {
                                    val list =
                                        ContactTypeBean.arrayFromData(response.getString("retData"))
                                    BottomListDialig(mContext).setItemDatas(list)
                                        .setOnItemClickListener(object : OnDialogItemClickListener {
                                            override fun onItemClick(position: Int, item: Any) {
                                                val data = item as ContactTypeBean
                                                // The chosen relation is written straight into the
                                                // tapped row's bean, and the full refresh then shows
                                                // it in the list.
                                                contactBean.relationType = data.id
                                                contactBean.relationNickname = data.name
                                                mContactListAdapter.notifyDataSetChanged()
                                            }
                                        }).showDialog()
                                }
                            }
                        }
                    }

                    override fun onFailure(statusCode: Int, error_msg: String) {
                        stopLoading()
                    }
                })
    }

    //学员分组
    private var mStudentGroupType = StudentGroupType.NORMAL

    //标签适配器
    val mFreeDayAdapter = FreeDayAdapter()

    /**
     * Holds the contact rows; addStudent serialises its data list as the contactList field.
     */
    private val mContactListAdapter = ContactListAdapter()

    /**
     * Created on first use, after the activity exists, so the helper receives a live activity.
     */
    private val pictureSelectorHelper by lazy {
        PictureSelectorHelper.getInstance(this@EditStudentActivity)
    }

    /**
     * Each result is matched on its request code; only the picker results also require RESULT_OK
     * and a non-null intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //头像
        if (requestCode == PictureSelectorHelper.REQUEST_CODE_PICK_PIC) {
            // The avatar branch does not check resultCode; an empty or null selection is skipped
            // and no upload starts.
            val select: List<LocalMedia>? = PictureSelector.obtainSelectorList(data);
            if (!select.isNullOrEmpty()) {
                val localMedia = select[0];
                // The compressed file is preferred; if compression left no path, the real path is
                // used instead.
                var path = localMedia.compressPath
                if (TextUtils.isEmpty(path)) {
                    path = localMedia.realPath
                }
                if (!StringUtil.isEmpty(path)) {
                    upPic(path!!)
                }
            }
        }

        // All three staff pickers return the StaffBean under KEY_SELECT_STAFF_BEAN; only the
        // request code decides which row it fills.
        if (requestCode == REQUEST_SELECT_ADVISER && resultCode == RESULT_OK && data != null) {
            //获取顾问信息
            val staffBean = data.getSerializableExtra("KEY_SELECT_STAFF_BEAN") as? StaffBean
            staffBean?.apply {
                mViewBinding.tvAdviserEmployeId.text = trueName
                mViewBinding.tvAdviserEmployeId.tag = employeId
            }
        }

        if (requestCode == REQUEST_SELECT_STUDENT && resultCode == RESULT_OK && data != null) {
            //获取介绍人信息
            val studentBean = data.getSerializableExtra(KEY_STUDENT_BEAN) as? StudentBean
            studentBean?.apply {
                mViewBinding.tvRefereePuserId.text = trueName
                mViewBinding.tvRefereePuserId.tag = puserId
            }
        }

        //所属人
        if (requestCode == REQUEST_SELECT_OWNER && resultCode == RESULT_OK && data != null) {
            // Fills the owner row the same way, storing the employee id in the tag.
            val staffBean = data.getSerializableExtra("KEY_SELECT_STAFF_BEAN") as? StaffBean
            staffBean?.let {
                mViewBinding.tvOwnerEmployeId.text = it.trueName
                mViewBinding.tvOwnerEmployeId.tag = it.employeId
            }
        }

        //采单人
        if (requestCode == REQUEST_SELECT_PURCHASE && resultCode == RESULT_OK && data != null) {
            // Fills the purchaser row; addStudent sends the tag as purchaseEmployeId.
            val staffBean = data.getSerializableExtra("KEY_SELECT_STAFF_BEAN") as? StaffBean
            staffBean?.let {
                mViewBinding.tvPurchaseEmployeId.text = it.trueName
                mViewBinding.tvPurchaseEmployeId.tag = it.employeId
            }
        }

    }

    /**
     * 上传头像
     */
    private fun upPic(path: String) {
        // The map pairs a generated file name with the local path so the upload result can be
        // looked up by that name.
        val filemap = HashMap<String, String>()

        //保存的文件名
        val key = MBitmapUtil.generateFileName()
        filemap.put(key, path)

        QNImage.shared()
            .uploadImages(this@EditStudentActivity, filemap, false) {
                // The callback's map is read with the same key; the uploaded URL replaces both the
                // shown image and the tag that addStudent submits.
                val value = it.get(key)
                ImageLoaderManager.loadImage(this@EditStudentActivity, value, mViewBinding.ivAvatarUrl)
                mViewBinding.ivAvatarUrl.tag = value
            }
    }

    /**
     * 添加学员
     */
    private fun addStudent() {
        // Builds the form map. Optional fields that are empty are left out rather than sent blank,
        // so in edit mode clearing a field does not send an empty value.
        val data = HashMap<String, String>()
        //头像
        if (!(mViewBinding.ivAvatarUrl.tag as? String).isNullOrEmpty()) {
            data["avatarUrl"] = mViewBinding.ivAvatarUrl.tag as String
        }
        //姓名
        val trueName = mViewBinding.etTrueName.text.toString()
        // A name is the only text field required; an empty name stops the save with a prompt.
        if (trueName.isNullOrEmpty()) {
            showMsg("请输入姓名")
            return
        }
        data["trueName"] = trueName
        //昵称
        val nickName = mViewBinding.etNickname.text.toString()
        if (!nickName.isNullOrEmpty()) {
            data["nickname"] = nickName
        }
        // Only the man button is tested, so with neither button checked the gender sent is WOMAN.
        val gender = if (mViewBinding.rbGenderMan.isChecked) {
            UserGender.MAN
        } else {
            UserGender.WOMAN
        }
        data["gender"] = gender.typeCode
        //生日
        val birthday = mViewBinding.tvBirthday.text.toString()
        if (!birthday.isNullOrEmpty()) {
            data["birthday"] = birthday
        }
        //身高
        val height = mViewBinding.etHeight.text.toString()
        if (!height.isNullOrEmpty()) {
            data["height"] = height
        }
        //体重
        val weight = mViewBinding.etWeight.text.toString()
        if (!weight.isNullOrEmpty()) {
            data["weight"] = weight
        }
        //身份证号
        val idNo = mViewBinding.etIdNo.text.toString()
        if (!idNo.isNullOrEmpty()) {
            data["idNo"] = idNo
        }
        //地址
        val address = mViewBinding.etAddress.text.toString()
        if (!address.isNullOrEmpty()) {
            data["address"] = address
        }
        //学校名称
        val schoolName = mViewBinding.etSchoolName.text.toString()
        if (!schoolName.isNullOrEmpty()) {
            data["schoolName"] = schoolName
        }
        //年级
        val gradeName = mViewBinding.etGradeName.text.toString()
        if (!gradeName.isNullOrEmpty()) {
            data["gradeName"] = gradeName
        }
        //报名时间
        val startLearn = mViewBinding.tvStartLearn.text.toString()
        if (!startLearn.isNullOrEmpty()) {
            data["startLearn"] = startLearn
        }
        //标签
        val list = mFreeDayAdapter.data
        // Tags are sent as one JSON array string of the adapter items; with no tags the field is
        // omitted.
        if (list.isNotEmpty()) {
            val s = JSON.toJSONString(list)
            data["tags"] = s
        }
        //推荐人
        val refereePuserId = mViewBinding.tvRefereePuserId.tag as? String
        if (!refereePuserId.isNullOrEmpty()) {
            data["refereePuserId"] = refereePuserId
        }
        //备注
        val remark = mViewBinding.etRemark.text.toString()
        if (!remark.isNullOrEmpty()) {
            data["remark"] = remark
        }
        //联系人
        val contactList = mContactListAdapter.data
        if (contactList.isNotEmpty()) {
            //检测是否有未填写
            for (item in contactList) {
                // One incomplete row blocks the whole save; for example two contacts where the
                // second has no mobile show the prompt and nothing is posted.
                if (item.relationType.isNullOrEmpty() || item.relationNickname.isNullOrEmpty() || item.mobile.isNullOrEmpty()) {
                    showMsg("请完善联系人人信息")
                    return
                }
            }
            val s = JSON.toJSONString(contactList)
            data["contactList"] = s
        } else {
            // The contact list is mandatory; with zero rows the save stops here.
            showMsg("至少添加一名联系人")
            return
        }
        //顾问
        val adviserEmployeId = mViewBinding.tvAdviserEmployeId.tag as? String
        if (!adviserEmployeId.isNullOrEmpty()) {
            data["adviserEmployeId"] = adviserEmployeId
        }
        //渠道
        val originId = mViewBinding.tvOriginId.tag as? String
        if (!originId.isNullOrEmpty()) {
            data["originId"] = originId
        }
        //意向程度
        val intentSort = mViewBinding.tvIntentSort.tag as? String
        if (!intentSort.isNullOrEmpty()) {
            data["intentSort"] = intentSort
        }
        //所属人
        val ownerEmployeId = mViewBinding.tvOwnerEmployeId.tag as? String
        if (!ownerEmployeId.isNullOrEmpty()) {
            data["ownerEmployeId"] = ownerEmployeId
        }
        //采单人
        val purchaseEmployeId = mViewBinding.tvPurchaseEmployeId.tag as? String
        if (!purchaseEmployeId.isNullOrEmpty()) {
            data["purchaseEmployeId"] = purchaseEmployeId
        }
        //采单时间
        val purchaseDate = mViewBinding.tvPurchaseDate.text.toString()
        // Sent only when text is present; a purchase date skipped during prefill is therefore not
        // sent.
        if (purchaseDate.isNotEmpty()) {
            data["purchaseDate"] = purchaseDate
        }
        //学员分组
        data["puserGrouping"] = mStudentGroupType.typeCode

        // The group type is always sent, so the server receives the group the screen was opened
        // with.
        val url: String
        // Add mode uses the add endpoint; edit mode uses the edit endpoint and adds the bean's
        // puserId so the server can tell which record to update.
        if (mStudentBean == null) {
            url = "placeUser.addPlaceUser"
        } else {
            url = "placeUser.editPlaceUser"
            data["puserId"] = mStudentBean!!.puserId
        }

        NetTools.shared().post(this, url, data, null, true, object : FastResponseHandler() {
            override fun onSuccess(statusCode: Int, response: JSONObject) {
                stopLoading()
                val retCode = response.getString("retCode")
                if (retCode == "200") {
                    //成功
                    response.apply {
                        // The edit event is posted and the screen closed only when the reply has
                        // retData; a 200 without it leaves the screen open with no message.
                        if (containsKey("retData")) {
                            EditStudentEvent.post()

                            finish()
                        }
                    }
                }
            }

            // On failure only the loading indicator stops; the form stays filled so the user can
            // try again.
            override fun onFailure(statusCode: Int, error_msg: String) {
                stopLoading()
            }
        })
    }

}
