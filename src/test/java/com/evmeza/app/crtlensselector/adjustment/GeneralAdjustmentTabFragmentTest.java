/*
 * Checks the fitting-guide tab of the main screen against GRID. The first test opens MainActivity,
 * taps the second tab, clears the pending starts, then walks every grid row in order: it taps the
 * row, compares its title and width with GRID, and compares the intent the tap started with GRID's
 * route. The second test gives a fresh fragment a root folder, hosts it in a ContactActivity, and
 * checks its grid. Each tap is checked through nextStarted(), so a start that is not consumed
 * would be read as the next row's result.
 */
package com.evmeza.app.crtlensselector.adjustment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmeza.app.crtlensselector.AppTest;
import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.contact.ContactActivity;
import com.evmeza.app.crtlensselector.main.ADActivity;
import com.evmeza.app.crtlensselector.main.MainActivity;
import com.evmeza.app.crtlensselector.models.AdjustmentItem;
import com.evmeza.app.crtlensselector.router.PageRouter;
import com.evmeza.app.crtlensselector.router.RoutePageActivity;

import org.junit.Test;

import java.util.ArrayList;

public class GeneralAdjustmentTabFragmentTest extends AppTest {

    /** Row by row: its title, the route (and identifier) it opens ("" for a section header), its width in columns. */
    private static final String[][] GRID = {
            {"参数范围", "", "2"}, {"CRT®100参数范围表", "table_crt100", "2"}, {"CRT®100双矢高设计参数范围", "table_crte", "2"},
            {"验配流程", "", "2"}, {"角膜塑形镜验配流程分类", "fitting_flow_categories", "2"},
            {"荧光评估", "", "2"}, {"静态及动态荧光配适评估", "fitting_guide static_dynamic", "2"}, {"良好配适", "fitting_guide well_fit", "2"},
            {"配适调整", "", "2"}, {"镜片上偏", "fitting_guide up", "1"}, {"镜片下偏", "fitting_guide down", "1"},
            {"镜片侧偏", "fitting_guide side", "1"}, {"荧光逃逸", "fitting_guide escape", "1"}, {"治疗区拱顶/中央岛", "fitting_guide center", "2"},
            {"DDS", "", "2"}, {"全体系的试戴片系统", "dds", "2"}};

    @Test
    public void eachLeafOpensItsPage() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        // The tab layout's first child holds the tab views, so child 1 is the second tab, the
        // guide whose page this test checks.
        click(((ViewGroup) ((ViewGroup) main.findViewById(R.id.common_tab_layout)).getChildAt(0)).getChildAt(1));
        ArrayList<View> title = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(title, "验配指南/Fitting Guide", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        // The tab switch starts ADActivity first. The empty loop then drains any other queued
        // starts so that row 0's check sees only what its own tap started.
        nextStarted(ADActivity.class);
        while (nextStarted() != null) ;
        // Fragment index 1 is taken as the guide page of the tab tapped above.
        RecyclerView grid = main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.contentRecyclerView);
        assertEquals(GRID.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < GRID.length; i++) {
            // Scrolling first lays out row i, so findViewByPosition below finds it even when the
            // row is off screen.
            grid.scrollToPosition(i);
            tapRow(grid, i);
            View row = grid.getLayoutManager().findViewByPosition(i);
            assertEquals(GRID[i][0], ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            // two columns: the four deviations go side by side, every other row spans the grid
            assertEquals(GRID[i][2], row.getWidth() * 2 < grid.getWidth() ? "1" : "2");
            Intent next = nextStarted();
            // Section headers such as 参数范围 start nothing. The title is the assert message, so a
            // failure names the row.
            if (GRID[i][1].isEmpty()) {
                assertNull(GRID[i][0], next);
                continue;
            }
            Bundle extra = next.getBundleExtra("extra");
            assertEquals(RoutePageActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(GRID[i][0], extra.getString("title"));
            String identifier = extra.getString("identifier");
            // Route and identifier are joined with a space to match GRID. For 镜片上偏 the URL
            // "fitting_guide" plus the identifier "up" gives "fitting_guide up". For 全体系的试戴片系统 the
            // identifier is null, so it stays "dds".
            assertEquals(GRID[i][1], extra.getString(PageRouter.PARAM_URL) + (identifier == null ? "" : " " + identifier));
        }
    }

    /** A folder set as the root before the view is made: only that folder's entries. */
    @Test
    public void rootFolderShowsItsEntries() {
        GeneralAdjustmentTabFragment guide = GeneralAdjustmentTabFragment.newInstance();
        guide.setRootItem(new AdjustmentItem("YGPG", "荧光评估", 0));
        ContactActivity host = launch(ContactActivity.class, new Intent());
        // commitNow adds the fragment at once, so getView() on the next line is already built.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, guide).commitNow();
        RecyclerView grid = guide.getView().findViewById(R.id.contentRecyclerView);
        // Under that root the adapter holds two items. Row 1 is tapped and must open the
        // fitting_guide route.
        assertEquals(2, grid.getAdapter().getItemCount());
        tapRow(grid, 1);
        assertEquals("fitting_guide", nextStarted().getBundleExtra("extra").getString(PageRouter.PARAM_URL));
    }
}
