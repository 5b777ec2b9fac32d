/*
 * Runs one screen that adds, shows or edits a place user, who is a member or a visitor depending
 * on the "isGuest" extra. onCreate reads the launch extras and picks a mode into STATU_INDEX, and
 * handleStatu then sets the title, buttons and editability for that mode. Saving goes through
 * saveData, then getParamsData for validation, then upPic when a new avatar was picked, then
 * addPlaceUser, which posts to the add or edit service and either closes with RESULT_OK or opens
 * the card type list. Adviser and channel lists are fetched into guwenBeans and channelBeans and
 * shown in PickerWindow pickers, and getParamsData maps the picked names back to ids. Typing or
 * loading a mobile number asks the server which other places hold it and shows the answer in a
 * banner.
 */
package com.pritatec.art.module.home.vip;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.ChannelBean;
import com.pritatec.art.bean.PlaceBean;
import com.pritatec.art.bean.StaffBean;
import com.pritatec.art.bean.ViperBean;
import com.pritatec.art.customview.CircularImage;
import com.pritatec.art.customview.MRelativeLayout;
import com.pritatec.art.customview.PickerWindow;
import com.pritatec.art.module.home.cardType.CardTypeListActivity;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.MBitmapUtil;
import com.pritatec.art.utils.PictureSelectorHelper;
import com.pritatec.art.utils.QNImage;
import com.pritatec.art.utils.QNImageHandler;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigItems;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.ItemsParams;
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener for the avatar and the selectable rows, and onClick
 * ignores them all while the screen is in SHOW mode.
 */
public class ViperMsgActivity extends BaseActivity implements View.OnClickListener {
    /**
     * SHOW, ADD and EDIT are the three values of STATU_INDEX. onCreate sets the value once, and
     * handleStatu, onClick, getParamsData and addPlaceUser all branch on it.
     */
    public static final int SHOW = 0;
    public static final int ADD = 1;
    public static final int EDIT = 2;
    public int STATU_INDEX = SHOW;
    private Button btnSave, btnAdd;
    private CircularImage ivUser;
    private EditText edUserName, edMobile, edRemark;
    private TextView tvSex, tvBirthday, tvGuwen, tvSource, tvMsg;
    private TextView tvRemarkCount;
    private MRelativeLayout layoutSex, layoutBirthday, layoutGuwen, layoutSource;
    /**
     * Both pickers are built on first use and reused, so only their data is rebuilt each time they
     * open.
     */
    PickerWindow channelPicker, guwenPicker;
    private PictureSelectorHelper pictureSelectorHelper;
    private ViperBean viperBean;
    private LinearLayout layoutMsg;
    /**
     * channelBeans and guwenBeans stay null until their fetch succeeds. getParamsData uses that
     * null to decide whether to keep the ids stored on viperBean or to look ids up by displayed
     * name.
     */
    private List<ChannelBean> channelBeans;
    private List<StaffBean> guwenBeans;
    private MRelativeLayout layoutVipJoin;
    private TextView tvVipJoin;
    private ImageView arrowJoinDate;
    /**
     * These are the values expected in the "isGuest" extra. Only VISITOR is compared directly, and
     * any other value is treated as a member.
     */
    public static final String VIPER = "0";
    public static final String VISITOR = "1";
    /**
     * isGuest is read with equals in handleStatu and removePlaceUser, so every launch must supply
     * the extra. It is passed on unchanged to the edit screen and sent to the server.
     */
    private String isGuest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vip);
        isGuest = getIntent().getStringExtra("isGuest");
        // A bean in the extras means an existing user is being shown or edited, and no bean means
        // a new user is being added.
        viperBean = (ViperBean) getIntent().getSerializableExtra("bean");
        initView();
        if (viperBean != null) {
            // EDIT is chosen only when the launch set isEditStatu to true, as the edit icon in
            // SHOW mode does. Otherwise the screen opens read-only.
            STATU_INDEX = getIntent().getBooleanExtra("isEditStatu", false) ? EDIT : SHOW;
            // The stored, unmasked number is checked here because bindView may show only a masked
            // number, and the mobile watcher skips the masked form.
            getUserPlaceList(viperBean.userMobile);
        } else {
            STATU_INDEX = ADD;
            // In ADD mode both lists are prefetched without opening a picker. In SHOW and EDIT
            // they are fetched only when the matching row is tapped.
            getPlaceUserChannelList(false);
            getPlaceUserAdviserList(false);
        }
        // This runs after initView because every branch of handleStatu uses views that initView
        // looks up.
        handleStatu();
    }

    private void handleStatu() {
        String headTxt;
        // The noun used in titles and the delete prompt is 访客 for a visitor and 会员 for anything
        // else.
        if (isGuest.equals(VISITOR)) {
            headTxt = "访客";
        } else {
            headTxt = "会员";
        }
        switch (STATU_INDEX) {
            case ADD:
                initTitleLayout("新增" + headTxt);
                // Defaulting the join date to today means the required join-date check in
                // getParamsData passes unless the user clears the field.
                tvVipJoin.setText(DateUtil.getNowDateStr());
                // btnAdd saves and then goes on to send a card (saveData(true)), while btnSave
                // only saves (saveData(false)).
                btnAdd.setVisibility(View.VISIBLE);
                btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveData(true);
                    }
                });
                btnSave.setVisibility(View.VISIBLE);
                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveData(false);
                    }
                });
                break;
            case SHOW:
                initTitleLayout(headTxt + "详情");
                bindView();
                // SHOW blocks typing by making the three text fields non-focusable. The picker
                // rows are blocked separately by the early return in onClick.
                edUserName.setFocusableInTouchMode(false);
                edUserName.setFocusable(false);
                edMobile.setFocusableInTouchMode(false);
                edMobile.setFocusable(false);
                edRemark.setFocusableInTouchMode(false);
                edRemark.setFocusable(false);
                findViewById(R.id.arrow_0).setVisibility(View.GONE);
                findViewById(R.id.arrow_1).setVisibility(View.GONE);
                findViewById(R.id.arrow_2).setVisibility(View.GONE);
                findViewById(R.id.arrow_3).setVisibility(View.GONE);
                findViewById(R.id.arrow_join_date).setVisibility(View.GONE);
                final ImageView imageView = findViewById(R.id.top_right_btn);
                imageView.setImageResource(R.drawable.icon_edit_bi);
                imageView.setVisibility(View.VISIBLE);
                imageView.setPadding(5, 5, 5, 5);
                // The edit icon opens a second instance of this screen in EDIT mode with request
                // code 10. onActivityResult closes this read-only screen when that instance
                // returns RESULT_OK.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ViperMsgActivity.this, ViperMsgActivity.class);
                        intent.putExtra("bean", viperBean);
                        intent.putExtra("isEditStatu", true);
                        intent.putExtra("isGuest", isGuest);
                        startActivityForResult(intent, 10);
                    }
                });
                break;
            case EDIT:
                // In EDIT mode the title bar's right text acts as the save button and reaches
                // saveData(false) through onRightTextClick.
                initTitleAndRightText("编辑" + headTxt, "保存");
                bindView();
                Button btnDel = findViewById(R.id.btn_del);
                btnDel.setVisibility(View.VISIBLE);
                // Deletion happens only after the confirmation dialog's positive button is
                // pressed. The negative button simply closes the dialog.
                btnDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CircleDialog.Builder()
                                .setTitle("提示")
                                .setWidth(0.7f)
                                .setText("删除" + headTxt)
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
                break;
        }
    }

    @Override
    protected void onRightTextClick(View v) {
        super.onRightTextClick(v);
        saveData(false);
    }

    /**
     * getParamsData runs first only to validate, so a missing field stops the save before any
     * upload starts. When no new picture was picked, the post goes out at once with an empty
     * avatar. Otherwise the picture is uploaded first and the post follows from the upload
     * callback.
     */
    void saveData(boolean isAndSendVipCard) {
        if (getParamsData() == null) return;
        if (StringUtil.isEmpty(imageUrl)) {
            addPlaceUser("", isAndSendVipCard);
            return;
        }
        upPic(isAndSendVipCard);
    }

    private void initView() {
        btnSave = findViewById(R.id.btn_save);
        btnAdd = findViewById(R.id.btn_add);
        layoutMsg = findViewById(R.id.layout_msg);
        // The place banner starts hidden and is shown only by getUserPlaceList when other places
        // are found.
        layoutMsg.setVisibility(View.GONE);
        tvMsg = findViewById(R.id.tv_msg);
        layoutVipJoin = findViewById(R.id.layout_vip_join);
        layoutVipJoin.setOnClickListener(this);
        tvVipJoin = findViewById(R.id.tv_vip_join);
        arrowJoinDate = findViewById(R.id.arrow_join_date);

        pictureSelectorHelper = PictureSelectorHelper.getInstance(this);
        ivUser = findViewById(R.id.iv_user);
        ivUser.setOnClickListener(this);
        edUserName = findViewById(R.id.ed_brand_name);
        edMobile = findViewById(R.id.ed_mobile);
        tvSex = findViewById(R.id.tv_sex);
        layoutSex = findViewById(R.id.layout_sex);
        layoutSex.setOnClickListener(this);
        tvBirthday = findViewById(R.id.tv_birthday);
        layoutBirthday = findViewById(R.id.layout_birthday);
        layoutBirthday.setOnClickListener(this);
        tvGuwen = findViewById(R.id.tv_guwen);
        layoutGuwen = findViewById(R.id.layout_guwen);
        layoutGuwen.setOnClickListener(this);
        tvSource = findViewById(R.id.tv_source);
        layoutSource = findViewById(R.id.layout_source);
        layoutSource.setOnClickListener(this);
        edRemark = findViewById(R.id.ed_remark);
        tvRemarkCount = findViewById(R.id.tv_remark_count);

        edMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field triggers no lookup.
                if (StringUtil.isEmpty(s.toString())) return;
                // A request is made each time the text reaches exactly 11 characters. setText in
                // bindView also fires this watcher, because it is registered before binding; the
                // masked mobile it may show is not looked up, as onCreate looks up the stored one.
                if (s.toString().length() == 11 && (viperBean == null
                        || !s.toString().equals(StringUtil.protectPhone(viperBean.userMobile)))) {
                    getUserPlaceList(s.toString());
                }
            }
        });
        // The counter shows the remark's length in characters, and an empty remark clears the
        // counter instead of showing 0.
        edRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isEmpty(s.toString())) {
                    tvRemarkCount.setText(s.toString().length() + "");
                } else {
                    tvRemarkCount.setText("");
                }
            }
        });
    }

    /**
     * 绑定会员数据
     */
    private void bindView() {
        // bindView reads viperBean without a null check, so it must only run in SHOW or EDIT mode,
        // where onCreate has a bean.
        ImageLoaderManager.loadImage(this, viperBean.avatarUrl, ivUser);
        edUserName.setText(viperBean.trueName);
        //隐藏手机号
        if (MyApplication.placeHasPower("phone_protect")) {
            // Users whose place has the phone_protect power see the full number. Everyone else
            // sees protectPhone's masked form, which getParamsData turns back into the stored
            // number when saving.
            edMobile.setText(viperBean.userMobile);
        } else {
            edMobile.setText(StringUtil.protectPhone(viperBean.userMobile));
        }

        // Gender "2" shows as 女 and any other value shows as 男. getParamsData maps the reverse
        // way, 女 to "2" and anything else to "1", so a stored "0" displays as 男 and is saved back
        // as "1".
        tvSex.setText(viperBean.gender.equals("2") ? "女" : "男");
        tvBirthday.setText(viperBean.birthday);
        tvVipJoin.setText(viperBean.memorialDate);
        tvGuwen.setText(viperBean.adviserTrueName);
        tvSource.setText(viperBean.channelName);
        edRemark.setText(viperBean.remark);
    }


    @Override
    public void onClick(View v) {
        if (STATU_INDEX == SHOW) return;
        switch (v.getId()) {
            case R.id.iv_user:
                // The cropped or picked image comes back through onActivityResult under
                // PictureSelectorHelper.REQUEST_CODE_PICK_PIC.
                pictureSelectorHelper.chooseClipPic(this, 1, 1, 1);
                break;
            case R.id.layout_vip_join:
                //入会日期
                showJoinVipSelectior();
                break;
            case R.id.layout_sex:
                //性别
                showSexDialog();
                break;
            case R.id.layout_birthday:
                //生日
                showTimeSelectior();
                break;
            case R.id.layout_guwen:
                //选择顾问
                if (guwenBeans == null || guwenBeans.isEmpty()) {
                    getPlaceUserAdviserList(true);
                } else {
                    showGuwen();
                }
                break;
            case R.id.layout_source:
                //来源
                if (channelBeans == null || channelBeans.isEmpty()) {
                    getPlaceUserChannelList(true);
                } else {
                    showChannel();
                }
                break;
            default:
                break;
        }
    }

    // 性别弹框
    private void showSexDialog() {
        // The click position indexes this array, and the chosen text goes straight into tvSex,
        // where getParamsData later reads it back.
        final String[] items = new String[]{"女", "男"};
        CircleDialog.Builder builder = new CircleDialog.Builder();
        builder.configDialog(new ConfigDialog() {
            @Override
            public void onConfig(DialogParams params) {
                params.animStyle = R.style.anim_bottom_enter_exit;
            }
        });
        builder.setItems(items, new OnLvItemClickListener() {
                    @Override
                    public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvSex.setText(items[position]);
                        return true;
                    }
                }).configItems(new ConfigItems() {
                    @Override
                    public void onConfig(ItemsParams params) {
                        params.textColor = Color.parseColor("#24B4B4");
                    }
                })
                .setNegative("取消", null)
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textColor = Color.parseColor("#24B4B4");
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * Both date dialogs are built on first use and kept, so reopening them reuses the same
     * instance and its set-up.
     */
    DatePickDialog dialog, dialogJoinVip;

    /**
     * 选择入会日时间
     *
     */
    private void showJoinVipSelectior() {
        if (dialogJoinVip == null) {
            dialogJoinVip = new DatePickDialog(this);
            //设置上下年分限制
            dialogJoinVip.setYearLimt(5);
            //设置标题
            dialogJoinVip.setTitle("选择时间");
            //设置类型
            dialogJoinVip.setType(DateType.TYPE_YMD);
            //设置消息体的显示格式，日期格式
            dialogJoinVip.setMessageFormat("yyyy-MM-dd HH:mm");
            dialogJoinVip.setOnChangeLisener(null);

            dialogJoinVip.setYearLimt(100);
            dialogJoinVip.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd HH:mm:ss", 0)));
            //设置选择回调
            dialogJoinVip.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    // The join date is stored as yyyy-MM-dd text, and getParamsData sends that
                    // text as memorialDate.
                    tvVipJoin.setText(DateUtil.dateToStr(date, "yyyy-MM-dd"));
                }
            });
        }
        //显示
        dialogJoinVip.show();
    }

    /**
     * 选择生日时间
     *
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
            dialog.setOnChangeLisener(null);

            dialog.setYearLimt(100);
            dialog.setStartDate(DateUtil.String2Date(DateUtil.getNextDay("yyyy-MM-dd HH:mm:ss", 0)));
            //设置选择回调
            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    // The birthday is stored as yyyy-MM-dd text and sent unchanged as the birthday
                    // parameter. Unlike the join date, it may stay empty.
                    tvBirthday.setText(DateUtil.dateToStr(date, "yyyy-MM-dd"));
                }
            });
        }
        //显示
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A -2 result from any child screen is passed up and closes this screen too, whatever the
        // request code.
        if (resultCode == -2) {
            setResult(-2);
            finish();
            return;
        }
        if (requestCode == PictureSelectorHelper.REQUEST_CODE_PICK_PIC) {
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            if (selectList != null && selectList.size() > 0) {
                LocalMedia localMedia = selectList.get(0);
                // The compressed path is preferred and the real path is used when no compressed
                // one exists. The local path is kept in imageUrl, which tells saveData to upload
                // before posting.
                String path = localMedia.getCompressPath();
                if (TextUtils.isEmpty(path)) {
                    path = localMedia.getRealPath();
                }
                imageUrl = path;
                ImageLoaderManager.loadImage(ViperMsgActivity.this, imageUrl, ivUser);
            }
        } else if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * imageUrl is empty until a picture is picked, and after that it holds a local file path
     * rather than an uploaded address.
     */
    private String imageUrl = "";

    /**
     * getParamsData returns null after showing a message for the first missing required field,
     * checking name, then mobile, then join date. Otherwise it returns the full request map. It is
     * called once by saveData to validate and again by addPlaceUser to build the request.
     */
    private Map getParamsData() {
        Map paramsMap = new HashMap();
        paramsMap.put("placeId", MyApplication.getPlaceId());
        if (STATU_INDEX == EDIT) {
            // puserId is sent only when editing, because that tells the edit service which user to
            // change.
            paramsMap.put("puserId", viperBean.puserId);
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
        // The masked mobile that bindView shows without the phone_protect power stands for the
        // stored one.
        if (viperBean != null && mobile.equals(StringUtil.protectPhone(viperBean.userMobile))) {
            mobile = viperBean.userMobile;
        }
        String memoryData = tvVipJoin.getText().toString();
        if (StringUtil.isEmpty(memoryData)) {
            showMsg("请选择入会日期");
            return null;
        }
        paramsMap.put("trueName", trueName);
        paramsMap.put("mobile", mobile);
        paramsMap.put("memorialDate", memoryData);
        paramsMap.put("gender", tvSex.getText().equals("女") ? "2" : "1");
        paramsMap.put("birthday", tvBirthday.getText().toString());

        String guwen = tvGuwen.getText().toString();
        // The adviser id is resolved in one of three ways. If the list was never loaded while
        // editing, the stored adviserId is kept. If the list is loaded, the first staff member
        // whose trueName equals the shown text supplies the id, with an empty id when none
        // matches. An empty field adds no adviserId at all. For example, with names A and B loaded
        // and B shown, B's employeId is sent.
        if (!StringUtil.isEmpty(guwen) && viperBean != null && guwenBeans == null) {
            paramsMap.put("adviserId", viperBean.adviserId);
        } else if (!StringUtil.isEmpty(guwen) && guwenBeans != null) {
            String id = "";
            for (StaffBean t : guwenBeans) {
                if (guwen.equals(t.trueName)) {
                    id = t.employeId;
                    break;
                }
            }
            paramsMap.put("adviserId", id);
        }

        String channel = tvSource.getText().toString();
        // The channel id is resolved the same way, matching on channelName against channelBeans or
        // falling back to viperBean.channelId when the list was never loaded.
        if (!StringUtil.isEmpty(channel) && viperBean != null && channelBeans == null) {
            paramsMap.put("channelId", viperBean.channelId);
        } else if (!StringUtil.isEmpty(channel) && channelBeans != null) {
            String id = "";
            for (ChannelBean t : channelBeans) {
                if (channel.equals(t.channelName)) {
                    id = t.id;
                    break;
                }
            }
            paramsMap.put("channelId", id);
        }
        paramsMap.put("remark", edRemark.getText().toString());
        // An existing user with no newly picked picture keeps the stored avatar. When a picture
        // was picked, addPlaceUser adds the uploaded address instead.
        if (viperBean != null) {
            if (StringUtil.isEmpty(imageUrl)) {
                paramsMap.put("avatarUrl", viperBean.avatarUrl);
            }
        }
        paramsMap.put("isGuest", isGuest);
        paramsMap.put("isExperience", "0");
        return paramsMap;
    }

    //上传图片
    private void upPic(final boolean isAndSendVipCard) {
        Map<String, String> pathArr = new HashMap<>();
        // The generated file name is the key of the one-entry upload map, and the success handler
        // reads the uploaded address back under the same key.
        final String key = MBitmapUtil.generateFileName();
        pathArr.put(key, imageUrl);
        QNImage.shared().uploadImages(this, pathArr, false, new QNImageHandler() {
            @Override
            public void success(Map<String, String> imageArr) {
                addPlaceUser(imageArr.get(key), isAndSendVipCard);
            }
        });
    }

    private void addPlaceUser(String pic, final boolean isAndSendVipCard) {
        // The map is rebuilt here so that edits made while the upload was running are included. If
        // validation now fails, nothing is posted.
        final Map paramsMap = getParamsData();
        if (paramsMap == null) return;
        if (!StringUtil.isEmpty(pic)) {
            paramsMap.put("avatarUrl", pic);
        }
        // The add service is used in ADD mode, and the edit service in EDIT mode.
        String serviceName = "placeUser.addPlaceUser";
        if (STATU_INDEX == EDIT) {
            serviceName = "placeUser.editPlaceUser";
        }
        NetTools.shared().post(this, serviceName, paramsMap, null, false, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // A response counts as success only with retCode "200" and a retData key, and any
                // other response leaves the screen unchanged.
                if (response.getString("retCode").equals("200")
                        && response.containsKey("retData")) {
                    if (isAndSendVipCard) {
                        String puserId = response.getJSONObject("retData").getString("puserId");
                        boolean allow = true;
                        // The card flow continues only when the place has the send_vip_card power
                        // and retData returned a non-empty puserId. A missing power shows a
                        // message. If either check fails, the screen closes with RESULT_OK just as
                        // a plain save does.
                        if (!MyApplication.placeHasPower("send_vip_card")) {
                            showMsg("无发卡权限");
                            allow = false;
                        }
                        if (StringUtil.isEmpty(puserId)) {
                            allow = false;
                        }
                        if (!allow) {
                            setResult(RESULT_OK);
                            finish();
                            return;
                        }
                        //发卡
                        ViperBean bean = new ViperBean();
                        bean.puserId = puserId;
                        bean.trueName = edUserName.getText().toString();
                        Intent intent = new Intent(ViperMsgActivity.this, CardTypeListActivity.class);
                        intent.putExtra("isSelectAndGoSend", true);
                        intent.putExtra("viper", bean);
                        startActivity(intent);
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    private void getPlaceUserAdviserList(final boolean isShowDialog) {
        Map<String, String> map = new HashMap();
        // The adviser list is requested with an empty keyword, and a successful reply replaces
        // guwenBeans completely.
        map.put("keyword", "");
        NetTools.shared().post(ViperMsgActivity.this, "place.getCoachList", map, null,
                true, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        if (!response.getString("retCode").equals("200")) return;
                        if (!response.containsKey("retData")) return;
                        guwenBeans = JSON.parseArray(response.getString("retData"), StaffBean.class);
                        if (isShowDialog) {
                            showGuwen();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {

                    }
                });
    }


    private void removePlaceUser() {
        Map map = new HashMap();
        map.put("placeId", MyApplication.getPlaceId());
        map.put("puserId", viperBean.puserId);
        // rmType is "3" for a visitor and "2" for a member.
        map.put("rmType", isGuest.equals(VISITOR) ? "3" : "2");
        NetTools.shared().post(this, "placeUser.removePlaceUser", map, null,
                true, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        if (!response.getString("retCode").equals("200")) return;
                        if (!response.containsKey("retData")) return;
                        if (isGuest.equals(VISITOR)) {
                            Intent intent = new Intent(ViperMsgActivity.this, NewVisitorActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TOP returns to an existing list screen in the
                            // task and closes the screens above it, including this one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(ViperMsgActivity.this, ViperListActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {

                    }
                });
    }

    //渠道列表
    private void getPlaceUserChannelList(final boolean isShowDialog) {
        NetTools.shared().post(ViperMsgActivity.this, "placeUser.getPlaceUserChannelList",
                null, null, true, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        if (!response.getString("retCode").equals("200")) return;
                        if (!response.containsKey("retData")) return;
                        // A successful reply replaces channelBeans completely, and the picker
                        // opens only when the fetch came from tapping the source row.
                        channelBeans = JSON.parseArray(response.getString("retData"), ChannelBean.class);
                        if (isShowDialog) {
                            showChannel();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {

                    }
                });
    }

    private void getUserPlaceList(String mobile) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        NetTools.shared().post(ViperMsgActivity.this, "placeUser.checkPlaceUser",
                map, null, true, new FastResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {
                        if (!response.getString("retCode").equals("200")) return;
                        // With retData present, the place names are joined with spaces into the
                        // banner. For example, places X and Y give "用户同时在 X Y 存在". An empty list
                        // hides the banner, and a reply without retData leaves it as it was.
                        if (response.containsKey("retData")) {
                            List<PlaceBean> beans = JSON.parseArray(response.getString("retData"), PlaceBean.class);
                            if (beans != null && beans.size() > 0) {
                                String str = "";
                                for (PlaceBean one : beans) {
                                    str += one.placeName + " ";
                                }
                                str = "用户同时在 " + str + "存在";
                                tvMsg.setText(str);
                                layoutMsg.setVisibility(View.VISIBLE);
                            } else {
                                layoutMsg.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {

                    }
                });
    }

    private void showChannel() {
        if (channelPicker == null) {
            channelPicker = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {

                @Override
                public void onTextSelected(String text, int index) {
                    // The chosen channel name is shown in tvSource, and getParamsData turns it
                    // back into an id by matching the name.
                    tvSource.setText(text);
                }
            });
        }
        ArrayList<String> pickerData = new ArrayList<>();
        for (ChannelBean bean : channelBeans) {
            pickerData.add(bean.channelName);
        }
        // The picker entries are rebuilt from channelBeans on every opening, so a refreshed list
        // shows up the next time the picker opens.
        channelPicker.showData(pickerData);
    }

    private void showGuwen() {
        if (guwenPicker == null) {
            guwenPicker = new PickerWindow(this, new PickerWindow.OnTextSelectedListener() {

                @Override
                public void onTextSelected(String text, int index) {
                    // The picked index is used directly on guwenBeans, which works because the
                    // picker rows below are built from that same list in the same order.
                    StaffBean bean = guwenBeans.get(index);
                    tvGuwen.setText(bean.trueName);
                }
            });
        }
        ArrayList<String> pickerData = new ArrayList<>();
        for (StaffBean bean : guwenBeans) {
            pickerData.add(bean.trueName);
        }
        guwenPicker.showData(pickerData);
    }
}
