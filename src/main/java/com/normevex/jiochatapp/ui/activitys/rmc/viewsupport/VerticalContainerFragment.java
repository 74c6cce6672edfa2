/*
 * Builds a vertical pager for one content item. For the start and end content types it shows only
 * the first page of the ContentInfo, in a LeadingMediaFragment through a LeadingPageAdapter. For
 * other types it makes one child fragment per page, chosen by that page's media type, and hands
 * the list to a ContentPageAdapter. Both adapters and the page-change and top-edge listeners are
 * built with this fragment, whose package-visible fields include fragments and pageIndex.
 */
package com.normevex.jiochatapp.ui.activitys.rmc.viewsupport;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnetix.cinclient.entity.ContentInfo;
import com.dalnetix.cinclient.entity.PageInfo;
import com.android.api.ui.viewpager.CustomVerticalViewPager;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.rmc.RMCMediaActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VerticalContainerFragment extends Fragment {
    /**
     * Values of the content_type argument that choose how the pager is filled.
     */
    public static final int TYPE_CONTENT_START = 1;
    public static final int TYPE_CONTENT = 2;
    public static final int TYPE_CONTENT_END = 3;
    /**
     * Values of a page's content type that choose the fragment class for that page.
     */
    public static final int MEDIA_VIDEO = 1;
    public static final int MEDIA_STREAM = 2;
    public static final int MEDIA_HTML = 3;
    RMCMediaActivity activity;
    int pageIndex = 0;
    /**
     * Filled in onCreateView in page order with one entry per page; a stream page adds a null
     * entry, so positions still line up with pages.
     */
    List<Fragment> fragments = new ArrayList<>();
    private CustomVerticalViewPager viewPager;
    private int contentType = TYPE_CONTENT;
    private ContentInfo contentInfo;
    private Bundle arguments;

    public VerticalContainerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rmc_media_content_viepager_fragment, container, false);
        arguments = getArguments();
        // A missing content_type reads as 0, which falls into the per-page branch.
        contentType = arguments.getInt("content_type");
        contentInfo = (ContentInfo) arguments.getSerializable("content_info");
        viewPager = view.findViewById(R.id.rdc_zoom_media_vertical_vp);
        if (contentType == TYPE_CONTENT_START) {
            // The first page is written into the fragment's own arguments bundle, which is then
            // passed whole to the leading fragment, so that fragment also gets the content_type
            // and channel profile it reads; an empty page list throws here.
            arguments.putSerializable("page_info", (Serializable) ((ContentInfo) arguments.getSerializable("content_info")).getPageInfo().get(0));
            Fragment fragment = Fragment.instantiate(getActivity(), LeadingMediaFragment.class.getName(), arguments);
            fragments.add(fragment);
            viewPager.setAdapter(new LeadingPageAdapter(this, getChildFragmentManager()));
        } else if (contentType == TYPE_CONTENT_END) {
            arguments.putSerializable("page_info", (Serializable) ((ContentInfo) arguments.getSerializable("content_info")).getPageInfo().get(0));
            Fragment fragment = Fragment.instantiate(getActivity(), LeadingMediaFragment.class.getName(), arguments);
            fragments.add(fragment);
            viewPager.setAdapter(new LeadingPageAdapter(this, getChildFragmentManager()));
        } else {
            // A null ContentInfo or page list leaves fragments empty, but the adapter is still
            // set.
            if (null != contentInfo && null != contentInfo.getPageInfo()) {
                for (int i = 0; i < contentInfo.getPageInfo().size(); i++) {
                    PageInfo pageinfo = (PageInfo) contentInfo.getPageInfo().get(i);
                    Bundle arg = arguments;
                    Fragment fragment = null;
                    // Each page gets its own bundle, so pages do not share a page_info entry.
                    Bundle pageArgs = new Bundle();
                    pageArgs.putInt("vertical", arg.getInt("vertical"));
                    pageArgs.putInt("content_type", arg.getInt("content_type"));
                    pageArgs.putSerializable("chnannel_profile", arg.getSerializable("chnannel_profile"));
                    pageArgs.putSerializable("page_info", pageinfo);
                    // The page index overwrites the vertical value copied above.
                    pageArgs.putInt("vertical", i);
                    if (pageinfo.getContentType() == MEDIA_VIDEO) {
                        fragment = Fragment.instantiate(getActivity(), VideoMediaFragment.class.getName(), pageArgs);
                    } else if (pageinfo.getContentType() == MEDIA_STREAM) {
                        // stream pages get no fragment
                    } else if (pageinfo.getContentType() == MEDIA_HTML) {
                        fragment = Fragment.instantiate(getActivity(), WebPageFragment.class.getName(), pageArgs);
                    }
                    fragments.add(fragment);
                }
            }
            // set adapter
            viewPager.setAdapter(new ContentPageAdapter(this, getChildFragmentManager()));
        }
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        viewPager.setOnTopEdgeListener(new TopEdgeListener(this));
        return view;
    }

    public void setSwipeable(boolean swipeable) {
        if (null != viewPager) {
            viewPager.setSwipeable(swipeable);
        }
    }

    public void destorySurfaceView() {
        if (fragments != null) {
            fragments.size();
        }
    }
}
