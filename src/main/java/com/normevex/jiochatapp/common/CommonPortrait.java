/*
 * Turns contacts, groups, public accounts and raw user ids into portrait requests on the app's
 * shared image cache. Each path resolves a user id, a portrait CRC and a four-slot info array of
 * name, id, number and a "Single" or "Group" tag, then calls loadRCSImage (or loadRCSImageForCall
 * for calls) with the target view and a fallback drawable. The short overloads add default values
 * and pass on to the fuller ones. Most paths catch any exception and only log it, so a failed
 * lookup leaves the view as it was.
 */
package com.normevex.jiochatapp.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalnetix.cinclient.entity.PublicEntity;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.model.calllog.CallLogBean;
import com.normevex.jiochatapp.model.calllog.CallLogBean.ContactInfo;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.model.sync.TUser;

public class CommonPortrait {

  public static void setContactPortrait(RelativeLayout relativeLayout, ContactItemViewModel contact, int resId) {
    setContactPortrait(relativeLayout, contact, resId, false);
  }
  
  /**
   * The session's TContact is looked up by the view model's id; if it has a TUser, that user's id
   * and portrait CRC are used, otherwise the view model's own id and headerVersion.
   */
  public static void setContactPortrait(RelativeLayout relativeLayout, ContactItemViewModel contact, int resId, boolean isCircle) {
    
    TContact contactUser = RcsAppContext.instance.getSessionManager().getContactByUserId(contact.id);
    // The info array is built before the branch and shared by both calls, so the name and number
    // always come from the view model even when the portrait comes from the session user.
    String[] contactInfo = { contact.name, String.valueOf(contact.contactId), contact.telnum,
            "Single" };
    TUser user = contactUser != null ? contactUser.getTUser() : null;
    if (user != null) {
      RcsAppContext.instance.getImageCache().loadRCSImage(user.getUserId(),
              contactInfo, user.getPortraitCrc(), relativeLayout, resId, isCircle);
    } else {
      RcsAppContext.instance.getImageCache().loadRCSImage(contact.id,
    		  contactInfo, contact.headerVersion, relativeLayout, resId, isCircle);
    }
    
  }
    
  /**
   * Same lookup as the four-argument form, but it passes isCentionShow on to the cache and uses
   * the overload that takes a type, fixed here at 0.
   */
  public static void setContactPortrait(
          RelativeLayout relativeLayout, ContactItemViewModel contact, int resId, boolean isCircle, boolean isCentionShow) {
    
	    TContact contactUser = RcsAppContext.instance.getSessionManager().getContactByUserId(contact.id);
	    String[] contactInfo = { contact.name, String.valueOf(contact.contactId), contact.telnum,
	            "Single" };
	    TUser user = contactUser != null ? contactUser.getTUser() : null;
	    if (user != null) {
	      RcsAppContext.instance.getImageCache().loadRCSImage(user.getUserId(),
	              contactInfo, user.getPortraitCrc(), relativeLayout, resId, isCircle, isCentionShow, 0);
	    } else {
	      RcsAppContext.instance.getImageCache().loadRCSImage(contact.id,
	    		  contactInfo, contact.headerVersion, relativeLayout, resId, isCircle, isCentionShow, 0);
	    }


    
  }
  
  /**
   * No overload takes a RelativeLayout with a TContact and a boolean, so this call binds to the
   * View version, which checks the portrait and uses type 0.
   */
  public static void setContactPortrait(RelativeLayout relativeLayout, TContact contact, int resId) {
    setContactPortrait(relativeLayout, contact, resId, false);
  }

  /**
   * Passes on to the View version with type 0; isCheckPortrait is passed through as given.
   */
  public static void setContactPortrait(RelativeLayout relativeLayout, TContact contact,
                                        int resId, boolean isCircle, boolean isCheckPortrait, boolean isCheckThumbNail) {
    setContactPortrait(relativeLayout, contact, resId, isCircle, isCheckPortrait, 0);
  }

  /**
   * Uses the default header drawable and a square image.
   */
  public static void setContactPortrait(RelativeLayout relativeLayout, TContact contact) {
    setContactPortrait(relativeLayout, contact, R.drawable.default_header, false);

  }

  public static void setContactPortrait(View view, TContact contact, int resId, boolean isCircle) {

    setContactPortrait(view, contact, resId, isCircle, true, 0);
  }

  public static void setContactPortrait(View view, TContact contact,
                                        int resId, boolean isCircle, boolean isCheckPortrait, int type) {

    try {
      TContact loginContact = RcsAppContext.instance.getSelfContact();
      // -1 marks "no id" for both sides, so a null contact with no logged-in contact gives -1 ==
      // -1 and takes the self-contact branch, which then yields null again.
      long loginUserId = loginContact != null ? loginContact.getUserId() : -1;
      long userId = contact != null ? contact.getUserId() : -1;

      FinLog.d("Log", "userId :" + userId + " selfUserId:: " + loginUserId);

      // When the id belongs to the logged-in user, the self contact replaces the passed one, so
      // the user's own current portrait data is used instead of a possibly stale copy.
      if (userId == loginUserId)
        contact = RcsAppContext.instance.getSelfContact();


      String[] contactInfo = null;
      String portraitCrc = null;
      if (contact != null) {
		  // Call-log info takes precedence: its name, call-log id and number fill the array, and
		  // the CRC stays null, so the cache gets no portrait version.
		  CallLogBean.ContactInfo callLogContact = contact.getContactInfo();
		  if (callLogContact != null) {
			  contactInfo = new String[]{callLogContact.name, String.valueOf(callLogContact.callLogId), callLogContact.number,
					  "Single"};
			  portraitCrc = null;
		  } else {
			  portraitCrc = contact.getPortraitCrc();
			  String name = contact.getDisplayName();
			  // Name fallback order is display name, then RCS name, then phone number; e.g. an
			  // empty display name and RCS name with number "12345" labels the portrait "12345".
			  if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(contact.getRcsName())) {
				  name = contact.getRcsName();
			  } else if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(contact.getPhoneNumber())) {
				  name = contact.getPhoneNumber();
			  }
			  contactInfo = new String[]{name, String.valueOf(contact.getContactId()), contact.getPhoneNumber(), "Single"};
          }
      }
      // If contact is null, contactInfo and portraitCrc are both null and userId is -1, so the
      // cache gets only the fallback resource to work with.
      RcsAppContext.instance.getImageCache().loadRCSImage(userId, contactInfo,
          portraitCrc, view, resId, isCircle, isCheckPortrait, type);
    } catch (Exception e) {
      FinLog.logException(e);
    }


  }

  /**
   * Builds the same id, CRC and info array as setContactPortrait, but sends them to the
   * call-screen loader, which takes no type argument.
   */
  public static void setContactPortraitForCall(View view, TContact contact,
                                               int resId, boolean isCircle, boolean isCheckPortrait) {

    try {
      TContact loginContact = RcsAppContext.instance.getSelfContact();
      long loginUserId = loginContact != null ? loginContact.getUserId() : -1;
      long userId = contact != null ? contact.getUserId() : -1;

      FinLog.d("Log", "userId :" + userId + " selfUserId:: " + loginUserId);

      if (userId == loginUserId)
        contact = RcsAppContext.instance.getSelfContact();


      String[] contactInfo = null;
      String portraitCrc = null;
	   if (contact != null) {
		   CallLogBean.ContactInfo callLogContact = contact.getContactInfo();
		   if (callLogContact != null) {
			   contactInfo = new String[]{callLogContact.name, String.valueOf(callLogContact.callLogId), callLogContact.number,
					   "Single"};
			   portraitCrc = null;
		   } else {
			   portraitCrc = contact.getPortraitCrc();
			   String name = contact.getDisplayName();
			   if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(contact.getRcsName())) {
				   name = contact.getRcsName();
			   } else if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(contact.getPhoneNumber())) {
				   name = contact.getPhoneNumber();
			   }
			   contactInfo = new String[]{name, String.valueOf(contact.getContactId()), contact.getPhoneNumber(), "Single"};
		   }
      }
      RcsAppContext.instance.getImageCache().loadRCSImageForCall(userId, contactInfo,
          portraitCrc, view, resId, isCircle, isCheckPortrait);
    } catch (Exception e) {
      FinLog.logException(e);
    }


  }

  public static void setGroupPortrait(RelativeLayout relativeLayout, RCSGroup group) {
    setGroupPortrait(relativeLayout, group, false, 0);
  }

  public static void setGroupPortrait(RelativeLayout relativeLayout, RCSGroup group, boolean isCentionShow, int type) {
    try {
      // -1 is the id when there is no group, matching the no-contact marker used for contacts.
      long userId = group != null ? group.groupId : -1;
      String portraitCrc = null;
      // Info array for a null group: no name, id "-1", number "0", tagged "Group".
      String[] contactInfo = new String[] { null, "-1", "0", "Group" };
      if (group != null) {
        portraitCrc = group.portraitId;
        // The group id fills both the id slot and the number slot, since a group has no phone
        // number.
        contactInfo = new String[] { group.groupName, String.valueOf(group.groupId),
            String.valueOf(group.groupId), "Group" };
      }
      // Groups always use the default group drawable and a square image, whatever the caller
      // wants.
      RcsAppContext.instance.getImageCache().loadRCSImage(userId, contactInfo,
          portraitCrc, relativeLayout, R.drawable.default_group_new, false, isCentionShow, type);
    } catch (Exception e) {
      FinLog.logException(e);
    }
  }

  public static void setPublicAccountPortrait(RelativeLayout relativeLayout,
                                              PublicEntity accountInfo, int resId) {
    try {
      long userId = accountInfo != null ? accountInfo.getPublicId() : -1;
      String portraitCrc = null;
      String publicName = null;
      if (accountInfo != null) {
        portraitCrc = accountInfo.getPortraitId();
        publicName = accountInfo.getName();
      }
      // Public accounts reuse their id for the id and number slots and are tagged "Single", so the
      // cache treats them like a one-person contact.
      String[] contactInfo = new String[] { publicName, String.valueOf(userId),
          String.valueOf(userId), "Single" };
      RcsAppContext.instance.getImageCache().loadRCSImage(userId, contactInfo,
          portraitCrc, relativeLayout, resId, false);
    } catch (Exception e) {
      FinLog.logException(e);
    }

  }
  
  public static void setPortrait(ImageView portrait, long userId, String portraitCrc, int resId) {
	    try {
	      // No info array is passed, so the cache has only the id, the CRC and the fallback
	      // resource.
	      RcsAppContext.instance.getImageCache().loadRCSImage(userId, null, portraitCrc, portrait, resId, false);
	    } catch (Exception e) {
	      FinLog.logException(e);
	    }
  }

  public static void setPortrait(RelativeLayout relativeLayout, long userId,
                                 String portraitCrc, String[] contactInfo, int resId) {
    try {
      RcsAppContext.instance.getImageCache().loadRCSImage(userId, contactInfo, portraitCrc, relativeLayout, resId, false);
    } catch (Exception e) {
      FinLog.logException(e);
    }
  }

  /**
   * Only contacts with a TUser can have a cached avatar file; the check is a plain file-exists
   * test on the path built from the CRC and user id.
   */
  public static boolean isPortraitExist(TContact contact, boolean isExtra) {
    if (contact == null || contact.getTUser() == null)
      return false;
    String path =
        PathUtils.getAvatarPath(RcsAppContext.instance.getContext(), contact.getPortraitCrc(),
            contact.getUserId(), !isExtra);
    java.io.File file = new java.io.File(path);
    return file.exists();
  }

}
