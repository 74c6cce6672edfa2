package com.normevex.jiochatapp.model.chat;

import java.io.Serializable;

/**
 * A chat wallpaper: one row of the user database's session_theme table (UserHelper creates it).
 * userId 0 is the theme of every chat (the global one); a built-in theme keeps its index in
 * themePath and isInnerResource set, a picture of the user's its file paths.
 */
public class SessionTheme implements Serializable {
    public long theme_id;
    public long userId;
    public String token;
    public String name;
    public int status;
    public boolean isInnerResource;
    public String themePath;
    public String iconPath;
    public String md5;
}
