package app.async;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.normevex.jiochatapp.ui.activitys.register.RegisterMobileActivity;

/**
 * The registration screen's fields, by kind (0 the mobile number, 1 the code, 2 another
 * country's dialling code): each field's clear button shows only while the field holds text.
 */
public final class RegisterTextWatcher implements TextWatcher {
    public final RegisterMobileActivity activity;
    public final int kind;

    public RegisterTextWatcher(RegisterMobileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        View clear;
        switch (kind) {
            case 0:
                clear = activity.mobileClearView;
                break;
            case 1:
                clear = activity.codeClearView;
                break;
            default:
                clear = activity.otherCountryClearView;
                break;
        }
        if (clear != null) {
            clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
