/*
 * Hosts the games SDK screen behind a consent dialog and answers the SDK's callbacks. While the
 * share-mobile-number setting is false, onResume shows the terms dialog built in bindViews. When
 * launchSdk runs with the setting true, it signs an HS256 token, starts the SDK, swaps the SDK's
 * fragment into the container and delivers any pending deep-link payload. Token and login requests
 * from the SDK get three tries each before navigateBack leaves the screen. onStop tears the SDK
 * down when the app goes to the background on the games tab, and the next onResume re-initiates
 * it.
 */
package app.contacts;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.galsavik.jioads.R;
import com.galsavik.jiogamessdk.utils.JioGamesCallbackInterface;
import com.galsavik.jiogamessdk.utils.JioGamesSdk;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.ui.activitys.MainActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import com.normevex.jiochatapp.utils.LinkClickableSpan;

import codec.Base64Util;
import app.config2.NetworkStateMonitor;
import app.core.RcsAppContext;
import app.chat.helper.ActivityUtils;
import app.listener.ViewCallbackHandler;
import app.socket.AnalyticsTracker;
import toast.ToastUtils;
import app.ui.dialog.WarningCancelListener;
import app.ui.dialog.WarningDefaultClickListener;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.Objects;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

public class JioGamesFragment extends BaseFragment
    implements View.OnClickListener, JioGamesCallbackInterface {

  public static final int DEFAULT_CODE = 0;
  public JioGamesSdk sdk;
  public String jwtToken;
  public MainMenuCallbacks pendingTask;
  public String secretKey;
  /**
   * Counts getJWTToken calls; reset to 0 in onStop.
   */
  public int tokenRetryCount;
  /**
   * Counts initializeFailed calls; reset to 0 in onStop.
   */
  public int loginRetryCount;
  public Fragment gameFragment;
  /**
   * Set once navigateBack has pressed back, so repeated failures press it only once; onResume
   * clears it when the share setting is true.
   */
  public boolean backPressed;
  public Dialog termsDialog;
  public Dialog secondaryDialog;
  public boolean dialogShown;
  public final int screenId;
  /**
   * False after onStop tore the SDK down; onResume re-initiates the SDK and sets it back to true.
   */
  public boolean sdkReady;
  /**
   * When true, onResume never shows the terms dialog.
   */
  public boolean skipTerms;

  public JioGamesFragment() {
    this.jwtToken = "";
    this.secretKey = null;
    this.tokenRetryCount = 0;
    this.loginRetryCount = 0;
    this.backPressed = false;
    this.termsDialog = null;
    this.secondaryDialog = null;
    this.dialogShown = false;
    this.screenId = 5;
    this.sdkReady = true;
    this.skipTerms = false;
  }

  /**
   * jwtToken is cleared first and exceptions are swallowed, so it stays empty when no secret is
   * stored or anything throws. The stored secret is Base64 and decoded into secretKey. The token
   * carries the app name and the active user's mobile number as claims, is signed HS256 with the
   * secret's bytes, and expires one hour (3,600,000 ms) after now.
   */
  public final void buildJwtToken() {
    try {
      this.jwtToken = "";
      String encodedSecret = RcsAppContext.instance.getSettingsManager().getSettings().getString("JIO_GAMES_SECRET", null);
      if (encodedSecret != null) {
        this.secretKey = new String(Base64Util.decode(encodedSecret));
        Calendar calendar = Calendar.getInstance();
        String token = Jwts.builder()
            .claim("platform", this.getString(R.string.app_name))
            .claim("phoneNo", RcsAppContext.instance.getActiveUser().mobileNum)
            .signWith(SignatureAlgorithm.HS256, this.secretKey.getBytes())
            .setExpiration(new Date(calendar.getTimeInMillis() + 60 * 60 * 1000L))
            .compact();
        this.jwtToken = token;
      }
    } catch (Exception e) {
      // do nothing
    }
  }

  /**
   * Does nothing unless the fragment is added and the share setting is true. The mode is "d" when
   * c0_2.sessionData holds a pending payload and "t" otherwise. Login is tried only with a
   * network; without one, the SDK fragment is still placed.
   */
  public final void launchSdk() {
    if (this.isAdded()
        && RcsAppContext.instance.getSettingsManager().getSettings().getBoolean("SHOULD_SHARE_MOBILE_NUMBER_TO_JIOGAMES", false)) {
      this.buildJwtToken();
      String mode;
      androidx.work.c0_2.getInstance().getClass();
      if (androidx.work.c0_2.sessionData != null) {
        mode = "d";
      } else {
        mode = "t";
      }

      this.sdk = new JioGamesSdk(this.getContext(), this);
      this.sdk.setEnvironment(JioGamesSdk.Environment.prod, false);
      this.sdk.sdkInitiate("miniapp_jc_sp", mode);
      this.sdk.setTheme(false);
      this.gameFragment = this.sdk.getJioGamesFragment("miniapp_jc_sp");
      if (NetworkStateMonitor.isNetworkAvailable(this.getContext())) {
        this.sdk.loginWOT("miniapp_jc_sp");
      }

      FragmentManager fragmentManager = this.getActivity().getSupportFragmentManager();
      if (fragmentManager != null) {
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The SDK's fragment replaces whatever is in its container; commit() schedules the change
        // rather than running it at once.
        transaction.replace(com.galsavik.jiogamessdk.R.id.container, this.gameFragment, null);
        transaction.commit();
      }

      // The pending payload goes to launchDeeplink once and is then cleared, so a later onResume
      // or launch does not replay it.
      androidx.work.c0_2.getInstance().getClass();
      if (androidx.work.c0_2.sessionData != null && this.isAdded()) {
        androidx.work.c0_2.getInstance().getClass();
        JSONObject deeplink = androidx.work.c0_2.sessionData;
        JioGamesSdk gamesSdk = this.sdk;
        if (gamesSdk != null && deeplink != null) {
          gamesSdk.launchDeeplink(deeplink);
          androidx.work.c0_2.getInstance().getClass();
          androidx.work.c0_2.sessionData = null;
        }
      }
    }
  }

  /**
   * Builds the consent dialog but does not show it; onResume does. Each link span covers only its
   * own text, with bounds taken from the builder length before and after appending. If the prefix
   * plus its space is 11 characters and the terms text is 12, the first span covers 11 to 23.
   */
  @Override
  public final void bindViews(LayoutInflater inflater, ViewGroup container, View view, Bundle savedState) {
    Context context = this.getContext();
    SpannableStringBuilder builder = new SpannableStringBuilder("");
    builder.append(this.getString(R.string.jiogames_accept_the));
    builder.append(" ");
    int firstLinkStart = builder.length();
    String firstLinkText = this.getResources().getString(R.string.jiogames_tnc_text);
    // Type 0 opens the terms page and type 1 the privacy page, through WebViewLauncher's swapped
    // types.
    TermsClickListener firstListener = new TermsClickListener(this, 0);
    LinkClickableSpan firstSpan = new LinkClickableSpan(firstListener);
    firstSpan.color = ChatTextFormatter.getAttrColor(R.attr.m_cta_color, this.getContext());
    builder.append(firstLinkText);
    builder.setSpan(firstSpan, firstLinkStart, builder.length(), 33);
    builder.append(" ");
    builder.append(this.getString(R.string.games_consent_and_txt));
    builder.append(" ");
    int secondLinkStart = builder.length();
    String secondLinkText = this.getResources().getString(R.string.jiogames_privacy_text);
    TermsClickListener secondListener = new TermsClickListener(this, 1);
    LinkClickableSpan secondSpan = new LinkClickableSpan(secondListener);
    secondSpan.color = ChatTextFormatter.getAttrColor(R.attr.m_cta_color, this.getContext());
    builder.append(secondLinkText);
    builder.setSpan(secondSpan, secondLinkStart, builder.length(), 33);
    builder.append(" ");
    builder.append(this.getString(R.string.games_of_txt));
    ViewCallbackHandler callbackHandler = new ViewCallbackHandler(this, 9);
    Dialog dialog = new Dialog(context, R.style.MyDialog);
    dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
    // This call replaces the previous background, leaving a color-0, fully transparent one.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.setContentView(R.layout.dialog_warning_updated_games);
    ImageView closeButton = dialog.findViewById(R.id.close_header_button);
    Button acceptButton = dialog.findViewById(R.id.btn_accept);
    TextView termsText = dialog.findViewById(R.id.txt_terms_condition);
    // LinkMovementMethod is what lets the ClickableSpans in the text receive taps.
    termsText.setMovementMethod(LinkMovementMethod.getInstance());
    termsText.setText(builder);
    dialog.setCanceledOnTouchOutside(false);
    // Cancel, close and accept all reach the one ViewCallbackHandler, told apart by the index
    // given to each listener (-1, 0 and 1).
    dialog.setOnCancelListener(new WarningCancelListener(callbackHandler, -1, 5));
    closeButton.setOnClickListener(new WarningDefaultClickListener(callbackHandler, 0));
    acceptButton.setOnClickListener(new WarningDefaultClickListener(callbackHandler, 1));
    this.termsDialog = dialog;
    this.termsDialog.setOnDismissListener(new DialogDismissListener(this));
    this.termsDialog.setCanceledOnTouchOutside(false);
  }

  @Override
  public final void configureFilter(IntentFilter filter) {
  }

  /**
   * Acts only inside MainActivity. It logs an analytics event named by
   * ActivityUtils.getTabName(screenId) with Initiation_Point set, then moves the pager back to the
   * activity's selectedTab.
   */
  @Override
  public final void closeJioGames() {
    if (this.getActivity() instanceof MainActivity) {
      AnalyticsTracker logger = AnalyticsTracker.getLogger();
      int screenId = this.screenId;
      HashMap properties = logger.getEventProperties(ActivityUtils.getTabName(screenId));
      properties.put("Initiation_Point", "JioGames TnC acceptance");
      logger.logEvent(ActivityUtils.getTabName(screenId), properties);
      MainActivity activity = (MainActivity) this.getActivity();
      ViewPager pager = activity.viewPager;
      if (pager != null) {
        pager.setCurrentItem(activity.selectedTab);
      }
    }
  }

  @Override
  public final void gamePlayStarted() {
  }

  @Override
  public final void gamePlayStopped() {
  }

  @Override
  public final void getAnalytics(JsonObject object) {
    Objects.toString(object);
  }

  /**
   * Rebuilds the token on every request. The post-increment compares the old count, so calls made
   * at counts 0, 1 and 2 send a token and the fourth call navigates back.
   */
  @Override
  public final void getJWTToken() {
    this.buildJwtToken();
    if (this.sdk != null && this.jwtToken != null) {
      if (this.tokenRetryCount++ < 3) {
        this.sdk.setToken(this.jwtToken, "miniapp_jc_sp");
      } else {
        this.navigateBack();
      }
    }
  }

  /**
   * The count is checked before it is raised, so failures 1 to 3 retry the login and the fourth
   * navigates back. The count keeps rising after that until onStop resets it. Nothing happens
   * while sdk is null.
   */
  @Override
  public final void initializeFailed() {
    if (this.sdk != null && this.jwtToken != null) {
      if (this.loginRetryCount < 3) {
        this.sdk.loginWOT("miniapp_jc_sp");
      } else {
        this.navigateBack();
      }

      ++this.loginRetryCount;
    }
  }

  /**
   * Presses back only once until onResume clears backPressed. An exception, for example from a
   * null activity, is swallowed before backPressed is set, so a later call tries again.
   */
  public final void navigateBack() {
    try {
      if (!this.backPressed) {
        if (this.getActivity() instanceof MainActivity) {
          ((MainActivity) this.getActivity()).onBackPressed();
        } else {
          this.getActivity().onBackPressed();
        }

        this.backPressed = true;
        return;
      }
    } catch (Exception e) {
      // do nothing
    }
  }

  /**
   * Registers this fragment on a MainActivity host; under any other host the cast fails and is
   * ignored.
   */
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);

    try {
      MainActivity activity = (MainActivity) context;
      activity.getClass();
      activity.jioGamesFragment = this;
    } catch (ClassCastException e) {
      // do nothing
    }
  }

  @Override
  public final void onClick(View view) {
  }

  @Override
  public final void onDataReceived(Map data, int type) {
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
  }

  @Override
  public final void onPause() {
    super.onPause();
  }

  @Override
  public final void onReceive(String action, int type, Bundle extras) {
  }

  /**
   * Relies on bindViews having built termsDialog. The dialog shows only while the share setting is
   * false, terms are not skipped and it is not already up. With the setting true, backPressed is
   * cleared. A torn-down SDK is re-initiated in mode "ra" when online; offline, a toast appears
   * and sdkReady stays false so the next resume retries. A ready SDK is relaunched only when a
   * deep-link payload is pending.
   */
  @Override
  public final void onResume() {
    if (!this.skipTerms && !this.termsDialog.isShowing() && this.isAdded()
        && !RcsAppContext.instance.getSettingsManager().getSettings().getBoolean("SHOULD_SHARE_MOBILE_NUMBER_TO_JIOGAMES", false)) {
      this.termsDialog.show();
    } else if (RcsAppContext.instance.getSettingsManager().getSettings().getBoolean("SHOULD_SHARE_MOBILE_NUMBER_TO_JIOGAMES", false)) {
      this.backPressed = false;
      if (!this.sdkReady) {
        if (NetworkStateMonitor.isNetworkAvailable(this.getContext())) {
          if (this.sdk != null) {
            this.sdk.sdkInitiate("miniapp_jc_sp", "ra");
            this.sdkReady = true;
          }
        } else {
          ToastUtils.showToast(R.string.general_no_internet, this.getContext());
        }
      } else {
        androidx.work.c0_2.getInstance().getClass();
        if (androidx.work.c0_2.sessionData != null
            && RcsAppContext.instance.getSettingsManager().getSettings().getBoolean("SHOULD_SHARE_MOBILE_NUMBER_TO_JIOGAMES", false)) {
          this.launchSdk();
        }
      }
    }

    super.onResume();
  }

  /**
   * Acts only when the app goes to the background while the games tab is current. The SDK exits,
   * both retry counts restart at 0, and sdkReady turns false for onResume. The cast requires a
   * MainActivity host.
   */
  @Override
  public final void onStop() {
    if (RCSApplication.isAppInBackground(this.getContext())
        && ((MainActivity) this.getActivity()).currentTab == MainActivity.gamesTabIndex) {
      this.sdkReady = false;
      if (this.sdk != null) {
        this.loginRetryCount = 0;
        this.tokenRetryCount = 0;
        this.sdk.appExit();
      }
    }

    super.onStop();
  }

  @Override
  public final void onViewCreated(View view, Bundle savedState) {
    this.pendingTask = new MainMenuCallbacks(this, 2);
  }

  @Override
  public final Object updateCrowns(JsonArray crowns, Continuation continuation) {
    return null;
  }

  @Override
  public final void showAppReview() {
  }

  @Override
  public final boolean isBroadcastEnabled() {
    return false;
  }

  @Override
  public final void setupNavBar(NavBarLayout navBarLayout) {
    navBarLayout.setTitleRes(R.string.jiogames);
  }

  @Override
  public final int getLayoutId() {
    return 2131558867;
  }

  @Override
  public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
  }

  @Override
  public final void setupContent() {
  }
}
