package com.normevex.jiochatapp.config;

/**
 * The build's configuration: which license agreement it shows (2 the full one, any other value
 * the trial build's), the server environment its client settings are read for, and the type of
 * the app's sync account (the authenticator's, res/xml/authenticator.xml).
 */
public class AppConfig {
    public static int type = 2;
    public static int environmentType;
    public static String accountName = "com.normevex.jiochatapp";
}
