/*
 * Fills call-log list rows and a call-detail header with text, colors and visibility taken from
 * call-log records and the session's contact lookups. The constructor reads the current language
 * index from the app settings once to choose a locale for this instance. setPhoneCallDetails shows
 * one type icon, a relative time label from the static formatDatetime4List, the name or display
 * number, and an optional call count, colored by call type. setCallDetailsHeader chooses header
 * text in order: cached name, contact found by phone number, special negative-number codes, the
 * raw number, then the contact or raw value of mRcsId.
 */
package com.normevex.jiochatapp.ui.calllog;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.android.api.utils.android.DipPixUtil;
import com.android.api.utils.lang.TimeUtils;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.manager.InternationalManager;
import com.normevex.jiochatapp.model.calllog.CallLogBean;
import com.normevex.jiochatapp.model.sync.TContact;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import com.normevex.jiochatapp.R;

/**
 * Helper class to fill in the views in {@link PhoneCallDetailsViews}.
 */
public class PhoneCallDetailsHelper {
    /**
     * The resources used to look up strings and colors.
     */
    private final Resources          resources;
    /**
     * Helper for dealing with phone numbers.
     */
    private final PhoneNumberHelper  phoneNumberHelper;
    /**
     * Computed once in the constructor, so later language changes in settings do not reach an
     * existing instance.
     */
    private       Locale             locale;

    /**
     * Creates a new instance of the helper.
     *
     * @param resources Used to get strings and colors.
     */
    public PhoneCallDetailsHelper(
            Resources resources,
            CallTypeHelper callTypeHelper,
            PhoneNumberHelper phoneNumberHelper) {

        this.resources = resources;

        this.phoneNumberHelper = phoneNumberHelper;
        // Requires the app context and its settings manager to be ready before this helper is
        // built.
        int languageIndex = RcsAppContext.instance.getSettingsManager().getCommonSetting().getCurrentLanguageIndex();
        locale = InternationalManager.getInstance().getLocalByLanguageIndex(languageIndex);
    }

    /**
     * Fills the call details views with content.
     *
     * @param views The views to fill.
     * @param details The call details to use in the views.
     */
    public void setPhoneCallDetails(Context context, PhoneCallDetailsViews views, CallLogBean details, int callCount) {
        // Reset from previous view usages.
        views.callTypeIcons.clear();
        // Only the record's single type is added, so a reused row never keeps icons from an
        // earlier call.
        views.callTypeIcons.add(details.type);
        views.callTypeIcons.setVisibility(View.VISIBLE);

        // Set the call time.
        String label = formatDatetime4List(context, locale, details.date);
        views.callTypeAndDate.setText(label);

        // Default text when the record has no name; it is replaced below if a name exists.
        CharSequence name = phoneNumberHelper.getDisplayNumber(details.number, details.number);
        String callCountInfo = null;
        if (!TextUtils.isEmpty(details.name)) {
            // Room for the name is the screen width in pixels minus what DipPixUtil returns for
            // 119, which leaves space for the other row content.
            int screenWidth = resources.getDisplayMetrics().widthPixels - DipPixUtil.dip2px(context, 119.0F);
            TextPaint paint = views.nameView.getPaint();
            paint.setTextSize(views.nameView.getTextSize());
            // Measuring with the view's own paint and text size makes the cut match what is drawn,
            // with an ellipsis at the end.
            name = TextUtils.ellipsize(details.name, paint, screenWidth, TextUtils.TruncateAt.END);

            if(callCount > 1){
                // Counts above 99 are capped as text, e.g. 150 gives "99+" and 5 gives "5"; a
                // count of 1 or less leaves callCountInfo null.
                String countString = callCount > 99 ? "99+" : String.valueOf(callCount);
                callCountInfo = resources.getString(2131755087, countString);
            }
        }else{
            if(callCount > 1){
                String countString = callCount > 99 ? "99+" : String.valueOf(callCount);
                callCountInfo = resources.getString(2131755087, countString);
            }
        }
        //set text style
        if (details.type == 3 ||
                details.type == 13 ||
                details.type == 23) {
            // Types 3, 13 and 23 use blue_color_picker for both name and count; every other type
            // uses charcoal_grey_cta.
            views.nameView.setTextColor(resources.getColor(R.color.blue_color_picker));
            views.nameView.setText(name);
            if(!TextUtils.isEmpty(callCountInfo)) {
                views.countView.setVisibility(View.VISIBLE);
                views.countView.setTextColor(resources.getColor(R.color.blue_color_picker));
                views.countView.setText(callCountInfo);
            }else{
                // Hidden with GONE whenever there is no count, so a reused row never shows a stale
                // count.
                views.countView.setVisibility(View.GONE);
            }
        } else {
            views.nameView.setTextColor(resources.getColor(R.color.charcoal_grey_cta));
            views.nameView.setText(name);
            if(!TextUtils.isEmpty(callCountInfo)) {
                views.countView.setVisibility(View.VISIBLE);
                views.countView.setTextColor(resources.getColor(R.color.charcoal_grey_cta));
                views.countView.setText(callCountInfo);
            }else{
                views.countView.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Uses the resources passed in rather than the field, and reads the session manager for
     * contact lookups.
     */
    public void setCallDetailsHeader(TextView deatilHeader, PhoneCallDetails details, Resources resources) {
        // Use the name first.
        if (TextUtils.isEmpty(details.name)) {
            if (!TextUtils.isEmpty(details.number)) {
                TContact contact = RcsAppContext.instance.getSessionManager().getContactByPhoneNumber(details.number.toString());
                if (contact != null) {
                    // A contact that is not a system contact shows its RCS name; a system contact
                    // shows its display name.
                    deatilHeader.setText(!contact.isSysContact() ? contact.getRcsName() : contact.getDisplayName());
                } else {
                    // Numbers starting with "-" are treated as codes: "-1" and "-3" share one
                    // string, "-2" has its own, and any other such value gives an empty header.
                    if (details.number.toString().startsWith("-")) {
                        if (details.number.equals("-1")) {
                            deatilHeader.setText(resources.getString(2131755090));
                        } else if (details.number.equals("-2")) {
                            deatilHeader.setText(resources.getString(2131755088));
                        } else if (details.number.equals("-3")) {
                            deatilHeader.setText(resources.getString(2131755090));
                        } else {
                            deatilHeader.setText("");
                        }
                    } else {
                        // An unknown ordinary number is shown as stored.
                        deatilHeader.setText(details.number);
                    }
                }
            } else {
                //rcs
                TContact rcscontact = RcsAppContext.instance.getSessionManager().getContactByUserId(details.mRcsId);
                if (rcscontact != null) {
                    deatilHeader.setText(rcscontact.getDisplayName());

                } else {
                    // With no contact for the id, the id itself is shown as digits, e.g. 12345
                    // becomes "12345".
                    deatilHeader.setText(String.valueOf(details.mRcsId));

                }
            }
        } else {
            // A cached name wins even when a number is also present.
            deatilHeader.setText(details.name);
        }


    }

    public static String formatDatetime4List(Context context, Locale language, long loggedTimeMillisecond) {
         // English formatting keeps the AM/PM marker and digits fixed whatever the device locale.
         Locale DefaultLcoale = Locale.ENGLISH;

        // Reading the clock once makes the year check and the day difference use the same instant.
        long current = System.currentTimeMillis();
        Calendar thisday = Calendar.getInstance();
        thisday.setTimeInMillis(current);
        Calendar sendday = Calendar.getInstance();
        sendday.setTimeInMillis(loggedTimeMillisecond);
        // Pattern used for anything older than a week or from another year.
        String dateFormat = TimeUtils.getLocalDataFormat(context);
         Date date = sendday.getTime();
         // Day-of-week string resources, indexed by TimeUtils.getDayOfWeek
         int[] weekResId;
         weekResId = new int[]{2131755650, 2131755532, 2131755662,
                 2131755685, 2131755657, 2131755481, 2131755612,};
        boolean is24H = DateFormat.is24HourFormat(context);
        int days = TimeUtils.getDaysBetween(thisday, sendday);
        String datetime;
        // The year check comes first, so a call on December 31 viewed on January 1 gets the full
        // date, not the "yesterday" string.
        if (TimeUtils.isInTheSameYear(loggedTimeMillisecond,current)) {
            if (days == 0) {
                // today
                if (is24H) {
                    // A call today at 14:05 shows "14:05" in 24-hour mode and "02:05 PM"
                    // otherwise.
                    datetime = new SimpleDateFormat("HH:mm", DefaultLcoale).format(date);
                } else {
                    datetime = new SimpleDateFormat("hh:mm a", DefaultLcoale).format(date);
                }
            } else if (days == 1) {
                // yesterday
                datetime = context.getString(2131756561);
            } else if (days <= 6) {
                // in this week
                datetime =
                        context.getString(weekResId[TimeUtils.getDayOfWeek(loggedTimeMillisecond)]);
            } else {
                // over one week
                datetime = new SimpleDateFormat(dateFormat, Locale.ENGLISH).format(date);
            }
        } else {
            datetime = new SimpleDateFormat(dateFormat, Locale.ENGLISH).format(date);
        }
        return datetime;
    }
}
