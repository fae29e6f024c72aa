/*
 * Shows the signed-in user's profile as a list and lets each row start an edit. The extra bundle
 * of the launching intent picks a style: COMPLETE shows a save button and only the four profile
 * rows, while MODIFY adds password, account-deletion and agreement rows. The list is rebuilt from
 * the cached default user on every resume, and each row click is dispatched by its identifier to a
 * dialog, a picker or another screen. Name and unit edits come back as an EventBus event, and
 * avatar images come back as activity results that are forwarded to UserAvatarModifyActivity. Each
 * successful server update writes the user back to the data manager, persists it and reloads the
 * list.
 */
package com.evmeza.app.crtlensselector.usercenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.adapter.GeneralItemAdapter;
import com.evmeza.app.crtlensselector.api.UserDeleteApi;
import com.evmeza.app.crtlensselector.api.UserProfileModifyApi;
import com.evmeza.app.crtlensselector.application.XApplication;
import com.evmeza.app.crtlensselector.event.Event;
import com.evmeza.app.crtlensselector.general.BaseActivity;
import com.evmeza.app.crtlensselector.general.WebViewActivity;
import com.evmeza.app.crtlensselector.generalmodify.GeneralModifyActivity;
import com.evmeza.app.crtlensselector.generalmodify.GeneralModifyItem;
import com.evmeza.app.crtlensselector.login.LoginActivity;
import com.evmeza.app.crtlensselector.models.GeneralItem;
import com.evmeza.app.crtlensselector.models.User;
import com.evmeza.app.crtlensselector.network.JSONCallback;
import com.evmeza.app.crtlensselector.passwordModify.PasswordModifyActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterActivity extends BaseActivity {
    /**
     * Key, inside the "extra" bundle, of the int that selects the style; a missing key reads as 0,
     * which is MODIFY.
     */
    public static final String USER_CENTER_ACTIVITY_STYLE = "USER_CENTER_ACTIVITY_STYLE";
    public static final class UserCenterActivityStyle {
        public static final int MODIFY = 0;
        public static final int COMPLETE = 1;
    };


    @BindView(R.id.contentRecyclerView)
    RecyclerView mContentRecyclerView;
    @BindView(R.id.saveButton)
    Button saveButton;
    private Unbinder unbinder;
    private GeneralItemAdapter mUserCenterAdapter;
    /**
     * Backing list shared with the adapter; loadData clears and refills this same instance, so the
     * adapter keeps seeing the current rows.
     */
    private List<GeneralItem> mItems = new ArrayList<>();
    private int style;
    /**
     * Parallel lists: index i of provincesKeys is a province id and index i of provincesValues is
     * its display name, so one picker position selects both.
     */
    private List<String> provincesKeys = new ArrayList<>();
    private List<String> provincesValues = new ArrayList<>();

    /**
     * Uri of the file the camera writes into; takePic sets it before the camera opens, and it
     * survives recreation through the saved state.
     */
    private Uri cameraImgUri;

    /**
     * The order matters: in the avatar dialog, index 0 opens the gallery and index 1 opens the
     * camera.
     */
    private final String[] DIALOG_ITEMS = {"选择本地图片", "拍照"};
    /**
     * Request codes that let onActivityResult tell the camera result from the gallery result.
     */
    private final int CAMERA_WITH_DATA = 1001;
    private final int PHOTO_PICKED_WITH_DATA = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers must supply an "extra" bundle; without one this line throws.
        style = getIntent().getBundleExtra("extra").getInt(USER_CENTER_ACTIVITY_STYLE);
        // The camera's photo file, kept when the system remakes this screen while the camera is open
        if (savedInstanceState != null) {
            cameraImgUri = savedInstanceState.getParcelable("cameraImgUri");
        }
        // render touches the bound views, so binding comes first; the EventBus registration here
        // pairs with the unregister in onDestroy.
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Provinces load before render so that the picker lists are filled before the first click.
        loadProvincesData();
        render();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made on screens opened from here, such as a
        // new avatar saved by UserAvatarModifyActivity. It runs after onCreate, so the adapter
        // created in render already exists.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_user_center;
    }

    private void render() {
        if (style == UserCenterActivityStyle.COMPLETE) {
            setTitle("补全信息");
            saveButton.setVisibility(View.VISIBLE);
        } else {
            setTitle("个人中心");
            saveButton.setVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mContentRecyclerView.setLayoutManager(linearLayoutManager);
        mUserCenterAdapter = new GeneralItemAdapter(mItems);
        mContentRecyclerView.setAdapter(mUserCenterAdapter);
        // Clicks look up the row by position in mItems, and the switch matches the identifiers
        // that loadData assigns.
        mContentRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                GeneralItem item = mItems.get(position);
                switch (item.getIdentifier()) {
                    case "avatar_modify":
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("设置头像")
                                .setCancelable(true)
                                .setItems(DIALOG_ITEMS, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case 0:
                                                getPhotograph();
                                                break;
                                            case 1:
                                                takePic();
                                                break;
                                            default:

                                                break;
                                        }
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();

                        break;
                    case "name_modify":
                        GeneralModifyItem modifyItem = new GeneralModifyItem();
                        modifyItem.setIdentifier("name_modify");
                        modifyItem.setNavTitle("修改姓名");
                        modifyItem.setName("姓名");
                        modifyItem.setPlaceholder("请输入姓名");
                        // The current name pre-fills the edit screen; the new value comes back
                        // through onGeneralModifySuccessfulEvent under the same identifier.
                        modifyItem.setValue(XApplication.getDataManager().getDefaultUser().getName());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("modify_item", modifyItem);
                        Intent intent = new Intent(UserCenterActivity.this, GeneralModifyActivity.class);
                        intent.putExtra("extra", bundle);
                        startActivity(intent);
                        break;
                    case "province_modify":
                        // The picker position indexes both province lists: for example, position 2
                        // gives provincesKeys.get(2) as the id and provincesValues.get(2) as the
                        // name. The server is updated first, and the cached user changes only on
                        // success.
                        OptionsPickerView pickerView = new OptionsPickerBuilder(UserCenterActivity.this, new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                String provinceId = provincesKeys.get(options1);
                                String provinceName = provincesValues.get(options1);
                                Log.d(TAG, provinceId + ":" + provinceName);
                                final User user = XApplication.getDataManager().getDefaultUser();
                                UserProfileModifyApi userProfileModifyApi = new UserProfileModifyApi(user.getToken());
                                userProfileModifyApi.setProvinceId(provinceId);
                                userProfileModifyApi.excute(new JSONCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        e.printStackTrace();
                                        showTip("接口调用失败");
                                    }

                                    @Override
                                    public void onResponse(JSONObject response, int id) {
                                        if (isSuccessful()) {
                                            user.setProvinceId(provinceId);
                                            XApplication.getDataManager().setDefaultUser(user);
                                            XApplication.getDataManager().synchronize();
                                            loadData();
                                        } else {
                                            showErrorTip(getResponseCode(), getResponseMessage());
                                        }
                                    }
                                });
                            }
                        }).setSelectOptions(0, 0, 0).build();
                        pickerView.setPicker(provincesValues);
                        pickerView.show();
                        break;
                    case "hospital_modify":
                        GeneralModifyItem hospitalItem = new GeneralModifyItem();
                        hospitalItem.setIdentifier("hospital_modify");
                        hospitalItem.setNavTitle("修改单位");
                        hospitalItem.setName("单位");
                        hospitalItem.setPlaceholder("请输入所在单位名称");
                        // The same pattern as the name row: the current unit pre-fills the screen,
                        // and the result returns as an event with identifier hospital_modify.
                        hospitalItem.setValue(XApplication.getDataManager().getDefaultUser().getHospital());
                        Bundle hospitalbundle = new Bundle();
                        hospitalbundle.putSerializable("modify_item", hospitalItem);
                        Intent modifyIntent = new Intent(UserCenterActivity.this, GeneralModifyActivity.class);
                        modifyIntent.putExtra("extra", hospitalbundle);
                        startActivity(modifyIntent);
                        break;
                    case "password_modify":
                        Intent intent1 = new Intent(UserCenterActivity.this, PasswordModifyActivity.class);
                        startActivity(intent1);
                        break;
                    case "user_delete":
                        AlertDialog.Builder deleteDialogBuilder = new AlertDialog.Builder(mContext);
                        deleteDialogBuilder.setTitle("是否注销账号");
                        deleteDialogBuilder.setMessage("账号注销后将不在允许登录");
                        // On success, the tip is shown through the MainActivity instance found in
                        // the stack, and the cached user is cleared and persisted before
                        // LoginActivity is started and this screen finishes.
                        deleteDialogBuilder.setPositiveButton("注销", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                final User user = XApplication.getDataManager().getDefaultUser();
                                UserDeleteApi userDeleteApi = new UserDeleteApi(user.getToken());
                                userDeleteApi.excute(new JSONCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        showTip("接口调用失败");
                                    }

                                    @Override
                                    public void onResponse(JSONObject response, int id) {
                                        if (isSuccessful()) {
                                            showTip(XApplication.getInstance().getActivityWithClassNameInStack("MainActivity"), "账号注销成功");
                                            XApplication.getDataManager().setDefaultUser(null);
                                            XApplication.getDataManager().synchronize();
                                            Intent intent = new Intent(XApplication.getInstance().getActivityWithClassNameInStack("MainActivity"), LoginActivity.class);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            showErrorTip(getResponseCode(), getResponseMessage());
                                        }
                                    }
                                });

                            }
                        });
                        deleteDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        // Not cancelable, so the dialog closes only through one of its two
                        // buttons; the negative one does nothing beyond closing.
                        deleteDialogBuilder.setCancelable(false);
                        deleteDialogBuilder.show();
                        break;
                    case "privacy_agreement":
                        Bundle agremmentBundle = new Bundle();
                        agremmentBundle.putString("PARAM_URL", "https://app.example/in.html");
                        Intent agremmentIntent = new Intent(XApplication.getInstance(), WebViewActivity.class);
                        agremmentIntent.putExtra("extra", agremmentBundle);
                        startActivity(agremmentIntent);
                        break;
                }
            }
        });

    }

    private void loadData() {
        mItems.clear();
        User user = XApplication.getDataManager().getDefaultUser();
        // The first argument of each row is the identifier that the click switch in render and
        // onGeneralModifySuccessfulEvent match on.
        mItems.add(GeneralItem.build("avatar_modify", "修改头像", "", user.getAvatar(), true));
        mItems.add(GeneralItem.build("name_modify", "修改姓名", user.getName(), "", true));
        // The stored province id is turned into its display name through the data manager.
        mItems.add(GeneralItem.build("province_modify", "省份", XApplication.getDataManager().provinceWithId(user.getProvinceId()), "", true));
        mItems.add(GeneralItem.build("hospital_modify", "所在单位", user.getHospital(), "", true));
        // Only MODIFY gets the account rows; COMPLETE stops at the four profile fields.
        if (style == UserCenterActivityStyle.MODIFY) {
            mItems.add(GeneralItem.build("password_modify", "修改密码", "", "", true));
            mItems.add(GeneralItem.build("user_delete", "注销账号", "注销后会删除账号数据", "", true));
            mItems.add(GeneralItem.build("privacy_agreement", "用户协议及个人信息保护政策", "", "", true));
        }
        // The adapter is notified once, after the whole list has been rebuilt.
        mUserCenterAdapter.notifyDataSetChanged();
    }

    private void loadProvincesData() {

        // Clearing first keeps repeated calls from adding duplicates.
        provincesKeys.clear();
        provincesValues.clear();
        for (String key : XApplication.getDataManager().getProvinces().keySet()) {
            provincesKeys.add(key);
        }
        // Keys are sorted as strings, so the ids "2" and "11" come out as "11", "2". The names are
        // then added in that same order, which keeps both lists aligned.
        Collections.sort(provincesKeys);

        for (String key : provincesKeys) {
            provincesValues.add(XApplication.getDataManager().provinceWithId(key));
        }
    }

    /**
     * EventBus delivers this on the main thread. Events whose identifier is neither name_modify
     * nor hospital_modify are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGeneralModifySuccessfulEvent(Event.GeneralModifySuccessfulEvent event) {
        switch (event.item.getIdentifier()) {
            case "name_modify":
                String nName = event.item.getnValue();
                final User user = XApplication.getDataManager().getDefaultUser();
                UserProfileModifyApi api = new UserProfileModifyApi(user.getToken());
                api.setName(nName);
                // The new name reaches the cached user only after the server accepts it; otherwise
                // the cached profile keeps the old value and the error is shown.
                api.excute(new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        showTip("接口调用失败");
                    }
                    @Override
                    public void onResponse(JSONObject response, int id) {
                        if (isSuccessful()) {
                            user.setName(nName);
                            XApplication.getDataManager().setDefaultUser(user);
                            XApplication.getDataManager().synchronize();
                            loadData();
                        } else {
                            showErrorTip(getResponseCode(), getResponseMessage());
                        }
                    }
                });
                break;
            case "hospital_modify":
                String nHospital = event.item.getnValue();
                final User user1 = XApplication.getDataManager().getDefaultUser();
                UserProfileModifyApi api1 = new UserProfileModifyApi(user1.getToken());
                api1.setHospital(nHospital);
                // The same flow for the unit: the server comes first, then the cached user,
                // persistence and a list reload on success.
                api1.excute(new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        showTip("接口调用失败");
                    }
                    @Override
                    public void onResponse(JSONObject response, int id) {
                        if (isSuccessful()) {
                            user1.setHospital(nHospital);
                            XApplication.getDataManager().setDefaultUser(user1);
                            XApplication.getDataManager().synchronize();
                            loadData();
                        } else {
                            showErrorTip(getResponseCode(), getResponseMessage());
                        }
                    }
                });
                break;
        }
    }


    @OnClick({R.id.saveButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.saveButton:
                // Save returns to MainActivity and sends nothing; each field was already saved
                // when it was edited.
                XApplication.getInstance().backToActivity("MainActivity");
                break;
        }
    }

    public void takePic() {
        // 定义存储相机拍摄结果的临时文件
        File imageFile = new File(getExternalCacheDir(), "output.png");
        try {
            // Any leftover file is deleted and an empty one created, so the camera writes to a
            // fresh file; a failure here is only logged and the camera still starts.
            if (imageFile.exists()) {
                imageFile.delete();
            }
            imageFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 判断安卓版本是否是7.0（N）及以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraImgUri = FileProvider.getUriForFile(this, getPackageName().toLowerCase() + ".fileprovider", imageFile);
        } else {
            cameraImgUri = Uri.fromFile(imageFile);
        }

        System.out.println(cameraImgUri);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to this Uri instead of returning it
        // in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImgUri);
        startActivityForResult(intent, CAMERA_WITH_DATA);
    }

    public void getPhotograph() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        // The chosen image's Uri comes back in the result intent's data, which onActivityResult
        // reads.
        intent.setType("image/*");
        startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, so a camera result still finds its file if this activity was
        // recreated while the camera was open.
        outState.putParcelable("cameraImgUri", cameraImgUri);
    }

    /**
     * The camera returns no data intent; the image is in the file named by cameraImgUri, which is
     * set before the camera opens and kept in the saved state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_WITH_DATA) {
            // A cancelled or failed camera result opens nothing.
            if (resultCode == RESULT_OK) {
                Log.d(TAG, "CAMERA:" + cameraImgUri.toString());
                Intent intent = new Intent(this, UserAvatarModifyActivity.class);
                intent.putExtra(UserAvatarModifyActivity.PARAM_PIC_FROM, UserAvatarModifyActivity.PARAM_PIC_CAMERA);
                // Both branches pass the Uri under PARAM_PIC_ORIGINAL_URI, which is the key
                // UserAvatarModifyActivity decodes from.
                intent.putExtra(UserAvatarModifyActivity.PARAM_PIC_ORIGINAL_URI, cameraImgUri);
                startActivity(intent);
            }
        } else if (requestCode == PHOTO_PICKED_WITH_DATA) {
            try {
                // If data or its Uri is null, the NullPointerException is caught below and logged,
                // and no crop screen opens.
                Uri uri = data.getData();
                Log.d(TAG, "PHOTO :" + uri.toString());
                Intent intent = new Intent(this, UserAvatarModifyActivity.class);
                intent.putExtra(UserAvatarModifyActivity.PARAM_PIC_FROM, UserAvatarModifyActivity.PARAM_PIC_PHOTO);
                intent.putExtra(UserAvatarModifyActivity.PARAM_PIC_ORIGINAL_URI, uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
