/*
 * Opens a bottom sheet with camera and album choices and launches PictureSelector to take or pick
 * images. Each launch requests images only, turns compression on, and uses GlideEngine as the
 * image engine. The chosen media comes back through the activity's result for the given request
 * code. The overloads that take a LocalMedia list pass it as already-selected data, so an earlier
 * selection is kept when the picker reopens. getImgPath makes sure the local picture folder
 * exists.
 */
package com.xy.domes.dtbase.utils;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.xy.domes.dtbase.widgets.ActionSheetDialog;
import com.xy.domes.dtbase.widgets.ActionSheetDialog.SheetItemColor;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

public class AddImageUtils {
    private static FileInputStream fileInputStream;

    //初始化控制带回调
    public static void initSheetDialog(Activity activity, int maxNum, int requsetCode, final List<LocalMedia> mData) {
        // Cancelable by back and by touching outside, so closing the sheet opens neither picker
        // and no result arrives for requsetCode.
        ActionSheetDialog add_dialog = new ActionSheetDialog(activity);
        add_dialog.builder();
        add_dialog.setCancelable(true);
        add_dialog.setCanceledOnTouchOutside(true);
        add_dialog.addSheetItem("相机", SheetItemColor.Black,
                (which) -> {
                    // Camera and album receive the same requsetCode, so their results arrive under
                    // one code and cannot be told apart by it.
                    OpenCarmar(activity, requsetCode, mData);
                })
                .addSheetItem("相册", SheetItemColor.Black,
                (which) -> {
                    OpenGalley(activity, maxNum, requsetCode, mData);
                })
                .show();
    }

    /**
     * 底部控制栏
     */
    public static void initSheetDialog(Activity activity,int maxNum, int requsetCode) {
        ActionSheetDialog add_dialog = new ActionSheetDialog(activity);
        add_dialog.builder();
        add_dialog.setCancelable(true);
        add_dialog.setCanceledOnTouchOutside(true);
        add_dialog.addSheetItem("相机", SheetItemColor.Black,
                (which) -> {
                    OpenCarmar(activity, requsetCode);
                })
                .addSheetItem("相册", SheetItemColor.Black,
                (which) -> {
                    OpenGalley(activity, maxNum, requsetCode);
                })
                .show();
    }


    //本地图片路径
    public static String IMG_PATH = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).getAbsolutePath()
            + "/onlineStoreImg";

    /**
     * 调用摄像头(带回调数据)
     */
    public static void OpenCarmar(Activity activity, int requestCode, List<LocalMedia> selectList) {
        // Unlike the other three launchers, this one sets no minimum compress size.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .selectionData(selectList)
                .forResult(requestCode);
    }

    /**
     * 打开图库(带回调数据)
     *
     * @param maxNum      图片最大选择数量
     */
    public static void OpenGalley(Activity activity, int maxNum, int requestCode, List<LocalMedia> selectList) {
        // maxNum caps how many images can be picked in the album, and the entries in selectList
        // open as already selected.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .selectionData(selectList)
                .minimumCompressSize(100)
                .maxSelectNum(maxNum)
                .forResult(requestCode);
    }

    /**
     * 调用摄像头
     */
    public static void OpenCarmar(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .minimumCompressSize(100)
                .forResult(requestCode);
    }

    /**
     * 打开图库
     *
     * @param maxNum      图片最大选择数量
     */
    public static void OpenGalley(Activity activity, int maxNum, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .minimumCompressSize(100)
                .maxSelectNum(maxNum)
                .forResult(requestCode);
    }

    /**
     * Creates the folder on first use. If mkdirs fails, it returns a relative path built from the
     * standard Pictures folder name plus the subfolder instead of the absolute IMG_PATH, so
     * callers get a different kind of path in that case.
     */
    public static String getImgPath() {
        File imgFile = new File(IMG_PATH);
        if (!imgFile.exists()) {
            final boolean mkdirs = imgFile.mkdirs();
            if (mkdirs) {
                Log.e("TAG", "文件夹创建成功");
            } else {
                Log.e("TAG", "文件夹创建失败");
                return Environment.DIRECTORY_PICTURES + "/onlineStoreImg";
            }
        }
        return IMG_PATH;
    }


}
