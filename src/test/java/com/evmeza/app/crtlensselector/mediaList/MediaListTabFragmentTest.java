/*
 * Tests the main screen's third tab against the local server. The tab lists course categories on
 * one side and their courses on the other, and is checked for loading, paging by ten, sorting,
 * searching, failed calls, dropped replies and the exercise list. The static helpers share one
 * pattern: openCourses returns the tab's root view once the first page is in, and rows, courses,
 * search and sortBy act on that view. Each helper idles the main looper so that rows and popups
 * are laid out before they are read. openCourses is public because MediaDetailActivityTest reuses
 * it.
 */
package com.evmeza.app.crtlensselector.mediaList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evmeza.app.crtlensselector.AppTest;
import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.general.WebViewActivity;
import com.evmeza.app.crtlensselector.login.LoginActivity;
import com.evmeza.app.crtlensselector.main.ADActivity;
import com.evmeza.app.crtlensselector.main.MainActivity;
import com.evmeza.app.crtlensselector.mediaDetail.MediaDetailActivity;
import com.evmeza.app.crtlensselector.models.Media;
import com.evmeza.app.crtlensselector.models.User;
import com.evmeza.app.crtlensselector.stubserver.StubServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class MediaListTabFragmentTest extends AppTest {

    /** The main screen's 在线课程 tab, once its first page of courses shows. */
    public static View openCourses() throws InterruptedException {
        MainActivity main = launch(MainActivity.class, new Intent());
        // The ad start is taken first and the rest are drained until null. Later nextStarted calls
        // then see only what the test's own taps start.
        nextStarted(ADActivity.class);
        while (nextStarted() != null) ;
        // The tab bar's first child holds the tab views. Child 2 is the third tab, which matches
        // fragment index 2 on the next line.
        click(((ViewGroup) ((ViewGroup) main.findViewById(R.id.common_tab_layout)).getChildAt(0)).getChildAt(2));
        View page = main.getSupportFragmentManager().getFragments().get(2).getView();
        // A first page holds ten courses. The wait ends once the server's reply has filled the
        // adapter.
        waitFor(() -> count(page, R.id.contentRecyclerView) == 10);
        return page;
    }

    /**
     * Counts the adapter's items rather than the laid-out views, so rows not yet scrolled into
     * view are included.
     */
    static int count(View page, int listId) {
        return ((RecyclerView) page.findViewById(listId)).getAdapter().getItemCount();
    }

    /** The titles shown on the list's rows from..to (scrolled into view), one line each. */
    static String rows(View page, int listId, int textId, int from, int to) {
        RecyclerView list = page.findViewById(listId);
        StringBuilder texts = new StringBuilder();
        for (int i = from; i <= to; i++) {
            // Scrolling and then idling makes the RecyclerView bind row i, since
            // findViewByPosition returns null for a row that is not laid out. Binding the last
            // loaded row also triggers loading of the next page, which the load-more tests rely
            // on.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            texts.append(((TextView) list.getLayoutManager().findViewByPosition(i).findViewById(textId)).getText()).append('\n');
        }
        return texts.toString();
    }

    static String courses(View page, int from, int to) {
        return rows(page, R.id.contentRecyclerView, R.id.tv_title, from, to);
    }

    /**
     * Fires the search action on the typed key. The reply arrives asynchronously, so callers still
     * wait on the item count.
     */
    static void search(View page, String key) {
        EditText search = page.findViewById(R.id.searchEditText);
        search.requestFocus();
        search.setText(key);
        // the soft keyboard's search key
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the sort menu and picks the item with that text; returns the menu's items and which was marked. */
    static String sortBy(View page, String text) {
        // The click shows a PopupWindow, and Robolectric records it, so the latest popup is the
        // sort menu.
        click(page.findViewById(R.id.sortContainerView));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = (ViewGroup) menu.getContentView();
        StringBuilder shown = new StringBuilder();
        TextView picked = null;
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView item = (TextView) items.getChildAt(i);
            // The current choice is the item drawn in the primary colour, and the result marks it
            // with a star. Before any pick the result reads 最新* 最热 推荐.
            boolean marked = item.getCurrentTextColor() == ContextCompat.getColor(page.getContext(), R.color.colorPrimary);
            shown.append(item.getText()).append(marked ? "* " : " ");
            if (item.getText().toString().equals(text)) picked = item;
        }
        click(picked);
        // Picking an item must also close the menu.
        assertFalse(menu.isShowing());
        // trim drops the space left after the last item.
        return shown.toString().trim();
    }

    @Test
    public void categoriesAndCoursesFromTheServer() throws Exception {
        View page = openCourses();
        // Rows 0 to 2 are bound by scrolling, and three categories are expected. Only the first
        // category carries the selection indicator at start.
        assertEquals("验配基础\n案例分析\n护理指导\n", rows(page, R.id.categoryRecyclerView, R.id.categoryNameTextView, 0, 2));
        RecyclerView categories = page.findViewById(R.id.categoryRecyclerView);
        assertEquals(View.VISIBLE, categories.getChildAt(0).findViewById(R.id.iv_indicator).getVisibility());
        assertEquals(View.GONE, categories.getChildAt(1).findViewById(R.id.iv_indicator).getVisibility());
        // category 1, newest first
        assertEquals("荧光素染色评估\n复查流程\n", courses(page, 0, 1));
        // The subtitle shows the course's play count.
        assertEquals("160次播放", ((TextView) ((RecyclerView) page.findViewById(R.id.contentRecyclerView))
                .getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_subtitle)).getText().toString());

        // The tapped course is passed to the detail screen as a serializable Media in the extra
        // bundle.
        tapRow(page.findViewById(R.id.contentRecyclerView), 1);
        Intent detail = nextStarted();
        assertEquals(MediaDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("复查流程", ((Media) detail.getBundleExtra("extra").getSerializable("PARAM_MEDIA")).getTitle());
    }

    @Test
    public void loadMoreAppendsFromTheCountHeld() throws Exception {
        View page = openCourses();
        // Binding row 9, the last row of the first page, loads the next page. The server has two
        // more courses, so the count becomes 12 and rows 9 to 11 read in order.
        courses(page, 9, 9);
        waitFor(() -> count(page, R.id.contentRecyclerView) == 12);
        assertEquals("平K值与MRS的测量\n高度差的计算\n常见问题处理\n", courses(page, 9, 11));
    }

    @Test
    public void sortMenuReloadsInItsOrder() throws Exception {
        View page = openCourses();
        // The label above the list takes the chosen order and the list reloads, so the test waits
        // until the first row changes.
        assertEquals("最新* 最热 推荐", sortBy(page, "最热"));
        assertEquals("最热", ((TextView) page.findViewById(R.id.sortTextView)).getText().toString());
        waitFor(() -> courses(page, 0, 0).equals("高度差的计算\n"));
        assertEquals("高度差的计算\nCRT镜片设计原理\n复查流程\n", courses(page, 0, 2));
        // The menu now marks the previous pick, not the default.
        assertEquals("最新 最热* 推荐", sortBy(page, "推荐"));
        waitFor(() -> courses(page, 0, 0).equals("荧光素染色评估\n"));
        assertEquals("荧光素染色评估\n角膜地形图解读\n试戴片的选择\n复查流程\n", courses(page, 0, 3));
    }

    @Test
    public void searchWinsOverTheCategoryUntilACategoryIsTapped() throws Exception {
        View page = openCourses();
        // The search key takes priority over the selected category: two courses match.
        search(page, "评估");
        waitFor(() -> count(page, R.id.contentRecyclerView) == 2);
        assertEquals("荧光素染色评估\n配适评估要点\n", courses(page, 0, 1));
        // spaces only, by a hardware Enter: the category's list again
        EditText field = page.findViewById(R.id.searchEditText);
        field.setText("  ");
        // Enter is sent as a down event and then an up event. A text of spaces only brings back
        // the category's ten courses.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> count(page, R.id.contentRecyclerView) == 10);
        ((EditText) page.findViewById(R.id.searchEditText)).setText("评估");
        // Tapping the second category clears the typed search before loading. The list then shows
        // that category's four courses, and the indicator moves to row 1.
        tapRow(page.findViewById(R.id.categoryRecyclerView), 1);
        assertEquals("", ((EditText) page.findViewById(R.id.searchEditText)).getText().toString());
        waitFor(() -> count(page, R.id.contentRecyclerView) == 4);
        assertEquals("高度近视案例\n偏位案例分析\n角膜散光案例\n中央岛案例\n", courses(page, 0, 3));
        RecyclerView categories = page.findViewById(R.id.categoryRecyclerView);
        assertEquals(View.GONE, categories.getChildAt(0).findViewById(R.id.iv_indicator).getVisibility());
        assertEquals(View.VISIBLE, categories.getChildAt(1).findViewById(R.id.iv_indicator).getVisibility());
    }

    @Test
    public void failedCallsGiveTheirTip() throws Exception {
        View page = openCourses();
        MainActivity main = (MainActivity) page.getContext();
        // With the server stopped every call fails. The finally block starts a new server on the
        // same port and replaces the shared field, so later tests still have one.
        server.stop();
        try {
            search(page, "评估");
            waitFor(() -> "接口调用失败".equals(tip(main)));
            // The failed search leaves the ten courses already shown.
            assertEquals(10, count(page, R.id.contentRecyclerView));
            // The failure tip is gone after 3 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertNull(tip(main));
            // The exercise tab fails in the same way and leaves its list empty.
            click(page.findViewById(R.id.exercise_container));
            waitFor(() -> "接口调用失败".equals(tip(main)));
            assertEquals(0, count(page, R.id.exerciseRecyclerView));
        } finally {
            server = StubServer.start(18080);
        }
    }

    /** A search whose reply comes after the tab's page is gone: the reply is dropped. */
    @Test
    public void replyAfterThePageIsGone() throws Exception {
        View page = openCourses();
        MainActivity main = (MainActivity) page.getContext();
        EditText search = page.findViewById(R.id.searchEditText);
        search.setText("评估");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // commitNow removes the tab's fragment at once, while the search request is still in
        // flight.
        main.getSupportFragmentManager().beginTransaction().remove(main.getSupportFragmentManager().getFragments().get(2)).commitNow();
        // Waits until OkHttp has no running calls, then runs the queued main-thread work. The test
        // passes if handling the reply for a removed page throws nothing.
        waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exercisesOpenPostingTheUsersToken() throws Exception {
        // Registering stores the user whose token the exercise page must post.
        User user = registerAndStore("13750000001", "pass01");
        View page = openCourses();
        click(page.findViewById(R.id.exercise_container));
        waitFor(() -> count(page, R.id.exerciseRecyclerView) == 10);
        // Binding row 9 loads the second page of exercises, 12 in all.
        rows(page, R.id.exerciseRecyclerView, R.id.tv_title, 9, 9);
        waitFor(() -> count(page, R.id.exerciseRecyclerView) == 12);
        assertEquals("练习12：常见问题处理\n", rows(page, R.id.exerciseRecyclerView, R.id.tv_title, 11, 11));
        tapRow(page.findViewById(R.id.exerciseRecyclerView), 11);
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        Bundle extra = web.getBundleExtra("extra");
        // The exercise page opens by POST, with the form body token= followed by the stored user's
        // token.
        assertEquals("http://127.0.0.1:18080/page/exercise/12", extra.getString(WebViewActivity.PARAM_URL));
        assertEquals(WebViewActivity.WebViewMethod.WebViewMethodPost, extra.getInt(WebViewActivity.PARAM_METHOD));
        assertEquals("token=" + user.getToken(), extra.getString(WebViewActivity.PARAM_PARAMS));
    }

    @Test
    public void exerciseWithoutUserAsksToLogIn() throws Exception {
        View page = openCourses();
        click(page.findViewById(R.id.exercise_container));
        waitFor(() -> count(page, R.id.exerciseRecyclerView) == 10);
        // With no stored user, tapping an exercise gives a tip and opens the login screen instead
        // of the page.
        tapRow(page.findViewById(R.id.exerciseRecyclerView), 0);
        assertEquals("请先登录", tip((MainActivity) page.getContext()));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
