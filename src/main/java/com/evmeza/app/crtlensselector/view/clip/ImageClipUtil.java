/*
 * Reads a picture from a Uri, optionally capped relative to the screen size, and writes a bitmap
 * as a PNG into the cache directory.
 */
package com.evmeza.app.crtlensselector.view.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.cheerthink.app.components.utils.XUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像裁剪用的图片读写工具
 */
public class ImageClipUtil {

    /**
     * 读取 uri 指向的图片。scaleToScreen 为 true 时按 2 的倍数缩小，使长边不超过屏幕长边的两倍。
     *
     * @throws IOException 无法读取或不是图片时
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri, boolean scaleToScreen) throws IOException {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // For example, a 1080x2340 screen caps the long side at 4680; Integer.MAX_VALUE is passed
        // when no cap is wanted.
        int maxSide = scaleToScreen ? 2 * Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels) : Integer.MAX_VALUE;
        Bitmap bitmap = XUtil.getBitmapFromUri(uri, maxSide);
        if (bitmap == null) {
            // A null result is turned into FileNotFoundException, which is an IOException, so
            // callers get the declared exception instead of a null bitmap.
            throw new FileNotFoundException("Not an image: " + uri);
        }
        return bitmap;
    }

    /**
     * 以 PNG 保存到应用的缓存目录（同名文件被覆盖）
     *
     * @return 保存的文件路径
     */
    public static String saveBitmapToInternalTem(Context context, String fileName, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), fileName);
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            // PNG is lossless, and Bitmap.compress ignores the quality argument for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
}
