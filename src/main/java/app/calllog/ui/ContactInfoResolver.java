/*
 * Looks a phone number or SIP address up in the contacts provider's phone lookup table and turns
 * the first matching row into call log contact info. lookupContactInfo tries the SIP form and the
 * plain-number form, in an order set by whether the input is a SIP URI, and sends each attempt
 * through queryContactInfo. It returns null when a query gave no cursor or anything failed. When
 * nothing matched, it returns a new info holding only the number, and otherwise the matched info.
 */
package app.calllog.ui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.normevex.jiochatapp.model.calllog.CallLogBean;
import util.ImageUtils;

public final class ContactInfoResolver {
   public final Context context;

   public ContactInfoResolver(Context context) {
      this.context = context;
   }

   /**
    * Null or empty input gives an empty string; SIP URIs and any other input come back as given.
    */
   public static String normalizeNumber(String phoneNumber) {
      if(TextUtils.isEmpty(phoneNumber)) {
         return "";
      } else if(ImageUtils.isUriNumber(phoneNumber)) {
         return phoneNumber;
      } else {
         int len = phoneNumber.length();

         for(int i = 0; i < len; ++i) {
            char ch = phoneNumber.charAt(i);
            if((ch < 48 || ch > 57) && ch != 42 && ch != 35 && ch != 43 && ch != 78) {
               break;
            }
         }

         return phoneNumber;
      }
   }

   /**
    * Reads column 1 as the name and column 4 as the number of the first row. Returns null when the
    * provider gives no cursor and the shared EMPTY instance when no row matches, so callers
    * compare by identity. The cursor is closed in every case.
    */
   public final CallLogBean.ContactInfo queryContactInfo(Uri uri) {
      Cursor c = this.context.getContentResolver().query(uri, ContactsProjection.columns, null, null, null);
      CallLogBean.ContactInfo contactInfo = null;
      if(c != null) {
         try {
            if(c.moveToFirst()) {
               contactInfo = new CallLogBean.ContactInfo();
               contactInfo.name = c.getString(1);
               contactInfo.number = c.getString(4);
               contactInfo.normalizedNumber = null;
            } else {
               contactInfo = CallLogBean.ContactInfo.EMPTY;
            }
         } finally {
            c.close();
         }
      }
      return contactInfo;
   }

   public final CallLogBean.ContactInfo lookupContactInfo(String phoneNumber) {
      CallLogBean.ContactInfo result = null;
      boolean sip;
      try {
         // If the SIP check throws, the lookup returns null.
         sip = ImageUtils.isUriNumber(phoneNumber);
      } catch (Exception e) {
         return result;
      }

      CallLogBean.ContactInfo empty = CallLogBean.ContactInfo.EMPTY;
      try {
         CallLogBean.ContactInfo contactInfo;
         if (sip) {
            Uri uri = ContactsContract.PhoneLookup.CONTENT_FILTER_URI;
            Uri.Builder builder = uri.buildUpon();
            builder.appendPath(Uri.encode(phoneNumber));
            builder.appendQueryParameter("sip", "1");
            contactInfo = this.queryContactInfo(builder.build());
            if (contactInfo == null || contactInfo == empty) {
               // Retry with the part before '@' as a plain phone number
               int atPos = phoneNumber.indexOf('@');
               // The encoded form %40 is tried when there is no literal '@'; with neither, the
               // whole string is used, e.g. "123%40host" gives "123".
               if (atPos < 0) {
                  atPos = phoneNumber.indexOf("%40");
               }
               String numberPart = phoneNumber.substring(0, atPos < 0 ? phoneNumber.length() : atPos);
               // Only a part passing isGlobalPhoneNumber is queried; otherwise the SIP result
               // stands.
               if (PhoneNumberUtils.isGlobalPhoneNumber(numberPart)) {
                  contactInfo = this.queryContactInfo(Uri.withAppendedPath(uri, Uri.encode(numberPart)));
                  if (contactInfo != null && contactInfo != empty) {
                     contactInfo.normalizedNumber = normalizeNumber(numberPart);
                  }
               }
            }
         } else {
            Uri uri = ContactsContract.PhoneLookup.CONTENT_FILTER_URI;
            contactInfo = this.queryContactInfo(Uri.withAppendedPath(uri, Uri.encode(phoneNumber)));
            if(contactInfo != null && contactInfo != empty) {
               contactInfo.normalizedNumber = normalizeNumber(phoneNumber);
            }

            // A plain number with no hit is retried as a SIP address.
            if(contactInfo == null || contactInfo == empty) {
               Uri.Builder builder = uri.buildUpon();
               builder.appendPath(Uri.encode(phoneNumber));
               builder.appendQueryParameter("sip", "1");
               contactInfo = this.queryContactInfo(builder.build());
            }
         }

         // Null here means the last query got no cursor; a result other than EMPTY is returned as
         // found.
         if (contactInfo == null) {
            return result;
         }
         if (contactInfo != empty) {
            return contactInfo;
         }
         // On no match the caller gets a new info with the queried number and its normalized form,
         // never the shared EMPTY instance.
         result = new CallLogBean.ContactInfo();
      } catch (Exception e) {
         return result;
      }

      try {
         result.number = phoneNumber;
         result.normalizedNumber = normalizeNumber(phoneNumber);
      } catch (Exception e) {
      }
      return result;
   }
}
