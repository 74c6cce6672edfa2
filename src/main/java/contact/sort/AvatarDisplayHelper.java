/*
 * Turns a contact, a group or a list item into a four-slot info array (label, id, number, and the
 * kind tag "Single" or "Group") plus a portrait key, then hands both to the shared image cache's
 * loadRCSImage with the target view and a fallback drawable. Contact avatars go through showAvatar
 * into showAvatarInternal, group avatars through showGroupAvatar into showGroupAvatarInternal, and
 * list rows through showItemAvatar. isAvatarCached only checks for the avatar file on disk and
 * starts no load. Every method except isAvatarCached reads RcsAppContext.instance, so that context
 * must be set up before any call.
 */
package contact.sort;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import app.core.RcsAppContext;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.calllog.CallLogBean;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.model.sync.TUser;

import java.io.File;

public abstract class AvatarDisplayHelper {


    /**
     * Defaults the group flag to true and the trailing id to 0; requiresIcon is forwarded as the
     * fifth loadRCSImage argument.
     */
    public static void showAvatar(View view, TContact contact, int defaultImage, boolean requiresIcon) {
        showAvatarInternal(view, contact, defaultImage, requiresIcon,true,0);
    }

    /**
     * Any exception thrown while resolving the contact or starting the load is caught and ignored,
     * and the method returns normally.
     */
    public static void showAvatarInternal(View view, TContact contact, int defaultImage, boolean showNestedContacts, boolean groupcontactid, int contactdId) {
        try {
            TContact self = RcsAppContext.instance.getSelfContact();
            // With a null contact, userId stays -1, which is the same value contactId keeps when
            // there is no self contact.
            long contactId = -1;
            if (self != null) {
                contactId = self.getUserId();
            }
            long userId = -1;
            if (contact != null) {
                userId = contact.getUserId();
            }
            String[] info = null;
            String defaultImageName = null;
            // Only the user ids are compared, so a passed copy of the signed-in user is replaced
            // by the app context's self record before any of its fields are read.
            if (userId == contactId) {
                contact = RcsAppContext.instance.getSelfContact();
            }
            if(contact != null) {
                CallLogBean.ContactInfo contactInfo = contact.getContactInfo();
                // A call-log entry takes precedence: its name, call-log id and number fill the
                // array, and defaultImageName stays null, so no portrait key is passed.
                if (contactInfo != null) {
                    info = new String[4];
                    info[0] = contactInfo.name;
                    info[1] = String.valueOf(contactInfo.callLogId);
                    info[2] = contactInfo.number;
                    info[3] = "Single";
                } else {
                    defaultImageName = contact.getPortraitCrc();
                    String displayNum = contact.getDisplayName();
                    // The label falls back from display name to RCS name to resolved mobile
                    // number, so a contact that has only a number is labelled by that number.
                    if(TextUtils.isEmpty(displayNum) && !TextUtils.isEmpty(contact.getRcsName())){
                        displayNum = contact.getRcsName();
                    }else if(TextUtils.isEmpty(displayNum) && !TextUtils.isEmpty(contact.resolveMobileNum())) {
                        displayNum = contact.resolveMobileNum();
                    }
                    info = new String[4];
                    info[0] = displayNum;
                    info[1] = String.valueOf(contact.getContactId());
                    info[2] = contact.resolveMobileNum();
                    info[3] = "Single";
                }
            }

            // userId is taken from the passed contact before the self substitution; in the self
            // case both ids are equal anyway.
            RcsAppContext.instance
                .getImageCache()
                .loadRCSImage(
                    userId,
                    info,
                    defaultImageName,
                    view,
                    defaultImage,
                    showNestedContacts,
                    groupcontactid,
                    contactdId);
        } catch (Exception e) {

        }
    }

    /**
     * Uses the default user portrait and passes false as the fifth argument.
     */
    public static void showContactPortrait(RelativeLayout relativeLayout, TContact contact) {
        showAvatar(relativeLayout, contact, R.drawable.default_user_portrait, false);
    }


    /**
     * Skips all contact resolution: the caller supplies the id, info array and image path, and the
     * six-argument loadRCSImage overload is used, so no group flag or trailing id is sent.
     */
    public static void showAvatarForUrl(RelativeLayout relativeLayout, long userId, String imagepath, String[] info, int defaultImage) {

        try{
            RcsAppContext.instance
                .getImageCache()
                .loadRCSImage(
                    userId,
                    info,
                    imagepath,
                    relativeLayout,
                    defaultImage,
                    false);

        }catch (Exception e){
        }

    }

    /**
     * Defaults groupcontactid to true and contactdId to 0.
     */
    public static void showGroupAvatar(RelativeLayout relativeLayout, RCSGroup group) {
        showGroupAvatarInternal(relativeLayout, group, true, 0);
    }

    public static void showGroupAvatarInternal(RelativeLayout relativeLayout, RCSGroup group, boolean groupcontactid, int contactdId) {
        try {
            // A null group yields groupId -1, a null portrait key and the info array {null, "-1",
            // "0", "Group"}.
            long groupId = -1;
            if (group != null) {
                groupId = group.groupId;
            }
            String groupname = null;
            String defaultImageName = null;
            int groupnumber=0;
            String[] info = null;
            if (group != null) {
                defaultImageName = group.portraitId;
                groupname=group.groupName;
                info = new String[4];
                info[0] = groupname;
                // The group id fills both the id slot and the number slot.
                info[1] = String.valueOf(group.groupId);
                info[2] = String.valueOf(group.groupId);
                info[3] = "Group";

            }else{
                info = new String[4];
                info[0] = groupname;
                info[1] = String.valueOf(-1);
                info[2] = String.valueOf(groupnumber);
                info[3] = "Group";

            }
            // Groups always fall back to the default group portrait and pass false as the fifth
            // argument.
            RcsAppContext.instance
                .getImageCache()
                        .loadRCSImage(groupId,
                    info,
                    defaultImageName,
                    relativeLayout,
                    R.drawable.default_group_portrait,
                    false,
                    groupcontactid,
                    contactdId);
        } catch (Exception e) {

        }


    }

    /**
     * Returns false for a null contact or one without an RCS user; otherwise it builds the avatar
     * path from the portrait key and user id, with false as the last argument, and reports whether
     * that file exists.
     */
    public static boolean isAvatarCached(Context context, TContact contact){
        if (contact == null || contact.rcsUser == null) {
            return false;
        }
        long userId = contact.getUserId();
        String path = PathUtils.getAvatarPath(context, contact.getPortraitCrc(), userId, false);
        File file = new File(path);
        return file.exists();
    }

    /**
     * Shows the portrait of a contact list item.
     */
    public static void showItemAvatar(RelativeLayout relativeLayout, ContactItemViewModel itemViewModel, int defaultImage) {
        // If the stored contact has an RCS user, that user's id and portrait key drive the load;
        // otherwise the item's own id and headerVersion are used.
        TContact contact = RcsAppContext.instance.getSessionManager().findContactByUserId(itemViewModel.id);
        final String[] info = new String[4];
        info[0] = itemViewModel.name;
        info[1] = String.valueOf(itemViewModel.contactId);
        info[2] = itemViewModel.telnum;
        info[3] = "Single";

        TUser rcsUser = contact != null ? contact.rcsUser : null;
        // There is no try block here; a missing image cache just makes the method do nothing.
        if (RcsAppContext.instance.getImageCache() != null) {
            if (rcsUser != null) {
                RcsAppContext.instance.getImageCache().loadRCSImage(rcsUser.getUserId(), info, rcsUser.getPortraitCrc(), relativeLayout, defaultImage, false);
            } else {
                RcsAppContext.instance.getImageCache().loadRCSImage(itemViewModel.id, info, itemViewModel.headerVersion, relativeLayout, defaultImage, false);
            }
        }
    }


}
