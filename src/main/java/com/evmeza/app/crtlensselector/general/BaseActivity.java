/*
 * Supplies the shared lifecycle and screen setup for the app's activities. onCreate runs the
 * subclass's prepare hook, registers the activity with XApplication, and then builds the content
 * in order: the content view, the title bar wiring, and the ButterKnife binding. Subclasses give
 * their layout through loadViewLayout and can drop the title bar by overriding isShowTitleBar.
 * When there is no title bar, every title setter does nothing. showTip draws a full-width, centred
 * Alerter banner, on this activity or on another one found in XApplication's stack.
 */
package com.evmeza.app.crtlensselector.general;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cheerthink.app.components.widget.TitleBar;
import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.application.XApplication;
import com.evmeza.app.crtlensselector.main.MainActivity;
import com.tapadoo.alerter.Alert;
import com.tapadoo.alerter.Alerter;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class BaseActivity extends SupportActivity implements  TitleBar.OnTitleBarClickLeftListener, TitleBar.OnTitleBarClickRightListener {
    /**
     * Comes from the runtime class, so each subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext = this;
    /**
     * Becomes true on resume and on window attach, and false on pause.
     */
    private boolean isViewVisible = false;
    private TitleBar mTitleBar;
    /**
     * Created in _initVendor and released in onDestroy.
     */
    private Unbinder unbinder;

    public boolean isViewVisible() {
        return this.isViewVisible;
    }

    protected void prepare() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate but before the layout is built, so a subclass can set state
        // that loadViewLayout or isShowTitleBar then read.
        prepare();
        // The window feature has to be requested before setContentView, which _init calls next.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        XApplication.getInstance().addActivity(this);
        _init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isViewVisible = true;
        MobclickAgent.onResume(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isViewVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isViewVisible = false;
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is set only by _init, so this relies on onCreate having finished.
        this.unbinder.unbind();
        XApplication.getInstance().finishActivity(this);
    }

    private void _init() {
        _initContentView();
        _initTitleBar();
        _initVendor();
    }

    private void _initContentView() {
        // With a title bar, activity_base becomes the content and the subclass layout is inflated
        // into rl_content_container; a layout id of 0 leaves the container empty.
        if (isShowTitleBar()) {
            setContentView(R.layout.activity_base);
            RelativeLayout rlContentContainer = findViewById(R.id.rl_content_container);

            if (loadViewLayout() != 0) {
                LayoutInflater.from(this).inflate(loadViewLayout(), rlContentContainer);
            }
            return;
        }

        // Without a title bar, a layout id of 0 means no content view is set at all.
        if (loadViewLayout() != 0) {
            setContentView(loadViewLayout());
        }
    }

    private void _initTitleBar() {
        if (!isShowTitleBar()) {
            return;
        }
        // The title_bar view comes from activity_base, which _initContentView set just before
        // this.
        mTitleBar = findViewById(R.id.title_bar);
        if (mTitleBar != null) {
            mTitleBar.setOnClickLeftListener(this);
            mTitleBar.setOnClickRightListener(this);
        }

        // The left icon is hidden when XApplication reports a MainActivity as its current
        // activity.
        if (XApplication.getInstance().currentActivity() instanceof MainActivity) {
            mTitleBar.hideLeftBtnIcon();
        }
    }

    private void _initVendor() {
        // The binding runs last so that every bound view already exists in the content set above.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void onClickLeftBackBtn() {
        // Goes back only when the title bar reports that its left button is available.
        if (mTitleBar.isLeftBackBtnAvailable()) onBackPressed();
    }

    @Override
    public void onClickRightBtn() {
    }

    /**
     * Returns the first child of the content frame, which is activity_base when the title bar is
     * shown and the subclass layout otherwise.
     */
    public ViewGroup getRootView() {
        return ((ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0));
    }

    public void setTitle(String title) {
        if (mTitleBar == null) {
            return;
        }
        mTitleBar.setTitle(title);
    }

    @Override
    public void setTitle(int resId) {
        // A resId of 0 is ignored, as it is by setTitleBarRightText(int).
        if (mTitleBar == null || resId == 0) {
            return;
        }
        mTitleBar.setTitle(resId);
    }

    public void setTitleBarLeftText(String text) {
        if (mTitleBar == null) {
            return;
        }
        mTitleBar.setLeftBtnText(text);
    }

    public void setTitleBarRightText(String text) {
        if (mTitleBar == null) {
            return;
        }
        mTitleBar.setRightBtnText(text);
    }

    public void setTitleBarRightText(int resId) {
        if (mTitleBar == null || resId == 0) {
            return;
        }
        mTitleBar.setRightBtnText(resId);
    }

    public TitleBar getTitleBar() {
        return this.mTitleBar;
    }

    public void showTip(String tip) {
        showTip(this, tip);
    }

    public void showTip(String activityClassName, String tip) {
        // Falls back to this activity when no activity with that class name is in XApplication's
        // stack.
        Activity targetActivity = XApplication.getInstance().getActivityWithClassNameInStack(activityClassName);
        if (targetActivity == null) {
            targetActivity = this;
        }
        showTip(targetActivity, tip);
    }

    /**
     * Shows the alert for 2000 ms with no icon, then stretches the text's parent LinearLayout to
     * full width, copies its left margin to the right so the margins match, and centres the text.
     * The casts expect Alerter's text to sit in a LinearLayout inside a RelativeLayout.
     */
    public void showTip(Activity context, String tip) {
        Alert alert = Alerter.create(context).setText(tip).setBackgroundColor(R.color.tipViewBackground).setDuration(2000).show();
        alert.getIcon().setVisibility(View.GONE);
        TextView textView = alert.getText();
        LinearLayout view = (LinearLayout) textView.getParent();
        RelativeLayout.LayoutParams viewLayout = (RelativeLayout.LayoutParams) view.getLayoutParams();
        viewLayout.width = FrameLayout.LayoutParams.MATCH_PARENT;
        viewLayout.rightMargin = viewLayout.leftMargin;
        view.setLayoutParams(viewLayout);
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layout.width = FrameLayout.LayoutParams.MATCH_PARENT;
        textView.setLayoutParams(layout);
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    }

    /**
     * errorCode has no effect; only the message is shown.
     */
    public void showErrorTip(int errorCode, String message) {
        showTip(message);
    }

    public void showKeyboard() {
        // The toggle runs on a Timer thread 100 ms later. Because toggleSoftInput toggles, an
        // already visible keyboard gets hidden.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // one shot: the timer's thread ends with it
                timer.cancel();
            }
        }, 100);
    }

    public void hideKeyboard() {
        // Does nothing when no view has focus, because the window token comes from the focused
        // view.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected boolean isStrangePhone() {
        // && binds tighter than ||, so the manufacturer checks apply only to the m1metal and V4
        // devices; the other names match on the device alone.
        if ("hwH60-L02".equalsIgnoreCase(Build.DEVICE) || "hermes".equalsIgnoreCase(Build.DEVICE) || "m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER)
                || "mx5".equalsIgnoreCase(Build.DEVICE)  || "Redmi Note2".equalsIgnoreCase(Build.DEVICE) || "Z00A_1".equalsIgnoreCase(Build.DEVICE) || "V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    /**
     * Gives the layout resource for this screen; 0 means the subclass supplies none.
     */
    protected abstract int loadViewLayout();

    /**
     * Defaults to true; override it to return false to use the subclass layout alone, which leaves
     * mTitleBar null.
     */
    protected boolean isShowTitleBar() {
        return true;
    }
}
