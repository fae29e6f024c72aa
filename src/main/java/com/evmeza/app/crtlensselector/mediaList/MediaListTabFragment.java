/*
 * Shows a tab with two modes: a course mode that lists videos by category, sort order or search
 * keyword in a two-column grid, and an exercise mode that lists exercises and opens one in a web
 * page. onCreateView binds the views, render wires the adapters and listeners, and loadData
 * fetches the first content for the current mode. In course mode the categories must arrive first,
 * because their reply selects the first category and only then requests the video list. The three
 * lists are shared by the adapters, the click handlers and the network callbacks, which clear them
 * or append pages of 10 and then notify the adapter. Both swipe-to-refresh layouts and both
 * adapters' load-more requests use this fragment as listener, and currentModule decides which list
 * is reloaded.
 */
package com.evmeza.app.crtlensselector.mediaList;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cheerthink.app.components.utils.XUtil;
import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.api.GetExerciseListApi;
import com.evmeza.app.crtlensselector.api.GetVideoCategoriesApi;
import com.evmeza.app.crtlensselector.api.GetVideoListApi;
import com.evmeza.app.crtlensselector.api.VideoSearchApi;
import com.evmeza.app.crtlensselector.application.XApplication;
import com.evmeza.app.crtlensselector.general.BaseActivity;
import com.evmeza.app.crtlensselector.general.BaseFragment;
import com.evmeza.app.crtlensselector.general.WebViewActivity;
import com.evmeza.app.crtlensselector.login.LoginActivity;
import com.evmeza.app.crtlensselector.mediaDetail.MediaDetailActivity;
import com.evmeza.app.crtlensselector.models.Exercise;
import com.evmeza.app.crtlensselector.models.Media;
import com.evmeza.app.crtlensselector.models.MediaCategory;
import com.evmeza.app.crtlensselector.network.JSONCallback;
import com.evmeza.app.crtlensselector.view.toprightmenu.MenuItem;
import com.evmeza.app.crtlensselector.view.toprightmenu.TopRightMenu;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as refresh and load-more listener for both modes; each callback branches on currentModule
 * rather than on which view raised it.
 */
public class MediaListTabFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    private Unbinder unbinder;
    /**
     * Sort order sent with the category list request: 0, 1 or 2, the position picked in the sort
     * menu. It has no effect while a search keyword is present, since the search request takes no
     * order.
     */
    private int orderType = 0;
    /**
     * Counts video list requests; each request keeps its own number and its reply is used only if
     * no later request has been made since.
     */
    private int videoListRequest = 0;
    private MediaListItemAdapter mMediaListItemAdapter;
    private ExerciseListItemAdapter mExerciseListItemAdapter;
    /**
     * Rebuilt each time the sort menu opens; the menu click handler reads the chosen label back
     * from it by position.
     */
    private List<MenuItem> menuItems = new ArrayList<>();
    private MediaCategoryListItemAdapter mediaCategoryListItemAdapter;
    /**
     * Backing lists of the three adapters. Click handlers index them by adapter position, and the
     * loaders change them in place and then notify the adapter built on them.
     */
    private List<Media> medias = new ArrayList<>();
    private List<MediaCategory> categories = new ArrayList<>();
    private List<Exercise> exercises = new ArrayList<>();
    /**
     * Which mode is shown; the course and exercise header taps set it, and onRefresh,
     * onLoadMoreRequested and loadData branch on it.
     */
    private MediaListTabFragmentModule currentModule = MediaListTabFragmentModule.COURSE;

    @BindView(R.id.categoryRecyclerView)
    RecyclerView categoryRecyclerView;
    @BindView(R.id.contentRecyclerView)
    RecyclerView contentRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.searchEditText)
    EditText searchEditText;
    @BindView(R.id.sortContainerView)
    RelativeLayout sortContainerView;
    @BindView(R.id.maskView)
    RelativeLayout maskView;
    @BindView(R.id.sortTextView)
    TextView sortTextView;

    @BindView(R.id.exercise_container)
    RelativeLayout exerciseContainer;

    @BindView(R.id.course_container)
    RelativeLayout courseContainer;

    @BindView(R.id.exercise_list_container)
    RelativeLayout exerciseListContainer;

    @BindView(R.id.course_list_container)
    RelativeLayout courseListContainer;

    @BindView(R.id.exerciseRecyclerView)
    RecyclerView exerciseRecyclerView;

    @BindView(R.id.exerciseSwipeRefreshLayout)
    SwipeRefreshLayout exerciseSwipeRefreshLayout;

    @BindView(R.id.iv_course_indicator)
    ImageView courseIndicatorImageView;

    @BindView(R.id.iv_exercise_indicator)
    ImageView exerciseIndicatorImageView;

    @BindView(R.id.tv_course_title)
    TextView courseTitleTextView;

    @BindView(R.id.tv_exercise_title)
    TextView exerciseTitleTextView;

    @BindView(R.id.headerView)
    RelativeLayout headerView;


    public static MediaListTabFragment newInstance() {
        MediaListTabFragment fragment = new MediaListTabFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_medialist_tab, container, false);
        unbinder = ButterKnife.bind(this, view);
        // render must run before loadData, since the network callbacks use the adapters and
        // refresh layouts it sets up.
        render();
        loadData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the ButterKnife view references when the view is destroyed. Callbacks
        // arriving after this find no view and return at once.
        unbinder.unbind();
    }

    @Override
    public String label() {
        return "在线课程/E-learning";
    }

    /**
     * Creates the adapters over the shared lists and attaches every listener; it starts no request
     * itself and runs once per view creation.
     */
    private void render() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        //category
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryRecyclerView.setLayoutManager(linearLayoutManager);
        mediaCategoryListItemAdapter = new MediaCategoryListItemAdapter(categories);
        categoryRecyclerView.setAdapter(mediaCategoryListItemAdapter);
        categoryRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing the search text first matters: loadVideoList sends a search whenever
                // the box holds text, which would ignore the category just chosen.
                searchEditText.setText("");
                MediaCategory category = categories.get(position);
                // Only the selected ID changes; the full refresh redraws every row so the old
                // highlight is cleared too.
                mediaCategoryListItemAdapter.setSelectedCategoryId(category.getID());
                mediaCategoryListItemAdapter.notifyDataSetChanged();
                loadVideoList(false);
            }
        });

        //content
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contentRecyclerView.setLayoutManager(gridLayoutManager);
        mMediaListItemAdapter = new MediaListItemAdapter(medias);
        contentRecyclerView.setAdapter(mMediaListItemAdapter);
        mMediaListItemAdapter.setOnLoadMoreListener(this);
        contentRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped video to the detail screen as a serializable under PARAM_MEDIA
                // inside an "extra" bundle.
                Media media = medias.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("PARAM_MEDIA", media);
                Intent intent = new Intent(getActivity(), MediaDetailActivity.class);
                intent.putExtra("extra", bundle);
                startActivity(intent);
            }
        });

        //exercise
        exerciseSwipeRefreshLayout.setOnRefreshListener(this);
        // Shares onRefresh with the course list; currentModule makes it reload exercises instead
        // of videos.
        exerciseSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        //exercise list
        LinearLayoutManager exerciseLinearLayoutManager = new LinearLayoutManager(getContext());
        exerciseLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        exerciseRecyclerView.setLayoutManager(exerciseLinearLayoutManager);
        mExerciseListItemAdapter = new ExerciseListItemAdapter(exercises);
        exerciseRecyclerView.setAdapter(mExerciseListItemAdapter);
        // Shares onLoadMoreRequested with the video adapter; currentModule picks which list is
        // extended.
        mExerciseListItemAdapter.setOnLoadMoreListener(this);
        mExerciseListItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Exercise exercise = exercises.get(position);
                // A signed-in user opens the exercise's test URL in a web view, posted with the
                // user's token as the only parameter. Otherwise a tip is shown on the MainActivity
                // found in the activity stack and the login screen is started from that activity.
                if (XApplication.getDataManager().getDefaultUser() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(WebViewActivity.PARAM_URL, exercise.getTestUrl());
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("token", XApplication.getDataManager().getDefaultUser().getToken());
                    bundle.putString(WebViewActivity.PARAM_PARAMS, WebViewActivity.parseParams(params));
                    bundle.putInt(WebViewActivity.PARAM_METHOD, WebViewActivity.WebViewMethod.WebViewMethodPost);
                    Intent intent = new Intent(XApplication.getInstance(), WebViewActivity.class);
                    intent.putExtra("extra", bundle);
                    startActivity(intent);
                } else {
                    ((BaseActivity) getActivity()).showTip(XApplication.getInstance().getActivityWithClassNameInStack("MainActivity"), "请先登录");
                    Intent intent = new Intent(XApplication.getInstance().getActivityWithClassNameInStack("MainActivity"), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        //sort view
        sortContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopRightMenu topRightMenu = new TopRightMenu(getActivity());
                // The menu is built anew on each open; the entry at index orderType is marked
                // checked, so the entries at positions 0, 1 and 2 correspond to orderType 0, 1 and
                // 2.
                menuItems.clear();
                menuItems.add(new MenuItem(0, "最新", orderType == 0));
                menuItems.add(new MenuItem(0, "最热", orderType == 1));
                menuItems.add(new MenuItem(0, "推荐", orderType == 2));
                topRightMenu.setHeight(XUtil.dp2px(170)).setWidth(XUtil.dp2px(122)).showIcon(false).dimBackground(false).needAnimationStyle(false).addMenuList(menuItems)
                        .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                            @Override
                            public void onMenuItemClick(int position) {
                                // The tapped position becomes the new orderType, the sort bar
                                // shows that entry's text, and the list reloads from the first
                                // page.
                                sortTextView.setText(menuItems.get(position).getText());
                                orderType = position;
                                loadVideoList(false);
                            }
                        }).showAsDropDown(sortContainerView, 0, -40);
            }
        });

        //search
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key (the action set above), the other IME actions and a
                // hardware Enter key-down trigger a search. Checking ACTION_DOWN keeps one Enter
                // press from searching twice.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {


                    // Reloads from the first page with the current text; an empty box falls back
                    // to the selected category.
                    loadVideoList(false);
                    searchEditText.clearFocus();
                    ((BaseActivity) getActivity()).hideKeyboard();
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The mask covers the list while the search box has focus; tapping it dismisses
                // the keyboard and the focus.
                if (hasFocus) {
                    maskView.setVisibility(View.VISIBLE);
                } else {
                    maskView.setVisibility(View.GONE);
                }
            }
        });
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) getActivity()).hideKeyboard();
                searchEditText.clearFocus();
                maskView.setVisibility(View.GONE);
            }
        });

        // Switches to course mode: shows the header with categories, search and sort plus the
        // video grid, hides the exercise list, then reloads the categories, which resets the
        // selection to the first one and reloads the videos.
        courseContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentModule = MediaListTabFragmentModule.COURSE;
                courseIndicatorImageView.setVisibility(View.VISIBLE);
                exerciseIndicatorImageView.setVisibility(View.GONE);
                courseTitleTextView.setTextColor(getResources().getColor(R.color.e_learning_title_highlighted));
                exerciseTitleTextView.setTextColor(getResources().getColor(R.color.e_learning_title_normal));
                headerView.setVisibility(View.VISIBLE);
                contentRecyclerView.setVisibility(View.VISIBLE);
                maskView.setVisibility(View.GONE);
                exerciseListContainer.setVisibility(View.GONE);
                hideSoftInput();
                loadData();
            }
        });

        // Switches to exercise mode: hides the header and video grid, shows the exercise list and
        // reloads it from the first item.
        exerciseContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentModule = MediaListTabFragmentModule.EXERCISE;
                courseIndicatorImageView.setVisibility(View.GONE);
                exerciseIndicatorImageView.setVisibility(View.VISIBLE);
                courseTitleTextView.setTextColor(getResources().getColor(R.color.e_learning_title_normal));
                exerciseTitleTextView.setTextColor(getResources().getColor(R.color.e_learning_title_highlighted));
                headerView.setVisibility(View.GONE);
                contentRecyclerView.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                exerciseListContainer.setVisibility(View.VISIBLE);
                hideSoftInput();
                loadData();
            }
        });
    }

    @Override
    public void onRefresh() {
        if (this.currentModule == MediaListTabFragmentModule.EXERCISE) {
            loadExerciseList(false);
        } else {
            loadVideoList(false);
        }
    }

    /**
     * Fired by either adapter when the user nears the end of its list; appends the next page of
     * the current mode.
     */
    @Override
    public void onLoadMoreRequested() {
        if (this.currentModule == MediaListTabFragmentModule.EXERCISE) {
            loadExerciseList(true);
        } else {
            loadVideoList(true);
        }
    }

    /**
     * Requests 10 exercises starting at offset 0 for a refresh or at the current list size for
     * load more; with 20 loaded, load more asks for the items from offset 20 on.
     */
    private void loadExerciseList(final boolean isLoadMore) {
        int start = isLoadMore ? this.exercises.size() : 0;
        GetExerciseListApi api = new GetExerciseListApi(start, 10);
        api.excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int requestCode) {
                if (getView() == null) return;
                ((BaseActivity) getActivity()).showTip("接口调用失败");
                // Both the refresh spinner and the load-more footer are stopped on failure so
                // neither stays active.
                exerciseSwipeRefreshLayout.setRefreshing(false);
                mExerciseListItemAdapter.loadMoreComplete();
            }

            @Override
            public void onResponse(JSONObject response, int requestCode) {
                if (getView() == null) return;
                // Stopped before the success check so a reply that reports an error also ends the
                // spinner and footer.
                exerciseSwipeRefreshLayout.setRefreshing(false);
                mExerciseListItemAdapter.loadMoreComplete();
                if (this.isSuccessful()) {
                    // A refresh replaces the list; load more appends to it.
                    if (!isLoadMore) {
                        exercises.clear();
                    }
                    JSONArray exerciseArray = response.getJSONArray("data");
                    for (int i = 0; i < exerciseArray.size(); i++) {
                        JSONObject exerciseObject = exerciseArray.getJSONObject(i);
                        Exercise exercise = JSON.parseObject(exerciseObject.toJSONString(), Exercise.class);
                        exercises.add(exercise);
                    }
                    mExerciseListItemAdapter.notifyDataSetChanged();
                    // A short page means there is no more: with 23 exercises the pages hold 10, 10
                    // and 3, and the third ends loading. With exactly 20, one more request returns
                    // 0 items and ends it.
                    if (exerciseArray.size() < 10) {
                        mExerciseListItemAdapter.loadMoreEnd();
                    }
                } else {
                    ((BaseActivity) getActivity()).showErrorTip(this.getResponseCode(), this.getResponseMessage());
                }
            }
        });
    }

    /**
     * Initial load for the current mode; course mode starts with categories because the video
     * request uses the selected category.
     */
    private void loadData() {
        if (this.currentModule == MediaListTabFragmentModule.EXERCISE) {
            loadExerciseList(false);
        } else {
            loadCategories();
        }
    }

    /**
     * Builds one category per key of the response data object, taking the key as ID and its string
     * value as name.
     */
    private void loadCategories() {
        GetVideoCategoriesApi api = new GetVideoCategoriesApi();
        api.excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int requestCode) {
                if (getView() == null) return;
                ((BaseActivity) getActivity()).showTip("接口调用失败");
            }

            @Override
            public void onResponse(JSONObject response, int requestCode) {
                if (getView() == null) return;
                if (this.isSuccessful()) {
                    categories.clear();
                    for (String key : getResponseData().keySet()) {
                        String value = getResponseData().getString(key);
                        MediaCategory category = new MediaCategory();
                        category.setID(key);
                        category.setName(value);
                        categories.add(category);
                    }

                    // IDs are compared as integers, so "10" sorts after "9" rather than between
                    // "1" and "2" as strings would; each ID must parse as an int.
                    Collections.sort(categories, new Comparator<MediaCategory>() {
                        @Override
                        public int compare(MediaCategory mediaCategory, MediaCategory t1) {
                            if (Integer.parseInt(mediaCategory.getID()) > Integer.parseInt(t1.getID())) {
                                return 1;
                            } else if (Integer.parseInt(mediaCategory.getID()) < Integer.parseInt(t1.getID())) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                    });

                    // The category with the lowest ID is selected after every reload, even if
                    // another was selected before; with no categories the old selection stays.
                    if (categories.size() > 0) {
                        mediaCategoryListItemAdapter.setSelectedCategoryId(categories.get(0).getID());
                    }
                    mediaCategoryListItemAdapter.notifyDataSetChanged();
                    // The video list is requested only here, once the selection is set.
                    loadVideoList(false);
                } else {
                    ((BaseActivity) getActivity()).showErrorTip(this.getResponseCode(), this.getResponseMessage());
                }
            }
        });
    }

    /**
     * Loads a page of 10 videos, from offset 0 for a fresh list or from the current size for load
     * more.
     */
    private void loadVideoList(final boolean isLoadMore) {
        int start = isLoadMore ? medias.size() : 0;
        // Captured per call; a newer call raises the field, so replies to this one are then
        // ignored.
        final int request = ++videoListRequest;
        String key = this.searchEditText.getText().toString().trim();
        // a non-empty search keyword takes precedence over the selected category
        (key == null || key.isEmpty()
                ? new GetVideoListApi(start, 10, mediaCategoryListItemAdapter.getSelectedCategoryId(), this.orderType)
                : new VideoSearchApi(start, 10, key)).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int requestCode) {
                // A reply to a request that a newer one replaced (another category, a search or a
                // refresh) is dropped, so an old page is not added to the new list.
                if (getView() == null || request != videoListRequest) return;
                ((BaseActivity) getActivity()).showTip("接口调用失败");
                mSwipeRefreshLayout.setRefreshing(false);
                mMediaListItemAdapter.loadMoreComplete();
            }

            @Override
            public void onResponse(JSONObject response, int requestCode) {
                // The same guard as onError, so the spinner and the list stay under the control of
                // the newest request.
                if (getView() == null || request != videoListRequest) return;
                mSwipeRefreshLayout.setRefreshing(false);
                mMediaListItemAdapter.loadMoreComplete();
                if (this.isSuccessful()) {
                    // A category change, sort change, search or refresh starts a fresh list; only
                    // load more keeps the earlier pages.
                    if (!isLoadMore) {
                        medias.clear();
                    }
                    JSONArray mediaArray = response.getJSONArray("data");
                    for (int i = 0; i < mediaArray.size(); i++) {
                        JSONObject mediaObject = mediaArray.getJSONObject(i);
                        Media media = JSON.parseObject(mediaObject.toJSONString(), Media.class);
                        medias.add(media);
                    }
                    mMediaListItemAdapter.notifyDataSetChanged();
                    // Fewer than 10 items marks the end of paging, as in the exercise loader.
                    if (mediaArray.size() < 10) {
                        mMediaListItemAdapter.loadMoreEnd();
                    }
                } else {
                    ((BaseActivity) getActivity()).showErrorTip(this.getResponseCode(), this.getResponseMessage());
                }
            }
        });

    }

    /**
     * The two modes of the tab, selected by the course and exercise header taps.
     */
    public enum MediaListTabFragmentModule {
        COURSE,
        EXERCISE
    }

    /**
     * Grid cell for a video: cover image loaded from its URI, the title, and the view count
     * followed by a fixed suffix.
     */
    public class MediaListItemAdapter extends BaseQuickAdapter<Media, BaseViewHolder> {

        public MediaListItemAdapter(List<Media> items) {
            super(R.layout.item_media_grid, items);
        }

        @Override
        protected void convert(BaseViewHolder helper, Media item) {
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.iv_cover);
            simpleDraweeView.setImageURI(item.getCover());
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_subtitle, item.getViewCount() + "次播放");
        }
    }

    /**
     * Category strip adapter that highlights the row whose ID equals selectedCategoryId.
     */
    public class MediaCategoryListItemAdapter extends BaseQuickAdapter<MediaCategory, BaseViewHolder> {

        /**
         * ID of the highlighted category; null until categories first load, so no row is
         * highlighted then.
         */
        private String selectedCategoryId;

        public String getSelectedCategoryId() {
            return selectedCategoryId;
        }

        public void setSelectedCategoryId(String selectedCategoryId) {
            this.selectedCategoryId = selectedCategoryId;
        }

        public MediaCategoryListItemAdapter(List<MediaCategory> items) {
            super(R.layout.item_media_category_list, items);
        }

        @Override
        protected void convert(BaseViewHolder helper, MediaCategory item) {
            TextView textView = helper.getView(R.id.categoryNameTextView);
            RelativeLayout relativeLayoutView = helper.getView(R.id.categoryContainerView);
            textView.setText(item.getName());
            // Both branches set the color and the indicator because row views are reused; a row
            // that was once selected would otherwise keep its highlight.
            if (item.getID().equals(selectedCategoryId)) {
                textView.setTextColor(MediaListTabFragment.this.getResources().getColor(R.color.e_learning_subtitle_highlighted));
                View imageView = helper.getView(R.id.iv_indicator);
                imageView.setVisibility(View.VISIBLE);
            } else {
                textView.setTextColor(MediaListTabFragment.this.getResources().getColor(R.color.e_learning_subtitle_normal));
                View imageView = helper.getView(R.id.iv_indicator);
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Exercise row showing only the title; taps are handled by the listener set in render.
     */
    public class ExerciseListItemAdapter extends BaseQuickAdapter<Exercise, BaseViewHolder> {

        public ExerciseListItemAdapter(List<Exercise> items) {
            super(R.layout.item_exercise_list, items);
        }

        @Override
        protected void convert(BaseViewHolder helper, Exercise item) {
            helper.setText(R.id.tv_title, item.getTitle());
        }
    }
}
