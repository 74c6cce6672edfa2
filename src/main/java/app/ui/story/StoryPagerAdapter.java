/*
 * One adapter class serves two pagers, chosen by type. With type 0 the source is a
 * PlayStoryActivity whose story is a single page: a StoryPagerFragment2 built from its content and
 * channel id. With any other type the source is a StoryPagerFragment2, and each PageInfo in its
 * contentInfo becomes a video page, a web page or an empty fragment. Every page's arguments carry
 * the channel id and the content info.
 */
package app.ui.story;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import story.WebStoryFragment;
import story.StoryPagerFragment2;
import story.VideoStoryFragment2;

import com.dalnetix.cinclient.entity.PageInfo;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayStoryActivity;

public final class StoryPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Cast to PlayStoryActivity for type 0 and to StoryPagerFragment2 for every other type. A
     * mismatched pair fails with ClassCastException on first use.
     */
    public final Object source;
    public final int type;

    public StoryPagerAdapter(Object obj, FragmentManager fragmentManager, int i10) {
        // Behavior 0 is BEHAVIOR_SET_USER_VISIBLE_HINT, so pages are told of visibility through
        // setUserVisibleHint.
        super(fragmentManager, 0);
        this.type = i10;
        this.source = obj;
    }

    @Override
    public final Fragment getItem(int i10) {
        int i11 = this.type;
        Object obj = this.source;
        switch (i11) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putSerializable("RMC_CONTENT_INFO", ((PlayStoryActivity) obj).content);
                bundle.putLong("CHANNEL_ID", ((PlayStoryActivity) obj).channelId);
                PlayStoryActivity playStoryActivity = (PlayStoryActivity) obj;
                FragmentFactory fragmentFactory = playStoryActivity.getSupportFragmentManager().getFragmentFactory();
                playStoryActivity.getClassLoader();
                // Each call builds a new fragment through the fragment factory and overwrites the
                // activity's currentFragment with it.
                playStoryActivity.currentFragment = fragmentFactory.instantiate(playStoryActivity.getClassLoader(), StoryPagerFragment2.class.getName());
                ((PlayStoryActivity) obj).currentFragment.setArguments(bundle);
                return ((PlayStoryActivity) obj).currentFragment;
            default:
                PageInfo pageInfo = (PageInfo) ((StoryPagerFragment2) obj).contentInfo.getPages().get(i10);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("RMC_PAGE_INFO", pageInfo);
                bundle2.putLong("CHANNEL_ID", ((StoryPagerFragment2) obj).channelId);
                bundle2.putSerializable("RMC_CONTENT_INFO", ((StoryPagerFragment2) obj).contentInfo);
                int contentType = (int) pageInfo.getContentType();
                Fragment fragment = null;
                // Content type 1 shows a video page and 3 a web page; any other type yields an empty
                // fragment.
                if (contentType != 1) {
                    if (contentType == 3) {
                        FragmentFactory fragmentFactory2 = ((StoryPagerFragment2) obj).getParentFragmentManager().getFragmentFactory();
                        ((StoryPagerFragment2) obj).getActivity().getClassLoader();
                        fragment = fragmentFactory2.instantiate(((StoryPagerFragment2) obj).getActivity().getClassLoader(), WebStoryFragment.class.getName());
                    }
                } else {
                    boolean z10 = false;
                    // The flag is true when another page follows this one. With 3 pages, position
                    // 1 gets true (2 < 3) and the last position 2 gets false.
                    if (i10 + 1 < ((StoryPagerFragment2) obj).contentInfo.getPages().size()) {
                        z10 = true;
                    }
                    bundle2.putBoolean("RMC_PAGE_ONLY_VIDEO", z10);
                    FragmentFactory fragmentFactory3 = ((StoryPagerFragment2) obj).getParentFragmentManager().getFragmentFactory();
                    ((StoryPagerFragment2) obj).getActivity().getClassLoader();
                    fragment = fragmentFactory3.instantiate(((StoryPagerFragment2) obj).getActivity().getClassLoader(), VideoStoryFragment2.class.getName());
                }
                if (fragment != null) {
                    fragment.setArguments(bundle2);
                }
                // A blank Fragment stands in for unknown content types, so the pager is never
                // handed null.
                return fragment != null ? fragment : new Fragment();
        }
    }

    @Override
    public final int getCount() {
        int i10 = this.type;
        Object obj = this.source;
        int i11 = 0;
        switch (i10) {
            case 0:
                // Type 0 has one page once content is set and none before that.
                if (((PlayStoryActivity) obj).content != null) {
                    i11 = 1;
                }
                return i11;
            default:
                StoryPagerFragment2 storyPagerFragment2 = (StoryPagerFragment2) obj;
                // A missing contentInfo or page list counts as zero pages, so getItem is not asked
                // for positions that could not be resolved.
                if (storyPagerFragment2.contentInfo == null || storyPagerFragment2.contentInfo.getPages() == null) {
                    return 0;
                }
                return storyPagerFragment2.contentInfo.getPages().size();
        }
    }
}
