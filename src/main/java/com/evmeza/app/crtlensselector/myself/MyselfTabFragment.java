/*
 * Shows the profile tab, which has a tappable header with the default user's avatar and name and a
 * vertical list of three menu rows (about, contact, log out). onCreateView binds the views and
 * then calls render and loadData. render wires the header click, the RecyclerView and the
 * row-click dispatch. loadData then fills mMyselfItems, the list the adapter shares by reference,
 * and notifies the adapter, so render must run first. onResume refreshes the header from the data
 * manager each time the tab comes back, and the log-out row clears that user before opening the
 * login screen.
 */
package com.evmeza.app.crtlensselector.myself;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.application.XApplication;
import com.evmeza.app.crtlensselector.contact.ContactActivity;
import com.evmeza.app.crtlensselector.general.BaseFragment;
import com.evmeza.app.crtlensselector.login.LoginActivity;
import com.evmeza.app.crtlensselector.models.MyselfItem;
import com.evmeza.app.crtlensselector.models.User;
import com.evmeza.app.crtlensselector.router.PageRouter;
import com.evmeza.app.crtlensselector.usercenter.UserCenterActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyselfTabFragment extends BaseFragment {

    @BindView(R.id.headerView) RelativeLayout mHeaderView;
    @BindView(R.id.myselfItemRecyclerView) RecyclerView mMyselfItemRecyclerView;

    @BindView(R.id.avatarImageView) SimpleDraweeView avatarImageView;
    @BindView(R.id.nameTextView) TextView nameTextView;

    private MyselfItemAdapter mMyselfItemAdapter;

    /**
     * Backing list handed to mMyselfItemAdapter by reference. loadData mutates it in place and the
     * click listener indexes into it by position, so rows and clicks stay in step only while the
     * adapter holds this same instance.
     */
    private List<MyselfItem> mMyselfItems = new ArrayList<>();

    /**
     * Handle returned by ButterKnife.bind in onCreateView; unbinding it in onDestroyView sets the
     * four bound view fields to null.
     */
    private Unbinder unbinder;

    public static MyselfTabFragment newInstance() {
        MyselfTabFragment fragment = new MyselfTabFragment();
        return fragment;
    }

    public MyselfTabFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myself_tab, container, false);
        // Binding must happen before render and loadData, because both touch the @BindView fields;
        // inflating with attachToRoot false leaves attaching the view to the fragment machinery.
        unbinder = ButterKnife.bind(this, view);

        render();
        loadData();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read on every resume rather than once, so changes made in UserCenterActivity appear when
        // returning to this tab; with no default user the header keeps whatever it showed before.
        User currentUser = XApplication.getDataManager().getDefaultUser();
        if (currentUser != null) {
            avatarImageView.setImageURI(currentUser.getAvatar());
            nameTextView.setText(currentUser.getName());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so no code may touch them until the next
        // onCreateView binds again.
        unbinder.unbind();
    }

    private void render() {
        mHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle extras = new Bundle();
                // The style is passed inside a nested Bundle under "extra", not as a top-level
                // extra, so the reader has to unpack it from there.
                extras.putInt(UserCenterActivity.USER_CENTER_ACTIVITY_STYLE, UserCenterActivity.UserCenterActivityStyle.MODIFY);
                Intent intent = new Intent(getActivity(), UserCenterActivity.class);
                intent.putExtra("extra", extras);
                startActivity(intent);
            }
        });

        // RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mMyselfItemRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives mMyselfItems itself, not a copy, which is what lets loadData refill
        // it and just call notifyDataSetChanged.
        mMyselfItemAdapter = new MyselfItemAdapter(mMyselfItems);
        mMyselfItemRecyclerView.setAdapter(mMyselfItemAdapter);

        // Row clicks arrive through an item touch listener, and position indexes mMyselfItems
        // directly; this works because the adapter shows exactly that list with no extra rows.
        mMyselfItemRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyselfItem item = mMyselfItems.get(position);
                // Dispatch is by identifier string, so each identifier set in loadData needs a
                // matching case here; an identifier with no case falls through and the click does
                // nothing.
                switch (item.getIdentifier()) {
                    case "about": {
                        Map params = new HashMap<>();
                        params.put("title", "关于我们");
                        // Opens the routed page named "about_us" and passes the same title text
                        // shown on the row as its "title" parameter.
                        PageRouter.openPageByUrl(getActivity(), "about_us", params);
                        break;
                    }
                    case "contact": {
                        Intent intent = new Intent(getActivity(), ContactActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case "logout": {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MyselfTabFragment.this.getActivity());
                        builder.setTitle("是否退出登录");
                        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The default user is cleared and then synchronized before the
                                // login screen starts, so the logged-out state is stored first and
                                // a later onResume finds no user.
                                XApplication.getDataManager().setDefaultUser(null);
                                XApplication.getDataManager().synchronize();

                                Intent intent = new Intent(MyselfTabFragment.this.getActivity(), LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                        // The negative listener is empty; pressing the button only closes the
                        // dialog, leaving the user logged in.
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {}
                        });
                        // Back press and outside touches cannot dismiss the dialog, so the user
                        // must pick one of the two buttons.
                        builder.setCancelable(false);
                        builder.show();
                        break;
                    }
                }
            }
        });
    }

    private void loadData() {
        // Clearing first means a repeated call rebuilds the same three rows instead of appending
        // duplicates.
        mMyselfItems.clear();

        // About us
        MyselfItem item = new MyselfItem();
        // These identifiers must match the case labels in render's click switch, or the row
        // becomes unclickable.
        item.setIdentifier("about");
        item.setTitle("关于我们");
        item.setSubtitle("About us");
        item.setIconResourceId(R.drawable.ic_about);
        mMyselfItems.add(item);

        // Contact us
        item = new MyselfItem();
        item.setIdentifier("contact");
        item.setTitle("联系我们");
        item.setSubtitle("Contact us");
        item.setIconResourceId(R.drawable.ic_contact);
        mMyselfItems.add(item);

        // Log out
        item = new MyselfItem();
        item.setIdentifier("logout");
        item.setTitle("退出登录");
        item.setSubtitle("Log out");
        item.setIconResourceId(R.drawable.ic_logout);
        mMyselfItems.add(item);

        // Notify data set changed
        mMyselfItemAdapter.notifyDataSetChanged();
    }

    @Override
    public String label() {
        return "我的";
    }

    /**
     * Inner adapter that inflates item_myself_list for each row; convert fills one recycled row
     * from one MyselfItem, setting both texts and the icon.
     */
    public class MyselfItemAdapter extends BaseQuickAdapter<MyselfItem, BaseViewHolder> {
        public MyselfItemAdapter(List<MyselfItem> data) {
            super(R.layout.item_myself_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyselfItem item) {
            helper.setText(R.id.titleTextView, item.getTitle());
            helper.setText(R.id.subtitleTextView, item.getSubtitle());
            ImageView iconImageView = helper.getView(R.id.iconImageView);
            // The icon id comes from the R.drawable values assigned in loadData, so each item
            // needs one set before it is shown.
            iconImageView.setImageResource(item.getIconResourceId());
        }
    }
}
