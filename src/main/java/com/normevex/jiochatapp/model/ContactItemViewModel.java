package com.normevex.jiochatapp.model;

/**
 * A contact as a list row shows it: the name and phone number it is listed under.
 */
public class ContactItemViewModel {
    public String telnum;
    public String name;
}
