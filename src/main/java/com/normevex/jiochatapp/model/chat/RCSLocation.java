package com.normevex.jiochatapp.model.chat;

import java.io.Serializable;

/**
 * A place attached to a post, by its address.
 */
public class RCSLocation implements Serializable {
    private static final long serialVersionUID = 1L;

    public String address;
}
