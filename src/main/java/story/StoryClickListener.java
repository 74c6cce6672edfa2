/*
 * Handles three kinds of click on a StoryWebFragment's controls, with the kind fixed when the
 * listener is built: reloading the page, opening the share picker, or opening the read-more page.
 * Each branch reads the owner's fields and arguments directly, and two of them set static flags
 * that other story classes read.
 */
package story;

import android.content.Intent;
import android.view.View;

import app.socket.AnalyticsTracker;

import com.dalnetix.cinclient.entity.ContentInfo;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ShowTandCActivity;
import com.normevex.jiochatapp.ui.activitys.rmc.RmcShareChannelPikerActivity;

public final class StoryClickListener implements View.OnClickListener {
    public final int kind;
    public final StoryWebFragment owner;

    public StoryClickListener(StoryWebFragment storyWebFragment, int kind) {
        this.kind = kind;
        this.owner = storyWebFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Reload the page
                StoryWebFragment.setCoverVisible(this.owner, false);
                this.owner.showCover();
                this.owner.webView.loadUrl(this.owner.url);
                return;
            case 1:
                // This static flag is shared with StoryFragment and is set before the picker
                // opens. The picker is started for a result with request code 19, which requires
                // the owner's context to be a BaseActivity.
                StoryFragment.sharePickerOpen = true;
                Intent intent = new Intent(this.owner.getActivity(), RmcShareChannelPikerActivity.class);
                intent.putExtra("RMC_CONTENT_INFO", this.owner.getArguments().getSerializable("RMC_CONTENT_INFO"));
                intent.putExtra("RMC_CHANNEL_INFO", this.owner.channelInfo);
                ((BaseActivity) this.owner.getContext()).launchActivityForResult(intent, 19);
                return;
            default:
                StoryVideoFragment.finishRequested = true;
                // The story's own content info, passed in the arguments, names the story, so a
                // freshly read list that changed since the pages were built is not indexed.
                ContentInfo storyContent = (ContentInfo) this.owner.getArguments().getSerializable("RMC_CONTENT_INFO");
                // The share is tracked only when both the channel and the story info are present,
                // but the read-more page opens either way.
                if (!(this.owner.channelInfo == null || storyContent == null)) {
                    AnalyticsTracker.getInstance().trackStoryShare(this.owner.channelInfo.getName(), storyContent.getName());
                }
                Intent intent2 = new Intent(this.owner.getActivity(), ShowTandCActivity.class);
                intent2.putExtra("readMoreUrl", this.owner.storyModel.getReadMoreUrl());
                this.owner.startActivity(intent2);
                return;
        }
    }
}
