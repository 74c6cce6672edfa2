package com.normevex.jiochatapp.utils;

import java.util.regex.Pattern;

public abstract class NormevexUrlPatterns {
    public static final Pattern normevexUrlPattern = Pattern.compile("^(jiochat)\\://([a-zA-Z0-9]+)");

}
