/*
 * Lets the user crop a picture and upload the crop as the account avatar. onCreate reads the image
 * Uri from the launching intent, decodes it through ImageClipUtil and hands the bitmap to the clip
 * layout, closing the screen if that throws. Pressing the title bar's right button clips the
 * current frame, writes it to an internal file and uploads that file with the default user's
 * token. Only a successful response stores the returned avatar on the user, persists it and closes
 * the screen.
 */
package com.evmeza.app.crtlensselector.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.api.UploadFileApi;
import com.evmeza.app.crtlensselector.application.XApplication;
import com.evmeza.app.crtlensselector.general.BaseActivity;
import com.evmeza.app.crtlensselector.models.User;
import com.evmeza.app.crtlensselector.network.JSONCallback;
import com.evmeza.app.crtlensselector.view.clip.ClipImageLayout;
import com.evmeza.app.crtlensselector.view.clip.ImageClipUtil;

import java.io.File;

import okhttp3.Call;

public class UserAvatarModifyActivity extends BaseActivity {

    /**
     * Intent extra keys: PARAM_PIC_FROM carries PARAM_PIC_CAMERA or PARAM_PIC_PHOTO, and
     * PARAM_PIC_ORIGINAL_URI carries the image Uri as a Parcelable.
     */
    public static final String PARAM_PIC_FROM     = "PARAM_PIC_FROM";
    public static final String PARAM_PIC_ORIGINAL_URI     = "PARAM_PIC_ORIGINAL_URI";
    public static final String PARAM_PIC_CAMERA   = "PARAM_PIC_CAMERA";
    public static final String PARAM_PIC_PHOTO    = "PARAM_PIC_PHOTO";

    private Uri originalUri = null;
    private boolean isFromCamera;

    @BindView(R.id.clip_image_layout)
    ClipImageLayout clipImageLayout;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_usercenter_modify_user_avatar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        render();

        if (getIntent() == null) {
            return;
        }

        Intent data = getIntent();
        String origin = data.getStringExtra(PARAM_PIC_FROM);

        originalUri = data.getParcelableExtra(PARAM_PIC_ORIGINAL_URI);
        isFromCamera = false;
        System.out.println(originalUri);

        try {
            // Any exception from decoding or from setBitmap closes the screen instead of leaving
            // an empty crop area.
            Bitmap bitmap = ImageClipUtil.getBitmapFromUri(this, originalUri, true);
            clipImageLayout.setBitmap(bitmap);
        } catch (Exception e) {
            finish();
        }
    }


    private void render() {
        setTitleBarRightText("完成");
    }

    @Override
    public void onClickRightBtn() {
        buildAndsavePic();
    }

    public void buildAndsavePic() {
        // The same fixed name is used both for the saved file and as the upload's file name.
        String fileName = "avatar.png";
        Bitmap bitmap=clipImageLayout.clip();
        String savedPicPath = ImageClipUtil.saveBitmapToInternalTem(this, fileName, bitmap);
        File file = new File(savedPicPath);
        final User user = XApplication.getDataManager().getDefaultUser();
        UploadFileApi uploadFileApi = new UploadFileApi(file, user.getToken(), fileName, new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showTip("接口调用失败");
            }
            @Override
            public void onResponse(JSONObject response, int id) {
                // Only a successful response changes state: the avatar comes from the response's
                // avatar_app value, and the user is stored back and persisted before the screen
                // closes.
                if (isSuccessful()) {
                    user.setAvatar(getResponseData().getString("avatar_app"));
                    XApplication.getDataManager().setDefaultUser(user);
                    XApplication.getDataManager().synchronize();
                    finish();
                }
            }
        });
        uploadFileApi.excute();
    }

}
