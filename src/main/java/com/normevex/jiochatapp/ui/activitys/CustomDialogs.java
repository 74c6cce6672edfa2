package com.normevex.jiochatapp.ui.activitys;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.normevex.jiochatapp.R;

public abstract class CustomDialogs {

    /**
     * Holds the most recently shown dialog; each call replaces it without dismissing the previous
     * one.
     */
    public static Dialog customDialog;

    /**
     * Builds, shows and returns a titleless dialog with the custom layout that closes when the
     * user touches outside it.
     */
    public static Dialog showCustomDialog(
            Context context) {

        customDialog = new Dialog(context) {
            // the section of custom_dialog shown, the caller's menu
            private View menu;

            /**
             * custom_dialog holds each caller's menu in a section of its own, hidden: the first
             * view a caller looks up shows its section, whose views later lookups find first (the
             * sections share some ids).
             */
            @Override
            public <T extends View> T findViewById(int id) {
                T inMenu = menu != null ? menu.findViewById(id) : null;
                if (inMenu != null) {
                    return inMenu;
                }
                T view = super.findViewById(id);
                if (menu == null && view != null) {
                    View sections = ((ViewGroup) super.findViewById(android.R.id.content)).getChildAt(0);
                    View section = view;
                    while (section.getParent() instanceof View && section.getParent() != sections) {
                        section = (View) section.getParent();
                    }
                    if (section.getParent() == sections) {
                        menu = section;
                        menu.setVisibility(View.VISIBLE);
                    }
                }
                return view;
            }
        };
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setContentView(R.layout.custom_dialog);
        customDialog.show();
        return customDialog;

    }
}
