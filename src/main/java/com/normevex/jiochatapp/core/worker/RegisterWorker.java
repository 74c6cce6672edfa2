/*
 * Runs the registration steps against the client library's register handlers and reports each
 * outcome to one RegisterWorkerListener. Each request method creates a new handler, makes this
 * object its listener, builds the request and starts it with a numeric request type. Any exception
 * during that setup is logged and passed on as onHandleFailed(null). Navigation has to succeed
 * before an SMS code is requested: getSms sends a navigation request instead while navReady is
 * false. onGetNavOK then saves the returned endpoints in AppSettings and repeats getSms. The
 * mobile, region index and domain fields are shared state that later calls such as checkSms read.
 */
package com.normevex.jiochatapp.core.worker;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.dalnetix.cinclient.register.GetNavHandler;
import com.dalnetix.cinclient.register.GetNavHandler.GetNavInfo;
import com.dalnetix.cinclient.register.GetNavHandler.GetNavListener;
import com.dalnetix.cinclient.register.GetPicCodeHandler;
import com.dalnetix.cinclient.register.GetPicCodeHandler.GetPicCodeListener;
import com.dalnetix.cinclient.register.GetSmsCodeHandler;
import com.dalnetix.cinclient.register.GetSmsCodeHandler.GetSmsCodeListener;
import com.dalnetix.cinclient.register.RegisterUserHandler;
import com.dalnetix.cinclient.register.RegisterUserHandler.RegisterUserListener;
import com.dalnetix.cinclient.register.ResetPwdHandler;
import com.dalnetix.cinclient.register.ResetPwdHandler.ResetPwdHandlerListener;
import com.android.api.utils.FinLog;
import com.android.api.utils.SDKVersionUtil;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.config.Const;
import com.normevex.jiochatapp.database.dao.ActiveRegionDAO;
import com.normevex.jiochatapp.manager.InternationalManager;
import settings.AppSettings;
import com.normevex.jiochatapp.utils.SimpleConfig;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

public class RegisterWorker implements GetNavListener, GetPicCodeListener, GetSmsCodeListener, RegisterUserListener, ResetPwdHandlerListener {
  private AppSettings setting;
  private Context context;
  private String domain;
  /**
   * Each request that takes a region index overwrites this, so the getSms repeated from onGetNavOK
   * uses the latest one.
   */
  private int regionIndex;
  private AssetManager assets;
  private RegisterWorkerListener listener;
  
  /**
   * Holds the number with its country prefix once setMobile or getSms has set it; navReady can
   * only become true while it is non-empty.
   */
  private String mobile = null;
  /**
   * Sent with every request and saved as the navigation version after navigation succeeds.
   */
  private String appVersion = "3.2.7.4";
  private String smsCode;
  /**
   * The isCall flag of the last SMS request, kept so the getSms repeated after navigation asks for
   * the same kind of code.
   */
  private boolean smsRequested;
  private boolean navReady = false;
  /**
   * getSms sets this and getNav clears it, so a navigation started on its own only updates
   * settings and never triggers an SMS request.
   */
  private boolean sendSmsAfterNav = true;
  
  /**
   * The domain starts from the stored settings until onGetNavOK replaces it with the service name
   * from navigation.
   */
  public RegisterWorker(Context ctx, int index,  AppSettings appSetting) {
    regionIndex = index;
    context = ctx;
    setting = appSetting;
    domain = setting.getDomain();
    assets = context.getAssets();
  }
  
  public void setListener(RegisterWorkerListener listener) {
    this.listener = listener;
  }
  
  /**
   * Without a mobile number a navigation result cannot set navReady, so it is cleared here rather
   * than left over from an earlier number.
   */
  public void getNav(int regionIndex, long verNum) {
    if(TextUtils.isEmpty(mobile)) {
      navReady = false;
    }
    sendSmsAfterNav = false;
    this.regionIndex = regionIndex;
    try {
      GetNavHandler getNavhandler = new GetNavHandler();
      getNavhandler.setListener(this);
      getNavhandler.buildUrl("nav.jiobuzz.com", appVersion, mobile, regionIndex, verNum);
      getNavhandler.httpHandle(1, SDKVersionUtil.hasHoneycomb());
    } catch (Exception e) {
      FinLog.logException(e);
      this.onHandleFailed(null);
    }
  }
  
  /**
   * Stores every argument before branching so onGetNavOK can repeat the same call. For example,
   * with navReady false the first call sends navigation request type 1. If navigation succeeds
   * with a non-empty mobile, navReady becomes true and getSms runs again, this time sending SMS
   * request type 3.
   */
  public void getSms(boolean isCall, String mobile, int regionIndex, long verNum, long rndNum) {
    this.regionIndex = regionIndex;
    this.mobile = mobile;
    smsRequested = isCall;
    sendSmsAfterNav = true;
    try {
      if (navReady) {
        GetSmsCodeHandler getSmsCodehandler = new GetSmsCodeHandler();
        getSmsCodehandler.setListener(this);
        // The request carries the app package name with a "-signed" suffix.
        getSmsCodehandler.buildUrl("acp.jiobuzz.com", appVersion, isCall, mobile, regionIndex, rndNum, context.getPackageName() + "-signed");
        getSmsCodehandler.httpHandle(3, SDKVersionUtil.hasHoneycomb());
      } else {
        GetNavHandler getNavhandler = new GetNavHandler();
        getNavhandler.setListener(this);
        getNavhandler.buildUrl("nav.jiobuzz.com", appVersion, mobile, regionIndex, verNum);
        getNavhandler.httpHandle(1, SDKVersionUtil.hasHoneycomb());
      }
    } catch (Exception e) {
      FinLog.logException(e);
      this.onHandleFailed(null);
    }
  }
  
  /**
   * Uses the domain from the last navigation, or from settings if navigation has not run.
   */
  public void resetPwd(String oldPassword, String newPassword, String confirmPassword, int regionIndex) {
    this.regionIndex = regionIndex;
    try {
      ResetPwdHandler resetPwdHandler = new ResetPwdHandler();
      resetPwdHandler.setListener(this);
      resetPwdHandler.buildUrl("acp.jiobuzz.com", appVersion, regionIndex, domain, oldPassword, newPassword, confirmPassword, 100001L);
      resetPwdHandler.httpHandle(5, SDKVersionUtil.hasHoneycomb());
    } catch (Exception e) {
      FinLog.logException(e);
      this.onHandleFailed(null);
    }
  }
  
  /**
   * Sends the SMS request directly, without checking navReady, and leaves the mobile field
   * unchanged. It carries the typed picture code with the token received in onGetPicCodeOK or
   * onNeedVerifycation.
   */
  public void getSmsWithPicCode(boolean isCall, String mobile, String picCodeStr, String picCodeToken, int regionIndex, long rndNum) {
    this.regionIndex = regionIndex;
    smsRequested = isCall;
    try {
      GetSmsCodeHandler getSmsCodehandler = new GetSmsCodeHandler();
      getSmsCodehandler.setListener(this);
      getSmsCodehandler.buildUrl("acp.jiobuzz.com", appVersion, isCall, mobile, regionIndex, picCodeStr, picCodeToken, rndNum);
      getSmsCodehandler.httpHandle(3, SDKVersionUtil.hasHoneycomb());
    } catch (Exception e) {
      FinLog.logException(e);
      this.onHandleFailed(null);
    }
  }
  
  /**
   * Unlike the other requests, this leaves regionIndex and smsRequested unchanged.
   */
  public void getPicCode(String mobile) {
    try {
      GetPicCodeHandler getPicCodeHandler = new GetPicCodeHandler();
      getPicCodeHandler.buildUrl("acp.jiobuzz.com", appVersion, mobile, 100001L);
      getPicCodeHandler.setListener(this);
      getPicCodeHandler.httpHandle(2, SDKVersionUtil.hasHoneycomb());
    } catch (Exception e) {
      FinLog.logException(e);
      this.onHandleFailed(null);
    }
  }
  
  /**
   * Sends the mobile field rather than a parameter, so setMobile or getSms must have run first.
   * The handler is created outside the try, so only errors from building or sending reach
   * onHandleFailed.
   */
  public void checkSms(String regToken, String smsCode, int regionIndex, String password, String pubKeyModStr, String pubKeyExpStr, long rndNum) {
    this.regionIndex = regionIndex;
    this.smsCode = smsCode;
    RegisterUserHandler registerUsrHandler = new RegisterUserHandler();
    try {
      registerUsrHandler.buildUrl("acp.jiobuzz.com", appVersion, mobile
          , regionIndex, domain, regToken, ChatTextFormatter.getMobileUuid(RcsAppContext.instance.getContext()),
          smsCode, password, pubKeyModStr, pubKeyExpStr, rndNum);
      registerUsrHandler.setListener(this);
      registerUsrHandler.httpHandle(4, SDKVersionUtil.hasHoneycomb());
    } catch (Exception e) {
      FinLog.logException(e);
      this.onHandleFailed(null);
    }
  }

  @Override
  public void onHandleFailed(String error) {
    if (listener != null) {
      listener.onRegisterFailed(error);
    }
  }

  @Override
  public void onGetNavOK(String cmpAddress, String serviceName, String serviceNumber, GetNavInfo info, String jioMoneyDomain) {
    try {
      if (!TextUtils.isEmpty(mobile)) {
        navReady = true;
      }
      
      FinLog.d("RegisterWorker", "CmpAddress:: " + cmpAddress);
      domain = serviceName;
      setting.setDomain(serviceName);
      setting.setSMSServiceNumber(serviceNumber);
      setting.setServerIpEndPoint(cmpAddress);
      setting.setBaseQRUrl(info.baseQRUrl);
      setting.setAppCenterUrl(info.appCenterUrl);
      setting.setPwdPattern(info.pwdPattern);
      setting.setChannelUrl(info.channelUrl);
      setting.setNewChannelUrl(info.newChannelUrl);
      setting.setDownloadUrl(info.downloadUrl);
      setting.setDownloadDetailUrl(info.downloadDetailUrl);
      setting.setInviteUrl(info.invitationUrl);
      setting.setFAQUrl(info.faqUrl);
      setting.setAgreementUrl(info.agreementUrl);
      setting.setCrashUrl(info.crashUrl);
      setting.setPublicMessageHistoryUrl(info.publicPlatformHistoryMessageUrl);
      // Keeps the text before the last '/', so "x/y/z" becomes "x/y".
      setting.setJioMoneyReturnUrlDomain(jioMoneyDomain.substring(0, jioMoneyDomain.lastIndexOf('/')));
      // A region version of zero skips the region table update and the listener's onGetNavOk.
      // Otherwise every region is first marked disabled, and then each non-empty listed region is
      // enabled again.
      if (info.currentRegionVersion != 0) {
        ActiveRegionDAO.updateNotEnabled(context.getContentResolver());
        StringBuilder abbrSB = null;
        if (info.currentRegions != null) {
          abbrSB = new StringBuilder();
          for (String tempRegion : info.currentRegions) {
            if (!TextUtils.isEmpty(tempRegion)) {
              abbrSB.append(tempRegion).append("#");
              ActiveRegionDAO.updateEnabled(context.getContentResolver(), tempRegion);
            }
          }
          // Removes the trailing '#', so regions "A" and "B" give "A#B"; if no region was
          // non-empty, the stored list is left as it was.
          if (abbrSB.length() > 0) {
            abbrSB.delete(abbrSB.length() - 1, abbrSB.length());
            SimpleConfig.putString("ACTIVEREGIONABBRS", abbrSB.toString());
          }
          // The time is recorded whenever a region list was returned, even an empty one.
          SimpleConfig.putLong(Const.lASTGETNAVTIME, System.currentTimeMillis());
        }
        if (listener != null) {
          listener.onGetNavOk();
        }
      }

      // Only positive versions are saved, so zero or a negative value keeps the previous version.
      if (info.currentRegionVersion > 0) {
        setting.setCurrentRegionVersion(info.currentRegionVersion);
      }
      setting.setNavVersion(appVersion);
      
      if(sendSmsAfterNav && navReady) {
        // Uses the region version just saved, so the repeated getSms carries the navigation
        // result; it runs only once navReady is true, which needs a non-empty mobile.
        getSms(smsRequested, mobile, regionIndex, setting.getCurrentRegionVersion(), 100001L);
      }
    } catch (Exception e) {
      // Exceptions are only logged here: the listener gets no failure callback, and the repeated
      // getSms does not run if the error came before it.
      FinLog.logException(e);
    }
  }

  @Override
  public void onGetSmsCodeOK() {
    listener.onGetSmsOk();
  }

  @Override
  public void onRegisterUserOK(long time, String accountId, String password, String fmi) {
    listener.onCheckSmsOk(time, accountId, password, fmi);
  }

  @Override
  public void onGetPicCodeOK(String token, byte[] picCode) {
    listener.onNeedVerifycation(token, picCode);
  }

  @Override
  public void onPicCodeCheckError(String token) {
    listener.onPicCodeCheckError(token);
  }

  @Override
  public void onNeedVerifycation(String token, byte[] picCode) {
    listener.onNeedVerifycation(token, picCode);
  }

  @Override
  public void onResetPwdOk() {
    listener.onResetPwdOk();
  }
  
  /**
   * Uses the stored index; when setting is null or the index is -1, it looks up the code
   * InternationalManager returns for -1 and takes its position in REAL_LANGUAGE_CODE. If that code
   * is not found, it returns 0, so the result is never negative.
   */
  public int getLanguage(AppSettings setting) {
    int actualLanguageIndex = -1;
    if(setting != null) {
      actualLanguageIndex = setting.getCurrentLanguageIndex();
    }
    if (actualLanguageIndex == -1) {
      String languageCode = InternationalManager.getInstance().getLanguageCode(actualLanguageIndex);
      for (int i = 0; i < InternationalManager.REAL_LANGUAGE_CODE.length; i++) {
        if (InternationalManager.REAL_LANGUAGE_CODE[i].equals(languageCode)) {
          actualLanguageIndex = i;
          break;
        }
      }
    }
    if(actualLanguageIndex >= 0) {
      return actualLanguageIndex;
    } else {
      return 0;
    }
  }
  
  /**
   * Adds the country code from settings; getNav and checkSms later send this prefixed value.
   */
  public void setMobile(String inputMobile) {
    this.mobile = ChatTextFormatter.prependPrefix(inputMobile, setting.getCountryCode());
  }

  /**
   * Gives one callback per request outcome; onRegisterFailed receives the handler's error text, or
   * null for local setup failures.
   */
  public interface RegisterWorkerListener {
    
    public void onRegisterFailed(String token);
    public void onPicCodeCheckError(String token);
    public void onNeedVerifycation(String token, byte[] picCode);
    public void onCheckSmsOk(long time, String accountId, String password, String fmi);
    public void onGetSmsOk();
    public void onResetPwdOk();
    public void onGetNavOk();

  }
}
