/*
 * Shows, edits or adds one staff member of the current place, with the mode taken from the "type"
 * extra (SHOW, EDIT or ADD). onCreate reads the extras, initView binds the views and the listeners
 * every mode shares, and switchType sets up the chosen mode: SHOW binds the passed bean read-only,
 * EDIT reloads the record from the server before binding, and ADD starts from an empty bean.
 * memberBean is the shared state: sub-screens for permissions, images, remark and avatar write
 * into it or into the views through onActivityResult. Saving runs requestSaveStaff, then
 * getParamsData for validation, then an optional avatar upload, and then addPlaceStaff, which
 * posts either the add or the edit endpoint.
 */
package com.pritatec.art.module.home.place;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CheckBean;
import com.pritatec.art.bean.HandleType;
import com.pritatec.art.bean.RoleBean;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.customview.CircularImage;
import com.pritatec.art.module.InputActivity;
import com.pritatec.art.module.yxl.dialog.BottomListDialig;
import com.pritatec.art.module.yxl.dialog.OnDialogItemClickListener;
import com.pritatec.art.utils.AlertHandler;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.MBitmapUtil;
import com.pritatec.art.utils.PictureSelectorHelper;
import com.pritatec.art.utils.QNImage;
import com.pritatec.art.utils.QNImageHandler;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.WXShareUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so one onClick can dispatch by view id for the remark and
 * approve rows, and, once initListener has run, for the role, birthday, avatar and sex rows.
 */
public class StaffMsgActivity extends BaseActivity implements View.OnClickListener {

    private EditText edUserName;
    private EditText edMobile;
    private EditText edUserTag;
    private CircularImage ivUser;
    private TextView tvSex;
    private TextView tv_phone;
    private ImageView arrow0;
    private TextView tvBirthday;
    private ImageView arrow1;
    private ImageView arrow2;
    private ImageView ivArrowRemark;
    private TextView tvRole;
    private LinearLayout layoutWarn;
    private RelativeLayout layoutRoyalImage;
    private RelativeLayout layoutDetailImage;
    private RelativeLayout layoutApprove;
    private RelativeLayout layoutSex;
    private RelativeLayout layoutBirthday;
    private RelativeLayout layoutRole;
    private RelativeLayout layoutPhone;
    ArrayList<CheckBean> dataList = new ArrayList<>();
    /**
     * Local path of a newly picked avatar. When empty, requestSaveStaff skips the upload and
     * getParamsData sends the bean's existing avatarUrl instead.
     */
    private String imageUrl = "";    //选中的照片
    private String roleIds = "";
    private RelativeLayout layoutAccountOpen;
    private SwitchCompat switchOpen;
    private RelativeLayout rlRemark;
    private TextView tvCoachRemark;
    private TextView tvRoyalImageCount;
    private TextView tvDetailImageCount;
    private TextView tvWx;
    private RelativeLayout layoutWx;
    /**
     * The staff record every method reads. SHOW and EDIT take it from the "bean" extra, EDIT then
     * replaces it with the server detail, and ADD creates a new one. Permission and image results
     * are written into it before saving.
     */
    private StaffBean memberBean;
    private Button btnDel;
    /**
     * Picks the bottom button's label and background, the value it writes to status, and whether
     * EDIT offers deletion. The edit screen opened from SHOW's edit icon passes no such extra, so
     * there it starts as false.
     */
    private Boolean isLeaveStatus;
    private Boolean isFromCoach;

    /**
     * Read from the "type" extra, and switchType switches on it. A missing extra leaves it null,
     * and a Java switch on a null enum throws NullPointerException.
     */
    private HandleType handleType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_msg);

        // Both flags default to false when the caller leaves the extra out.
        isLeaveStatus = getIntent().getBooleanExtra("isLeaveStatus", false);
        isFromCoach = getIntent().getBooleanExtra("isFromCoach", false);
        handleType = (HandleType) getIntent().getSerializableExtra("type");
        memberBean = (StaffBean) getIntent().getSerializableExtra("bean");
        // Found before initView because initView sets this button's text and background.
        btnDel = findViewById(R.id.btn_del);

        // initView must run before switchType, since switchType and bindView use the views it
        // looks up.
        initView();

        switchType();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initView() {
        layoutWarn = findViewById(R.id.layout_warn);
        layoutRoyalImage = findViewById(R.id.layout_royal_image);
        tvRoyalImageCount = findViewById(R.id.tv_royal_image_count);
        layoutDetailImage = findViewById(R.id.layout_detail_image);
        tvDetailImageCount = findViewById(R.id.tv_detail_image_count);
        layoutApprove = findViewById(R.id.layout_approve);
        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);
        edUserTag = findViewById(R.id.ed_user_tag);
        layoutPhone = findViewById(R.id.layout_phone);
        tv_phone = findViewById(R.id.tv_phone);
        layoutAccountOpen = findViewById(R.id.layout_account_open);
        switchOpen = findViewById(R.id.switch_open);
        ivUser = findViewById(R.id.iv_user);
        edUserName = findViewById(R.id.ed_user_name);
        edMobile = findViewById(R.id.ed_mobile);
        tvSex = findViewById(R.id.tv_sex);
        arrow0 = findViewById(R.id.arrow_0);
        layoutSex = findViewById(R.id.layout_sex);
        tvBirthday = findViewById(R.id.tv_birthday);
        arrow1 = findViewById(R.id.arrow_1);
        layoutBirthday = findViewById(R.id.layout_birthday);
        tvRole = findViewById(R.id.tv_role);
        arrow2 = findViewById(R.id.arrow_2);
        layoutRole = findViewById(R.id.layout_role);
        rlRemark = findViewById(R.id.rl_remark);
        tvCoachRemark = findViewById(R.id.tv_coach_remark);
        ivArrowRemark = findViewById(R.id.iv_arrow_remark);
        layoutWx = findViewById(R.id.layout_wx);
        tvWx = findViewById(R.id.tv_wx);

        // The WeChat reminder row does nothing on a test shop. Otherwise it asks for confirmation
        // and then shares the bean's wxauthUrl through WXShareUtil. EDIT makes the row visible and
        // ADD hides it.
        layoutWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.isTestShop()) {
                    showMsg("测试店铺，无法授权");
                    return;
                }
                showCancelAlert("开启微信上课提醒",
                        "分享链接给 教练/老师，通过授权后，微信自动发送上课提醒", new AlertHandler() {
                            @Override
                            public void success() {
                                String shareTitle = MyApplication.getBrand().brandName + "-邀请你完成认证，以通知上课提醒";
                                String shareDesc = "认证后即可通过微信获取上课通知";
                                String url = memberBean.wxauthUrl;
                                WXShareUtil.share(true, shareTitle, shareDesc, R.drawable.logo_white, url);
                            }

                            @Override
                            public void cancel() {
                            }

                        });
            }
        });
        rlRemark.setOnClickListener(this);
        layoutApprove.setOnClickListener(this);

        // Only the label and colour are set here; the click handler that acts on the leave state
        // is attached in the EDIT branch of switchType.
        btnDel.setText(isLeaveStatus ? "恢复员工" : "离职");
        btnDel.setBackgroundResource(isLeaveStatus ? R.drawable.corner4_theme : R.drawable.corne4_red);
        // Album images allow at most 6 and return under request code 1000; certificates allow at
        // most 9 and return under 1001. Both rows are wired in every mode, and the current list
        // from memberBean is passed in, which is null for a freshly added staff member.
        layoutDetailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StaffMsgActivity.this, RoyalDetailImageActivity2.class);
                intent.putExtra("imageArr", memberBean.albumsImgs);
                intent.putExtra("maxCount", 6);
                intent.putExtra("imageRatio", 1);
                intent.putExtra("displayTitle", "图片介绍");
                pushNextWithResult(intent, 1000);

            }
        });

        layoutRoyalImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StaffMsgActivity.this, RoyalDetailImageActivity.class);
                intent.putExtra("imageArr", memberBean.certImgs);
                intent.putExtra("maxCount", 9);
                intent.putExtra("imageRatio", 1);
                intent.putExtra("displayTitle", "荣誉证书");
                pushNextWithResult(intent, 1001);
            }
        });
    }

    private void switchType() {
        switch (handleType) {
            // Read-only mode: both text fields lose focusability and the arrows are hidden.
            // initListener is not called, so the role, birthday, avatar and sex rows get no click
            // handler here.
            case SHOW:
                initTitleLayout("员工详情");
                edMobile.setFocusableInTouchMode(false);
                edMobile.setFocusable(false);
                edUserName.setFocusableInTouchMode(false);
                edUserName.setFocusable(false);
                arrow0.setVisibility(View.GONE);
                arrow1.setVisibility(View.GONE);
                arrow2.setVisibility(View.GONE);
                ivArrowRemark.setVisibility(View.GONE);

                // The edit icon opens this same activity in EDIT mode with request code 11. When
                // that child returns RESULT_OK, this SHOW screen also finishes with RESULT_OK (see
                // onActivityResult), so the result reaches whatever opened it.
                ImageView ivEdit = (ImageView) findViewById(R.id.top_right_btn);
                ivEdit.setImageResource(R.drawable.icon_edit_bi);
                ivEdit.setVisibility(View.VISIBLE);
                ivEdit.setPadding(5, 5, 5, 5);
                ivEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(StaffMsgActivity.this, StaffMsgActivity.class);
                        intent.putExtra("bean", memberBean);
                        intent.putExtra("type", HandleType.EDIT);
                        pushNextWithResult(intent, 11);
                    }
                });


                bindView();
                break;
            // The bean from the intent is used only for its employeId until requestStaffDetail
            // replaces it and calls bindView.
            case EDIT:
                initTitleAndRightText("编辑员工", "保存");
                // The delete action on the right of the title appears only for staff who have
                // left. After confirmation it calls removePlaceUser.
                if (isLeaveStatus) {
                    TextView tvDel = (TextView) findViewById(R.id.tv_right_0);
                    tvDel.setText("删除");

                    tvDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new CircleDialog.Builder()
                                    .setTitle("删除员工")
                                    .setWidth(0.7f)
                                    .setText("删除员工后，员工将从机构下中移除，且将不再保留员工的信息")
                                    .setNegative("取消", null)
                                    .setPositive("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            removePlaceUser();
                                        }
                                    })
                                    .show(getSupportFragmentManager());
                        }
                    });
                }
                initListener();

                requestStaffDetail();
                // This local variable looks up the same view id as the field, so both refer to the
                // same button.
                Button btnDel = (Button) findViewById(R.id.btn_del);
                btnDel.setVisibility(View.VISIBLE);
                layoutWx.setVisibility(View.VISIBLE);
                // Leave/restore sets the status and then saves the whole form through
                // requestSaveStaff, so the name and mobile checks in getParamsData still apply.
                btnDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String title = isLeaveStatus ? "恢复员工" : "离职";
                        String content = isLeaveStatus ? "" : "设置离职后，员工将无法再登录校区，是否确认离职?";

                        new CircleDialog.Builder()
                                .setTitle(title)
                                .setWidth(0.7f)
                                .setText(content)
                                .setNegative("取消", null)
                                .setPositive("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // For example, an active staff member (isLeaveStatus
                                        // false) gets "0", and a departed one being restored gets
                                        // "1".
                                        memberBean.status = isLeaveStatus ? "1" : "0";
                                        requestSaveStaff();
                                    }
                                })
                                .show(getSupportFragmentManager());
                    }
                });
                break;
            // No employeId exists yet, so the approve row and the warning are hidden. The switch
            // is only checked visually; getParamsData sends memberBean.status, which is "1" here.
            case ADD:
                initTitleAndRightText("新增员工", "保存");
                initListener();
                switchOpen.setChecked(true);
                rlRemark.setVisibility(View.VISIBLE);
                layoutApprove.setVisibility(View.GONE);
                layoutWarn.setVisibility(View.GONE);

                layoutWx.setVisibility(View.GONE);

                memberBean = new StaffBean();
                memberBean.status = "1";
                break;
            default:
                break;
        }
    }

    /**
     * Called only by EDIT and ADD, which is what makes those four rows editable.
     */
    private void initListener() {
        layoutRole.setOnClickListener(this);
        layoutBirthday.setOnClickListener(this);
        ivUser.setOnClickListener(this);
        layoutSex.setOnClickListener(this);
    }

    /**
     * Copies memberBean into the views. It calls equals on wxauthStatus, gender, status, isFounder
     * and isApprove, so each of those must be non-null in the bean. A gender of "1" shows 男 and
     * any other value shows 女.
     */
    private void bindView() {
        if (memberBean != null) {
            edUserName.setText(memberBean.trueName);
            edUserTag.setText(memberBean.tags);
            edMobile.setText(memberBean.userMobile);
            tvWx.setText(memberBean.wxauthStatus.equals("1") ? "已开启" : "未开启");
            tvSex.setText(memberBean.gender.equals("1") ? "男" : "女");
            tvBirthday.setText(memberBean.birthday);
            if (!StringUtil.isEmpty(memberBean.avatarUrl)) {
                ImageLoaderManager.loadImage(this, memberBean.avatarUrl, ivUser);
            }


            // The label counts places, not roles: a powerList of 3 entries shows "已设置3个校区".
            if (memberBean.powerList == null || memberBean.powerList.size() == 0) {
                tvRole.setText("未设置");
            } else {
                tvRole.setText("已设置" + memberBean.powerList.size() + "个校区");
            }

            if (memberBean.albumsImgs == null || memberBean.albumsImgs.size() == 0) {
                tvDetailImageCount.setText("未设置");
            } else {
                tvDetailImageCount.setText("共" + memberBean.albumsImgs.size() + "张");
            }

            if (memberBean.certImgs == null || memberBean.certImgs.size() == 0) {
                tvRoyalImageCount.setText("未设置");
            } else {
                tvRoyalImageCount.setText("共" + memberBean.certImgs.size() + "张");
            }

            switchOpen.setChecked(memberBean.status.equals("1"));

            // A founder with an employeId cannot change the mobile number, permissions, account
            // switch or leave state. The matching rows and button are hidden, and the mobile field
            // is greyed and disabled.
            if (!StringUtil.isEmpty(memberBean.employeId) && memberBean.isFounder.equals("1")) {
                layoutRole.setVisibility(View.GONE);
                layoutAccountOpen.setVisibility(View.GONE);
                edMobile.setTextColor(getResources().getColor(R.color.textColorHint));
                tv_phone.setTextColor(getResources().getColor(R.color.textColorHint));
                edMobile.setEnabled(false);
                btnDel.setVisibility(View.GONE);
            }
            tvCoachRemark.setText(memberBean.remark);
            // Only isApprove "1" hides the approve row and the warning; any other value shows
            // both.
            if (memberBean.isApprove.equals("1")) {
                layoutApprove.setVisibility(View.GONE);
                layoutWarn.setVisibility(View.GONE);
            } else {
                layoutApprove.setVisibility(View.VISIBLE);
                layoutWarn.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.layout_approve:
                // The approval uses the saved userMobile. If the trimmed text in the mobile field
                // differs from it, the user is told to save first and nothing else happens.
                // userMobile must be non-null for equals.
                if (memberBean != null && !memberBean.userMobile.equals(edMobile.getText().toString().trim())) {
                    new CircleDialog.Builder()
                            .setTitle("提示")
                            .setWidth(0.7f)
                            .setText("手机号已经变更，需要先保存后再进行认证")
                            .setPositive("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            })
                            .show(getSupportFragmentManager());
                } else {
                    jumpStaffApprove(memberBean.employeId, memberBean.userMobile);
                }
                break;
            case R.id.layout_birthday:
                showTimeSelectior();
                break;
            case R.id.layout_sex:
                showSexDialog();
                break;
            case R.id.layout_role:
                // A staff member cannot edit their own permissions; this compares the current user
                // id with employeId. Otherwise the current powerList is passed on, and the result
                // comes back under code 10.
                if (MyApplication.getUserId_2().equals(memberBean.employeId)) {
                    showMsg("员工无法修改自己的权限");
                    return;
                }
                Intent intent = new Intent(this, StaffPlaceSetActivity.class);
                if (memberBean != null && memberBean.powerList != null) {
                    intent.putExtra("powerList", memberBean.powerList);
                }
                pushNextWithResult(intent, 10);
                break;
            case R.id.iv_user:
                // Opens a single-image picker with cropping; the chosen file arrives in
                // onActivityResult under PictureSelectorHelper.REQUEST_CODE_PICK_PIC.
                pictureSelectorHelper.chooseClipPic(this, 1, 1, 1);
                break;
            case R.id.rl_remark:
                Intent remarkIntent = new Intent(this, InputActivity.class);
                remarkIntent.putExtra("title", "员工简介");
                remarkIntent.putExtra("content", tvCoachRemark.getText().toString());
                remarkIntent.putExtra("limit", 800);
                // The remark is edited in InputActivity with an 800-character limit and comes back
                // as the "inputStr" extra under REQUEST_REMARK.
                startActivityForResult(remarkIntent, REQUEST_REMARK);
                break;
        }
    }

    @Override
    protected void onRightTextClick(View view) {
        // The title bar's right-hand text is "保存" in EDIT and ADD, so this handler is the save
        // action.
        requestSaveStaff();
    }

    /**
     * Builds the parameters only to validate them; the map is discarded and addPlaceStaff builds
     * it again. So getParamsData runs twice per save, and an empty name or mobile stops the save
     * here.
     */
    void requestSaveStaff() {
        Map parameters;
        parameters = getParamsData();

        if (parameters == null) {
            return;
        }

        // With no new avatar the post happens at once. Otherwise upPic uploads first and posts
        // from its success callback.
        if (StringUtil.isEmpty(imageUrl)) {
            addPlaceStaff(imageUrl);
        } else {
            upPic();
        }
    }

    /**
     * 0x000e is 14, distinct from the literal codes 10, 11, 1000 and 1001 used in this class.
     */
    public static final int REQUEST_REMARK = 0x000e;

    private PictureSelectorHelper pictureSelectorHelper;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker branch does not check resultCode. It takes the first selected item, keeps its
        // path in imageUrl for upload at save time, and previews it in the avatar view.
        if (requestCode == PictureSelectorHelper.REQUEST_CODE_PICK_PIC) {
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            if (selectList != null && selectList.size() > 0) {
                LocalMedia media = selectList.get(0);
                String path = media.getCompressPath();
                //优先取压缩后的路径，没有则取原始路径
                path = TextUtils.isEmpty(path) ? media.getRealPath() : path;
                imageUrl = path;
                ImageLoaderManager.loadImage(this, path, ivUser);
            }
        } else if (requestCode == 10 && resultCode == RESULT_OK) {       //选择权限
            ArrayList<StaffBean.PlacePowerModel> array = (ArrayList<StaffBean.PlacePowerModel>) data.getSerializableExtra("power");
            memberBean.powerList = array;
            if (memberBean.powerList == null || memberBean.powerList.size() == 0) {
                tvRole.setText("未设置");
            } else {
                tvRole.setText("已设置" + memberBean.powerList.size() + "个校区");
            }

        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();


        } else if (requestCode == REQUEST_REMARK && resultCode == RESULT_OK) {
            String remark = data.getStringExtra("inputStr");
            tvCoachRemark.setText(remark);
        } else if (requestCode == 1000 && resultCode == RESULT_OK) {
            ArrayList<String> arr = data.getStringArrayListExtra("imageUrlArr");
            if (arr != null) {
                tvDetailImageCount.setText("共" + arr.size() + "张");
                memberBean.albumsImgs = arr;
            }
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            ArrayList<String> arr = data.getStringArrayListExtra("imageUrlArr");
            if (arr != null) {
                tvRoyalImageCount.setText("共" + arr.size() + "张");
                memberBean.certImgs = arr;
            }
        }
    }

    /**
     * Created on first use and then reused, so the settings inside the null check apply only once.
     */
    DatePickDialog dialog;

    /**
     * On confirm the picked date is written to tvBirthday as yyyy-MM-dd, and getParamsData sends
     * that label text as the birthday.
     */
    private void showTimeSelectior() {
        if (dialog == null) {
            dialog = new DatePickDialog(this);
            //设置上下年分限制
            dialog.setYearLimt(5);
            //设置标题
            dialog.setTitle("选择时间");
            //设置类型
            dialog.setType(DateType.TYPE_YMD);
            //设置消息体的显示格式，日期格式
            dialog.setMessageFormat("yyyy-MM-dd HH:mm");

            //设置选择回调
            dialog.setOnChangeLisener(null);
            dialog.setYearLimt(100);
            dialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd HH:mm:ss", 0)));
            //设置点击确定按钮回调
            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    tvBirthday.setText(DateUtil.dateToStr(date, "yyyy-MM-dd"));
                }
            });
        }


        dialog.show();
    }

    /**
     * Whichever option is chosen becomes the label text. getParamsData maps "女" to "2" and
     * anything else to "1".
     */
    private void showSexDialog() {
        List<String> datas = new ArrayList<>();
        datas.add("女");
        datas.add("男");

        new BottomListDialig(this)
                .setItemDatas(datas)
                .setOnItemClickListener(new OnDialogItemClickListener() {

                    @Override
                    public void onItemClick(int position, Object itemData) {
                        tvSex.setText((String) itemData);
                    }
                })
                .showDialog();
    }

    /**
     * Uploads the one local avatar under a generated file key. On success, the uploaded address
     * stored under that same key is passed to addPlaceStaff. No failure callback is supplied here.
     */
    private void upPic() {
        Map<String, String> imageArr = new HashMap<String, String>();
        String key = MBitmapUtil.generateFileName();
        imageArr.put(key, imageUrl);

        QNImage.shared().uploadImages(this, imageArr, false, new QNImageHandler() {
            @Override
            public void success(Map<String, String> uploadedArr) {
                addPlaceStaff(uploadedArr.get(key));
            }
        });

    }

    /**
     * Opens the approval screen with the staff id, the phone number and the isFromCoach flag.
     */
    private void jumpStaffApprove(String employeId, String phone) {
        Intent intent = new Intent(this, StaffApproveActivity.class);
        intent.putExtra("employeId", employeId);
        intent.putExtra("phone", phone);
        intent.putExtra("isFromCoach", isFromCoach);
        pushNext(intent);
    }

    /**
     * Builds the form parameters from the views and memberBean. It shows a message and returns
     * null when the name or mobile text is empty; these are not trimmed, so spaces pass. Only EDIT
     * adds employeId.
     */
    private Map getParamsData() {
        Map parameters = new HashMap<String, String>();
        parameters.put("placeId", MyApplication.getPlaceId());
        if (handleType == HandleType.EDIT) {
            parameters.put("employeId", memberBean.employeId);
        }
        String trueName = edUserName.getText().toString();
        if (StringUtil.isEmpty(trueName)) {
            showMsg("请输入姓名");
            return null;
        }
        String mobile = edMobile.getText().toString();
        if (StringUtil.isEmpty(mobile)) {
            showMsg("请输入手机号");
            return null;
        }
        parameters.put("trueName", trueName);
        parameters.put("mobile", mobile);
        parameters.put("tags", edUserTag.getText().toString());
        parameters.put("remark", tvCoachRemark.getText().toString());
        parameters.put("gender", tvSex.getText().equals("女") ? "2" : "1");
        parameters.put("birthday", tvBirthday.getText().toString());
        // powerData is a JSON array with one object per place, holding placeId, power and a roleId
        // array. For example, one place with roles "a" and "b" gives
        // [{"placeId":…,"power":…,"roleId":["a","b"]}], and a null powerList gives an empty array.
        List<Map> powerData = new ArrayList<>();
        if (memberBean.powerList != null) {
            for (StaffBean.PlacePowerModel item : memberBean.powerList) {
                Map place = new HashMap();
                place.put("placeId", item.placeId);
                place.put("power", item.power);
                List<String> arrRole = new ArrayList<>();
                if (item.roleList != null) {
                    for (RoleBean role : item.roleList) {
                        arrRole.add(role.roleId);
                    }
                }
                place.put("roleId", arrRole);
                powerData.add(place);
            }
        }
        String strPowerData = JSON.toJSONString(powerData);
        if (strPowerData != null) {
            parameters.put("powerData", strPowerData);
        }
        parameters.put("status", memberBean.status);
        // The existing avatar address is sent only when no new image was picked; otherwise
        // addPlaceStaff puts in the uploaded address.
        if (this.memberBean != null && StringUtil.isEmpty(imageUrl)) {
            parameters.put("avatarUrl", memberBean.avatarUrl);
        }

        // The image lists are sent as JSON array strings and left out entirely when null or empty.
        if (memberBean.albumsImgs != null && memberBean.albumsImgs.size() > 0) {
            parameters.put("albums", JSONArray.parseArray(JSON.toJSONString(memberBean.albumsImgs)).toJSONString());
        }
        if (memberBean.certImgs != null && memberBean.certImgs.size() > 0) {
            parameters.put("certImgs", JSONArray.parseArray(JSON.toJSONString(memberBean.certImgs)).toJSONString());
        }
        return parameters;
    }


    /**
     * 增加员工和修改员工接口
     */
    private void addPlaceStaff(String imgUrl) {
        // Rebuilds and re-validates the parameters. A non-empty imgUrl overrides avatarUrl, and
        // every mode except ADD sends isUpdatePower "1". The handleType then picks the add or the
        // edit endpoint.
        Map parameters = getParamsData();
        if (parameters == null) {
            return;
        }
        if (!StringUtil.isEmpty(imgUrl)) {
            parameters.put("avatarUrl", imgUrl);
        }
        if (handleType != HandleType.ADD) {
            parameters.put("isUpdatePower", "1");
        }

        NetTools.shared().post(this, handleType == HandleType.ADD ? "placeStaff.addPlaceStaff" : "placeStaff.editPlaceStaff", parameters, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {

                // Only retCode "200" does anything here. Other codes and onFailure leave the
                // screen open with no action in this handler.
                if (response.getString("retCode").equals("200")) {

                    if (handleType == HandleType.EDIT) {
                        setResult(RESULT_OK);
                        finish();
                    } else if (response.getJSONObject("retData").containsKey("employeId")) {
                        String employeId = response.getJSONObject("retData").getString("employeId");
                        new CircleDialog.Builder()
                                .setTitle("添加员工成功!")
                                .setWidth(0.7f)
                                .setText("建议您立即验证手机号。未验证员工可分配课程、约课等。但无法使用手机登录")
                                .setNegative("暂不认证", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                })
                                .setPositive("立即认证", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        jumpStaffApprove(employeId, edMobile.getText().toString());

                                    }
                                })
                                .show(getSupportFragmentManager());

                    } else {
                        showAlert("JError:新增完成后未获取员工Id");
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * 取消对校区权限
     *
     */
    private void removePlaceUser() {
        // Sends the place id, the employeId and rmType "1". The screen finishes with RESULT_OK
        // only when retCode is "200" and retData is present.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("placeId", MyApplication.getPlaceId());
        parameters.put("employeId", memberBean.employeId);
        parameters.put("rmType", "1");
        NetTools.shared().post(this, "placeStaff.removePlaceStaff", parameters, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200") && response.containsKey("retData")) {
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
     * Used only in EDIT mode. The parsed retData replaces memberBean and bindView refreshes the
     * views, so anything typed before the response arrives is overwritten.
     */
    private void requestStaffDetail() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("employeId", memberBean.employeId);
        NetTools.shared().post(this, "placeStaff.getPlaceStaffDetail", parameters, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response.getString("retCode").equals("200")) {
                    StaffBean bean = JSON.parseObject(response.getString("retData"), StaffBean.class);
                    memberBean = bean;
                    bindView();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }
}
