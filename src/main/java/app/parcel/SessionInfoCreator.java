package app.parcel;

import helper.ContactsFragment;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.work.multiprocess.parcelable.ParcelableWorkRequests;
import androidx.work.multiprocess.parcelable.ParcelableWorkerParameters;

import com.android.api.model.Resource;
import com.bumptech.glide.f_2;
import com.clevertap.android.sdk.CTInboxStyleConfig;
import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.sdk.displayunits.CTDisplayUnitType;
import com.clevertap.android.sdk.displayunits.model.CleverTapDisplayUnit;
import com.clevertap.android.sdk.displayunits.model.CleverTapDisplayUnitContent;
import com.clevertap.android.sdk.inapp.CTInAppNotification;
import com.clevertap.android.sdk.inapp.CTInAppNotificationButton;
import com.clevertap.android.sdk.inapp.CTInAppNotificationMedia;
import com.clevertap.android.sdk.inapp.CTInAppType;
import com.clevertap.android.sdk.inbox.CTInboxMessage;
import com.clevertap.android.sdk.inbox.CTInboxMessageContent;
import com.clevertap.android.sdk.inbox.CTInboxMessageType;
import com.normevex.jiochatapp.synodex.model.RoomMemberModel;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.calllog.CallLogBean;
import com.normevex.jiochatapp.model.calllog.CallLogItemType;
import com.normevex.jiochatapp.model.calllog.GroupMetadata;
import com.normevex.jiochatapp.model.camerafeature.Image;
import com.normevex.jiochatapp.ui.fragments.avchat.SessionInfo;
import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.MentionsEditable;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

import logging.ViewHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One creator serves many parcelable types, chosen by kind. Both createFromParcel and newArray
 * switch on the same values, so a new kind needs a case in each. Any kind outside 0 to 20 falls to
 * the CropImageOptions branch.
 */
public final class SessionInfoCreator implements Parcelable.Creator
{
  public final int kind;
  
  public SessionInfoCreator(int kind)
  {
    this.kind = kind;
  }  
  
  @Override
  public final Object createFromParcel(Parcel source)
  {
    // Parcel data carries no field names, so every case must read fields in exactly the order and
    // width the matching writer used. One extra or missing read shifts every later field.
    switch (this.kind) {
	  default:
	     CropImageOptions o = new CropImageOptions(0);
	     // Enums travel as their ordinal, so reordering the constants of any enum read this way
	     // changes what old data means. An ordinal out of range throws
	     // ArrayIndexOutOfBoundsException.
	     o.a = CropImageView.CropShape.values()[source.readInt()];
	     o.b = source.readFloat();
	     o.c = source.readFloat();
	     o.d = CropImageView.Guidelines.values()[source.readInt()];
	     o.e = CropImageView.ScaleType.values()[source.readInt()];
	     o.f = (source.readByte() != 0);
	     o.g = (source.readByte() != 0);
	     o.h = (source.readByte() != 0);
	     o.i = (source.readByte() != 0);
	     o.j = source.readInt();
	     o.k = source.readFloat();
	     o.l = (source.readByte() != 0);
	     o.m = source.readInt();
	     o.n = source.readInt();
	     o.o = source.readFloat();
	     o.p = source.readInt();
	     o.q = source.readFloat();
	     o.r = source.readFloat();
	     o.s = source.readFloat();
	     o.t = source.readInt();
	     o.u = source.readFloat();
	     o.v = source.readInt();
	     o.w = source.readInt();
	     o.x = source.readInt();
	     o.y = source.readInt();
	     o.z = source.readInt();
	     util.A = source.readInt();
	     util.B = source.readInt();
	     util.C = source.readInt();
	     util.D = ((CharSequence)TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source));
	     util.E = source.readInt();
	     util.F = ((Uri)source.readParcelable(Uri.class.getClassLoader()));
	     // The format travels by constant name, so renaming a constant breaks reading. A null or
	     // unknown name throws.
	     util.G = Bitmap.CompressFormat.valueOf(source.readString());
	     util.H = source.readInt();
	     util.I = source.readInt();
	     util.J = source.readInt();
	     util.K = CropImageView.RequestSizeOptions.values()[source.readInt()];
	     util.L = (source.readByte() != 0);
	     util.M = ((Rect)source.readParcelable(Rect.class.getClassLoader()));
	     util.N = source.readInt();
	     util.O = (source.readByte() != 0);
	     util.P = (source.readByte() != 0);
	     util.Q = (source.readByte() != 0);
	     util.R = source.readInt();
	     util.S = (source.readByte() != 0);
	     util.T = (source.readByte() != 0);
	     util.U = ((CharSequence)TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source));
	     util.V = source.readInt();
	     return o;
	  case 20: 
	     // Java evaluates arguments left to right, so the reads happen in the order the
	     // constructor parameters are listed. Reordering the parameters means reordering the
	     // writer too.
	     return new CropImage.ActivityResult((Uri)source.readParcelable(Uri.class.getClassLoader()), (Uri)source.readParcelable(Uri.class.getClassLoader()), (Exception)source.readSerializable(), source.createFloatArray(), (Rect)source.readParcelable(Rect.class.getClassLoader()), (Rect)source.readParcelable(Rect.class.getClassLoader()), source.readInt(), source.readInt());
	  case 19: 
	     MentionsEditable em = new MentionsEditable(source.readString());
	     // The span count comes first, then start, end and the span itself for each span. A count
	     // of zero or less adds no spans.
	     int i = source.readInt();
	     if (i > 0) {
	       for (int j = 0; j < i; j++)
	       {
	         int k = source.readInt();
	         int m = source.readInt();
	         MentionSpan span = new MentionSpan(source);
	         // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge of a mention
	         // does not extend it.
	         em.setSpan(span, k, m, 33);
	       }
	     }
	     return em;
	  case 18: 
	     return new MentionSpan(source);
	  case 17: 
	     SessionInfo info = new SessionInfo();
	     String str = source.readString();
	     // The key must have been written non-null, because new String(null) throws.
	     info.sessionKey = new String(str);
	     info.startTime = source.readLong();
	     // These three flags count as true only for byte 1. Any other non-zero byte reads as
	     // false, unlike the != 0 checks in the other cases.
	     info.muted = (source.readByte() == 1);
	     info.videoEnabled = (source.readByte() == 1);
	     info.connected = (source.readByte() == 1);
	     // State is held in one byte, so only values from -128 to 127 survive the round trip.
	     info.state = source.readByte();
	     
	     return info;
	  case 16: 
	    Image image = new Image();
	    image.id = source.readLong();
	    image.path = source.readString();
	    image.name = source.readString();
	    image.selected = (source.readByte() != 0);
	    image.enabled = (source.readByte() != 0);
	    return image;
	  case 15: 
	    GroupMetadata metadata = new GroupMetadata();
	    metadata.position = source.readInt();
	    metadata.childCount = source.readInt();
	    metadata.callLog = ((CallLogBean)source.readValue(CallLogBean.class.getClassLoader()));
	    return metadata;
	  case 14: 
	    CallLogItemType type = new CallLogItemType();
	    type.itemType = source.readInt();
	    type.itemId = source.readLong();
	    type.label = source.readString();
	    type.uri = ((Uri)source.readValue(Uri.class.getClassLoader()));
	    return type;
	  case 13: 
	    // The id is read first because the constructor takes it, so the writer must put it before
	    // the display name.
	    ContactItemViewModel vm = new ContactItemViewModel(source.readLong());
	    vm.displayName = source.readString();
	    vm.phoneNumber = source.readString();
	    vm.avatarUrl = source.readString();
	    vm.sortKey = source.readString();
	    vm.nameInitials = source.readString();
	    vm.searchKey = source.readString();
	    // createIntArray gives null when the writer stored a length of -1.
	    vm.highlightPositions = source.createIntArray();
	    vm.userId = source.readLong();
	    vm.contactId = source.readLong();
	    vm.status = source.readString();
	    vm.updateTime = source.readLong();
	    vm.type = source.readInt();
	    vm.remark = source.readString();
	    return vm;
	  case 12: 
	    return new RoomMemberModel(source);
	  case 11: 
	    CTInboxMessageContent mc = new CTInboxMessageContent();
	    mc.k = source.readString();
	    mc.l = source.readString();
	    mc.h = source.readString();
	    mc.i = source.readString();
	    mc.g = source.readString();
	    mc.d = (source.readByte() != 0);
	    mc.c = (source.readByte() != 0);
	    mc.a = source.readString();
	    mc.e = source.readString();
	    try
	    {
	      // A flag byte comes before each optional JSON value. 0 means null and no string follows.
	      // The string is read before it is parsed, so a parse failure still leaves the parcel at
	      // the next field.
	      if (source.readByte() != 0) {
	        mc.f = new JSONArray(source.readString());
	      } else {
	        mc.f = null;
	      }
	    }
	    catch (JSONException e)
	    {
	    	e.getLocalizedMessage();
	    	ViewHelper.reportParseError();
	    }
	    mc.b = source.readString();
	    mc.j = source.readString();
	    return mc;
	  case 10: 
	    // Defaults are set before the try because a JSONException stops reading partway. Every
	    // field after the failing one then keeps its default and the partly filled message is
	    // still returned.
	    CTInboxMessage mess = new CTInboxMessage();
	    mess.e = new JSONObject();
	    mess.j = new ArrayList();
	    mess.n = new ArrayList();
	    try
	    {
	      mess.o = source.readString();
	      mess.c = source.readString();
	      mess.i = source.readString();
	      mess.a = source.readString();
	      mess.g = source.readLong();
	      mess.h = source.readLong();
	      mess.l = source.readString();
	      if (source.readByte() == 0) {
	        mess.f = null;
	      } else {
	        mess.f = new JSONObject(source.readString());
	      }
	      if (source.readByte() == 0) {
	        mess.e = null;
	      } else {
	        mess.e = new JSONObject(source.readString());
	      }
	      mess.k = (source.readByte() != 0);
	      mess.p = ((CTInboxMessageType)source.readValue(CTInboxMessageType.class.getClassLoader()));
	      // Only flag byte 1 means a list follows. Any other value gives null and reads nothing
	      // more for the list.
	      if (source.readByte() == 1)
	      {
	        mess.n = new ArrayList();
	        source.readList(mess.n, String.class.getClassLoader());
	      }
	      else
	      {
	        mess.n = null;
	      }
	      mess.b = source.readString();
	      if (source.readByte() == 1)
	      {
	        mess.j = new ArrayList();
	        source.readList(mess.j, CTInboxMessageContent.class.getClassLoader());
	      }
	      else
	      {
	        mess.j = null;
	      }
	      mess.m = source.readString();
	      mess.d = source.readString();
	      if (source.readByte() != 0) {
	        mess.q = new JSONObject(source.readString());
	      } else {
	        mess.q = null;
	      }
	    }
	    catch (JSONException e)
	    {
	    	e.getLocalizedMessage();
	    	ViewHelper.reportParseError();
	    }
	    return mess;
	  case 9: 
	    CTInAppNotificationMedia media = new CTInAppNotificationMedia();
	    media.d = source.readString();
	    media.c = source.readString();
	    media.b = source.readString();
	    media.a = source.readInt();
	    return media;
	  case 8: 
	    CTInAppNotificationButton nb = new CTInAppNotificationButton();
	    nb.h = source.readString();
	    nb.i = source.readString();
	    nb.b = source.readString();
	    nb.a = source.readString();
	    nb.c = source.readString();
	    nb.d = source.readString();
	    nb.j = source.readString();
	    nb.k = (source.readByte() != 0);
	    try
	    {
	      if (source.readByte() == 0) {
	        nb.f = null;
	      } else {
	        nb.f = new JSONObject(source.readString());
	      }
	    }
	    catch (JSONException e)
	    {
	      e.printStackTrace();
	    }
	    nb.e = source.readString();
	    nb.g = source.readHashMap(null);
	    return nb;
	  case 7: 
	    CTInAppNotification ia = new CTInAppNotification();
	    ia.f = new ArrayList();
	    ia.z = new ArrayList();
	    // N and O start false so that they have a value if a JSONException ends reading before
	    // they are reached.
	    ia.N = false;
	    ia.O = false;
	    try
	    {
	      ia.q = source.readString();
	      ia.g = source.readString();
	      ia.r = ((CTInAppType)source.readValue(CTInAppType.class.getClassLoader()));
	      ia.p = source.readString();
	      ia.l = (source.readByte() != 0);
	      ia.D = (source.readByte() != 0);
	      ia.j = (source.readByte() != 0);
	      ia.y = source.readInt();
	      ia.I = source.readInt();
	      ia.H = source.readInt();
	      // The character was written with writeValue, which stores a type tag. char.class has no
	      // class loader, so null is passed.
	      ia.C = ((Character)source.readValue(char.class.getClassLoader()));
	      ia.m = source.readInt();
	      ia.n = source.readInt();
	      ia.L = source.readInt();
	      ia.M = source.readInt();
	      if (source.readByte() == 0) {
	        ia.w = null;
	      } else {
	        ia.w = new JSONObject(source.readString());
	      }
	      ia.k = source.readString();
	      ia.h = (source.readByte() == 0 ? null : new JSONObject(source.readString()));
	      ia.c = (source.readByte() != 0 ? new JSONObject(source.readString()) : null);
	      ia.J = source.readString();
	      ia.F = source.readString();
	      ia.G = source.readString();
	      ia.d = source.readString();
	      ia.A = source.readString();
	      ia.B = source.readString();
	      try
	      {
	        // If the buttons cannot be read, f keeps the empty list set above. The same holds for
	        // the media list below.
	        ia.f = source.createTypedArrayList(CTInAppNotificationButton.CREATOR);
	      }
	      catch (Throwable t) {}
	      try
	      {
	        ia.z = source.createTypedArrayList(CTInAppNotificationMedia.CREATOR);
	      }
	      catch (Throwable t) {}
	      ia.o = (source.readByte() != 0);
	      ia.e = source.readInt();
	      ia.u = (source.readByte() != 0);
	      ia.i = source.readString();
	      ia.v = (source.readByte() != 0);
	      ia.t = (source.readByte() != 0);
	      ia.s = (source.readByte() != 0);
	      ia.N = (source.readByte() != 0);
	      ia.O = (source.readByte() != 0);
	      ia.x = source.readString();
	      ia.b = source.readString();
	      ia.E = source.readLong();
	    }
	    catch (JSONException e) {}
	    return ia;
	  case 6: 
	    CleverTapDisplayUnitContent content = new CleverTapDisplayUnitContent();
	    content.i = source.readString();
	    content.j = source.readString();
	    content.f = source.readString();
	    content.g = source.readString();
	    content.d = source.readString();
	    content.e = source.readString();
	    content.b = source.readString();
	    content.h = source.readString();
	    content.a = source.readString();
	    content.c = source.readString();
	    return content;
	  case 5: 
	    CleverTapDisplayUnit unit = new CleverTapDisplayUnit();
	    try
	    {
	      unit.g = source.readString();
	      unit.f = ((CTDisplayUnitType)source.readValue(CTDisplayUnitType.class.getClassLoader()));
	      unit.a = source.readString();
	      if (source.readByte() == 1)
	      {
	        unit.b = new ArrayList();
	        source.readList(unit.b, CleverTapDisplayUnitContent.class.getClassLoader());
	      }
	      else
	      {
	        unit.b = null;
	      }
	      unit.c = source.readHashMap(null);
	      unit.e = (source.readByte() == 0 ? null : new JSONObject(source.readString()));
	      unit.d = source.readString();
	    }
	    catch (Exception e)
	    {
	      // Any failure is caught here, so an error text replaces d and the unit is returned with
	      // whatever was read so far.
	      unit.d = ("Error Creating Display Unit from parcel : " + e.getLocalizedMessage());
	      ViewHelper.reportError();
	    }
	    return unit;
	  case 4: 
	    CleverTapInstanceConfig config = new CleverTapInstanceConfig();
	    // f and s get defaults first and are replaced by the values read at the end of this case.
	    config.f = f_2.m();
	    config.s = ContactsFragment.defaultValues;
	    config.a = source.readString();
	    config.c = source.readString();
	    config.b = source.readString();
	    config.d = source.readString();
	    config.e = source.readString();
	    config.g = (source.readByte() != 0);
	    config.o = (source.readByte() != 0);
	    config.u = (source.readByte() != 0);
	    config.l = (source.readByte() != 0);
	    config.r = (source.readByte() != 0);
	    config.k = source.readInt();
	    config.j = (source.readByte() != 0);
	    config.t = (source.readByte() != 0);
	    config.h = (source.readByte() != 0);
	    config.m = (source.readByte() != 0);
	    config.n = source.readString();
	    config.q = source.readString();
	    // This is built from k, so it must stay after k is read.
	    config.p = new ViewHelper(config.k);
	    config.i = (source.readByte() != 0);
	    // A fresh list is filled, so the default put in f above is dropped.
	    config.f = new ArrayList();
	    source.readList(config.f, String.class.getClassLoader());
	    config.s = source.createStringArray();
	    config.v = source.readInt();
	    return config;
	  case 3: 
	    CTInboxStyleConfig sc = new CTInboxStyleConfig();
	    sc.d = source.readString();
	    sc.e = source.readString();
	    sc.f = source.readString();
	    sc.c = source.readString();
	    sc.l = source.createStringArray();
	    sc.a = source.readString();
	    sc.i = source.readString();
	    sc.m = source.readString();
	    sc.j = source.readString();
	    sc.k = source.readString();
	    sc.g = source.readString();
	    sc.h = source.readString();
	    sc.b = source.readString();
	    return sc;
	  case 2: 
	    // These types read themselves through their own Parcel constructors, so their field order
	    // lives in those classes.
	    return new Resource(source);
	  case 1: 
	    return new ParcelableWorkerParameters(source);
	case 0: 
      return new ParcelableWorkRequests(source);
    } 
  }
  
  /**
   * Each kind must return an array of the same type that createFromParcel builds for that kind.
   * The default covers every unlisted kind, as above.
   */
  @Override
  public final Object[] newArray(int size)
  {
    switch (this.kind)
    {
    default: 
      return new CropImageOptions[size];
    case 20: 
      return new CropImage.ActivityResult[size];
    case 19: 
      return new MentionsEditable[size];
    case 18: 
      return new MentionSpan[size];
    case 17: 
      return new SessionInfo[size];
    case 16: 
      return new Image[size];
    case 15: 
      return new GroupMetadata[size];
    case 14: 
      return new CallLogItemType[size];
    case 13: 
      return new ContactItemViewModel[size];
    case 12: 
      return new RoomMemberModel[size];
    case 11: 
      return new CTInboxMessageContent[size];
    case 10: 
      return new CTInboxMessage[size];
    case 9: 
      return new CTInAppNotificationMedia[size];
    case 8: 
      return new CTInAppNotificationButton[size];
    case 7: 
      return new CTInAppNotification[size];
    case 6: 
      return new CleverTapDisplayUnitContent[size];
    case 5: 
      return new CleverTapDisplayUnit[size];
    case 4: 
      return new CleverTapInstanceConfig[size];
    case 3: 
      return new CTInboxStyleConfig[size];
    case 2: 
      return new Resource[size];
    case 1: 
      return new ParcelableWorkerParameters[size];
    case 0: 
      return new ParcelableWorkRequests[size];
    } 
  }
}
