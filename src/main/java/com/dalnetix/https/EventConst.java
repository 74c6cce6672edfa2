/*
 * Integer ids, numbered from zero, for business events such as update checks, verification codes,
 * registration and password reset.
 */
package com.dalnetix.https;

/**
 * 业务事件id
 *
 */
public class EventConst {

  public static final int CHECKUPDATE = 0;

  public static final int GETNAV = 1;

  public static final int GETPICCODE = 2;

  public static final int GETSMSCODE = 3;

  public static final int REGISTERUSER = 4;

  public static final int RESETPWD = 5;

  public static final int CHECKONYKEYABILITY = 6;

  public static final int CHECKREGISTERSTATE = 7;
}
