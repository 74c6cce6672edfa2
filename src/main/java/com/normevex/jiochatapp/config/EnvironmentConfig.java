/*
 * Hands out four configuration strings from a lazily created singleton; each comes from a native
 * method for AppConfig.environmentType, is passed through DecodeUtil.decode and cached in its
 * field, and the static block loads the evn_cfg library so those natives resolve.
 */
package com.normevex.jiochatapp.config;

import android.text.TextUtils;

import com.android.api.utils.DecodeUtil;

public class EnvironmentConfig
{
  private String clientFirmwareName = "";

  private String clientTokenSecret = "";

  private String contentProvider = "";

  private String trustStorePath = "";

  private static EnvironmentConfig mInstance = null;

  static
  {
    // Runs once when the class initialises, before any native getter can be called.
    System.loadLibrary("evn_cfg");
  }

  private EnvironmentConfig()
  {
  }

  public synchronized String getCfn()
  {
    // An empty cached value counts as unset, so a value that decodes to "" is fetched again on
    // every call.
    if (TextUtils.isEmpty(this.clientFirmwareName))
      this.clientFirmwareName = new String(DecodeUtil.decode(getcfn(AppConfig.environmentType)));
    return this.clientFirmwareName;
  }

  public synchronized String getCts()
  {
    if (TextUtils.isEmpty(this.clientTokenSecret))
      this.clientTokenSecret = new String(DecodeUtil.decode(getcts(AppConfig.environmentType)));
    return this.clientTokenSecret;
  }

  public synchronized String getCp()
  {
    if (TextUtils.isEmpty(this.contentProvider))
      this.contentProvider = new String(DecodeUtil.decode(getcp(AppConfig.environmentType)));
    return this.contentProvider;
  }

  public synchronized String getTsp()
  {
    if (TextUtils.isEmpty(this.trustStorePath))
      this.trustStorePath = new String(DecodeUtil.decode(gettsp(AppConfig.environmentType)));
    return this.trustStorePath;
  }

  public static synchronized EnvironmentConfig getInstance()
  {
    // Class-level synchronization lets only the first call create the instance.
    if (mInstance == null)
      mInstance = new EnvironmentConfig();
    return mInstance;
  }

  private native String getcfn(int paramInt);

  private native String getcts(int paramInt);

  private native String getcp(int paramInt);

  private native String gettsp(int paramInt);
}
