/*
 * Shows up to four thumbnails of the images in one chat, and removes itself from its parent
 * fragment manager when there are none. setupContent creates the picture list and bindViews
 * collects the four ImageViews; loadPictures needs both. It gathers image entries from the chat
 * message manager and decodes the first four into the views. Messages of type 2 give one entry
 * each, type 10 messages give one entry per attached image, and other types are skipped.
 */
package com.normevex.jiochatapp.ui.fragments.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import app.imaging.ImageUtils;

import app.contacts.BaseFragment;
import app.core.RcsAppContext;
import app.group.actions.ActionClickListener;

import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cinclient.entity.MessageBase;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.chat.MediaFileInfo;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class ChatPictureHistoryFragment extends BaseFragment {
  public String chatId;

  public ImageView thumbView1;

  public ImageView thumbView2;

  public ImageView thumbView3;

  public ImageView thumbView4;

  /**
   * Holds MediaFileInfo entries in newest-message-first order. loadPictures appends without
   * clearing, so a second call adds to the entries already held.
   */
  public ArrayList pictureItems;

  public ImageView[] pictureViews;

  public final ActionClickListener backClickListener =
      new ActionClickListener(this, 29);

  public ChatPictureHistoryFragment() {
    super();
  }

  public final void loadPictures(String chatId) {
    this.chatId = chatId;
    List msgs = null;
    // Without a message manager msgs stays null and nothing is added; unless earlier entries
    // remain, the fragment then removes itself.
    if (RcsAppContext.instance.getChatMessageManager() != null) {
      msgs = RcsAppContext.instance.getChatMessageManager().getSessionImageMessages(this.chatId);
    }
    if (msgs != null && msgs.size() > 0) {
      // Walks from the newest message backwards, down to the oldest.
      for (int i = msgs.size() - 1; i >= 0; i--) {
        MessageBase msg = (MessageBase) msgs.get(i);
        if (msg == null) {
          continue;
        }
        if (msg.getType() == 2) {
          MediaFileInfo imgInfo = new MediaFileInfo((MessageMultiple) msg);
          pictureItems.add(imgInfo);
        } else if (msg.getType() == 10) {
          List infos = ((MessageImages) msg).getImgInfos();
          if (infos != null && infos.size() > 0) {
            for (int j = 0; j < infos.size(); j++) {
              ClientImageInfo clientImgInfo = (ClientImageInfo) infos.get(j);
              // Within one multi-image message the images keep their own order, each tagged with
              // the message id and its index j.
              MediaFileInfo imgInfo =
                  new MediaFileInfo(clientImgInfo, msg.getMessageId(), j);
              pictureItems.add(imgInfo);
            }
          }
        }
      }
    }

    int picCount = pictureItems.size();
    if (picCount > 0) {
      // Each view slot takes the entry at the same index; e.g. with two entries, slots 0 and 1 try
      // to show images and slots 2 and 3 are hidden.
      for (int i = 0; i < pictureViews.length; i++) {
        ImageView view = pictureViews[i];
        if (i < picCount) {
          MediaFileInfo imgInfo = (MediaFileInfo) pictureItems.get(i);
          // The view is hidden first and shown again only after a bitmap decodes, so a null entry,
          // a failed size check or an unreadable file leaves the slot hidden.
          view.setVisibility(View.GONE);
          if (imgInfo != null) {
            int typeCode = imgInfo.typeCode;
            // The entry's description is used as the file name passed to both the size check and
            // the byte reader.
            String fileName = imgInfo.description;
            if (MediaFileInfo.isFileSizeMatch(typeCode, fileName)) {
              byte[] buf =
                  ImageUtils.readImageBytes(getActivity(), 0, fileName);
              Bitmap bmp = ImageUtils.decodeBitmap(buf);
              if (bmp != null) {
                view.setImageBitmap(bmp);
                view.setVisibility(View.VISIBLE);
              }
            }
          }
        } else {
          view.setVisibility(View.GONE);
        }
      }
      return;
    }

    // Only reached when there is no picture to show
    FragmentManager parentFragmentManager = this.getParentFragmentManager();
    androidx.fragment.app.FragmentTransaction transaction = parentFragmentManager.beginTransaction();
    transaction.remove(this);
    // commitAllowingStateLoss lets the removal run even after the activity has saved its state, at
    // the cost that it can be lost if that state is later restored.
    transaction.commitAllowingStateLoss();
  }

  @Override
  public final void setupContent() {
    // loadPictures appends to this list, so it must exist before that call.
    pictureItems = new ArrayList();
  }

  @Override
  public final void bindViews(LayoutInflater inflater, ViewGroup container, View view, Bundle
      savedInstanceState) {
    view.findViewById(R.id.back_Layout).setOnClickListener(backClickListener);
    thumbView1 = view.findViewById(R.id.pic_item_1);
    thumbView2 = view.findViewById(R.id.pic_item_2);
    thumbView3 = view.findViewById(R.id.pic_item_3);
    thumbView4 = view.findViewById(R.id.pic_item_4);

    // Array order sets placement: the newest image goes to pic_item_1.
    pictureViews = new ImageView[]{thumbView1, thumbView2, thumbView3, thumbView4};
    super.hasNavBar = false;
  }

  @Override
  public final void setupNavBar(NavBarLayout layout) {

  }

  @Override
  public final boolean isBroadcastEnabled() {
    return false;
  }

  @Override
  public final void onReceive(String broadcastKey, int authFailed, Bundle broadcastData) {

  }

  @Override
  public final void configureFilter(IntentFilter filter) {

  }


  @Override
  public final int getLayoutId() {
    return R.layout.fragment_chat_pictures_history;
  }

  @Override
  public final void onDataReceived(Map receivedData, int authFailed) {

  }

  @Override
  public final void handleActivityResult(int requestCode, int resultCode, Intent data) {

  }

}
