/*
 * Shows one week of a place's class schedule as a grid: times down a left list, seven day columns
 * in a right list whose header and body scroll sideways together, and exports it as a shareable
 * image. Data flows from the server request through handleData (filter, collect start times, add
 * duplicate rows), compareTime (sort) and initLeftList (place entries into rows) into
 * ScheduleAdapter. Exports capture the header, time list and grid as bitmaps and stitch them,
 * either with a QR/remark strip and drawn title or inside the poster layout. The file is saved on
 * an io thread and the handler then shows the share popup. The shared fields path, bitMapLogo and
 * the export* settings are written by background or network callbacks and read at export time.
 */
package com.pritatec.art.module.home.schedule;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.king.zxing.util.CodeUtils;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.base.MyApplication;
import com.pritatec.art.bean.CourseBean;
import com.pritatec.art.bean.PlaceCofigBean;
import com.pritatec.art.bean.ScheduleBean;
import com.pritatec.art.customview.SyncHorizontalScrollView;
import com.pritatec.art.customview.easypopu.EasyPopup;
import com.pritatec.art.dialog.PermissionsExplainDialog;
import com.pritatec.art.module.home.brand.CreateBrandVerifyActivity;
import com.pritatec.art.module.home.courseManager.adapter.ScheduleAdapter;
import com.pritatec.art.utils.AlertHandler;
import com.pritatec.art.utils.DateUtil;
import com.pritatec.art.utils.DeviceUtil;
import com.pritatec.art.utils.ImageLoaderManager;
import com.pritatec.art.utils.IntToSmallChineseNumber;
import com.pritatec.art.utils.LogUtils;
import com.pritatec.art.utils.MBitmapUtil;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.UIActionSheet;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;
import com.mylhyl.circledialog.CircleDialog;
import com.qiniu.android.utils.StringUtils;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurriculumScheduleActivity extends BaseActivity {

    private String TAG = "CurriculumScheduleActivity";

    /**
     * Scroll view holding the poster layout; downloadPoster fills its views, then snapshots the
     * whole of it.
     */
    NestedScrollView layoutPoster;
    ImageView addSchedule;

    /**
     *  左右滚动的HorizontalScrollView
     * */
    SyncHorizontalScrollView titleHorScv;
    /**
     * initView links each of these to the other with setScrollView so the day header and the grid
     * body stay aligned; exports capture each one's full child, off-screen columns included.
     */
    SyncHorizontalScrollView contentHorScv;

    /**
     *  上下滚动的ListView
     * */
    private ListView leftListView, rightListView;
    /**
     * Drives the right grid; it receives the grouped rows plus dateArray through notifyData, and
     * its count is what the download options check for "no data".
     */
    private ScheduleAdapter mAdapter;

    /**
     * Seven "yyyy-MM-dd" dates, Monday to Sunday of the shown week, filled by initDateText; slot i
     * matches dateTextViews[i] and weekStrArray[i]. Allocated once with seven slots and never
     * reassigned.
     */
    private String[] dateArray = new String[7];
    private String[] weekStrArray = {"周一","周二","周三","周四","周五","周六","周日"};
    /**
     * One element per grid row: each distinct start time, plus extra copies when one date has
     * several entries at that time.
     */
    private ArrayList<String> timeArray = new ArrayList<>();
    /**
     * Filtered working copy; initLeftList removes entries from it as it places them into rows, so
     * it is consumed by each render.
     */
    private List<ScheduleBean> displayScheduleBeanList = new ArrayList<>();
    /**
     * Last unfiltered server result; null until the first successful load, which onBackClick
     * relies on when deciding whether to prompt.
     */
    private List<ScheduleBean> allScheduleBeanList;
    /**
     * One inner list per row, in the sorted time order, each holding at most one entry per date.
     */
    private ArrayList<ArrayList<ScheduleBean>> sortScheduleBeanList;

    private EasyPopup chooseDateWindow;
    private TextView centerText;
    private View leftBtn;
    private View rightBtn;

    private EasyPopup rightWidow;

    private EasyPopup copyWindow;
    private TextView titleText;
    private TextView toNextWeekText;
    private TextView toNextMonth;
    private TextView toCurrentMonth;
    private TextView cancelText;

    private TextView[] dateTextViews = new TextView[7];

    private int scheduleCourseType = 0;//0 全部课程，1、3 按课程类型筛选

    /**
     * All three use "yyyy-MM-dd"; startDate and endDate are the range sent by the schedule, clear
     * and copy requests, and the week popup arrows overwrite them before the grid reloads.
     */
    private String nowDate;
    private String startDate;
    private String endDate;

    /**
     * Offset in weeks from the current week: 0 is this week, negative earlier, positive later;
     * changed only by the popup arrows.
     */
    private int weekIndex = 0;

    /**
     * Fallback export title, rebuilt in onCreate from place values; a non-empty exportTopTitle
     * from the place config takes precedence.
     */
    String topTitle = "测试名称";

    /**
     * Course passed in as the "bean" extra; its id restricts the schedule request, and the default
     * empty bean sends an empty courseId.
     */
    private CourseBean receiveCourse = new CourseBean();

    /**
     * 保存图片
     */
    private String path;

    /**
     * Built lazily on first share and then reused.
     */
    private EasyPopup shareWindow;
    /**
     * 分享弹框当前要分享的图片
     */
    private String sharePath;
    /**
     * Any message runs the same steps, whatever its what value: a toast, the share popup for the
     * current path, and a media scan so the gallery sees the file. The no-argument Handler binds
     * to the looper of the thread creating the activity, the main thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showMsg("图片已下载到相册");
            showShareWindow(path);

            //通知更新相册
            MBitmapUtil.notifyPic(CurriculumScheduleActivity.this, path);
        }
    };

    /**
     * Written by the background thread in getBitmap; stays null until that download finishes and
     * stays null if it fails, in which case the drawn title has no logo.
     */
    private Bitmap bitMapLogo;


    /**
     * Defaults used until getPlaceScheduleConfig answers; the export code reads these fields at
     * the moment it runs.
     */
    private Boolean exportShowLogo = true;
    private String exportRemark = "";
    private String exportTopTitle = "";

    /**
     * Order matters: the intent extra sets receiveCourse before getScheduleInfo builds its
     * courseId, and initView must fill dateTextViews before initDateText writes labels into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curriculum_schedule);

        CourseBean bean = (CourseBean)getIntent().getSerializableExtra("bean");
        if(bean != null){
            receiveCourse = bean;
        }

        initTitleLayout("课程表");

        initView();

        initDateText();
        getScheduleInfo();

        // The logo is fetched twice: as a raw bitmap for the drawn title strip and into the
        // poster's ImageView for the poster export.
        if (MyApplication.getBrand() != null){
            getBitmap(MyApplication.getBrand().logoImage);

            ImageView iv = (ImageView)findViewById(R.id.ivPosterLogo);
            ImageLoaderManager.loadImage(this, MyApplication.getBrand().logoImage, iv);
        }

        // Runs in parallel with the schedule load; an export started before it answers uses the
        // default export settings.
        getPlaceScheduleConfig();

        ImageView addScheduleMsg = (ImageView)findViewById(R.id.top_right_btn_2);
        addScheduleMsg.setVisibility(View.VISIBLE);
        addScheduleMsg.setImageResource(R.drawable.menu_dot);
        addScheduleMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRightWindow();
            }
        });

        ImageView downImageBtn = (ImageView)findViewById(R.id.top_right_btn);
        downImageBtn.setVisibility(View.VISIBLE);
        downImageBtn.setImageResource(R.drawable.menu_down);
        downImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brands still needing verification get a prompt, leading to the verification
                // screen, instead of the download menu.
                if (MyApplication.brandNeedVerification()){
                    showCancelAlert("系统提示", "下载课表，需完成机构认证，是否现在去认证", "稍后提示", "去认证", new AlertHandler() {
                        @Override
                        public void success() {
                            Intent intent=new Intent(CurriculumScheduleActivity.this, CreateBrandVerifyActivity.class);
                            startActivity(intent);

                        }

                        @Override
                        public void cancel() {
                            goPop();
                        }
                    });
                }else{
                    downCoursePic();
                }


            }
        });

        // Brands with more than one place prefix the title with the brand name so exports from
        // different places can be told apart.
        if (MyApplication.getBrand() != null && MyApplication.getBrand().placeList.size() > 1){

            topTitle = MyApplication.getPlaceValue("brandName") + "-" + MyApplication.getPlaceValue("placeName") + "课程表";

        }else {
            topTitle = MyApplication.getPlaceValue("placeName") + "课程表";

        }

    }

    @Override
    protected void onBackClick() {
        // Prompts only when a non-empty schedule has loaded and the brand still needs
        // verification; otherwise back() runs immediately.
        if (allScheduleBeanList != null && allScheduleBeanList.size() > 0 && MyApplication.brandNeedVerification()){
            showCancelAlert("系统提示", "课程表发布到微信约课端，需完成机构认证，是否现在去认证", "稍后提示", "去认证", new AlertHandler() {
                @Override
                public void success() {
                    Intent intent=new Intent(CurriculumScheduleActivity.this, CreateBrandVerifyActivity.class);
                    startActivity(intent);
                }

                @Override
                public void cancel() {
                    goPop();
                }
            });
        }else {
            back();
        }
    }

    /**
     * Fetches the place's mini-program code image, then routes it: isDownQr saves the code alone,
     * otherwise type 0 builds the stitched table (makePic) and any other type builds the poster. A
     * non-200 code, an empty codeImg or a failure produce nothing and show no message.
     */
    private void getPlaceSignMPCode(boolean isDownQr, int type){
        Map<String, String> param = new HashMap<>();
        param.put("type","share");
        NetTools.shared().post(this, "place.getWxaCode", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject responseObject) {
                String code = responseObject.getString("retCode");
                if (code.contentEquals("200")) {
                    // codeImg is treated as an encoded image string: it is decoded by
                    // stringToBitmap here or passed on as mpQrImageBase64.
                    String data = responseObject.getJSONObject("retData").getString("codeImg");
                    if (!StringUtils.isNullOrEmpty(data)) {
                        if (isDownQr){
                            downMpQrCodeImage(data);
                        }else {
                            if (type == 0) {
                                makePic(true,data);

                            }else {
                                downloadPoster(true,data);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {


            }
        });
    }

    //下载二维码图片 显示分享的
    private void downMpQrCodeImage(String image){
        // Decodes and saves on the callback thread, then lets the handler show the toast and the
        // share popup for the new path.
        Bitmap bitMap = MBitmapUtil.stringToBitmap(image);
        path = MBitmapUtil.saveBitmap(bitMap, this);
        handler.sendEmptyMessage(0);
    }

    /**
     * Posting to leftListView runs the capture after the pending layout pass, so the views have
     * real sizes. Pieces are joined as: date label beside header, time list beside grid, header
     * above body, QR/remark strip below, title strip on top. Example: a 120-px date column beside
     * an 840-px header gives a 960-px row; addBitmap takes the wider of two pieces.
     */
    private void makePic(boolean isMp, String mpQrImageBase64){
        leftListView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap dateViewBp = getViewBp(findViewById(R.id.layout_choose_date));
                    Bitmap headerBitmap = getBitmapByView(titleHorScv);
                    headerBitmap = add2Bitmap(dateViewBp, headerBitmap);

                    Bitmap listViewBitmap = shotListView(leftListView);
                    Bitmap contentBitmap = getBitmapByView(contentHorScv);
                    contentBitmap = add2Bitmap(listViewBitmap, contentBitmap);


                    Bitmap finalBitmap = addBitmap(headerBitmap,contentBitmap);

                    Bitmap mpQrCodeBitMap = null;
                    // Used only when isMp is false, as the content of a locally drawn code.
                    String url = MyApplication.getPlaceValue("placeSiteUrl");
                    if (isMp){
                        // Given the table's width so the strip lines up with it when stacked
                        // below.
                        mpQrCodeBitMap = MBitmapUtil.createImage(mpQrImageBase64,"示例平台-技术支持", exportRemark, finalBitmap.getWidth(), isMp);
                    }else {
                        mpQrCodeBitMap = MBitmapUtil.createImage(url,"示例平台-技术支持", exportRemark, finalBitmap.getWidth(), isMp);
                    }
                    Bitmap remarkBitmap = mpQrCodeBitMap;
                    finalBitmap = addBitmap(finalBitmap,remarkBitmap);

                    // The title strip is a fixed 120dp tall and as wide as the stitched image.
                    int topTitleHeight = (int)DeviceUtil.dp2px(120);
                    Bitmap topTitleBitmap = getTopTitleBitmap(finalBitmap.getWidth(),topTitleHeight);

                    finalBitmap = addBitmap(topTitleBitmap,finalBitmap);
                    // Saving runs on an io thread. The map turns a null path into "" because
                    // RxJava 2 does not allow null items; the subscriber then checks the path
                    // field itself, not the emitted string. doFinally hides the loading indicator
                    // either way.
                    Observable.just(finalBitmap)
                            .doFinally(() -> {
                                stopLoading();
                            })
                            .subscribeOn(Schedulers.io())
                            .map(bitmap -> {
                                path = MBitmapUtil.saveBitmap(bitmap, CurriculumScheduleActivity.this);
                                return path == null ? "" : path;
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(path -> {
                                if (CurriculumScheduleActivity.this.path == null) {
                                    showMsg("图片保存失败");
                                    CrashReport.postCatchedException(new Exception("课程表保存失败 path为null"));
                                } else {
                                    handler.sendEmptyMessage(0);
                                }
                            });
                } catch (Exception e) {
                    // Any exception while capturing or stitching ends the export with only a log
                    // line.
                    LogUtils.e("zzz"+e.toString());
                }
            }
        });
    }

    /**
     * Draws a #f8f8f8 strip with the title centred on it, optionally led by a round logo.
     * Horizontally, logo, padding and text are centred as one block: with width 1000, text width
     * 400, logo 135 and padding 60, titleX = 300 + 67 + 30 = 397 and the logo starts at 397 - 135
     * - 60 = 202.
     */
    private Bitmap getTopTitleBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);//新建一个空图纸
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#f8f8f8"));//画笔背景色

        Canvas canvas = new Canvas(bitmap);//新建一个画板在空白纸上
        canvas.drawRect(0,0,width,height, paint);

        Rect bounds = new Rect();
        paint.setColor(getResources().getColor(R.color.text_black));//画笔字体色
        paint.setTextSize(DeviceUtil.dp2px(20));
        paint.setAntiAlias(true);
        // An empty exportTopTitle falls back to topTitle, the same rule downloadPoster uses for
        // its title view.
        String title = StringUtil.isEmpty(exportTopTitle)?topTitle:exportTopTitle;
        //返回包围整个字符串的最小的一个Rect区域
        paint.getTextBounds(title, 0, title.length(), bounds);
        int titleX = width / 2 - bounds.width() / 2;
        int titleY = height / 2;


        //图片绘制
        Bitmap img = null;
        int imageSize = MyApplication.dp2px(45);
        int padding = (int)DeviceUtil.dp2px(20);
        if (exportShowLogo && bitMapLogo != null){
            // A radius of half the width rounds a square logo into a circle; the logo is drawn
            // only when enabled and already downloaded.
            img = MBitmapUtil.bimapRound(bitMapLogo, bitMapLogo.getWidth() / 2);
        }

        if (img != null){
            titleX = titleX + (imageSize / 2) + padding / 2;
        }

        // Text is drawn from its baseline, and bounds.top is negative for glyphs above it.
        // Subtracting it centres the text box: height 360, box height 50 and top -40 give baseline
        // 195, so the box spans 155 to 205 around 180.
        titleY = height/2 - bounds.height()/2;
        if (bounds.top < 0) {
            titleY = height/2 -bounds.height()/2 - bounds.top;
        }

        LogUtils.d(bounds.width() + "-----width");
        LogUtils.d(bounds.height() + "-----height");

        canvas.drawText(title, titleX, titleY, paint);
        if (img != null){
            Rect rectDest = new Rect();
            rectDest.left = titleX - imageSize - padding;
            // The logo square is centred vertically on the strip, independent of the text's
            // baseline.
            rectDest.top = height/2 - (imageSize / 2);
            rectDest.right = rectDest.left + imageSize;
            rectDest.bottom = rectDest.top + imageSize;
            LogUtils.d("======== i am image");
            canvas.drawBitmap(img,null,rectDest,paint);
        }

        return bitmap;
    }

    /**
     * Shows a bottom popup with two share targets. Each builds a content Uri through the
     * FileProvider authority "<package>.fileProvider", which has to match the manifest's provider
     * declaration. Each also sends ACTION_SEND to one named activity of another app.
     */
    private void showShareWindow(String path) {
        sharePath = path;
        if (shareWindow == null){
            shareWindow = EasyPopup.create()
                    .setDimColor(Color.BLACK)//背景色
                    .setDimValue(0.5f)
                    .setBackgroundDimEnable(true)
                    .setContentView(this, R.layout.layout_share)
                    .apply();

            //微信好友
            shareWindow.findViewById(R.id.btn_friend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // If that app is missing, startActivityForResult throws, the exception is
                        // logged and the popup stays open. A RESULT_OK return for code 101 reloads
                        // the schedule in onActivityResult.
                        Uri uri = FileProvider.getUriForFile(CurriculumScheduleActivity.this, getPackageName() + ".fileProvider", new File(sharePath));
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.setType("image/*");
                        intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                        startActivityForResult(intent, 101);
                        shareWindow.dismiss();
                    }catch (Exception e){
                        LogUtils.d("zzz" + e.getMessage());
                    }
                }
            });
            //微信朋友圈
            shareWindow.findViewById(R.id.btn_pyq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Uri uri = FileProvider.getUriForFile(CurriculumScheduleActivity.this, getPackageName() + ".fileProvider", new File(sharePath));
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.setType("image/*");
                        // Same as the friend option except for the target activity class.
                        intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                        startActivityForResult(intent, 101);
                        shareWindow.dismiss();
                    }catch (Exception e){
                        LogUtils.d("zzz" + e.getLocalizedMessage());
                    }

                }
            });
        }

        shareWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM,0,0);
    }

    /**
     * Captures a view through its drawing cache after re-measuring it at its current size and
     * position. Returns null for a null view.
     */
    public static Bitmap getViewBp(View v)
    {
        if (v == null) {
            return null;
        }
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();

        // API 11 and above keep the view's laid-out size and position; older versions measure it
        // unconstrained and lay it out at the origin.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
        {
            v.measure(MeasureSpec.makeMeasureSpec(v.getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(v.getHeight(), MeasureSpec.EXACTLY));
            v.layout((int) v.getX(), (int) v.getY(),(int) v.getX() + v.getMeasuredWidth(), (int) v.getY() + v.getMeasuredHeight());
        }else{
            v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }

        // 复制一份drawing cache，避免随cache销毁
        Bitmap bitmap =   Bitmap.createBitmap(v.getDrawingCache(), 0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.setDrawingCacheEnabled(false);
        v.destroyDrawingCache();
        return bitmap;
    }

    /**
     * 截取listView全部条目拼成一张图
     * **/
    public Bitmap shotListView(ListView listview) {
        ListAdapter adapter = listview.getAdapter();
        int itemscount = adapter.getCount();
        int allitemsheight = 0;
        List<Bitmap> bmps = new ArrayList<Bitmap>();

        for (int i = 0; i < itemscount; i++) {
            View childView = adapter.getView(i, null, listview);
            childView.measure(MeasureSpec.makeMeasureSpec(listview.getWidth(),
                    MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED));

            childView.layout(0, 0, childView.getMeasuredWidth(),
                    childView.getMeasuredHeight());
            childView.setDrawingCacheEnabled(true);
            childView.buildDrawingCache();
            // Each row's cache is kept until it has been drawn into the big bitmap and is recycled
            // right after.
            bmps.add(childView.getDrawingCache());
            allitemsheight += childView.getMeasuredHeight();
        }

        // A zero total height makes Bitmap.createBitmap throw; the download options check for rows
        // in mAdapter before exporting.
        Bitmap bigbitmap = Bitmap.createBitmap(listview.getMeasuredWidth(),
                allitemsheight, Bitmap.Config.ARGB_8888);
        Canvas bigcanvas = new Canvas(bigbitmap);

        Paint paint = new Paint();
        int iHeight = 0;

        for (int i = 0; i < bmps.size(); i++) {
            Bitmap bmp = bmps.get(i);
            bigcanvas.drawBitmap(bmp, 0, iHeight, paint);
            iHeight += bmp.getHeight();
            bmp.recycle();
        }

        return bigbitmap;
    }


    /**
     * 截取scrollview的完整内容
     * **/
    public static Bitmap getBitmapByView(SyncHorizontalScrollView scrollView){
        int h = scrollView.getChildAt(0).getHeight();
        int w = scrollView.getChildAt(0).getWidth();
        scrollView.getChildAt(0).setBackgroundColor(
                Color.parseColor("#f8f8f8"));
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(w,h,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 将两张bitmap上下拼接
     */
    private Bitmap addBitmap(Bitmap bp1, Bitmap bp2){
        int h = bp1.getHeight() + bp2.getHeight();
        Bitmap b1 = null;
        //创建一个bitmap
        b1 = Bitmap.createBitmap(Math.max(bp1.getWidth(), bp2.getWidth()), h,
                Bitmap.Config.ARGB_8888);
        //将获取的bitmap通过canvas画到b1上
        Canvas canvas  = new Canvas(b1);
        canvas.drawBitmap(bp1, 0, 0, null);
        canvas.drawBitmap(bp2, 0, bp1.getHeight(), null);

        return b1;
    }

    /**
     * 将两张bitmap左右拼接
     */
    private Bitmap add2Bitmap(Bitmap bp1, Bitmap bp2){
        int w = bp1.getWidth() + bp2.getWidth();
        Bitmap b1 = null;
        //创建一个bitmap
        b1 = Bitmap.createBitmap(w, Math.max(bp1.getHeight(), bp2.getHeight()),
                Bitmap.Config.ARGB_8888);
        //将获取的bitmap通过canvas画到b1上
        Canvas canvas  = new Canvas(b1);
        canvas.drawBitmap(bp1, 0, 0, null);
        canvas.drawBitmap(bp2, bp1.getWidth(), 0, null);

        return b1;
    }

    /**
     * Binds the views and the right adapter; the left list gets its adapter only later, in
     * initLeftList, once data arrives.
     */
    private void initView(){
        layoutPoster = (NestedScrollView) findViewById(R.id.layoutPoster);
        addSchedule = (ImageView)findViewById(R.id.add_schedule);

        dateTextViews[0] = (TextView)findViewById(R.id.tv_date_0);
        dateTextViews[1] = (TextView)findViewById(R.id.tv_date_1);
        dateTextViews[2] = (TextView)findViewById(R.id.tv_date_2);
        dateTextViews[3] = (TextView)findViewById(R.id.tv_date_3);
        dateTextViews[4] = (TextView)findViewById(R.id.tv_date_4);
        dateTextViews[5] = (TextView)findViewById(R.id.tv_date_5);
        dateTextViews[6] = (TextView)findViewById(R.id.tv_date_6);

        leftListView = (ListView)findViewById(R.id.left_container_listview);
        rightListView = (ListView)findViewById(R.id.right_container_listview);

        titleHorScv = (SyncHorizontalScrollView)findViewById(R.id.title_horsv);
        contentHorScv = (SyncHorizontalScrollView)findViewById(R.id.content_horsv);
        // Linked both ways so scrolling either the header or the body moves the other.
        titleHorScv.setScrollView(contentHorScv);
        contentHorScv.setScrollView(titleHorScv);

        mAdapter = new ScheduleAdapter(this);
        // The adapter's tag is cut to its first three characters, so a five-character name shows
        // only its first three.
        mAdapter.setSmallTag(MyApplication.courseNameSmall.length() > 3 ? MyApplication.courseNameSmall.substring(0, 3) : MyApplication.courseNameSmall);
        rightListView.setAdapter(mAdapter);

        findViewById(R.id.layout_choose_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDateWindow();
            }
        });

        addSchedule.setVisibility(View.GONE);
    }

    /*
    * 初始化左侧listview
    * */
    private void initLeftList(String[] timeArray){
        List<Map<String, String>> list = new ArrayList<>();
        for(int i = 0; i < timeArray.length; i ++){
            Map<String, String> map = new HashMap<>();
            map.put("time", timeArray[i]);
            list.add(map);
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, list, R.layout.simple_item, new String[]{"time"}, new int[]{R.id.text});
        leftListView.setAdapter(simpleAdapter);


        sortScheduleBeanList = new ArrayList<>();
        //将list分类
        for(int i = 0; i < timeArray.length; i ++){
            String time = timeArray[i];

            ArrayList<ScheduleBean> list1 = new ArrayList<>();
            for(int j = 0; j < displayScheduleBeanList.size(); j++){
                ScheduleBean bean = displayScheduleBeanList.get(j);
                if(bean.scheduleStartTime.equals(time) && !containCurDateBean(list1, bean)){
                    list1.add(bean);
                }
            }

            displayScheduleBeanList.removeAll(list1);
            sortScheduleBeanList.add(list1);
        }
        // The adapter receives both the rows and the seven dates so it can place each entry in its
        // day column.
        mAdapter.notifyData(sortScheduleBeanList, dateArray);

    }

    //初始化日期
    private void initDateText(){
        nowDate = DateUtil.getNowTime("yyyy-MM-dd");
        startDate = DateUtil.getSelectedWeekStartDate("yyyy-MM-dd", weekIndex);
        endDate = DateUtil.getSelectedWeekEndDate("yyyy-MM-dd", weekIndex);
        for(int i = 0; i < 7; i++){
            dateArray[i] = DateUtil.getNextDayOfOneDay(startDate, "yyyy-MM-dd", i);
            dateTextViews[i].setText(weekStrArray[i] + "\n" + dateArray[i].substring(5, dateArray[i].length()).replace("-", "."));
            if (dateArray[i].equals(DateUtil.getNextDay("yyyy-MM-dd", 0))){
                dateTextViews[i].setBackgroundResource(R.drawable.corner4_theme);
                dateTextViews[i].setTextColor(Color.parseColor("#ffffff"));
            }else {
                dateTextViews[i].setBackgroundResource(R.drawable.corner4_theme_alpha);
                dateTextViews[i].setTextColor(Color.parseColor("#25B5B5"));
            }
        }
    }

    //判断是否重复添加scheduleBean
    private boolean containCurDateBean(ArrayList<ScheduleBean> dateArray, ScheduleBean scheduleBean){
        for(int i = 0; i < dateArray.size(); i++){
            ScheduleBean bean = dateArray.get(i);
            if(bean.scheduleStartTime.equals(scheduleBean.scheduleStartTime) &&
                    bean.scheduleDate.equals(scheduleBean.scheduleDate)){
                return true;
            }
        }

        return false;
    }

    /**
     * Requests the selected week, filtered by course id when one was passed in. On code 200 with
     * retData it stores the full list and redraws with the current filter; any other answer or a
     * failure leaves the previous grid unchanged.
     */
    private void getScheduleInfo(){
        Map<String, String> params = new HashMap<>();
        params.put("courseId", StringUtil.isEmpty(receiveCourse.id) ? "" : receiveCourse.id);
        params.put("nowDate", nowDate);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        NetTools.shared().post(CurriculumScheduleActivity.this, "place.getScheduleInfo", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject responseObject) {
                String code = responseObject.getString("retCode");
                if (code.equals("200")) {
                    if(responseObject.containsKey("retData")) {
                        // The unfiltered list is kept separately so a filter can be applied again
                        // without another request.
                        allScheduleBeanList = JSON.parseArray(responseObject.getString("retData"), ScheduleBean.class);
                        handleData(allScheduleBeanList, scheduleCourseType);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * Filters by type: 1 and 3 keep only entries whose courseType matches exactly, any other type
     * keeps all. It then collects distinct start times in arrival order, groups entries by date,
     * and adds rows so the busiest day at each time has one row per entry.
     */
    private void handleData(List<ScheduleBean> scheduleBeanList, int type){
        timeArray.clear();
        displayScheduleBeanList.clear();

        if(type == 1) {
            for (int j = 0; j < scheduleBeanList.size(); j++) {
                if (scheduleBeanList.get(j).courseType.equals("1")) {
                    displayScheduleBeanList.add(scheduleBeanList.get(j));
                }
            }
        }else if(type == 3){
            for (int j = 0; j < scheduleBeanList.size(); j++) {
                if (scheduleBeanList.get(j).courseType.equals("3")) {
                    displayScheduleBeanList.add(scheduleBeanList.get(j));
                }
            }
        }else {
            displayScheduleBeanList.addAll(scheduleBeanList);
        }


        //time
        for(int i = 0; i < displayScheduleBeanList.size(); i++){
            if(!timeArray.contains(displayScheduleBeanList.get(i).scheduleStartTime)){
                timeArray.add(displayScheduleBeanList.get(i).scheduleStartTime);
            }
        }

        //将按天分类
        Map<String, List<ScheduleBean>> map = new HashMap<>();
        for(int i = 0; i < displayScheduleBeanList.size(); i++){
            ScheduleBean bean = displayScheduleBeanList.get(i);
            String date = bean.scheduleDate;

            List<ScheduleBean> list;
            if(map.containsKey(date)){
                list = map.get(date);
            }else{
                list = new ArrayList<>();
            }
            list.add(bean);
            map.put(date, list);

        }
        // For each time, count is the largest number of entries any single date has at that time,
        // and count - 1 extra copies are added. Example: 09:00 with two entries on Monday and
        // three on Wednesday gives count 3 and two extra 09:00 rows.
        ArrayList<String> addTimeArray = new ArrayList<>();
        for (int i = 0; i < timeArray.size(); i ++){
            String time = timeArray.get(i);
            int count = 0;
            for (String key : map.keySet()){
                List<ScheduleBean> bean = map.get(key);
                int timeCount = 0;
                for (int j = 0; j < bean.size(); j ++){
                    ScheduleBean scheduleBean = bean.get(j);
                    if (scheduleBean.scheduleStartTime.equals(time)){
                        timeCount++;
                    }
                }
                if (count < timeCount){
                    count = timeCount;
                }
            }
            for (int k = 1; k < count; k ++){
                addTimeArray.add(time);
            }
        }

        // Extras are appended at the end; the sort in compareTime moves them next to their
        // originals.
        timeArray.addAll(addTimeArray);
        compareTime(timeArray);

    }

    /**
     * Bubble-sorts a copy of the times, swapping a neighbouring pair whenever DateUtil.compareDate
     * returns true for it under the given pattern. n - 1 passes are enough for n items. The
     * parameter shadows the field, and the field's own order is not changed.
     */
    private void compareTime(ArrayList<String> timeArray){
        String[] tempStrings = timeArray.toArray(new String[timeArray.size()]);
        for(int i = 0;i < tempStrings.length-1; i++){
            for(int j = 0;j < tempStrings.length-1-i; j++){

                if(DateUtil.compareDate(tempStrings[j],tempStrings[j+1], "HH:ss")){
                    String temp = tempStrings[j+1];
                    tempStrings[j+1] = tempStrings[j];
                    tempStrings[j] = temp;
                }
            }
        }

        initLeftList(tempStrings);
    }

    //显示选择日期的弹框
    private void showChooseDateWindow(){
        if(chooseDateWindow == null){
            chooseDateWindow = EasyPopup.create()
                    .setDimColor(Color.BLACK)//背景色
                    .setDimValue(0.5f)
                    .setBackgroundDimEnable(true)
                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setDimView((ViewGroup) findViewById(View.generateViewId()))
                    .setContentView(this, R.layout.popu_date_choose)
                    .apply();

            centerText = (TextView)chooseDateWindow.findViewById(R.id.tv_center);
            leftBtn = chooseDateWindow.findViewById(R.id.iv_left);
            rightBtn = chooseDateWindow.findViewById(R.id.iv_right);
            leftBtn.setOnClickListener(listener);
            rightBtn.setOnClickListener(listener);

            chooseDateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    initDateText();
                    getScheduleInfo();
                }
            });
        }
        // Refreshed on every show because weekIndex may have changed since the popup was last
        // open.
        centerText.setText(getWeekStr(weekIndex));

        // The popup opens directly below the top title bar.
        if(Build.VERSION.SDK_INT >=19)
            chooseDateWindow.showAsDropDown(findViewById(R.id.layout_top_title), 0,0);
        else
            chooseDateWindow.showAsDropDown(findViewById(R.id.layout_top_title));
    }

    //获取日期区间的字符串
    private String getWeekStr(int weekIndex){
        if(weekIndex == 0){
            return "本周" + "\n" + startDate.substring(5, startDate.length()) + "至" + endDate.substring(5, endDate.length());
        }
        String retStr = weekIndex < 0 ? "上" : "下";
        retStr += IntToSmallChineseNumber.ToCH(Math.abs(weekIndex)) + "周\n" + startDate.substring(5, startDate.length()) + "至" + endDate.substring(5, endDate.length());
        return retStr;
    }

    //左右按钮点击事件
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
           if (view == leftBtn){
               weekIndex--;
           }else {
               weekIndex++;
           }
            startDate = DateUtil.getSelectedWeekStartDate("yyyy-MM-dd", weekIndex);
            endDate = DateUtil.getSelectedWeekEndDate("yyyy-MM-dd", weekIndex);
            centerText.setText(getWeekStr(weekIndex));
        }
    };

    /**
     * Code 10 returning RESULT_OK reloads the schedule in onActivityResult.
     */
    void jumpEditSchedule(){
        Intent intent = new Intent(this, ScheduleEditActivity.class);
        startActivityForResult(intent, 10);
    }

    /**
     * Code 100 returning RESULT_OK reloads only the export settings, not the grid.
     */
    void jumpScheduleEditMsg(){
        Intent intent = new Intent(this, ScheduleMsgActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * Single-option sheet; shops without VIP get a message and the remark screen is not opened.
     */
    private void showRightWindow(){
        new UIActionSheet.Builder(this).addOption("课表备注", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
            @Override
            public void onOptionClickListener() {
                if (!MyApplication.isVipShop()){
                    MyApplication.app.showVipMsg("VIP - 自定义课表");
                    return;
                }
                jumpScheduleEditMsg();
            }
        }).create().show();
    }

    /**
     * With the mini-program enabled, the code is fetched asynchronously and saved by
     * downMpQrCodeImage. Otherwise a code for placeSiteUrl is drawn locally and saved at once; a
     * null bitmap ends silently.
     */
    private void downQrImage(){
        Bitmap bitmap;
		if (MyApplication.isOpenMP()) {
            getPlaceSignMPCode(true, -1);
        }else {
            bitmap = MBitmapUtil.createImage(MyApplication.getPlaceValue("placeSiteUrl"));
            if (bitmap != null){
                path = MBitmapUtil.saveBitmap(bitmap, this);
                handler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * If storage permission is missing, the explanation dialog asks for it with code 123, and a
     * grant reopens the menu through onRequestPermissionsResult.
     */
    private void downCoursePic(){
        if(checkWritePermissionOK(123)) {
            showDownDialog();
        }
    }
    /***
     * 从底部已经定义好的移进来效果，简单实现
     * */
    void showDownDialog(){
        new UIActionSheet.Builder(this).addOption("下载周课表", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
            @Override
            public void onOptionClickListener() {
                if(mAdapter != null && mAdapter.getCount() <= 0){
                    showMsg("当前没有课程数据");
                }else {
                    if (MyApplication.isOpenMP()) {
                        getPlaceSignMPCode(false, 0);
                    } else {
                        makePic(false,"");
                    }
                }
            }
        }).addOption("下载课表海报", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
            @Override
            public void onOptionClickListener() {
                if(mAdapter != null && mAdapter.getCount() <= 0){
                    showMsg("当前没有课程数据");
                }else {
                    if (MyApplication.isOpenMP()) {
                        getPlaceSignMPCode(false, 1);
                    } else {

                        downloadPoster(false,"");
                    }
                }
            }
        }).addOption("下载单独约课码", Color.parseColor("#333333"), new UIActionSheet.OnOptionClickListener() {
            @Override
            public void onOptionClickListener() {
                if(checkWritePermissionOK(124)) {
                    downQrImage();
                }
            }
        }).create().show();
    }

    /**
     * 下载海报
     * **/
    private void downloadPoster(boolean isMp, String mpQrImageBase64) {
        showLoading("下载课程表中...");
        ImageView ivPosterLogo = (ImageView) findViewById(R.id.ivPosterLogo);

        if (exportShowLogo){
            ivPosterLogo.setVisibility(View.VISIBLE);
        }else {
            ivPosterLogo.setVisibility(View.GONE);
        }

        String title = StringUtil.isEmpty(exportTopTitle)?topTitle:exportTopTitle;
        TextView tvPosterTitle = (TextView)findViewById(R.id.tvPosterTitle);
        tvPosterTitle.setText(title);

        TextView exportTextRemark = (TextView)findViewById(R.id.tvExportRemark);
        exportTextRemark.setText(exportRemark);

        Bitmap bpChoose = getViewBp(findViewById(R.id.layout_choose_date));
        Bitmap bpTitle = getBitmapByView(titleHorScv);
        Bitmap bpTitleWithDate = add2Bitmap(bpChoose,bpTitle);

        Bitmap bpContentLeft = shotListView(leftListView);
        Bitmap bpContentRight = getBitmapByView(contentHorScv);
        Bitmap bpContentBitmap = add2Bitmap(bpContentLeft,bpContentRight);

        Bitmap picBitmap = addBitmap(bpTitleWithDate,bpContentBitmap);

        ImageView ivPosterContent = (ImageView) findViewById(R.id.ivPosterContent);
        ivPosterContent.setImageBitmap(picBitmap);

        ImageView ivQrCode = (ImageView) findViewById(R.id.ivQrCode);
        if (isMp){
            Bitmap mpQrCodeBitMap = MBitmapUtil.stringToBitmap(mpQrImageBase64);
            ivQrCode.setImageBitmap(mpQrCodeBitMap);

        }else {
            String url = MyApplication.getPlaceValue("placeSiteUrl");
            ivQrCode.setImageBitmap(CodeUtils.createQRCode(url,60));
        }

        // Posting waits for a layout pass so the snapshot reflects the text and images just set.
        layoutPoster.post(() -> {
            Bitmap posterBitmap = MBitmapUtil.snapshotByScrollView(layoutPoster, Bitmap.Config.ARGB_8888);
            // The scale treats screen width minus 30dp as the displayed table width. A 1500-px
            // table on a 1080-px screen with 90 px of margin gives 1500 / 990 ≈ 1.52, so a
            // 1080x2000 poster becomes about 1636x3030.
            float width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30);
            float scale = picBitmap.getWidth() / width;

            Canvas canvas = new Canvas();
            Bitmap bitmap = Bitmap.createBitmap(
                    (int) (posterBitmap.getWidth() * scale),
                    (int) (posterBitmap.getHeight() * scale),
                    Bitmap.Config.ARGB_8888);
            canvas.setBitmap(bitmap);

            Matrix m = new Matrix();
            m.postScale(scale, scale);
            canvas.drawBitmap(posterBitmap, m, null);

            LinearLayout layoutPosterContent = (LinearLayout) findViewById(R.id.layoutPosterContent);
            int padding = SizeUtils.dp2px(5);
            // Position of the content container within its parent plus the 5dp padding, scaled the
            // same way. The full-resolution table is drawn over its blurred, upscaled copy there,
            // so the table stays sharp.
            float x = (layoutPosterContent.getX() + padding) * scale;
            float y = (layoutPosterContent.getY() + padding) * scale;
            canvas.drawBitmap(picBitmap,x, y, null);

            // Saved and reported the same way as in makePic: io thread, null mapped to "", field
            // path checked afterwards.
            Observable.just(bitmap)
                    .doFinally(this::stopLoading)
                    .subscribeOn(Schedulers.io())
                    .map(posterBitmap2 -> {
                        path = MBitmapUtil.saveBitmap(posterBitmap2, CurriculumScheduleActivity.this);
                        return path == null ? "" : path;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(path -> {
                        if (CurriculumScheduleActivity.this.path == null) {
                            showMsg("图片保存失败");
                            CrashReport.postCatchedException(new Exception("课程表保存失败 path为null"));
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                    });
        });
    }

    /**
     * 判断是否已开启权限
     */
    private boolean checkWritePermissionOK(int requestCode){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//如果没有权限
            /**
             * 添加需要申请的权限到dialog
             */
            PermissionsExplainDialog dialog=new PermissionsExplainDialog();
            dialog.addExplain("存储权限","下载图片到手机本地需要使用存储权限");
            dialog.setDismissListener(view ->{
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},requestCode);
            });
            dialog.showDialog(this);
            return false;
        } else {
            return true;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 123 reopens the download menu and 124 saves the standalone code; a denial shows a
        // settings hint, and other codes are ignored.
        switch (requestCode){
            case 123:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showDownDialog();
                }else {
                    showMsg("请在系统设置里面打开app读写权限");
                }
                break;
            case 124:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downQrImage();
                }else {
                    showMsg("请在系统设置里面打开app读写权限");
                }
                break;
        }
    }

    /**
     * Needs the "courses_arranging" power. The confirmation shows the week's first and last dates
     * as "MM-dd", and confirming clears that range on the server.
     */
    private void showClearWindow(){
        if (!MyApplication.placeHasPower("courses_arranging")){

            showMsg("没有权限");
            return;
        }

        if(dateArray.length == 7){
            String dateStart = dateArray[0];
            String dateEnd = dateArray[6];
            String start = dateStart.substring(5, dateStart.length());
            String end = dateEnd.substring(5, dateEnd.length());
            new CircleDialog.Builder()
                    .setTitle("是否清空" + start + "至" + end + "课表?")
                    .setWidth((float) 0.7)
                    .setText("已结束课程，如果有会员预约成功，将无法执行")
                    .setNegative("取消", null)
                    .setPositive("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestClearSchedule();
                        }
                    })
                    .show(getSupportFragmentManager());
        }

    }

    /**
     * Needs the "courses_arranging" power. The popup is built once, and its option labels are
     * computed then, relative to today rather than the selected week. Only the title is refreshed
     * with the shown week on each call.
     */
    private void showCopyWindow(){
        if (!MyApplication.placeHasPower("courses_arranging")){
            showMsg("没有权限");
            return;
        }

        if(copyWindow == null){
            copyWindow = EasyPopup.create()
                    .setDimColor(Color.BLACK)//背景色
                    .setDimValue(0.5f)
                    .setBackgroundDimEnable(true)
                    .setContentView(this, R.layout.popu_copy_schedule)
                    .apply();

            titleText = (TextView)copyWindow.findViewById(R.id.tv_title);

            toNextWeekText = (TextView)copyWindow.findViewById(R.id.tv_to_next_week);
            toNextWeekText.setText("复制课表到下周(" + DateUtil.getSelectedWeekStartDate("yyyy-MM-dd", 1).substring(5) + "至" + DateUtil.getSelectedWeekEndDate("yyyy-MM-dd",1).substring(5) + ")");

            toNextMonth = (TextView)copyWindow.findViewById(R.id.tv_to_next_month);
            toNextMonth.setText("复制课表到下月" + "(" + DateUtil.getMonth(DateUtil.getNextMonthDate("yyyy-MM-dd", 1)) + "月)");

            toCurrentMonth = (TextView)copyWindow.findViewById(R.id.tv_to_current_month);
            toCurrentMonth.setText("复制课表到" + DateUtil.getMonth(DateUtil.getNextMonthDate("yyyy-MM-dd", 0)) + "月余下");

            cancelText = (TextView)copyWindow.findViewById(R.id.tv_cancel);

            toNextWeekText.setOnClickListener(copyListener);
            toCurrentMonth.setOnClickListener(copyListener);
            toNextMonth.setOnClickListener(copyListener);
            cancelText.setOnClickListener(copyListener);
            copyWindow.findViewById(R.id.tv_custom).setOnClickListener(copyListener);
        }

        if(dateArray.length == 7){
            String dateStart = dateArray[0];
            String dateEnd = dateArray[6];
            String start = dateStart.substring(5, dateStart.length());
            String end = dateEnd.substring(5, dateEnd.length());
            titleText.setText("复制" + start + "至" + end + "课表");
        }

        copyWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);

    }

    /**
     * Dismisses the popup, then maps the choice to a copyOption after a confirmation: next week
     * "1", the rest of the current month "2", next month "3". The custom option opens
     * ScheduleCopyActivity with code 10 instead, and cancel only dismisses.
     */
    View.OnClickListener copyListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            copyWindow.dismiss();
            if(dateArray.length != 7){
                return;
            }
            String dateStart = dateArray[0];
            String dateEnd = dateArray[6];
            String start = dateStart.substring(5, dateStart.length());
            String end = dateEnd.substring(5, dateEnd.length());
            if(view == toNextWeekText){
                new CircleDialog.Builder()
                        .setTitle("复制" + start + "至" + end + "课表")
                        .setWidth((float) 0.7)
                        .setText("如果下周有课且有预约，需取消预约。有课而无预约，则覆盖旧课程")
                        .setNegative("取消", null)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                copySchedule("1");
                            }
                        })
                        .show(getSupportFragmentManager());

            }else if(view == toNextMonth){
                new CircleDialog.Builder()
                        .setTitle("复制" + start + "至" + end + "课表")
                        .setWidth((float) 0.7)
                        .setText("如果下月有课且有预约，需取消预约。有课而无预约，则覆盖旧课程")
                        .setNegative("取消", null)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                copySchedule("3");
                            }
                        })
                        .show(getSupportFragmentManager());

            }else if(view == toCurrentMonth){
                new CircleDialog.Builder()
                        .setTitle("复制" + start + "至" + end + "课表")
                        .setWidth((float) 0.7)
                        .setText("如果下本月余下日期有课且有预约，需取消预约。有课而无预约，则覆盖旧课程")
                        .setNegative("取消", null)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                copySchedule("2");
                            }
                        })
                        .show(getSupportFragmentManager());

            }else if (view.getId() == R.id.tv_custom){
                Intent intent = new Intent(CurriculumScheduleActivity.this, ScheduleCopyActivity.class);
                startActivityForResult(intent, 10);
            }
        }
    };

    /**
     * Deletes the server's entries between startDate and endDate and reloads the grid on code 200;
     * other answers change nothing on screen.
     */
    private void requestClearSchedule(){
        Map<String, String> params = new HashMap<>();
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        NetTools.shared().post(CurriculumScheduleActivity.this, "place.removeScheduleByDate", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject responseObject) {
                String code = responseObject.getString("retCode");
                if (code.equals("200")) {
                    getScheduleInfo();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * Sends the place id, the chosen copyOption and the shown week's range so the server copies
     * that week into the chosen period.
     */
    private void copySchedule(String zType){
        Map<String, String> params = new HashMap<>();
        params.put("placeId", MyApplication.getPlaceId());
        params.put("copyOption", zType);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        NetTools.shared().post(CurriculumScheduleActivity.this, "place.copySchedule", params, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject responseObject) {
                String code = responseObject.getString("retCode");
                if (code.equals("200")) {
                    if (responseObject.containsKey("retData")){

                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }


    /**
     * Loads the "time_table" config and reads the first item's configValue as JSON. show_logo
     * replaces the default only when present, while remark and title_name are assigned whatever
     * getString returns. An empty list or bad JSON is logged, keeping the values assigned before
     * the failing step.
     */
    private void getPlaceScheduleConfig(){
        Map<String, String> param = new HashMap<>();
        param.put("configType","time_table");
        NetTools.shared().post(this, "place.getPlaceConfigListV2", param, null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject responseObject) {
                String code = responseObject.getString("retCode");
                if (code.contentEquals("200")) {
                    try {
                        List<PlaceCofigBean> configs = JSONObject.parseArray(responseObject.getString("retData"), PlaceCofigBean.class);
                        JSONObject obj = JSONObject.parseObject(configs.get(0).configValue);
                        Boolean showLogo = obj.getBoolean("show_logo");
                        if (showLogo != null) {
                            exportShowLogo = showLogo;
                        }

                        exportRemark = obj.getString("remark");

                        exportTopTitle = obj.getString("title_name");
                    }catch (Exception exception){
                        LogUtils.d("app course_display 异常");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Failure only ends any refresh state; export settings keep their current values.
                endRefresh();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100, the remark screen, changes export settings, so only the config is reloaded.
        // Codes 10, 101 and any other successful return reload the schedule.
        if(resultCode == RESULT_OK) {
            if (requestCode == 100) {
                getPlaceScheduleConfig();
            }else {
                getScheduleInfo();
            }
        }
    }

    /**
     * Downloads the brand logo on a new plain thread and stores it in bitMapLogo. The buffer is
     * sized to the content length when that is positive, otherwise the default size. Any error is
     * printed and leaves the logo null.
     */
    public void getBitmap(String path){
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {

                    URL url=new URL(path);
                    URLConnection openConnection = url.openConnection();
                    HttpURLConnection connection=(HttpURLConnection)openConnection;
                    int length =connection.getContentLength();
                    connection.connect();

                    InputStream inputStream =connection.getInputStream();

                    // 长度未知时使用默认缓冲大小
                    BufferedInputStream bis = length > 0 ? new BufferedInputStream(inputStream, length) : new BufferedInputStream(inputStream);

                    bitMapLogo= BitmapFactory.decodeStream(bis);

                    bis.close();
                    inputStream.close();

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
