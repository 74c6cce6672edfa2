package com.normevex.jiochatapp.ui.viewsupport;

/** Marks the adapters of the contact lists (the sectioned lists the contact screens show). */
public interface ContactListCallback {
}
