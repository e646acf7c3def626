/*
 * Main screen: a bottom tab bar over a pager of two fragments, plus ad setup. initData runs three
 * steps in a fixed order: the tabs are built on the tab segment, then the pager gets its fragment
 * adapter and is linked to the segment, then ads start. findCachedView stores each view lookup by
 * id, so the repeated pager and tab segment lookups hit the map after the first time. onDestroy
 * releases the ad controller instance that initAd may have bound to this activity.
 */
package com.course.schedule.card.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.course.schedule.card.ad.AdActivity;
import com.course.schedule.card.ad.AdConfig;
import com.course.schedule.card.ad.AdController;
import com.course.schedule.card.adapter.FragmentAdapter;
import com.course.schedule.card.base.BaseFragment;
import com.course.schedule.card.fragment.SetFragment;
import com.course.schedule.card.fragment.Tab2Fragment;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

import jzfd.dfnvjfji.kbdwry.R;

public final class MainActivity extends AdActivity {
    /**
     * Map from view id to the View found for it, created on the first findCachedView call.
     */
    private HashMap viewCache;

    /**
     * The same builder is reused for every tab, so each call overwrites the previous tab's
     * drawables and title before build.
     */
    private final QMUITab buildTab(QMUITabBuilder builder, int normalDrawableRes, int selectedDrawableRes, String title) {
        builder.setNormalDrawable(ContextCompat.getDrawable(this, normalDrawableRes));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, selectedDrawableRes));
        builder.setText(title);
        QMUITab build = builder.build(this);
        Intrinsics.checkNotNullExpressionValue(build, "builder.setNormalDrawabl…etText(title).build(this)");
        return build;
    }

    /**
     * List order sets page order: page 0 is Tab2Fragment and page 1 is SetFragment, matching the
     * first and second tabs added in initTabSegment.
     */
    private final void initViewPager() {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new Tab2Fragment());
        fragments.add(new SetFragment());
        QMUIViewPager pager = (QMUIViewPager) findCachedView(R.id.pager);
        Intrinsics.checkNotNullExpressionValue(pager, "pager");
        // The adapter is set before the pager is linked to the tab segment below; passing false
        // there means tab titles are not taken from the adapter, so the tabs built in
        // initTabSegment are kept.
        pager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        ((QMUITabSegment) findCachedView(R.id.tab_segment)).setupWithViewPager((QMUIViewPager) findCachedView(R.id.pager), false);
    }

    /**
     * Runs before initViewPager so the tabs exist when the pager is linked; swiping is turned off,
     * so pages change only through the tab segment.
     */
    private final void initTabSegment() {
        ((QMUIViewPager) findCachedView(R.id.pager)).setSwipeable(false);
        QMUITabBuilder builder = ((QMUITabSegment) findCachedView(R.id.tab_segment)).tabBuilder();
        builder.setSelectedIconScale(1f);
        // Normal and selected text are both 13 (converted through QMUIDisplayHelper.sp2px), so the selected tab does
        // not change size.
        builder.setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13));
        // setColor takes the normal colour first and the selected one second, matching the normal
        // and selected icons.
        builder.setColor(Color.parseColor("#CDCDCD"), Color.parseColor("#03CEC4"));
        // Icons keep their own normal and selected drawables instead of being tinted with the text
        // colours, for both dynamic colour changes and skin changes.
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        ((QMUITabSegment) findCachedView(R.id.tab_segment)).addTab(buildTab(builder, R.mipmap.tab1_nor, R.mipmap.tab1_sel, "首页"));
        ((QMUITabSegment) findCachedView(R.id.tab_segment)).addTab(buildTab(builder, R.mipmap.tab3_nor, R.mipmap.tab3_sel, "我的"));
        ((QMUITabSegment) findCachedView(R.id.tab_segment)).notifyDataChanged();
    }
    
    /**
     * 初始化广告
     */
    private void initAd() {
        // When ads are suppressed nothing loads, including the banner below.
        if (AdConfig.adsSuppressed) {
            return;
        }
        
        // 预加载全屏广告
        if (AdConfig.adMode == 2) {
            // Only adMode 2 preloads the full-screen video; the controller comes from getInstance,
            // so it is pointed at this activity before loading.
            AdController adController = AdController.getInstance();
            adController.setActivity(this);
            adController.loadFullScreenVideo(false);
        }
        
        // 显示banner广告
        showBannerAdIfDue((FrameLayout) findCachedView(R.id.bannerContainer));
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }
    
    @Override
    protected void initData() {
        // Applies the fade animations to the transition that opened this activity.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        initTabSegment();
        initViewPager();
        
        // 初始化广告
        initAd();
    }

    /**
     * Returns the stored view for the id or looks it up once; a null result from findViewById is
     * stored too, but since null counts as a miss it is looked up again on the next call.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view != null) {
            return view;
        }
        View found = findViewById(viewId);
        this.viewCache.put(Integer.valueOf(viewId), found);
        return found;
    }
    
	@Override
	protected void onDestroy() {
		// The ad controller instance outlives this activity, so its resources are released here.
		super.onDestroy();
		// 释放广告资源
		AdController.getInstance().release();
	}
}
