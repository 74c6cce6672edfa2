package androidx.appcompat.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.ui.activitys.CustomDialogs;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

import app.api.model.MiniAppInfo;
import app.gallery.picker.AlbumAdapter;
import app.model.util.NamedItemList;
import app.photo.edit.PhotoEditorState;
import app.room.RoomMemberFragment;
import app.socket.AnalyticsTracker;
import app.ui.GroupMenuClickListener;
import app.ui.GroupPickerAdapter;
import camera.ImageFolderFragment;
import com.normevex.jiochatapp.ui.adapters.IconTextViewHolder;
import com.normevex.jiochatapp.ui.adapters.SessionAdapter;
import com.normevex.jiochatapp.core.retrofit.MiniAppNetworkUtil;
import app.chat.BaseChatActivity;
import contact.sort.AvatarDisplayHelper;

/**
 * The program's own click listeners that its shrinker merged into one class: `new c_2(kind,
 * owner, item)`; a = the kind, c = the owner, b = the item clicked.
 */
public final class c_2 implements View.OnClickListener {
    public final int a;
    public final Object b;
    public final Object c;

    public c_2(int kind, Object owner, Object item) {
        this.a = kind;
        this.c = owner;
        this.b = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            case 2: {
                // a member of the video room's stats row: its stats are shown
                RoomMemberFragment fragment = (RoomMemberFragment) this.c;
                fragment.selectedMemberId = (String) this.b;
                fragment.refreshMemberList();
                return;
            }
            case 5: {
                // a mini app of the chat's list: an instance of it is asked for the chat, whose
                // answer opens the app's page for it
                MiniAppInfo info = (MiniAppInfo) ((IconTextViewHolder) this.b).itemView.getTag();
                SessionAdapter adapter = (SessionAdapter) this.c;
                MiniAppNetworkUtil.getMiniAppInstanceId((BaseChatActivity) adapter.context, false, adapter.session, info.getMiniAppId());
                return;
            }
            case 6: {
                // an album of the picker: its pictures fill the picker's grid
                AlbumAdapter adapter = (AlbumAdapter) this.c;
                ImageFolderFragment.setFolderImages((ImageFolderFragment) adapter.listener.owner, ((NamedItemList) this.b).items);
                return;
            }
            case 7: {
                // a group's avatar in the group list: the group's menu (chat, add members,
                // remove members, group card)
                GroupPickerAdapter adapter = (GroupPickerAdapter) this.c;
                RCSGroup group = (RCSGroup) this.b;
                Dialog dialog = CustomDialogs.showCustomDialog(adapter.context);
                ((TextView) dialog.findViewById(R.id.action_bar_title)).setText(group.groupName);
                AnalyticsTracker.getEventTracker().trackScreen("Contacts Page");
                RelativeLayout layout = dialog.findViewById(R.id.top_layout);
                layout.setTag(new View[]{(ContactHeaderView) dialog.findViewById(R.id.user_content),
                        (TextView) dialog.findViewById(R.id.user_content_small_text)});
                AvatarDisplayHelper.showGroupAvatarInternal(layout, group, false, 1);
                ((ImageView) dialog.findViewById(R.id.btnLeave)).setOnClickListener(new GroupMenuClickListener(this, dialog, 0));
                ((ImageView) dialog.findViewById(R.id.btnAddGroup)).setOnClickListener(new GroupMenuClickListener(this, dialog, 1));
                ((ImageView) dialog.findViewById(R.id.btnAssignAdmin)).setOnClickListener(new GroupMenuClickListener(this, dialog, 2));
                ((ImageView) dialog.findViewById(R.id.dialogdel)).setOnClickListener(new GroupMenuClickListener(this, dialog, 3));
                return;
            }
            case 9:
                // the photo editor's text popup is done: closing it puts the text on the photo
                // (PhotoEditorState.showTextEditor's dismiss listener)
                ((PopupWindow) this.b).dismiss();
                return;
            case 8:
                // a variant in the emoticon fragment's popup: what choosing it does can't be read
                // (its holder and the listener's case 15 are in no file)
            default:
                return;
        }
    }
}
