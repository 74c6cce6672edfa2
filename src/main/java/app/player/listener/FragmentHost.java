/*
 * Hosts a vertical pager of content fragments built from the ContentInfo and content_type in its
 * arguments. Content types 1 and 3 build one RmcVideoFragment from the first page and use the
 * single-page adapter mode. Any other type builds one fragment per page: VideoFragment or
 * WebFragment, or null for other page types. The pages list is shared with VideoPagerAdapter,
 * which reads it by position, so it must be filled before setAdapter is called.
 */
package app.player.listener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.photo.preview.PageChangeListener;
import app.session.CallbackDispatcher;

import com.dalnetix.cinclient.entity.ContentInfo;
import com.dalnetix.cinclient.entity.PageInfo;
import com.android.api.ui.viewpager.CustomVerticalViewPager;
import com.normevex.jiochatapp.R;

import java.io.Serializable;
import java.util.ArrayList;

public class FragmentHost extends Fragment {
    public static final int DEFAULT_PAGE = 0;

    public Bundle arguments;
    public CustomVerticalViewPager pager;
    /**
     * Replaced in onCreateView by the content_type argument, which reads as 0 when absent and then
     * takes the per-page branch.
     */
    public int contentType = 2;
    /**
     * Holds one entry per page index, including null entries for unsupported page types, so the
     * positions match content.getPages().
     */
    public final ArrayList pages = new ArrayList();
    public ContentInfo content;

    public FragmentHost() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.vertical_pager_main, container, false);
        this.arguments = getArguments();
        this.contentType = this.arguments.getInt("content_type");
        this.content = (ContentInfo) this.arguments.getSerializable("content_info");
        this.pager = v.findViewById(R.id.pager);
        if (this.contentType == 1) {
            // Writes the first page into the host's own arguments Bundle, which is then handed to
            // the child, so the child and host share that Bundle; an empty page list throws here.
            this.arguments.putSerializable("page_info", (Serializable) ((ContentInfo) this.arguments.getSerializable("content_info")).getPages().get(0));
            androidx.fragment.app.FragmentFactory factory = getParentFragmentManager().getFragmentFactory();
            getActivity().getClassLoader();
            Fragment videoFragment = factory.instantiate(getActivity().getClassLoader(), RmcVideoFragment.class.getName());
            videoFragment.setArguments(this.arguments);
            this.pages.add(videoFragment);
            // Mode 0 makes the adapter report a count of 1, showing only pages.get(0).
            this.pager.setAdapter(new VideoPagerAdapter(this, getChildFragmentManager(), 0));
        } else if (this.contentType == 3) {
            this.arguments.putSerializable("page_info", (Serializable) ((ContentInfo) this.arguments.getSerializable("content_info")).getPages().get(0));
            androidx.fragment.app.FragmentFactory factory = getParentFragmentManager().getFragmentFactory();
            getActivity().getClassLoader();
            Fragment webFragment = factory.instantiate(getActivity().getClassLoader(), RmcVideoFragment.class.getName());
            webFragment.setArguments(this.arguments);
            this.pages.add(webFragment);
            this.pager.setAdapter(new VideoPagerAdapter(this, getChildFragmentManager(), 0));
        } else {
            if (this.content != null && this.content.getPages() != null) {
                for (int i = 0; i < this.content.getPages().size(); i++) {
                    PageInfo page = (PageInfo) this.content.getPages().get(i);
                    Bundle bundle = FragmentHost.buildArgs(this.arguments, page, i);
                    Fragment contentFragment;
                    // Page type 1 gives VideoFragment and type 3 gives WebFragment; type 2 and any
                    // other type, e.g. 5, fall into the null branch.
                    if (page.getContentType() == 1L) {
                        androidx.fragment.app.FragmentFactory factory = getParentFragmentManager().getFragmentFactory();
                        getActivity().getClassLoader();
                        contentFragment = factory.instantiate(getActivity().getClassLoader(), VideoFragment.class.getName());
                        contentFragment.setArguments(bundle);
                    } else if (page.getContentType() == 2L || page.getContentType() != 3L) {
                        contentFragment = null;
                    } else {
                        androidx.fragment.app.FragmentFactory factory = getParentFragmentManager().getFragmentFactory();
                        getActivity().getClassLoader();
                        contentFragment = factory.instantiate(getActivity().getClassLoader(), WebFragment.class.getName());
                        contentFragment.setArguments(bundle);
                    }

                    // Null entries are still added so later pages keep their index; the adapter
                    // would hand back null for those positions.
                    pages.add(contentFragment);
                }
            }
            // Mode 1 makes the adapter's count follow pages.size().
            this.pager.setAdapter(new VideoPagerAdapter(this, getChildFragmentManager(), 1));
        }

        this.pager.setOnPageChangeListener(new PageChangeListener(this, 3));
        CallbackDispatcher pageCallback = new CallbackDispatcher(this, 27);
        // When the pager reports its top edge, the dispatcher created with mode 27 receives the
        // string "top".
        this.pager.setOnTopEdgeListener(() -> pageCallback.onResult("top"));
        return v;
    }

    /**
     * Copies vertical, content_type and the channel profile from the host arguments and adds the
     * page; the second vertical put replaces the copied value with the page index, e.g. source
     * vertical 7 at index 2 gives vertical 2.
     */
    private static Bundle buildArgs(Bundle source, PageInfo page, int i) {
        Bundle bundle = new Bundle();
        bundle.putInt("vertical", source.getInt("vertical"));
        bundle.putInt("content_type", source.getInt("content_type"));
        bundle.putSerializable("chnannel_profile", source.getSerializable("chnannel_profile"));
        bundle.putSerializable("page_info", page);
        bundle.putInt("vertical", i);
        return bundle;
    }
}
