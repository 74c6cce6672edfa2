/*
 * Holds balance figures as display strings. Every figure setter except setExpiryDate swaps a null
 * or empty value for a zero with a unit, so setMinutes("") stores "0 minutes" and setGB(null)
 * stores "0 GB". Getters return null for any field whose setter has not yet run.
 */
package com.normevex.jiochatapp.model.welrolix;

import android.text.TextUtils;

public class GetBalanceModel {
    private String mb;
    private String gb;
    private String balanceAmount;
    private String smsCount;
    private String minutes;
    private String expiryDate;

    public String getMB() {
        return mb;
    }

    public void setMB(String mb) {
        if (TextUtils.isEmpty(mb)) {
            this.mb = "0 MB";
        } else {
            this.mb = mb;
        }
    }

    public String getGB() {
        return gb;
    }

    public void setGB(String gb) {
        if (TextUtils.isEmpty(gb)) {
            this.gb = "0 GB";
        } else {
            this.gb = gb;
        }
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        if (TextUtils.isEmpty(balanceAmount)) {
            this.balanceAmount = "0 Rs";
        } else {
            this.balanceAmount = balanceAmount;
        }
    }

    public String getSmsCount() {
        return smsCount;
    }

    public void setSmsCount(String smsCount) {
        if (TextUtils.isEmpty(smsCount)) {
            this.smsCount = "0 SMS";
        } else {
            this.smsCount = smsCount;
        }
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        if (TextUtils.isEmpty(minutes)) {
            this.minutes = "0 minutes";
        } else {
            this.minutes = minutes;
        }
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    /**
     * No default is applied here: a null or empty date is stored unchanged, unlike the other
     * fields.
     */
    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }
}
