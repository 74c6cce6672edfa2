package androidx.appcompat.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.model.MiniAppInfo;
import app.gallery.picker.AlbumAdapter;
import app.model.util.NamedItemList;
import app.room.RoomMemberFragment;
import app.ui.GroupMenuClickListener;
import app.ui.GroupPickerAdapter;
import camera.ImageFolderFragment;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.ui.activitys.CustomDialogs;
import com.normevex.jiochatapp.ui.adapters.IconTextViewHolder;
import com.normevex.jiochatapp.ui.adapters.SessionAdapter;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.utils.NavigationUtils;
import contact.sort.AvatarDisplayHelper;

/**
 * The program's row click listeners that its shrinker merged into one class and moved into this
 * package ({@code new c_2(kind, owner, data)}): a = which one, b = what was clicked, c = the list
 * or screen it belongs to.
 */
public final class c_2 implements View.OnClickListener {

    public final int a;
    public final Object b;
    public final Object c;

    public c_2(int kind, Object owner, Object data) {
        this.a = kind;
        this.c = owner;
        this.b = data;
    }

    @Override
    public void onClick(View view) {
        switch (a) {
            case 2: {
                // A member of the video room's stats panel: it becomes the one whose stats show.
                RoomMemberFragment fragment = (RoomMemberFragment) c;
                fragment.selectedMemberId = (String) b;
                fragment.refreshMemberList();
                return;
            }
            case 5: {
                // A mini app of the chat's list opens.
                MiniAppInfo info = (MiniAppInfo) ((IconTextViewHolder) b).itemView.getTag();
                NavigationUtils.openMiniApp(Long.parseLong(info.getMiniAppId()), ((SessionAdapter) c).context, null, null, false);
                return;
            }
            case 6: {
                // An album of the picker: its pictures fill the picker's grid.
                AlbumAdapter adapter = (AlbumAdapter) c;
                ImageFolderFragment.setFolderImages((ImageFolderFragment) adapter.listener.owner, ((NamedItemList) b).items);
                return;
            }
            case 7:
                // The avatar of a group row: the group's dialog (chat, the two group calls, the
                // group's card), as the chat list's showGroupDialog builds it.
                showGroupDialog((GroupPickerAdapter) c, (RCSGroup) b);
                return;
            case 9:
                // Done on the photo editor's text popup: the popup closes (its dismiss listener
                // takes the text).
                ((PopupWindow) b).dismiss();
                return;
            case 8:
                // A variant in the emoticon fragment's popup: what choosing it does can't be read
                // (its holder and the listener's case 15 are in no file).
            default:
        }
    }

    private void showGroupDialog(GroupPickerAdapter adapter, RCSGroup group) {
        Dialog dialog = CustomDialogs.showCustomDialog(adapter.context);
        ((TextView) dialog.findViewById(R.id.name_tv)).setText(group.groupName);
        dialog.show();
        RelativeLayout headerLayout = (RelativeLayout) dialog.findViewById(R.id.contact_portrait_and_name_layout);
        headerLayout.setTag(new View[]{(ContactHeaderView) dialog.findViewById(R.id.contact_portrait_and_name_header),
                (TextView) dialog.findViewById(R.id.contact_name_tv)});
        try {
            AvatarDisplayHelper.showGroupAvatarInternal(headerLayout, group, false, 1);
        } catch (Exception e) {
            // The dialog still opens without the avatar.
        }
        dialog.findViewById(R.id.cancel_iv).setOnClickListener(new GroupMenuClickListener(this, dialog, 0));
        ImageView audioCall = (ImageView) dialog.findViewById(R.id.contact_dialog_info_iv);
        audioCall.setEnabled(false);
        audioCall.setOnClickListener(new GroupMenuClickListener(this, dialog, 1));
        ImageView videoCall = (ImageView) dialog.findViewById(R.id.contact_dialog_invite_sms_iv);
        videoCall.setEnabled(false);
        videoCall.setOnClickListener(new GroupMenuClickListener(this, dialog, 2));
        dialog.findViewById(R.id.contact_dialog_more_iv).setOnClickListener(new GroupMenuClickListener(this, dialog, 3));
    }
}
