package com.normevex.jiochatapp.model.chat;

import java.io.Serializable;

/**
 * A place attached to a post or shared in a chat: its address and its coordinates (degrees).
 */
public class RCSLocation implements Serializable {
    private static final long serialVersionUID = 1L;

    public String address;
    public double latitude;
    public double longitude;
}
