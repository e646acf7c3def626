/*
 * Checks the main screen: two tabs over a pager that ignores swipes, the banner and feed ad
 * containers, and a tool grid whose tiles open their tool after an ad step. adMode and
 * adsSuppressed are static fields set before start, so MainActivity sees them when it is created.
 * adCodes supplies the code ids the ad views need.
 */
package com.course.schedule.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.course.schedule.card.activity.MainActivity;
import com.course.schedule.card.activity.ScheduleActivity;
import com.course.schedule.card.activity.tools.AntonymActivity;
import com.course.schedule.card.activity.tools.DictionaryActivity;
import com.course.schedule.card.activity.tools.PinyinNotesActivity;
import com.course.schedule.card.activity.tools.UnitConversionActivity;
import com.course.schedule.card.activity.tools.WordQueryActivity;
import com.course.schedule.card.ad.AdConfig;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;

import jzfd.dfnvjfji.kbdwry.R;

public class MainScreenTest extends AppTestBase {

    /**
     * Fills the four code ids the ads need. toolOpensEvenWhenTheAdCannotLoad leaves them unset, so
     * no ad can load there.
     */
    private void adCodes() {
        AdConfig.setFullScreenCodeId("947000102");
        AdConfig.setInterstitialCodeId("947000103");
        AdConfig.setBannerCodeId("947000104");
        AdConfig.setNativeCodeId("947000105");
    }

    @Test
    public void twoTabsOverAPagerThatDoesNotSwipeWithBannerAndFeedAds() {
        adCodes();
        AdConfig.adMode = 2;
        MainActivity main = start(MainActivity.class);
        QMUITabSegment tabs = main.findViewById(R.id.tab_segment);
        assertEquals(2, tabs.getTabCount());
        assertEquals("首页", tabs.getTab(0).getText().toString());
        assertEquals("我的", tabs.getTab(1).getText().toString());
        QMUIViewPager pager = main.findViewById(R.id.pager);
        // The pager returns false for a touch-down event, so it does not consume the event; this
        // is how the test sees that swiping is off.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        tabs.selectTab(1);
        // Idling lets the tab selection reach the pager before its current item is read.
        idle();
        assertEquals(1, pager.getCurrentItem());
        // With ads allowed and code ids set, each container ends up holding exactly one ad view.
        assertEquals(1, ((FrameLayout) main.findViewById(R.id.bannerContainer)).getChildCount());
        assertEquals(1, ((FrameLayout) main.findViewById(R.id.fl_feed)).getChildCount());
    }

    @Test
    public void suppressedAdsShowNoBanner() {
        adCodes();
        AdConfig.adsSuppressed = true;
        MainActivity main = start(MainActivity.class);
        assertEquals(0, ((FrameLayout) main.findViewById(R.id.bannerContainer)).getChildCount());
        assertEquals(0, ((FrameLayout) main.findViewById(R.id.fl_feed)).getChildCount());
    }

    @Test
    public void eachTileOpensItsToolWhenTheAdCloses() {
        // The order matches the tiles in the grid, so tile i must open tools[i].
        Class<?>[] tools = {ScheduleActivity.class, DictionaryActivity.class, AntonymActivity.class,
                UnitConversionActivity.class, PinyinNotesActivity.class, WordQueryActivity.class};
        adCodes();
        AdConfig.adMode = 2;
        MainActivity main = start(MainActivity.class);
        RecyclerView grid = main.findViewById(R.id.funList);
        assertEquals(tools.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < tools.length; i++) {
            grid.getChildAt(i).performClick();
            // Idling lets the ad step finish before the recorded intent for the tool is read.
            idle();
            assertEquals(tools[i].getName(), nextIntent().getComponent().getClassName());
        }
    }

    @Test
    public void toolOpensEvenWhenTheAdCannotLoad() {
        AdConfig.adMode = 2;
        MainActivity main = start(MainActivity.class);
        RecyclerView grid = main.findViewById(R.id.funList);
        // Tile 1 is DictionaryActivity in the order above. A started intent is recorded even
        // though no ad could load.
        grid.getChildAt(1).performClick();
        idle();
        assertNotNull(nextIntent());
    }
}
