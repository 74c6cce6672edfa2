/*
 * Rebuilds one of twenty-two Parcelable types from a Parcel, choosing the type by the integer each
 * creator instance is built with. createFromParcel and newArray switch on that same integer, so
 * one instance produces a single object type and arrays of that same type. Some kinds are read
 * field by field here, in an order that must match the writer's. Others hand the Parcel to the
 * type's own constructor or CREATOR. Any number outside 0 to 20 falls through to the crop-options
 * reader.
 */
package app.parcel;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.work.multiprocess.parcelable.ParcelableWorkRequests;
import androidx.work.multiprocess.parcelable.ParcelableWorkerParameters;

import com.android.api.model.Resource;
import com.clevertap.android.sdk.CTInboxStyleConfig;
import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.sdk.displayunits.model.CleverTapDisplayUnit;
import com.clevertap.android.sdk.displayunits.model.CleverTapDisplayUnitContent;
import com.clevertap.android.sdk.inapp.CTInAppNotification;
import com.clevertap.android.sdk.inapp.CTInAppNotificationButton;
import com.clevertap.android.sdk.inapp.CTInAppNotificationMedia;
import com.clevertap.android.sdk.inbox.CTInboxMessage;
import com.clevertap.android.sdk.inbox.CTInboxMessageContent;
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




/**
 * One Creator class serves many types; the kind field, fixed at construction, is its only state
 * and decides every call.
 */
public final class SessionInfoCreator implements Parcelable.Creator
{
  /**
   * Selects the branch in both methods: 0 to 20 each name one type, and every other value,
   * negative ones included, means crop options.
   */
  public final int kind;
  
  public SessionInfoCreator(int kind)
  {
    this.kind = kind;
  }  
  
  /**
   * Each call builds a new object and leaves the Parcel's read position just past that object's
   * data, so any values written after it can still be read.
   */
  @Override
  public final Object createFromParcel(Parcel source)
  {
    // Each case must consume exactly the values its writer produced, in the same order; reading
    // one field too few or too many shifts every later read from this parcel.
    switch (this.kind) {
	  default:
	     // Enum fields arrive as ordinals, so an ordinal past the end of values() throws
	     // ArrayIndexOutOfBoundsException, and reordering enum constants changes what older
	     // parcels decode to. Booleans arrive as a byte where any nonzero value is true.
	     CropImageOptions o = new CropImageOptions(0);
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
	     o.A = source.readInt();
	     o.B = source.readInt();
	     o.C = source.readInt();
	     // The platform's CharSequence creator is used instead of readString, so spans written
	     // with the text are restored too.
	     o.D = ((CharSequence)TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source));
	     o.E = source.readInt();
	     o.F = ((Uri)source.readParcelable(Uri.class.getClassLoader()));
	     // The compress format travels by its constant name; a null or unknown name makes valueOf
	     // throw rather than fall back to a default.
	     o.G = Bitmap.CompressFormat.valueOf(source.readString());
	     o.H = source.readInt();
	     o.I = source.readInt();
	     o.J = source.readInt();
	     o.K = CropImageView.RequestSizeOptions.values()[source.readInt()];
	     o.L = (source.readByte() != 0);
	     o.M = ((Rect)source.readParcelable(Rect.class.getClassLoader()));
	     o.N = source.readInt();
	     o.O = (source.readByte() != 0);
	     o.P = (source.readByte() != 0);
	     o.Q = (source.readByte() != 0);
	     o.R = source.readInt();
	     o.S = (source.readByte() != 0);
	     o.T = (source.readByte() != 0);
	     o.U = ((CharSequence)TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source));
	     o.V = source.readInt();
	     return o;
	  case 20: 
	     // Java evaluates arguments left to right, so the parcel must hold the two Uris, the
	     // serialized exception, the float array, both Rects and the two ints in exactly this
	     // constructor-parameter order.
	     return new CropImage.ActivityResult((Uri)source.readParcelable(Uri.class.getClassLoader()), (Uri)source.readParcelable(Uri.class.getClassLoader()), (Exception)source.readSerializable(), source.createFloatArray(), (Rect)source.readParcelable(Rect.class.getClassLoader()), (Rect)source.readParcelable(Rect.class.getClassLoader()), source.readInt(), source.readInt());
	  case 19: 
	     // Plain text comes first; spans are attached on top of it afterwards.
	     MentionsEditable em = new MentionsEditable(source.readString());
	     // Span count; zero or a negative count leaves the text without spans.
	     int i = source.readInt();
	     if (i > 0) {
	       for (int j = 0; j < i; j++)
	       {
	         // Each span record is its start, its end, then the span's own data read by
	         // MentionSpan's Parcel constructor. For a count of 2 the stream is text, 2, start1,
	         // end1, span1, start2, end2, span2.
	         int k = source.readInt();
	         int m = source.readInt();
	         MentionSpan span = new MentionSpan(source);
	         // Every restored span gets this same flag value, whatever flags it had when written.
	         em.setSpan(span, k, m, 33);
	       }
	     }
	     return em;
	  case 18: 
	     return new MentionSpan(source);
	  case 17: 
	     SessionInfo info = new SessionInfo();
	     String str = source.readString();
	     // A null key read from the parcel makes the String copy constructor throw
	     // NullPointerException.
	     info.sessionKey = new String(str);
	     info.startTime = source.readLong();
	     // Read in SessionInfo.writeToParcel's order: the state right after the start time.
	     info.state = source.readInt();
	     // Only a byte of exactly 1 counts as true in this case, unlike the other cases where any
	     // nonzero byte is true, so the writer must emit 1 for true.
	     info.muted = (source.readByte() == 1);
	     info.videoEnabled = (source.readByte() == 1);
	     info.connected = (source.readByte() == 1);
	     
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
	    // readValue reads a type tag before the data, so the bean can come back null; the cast
	    // fails only for a non-null value of another type.
	    metadata.callLogBean = ((CallLogBean)source.readValue(CallLogBean.class.getClassLoader()));
	    return metadata;
	  case 14: 
	    CallLogItemType type = new CallLogItemType();
	    type.itemType = source.readInt();
	    type.itemId = source.readLong();
	    type.label = source.readString();
	    // Same tagged read as above; a null Uri written with writeValue comes back null.
	    type.uri = ((Uri)source.readValue(Uri.class.getClassLoader()));
	    return type;
	  case 13: 
	    // The constructor takes the first long; id and contactId are separate longs read further
	    // on.
	    ContactItemViewModel vm = new ContactItemViewModel(source.readLong());
	    vm.name = source.readString();
	    vm.telnum = source.readString();
	    vm.headerVersion = source.readString();
	    vm.pyname = source.readString();
	    vm.showPYName = source.readString();
	    vm.group = source.readString();
	    // createIntArray returns null when the written length is negative, so indexs may be null.
	    vm.indexs = source.createIntArray();
	    vm.id = source.readLong();
	    vm.contactId = source.readLong();
	    vm.info = source.readString();
	    vm.modelType = source.readLong();
	    vm.foundWay = source.readInt();
	    vm.customTypeName = source.readString();
	    return vm;
	  case 12: 
	    // The model's Parcel constructor reads its own fields, so their order is kept there, not
	    // here.
	    return new RoomMemberModel(source);
	  case 11: 
	      // The analytics SDK reads its own parcel format through its own CREATOR.
	      return CTInboxMessageContent.CREATOR.createFromParcel(source);
	  case 10: 
	      // The analytics SDK reads its own parcel format through its own CREATOR.
	      return CTInboxMessage.CREATOR.createFromParcel(source);
	  case 9: 
	      // The analytics SDK reads its own parcel format through its own CREATOR.
	      return CTInAppNotificationMedia.CREATOR.createFromParcel(source);
	  case 8: 
	      // The analytics SDK reads its own parcel format through its own CREATOR.
	      return CTInAppNotificationButton.CREATOR.createFromParcel(source);
	  case 7: 
	      // The analytics SDK reads its own parcel format through its own CREATOR.
	      return CTInAppNotification.CREATOR.createFromParcel(source);
	  case 6: 
	      // The analytics SDK reads its own parcel format through its own CREATOR.
	      return CleverTapDisplayUnitContent.CREATOR.createFromParcel(source);
	  case 5: 
	      // The analytics SDK reads its own parcel format through its own CREATOR.
	      return CleverTapDisplayUnit.CREATOR.createFromParcel(source);
	  case 4: 
	      // The analytics SDK reads its own parcel format through its own CREATOR.
	      return CleverTapInstanceConfig.CREATOR.createFromParcel(source);
	  case 3: 
	      // The analytics SDK reads its own parcel format through its own CREATOR.
	      return CTInboxStyleConfig.CREATOR.createFromParcel(source);
	  // The remaining kinds also pass the Parcel to each type's own Parcel constructor.
	  case 2: 
	    return new Resource(source);
	  case 1: 
	    return new ParcelableWorkerParameters(source);
	case 0: 
      return new ParcelableWorkRequests(source);
    } 
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    // Mirrors the mapping in createFromParcel kind by kind, so arrays hold the same type that
    // single reads return; a new kind must be added to both switches.
    switch (this.kind)
    {
    // Any kind without a case gets crop-options arrays, matching the default branch in
    // createFromParcel.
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
