/*
 * Loads an image from the input URI in the intent's "PARAMS" bundle, shows it in a cropping view,
 * and when the title bar's right button is tapped writes the cropped bitmap as JPEG to the output
 * URI. The output URI is stored in initView and read back on the button tap. The activity then
 * finishes with RESULT_OK, or RESULT_CANCELED if the write fails.
 */
package com.evmeza.app.crtlensselector.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.cheerthink.app.components.utils.XUtil;
import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.general.BaseActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CutImageActivity extends BaseActivity {

    // 自定义裁剪框图片
    private CutImageView cutImageView;
    private Uri outUri;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getComponents must run before initView, because initView uses cutImageView.
        getComponents();
        initView();
        setListener();
    }


    protected void getComponents() {
        cutImageView = findViewById(R.id.cut_image_view);
    }

    protected void initView() {
        setTitle("选择图片");
        // A missing "PARAMS" bundle makes this throw NullPointerException.
        Uri inUri = getIntent().getBundleExtra("PARAMS").getParcelable("ARG_CUT_IMAGE_URI");
        outUri = getIntent().getBundleExtra("PARAMS").getParcelable("ARG_OUT_URI");
        // Without an input URI the cropping view stays empty.
        if (inUri != null) {
            cutImageView.setImageBitmap(XUtil.getBitmapFromUri(inUri, 1920));
        }
    }


    protected void setListener() {
        setTitleBarRightText("完成");
    }


    @Override
    public void onClickRightBtn() {
        // 确定按钮完成裁剪操作
        final Bitmap bitmap = cutImageView.getBitmap();
        try {
            saveFile(bitmap, outUri);
            Log.d(TAG, "onClick: ");
            // RESULT_OK is set only after saveFile returns without an IOException.
            setResult(Activity.RESULT_OK);
            finish();
        } catch (IOException e) {
            e.printStackTrace();
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    /**
     * 保存位图到本地
     *
     * @throws IOException
     */
    public void saveFile(Bitmap bm, Uri outUri) throws IOException {
        Log.d(TAG, "saveFile: " + outUri.getPath());
        // The URI's path is used directly as a filesystem path.
        File myCaptureFile = new File(outUri.getPath());
        BufferedOutputStream bos = null;
        bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            // JPEG quality 80 on the 0–100 scale; the finally block closes the stream even if
            // compress or flush throws.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        Log.d(TAG, "saveFile: DONE");
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_cut_avatar;
    }
}
