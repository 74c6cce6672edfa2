/*
 * Shows a paged grid of smileys for typing a comment and reports taps to an EmoticonListener.
 * createView stores the views, init builds the single tab and then the pages, and
 * refreshEmoticonPanel rebuilds everything whenever an install broadcast arrives. Each page is a 7
 * by 4 GridView holding 27 smiley cells and a delete cell in the last slot. A row of dots shows
 * the current page. PageChangeListener and ItemClickListener share mEmoticonCurrentIndex and
 * mPageMaxSize with the fragment, and use them to move the selected dot and to turn a cell
 * position into a smiley index.
 */
package com.normevex.jiochatapp.ui.fragments.social;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.api.utils.FinLog;
import com.android.api.utils.android.DipPixUtil;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.ui.adapters.emoticon.EmoticonAdater;
import com.normevex.jiochatapp.ui.adapters.emoticon.EmoticonPanelAdapter;
import com.normevex.jiochatapp.ui.fragments.BaseFragment;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * the fragment of emoticon
 */
@SuppressLint("ValidFragment")
public class CommentEmoticonFragment extends BaseFragment {

	   /**
	    * Seven columns by four rows gives 28 cells per page. getPageMaxSize keeps 27 of them for
	    * smileys and leaves the last one for the delete key.
	    */
	   private static final int ORDINARY_EMOTICON_GRID_COLUMS =7;// 格子列数
	   private static final int ORDINARY_EMOTICON_GRID_LINE = 4;// 格子行数
	  
	    private ViewPager mViewPager;
	    ViewGroup mNavigatorView;
	    private View mNavigatorPanel;
	    private ViewGroup mTabView;
	    private LayoutInflater mInflater;
	    /**
	     * Index of the page shown in the ViewPager. PageChangeListener keeps it current, and
	     * ItemClickListener multiplies it by mPageMaxSize to find which smiley was tapped.
	     */
	    int mEmoticonCurrentIndex = 0;
	   
	    private EmoticonPanelAdapter mPanelAdapter;
	    private int mPageCount = 0;
	   
	    /**
	     * Set in refreshEmoticonPanel before any grid is filled. getGridData and the click
	     * listener both depend on it, and it must stay above zero because it is used as a divisor.
	     */
	    int mPageMaxSize = 0;
	   
		private OnPageChangeListener mOnPageChangeListener = new PageChangeListener(this);
		private AdapterView.OnItemClickListener mOnItemClickListener = new ItemClickListener(this);
		EmoticonListener mEmoticonListener;
		
		public CommentEmoticonFragment() {
			
		}
		/**
		 * A fragment that the system recreates goes through the no-argument constructor, so the
		 * listener passed here is then absent and must be set again with setEmoticonListener.
		 */
		@SuppressLint("ValidFragment")
		public CommentEmoticonFragment(EmoticonListener l){
			mEmoticonListener = l;
		}
		
		public void setEmoticonListener(EmoticonListener l) {
			this.mEmoticonListener = l;
		}
		
		@Override
		protected void setBroadcaseFilter(IntentFilter intentFilter) {
			intentFilter.addAction("NOTIFY_EMOTICON_INSTALL_UI_COMPLETE");
			intentFilter.addAction("NOTIFY_EMOTICON_INSTALL_UI_CHANGE");
		}
		
		@Override
		protected boolean registerReceiver() {
			return true;
		}
	    
		@Override
		public void onReceive(String action, int resultCode, Bundle bundle) {
			// An install-complete broadcast always rebuilds the panel. An install-change broadcast
			// rebuilds it only when its "reload" flag is true and is otherwise ignored.
			if ("NOTIFY_EMOTICON_INSTALL_UI_COMPLETE".equals(action)) {
				FinLog.i(this,"onReceive-> action=NOTIFY_EMOTICON_INSTALL_UI_COMPLETE");
				refreshTab(0L, false);
				return ;
			}
			if ("NOTIFY_EMOTICON_INSTALL_UI_CHANGE".equals(action)) {
				long enoticonid = bundle.getLong("KEY");
				boolean isReload = bundle.getBoolean("reload");
				if ( isReload ) {
					refreshTab(enoticonid, false);
					return;
				}
			}  
		}
		
		@Override
		public int getLayoutId() {
			return  R.layout.fragment_comment_emoticon;
		}

		@Override
		public void initTitle(NavBarLayout navBar) {

		}

		@Override
		public void createView(LayoutInflater inflater, ViewGroup container, View rootView, Bundle bun) {
			mInflater = inflater;
			mViewPager = rootView.findViewById(R.id.panel_emoticon_content_viewpager);
			mNavigatorPanel = rootView.findViewById(R.id.panel_emoticon_navigator_panel);
			mTabView = rootView.findViewById(R.id.panel_emoticon_tab);
			mNavigatorView = rootView.findViewById(R.id.panel_emoticon_navigator);
			hasNavBar = false;
		}
		
		@Override
		public void init(Bundle arg0) {
			// The tab is built with isInit true because mPanelAdapter does not exist yet. The
			// panel is filled once, at the end of this method, after the pager has its listener
			// and adapter. createView must already have run so that mInflater and the views are
			// set.
			refreshTab(0L, true);
			mPanelAdapter = new EmoticonPanelAdapter();
			mViewPager.setPageMargin(1);
			mViewPager.addOnPageChangeListener(mOnPageChangeListener);
			mViewPager.setAdapter(mPanelAdapter);
			refreshEmoticonPanel();
		}
		
		
         /**
          * Clears the tab strip and adds one selected tab with the emotion image. The panel is
          * rebuilt as well unless this call comes from init.
          */
         public void refreshTab(long oldenoticonid, boolean isInit) {    	
     		mTabView.removeAllViews();
     		
    			View tabItem = mInflater.inflate(R.layout.item_comment_emoticon_tab, mTabView, false);
    			((ImageView) tabItem.findViewById(R.id.panel_emoticon_tab_item_img)).setImageResource(R.drawable.emotion);
    			mTabView.addView(tabItem);
    			tabItem.setSelected(true);
     			
     			if (!isInit) {
     				refreshEmoticonPanel();
     			}
     	}
         
        private void refreshEmoticonPanel() {
     		// Old dots are removed first so that repeated refreshes do not pile up indicators.
     		mNavigatorView.removeAllViews();

     		int count =  getEmoticonCount() , viewpagerCount = 0;
     		
     		{
     			mViewPager.setVisibility(View.VISIBLE);
     			mNavigatorPanel.setVisibility(View.VISIBLE);

     			List<View> viewlist = new ArrayList<View>();
     			mPageMaxSize = getPageMaxSize();
     			// Rounds the page count up. For example, 60 smileys at 27 per page give (60 + 26)
     			// / 27 = 3 pages, and a count of 0 gives 0 pages.
     			mPageCount = (count + mPageMaxSize - 1) / mPageMaxSize;
     			// A fresh adapter is built on every refresh, so grids and dots are recreated from
     			// scratch each time.
     			mPanelAdapter = new EmoticonPanelAdapter();
     			for (int i = 0; i < mPageCount; i++) {
     				GridView grid = (GridView) mPanelAdapter.getItem(i);
     				// When the adapter has no grid for this page, a new one is inflated and wired
     				// to the shared click listener.
     				if (grid == null) {
     					grid = (GridView) View.inflate(getActivity(), R.layout.panel_emoticon_gridview, null);
     					grid.setOnItemClickListener(mOnItemClickListener);
     				}
     				grid.setNumColumns(getGridColums());
     				// A newly inflated grid has no adapter yet, so it gets one with the page's data.
     				EmoticonAdater adapter = (EmoticonAdater)grid.getAdapter();
     				if (adapter != null) {
     					adapter.setData(getGridData(i));
     				} else {
     					adapter = new EmoticonAdater(getActivity(), getGridData(i));
     				}
     				grid.setAdapter(adapter);
     				viewlist.add(grid);
     				ImageView imgView = null;
     				// Dots appear only when there are at least two pages. The first dot gets the
     				// selected image and the rest get the plain one, matching the reset to page 0
     				// below.
     				if (mPageCount > 1) {
     					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
     					param.leftMargin = DipPixUtil.dip2px(getActivity(), 6);
     					param.rightMargin = DipPixUtil.dip2px(getActivity(), 6);
     					param.bottomMargin = DipPixUtil.dip2px(getActivity(), 10);
     					imgView = new ImageView(getActivity());
     					if (i == 0) {
     						imgView.setBackgroundResource(R.drawable.slide_point_black_02);
     					} else {
     						imgView.setBackgroundResource(R.drawable.slide_point_black_01);
     					}
     					mNavigatorView.setVisibility(View.VISIBLE);
     					mNavigatorView.addView(imgView,param);
     				}
     			}
     			viewpagerCount = viewlist.size();
     			// The current index goes back to 0 only when pages exist. With no pages, the
     			// adapter is still set with the empty list so that the pager shows nothing.
     			if (viewpagerCount > 0) {
     				mPanelAdapter.setData(viewlist);
     				mViewPager.setAdapter(mPanelAdapter);
     				mViewPager.setCurrentItem(0);
     				mEmoticonCurrentIndex = 0;
     			} else {
     				mPanelAdapter.setData(viewlist);
     				mViewPager.setAdapter(mPanelAdapter);
     			}
     			mPanelAdapter.notifyDataSetChanged();
     		}	
     	}
      
        /**
         * Builds the resource ids for one page, with mPageMaxSize smiley slots plus the delete
         * slot. For page 1 at 27 per page, slots cover smiley indexes 27 to 53, and any index at
         * or past the smiley count gets the invalid image.
         */
        private int[] getGridData(int page) {//当前的grid数据
      	int startnum = page *  mPageMaxSize;
      	int data[] = new int[mPageMaxSize + 1];
      	for (int i = 0; i < data.length; i++) {
      		int index = startnum +i;
      		 if (index >= getSmileyCount()) {
      			data[i] = RcsAppContext.instance.getInviteManager().getSmileyInvalidResId();
      		} else {
      			data[i] = getSmileyResId(index);
      		}
      	}
      	// The extra last slot is always overwritten with the delete image, whatever smiley index
      	// it would have held.
      	data[data.length -1] = RcsAppContext.instance.getInviteManager().getSmileyDelResId();
      	return data;
      }
 
      private int getEmoticonCount() { //表情数量
      	return 0;
      }
      private int getGridColums() {//格子数
      	return ORDINARY_EMOTICON_GRID_COLUMS;
      }
      /**
       * 7 * 4 - 1 = 27 smileys per page, one less than the cell count so that the delete key fits.
       */
      private int getPageMaxSize() {
      	return  ORDINARY_EMOTICON_GRID_COLUMS * ORDINARY_EMOTICON_GRID_LINE -1;
      }
      private int getSmileyResId(int index) {
      	return 0;
      }
      private int getSmileyCount() {
      	return 0;
      }
      
      final String getSmileyCode(int index) {
    	return "";
      }

      public interface EmoticonListener {
    	/**
    	 * emoticon delete click
    	 */
    	public void onDeleteClick();

    	
    	public void onSmileyEmoticonClick(int position, String smileyCode);

      }

    /** A page change moves the selected dot to the new page. */
    static final class PageChangeListener implements OnPageChangeListener {
        private final CommentEmoticonFragment fragment;

        PageChangeListener(CommentEmoticonFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            ViewGroup dots = fragment.mNavigatorView;
            // Both checks guard against missing dots. With a single page no dots are added, so the
            // indexes would be out of range.
            if (dots.getChildCount() > fragment.mEmoticonCurrentIndex) {
                dots.getChildAt(fragment.mEmoticonCurrentIndex).setBackgroundResource(R.drawable.slide_point_black_01);
            }
            if (dots.getChildCount() > position) {
                dots.getChildAt(position).setBackgroundResource(R.drawable.slide_point_black_02);
            }
            fragment.mEmoticonCurrentIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /** The last cell of a page is the delete key; the others hand their smiley to the listener. */
    static final class ItemClickListener implements AdapterView.OnItemClickListener {
        private final CommentEmoticonFragment fragment;

        ItemClickListener(CommentEmoticonFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (fragment.mEmoticonListener == null) {
                return;
            }
            // Cell 27, the last of the 28, is the delete key on every page.
            if (position == fragment.mPageMaxSize) {
                fragment.mEmoticonListener.onDeleteClick();
                return;
            }
            // Converts a page-local cell to a global smiley index. For example, page 2, cell 5
            // gives 2 * 27 + 5 = 59. Cells past the last smiley are padding and are ignored.
            int index = fragment.mEmoticonCurrentIndex * fragment.mPageMaxSize + position;
            if (index < fragment.getSmileyCount()) {
                fragment.mEmoticonListener.onSmileyEmoticonClick(index, fragment.getSmileyCode(index));
            }
        }
    }
}
