package com.normevex.jiochatapp.ui.activitys.payments;

import android.content.ContentResolver;

import com.normevex.jiochatapp.database.dao.UserAccountDAO;
import app.config2.ActiveUser;

public class CommonUtil {

    public static final String TERMS_AND_CONDITIONS = "termsandconditions";
    public static final String NEED_HELP = "needhelp";
    public static final String JIOMONEY_TRANSACTION_TYPE_P2U = "P2U";
    public static final String JIOMONEY_TRANSACTION_TYPE_P2P = "P2P";
    /**
     * This value is the same "000" as JIOMONEY_ERRCODE_TXN_SUCCESS, but it is compared against the
     * signup status field.
     */
    public static final String SIGNUP_SUCCESS="000";

    public static final String JIOMONEY_ERRCODE_TXN_LIMITBREACHED="017";
    public static final String JIOMONEY_ERRCODE_SIGNUP_7DAYSCASE_SUCCESS="010";
    public static final String JIOMONEY_ERRCODE_SIGNUP_7DAYSCASE_FAILED="600";
    public static final String JIOMONEY_ERRCODE_TXN_SUCCESS="000";
    public static final String JIOMONEY_ERRCODE_TXN_MPIN_CANCEL_OR_FAILED="500";

    /**
     * @return last ten digit phone number
     */
    public static String getMobileNumber(ContentResolver resolver) {
        ActiveUser userAccount = UserAccountDAO.getActiveUser(resolver);
        String mobileNo = null;
        if (userAccount != null) {
            mobileNo = userAccount.mobileNum;
        }
        // If there is no active user, mobileNo is still null here and length() throws. Numbers of
        // 10 characters or fewer are returned unchanged.
        int length = mobileNo.length();
        if (length > 10) {
            // Keeps the last 10 characters, so "+919876543210" becomes "9876543210".
            mobileNo = mobileNo.substring(length - 10, length);
        }
        return mobileNo;
    }

    /**
     * Returns last ten digits of the {@code fullMobNum}
     *
     * @param fullMobNum full mobile number including country code
     * @param end        end index of the string to consider
     * @return last ten digits of the phone number
     */
    public static String getMobileNumber(String fullMobNum, int end) {
        // end must be at least 10 and no greater than the length. With end 13, "+919876543210"
        // gives "9876543210".
        String mobile = fullMobNum.substring(end - 10, end);
        return mobile;
    }

}
