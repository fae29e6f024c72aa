/*
 * Hosts the app's four tab pages and starts two background checks when it is created. The first
 * check requests an advertisement: if the response carries a non-empty image URL it opens
 * ADActivity, and on every other outcome it opens SplashActivity. The second check runs only when
 * a user is stored; it refreshes that user's profile fields, or clears the user and opens login
 * when the server reports failure. render builds index-aligned lists of tab entities and
 * fragments, and the tab listener uses these positions to set up the title bar. onResume opens
 * login whenever no user is stored.
 */
package com.evmeza.app.crtlensselector.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cheerthink.app.components.utils.ToastUtil;
import com.cheerthink.app.components.widget.ScrollDisabledViewPager;
import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.adjustment.GeneralAdjustmentTabFragment;
import com.evmeza.app.crtlensselector.api.GetADApi;
import com.evmeza.app.crtlensselector.api.GetUserProfileApi;
import com.evmeza.app.crtlensselector.application.XApplication;
import com.evmeza.app.crtlensselector.general.BaseActivity;
import com.evmeza.app.crtlensselector.general.BaseFragment;
import com.evmeza.app.crtlensselector.login.LoginActivity;
import com.evmeza.app.crtlensselector.mediaList.MediaListTabFragment;
import com.evmeza.app.crtlensselector.models.User;
import com.evmeza.app.crtlensselector.myself.MyselfTabFragment;
import com.evmeza.app.crtlensselector.network.JSONCallback;
import com.evmeza.app.crtlensselector.tool.ToolTabFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import okhttp3.Call;

public class MainActivity extends BaseActivity implements BaseFragment.OnFragmentActionListener {

    /**
     * Holds the last created instance until that instance is destroyed.
     */
    private static MainActivity instance;

    /**
     * Index-aligned with fragments: position i in both lists describes the same tab, and code
     * below relies on positions 0 and 3.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private TabViewPagerAdapter tabViewPagerAdapter;

    /**
     * Returns null after the last instance has been destroyed, so callers must check the result.
     */
    public static MainActivity getInstance() { return instance; }

    @BindView(R.id.view_pager) ScrollDisabledViewPager viewPager;
    @BindView(R.id.common_tab_layout) CommonTabLayout tabLayout;

    @Override
    protected int loadViewLayout() { return R.layout.activity_main; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        // This request is asynchronous; render below runs before any response arrives.
        GetADApi getADApi = new GetADApi();
        getADApi.excute(new JSONCallback() {
            @Override
            public void onResponse(JSONObject response, int id) {
                // Exactly one screen opens on top of this one for each outcome: ADActivity when
                // "data" is an object with a non-empty "pic", and SplashActivity for a failed
                // call, a missing or non-object "data", or an empty "pic".
                if (this.isSuccessful()) {
                    if (response.get("data") != null && response.get("data") instanceof JSONObject) {
                        JSONObject data = this.getResponseData();
                        if (data.getString("pic") != null && !data.getString("pic").isEmpty()) {
                            Bundle bundle = new Bundle();

                            bundle.putString(ADActivity.PARAM_AD_IMAGE_URL, data.getString("pic"));
                            // The jump URL is optional; ADActivity only makes the image clickable
                            // when it is present.
                            if (data.getString("url") != null && !data.getString("url").isEmpty()) {
                                bundle.putString(ADActivity.PARAM_JUMP_URL, data.getString("url"));
                            }

                            Intent intent = new Intent(MainActivity.this, ADActivity.class);
                            intent.putExtra("extra", bundle);
                            overridePendingTransition(0, 0);
                            startActivity(intent);
                        } else {
                            openSplash();
                        }
                    } else {
                        openSplash();
                    }
                } else {
                    openSplash();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error also falls back to the splash screen, so startup always shows
                // one of the two screens.
                openSplash();
            }
        });

        //user validation
        if (XApplication.getDataManager().getDefaultUser() != null) {
            User user = XApplication.getDataManager().getDefaultUser();
            // The stored token authorizes the profile request.
            GetUserProfileApi getUserProfileApi = new GetUserProfileApi(user.getToken());
            getUserProfileApi.excute(new JSONCallback() {
                @Override
                public void onResponse(JSONObject response, int id) {
                    if (this.isSuccessful()) {
                        User userNow = JSON.parseObject(this.getResponseData().toJSONString(), User.class);
                        if (userNow != null) {
                            // Only the profile fields are copied onto the stored user object, so
                            // its token is kept.
                            user.setUid(userNow.getUid());
                            user.setName(userNow.getName());
                            user.setTel(userNow.getTel());
                            user.setAvatar(userNow.getAvatar());
                            user.setHospital(userNow.getHospital());
                            user.setProvinceId(userNow.getProvinceId());

                            // synchronize persists the updated user; it is called after every
                            // change to stored data in this file.
                            XApplication.getDataManager().setDefaultUser(user);
                            XApplication.getDataManager().synchronize();
                        }
                    } else {
                        // A failed response discards the stored user, so later onResume checks
                        // also send the user to login.
                        XApplication.getDataManager().setDefaultUser(null);
                        XApplication.getDataManager().synchronize();

                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });


        }

        render();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to this screen, so closing the login screen without signing in
        // opens it again.
        if (XApplication.getDataManager().getDefaultUser() == null) {
            //登录
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points to this instance, so a destroyed
        // older instance cannot clear a newer one.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Builds the tabs in a fixed order: tool, fitting guide, online courses and me. Tab positions
     * elsewhere in this class depend on that order.
     */
    private void render() {
        getTitleBar().setTitle("CRT®参数选择");
        getTitleBar().setRightBtnICON(R.drawable.icon_delete);

        TabEntity tabEntity1 = new TabEntity("工具", R.drawable.icon_set, R.drawable.icon_set_unselect);
        TabEntity tabEntity2 = new TabEntity("验配指南", R.drawable.icon_adjustment, R.drawable.icon_adjustment_unselect);
        TabEntity tabEntity3 = new TabEntity("在线课程", R.drawable.icon_compass, R.drawable.icon_compass_unselect);
        TabEntity tabEntity4 = new TabEntity("我的", R.drawable.icon_myself, R.drawable.icon_myself_unselect);
        tabEntities.add(tabEntity1);
        tabEntities.add(tabEntity2);
        tabEntities.add(tabEntity3);
        tabEntities.add(tabEntity4);

        ToolTabFragment toolTabFragment = ToolTabFragment.newInstance();
        // Every fragment reports its actions back to this activity through
        // BaseFragment.OnFragmentActionListener.
        toolTabFragment.setOnFragmentActionListener(this);
        GeneralAdjustmentTabFragment generalAdjustmentTabFragment = GeneralAdjustmentTabFragment.newInstance();
        generalAdjustmentTabFragment.setOnFragmentActionListener(this);
        MediaListTabFragment mediaListTabFragment = MediaListTabFragment.newInstance();
        mediaListTabFragment.setOnFragmentActionListener(this);
        MyselfTabFragment myselfTabFragment = MyselfTabFragment.newInstance();
        myselfTabFragment.setOnFragmentActionListener(this);
        fragments.add(toolTabFragment);
        fragments.add(generalAdjustmentTabFragment);
        fragments.add(mediaListTabFragment);
        fragments.add(myselfTabFragment);

        tabViewPagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, tabEntities);
        // With four pages, a limit of 3 keeps every page alive, so switching tabs never recreates
        // a fragment.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(tabViewPagerAdapter);
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // The tool tab alone shows the fixed title and the delete icon, which
                // onClickRightBtn acts on. Other tabs show their fragment's label and hide the
                // right button.
                if (position == 0) {
                    getTitleBar().setTitle("CRT®参数选择");
                    getTitleBar().setRightBtnICON(R.drawable.icon_delete);
                } else {
                    // Every fragment in the list must be a BaseFragment, or this cast throws.
                    setTitle(((BaseFragment) fragments.get(position)).label());
                    setTitleBarRightText("");
                    getTitleBar().setRightBtnGone();
                    getTitleBar().hideLeftBtnText();
                }

                // The "me" tab at position 3 hides the navigation bar completely.
                if (position == 3) {
                    getTitleBar().getNavBar().setVisibility(View.GONE);
                } else {
                    getTitleBar().getNavBar().setVisibility(View.VISIBLE);
                }

                // Switches pages without animation, because the pager is driven only by the tab
                // layout.
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onClickRightBtn() {
        // The right button acts only on the tool tab, matching the delete icon that is shown only
        // there.
        if (tabLayout.getCurrentTab() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("确定清空全部查询数据？");
            builder.setPositiveButton("清空", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Clears the three stored query values and persists the change before the tool
                    // tab reloads.
                    XApplication.getDataManager().setDefaultFlatK(null);
                    XApplication.getDataManager().setDefaultMrs(null);
                    XApplication.getDataManager().setDefaultHeightDiff(null);
                    XApplication.getDataManager().synchronize();
                    ToastUtil.showSuccessMsg("数据已清空");

                    // Relies on the tool fragment being added first in render.
                    ToolTabFragment fragment = (ToolTabFragment)fragments.get(0);
                    if (fragment != null) {
                        fragment.reloadData();
                    }
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            // The dialog cannot be dismissed by tapping outside it, so the user must choose clear
            // or cancel.
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * Opens the splash screen over this activity without an animation.
     */
    private void openSplash() {
        Intent intent = new Intent(MainActivity.this, SplashActivity.class);
        startActivity(intent);
        overridePendingTransition( 0, 0);
    }

}
