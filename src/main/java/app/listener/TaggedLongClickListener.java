/*
 * Handles item long-presses from several adapter views, choosing by the type given at construction
 * and casting target to the matching screen class. The return value tells AdapterView whether the
 * long click was consumed: type 0 returns false, emoji presses return true only when a variant
 * popup opens, and the others return true.
 */
package app.listener;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.core.RcsAppContext;

import app.chat.BaseChatActivity;

import com.normevex.jiochatapp.model.chat.DownloadState;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicDraftActivity;
import com.normevex.jiochatapp.ui.fragments.EmoticonFragment;
import com.normevex.jiochatapp.ui.fragments.StickerEmoticonFragment;
import com.normevex.jiochatapp.ui.fragments.chat.GroupMembersManageFragment;
import com.normevex.jiochatapp.ui.fragments.chat.SingleMembersManageFragment;

import app.emoji.EmojiNode;

import res.ResourceCache;

import app.session.StickerEmoticonData;

import app.config2.RecordKey;

public final class TaggedLongClickListener implements AdapterView.OnItemLongClickListener {
    // Selects which screen this listener serves.
    public final int type;
    public final Object target;

    public TaggedLongClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int i, long j) {
        int i2 = this.type;
        boolean handled = false;
        Object obj = this.target;
        switch (i2) {
	   case 0:
	       ((SocialTopicDraftActivity) obj).selectedPosition = i;
	       return false;
	   case 2:
	       StickerEmoticonFragment stickerEmoticonFragment = (StickerEmoticonFragment) obj;
	       stickerEmoticonFragment.itemAdapterView = adapterView;
	       // Installs the fragment's touch listener on the grid so the touches that follow the
	       // long press reach it.
	       adapterView.setOnTouchListener(stickerEmoticonFragment.gridTouchListener);
	       // Converts the adapter position into an index among the visible children, since
	       // getChildAt counts only views on screen. For example, position 12 with 8 first visible
	       // gives child 4.
	       stickerEmoticonFragment.longPressPosition = i - stickerEmoticonFragment.itemAdapterView.getFirstVisiblePosition();
	       stickerEmoticonFragment.longPressing = true;
	       View childAt = ((GridView) stickerEmoticonFragment.pagerAdapter.getItem(stickerEmoticonFragment.currentPage)).getChildAt(stickerEmoticonFragment.longPressPosition);
	       StickerEmoticonData stickerData;
	       DownloadState findStickerByName;
	       // Previews only when the cell exists and longPressing is set; the avatar is hidden either
	       // way.
	       if ((childAt == null) || (!stickerEmoticonFragment.longPressing)) {
		   ((BaseChatActivity) stickerEmoticonFragment.getActivity()).avatarImageView.setVisibility(View.GONE);
	       } else {
		   RecordKey recordKey = (RecordKey) childAt.getTag();
		   stickerData = RcsAppContext.instance.getEmoticonStore();
		   String str = recordKey.key;
		   findStickerByName = stickerData.findStickerByName(str);
		   ((BaseChatActivity) stickerEmoticonFragment.getActivity()).avatarImageView.setVisibility(View.GONE);
		   // Stickers not in the local set are looked up in the manager and shown as bitmaps;
		   // local ones keep a resource id as text in their iconPath.
		   if (findStickerByName == null) {
		       findStickerByName = RcsAppContext.instance.getMiscHelper().findEmoticon(recordKey.key);
		       BitmapDrawable bitmapDrawable = new BitmapDrawable(stickerEmoticonFragment.getResources(), findStickerByName.iconPath);
		       String str2 = findStickerByName.iconId;
		       ((BaseChatActivity) stickerEmoticonFragment.getActivity()).showWallpaper(bitmapDrawable, str2, false);
		   } else {
		       Resources resources = childAt.getResources();
		       // Integer.parseInt throws if iconPath does not hold digits.
		       int parseInt = Integer.parseInt(findStickerByName.iconPath);
		       ThreadLocal threadLocal = ResourceCache.tempValue;
		       Drawable load = ResourceCache.load(resources, parseInt, null);
		       String str3 = findStickerByName.iconId;
		       ((BaseChatActivity) stickerEmoticonFragment.getActivity()).showWallpaper(load, str3, true);
		   }
	       }
	       return true;
	   case 3:
	       GroupMembersManageFragment groupMembersManageFragment = (GroupMembersManageFragment) obj;
	       // A row whose user id equals -10000001 does not switch the adapter to mode 1, yet true
	       // is still returned.
	       if (groupMembersManageFragment.memberAdapter.getItem(i).getUserId() != -10000001L) {
		   groupMembersManageFragment.memberAdapter.mode = 1;
		   groupMembersManageFragment.memberAdapter.notifyDataSetChanged();
	       }
	       return true;
	   case 1:
	       EmoticonFragment emoticonFragment = (EmoticonFragment) obj;
	       EmojiNode emojiNode = (EmojiNode) emoticonFragment.currentImages.get(i);
	       if (emojiNode.getVariantCount() == 2) {
		   EmoticonFragment.showPopup(emoticonFragment, emojiNode.getChildren(), view);
		   // After the popup opens, a synthetic ACTION_UP (action 1) at 0,0 is sent to the pager
		   // so its current gesture ends there.
		   emoticonFragment.viewPager.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 1, 0.0f, 0.0f, 0));
		   handled = true;
	       }
	       return handled;
	   default:
	       // Same as type 3, but for the single-chat members fragment.
	       SingleMembersManageFragment singleMembersManageFragment = (SingleMembersManageFragment) obj;
	       if (singleMembersManageFragment.memberAdapter.getItem(i).getUserId() != -10000001L) {
		   singleMembersManageFragment.memberAdapter.mode = 1;
		   singleMembersManageFragment.memberAdapter.notifyDataSetChanged();
	       }
	       return true;
	  }
    }
}
