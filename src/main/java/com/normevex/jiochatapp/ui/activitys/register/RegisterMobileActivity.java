/*
 * Runs phone-number registration as two screens in one activity: the user enters a mobile number,
 * then the one-time code sent by SMS. findViewById wires the views, listeners and agreement text,
 * loadRegions fills activeRegions, and initData starts a background task, restores a typed number
 * and may jump straight to the code step if a code was requested under 30 seconds ago. Next checks
 * the dial code against activeRegions, then starts the SMS retriever, the resend timer and an
 * ActivityAsyncTask. onReceive moves between steps on broadcast results and verifies codes
 * delivered by SMS. Shared state such as isMobileStep, isDefaultCountry, savedMobileNumber,
 * selectedRegionIndex and verificationTask ties these paths together.
 */
package com.normevex.jiochatapp.ui.activitys.register;

import app.socket.AnalyticsTracker;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.RegionSpinnerAdapter;

import app.background.ActionMarker;
import synodex.notify.DialogCallback;
import app.core.RcsAppContext;
import app.ui.dialog.MessageProgressDialog;
import app.notify.DialogUtils;
import app.notify.RandomCodeRequester;
import com.normevex.jiochatapp.utils.SimpleConfig;
import app.contact.sync.ContactSyncHelper;
import app.async.ActivityAsyncTask;
import app.async.PolicyLoadTask;
import app.async.RegionItem;
import app.async.RegisterClickListener;
import app.async.RegisterStepRunnable;
import app.async.RegisterTextWatcher;
import app.async.RetryCountDownTimer;
import app.session.CallbackDispatcher;
import app.miniapp.ContactSyncRunnable;
import tasks.TaskFailureListener;
import toast.ToastUtils;
import util.StringUtils;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.galsavik.jioads.interstitial.InterstitialTouchListener;
import com.galsavik.jioads.network.FetchTask;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.application.RCSApplication;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.model.ActiveRegion;
import com.normevex.jiochatapp.receiver.SMSBroadcastReceiver;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ActionHandler;
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.SpinnerSelectionListener;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.social.KeyboardLayout;
import com.normevex.jiochatapp.utils.LinkClickableSpan;
import com.normevex.jiochatapp.utils.PermissionUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;
import android.view.WindowManager;


/**
 * The activity is itself the click and editor-action listener for its views, so onClick and
 * onEditorAction choose their branch by the id of the view that fired.
 */
public class RegisterMobileActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, ActionMarker {
    public static final int REQUEST_CODE_REGION = 0;
    public ScrollView scrollView;
    public SMSBroadcastReceiver smsReceiver;
    public TextView termView;
    public TextView privacyView;
    public EditText countryCodeEdit;
    public RelativeLayout otherCountryCodeLayout;
    public EditText otherCountryCodeEdit;
    public InputMethodManager inputMethodManager;
    public View codeClearView;
    public View mobileClearView;
    public View otherCountryClearView;
    public View mobileStepView;
    public View codeStepView;
    public View mobileNextView;
    /**
     * pendingName, pendingValue, pendingTime and pendingInterrupt are not set in this class;
     * onPermissionRequestResult passes them to the contact sync thread when permission request 8
     * returns.
     */
    public String pendingName;
    public EditText mobileEdit;
    public String pendingValue;
    public EditText codeEdit;
    public TextView hintView;
    public Long pendingTime;
    public TextView resendView;
    public KeyboardLayout keyboardLayout;
    public View codeNextView;
    public CountDownTimer countDownTimer;
    public RelativeLayout enterMobileLayout;
    public String verificationCode;
    public RelativeLayout enterOtpLayout;
    public ActivityAsyncTask verificationTask;
    public SmsRetrieverClient smsRetrieverClient;
    public RandomCodeRequester codeRequester;
    public Spinner countrySpinner;
    public TextView titleView;
    public TextView agreementView;
    /**
     * Holds the number after Next strips leading zeros and spaces, or the text restored from the
     * "content" key of saved state; showCodeStep and onReceive build the full number from it.
     */
    public String savedMobileNumber = "";
    /**
     * Only this handler has its callbacks removed in onDestroy; mHandler is used by loadRegions.
     */
    public final Handler handler = new Handler();
    /**
     * True while the number screen is shown; showCodeStep clears it and showMobileStep sets it,
     * and the Back key reads it to decide between going back a step and closing the app.
     */
    public boolean isMobileStep = true;
    public String userName = null;
    public MessageProgressDialog progressDialog = null;
    /**
     * Index into activeRegions of the chosen region; reads guard it with a size check, because the
     * list can change when loadRegions runs again.
     */
    public int selectedRegionIndex = 0;
    public final Handler mHandler = new Handler();
    /**
     * Raw list of ActiveRegion objects from the feed manager; null until loadRegions runs, and
     * Next does nothing while it is null.
     */
    public ArrayList activeRegions = null;
    public boolean pendingInterrupt = false;
    public Dialog unsupportedDialog = null;
    /**
     * Stops requestVerificationCode from starting a second verification while one is running; it
     * is reset here only when the code field is empty.
     */
    public boolean isVerifying = false;
    /**
     * When true the dial code is read from countryCodeEdit, otherwise from otherCountryCodeEdit;
     * every place that builds a dial code follows this switch.
     */
    public boolean isDefaultCountry = true;
    /**
     * The three watchers share one class and carry the ints 0, 1 and 2; findViewById attaches them
     * to the mobile, code and other-country-code fields in that order.
     */
    public final RegisterTextWatcher mobileWatcher = new RegisterTextWatcher(this, 0);
    public final RegisterTextWatcher codeWatcher = new RegisterTextWatcher(this, 1);
    public final RegisterTextWatcher otherCountryWatcher = new RegisterTextWatcher(this, 2);
    public final DialogCallback dialogListener = new DialogCallback(this, 8);

    /**
     * Binds every view, routes clicks and Done actions to this activity, starts with India's
     * dial-code field shown and the other-country layout hidden, and builds the agreement sentence
     * with two clickable links. It also calls loadRegions unless AnalyticsTracker.isRestricted
     * returns true for this context.
     */
    @Override
    public final void findViewById() {
        this.keyboardLayout = findViewById(R.id.keyboardLayout);
        this.scrollView = findViewById(R.id.register_mobile_scrollview);
        this.termView = findViewById(R.id.register_mobile_term);
        this.privacyView = findViewById(R.id.register_mobile_privacy);
        this.mobileStepView = findViewById(R.id.register_mobile_step1);
        this.codeStepView = findViewById(R.id.registerMobileStep2PageLayout);
        this.mobileNextView = findViewById(R.id.register_mobile_step1_next);
        this.mobileEdit = findViewById(R.id.register_mobile_edit);
        this.codeEdit = findViewById(R.id.register_code_edit);
        this.hintView = findViewById(R.id.register_mobile_hint_text);
        this.resendView = findViewById(R.id.register_mobile_step2_resend);
        this.countryCodeEdit = findViewById(R.id.register_mobile_country_code_text);
        this.otherCountryCodeEdit = findViewById(R.id.register_mobile_other_country_code_text);
        this.otherCountryCodeLayout = findViewById(R.id.rl_registerMob_other_country_code_text);
        this.titleView = findViewById(R.id.title_appName_view);
        this.agreementView = findViewById(R.id.agreement_view);
        // Html.fromHtml with a <u> tag underlines the label so it reads as a link; termView and
        // privacyView below are built the same way.
        this.resendView.setText(Html.fromHtml("<u>" + getString(R.string.resend_otp)
                + "</u>"));
        this.codeNextView = findViewById(R.id.register_mobile_step2_next);
        this.resendView.setOnClickListener(this);
        this.mobileNextView.setOnClickListener(this);
        this.codeNextView.setOnClickListener(this);
        this.termView.setOnClickListener(this);
        this.privacyView.setOnClickListener(this);
        findViewById(R.id.register_mobile_agreement).setOnClickListener(this);
        this.codeClearView = findViewById(R.id.register_mobile_clear);
        this.codeClearView.setOnClickListener(this);
        // The three clear buttons start invisible. The view with id register_mobile_clear empties
        // codeEdit and register_mobile_step2_clear empties mobileEdit, as onClick shows.
        this.codeClearView.setVisibility(View.INVISIBLE);
        this.mobileClearView = findViewById(R.id.register_mobile_step2_clear);
        this.mobileClearView.setOnClickListener(this);
        this.mobileClearView.setVisibility(View.INVISIBLE);
        this.otherCountryClearView = findViewById(R.id.register_mobile_other_country_clear);
        this.otherCountryClearView.setOnClickListener(this);
        this.otherCountryClearView.setVisibility(View.INVISIBLE);
        this.mobileEdit.addTextChangedListener(this.mobileWatcher);
        this.mobileEdit.setOnClickListener(this);
        this.mobileEdit.setOnEditorActionListener(this);
        this.codeEdit.addTextChangedListener(this.codeWatcher);
        this.codeEdit.setOnClickListener(this);
        this.codeEdit.setOnEditorActionListener(this);
        this.otherCountryCodeEdit.addTextChangedListener(this.otherCountryWatcher);
        this.countrySpinner = findViewById(R.id.reg_other_country_spinner);
        this.termView.setText(Html.fromHtml("<u>" + getString(R.string.normevex_tnc_text) + "</u>"));
        this.privacyView.setText(Html.fromHtml("<u>" + getString(R.string.normevex_privacy_text) + "</u>"));

        // Caps typed input at 20 characters; spaces count toward the cap, and Next strips them
        // later.
        this.mobileEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20)});
        this.enterMobileLayout = findViewById(R.id.rl_enter_mobile);
        this.enterMobileLayout.setOnClickListener(this);
        this.enterOtpLayout = findViewById(R.id.rl_enter_otp);
        this.enterOtpLayout.setContentDescription(getResources().getString(R.string.entersmspassword));
        this.enterOtpLayout.setOnClickListener(this);
        // With a pattern theme the window flags are left alone; otherwise the status bar takes the
        // theme's m_statusbar_color.
        if (!RcsAppContext.instance.getSettingsManager().getSettings().isPatternTheme()) {
            Window window = getWindow();
            // FLAG_TRANSLUCENT_STATUS must be cleared for setStatusBarColor to
            // take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ChatTextFormatter.resolveThemeColor(R.attr.m_statusbar_color, this));
        }

        if (!AnalyticsTracker.isRestricted(this)) {
            // Both flags true: pick the cached region first, then post the screen-load step on
            // mHandler.
            loadRegions(true, true);
        }
        this.titleView.setVisibility(View.GONE);
        this.countryCodeEdit.setVisibility(View.VISIBLE);
        this.otherCountryCodeLayout.setVisibility(View.GONE);
        this.mobileEdit.requestFocus();
        // The spinner offers just two entries, India and Others, each with a drawable id;
        // SpinnerSelectionListener handles the choice.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new RegionItem("India", 2131231627));
        arrayList.add(new RegionItem("Others", 2131231630));
        RegionSpinnerAdapter registerRegionAdapter = new RegionSpinnerAdapter(this, arrayList);
        this.countrySpinner.setAdapter(registerRegionAdapter);
        this.countrySpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 1));
        // The agreement sentence is part 1, the terms link, part 2, the privacy link and part 3,
        // joined by single spaces.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
        spannableStringBuilder.append(getString(R.string.login_tnc_agreement_part_1)).append(" ");
        // Each span start is taken before its link text is appended and its end is the length
        // right after, so the span covers just that text: if part 1 plus its space is 10
        // characters and the terms text 5, the span covers 10 to 15.
        int termsSpanStart = spannableStringBuilder.length();
        String termsText = getResources().getString(R.string.normevex_tnc_text);
        LinkClickableSpan termsSpan = new LinkClickableSpan(new RegisterClickListener(this, 1));
        termsSpan.color = ChatTextFormatter.resolveThemeColor(R.attr.m_cta_color, this);
        spannableStringBuilder.append(termsText);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the space and text appended after the link from joining
        // the clickable range.
        spannableStringBuilder.setSpan(termsSpan,
                termsSpanStart, spannableStringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(" ").append(getString(R.string.login_tnc_agreement_part_2)).append(" ");
        int privacySpanStart = spannableStringBuilder.length();
        String privacyText = getResources().getString(R.string.normevex_privacy_text);
        LinkClickableSpan privacySpan = new LinkClickableSpan(new RegisterClickListener(this, 2));
        privacySpan.color = ChatTextFormatter.resolveThemeColor(R.attr.m_cta_color, this);
        spannableStringBuilder.append(privacyText);
        spannableStringBuilder.setSpan(privacySpan,
                privacySpanStart, spannableStringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(" ").append(getString(R.string.login_tnc_agreement_part_3));
        // Without LinkMovementMethod, taps on a TextView do not reach its ClickableSpans, so
        // neither link would react.
        this.agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        this.agreementView.setText(spannableStringBuilder);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public final void initTitle(NavBarLayout titleBar) {
        titleBar.setVisibility(View.GONE);
    }

    /**
     * Cancels the resend timer and the running task and drops every pending runnable on handler,
     * so none of them reaches this activity's views after it is destroyed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.smsRetrieverClient = null;
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        if (this.verificationTask != null) {
            this.verificationTask.cancel(true);
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages((Object) null);
        }
    }

    /**
     * Creates the timer, input manager and code requester, then starts an ActivityAsyncTask with
     * argument 1 and no progress dialog. It restores the typed number, may reopen the code step,
     * and on a fresh start loads the policy and shows a pending kick-off warning.
     */
    @Override
    public final void initData(Bundle savedInstanceState) {
        this.countDownTimer = new RetryCountDownTimer(this, 1);
        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        this.codeRequester = new RandomCodeRequester(this, RcsAppContext.instance.getSettingsManager().getSettings());
        // Any earlier task is cancelled before a new one takes over the field, so two tasks never
        // hold it at once.
        if (this.verificationTask != null) {
            this.verificationTask.cancel(true);
        }
        this.verificationTask = new ActivityAsyncTask(this);
        this.verificationTask.showProgress = false;
        // Failures from executeOnExecutor, such as a rejected submit, are swallowed and the screen
        // carries on without the task.
        try {
            this.verificationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } catch (Exception e) {
        }
        // Only a non-empty "content" value replaces the default empty string; onSaveInstanceState
        // writes that key.
        if (savedInstanceState != null && !TextUtils.isEmpty(savedInstanceState.getString("content"))) {
            this.savedMobileNumber = savedInstanceState.getString("content");
        }
        if (!TextUtils.isEmpty(this.savedMobileNumber)) {
            long lastSmsTime = RcsAppContext.instance.getSettingsManager().getSettings().getLong(0L, "LAST_GET_REGISTER_SMS_TIME");
            String lastRegMobileNumber = RcsAppContext.instance.getSettingsManager().getSettings().getString("REIGSTER_GET_SMS_MOBILE", null);
            // Reopens the code step only if a code was requested within the last 30000 ms, the
            // screen is still on the number step, a number was stored and the region index is
            // valid. Example: a request made 12 seconds ago gives 12000, which is under 30000, so
            // the code screen comes back.
            if (lastSmsTime > 0 && System.currentTimeMillis() - lastSmsTime < 30000 && this.isMobileStep && lastRegMobileNumber != null
                    && this.activeRegions != null && this.selectedRegionIndex < this.activeRegions.size()) {
                String code = ((ActiveRegion) this.activeRegions.get(this.selectedRegionIndex)).getCode();
                RandomCodeRequester requester = this.codeRequester;
                // The requester's number is rebuilt from the stored number and the settings'
                // country code, and the region's code text is removed from the stored number
                // before it goes back in the mobile field.
                requester.phoneNumber = ChatTextFormatter.prependPrefix(lastRegMobileNumber, requester.settings.getCountryCode());
                showCodeStep();
                this.mobileEdit.setText(lastRegMobileNumber.replace(code, ""));
            }
        }
        // A missing bundle or a false "result_boolean" counts as a fresh start; only then are the
        // policy loaded and the warning shown.
        if (!(savedInstanceState != null ? savedInstanceState.getBoolean("result_boolean") : false)) {
            try {
                new PolicyLoadTask(this, 0)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{null});
            } catch (Exception e2) {
            }
            if (RcsAppContext.instance.getSettingsManager() != null) {
                String message = RcsAppContext.instance.getSettingsManager().getSettings().getString("KICK_OFF_WARNING", null);
                // The warning is skipped when the intent carries an "address" extra, but it is
                // cleared below either way, so it appears at most once.
                if (getIntent().getStringExtra("address") == null && !TextUtils.isEmpty(message)) {
                    DialogUtils.createMessageDialog(this, 0, null, message, getString(R.string.general_ok), null, null, true).show();
                }
                if (RcsAppContext.instance.getSettingsManager() != null) {
                    RcsAppContext.instance.getSettingsManager().getSettings().setString("KICK_OFF_WARNING", null);
                }
            }
        } else {
            // When the bundle says true, the screen is forced back to the number step.
            this.isMobileStep = true;
        }
        this.scrollView.setOnTouchListener(new InterstitialTouchListener(this, 1));
    }

    @Override
    public final boolean checkUserInfo() {
        return false;
    }

    /**
     * These five actions are exactly the ones onReceive branches on; any other action reaching it
     * changes nothing here.
     */
    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {
        StringUtils.addActions(filter, "NOTIFY_REGISTER_SMS_CODE", "NOTIFY_LAUNCHER_FINISH",
                "NOTIFY_REGISTER_PIC_CODE", "NOTIFY_PUBLIC_FOCUSOK_EVENT_COMPLETED");
        filter.addAction("com.normevex.jiochatapp.INIT_ACTIVE_USER_COMPLETED");
    }

    @Override
    public final boolean registerReceiver() {
        return true;
    }

    /**
     * Synchronized so two calls cannot interleave writes to activeRegions and selectedRegionIndex.
     * The list is reloaded on every call; the cached region is applied only when isCacheFirst is
     * true.
     */
    public final synchronized void loadRegions(boolean isCacheFirst, boolean isFromScreenLoad) {
        this.activeRegions = RcsAppContext.instance.getFeedManager().getActiveRegions();
        if (isCacheFirst) {
            // The cached abbreviation is used when present, otherwise "in". If it is not in the
            // list, the index falls back to 0, the first region.
            String regionAbbr = SimpleConfig.getString("CURRENT_ABBR");
            if (!TextUtils.isEmpty(regionAbbr)) {
                findRegionIndex(regionAbbr);
            } else {
                regionAbbr = "in";
            }
            int regionIndex = findRegionIndex(regionAbbr);
            if (regionIndex >= 0) {
                this.selectedRegionIndex = regionIndex;
            } else {
                this.selectedRegionIndex = 0;
            }
        }
        // addAll copies references, so the icon ids set on these items are set on the same objects
        // activeRegions holds.
        ArrayList regions = new ArrayList();
        if (this.activeRegions != null && this.activeRegions.size() > 0) {
            regions.addAll(this.activeRegions);
            // Attach each region's flag drawable, looked up by its resource name
            for (ActiveRegion region : (ArrayList<ActiveRegion>) regions) {
                // Each flag is found by name through reflection: abbreviation "in" looks up
                // R.drawable.region_in. A missing field throws, the catch skips it, and that
                // region keeps its old icon id.
                String regionCodeField = "region_" + region.getAbbr();
                try {
                    Field field = R.drawable.class.getField(regionCodeField);
                    if (field != null) {
                        region.setIconResId(field.getInt(field.getName()));
                    }
                } catch (Exception e) {
                }
            }
            // On screen load, RegisterStepRunnable with argument 4 is posted to mHandler so it
            // runs on a later pass of the main loop.
            if (isFromScreenLoad) {
                ArrayList arrayList = this.activeRegions;
                if (arrayList != null && arrayList.size() > 0) {
                    this.activeRegions.get(this.selectedRegionIndex);
                    this.mHandler.post(new RegisterStepRunnable(this, 4));
                }
            }
        }
    }

    /**
     * Returns the first index whose abbreviation equals regionAbbr ignoring case, so "IN" matches
     * "in". Null entries and null abbreviations are skipped; a null list or no match gives -1.
     */
    public final int findRegionIndex(String regionAbbr) {
        if (this.activeRegions == null) {
            return -1;
        }
        for (int i = 0; i < this.activeRegions.size(); i++) {
            ActiveRegion region = (ActiveRegion) this.activeRegions.get(i);
            if (!(region == null || region.getAbbr() == null || !regionAbbr.equalsIgnoreCase(region.getAbbr()))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Any running timer is cancelled before a new one starts, so only one countdown drives the
     * resend label; the label is disabled until that timer changes it.
     */
    public final void startResendTimer() {
        this.resendView.setText(getString(R.string.resend_otp));
        this.resendView.setEnabled(false);
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        this.countDownTimer = new RetryCountDownTimer(this, 0).start();
    }

    /**
     * For request 2, a result of -1 (Activity.RESULT_OK) stores the returned index; the mobile
     * field is cleared whatever the result, so a number typed for the old region does not stay.
     */
    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2) {
            if (resultCode == -1) {
                this.selectedRegionIndex = data.getIntExtra("index", 0);
                ActiveRegion activeRegion = (ActiveRegion) data.getSerializableExtra("region");
            }
            this.mobileEdit.setText("");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Only a non-empty number is saved, and initData reads it back from the same "content" key.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.savedMobileNumber = this.mobileEdit.getText().toString();
        if (!TextUtils.isEmpty(this.savedMobileNumber)) {
            outState.putString("content", this.savedMobileNumber);
        }
    }

    /**
     * Runs for each action added in setBroadcaseFilter. The dial code is built before the
     * finishing check, but only the NOTIFY_REGISTER_PIC_CODE branch uses it. Nothing runs once the
     * activity is finishing.
     */
    @Override
    public final void onReceive(String action, int resultCode, Bundle data) {
        super.onReceive(action, resultCode, data);

        String regionCode;
        if (this.isDefaultCountry) {
            regionCode = this.countryCodeEdit.getText().toString();
        } else {
            regionCode = this.otherCountryCodeEdit.getText().toString();
        }
        // Any dial code other than "+91" gets a "+" in front: "44" from the other-country field
        // becomes "+44". The same rule is repeated in onClick and showCodeStep.
        if (!regionCode.equalsIgnoreCase("+91")) {
            regionCode = "+" + regionCode;
        }
        if (!isFinishing()) {
            if (action.equals("NOTIFY_LAUNCHER_FINISH")) {
                if (!(this.inputMethodManager == null || getCurrentFocus() == null)) {
                    // Hides the keyboard before the step runnable is posted 20 ms later on
                    // handler.
                    this.inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                this.handler.postDelayed(new RegisterStepRunnable(this, 2), 20);
            } else if (action.equals("NOTIFY_REGISTER_SMS_CODE")) {
                // The code from the SMS is put in the field and verified at once, just like
                // tapping the second Next.
                String code = data.getString("KEY");
                this.codeEdit.setText(code);
                hideKeyboard();
                requestVerificationCode();
            } else if (action.equals("NOTIFY_PUBLIC_FOCUSOK_EVENT_COMPLETED")) {
                RcsAppContext.instance.getSettingsManager().getSettings().setBoolean("PUBLIC_FOCUS_LIST_OK", true);
            } else if (action.equals("NOTIFY_REGISTER_PIC_CODE")) {
                // Result 1048579 takes the success path: time and full number are stored for the
                // 30 second restore in initData and the region is cached. Any other result returns
                // to the number step.
                if (resultCode == 1048579) {
                    if (RcsAppContext.instance.getSettingsManager() != null) {
                        RcsAppContext.instance.getSettingsManager().getSettings().setLastGetRegisterSmsTime(System.currentTimeMillis());
                        RcsAppContext.instance.getSettingsManager().getSettings().setString("REIGSTER_GET_SMS_MOBILE", ChatTextFormatter.prependPrefix(this.savedMobileNumber, regionCode));
                        if (this.activeRegions != null && this.activeRegions.size() > this.selectedRegionIndex) {
                            SimpleConfig.putString("CURRENT_ABBR", ((ActiveRegion) this.activeRegions.get(this.selectedRegionIndex)).getAbbr());
                        }
                    }
                    // The "name" value may be null; userName keeps whatever arrives.
                    this.userName = data.getString("name", null);
                    showCodeStep();
                    this.codeEdit.requestFocus();
                    // showSoftInput flag 2 is InputMethodManager.SHOW_FORCED; it is asked for only
                    // when the manager reports inactive.
                    if (!this.inputMethodManager.isActive()) {
                        this.inputMethodManager.showSoftInput(this.codeEdit, 2);
                    }
                } else {
                    showMobileStep();
                    if (!this.inputMethodManager.isActive()) {
                        this.inputMethodManager.showSoftInput(this.codeEdit, 2);
                    }
                }
            } else if ("com.normevex.jiochatapp.INIT_ACTIVE_USER_COMPLETED".equalsIgnoreCase(action)) {
                this.handler
                        .post(new RegisterStepRunnable(this, 3));
            }
        }
    }

    /**
     * Branches on the clicked view's id. The first Next sends the number; the second Next and
     * Resend act on the code step; the other ids handle links, focus overlays, clear buttons and
     * analytics events.
     */
    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.register_mobile_step1_next) {
            // Nothing happens until regions are loaded, and ChatTextFormatter.isFastClick filters
            // repeated taps.
            if (this.activeRegions != null && !ChatTextFormatter.isFastClick()) {
                // A custom dial code must be non-empty, then the number must be non-empty; each
                // failure shows its own toast.
                if (this.isDefaultCountry || !TextUtils.isEmpty(this.otherCountryCodeEdit.getText().toString())) {
                    if (!TextUtils.isEmpty(this.mobileEdit.getText().toString())) {
                        String dialCode;
                        if (this.isDefaultCountry) {
                            dialCode = this.countryCodeEdit.getText().toString();
                        } else {
                            dialCode = this.otherCountryCodeEdit.getText().toString();
                        }
                        if (!dialCode.equalsIgnoreCase("+91")) {
                            dialCode = "+" + dialCode;
                        }
                        // Checks the dial code against every region's code with exact equals. If
                        // none matches, the not-available dialog is shown and nothing is sent.
                        Iterator it = this.activeRegions.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                String warningMsg = getString(R.string.normevex_not_available_error);
                                // The dialog is built once and kept in unsupportedDialog; later
                                // failures show the same instance.
                                if (this.unsupportedDialog == null) {
                                    this.unsupportedDialog = DialogUtils.createConfirmDialog(this, null, warningMsg, getString(R.string.general_ok), null, new ActionHandler(this, 23));
                                }
                                this.unsupportedDialog.show();
                                return;
                            } else if (((ActiveRegion) it.next()).getCode().equals(dialCode)) {
                                // Strips leading zeros but keeps a lone zero, then removes spaces:
                                // "0 98 76" becomes "9876" and "000" becomes "0".
                                this.savedMobileNumber = this.mobileEdit.getText().toString().replaceFirst("^0+(?!$)", "");
                                this.savedMobileNumber = this.savedMobileNumber.replaceAll(" ", "");
                                boolean equalsIgnoreCase = dialCode.equalsIgnoreCase("+91");
                                startSmsRetriever();
                                startResendTimer();
                                hideKeyboard();
                                // Analytics event for sending the number, keyed by the full number
                                // built from dial code and mobile.
                                BuriedPointDAO.updateBuriedPoint(getContentResolver(),
                                        ChatTextFormatter.prependPrefix(this.savedMobileNumber, dialCode), 100L,
                                        101L, 1002L, 1001011002L, 0,
                                        1L);
                                if (RcsAppContext.instance.getSettingsManager() != null) {
                                    RcsAppContext.instance.getSettingsManager().getSettings().setString("COUNTRY_CODE", dialCode);
                                }
                                // The dial code is saved to settings, then a progress dialog shows
                                // while a new task with argument 1 and a progress dialog runs.
                                showProgressDialog(getString(R.string.wait_otp_receive));
                                this.verificationTask = new ActivityAsyncTask(this);
                                this.verificationTask.showProgress = true;
                                try {
                                    this.verificationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
                                } catch (Exception e) {
                                }
                                // The chosen region's abbreviation is cached so the next
                                // loadRegions picks it first.
                                if (!(this.activeRegions == null || this.selectedRegionIndex >= this.activeRegions.size())) {
                                    SimpleConfig.putString("CURRENT_ABBR", ((ActiveRegion) this.activeRegions.get(this.selectedRegionIndex)).getAbbr());
                                    return;
                                }
                                return;
                            }
                        }
                    } else {
                        ToastUtils.show(R.string.nophonenumber, this);
                    }
                } else {
                    ToastUtils.show(R.string.empty_country_code_error, this);
                }
            }
        } else if (v.getId() == R.id.rl_enter_mobile) {
            // Tapping an overlay hides it and gives the keyboard to the field underneath;
            // hideKeyboard brings it back.
            try {
                this.mobileEdit.requestFocus();
                this.inputMethodManager.showSoftInput(this.mobileEdit, 2);
                this.enterMobileLayout.setVisibility(View.GONE);
            } catch (Exception e2) {
            }
        } else if (v.getId() == R.id.rl_enter_otp) {
            try {
                this.codeEdit.requestFocus();
                this.inputMethodManager.showSoftInput(this.codeEdit, 2);
                this.enterOtpLayout.setVisibility(View.GONE);
            } catch (Exception e3) {
            }
        } else if (v.getId() == R.id.register_mobile_step2_next) {
            hideKeyboard();
            // Resetting the SMS time to 0 stops initData from reopening the code step after
            // verification has been tried.
            if (RcsAppContext.instance.getSettingsManager() != null) {
                RcsAppContext.instance.getSettingsManager().getSettings().setLastGetRegisterSmsTime(0);
            }
            requestVerificationCode();
            String mobileText = this.mobileEdit.getText().toString();
            hideKeyboard();
            String dialCode;
            if (this.isDefaultCountry) {
                dialCode = this.countryCodeEdit.getText().toString();
            } else {
                dialCode = this.otherCountryCodeEdit.getText().toString();
            }
            if (!dialCode.equalsIgnoreCase("+91")) {
                dialCode = "+" + dialCode;
            }
            BuriedPointDAO.updateBuriedPoint(getContentResolver(),
                    ChatTextFormatter.prependPrefix(mobileText, dialCode), 100L,
                    102L, 1001L, 1001021001L, 0,
                    1L);
        } else if (v.getId() == R.id.register_mobile_step2_resend) {
            // Resend resets the SMS time, cancels the running task and starts a fresh retriever,
            // dialog, task and timer.
            if (RcsAppContext.instance.getSettingsManager() != null) {
                RcsAppContext.instance.getSettingsManager().getSettings().setLastGetRegisterSmsTime(0);
            }
            if (this.verificationTask != null) {
                this.verificationTask.cancel(true);
            }
            startSmsRetriever();
            showProgressDialog(getString(R.string.wait_otp_receive));
            ActivityAsyncTask timerTask = new ActivityAsyncTask(this);
            this.verificationTask = timerTask;
            timerTask.showProgress = true;
            try {
                timerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            } catch (Exception e4) {
            }
            startResendTimer();
            String mobileText = this.mobileEdit.getText().toString();
            hideKeyboard();
            // Unlike the Next events, this one logs the raw field text with no dial code in front.
            BuriedPointDAO.updateBuriedPoint(getContentResolver(),
                    mobileText, 100L,
                    102L, 1002L, 1001021002L, 0,
                    1L);
        } else if (v.getId() == R.id.register_mobile_term) {
            hideKeyboard();
            // Terms and privacy each hide the keyboard and post their runnable 200 ms later, one
            // on a new Handler for this thread and one on keyboardLayout.
            new Handler(Looper.myLooper()).postDelayed(new RegisterStepRunnable(this, 1), 200);
        } else if (v.getId() == R.id.register_mobile_privacy) {
            hideKeyboard();
            this.keyboardLayout.postDelayed(new RegisterStepRunnable(this, 0), 200);
        } else if (v.getId() == R.id.register_mobile_agreement) {
            String mobileText = this.mobileEdit.getText().toString();
            BuriedPointDAO.updateBuriedPoint(getContentResolver(),
                    mobileText, 100L,
                    101L, 1000L, 1001011000L, 0,
                    1L);
            hideKeyboard();
            // The agreement tap logs its event, hides the keyboard and posts RegisterStepRunnable
            // with argument 5 after 100 ms.
            this.keyboardLayout.postDelayed(new RegisterStepRunnable(this, 5), 100);
        } else if (v.getId() == R.id.register_mobile_edit) {
            this.mobileEdit.requestFocus();
            BuriedPointDAO.updateBuriedPoint(getContentResolver(),
                    null, 100L,
                    101L, 1001L,
                    1001011001L, 0, 1L);
        } else if (v.getId() == R.id.register_code_edit) {
            this.codeEdit.requestFocus();
            BuriedPointDAO.updateBuriedPoint(getContentResolver(),
                    null, 100L,
                    102L, 1000L,
                    1001021000L, 0, 1L);
        } else if (v.getId() == R.id.register_mobile_clear) {
            // These three clear buttons each empty one field and leave the step unchanged.
            this.codeEdit.setText("");
        } else if (v.getId() == R.id.register_mobile_step2_clear) {
            this.mobileEdit.setText("");
        } else if (v.getId() == R.id.register_mobile_other_country_clear) {
            this.otherCountryCodeEdit.setText("");
        }
    }

    /**
     * Action id 6 is EditorInfo.IME_ACTION_DONE; other actions return false so the default
     * handling runs. Done on either field clicks that step's Next; Done from any other view is
     * consumed and does nothing.
     */
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != 6) {
            return false;
        }
        switch (v.getId()) {
            case R.id.register_code_edit:
                this.codeNextView.performClick();
                return true;
            case R.id.register_mobile_edit:
                this.mobileNextView.performClick();
                return true;
            default:
                return true;
        }
    }

    /**
     * Key code 4 is KEYCODE_BACK. On the code step it returns to the number step; on the number
     * step it unbinds the core service, finishes all activities and kills the process. It returns
     * false in every case.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            if (!this.isMobileStep) {
                showMobileStep();
                return false;
            }
            RcsAppContext.instance.unbindCoreService();
            RCSApplication.instance.finishAll();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return false;
    }

    /**
     * Exceptions are swallowed, so a call made while views are missing does nothing instead of
     * crashing.
     */
    public final void hideKeyboard() {
        try {
            // Each tap overlay comes back, and its field loses focus, before the keyboard is
            // hidden.
            if (this.enterMobileLayout.getVisibility() != View.VISIBLE) {
                this.enterMobileLayout.setVisibility(View.VISIBLE);
                this.mobileEdit.clearFocus();
            }
            if (this.enterOtpLayout.getVisibility() != View.VISIBLE) {
                this.enterOtpLayout.setVisibility(View.VISIBLE);
                this.codeEdit.clearFocus();
            }
            // Views in the same window share one token, so the code field's token hides the
            // keyboard whichever field is focused.
            if (this.inputMethodManager != null && this.inputMethodManager.isActive()) {
                this.inputMethodManager.hideSoftInputFromWindow(this.codeEdit.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    public final void startSmsRetriever() {
        // The client is created once and reused; each call starts a new retriever session.
        // onDestroy clears it to null.
        if (this.smsRetrieverClient == null) {
            this.smsRetrieverClient = SmsRetriever.getClient(this);
        }
        // Success and failure are reported through CallbackDispatcher and TaskFailureListener,
        // each built with its own int.
        final Task<Void> task = this.smsRetrieverClient.startSmsRetriever();
        task.addOnSuccessListener(new CallbackDispatcher(this, 25));
        task.addOnFailureListener(new TaskFailureListener(this, 22));
    }

    /**
     * Handles request 8 only. A granted READ_CONTACTS permission is recorded, a granted
     * notification permission sets status 3, then contact sync starts on its own thread with the
     * pending fields.
     */
    @Override
    public final void onPermissionRequestResult(Map resultMaps, int requestCode) {
        if (requestCode == 8) {
            if (resultMaps != null && Boolean.TRUE.equals(resultMaps.get("android.permission.READ_CONTACTS")) && RcsAppContext.instance.getSettingsManager() != null) {
                RcsAppContext.instance.getSettingsManager().getSettings().markContactPermissionGranted();
                RcsAppContext.instance.getSettingsManager().getSettings().setBoolean("INIT_CONTACT_PERMISSION_FLAG", true);
            }
            if (PermissionUtils.isNotificationPermissionGranted(this)) {
                RcsAppContext.instance.getSettingsManager().getSettings().setInt(3, "NOTIFICATION_PERMISSION_STATUS");
            }

            try {
                // pendingTime is a Long; if it is still null the unboxing throws, the catch takes
                // it, and the sync thread does not start.
                long pendingTimeValue = this.pendingTime;
                new Thread(new ContactSyncRunnable(this, pendingTimeValue, this.pendingName, this.pendingValue,
                        this.pendingInterrupt)).start();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The old dialog is dismissed first so only one is ever on screen; no dialog is built once the
     * activity is finishing.
     */
    public final void showProgressDialog(String message) {
        if (!isFinishing()) {
            dismissProgressDialog();
            this.progressDialog = DialogUtils.createProgressDialog(this, message, true, this.dialogListener);
            this.progressDialog.show();
        }
    }

    /**
     * No-op when there is no dialog, it is already hidden, or the activity is finishing.
     */
    public final void dismissProgressDialog() {
        if (!isFinishing() && this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Starts a FetchTask thread, then reads the code. An empty code clears isVerifying and shows a
     * toast; otherwise a progress dialog shows while a task with argument 2 runs without its own
     * progress dialog.
     */
    public final void requestVerificationCode() {
        if (!this.isVerifying) {
            this.isVerifying = true;
            ContentResolver contentResolver = getContentResolver();
            Pattern pattern = ContactSyncHelper.PHONE_PATTERN;
            // The FetchTask thread starts before the empty check, so it runs even when no code was
            // entered.
            new Thread(new FetchTask(contentResolver, 18)).start();
            this.verificationCode = this.codeEdit.getText().toString();
            if (TextUtils.isEmpty(this.verificationCode)) {
                this.isVerifying = false;
                ToastUtils.show(R.string.otp_mobile, this);
                return;
            }
            showProgressDialog(getString(R.string.wait_otp_verify));
            this.verificationTask = new ActivityAsyncTask(this);
            this.verificationTask.showProgress = false;
            try {
                this.verificationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 2);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Swaps the number screen for the code screen, shows where the code was sent, clears
     * isMobileStep and sets up the nav bar's left button and title while leaving the bar hidden.
     */
    public final void showCodeStep() {
        if (this.mobileStepView != null) {
            this.mobileStepView.setVisibility(View.GONE);
        }
        if (this.codeStepView != null) {
            this.codeStepView.setVisibility(View.VISIBLE);
        }
        String code;
        if (this.isDefaultCountry) {
            code = this.countryCodeEdit.getText().toString();
        } else {
            code = this.otherCountryCodeEdit.getText().toString();
        }

        // Same dial-code rule as elsewhere; the hint is set only when a number is known, so a
        // restored empty number keeps the old hint.
        if (!code.equalsIgnoreCase("+91")) {
            code = "+" + code;
        }
        if (!TextUtils.isEmpty(this.savedMobileNumber)) {
            String formattedNumber = ChatTextFormatter.prependPrefix(this.savedMobileNumber, code);
            this.hintView.setText(getString(R.string.settings_otpsent, formattedNumber));
        }
        this.isMobileStep = false;
        this.navBarLayout.setVisibility(View.GONE);
        this.navBarLayout.setTitleRes(R.string.otp_verification_page);
        this.navBarLayout.rootView.findViewById(R.id.nav_bar_left_button_layout).setVisibility(View.VISIBLE);
        this.navBarLayout.setButtonIcon(2131231858, new RegisterClickListener(this, 0));
        this.codeEdit.requestFocus();
    }

    /**
     * Resetting the SMS time to 0 keeps initData from jumping back to the code step after the user
     * chose to edit the number.
     */
    public final void showMobileStep() {
        if (RcsAppContext.instance.getSettingsManager() != null) {
            RcsAppContext.instance.getSettingsManager().getSettings().setLastGetRegisterSmsTime(0);
        }
        this.isMobileStep = true;
        this.codeStepView.setVisibility(View.GONE);
        this.navBarLayout.setVisibility(View.GONE);
        this.mobileStepView.setVisibility(View.VISIBLE);
    }

}
