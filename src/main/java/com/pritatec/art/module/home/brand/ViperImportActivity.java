/*
 * Lets a phone log a desktop session in by scanning that screen's QR code, for either bulk import
 * or report export. Tapping tv_next runs openCarmer, which checks the camera permission, explains
 * it and asks for it if needed, then starts the scanner. The scanner's result comes back through
 * onActivityResult, which reads the "value" field of the scanned JSON and passes it to
 * requestQrCodeLogin. That method posts it to "place.scanLogin", and the isReportExport flag read
 * in initView picks the source parameter.
 */
package com.pritatec.art.module.home.brand;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.king.zxing.CameraScan;
import com.king.zxing.CaptureActivity;
import com.pritatec.art.R;
import com.pritatec.art.base.BaseActivity;
import com.pritatec.art.dialog.PermissionsExplainDialog;
import com.pritatec.art.utils.StringUtil;
import com.pritatec.art.utils.net.FastResponseHandler;
import com.pritatec.art.utils.net.NetTools;

import java.util.HashMap;
import java.util.Map;

public class ViperImportActivity extends BaseActivity {
    private TextView tvNet;
    /**
     * Read once from the "isReportExport" intent extra in initView and defaults to false. It only
     * decides whether requestQrCodeLogin sends source "report" or "import".
     */
    boolean isReportExport=false;
    /**
     * Used by startScan to launch the scanner and by onActivityResult to recognise its result, so
     * both places must use this same value.
     */
    public static final int REQUEST_CODE_SCAN = 0X01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viper_import);
        initView();
    }
    void initView(){
        tvNet=findViewById(R.id.tv_net);
        isReportExport=getIntent().getBooleanExtra("isReportExport",false);
        initTitleLayout("在电脑端使用此功能");
        findViewById(R.id.tv_next).setOnClickListener(view -> {
            openCarmer();
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN) {
            // With no result intent, the method returns without any message.
            if (data == null) return;
            // Scanned text that is not JSON makes parseObject throw, and the catch turns that into
            // the alert. For example, a plain URL code shows the alert instead of failing.
            try {
                String result = CameraScan.parseScanResult(data);
                if (StringUtil.isEmpty(result)) return;
                JSONObject json = JSONObject.parseObject(result);
                // A JSON code without a "value" key is ignored silently, with no request and no
                // alert.
                if (json.containsKey("value")) {
                  requestQrCodeLogin(json.getString("value"));
                }
            } catch (Exception e) {
                showAlert("ji 解析异常,请扫码正确二维码");
            }
        }
    }

    private void startScan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("key_title", "将二维码放入框内，自动扫描");
        pushNextWithResult(intent, REQUEST_CODE_SCAN);
    }

    private void openCarmer() {
        //安卓6.0以上要检查动态权限
        if (Build.VERSION.SDK_INT >= 23) {
            int carmerPermission = checkSelfPermission(Manifest.permission.CAMERA);
            //先判断有没有权限
            if (carmerPermission != PackageManager.PERMISSION_GRANTED) {
                // The dialog is shown first, and the system prompt only appears once it is
                // dismissed, so the user reads the reason before being asked.
                PermissionsExplainDialog dialog=new PermissionsExplainDialog();

                dialog.addExplain("相机权限","使用批量导入功能，需要获取此设备的相机权限，使用相机扫描电脑端二维码批量导入");
                dialog.setDismissListener(view -> {
                    //申请相机权限
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                });
                dialog.showDialog(this);

            } else {
                startScan();
            }
        } else {
            startScan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1://相机权限
                // An empty grantResults array counts as a denial, the same as an explicit refusal,
                // and shows the manual-enable hint.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startScan();
                } else {
                    showMsg("请手动打开相机权限");
                }
                break;
        }
    }

    /**
     * Sends the scanned code with a source tag. For example, when opened with isReportExport true,
     * the body is code=<scanned value> and source=report.
     */
    private void requestQrCodeLogin(String code){
        Map<String,String> mapParams=new HashMap<>();
        mapParams.put("code",code);
        if(isReportExport)
            mapParams.put("source","report");
        else
            mapParams.put("source","import");
        NetTools.shared().post(this,"place.scanLogin", mapParams,null, true, new FastResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // endRefresh runs on both success and failure, so the refresh state is always
                // cleared, whatever the reply.
                endRefresh();
                if (response.getString("retCode").equals("200")) {
                }
            }

            @Override
            public void onFailure(int statusCode, String errormsg) {
                endRefresh();
            }
        });
    }

}
