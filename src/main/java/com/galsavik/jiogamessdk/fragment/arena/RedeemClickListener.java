/*
 * Opens the redeem page through the app's navigation with the fixed argument "1". Code 0 and the
 * fallback make the same call, so the action code does not change the result.
 */
package com.galsavik.jiogamessdk.fragment.arena;

import android.content.Context;
import android.view.View;

import com.galsavik.jiogamessdk.utils.Navigation;

import kotlin.jvm.internal.Intrinsics;

public final class RedeemClickListener implements View.OnClickListener {
    public final int action;
    public final Context context;

    public RedeemClickListener(Context context, int action) {
        this.action = action;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                Navigation.Companion navigation = Navigation.Companion;
                // checkNotNull throws if the context is null, so a listener built without a
                // context fails on tap instead of navigating.
                Intrinsics.checkNotNull(context);
                navigation.toRedeemPage(context, "1");
                break;
            default:
                Navigation.Companion navigation2 = Navigation.Companion;
                Intrinsics.checkNotNull(context);
                navigation2.toRedeemPage(context, "1");
                break;
        }
    }
}
