/*
 * Builds an emoticon panel made of one tab icon and a ViewPager of 7-column emoticon grids, with
 * indicator images when there is more than one page. setupContent draws the tab, installs a fresh
 * ExpressionPagerAdapter with the page-change listener, then populates the grids once. The two
 * install broadcasts handled in onReceive redraw the tab and rebuild the grids. populateEmoticons
 * replaces the adapter and its page list on each call, and it returns to the first page only when
 * it built at least one page.
 */
package app.social.friends;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.contacts.BaseFragment;
import app.core.RcsAppContext;
import app.photo.preview.PageChangeListener;

import com.normevex.jiochatapp.ui.activitys.ItemClickDispatcher;
import com.normevex.jiochatapp.ui.adapters.emoticon.EmoticonGridAdapter;
import com.normevex.jiochatapp.ui.adapters.ExpressionPagerAdapter;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import phonetype.ScreenUtils;

import java.util.ArrayList;
import java.util.Map;
import com.normevex.jiochatapp.R;

@SuppressLint({"ValidFragment"})
public class EmoticonFragment2 extends BaseFragment {
    public EmoticonCallback callback;
    public ViewGroup container;
    // Index of the page shown. populateEmoticons resets it to 0 whenever it builds pages.
    public int currentPage = 0;
    public ViewGroup indicatorContainer;
    public LayoutInflater inflater;
    // One dispatcher instance is shared by the item clicks of every grid page.
    public final ItemClickDispatcher itemClickListener = new ItemClickDispatcher(this, 19);
    public int pageCount = 0;
    public final PageChangeListener pageChangeListener = new PageChangeListener(this, 7);
    // Number of emoticons per page, set to 27 on each populate. Every page array has one more slot
    // than this.
    public int pageSize = 0;
    public ExpressionPagerAdapter pagerAdapter;
    public View rootView2;
    public ViewPager viewPager;

    public EmoticonFragment2() {
    }

    public EmoticonFragment2(EmoticonCallback emoticonCallback) {
        this.callback = emoticonCallback;
    }

    public final void populateEmoticons() {
        // Indicators are rebuilt from scratch, so the old ones are removed first to avoid
        // duplicates.
        this.indicatorContainer.removeAllViews();
        this.viewPager.setVisibility(View.VISIBLE);
        this.rootView2.setVisibility(View.VISIBLE);
        ArrayList arrayList = new ArrayList();
        this.pageSize = 27;
        this.pageCount = 0;
        // A new adapter replaces the one created in setupContent. The pager receives it further
        // down, after its page list is set.
        ExpressionPagerAdapter emoticonPagerAdapter = new ExpressionPagerAdapter();
        this.pagerAdapter = emoticonPagerAdapter;
        int i10 = this.pageCount;
        for (int i11 = 0; i11 < i10; i11++) {
            ExpressionPagerAdapter emoticonPagerAdapter2 = this.pagerAdapter;
            // Reuses the page the adapter already holds at this index. Otherwise it inflates a
            // grid and attaches the shared item click dispatcher.
            GridView gridView = (GridView) emoticonPagerAdapter2.getItem(i11);
            if (gridView == null) {
                gridView = (GridView) View.inflate(getActivity(), R.layout.layout_emoticon_grid, (ViewGroup) null);
                gridView.setOnItemClickListener(this.itemClickListener);
            }
            gridView.setNumColumns(7);
            EmoticonGridAdapter emoticonGridAdapter = (EmoticonGridAdapter) gridView.getAdapter();
            if (emoticonGridAdapter != null) {
                // Each page gets pageSize plus one cells. With pageSize 27 that is 28 cells, or 4
                // rows of 7, and the last cell (index 27) gets its own resource just after the
                // loop.
                int[] iArr = new int[(this.pageSize + 1)];
                // Global index of this page's first emoticon. Page 2 starts at 2 × 27 = 54.
                int i12 = i11 * this.pageSize;
                for (int i13 = 0; i13 < iArr.length; i13++) {
                    if (i12 + i13 >= 0) {
                        RcsAppContext.instance.getInviteManager();
                        iArr[i13] = 2131232777;
                    } else {
                        iArr[i13] = 0;
                    }
                }
                RcsAppContext.instance.getInviteManager();
                iArr[this.pageSize] = 2131232710;
                // The grid adapter receives the new id array with loaded cleared, and 32 dp square
                // cell layout params for the activity's screen density.
                emoticonGridAdapter.loaded = false;
                emoticonGridAdapter.resourceIds = iArr;
                Context context = emoticonGridAdapter.context;
                emoticonGridAdapter.layoutParams = new AbsListView.LayoutParams(ScreenUtils.dpToPx(context, 32.0f), ScreenUtils.dpToPx(context, 32.0f));
            }
            gridView.setAdapter(emoticonGridAdapter);
            arrayList.add(gridView);
            // Indicators are added only when there is more than one page. Page 0's image gets a
            // different background from every later page, and the container is made visible.
            if (this.pageCount > 1) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.leftMargin = ScreenUtils.dpToPx(getActivity(), 6.0f);
                layoutParams.rightMargin = ScreenUtils.dpToPx(getActivity(), 6.0f);
                layoutParams.bottomMargin = ScreenUtils.dpToPx(getActivity(), 10.0f);
                ImageView imageView = new ImageView(getActivity());
                if (i11 == 0) {
                    imageView.setBackgroundResource(2131231298);
                } else {
                    imageView.setBackgroundResource(2131231297);
                }
                this.indicatorContainer.setVisibility(View.VISIBLE);
                this.indicatorContainer.addView(imageView, layoutParams);
            }
        }
        // Both branches give the built list to the adapter and the pager. Only a non-empty list
        // also moves to page 0 and resets currentPage.
        if (arrayList.size() > 0) {
            ExpressionPagerAdapter emoticonPagerAdapter3 = this.pagerAdapter;
            emoticonPagerAdapter3.pages = arrayList;
            this.viewPager.setAdapter(emoticonPagerAdapter3);
            this.viewPager.setCurrentItem(0);
            this.currentPage = 0;
        } else {
            ExpressionPagerAdapter emoticonPagerAdapter4 = this.pagerAdapter;
            emoticonPagerAdapter4.pages = arrayList;
            this.viewPager.setAdapter(emoticonPagerAdapter4);
        }
        this.pagerAdapter.notifyDataSetChanged();
    }

    // Replaces the tab strip with one selected tab showing the default tab icon. When z10 is false
    // it also rebuilds the grids; when true it only draws the tab.
    public final void showInstallView(boolean z10) {
        this.container.removeAllViews();
        View inflate = this.inflater.inflate(R.layout.layout_emoticon_tabwidget_item, this.container, false);
        ((ImageView) inflate.findViewById(R.id.emoticon_tab_icon)).setImageResource(R.drawable.emoticon_tab_default);
        this.container.addView(inflate);
        inflate.setSelected(true);
        if (!z10) {
            populateEmoticons();
        }
    }

    @Override
    public final void bindViews(LayoutInflater layoutInflater, ViewGroup viewGroup, View view, Bundle bundle) {
        // The inflater is kept for showInstallView. All four views must be bound here before
        // setupContent or a broadcast reaches populateEmoticons, which dereferences them.
        this.inflater = layoutInflater;
        this.viewPager = view.findViewById(R.id.emoticon_pager);
        this.rootView2 = view.findViewById(R.id.emoticon_panel_root);
        this.container = view.findViewById(R.id.emoticon_tab_container);
        this.indicatorContainer = view.findViewById(R.id.emoticon_indicator_container);
        this.hasNavBar = false;
    }

    @Override
    public final void configureFilter(IntentFilter intentFilter) {
        // onReceive acts on exactly these two actions.
        intentFilter.addAction("NOTIFY_EMOTICON_INSTALL_UI_COMPLETE");
        intentFilter.addAction("NOTIFY_EMOTICON_INSTALL_UI_CHANGE");
    }

    @Override
    public final void handleActivityResult(int i10, int i11, Intent intent) {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_comment_emoticon;
    }

    @Override
    public final void onDataReceived(Map map, int i10) {
    }

    @Override
    public final void onReceive(String str, int i10, Bundle bundle) {
        // "Install complete" always rebuilds. "Install change" rebuilds only when the bundle's
        // "reload" flag is true, and it reads the bundle without a null check.
        if ("NOTIFY_EMOTICON_INSTALL_UI_COMPLETE".equals(str)) {
            showInstallView(false);
        } else if ("NOTIFY_EMOTICON_INSTALL_UI_CHANGE".equals(str)) {
            bundle.getLong("KEY");
            if (bundle.getBoolean("reload")) {
                showInstallView(false);
            }
        }
    }

    @Override
    public final void setupContent() {
        // Passes true so only the tab is drawn here. The grids are built once at the end of this
        // method.
        showInstallView(true);
        this.pagerAdapter = new ExpressionPagerAdapter();
        // Keeps one page on each side of the current one alive in the pager.
        this.viewPager.setOffscreenPageLimit(1);
        this.viewPager.addOnPageChangeListener(this.pageChangeListener);
        this.viewPager.setAdapter(this.pagerAdapter);
        populateEmoticons();
    }

    @Override
    public final void setupNavBar(NavBarLayout navBarLayout) {
    }

    @Override
    public final boolean isBroadcastEnabled() {
        return true;
    }
}
