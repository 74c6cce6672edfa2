package story;

import android.content.Intent;
import android.view.View;

import app.core.RcsAppContext;
import app.socket.AnalyticsTracker;

import com.dalnetix.cinclient.entity.ContentInfo;
import com.normevex.jiochatapp.ui.activitys.ShowTandCActivity;

import java.util.ArrayList;

/**
 * UI button that opens the read-more page of the current story.
 */
public final class ReadMoreClickListener implements View.OnClickListener {
    public final long storyId;
    public final StoryVideoFragment fragment;

    public ReadMoreClickListener(StoryVideoFragment vf, long conID) {
        fragment = vf;
        storyId = conID;
    }

    /**
     * Logs the read-more event when the story's content is known, then always opens the read-more
     * page.
     */
    @Override
    public void onClick(View view) {
        ArrayList<ContentInfo> mChannelContentList = RcsAppContext.instance.getChannelManager().getChannelContents(RcsAppContext.instance.getContext().getContentResolver(), storyId);
        // The list is indexed by the fragment's story position, which must be within the list, or
        // get throws.
        if (fragment.channelInfo != null && mChannelContentList != null && mChannelContentList.get(fragment.getStoryPosition()) != null) {
            AnalyticsTracker.getInstance().trackReadMore(fragment.channelInfo.getName(), mChannelContentList.get(fragment.getStoryPosition()).getName());
        }
        // Set before starting the activity so the story page finishes when it is shown again
        // (StoryClickListener's read-more does the same).
        StoryVideoFragment.finishRequested = true;
        Intent intent = new Intent(fragment.getActivity(), ShowTandCActivity.class);
        intent.putExtra("readMoreUrl", fragment.pageInfo.getReadMoreUrl());
        fragment.startActivity(intent);
    }
}
