/*
 * Shows an AlertDialog that lists why each missing permission is needed. Once the user taps its
 * dismiss button, it runs a callback that asks the system for those permissions. Explanations are
 * added with addExplain into an adapter the instance owns, and the callback is stored by
 * setDismissListener; both must be set before showDialog, which builds the dialog and binds that
 * adapter. The two static helpers first check current grants. If nothing is missing they carry on
 * at once; otherwise they add entries only for the missing permissions and attach the real request
 * to dismissal.
 */
package com.pritatec.art.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritatec.art.R;
import com.pritatec.art.bean.ExplainBean;
import com.yanzhenjie.permission.AndPermission;

public class PermissionsExplainDialog {
    /**
     * Created with the instance, so entries added before showDialog appear once showDialog binds
     * the adapter to the list.
     */
    private PermissionsExplainAdapter mPermissionsExplainAdapter = new PermissionsExplainAdapter();
    private View.OnClickListener dismissListener;

    /**
     * Builds a new dialog on each call. Only the dismiss button runs the listener, after closing
     * the dialog. Cancelling with back or an outside tap (cancelable is true) closes it without
     * the listener, so no permission request follows on that path.
     */
    public void showDialog(Context context) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.AlertDialog2).create();
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_permissions_explain, null);
        // The view is inflated without a parent, so it gets fill-parent layout params here instead
        // of from the layout root.
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.setView(view);
        dialog.setCancelable(true);
        RecyclerView rvPermissionsExplain = view.findViewById(R.id.rvPermissionsExplain);
        rvPermissionsExplain.setAdapter(mPermissionsExplainAdapter);
        view.findViewById(R.id.btn_dismiss).setOnClickListener(v -> {
            dialog.dismiss();
            if (dismissListener != null) {
                dismissListener.onClick(v);
            }
        });
        dialog.show();
    }

    /**
     * An entry already held, by the list's contains check through ExplainBean equality, is not
     * added twice; returns this so calls can be chained.
     */
    public PermissionsExplainDialog addExplain(String permissionsName, String explain) {
        ExplainBean explainBean = new ExplainBean(permissionsName, explain);
        if (!mPermissionsExplainAdapter.getData().contains(explainBean)) {
            mPermissionsExplainAdapter.addData(explainBean);
        }
        return this;
    }

    public PermissionsExplainDialog setDismissListener(View.OnClickListener listener) {
        this.dismissListener = listener;
        return this;
    }


    /**
     * If both write storage and camera are granted, the listener runs immediately. Otherwise one
     * or two explanation rows are shown, one per missing permission. On dismiss, AndPermission
     * requests write storage, read storage and camera. The listener runs only from onGranted, and
     * a denial does nothing.
     */
    public static void requestAlbumPermissions(final Activity mContext, final ChooseClipPicListener listener) {
        if ((ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
            if (listener != null) {
                listener.onChooseClipPic();
            }
        } else {
            final PermissionsExplainDialog dialog = new PermissionsExplainDialog();
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                dialog.addExplain("存储权限", "选择图片，浏览本地相册图片需要使用设备的SD卡存储权限");
            }
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                dialog.addExplain("相机权限", "选择图片，使用相机拍摄自定义图片需要使用设备的相机权限以及SD卡存储权限");
            }
            dialog.setDismissListener(v -> AndPermission.with(mContext)
                    .runtime()
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .onGranted(permissions -> {
                        if (listener != null) {
                            listener.onChooseClipPic();
                        }
                    })
                    .onDenied(permissions -> {

                    }).start()).showDialog(mContext);
        }
    }

    /**
     * Returns true below API 23 or when write storage is already granted. Otherwise it shows the
     * explanation, returns false, and on dismiss calls ActivityCompat.requestPermissions with
     * requestCode, so the caller learns the answer through its activity's permission-result
     * callback with that code.
     */
    public static boolean checkWritePermissionOK(final Activity context, final int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            new PermissionsExplainDialog().addExplain("存储权限", "下载图片到手机本地需要使用存储权限")
                    .setDismissListener(v ->
                            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode))
                    .showDialog(context);
            return false;
        }
        return true;
    }

    private static class PermissionsExplainAdapter extends BaseQuickAdapter<ExplainBean, BaseViewHolder> {

        public PermissionsExplainAdapter() {
            super(R.layout.item_permissions_explain, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExplainBean item) {
            // The int addition runs before string concatenation, so layout position 0 gives "1."
            // plus the permission name, and position 1 gives "2.".
            helper.setText(R.id.tv_name, helper.getLayoutPosition() + 1 + "." + item.permissions);
            helper.setText(R.id.tv_explain, item.explain);
        }
    }

    /**
     * Called once the album permissions are granted, either already or after the request.
     */
    public interface ChooseClipPicListener {
        void onChooseClipPic();
    }
}
