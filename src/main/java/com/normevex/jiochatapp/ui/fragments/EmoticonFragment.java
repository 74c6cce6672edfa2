/*
 * Emoji picker fragment. A strip of tab views (index 0 is "recent", then one tab per emoji
 * category) sits above a ViewPager that holds one GridView page per tab in the same order, so tab
 * index i always matches page i. setupContent calls refreshTabs and then builds the grids.
 * selectedTab and currentImages carry the chosen tab and its list across rebuilds. Broadcasts
 * either rebuild everything, swap the recent list, or redraw the existing grids. showPopup lists
 * EmojiNode labels in a PopupWindow above an anchor view, and insertEmoticon writes a label into
 * the chat input.
 */
package com.normevex.jiochatapp.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.c_2;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.chat.ChatActionHandler;
import app.chat.input.ChatInputFragment;
import app.core.RcsAppContext;
import phonetype.ScreenUtils;
import app.emoji.EmojiNode;
import util.StringUtils;
import app.listener.TaggedLongClickListener;
import app.photo.preview.PageChangeListener;
import popup.PopupHolder;
import app.callsignal.ConfirmDeleteListener;
import app.config2.RecordKey;
import app.contacts.BaseFragment;
import app.contacts.EmoticonTabClickListener;

import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.ui.activitys.ItemClickDispatcher;
import com.normevex.jiochatapp.ui.adapters.emoticon.EmoticonGridAdapter;
import com.normevex.jiochatapp.ui.adapters.ExpressionPagerAdapter;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.session.EmojiUtils;
import com.normevex.jiochatapp.R;

@SuppressLint("ValidFragment")
public class EmoticonFragment extends BaseFragment {
    /**
     * The chosen tab. It survives refreshTabs and setupContent, which restore the selection by
     * matching names. It stays null until the first emoji category is seen.
     */
    public EmoticonTag selectedTab;
    /**
     * The list of the selected tab: recentImages for the recent tab, otherwise the emoji manager's
     * list for that category name.
     */
    public List currentImages;
    public ArrayList recentImages;
    public LayoutInflater inflater;
    public ViewGroup tagsContainer;
    public ViewPager viewPager;
    public ExpressionPagerAdapter pagerAdapter;
    /**
     * Adapter of the recent page, saved by setupContent so the recent-update broadcast can swap
     * its items without rebuilding the pages.
     */
    public EmoticonGridAdapter recentAdapter;
    public ChatActionHandler inputHost;
    /**
     * Replaced by every showPopup call, so it always refers to the most recent popup.
     */
    public PopupHolder popupHolder;
    public View toggleButton;
    public PageChangeListener pageChangeListener;
    public EmoticonTabClickListener tagClickListener;
    public TaggedLongClickListener itemLongClickListener;
    public ItemClickDispatcher itemClickListener;

    /**
     * Creates the shared listeners once, each bound to this fragment. Every tab view, grid and the
     * pager reuse these same instances; only the toggle button gets its own listener in bindViews.
     */
    public EmoticonFragment() {
        pageChangeListener = new PageChangeListener(this, 5);
        tagClickListener = new EmoticonTabClickListener(this, 1);
        itemLongClickListener = new TaggedLongClickListener(this, 1);
        itemClickListener = new ItemClickDispatcher(this, 16);
    }

    public EmoticonFragment(int ignored) {}

    @Override public final void onReceive(String action, int proId, Bundle data) {
        // inflater is set in bindViews and cleared in onDestroy, so broadcasts that arrive before
        // binding or after destruction never touch the views.
        if (inflater == null)
            return;
        if ("NOTIFY_EMOTICON_INSTALL_UI_COMPLETE".equals(action)) {
            // A full rebuild of tabs and pages, which picks up categories that were added since
            // the last build.
            setupContent();
        } else if ("NOTIFY_EMOJI_RECENT_UPDATE".equals(action)) {
            // Reloads the recent list and pushes it into the existing recent adapter in place; the
            // other pages are left alone.
            ArrayList images = recentImages = RcsAppContext.instance.getStatusManager().loadRecentEmoticons();
            EmoticonGridAdapter adapter = recentAdapter;
            adapter.items = images;
            adapter.notifyDataSetChanged();
            // selectedTab is still null when refreshTabs found no emoji category.
            if (selectedTab != null && selectedTab.name.equals("recent")) {
                // Keeps currentImages pointing at the freshly loaded list rather than the old one
                // while the recent tab is shown.
                currentImages = recentImages;
            }
        } else if ("NOTIFY_EMOJI_DEFAULT_UPDATE".equals(action)) {
            // Only asks each grid to redraw; the lists themselves are not replaced. Every page is
            // a GridView whose adapter is a BaseAdapter.
            for (int i = 0; i < pagerAdapter.pages.size(); i++) {
                ((BaseAdapter) ((GridView) pagerAdapter.getItem(i)).getAdapter()).notifyDataSetChanged();
            }
        }
    }

    @Override public final int getLayoutId() { return R.layout.fragment_emoticon_emoji; }

    @Override public final boolean isBroadcastEnabled() { return true; }

    /**
     * Must name every action onReceive compares against, or that branch never runs.
     */
    @Override public final void configureFilter(IntentFilter filter) { StringUtils.addActions(filter, "NOTIFY_EMOTICON_INSTALL_UI_COMPLETE", "NOTIFY_EMOJI_RECENT_UPDATE", "NOTIFY_EMOJI_DEFAULT_UPDATE"); }

    /**
     * Rebuilds the tab strip. Index 0 is always the recent tab, followed by one tab per key of
     * emojiByName in the key set's iteration order. With keys [a, b] and no prior selection, the
     * strip is [recent, a, b] and "a" becomes selected.
     */
    public final void refreshTabs(boolean isNeedNew) {
        // Old tabs are dropped first so child indexes line up again with the pages setupContent
        // builds from them.
        tagsContainer.removeAllViews();
        View recentTag = inflater.inflate(R.layout.layout_emoticon_tabwidget_item_emoji, tagsContainer, false);
        ((ImageView) recentTag.findViewById(R.id.emoticon_tab_icon)).setImageResource(2131231288);
        recentTag.setTag(new EmoticonTag("recent", EmoticonType.recent));
        recentTag.setOnClickListener(tagClickListener);
        tagsContainer.addView(recentTag);
        LayoutInflater inflater = this.inflater;
        // Holds the fragment's lock while reading the emoji manager's maps; this only excludes
        // other code that locks on this same fragment.
        synchronized (this) {
            EmojiUtils emojiManager = RcsAppContext.instance.getEmojiManager();
            if (emojiManager != null && emojiManager.emojiByName != null) {
                Set keys = emojiManager.emojiByName.keySet();
                if (keys != null && keys.size() > 0) {
                    for (String key : (Set<String>) keys) {
                        // Each category key needs an entry in emojiCache. A missing one unboxes
                        // null and throws.
                        int drawableId = (Integer) emojiManager.emojiCache.get(key);
                        View tagView = inflater.inflate(R.layout.layout_emoticon_tabwidget_item_emoji, tagsContainer, false);
                        tagView.findViewById(R.id.emoticon_tab_icon)
                                .setBackgroundResource(drawableId);
                        EmoticonTag tag = new EmoticonTag(key, EmoticonType.emoji);
                        // Only the first category fills an empty selection; later keys never
                        // override it.
                        if (selectedTab == null) {
                            selectedTab = tag;
                        }
                        tagView.setTag(tag);
                        tagView.setOnClickListener(tagClickListener);
                        tagsContainer.addView(tagView);
                    }
                }
            }
        }
        // Nothing in this class assigns a recent selectedTab; a recent selection only arrives
        // through the public field.
        if (selectedTab != null && selectedTab.type == EmoticonType.recent) {
            recentTag.setSelected(true);
        } else {
            // Mark the tab of the current selection; without one, the first emoji tab is taken
            for (int i = 1; i < tagsContainer.getChildCount(); i++) {
                View tagView = tagsContainer.getChildAt(i);
                if (tagView == null) {
                    continue;
                }
                EmoticonTag tag = (EmoticonTag) tagView.getTag();
                if (selectedTab == null && i == 1) {
                    tagView.setSelected(true);
                    selectedTab = tag;
                } else if (tag != null && tag.name.equals(selectedTab.name)) {
                    tagView.setSelected(true);
                }
            }
        }
    }

    /**
     * Must run before setupContent or refreshTabs, because both read inflater and tagsContainer.
     */
    @Override public final void bindViews(LayoutInflater inflater, ViewGroup container, View view, Bundle savedInstanceState) {
        this.inflater = inflater;
        tagsContainer = view.findViewById(R.id.emoticon_tab_container);
        viewPager = view.findViewById(R.id.emoticon_pager);
        viewPager.setOnPageChangeListener(pageChangeListener);
        toggleButton = view.findViewById(R.id.toggle_button);
        toggleButton.setOnClickListener(new EmoticonTabClickListener(this, 0));
        hasNavBar = false;
    }

    /**
     * Does nothing when the status manager is missing. Otherwise it builds a fresh pager adapter
     * each time, with one grid per tab view.
     */
    @Override public final void setupContent() {
        if (RcsAppContext.instance.getStatusManager() != null) {
            refreshTabs(true);
            ArrayList images = new ArrayList();
            pagerAdapter = new ExpressionPagerAdapter();
            // One grid page per tab
            for (int i = 0; i < tagsContainer.getChildCount(); i++) {
                GridView grid = (GridView) pagerAdapter.getItem(i);
                if (grid == null) {
                    // A grid the new adapter doesn't already have is inflated from its layout.
                    grid = (GridView) View.inflate(getActivity(), R.layout.layout_emoticon_grid, null);
                }
                // Eight emoji per row on every page.
                grid.setNumColumns(8);
                grid.setOnItemClickListener(itemClickListener);
                grid.setOnItemLongClickListener(itemLongClickListener);
                EmoticonTag tag = (EmoticonTag) tagsContainer.getChildAt(i).getTag();
                EmoticonGridAdapter adapter = (EmoticonGridAdapter) grid.getAdapter();
                if (adapter == null) {
                    FragmentActivity ctx = getActivity();
                    adapter = new EmoticonGridAdapter();
                    adapter.items = null;
                    adapter.inflater = LayoutInflater.from(ctx);
                    int itemWidth = ScreenUtils.dipToPx(ctx, 32.0F);
                    int itemHeight = ScreenUtils.dipToPx(ctx, 32.0F);
                    new AbsListView.LayoutParams(itemWidth, itemHeight);
                }
                // The recent page loads the recent list, becomes recentAdapter for later
                // broadcasts, and records a BuriedPointDAO entry with fixed ids each time it is
                // built.
                if (tag != null && tag.type == EmoticonType.recent) {
                    adapter.items = recentImages = RcsAppContext.instance.getStatusManager().loadRecentEmoticons();
                    adapter.notifyDataSetChanged();
                    recentAdapter = adapter;
                    BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 300L, 101L, 1002L, 3001011002L, 0, 1L);
                } else {
                    // Category pages get the emoji manager's list for the tab's name.
                    adapter.items = RcsAppContext.instance.getEmojiManager().getEmoji(tag.name);
                    adapter.notifyDataSetChanged();
                }
                grid.setAdapter(adapter);
                // Pages are appended in tab order; this keeps page i matching tab i, which the
                // selection lookup below depends on.
                images.add(grid);
            }
            if (images.size() > 0) {
                pagerAdapter.pages = images;
                viewPager.setAdapter(pagerAdapter);
            } else {
                pagerAdapter.pages = images;
                viewPager.setAdapter(pagerAdapter);
            }
            pagerAdapter.notifyDataSetChanged();
            // Jumps the pager to the tab whose name matches the selection and highlights it.
            // currentImages is set to the selected tab's list.
            if (selectedTab != null) {
                for (int i = 0; i < tagsContainer.getChildCount(); i++) {
                    View tagView = tagsContainer.getChildAt(i);
                    EmoticonTag tag = (EmoticonTag) tagView.getTag();
                    if (selectedTab.name.equals(tag.name)) {
                        viewPager.setCurrentItem(i);
                        tagView.setSelected(true);
                    }
                }
                // For example, with a selection named "b" at tab 2, the pager moves to page 2 and
                // currentImages becomes getEmoji("b").
                currentImages = selectedTab.type == EmoticonType.recent ? recentImages : RcsAppContext.instance.getEmojiManager().getEmoji(selectedTab.name);
            }
        }
    }

    @Override public final void setupNavBar(NavBarLayout navBar) {}

    @Override public final void onDataReceived(Map params, int status) {}

    @Override public final void handleActivityResult(int requestCode, int resultCode, Intent data) {}

    /**
     * Detaches the pager first, then empties the page list and tab views. Clearing inflater makes
     * later broadcasts return early in onReceive.
     */
    @Override public final void onDestroy() {
        super.onDestroy();
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager.setOnPageChangeListener(null);
            viewPager = null;
        }
        if (pagerAdapter != null) {
            pagerAdapter.pages.clear();
            pagerAdapter.notifyDataSetChanged();
            pagerAdapter = null;
        }
        if (tagsContainer != null) {
            tagsContainer.removeAllViews();
            tagsContainer = null;
        }
        if (inflater != null) {
            inflater = null;
        }
    }

    /**
     * Builds a new PopupHolder on every call and stores it in self.popupHolder. Each EmojiNode
     * becomes a row showing its label, with the icon hidden and a click listener that carries the
     * holder and that item.
     */
    public static void showPopup(EmoticonFragment self, ArrayList items, View startView) {
        Context ctx = self.getActivity();
        ConfirmDeleteListener selectListener = new ConfirmDeleteListener(self, items, 15);
        PopupHolder popupHolder = new PopupHolder();
        popupHolder.context = ctx;
        PopupWindow popupWindow = new PopupWindow(ctx);
        popupHolder.popupWindow = popupWindow;
        popupHolder.windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        popupHolder.popupWidth = 0;
        popupHolder.popupOffset = ChatTextFormatter.dpToPx(57);
        // The ConfirmDeleteListener built above is handed to the holder as its dismiss listener.
        popupHolder.dismissListener = selectListener;
        popupHolder.inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = (ViewGroup) popupHolder.inflater.inflate(R.layout.popup_emojiset, null);
        popupHolder.contentView = contentView;
        popupHolder.itemContainer = (ViewGroup) contentView.findViewById(R.id.item_container);
        contentView = (View) popupHolder.contentView;
        popupHolder.contentView = contentView;
        popupWindow.setContentView(contentView);
        self.popupHolder = popupHolder;
        popupHolder.items = items;
        List itemsList = items;
        // For null or empty items, popupWidth stays 0 and no rows are added.
        if (itemsList != null && itemsList.size() != 0) {
            // The width is items × ITEM_HEIGHT; for example, 4 items give 4 × ITEM_HEIGHT pixels.
            popupHolder.popupWidth = popupHolder.items.size() * PopupHolder.ITEM_HEIGHT;
            for (int i = 0; i < popupHolder.items.size(); i++) {
                EmojiNode item = (EmojiNode) popupHolder.items.get(i);
                View itemView = popupHolder.inflater.inflate(R.layout.popup_emoji_item, null);
                itemView.setOnClickListener(new c_2(8, popupHolder, item));
                ImageView iconView = itemView.findViewById(R.id.icon_view);
                TextView labelView = itemView.findViewById(R.id.emoticon_fragment_label_view);
                iconView.setVisibility(View.GONE);
                labelView.setText(item.label);
                popupHolder.itemContainer.addView(itemView);
            }
        }
        PopupHolder holder = self.popupHolder;
        // Guards the showing code below, which needs a content view.
        if ((View) holder.contentView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        PopupWindow window = (PopupWindow) holder.popupWindow;
        window.setBackgroundDrawable(null);
        // -2 is WRAP_CONTENT, so the window sizes itself to its rows.
        window.setWidth(-2);
        window.setHeight(-2);
        window.setTouchable(false);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView((View) holder.contentView);
        window.setTouchable(true);
        window.setFocusable(true);
        // The settings that end up in effect are touchable, focusable and outside-touchable, with
        // a transparent ColorDrawable as background.
        window.setOutsideTouchable(true);
        // Show above the anchor, centered on it and kept inside the screen margins
        int[] location = new int[2];
        startView.getLocationOnScreen(location);
        // Places the top of the popup popupOffset (57 dp) plus VERTICAL_GAP above the anchor's top
        // edge.
        int y = location[1] - holder.popupOffset - PopupHolder.VERTICAL_GAP;
        Display display = ((WindowManager) ((Context) holder.context).getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;
        int centerX = startView.getWidth() / 2 + location[0];
        int popupWidth = holder.popupWidth;
        // Example: an anchor at x=100 that is 40 wide gives centerX=120; a 300-wide popup yields
        // x=-30, which is clamped up to SCREEN_MARGIN. On a 1080-wide screen, x is likewise capped
        // at 1080-300-SCREEN_MARGIN.
        int x = centerX - popupWidth / 2;
        int margin = PopupHolder.SCREEN_MARGIN;
        if (x <= margin) {
            x = margin;
        } else {
            int maxX = screenWidth - popupWidth - margin;
            if (x >= maxX) {
                x = maxX;
            }
        }
        // Gravity 0 places the window with x and y taken from the top-left corner.
        window.showAtLocation(startView, 0, x, y);
    }

    /**
     * Inserts the emoji's label at the cursor as plain text and records it in pendingArgs
     * under that label. It does nothing without an input host or with an empty label.
     */
    public static void insertEmoticon(EmoticonFragment self, EmojiNode item) {
        ChatActionHandler host = self.inputHost;
        if (host != null) {
            String name = item.label;
            if (!TextUtils.isEmpty(name)) {
                ChatInputFragment input = host.screen.inputBar;
                RecordKey record = new RecordKey();
                record.title = name;
                input.pendingArgs.put(name, record);
                SpannableStringBuilder spannable = new SpannableStringBuilder(name);
                // The label passes through the emoji manager's toPlainText before insertion. It
                // goes in at the selection end, so a selected range is kept and the text lands
                // after it.
                String plainText = RcsAppContext.instance.getEmojiManager().toPlainText(spannable);
                input.editor.getText().insert(input.editor.getSelectionEnd(), plainText);
            }
        }
    }

    /**
     * refreshTabs only creates recent and emoji tags; the selection logic tests only for recent.
     */
    public enum EmoticonType { recent, def, emoji }
}
