package story;

import android.content.Intent;
import android.view.View;

import app.socket.AnalyticsTracker;

import com.dalnetix.cinclient.entity.ContentInfo;
import com.normevex.jiochatapp.ui.activitys.ShowTandCActivity;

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
        // The story's own content info, passed in the arguments, names the story, so a freshly
        // read list that changed since the pages were built is not indexed.
        ContentInfo storyContent = (ContentInfo) fragment.getArguments().getSerializable("RMC_CONTENT_INFO");
        if (fragment.channelInfo != null && storyContent != null) {
            AnalyticsTracker.getInstance().trackReadMore(fragment.channelInfo.getName(), storyContent.getName());
        }
        // Set before starting the activity so the story page finishes when it is shown again
        // (StoryClickListener's read-more does the same).
        StoryVideoFragment.finishRequested = true;
        Intent intent = new Intent(fragment.getActivity(), ShowTandCActivity.class);
        intent.putExtra("readMoreUrl", fragment.pageInfo.getReadMoreUrl());
        fragment.startActivity(intent);
    }
}
