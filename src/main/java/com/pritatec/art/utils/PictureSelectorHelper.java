/*
 * Opens the PictureSelector gallery for picking images, optionally cropped with UCrop and always
 * compressed with Luban, and delivers the picks to the calling activity under request code 188.
 * Both choosers install the same permission interceptor. It checks each requested permission,
 * shows an explanation dialog for missing storage or camera permissions, and asks for them at
 * runtime once that dialog is dismissed. chooseClipPic stores the aspect ratio on the shared
 * instance before opening the gallery. The inner crop engine reads that ratio later, when a crop
 * starts, so the ratio in effect is the one from the most recent chooseClipPic call.
 */
package com.pritatec.art.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener;
import com.luck.picture.lib.interfaces.OnRequestPermissionListener;
import com.luck.picture.lib.utils.DateUtils;
import com.pritatec.art.dialog.PermissionsExplainDialog;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

public class PictureSelectorHelper {
    /**
     * Request code under which both choosePic and chooseClipPic deliver their results to the
     * activity.
     */
    public static final int REQUEST_CODE_PICK_PIC = 188;
    public static int REQUEST_CODE_PICK_VEDIO = 111;
    private static final String TAG = "chooseClipPic";

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static PictureSelectorHelper pictureSelector;
    private static PictureSelector selector;

    /**
     * Crop aspect ratio, 1:1 until chooseClipPic sets it. ImageFileCropEngine is an inner class of
     * this instance, so it reads these fields each time a crop starts.
     */
    private int clip1Width = 1;
    private int clip1Height = 1;

    PictureSelectionModel dragFrame;

    private PictureSelectorHelper() {
    }

    /**
     * Synchronized, so two first callers cannot create two instances. The activity matters only on
     * the first call; later calls return the existing instance whatever activity they pass.
     */
    public static synchronized PictureSelectorHelper getInstance(Activity activity) {
        if (pictureSelector == null) {
            pictureSelector = new PictureSelectorHelper();
            selector = PictureSelector.create(activity);
        }
        return pictureSelector;
    }

    /**
     * Lets the user pick 1 to num images, which are compressed. The result comes back with request
     * code REQUEST_CODE_PICK_PIC.
     */
    public void choosePic(Activity activity, int num) {
        // Multiple selection of 1 to num images in a four-column grid, with Glide thumbnails,
        // preview and the Luban compress engine.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(num)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMinSelectNum(1)
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setImageSpanCount(4)
                .setPermissionsInterceptListener(new OnPermissionsInterceptListener() {
                    @Override
                    public void requestPermission(Fragment fragment, String[] permissionArray, OnRequestPermissionListener call) {

                        // The dialog collects one explanation for each missing storage or camera
                        // permission. For example, with storage granted and CAMERA missing, it
                        // holds only the camera entry. A missing permission of any other kind
                        // still blocks the fast path below but adds no entry.
                        PermissionsExplainDialog dialog = new PermissionsExplainDialog();
                        boolean isHasPermission = true;
                        for (String str : permissionArray) {
                            if (ContextCompat.checkSelfPermission(activity, str) != PackageManager.PERMISSION_GRANTED) {
                                isHasPermission = false;
                                if (str.equals(android.Manifest.permission.READ_EXTERNAL_STORAGE) || str.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    dialog.addExplain("存储权限", "选择图片，浏览本地相册图片需要使用设备的SD卡存储权限");
                                } else if (str.equals(Manifest.permission.CAMERA)) {
                                    dialog.addExplain("相机权限", "拍摄图片，使用相机拍摄自定义图片需要使用设备的相机权限");
                                }
                                Log.e(TAG, "---------------requestPermission: " + str);
                            }
                        }
                        // When every permission is already granted, success is reported at once
                        // and no dialog is shown.
                        if (isHasPermission) {
                            call.onCall(permissionArray, true);
                        } else {
                            // The runtime request starts only after the user dismisses the
                            // explanation dialog. Its grant or denial goes back to the picker
                            // through call, as true or false for the whole array.
                            dialog.setDismissListener(view -> {
                                AndPermission.with(ActivityUtils.getTopActivity()).runtime().permission(permissionArray).onGranted(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> data) {
                                        call.onCall(permissionArray, true);
                                    }
                                }).onDenied(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> data) {
                                        call.onCall(permissionArray, false);
                                    }
                                }).start();
                            }).showDialog(ActivityUtils.getTopActivity());
                        }
                    }

                    // Returns true only if every permission in the array is granted to the
                    // activity; an empty array yields true.
                    @Override
                    public boolean hasPermissions(Fragment fragment, String[] permissionArray) {
                        boolean isHasPermission = true;
                        for (String str : permissionArray) {
                            if (ContextCompat.checkSelfPermission(activity, str) != PackageManager.PERMISSION_GRANTED) {
                                isHasPermission = false;
                            }
                        }
                        Log.e(TAG, "---------------isHasPermission: " + isHasPermission);
                        return isHasPermission;
                    }
                })
                .isPreviewImage(true)
                .isSelectZoomAnim(true)
                .setCompressEngine(getCompressFileEngine())
                .forResult(REQUEST_CODE_PICK_PIC);
    }

    /**
     * Same gallery as choosePic plus a UCrop step. aspectRatioX:aspectRatioY, for example 16 and
     * 9, becomes the crop box ratio through the fields set below.
     */
    public void chooseClipPic(Activity activity, int num, int aspectRatioX, int aspectRatioY) {
        UCrop.Options options2 = new UCrop.Options();
        options2.withAspectRatio(aspectRatioX, aspectRatioY);

        // Stored on the shared instance because the crop engine runs later, after the user has
        // picked. A later call with other values changes the ratio for any crop that has not
        // started yet.
        this.clip1Width = aspectRatioX;
        this.clip1Height = aspectRatioY;

        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(num)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMinSelectNum(1)
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setImageSpanCount(4)
                .setPermissionsInterceptListener(new OnPermissionsInterceptListener() {
                    // Same permission flow as in choosePic, checked against this activity.
                    @Override
                    public void requestPermission(Fragment fragment, String[] permissionArray, OnRequestPermissionListener call) {

                        PermissionsExplainDialog dialog = new PermissionsExplainDialog();
                        boolean isHasPermission = true;
                        for (String str : permissionArray) {
                            if (ContextCompat.checkSelfPermission(activity, str) != PackageManager.PERMISSION_GRANTED) {
                                isHasPermission = false;
                                if (str.equals(android.Manifest.permission.READ_EXTERNAL_STORAGE) || str.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    dialog.addExplain("存储权限", "选择图片，浏览本地相册图片需要使用设备的SD卡存储权限");
                                } else if (str.equals(Manifest.permission.CAMERA)) {
                                    dialog.addExplain("相机权限", "拍摄图片，使用相机拍摄自定义图片需要使用设备的相机权限");
                                }
                                Log.e(TAG, "---------------requestPermission: " + str);
                            }
                        }
                        if (isHasPermission) {
                            call.onCall(permissionArray, true);
                        } else {
                            dialog.setDismissListener(view -> {
                                AndPermission.with(ActivityUtils.getTopActivity()).runtime().permission(permissionArray).onGranted(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> data) {
                                        call.onCall(permissionArray, true);
                                    }
                                }).onDenied(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> data) {
                                        call.onCall(permissionArray, false);
                                    }
                                }).start();
                            }).showDialog(ActivityUtils.getTopActivity());
                        }
                    }

                    @Override
                    public boolean hasPermissions(Fragment fragment, String[] permissionArray) {
                        boolean isHasPermission = true;
                        for (String str : permissionArray) {
                            if (ContextCompat.checkSelfPermission(activity, str) != PackageManager.PERMISSION_GRANTED) {
                                isHasPermission = false;
                            }
                        }
                        Log.e(TAG, "---------------isHasPermission: " + isHasPermission);
                        return isHasPermission;
                    }
                })
                .isPreviewImage(true)
                .isSelectZoomAnim(true)
                .setCropEngine(getCropFileEngine())
                .setCompressEngine(getCompressFileEngine())
                .forResult(REQUEST_CODE_PICK_PIC);

    }

    /**
     * 自定义压缩
     */
    private ImageFileCompressEngine getCompressFileEngine() {
        return new ImageFileCompressEngine();
    }


    /**
     * 自定义压缩
     */
    private static class ImageFileCompressEngine implements CompressFileEngine {

        /**
         * Compresses each source Uri with Luban and reports one result per source to call, keyed
         * by the source string.
         */
        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            // ignoreBy(100) leaves files below 100 KB uncompressed, since Luban measures this
            // threshold in kilobytes.
            Luban.with(context).load(source).ignoreBy(100).setRenameListener(new OnRenameListener() {
                @Override
                public String rename(String filePath) {
                    // Keeps the source extension: a path ending in photo.png gives CMP_ plus a
                    // time-based name plus .png. A path with no dot falls back to .jpg.
                    int indexOf = filePath.lastIndexOf(".");
                    String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                    return DateUtils.getCreateFileName("CMP_") + postfix;
                }
            }).filter(new CompressionPredicate() {
                @Override
                public boolean apply(String path) {
                    // Local image paths are always compressed; any other path is compressed unless
                    // it looks like a GIF.
                    if (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)) {
                        return true;
                    }
                    return !PictureMimeType.isUrlHasGif(path);
                }
            }).setCompressListener(new OnNewCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String source, File compressFile) {
                    // On success the source maps to the compressed file's absolute path. The null
                    // check lets the engine run without a listener.
                    if (call != null) {
                        call.onCallback(source, compressFile.getAbsolutePath());
                    }
                }

                @Override
                public void onError(String source, Throwable e) {
                    // On failure the source is reported with a null path instead of being dropped,
                    // so call still gets one answer per source.
                    if (call != null) {
                        call.onCallback(source, null);
                    }
                }
            }).launch();
        }
    }

    /**
     * 自定义裁剪
     */
    private ImageFileCropEngine getCropFileEngine() {
        return new ImageFileCropEngine();
    }

    /**
     * 自定义裁剪
     */
    private class ImageFileCropEngine implements CropFileEngine {

        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            // The ratio comes from clip1Width and clip1Height at crop time, not from their values
            // when the engine was created.
            UCrop.Options options = new UCrop.Options();
            options.withAspectRatio(clip1Width, clip1Height);


            UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    // Skips loading when the context's activity is finishing or destroyed, since
                    // Glide rejects loads for a destroyed activity.
                    if (!ImageLoaderUtils.assertValidRequest(context)) {
                        return;
                    }
                    // Fixed 180x180 request size for the cropper's thumbnails.
                    Glide.with(context).load(url).override(180, 180).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                    // Decodes the image at no more than maxWidth by maxHeight and hands the bitmap
                    // to UCrop through call.
                    Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (call != null) {
                                call.onCall(resource);
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            // Clearing the target reports null to call.
                            if (call != null) {
                                call.onCall(null);
                            }
                        }
                    });
                }

            });
            // Starts the crop on the fragment's host activity with the request code the picker
            // passed in, so the result returns to that fragment.
            uCrop.start(fragment.requireActivity(), fragment, requestCode);
        }
    }


    public static class ImageLoaderUtils {

        /**
         * Returns false only when the context is, or directly wraps, a finishing or destroyed
         * activity; any other context counts as valid.
         */
        public static boolean assertValidRequest(Context context) {
            // The Activity test must come first, since an Activity is itself a ContextWrapper.
            if (context instanceof Activity) {
                return !isDestroy((Activity) context);
            } else if (context instanceof ContextWrapper) {
                ContextWrapper contextWrapper = (ContextWrapper) context;
                // Only one level of wrapping is looked through; a wrapper around another wrapper
                // counts as valid.
                if (contextWrapper.getBaseContext() instanceof Activity) {
                    return !isDestroy((Activity) contextWrapper.getBaseContext());
                }
            }
            return true;
        }

        private static boolean isDestroy(Activity activity) {
            return activity == null || activity.isFinishing() || activity.isDestroyed();
        }

    }
}
