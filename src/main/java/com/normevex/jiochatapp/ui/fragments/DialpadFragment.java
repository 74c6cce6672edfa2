/*
 * Runs a phone dialpad inside a sliding drawer. Key presses and edits feed a digits field whose
 * text watcher keeps only dialable characters, resizes the text, enables the buttons and passes
 * each change to a SearchSupport. That SearchSupport's contact list is loaded by a WorkThread task
 * at init and reloaded on contact-change broadcasts. Key presses also vibrate and play a DTMF tone
 * from a ToneGenerator that is created 200 ms after onResume, released in onPause and guarded by
 * mToneGeneratorLock. The call button passes the field text to gotoCall, which looks up a contact
 * for the number, remembers it as the last call and opens either a prompt screen or the call
 * screen; init relies on the views bound in createView.
 */
package com.normevex.jiochatapp.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;

import com.dalnetix.util.CinHelper;
import com.android.api.utils.FinLog;
import com.android.api.utils.SDKVersionUtil;
import com.android.api.utils.android.DipPixUtil;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.common.IntentCommonBuilder;
import com.normevex.jiochatapp.common.WorkThread;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.listener.DialpadStateListener;
import com.normevex.jiochatapp.ui.listener.KeyboardSearchListener;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.DialpadImageButton;
import com.normevex.jiochatapp.ui.viewsupport.DialpadImageButton.OnPressedListener;
import com.normevex.jiochatapp.ui.viewsupport.DigitsEditText;
import com.normevex.jiochatapp.ui.viewsupport.DigitsEditText.ShowDialpadListener;
import com.normevex.jiochatapp.ui.viewsupport.HapticFeedback;
import com.normevex.jiochatapp.ui.viewsupport.PopupMenuWindow;
import com.normevex.jiochatapp.ui.viewsupport.PopupMenuWindow.OnPopMenuItemClickListener;
import com.normevex.jiochatapp.utils.ActivityJumper;
import com.normevex.jiochatapp.utils.SearchSupport;
import com.normevex.jiochatapp.utils.SpecialCharSequenceMgr;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays a dialpad with associated search list, allowing users to dial a call
 */
public class DialpadFragment extends BaseFragment implements TextWatcher, View.OnClickListener, View.OnLongClickListener, OnPressedListener, ShowDialpadListener, OnPopMenuItemClickListener
{
    /**
     * Log tag for every FinLog call here, including those in the static nested classes.
     */
    public static final String TAG = DialpadFragment.class.getSimpleName();

    /**
     * Popup item tag for creating a contact; onPopMenuItemClick maps it to gotoAddNew.
     */
    private final int MENU_ITEM_TAG_ADD = 2111;

    /**
     * Popup item tag for the second menu entry; onPopMenuItemClick maps it to gotoUpdateEdit,
     * which passes the typed number to the add-to-contact screen.
     */
    private final int MENU_ITEM_TAG_EDIT = 3111;

    public static final int CREATE_CONTACT_REQUEST_CODE = 0x1001;

    /**
     * Characters afterTextChanged keeps: the ten digits, plus, star, pound and space. Any other
     * character is dropped from the field.
     */
    private static final String STATIC_STRS = "1234567890+*# ";

    /**
     * Matches the typed text against the contact source list. Its listener is set in
     * setSearchListener, and its source list is replaced each time SearchSourceLoadTask finishes.
     */
    SearchSupport searchSupport = new SearchSupport(false);

    /**
     * Null until createView runs; the keyBoardAnimate methods and keyBoardIsOpened dereference it,
     * so they need the view to exist first.
     */
    private SlidingDrawer mDialpadSlidingDrawer = null;

    private DigitsEditText mDigits;

    private LinearLayout mDialpadNumContainer;

    /**
     * Last full text passed to searchSupport by onTextChanged.
     */
    private String mSearchStr;

    private View arrowLeft;
    private View arrowRight;
    private ImageView mDeldBtn;
    private ImageView mAddBtn;
    private View mCallView;
    private KeyboardSearchListener searchListener;
    DialpadStateListener dialpadStateListener;

    private LinearLayout mKeypanel;
    /**
     * Area outside the pad. It is clickable only while the drawer is open, because the drawer
     * listeners toggle it, and a click on it closes the drawer.
     */
    View mEmptyArea;

    /**
     * Text size used by setTextSize(float), which takes scaled pixels, for up to 11 characters;
     * onTextChanged shrinks it for longer input.
     */
    public static float DEFAULT_DIGITS_TEXT_SIZE = 30;

    /**
     * Bounds for shrinking: above 11 and below 23 characters the size is 30 - (length - 11), so 22
     * characters give 19. At 23 or more, neither branch runs and the last size set stays.
     */
    public static float DIGITS_TEXT_SIZE_CHANGED_LENGHT_START = 11;
    public static float DIGITS_TEXT_SIZE_CHANGED_LENGHT_END = 23;

    /**
     * Drawer controls for the host screen; each one delegates to the SlidingDrawer bound in
     * createView.
     */
    public void keyBoardAnimateToggle()
    {
        mDialpadSlidingDrawer.animateToggle();
    }

    public void keyBoardAnimateClose()
    {
        mDialpadSlidingDrawer.animateClose();
    }

    public void keyBoardAnimateOpen()
    {
        mDialpadSlidingDrawer.animateOpen();
    }

    public boolean keyBoardIsOpened()
    {
        return mDialpadSlidingDrawer.isOpened();
    }

    /**
     * The arguments Bundle stays empty and the listeners live only in fields. An instance made any
     * other way has no listeners until setSearchListener and setDialpadStateListener are called.
     */
    public static DialpadFragment newInstance(KeyboardSearchListener searchListener, DialpadStateListener stateListener)
    {
        DialpadFragment f = new DialpadFragment();
        Bundle args = new Bundle();
        f.setSearchListener(searchListener);
        f.setDialpadStateListener(stateListener);
        f.setArguments(args);
        return f;
    }

    /**
     * Hands the same listener to searchSupport; the field itself is read nowhere else in this
     * class.
     */
    public void setSearchListener(KeyboardSearchListener searchListener)
    {
        this.searchListener = searchListener;
        searchSupport.setListener(this.searchListener);
    }

    public void setDialpadStateListener(DialpadStateListener mDialpadStateListener)
    {
        this.dialpadStateListener = mDialpadStateListener;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, View view, Bundle savedInstanceState)
    {
        mDialpadSlidingDrawer = view.findViewById(R.id.keyboard_dialer_swinghome);
        // Opens the drawer at once, with no animation, when the user setting asks for the pad to
        // start open.
        if (RcsAppContext.instance.getSettingsManager().getUserSetting().getDialpadDefaultOpen())
        {
            mDialpadSlidingDrawer.open();
        }
        mDigits = view.findViewById(R.id.contact_dialer_digit_edittext);

        mDigits.setOnClickListener(this);
        mDigits.setOnLongClickListener(this);
        // The caret stays hidden until the field is tapped with text in it, long-pressed, or
        // keyPressed leaves the caret away from the end.
        mDigits.setCursorVisible(false);
        // Lets the field ask the fragment to open the pad through onShowDialpad.
        mDigits.setShowDialpadListener(this);

        mDigits.setTextSize(DEFAULT_DIGITS_TEXT_SIZE);

        mDigits.setInputType(InputType.TYPE_CLASS_PHONE);

        mDialpadNumContainer = view.findViewById(R.id.keyboard_dialer_num_container);

        arrowLeft = view.findViewById(R.id.arrow_left);
        arrowRight = view.findViewById(R.id.arrow_right);
        arrowLeft.setOnClickListener(this);
        arrowRight.setOnClickListener(this);

        DialpadImageButton zero = view.findViewById(R.id.zero);
        DialpadImageButton one = view.findViewById(R.id.one);
        DialpadImageButton two = view.findViewById(R.id.two);
        DialpadImageButton three = view.findViewById(R.id.three);
        DialpadImageButton four = view.findViewById(R.id.four);
        DialpadImageButton five = view.findViewById(R.id.five);
        DialpadImageButton six = view.findViewById(R.id.six);
        DialpadImageButton seven = view.findViewById(R.id.seven);
        DialpadImageButton eight = view.findViewById(R.id.eight);
        DialpadImageButton nine = view.findViewById(R.id.nine);
        DialpadImageButton star = view.findViewById(R.id.star);
        DialpadImageButton pound = view.findViewById(R.id.pound);

        mAddBtn = view.findViewById(R.id.keyboard_dialer_btn_add);

        mKeypanel = view.findViewById(R.id.rl_contact_info_keypad);

        mDeldBtn = view.findViewById(R.id.keyboard_dialer_btn_del);
        mCallView = view.findViewById(R.id.keyboard_dialer_btn_call);

        // Only zero gets a long-click listener; a long press on it replaces the 0 typed at
        // touch-down with a plus. Every key reports press and release through onPressed, which
        // types the key on press.
        zero.setOnLongClickListener(this);
        zero.setOnPressedListener(this);
        one.setOnPressedListener(this);
        two.setOnPressedListener(this);
        three.setOnPressedListener(this);
        four.setOnPressedListener(this);
        five.setOnPressedListener(this);
        six.setOnPressedListener(this);
        seven.setOnPressedListener(this);
        eight.setOnPressedListener(this);
        nine.setOnPressedListener(this);
        star.setOnPressedListener(this);
        pound.setOnPressedListener(this);
        // A click on delete removes one character through keyPressed; a long click clears the
        // whole field.
        mDeldBtn.setOnClickListener(this);
        mDeldBtn.setOnLongClickListener(this);

        mAddBtn.setOnClickListener(this);
        mKeypanel.setOnClickListener(this);
        mCallView.setOnClickListener(this);

        mEmptyArea = view.findViewById(R.id.empty_view);
        mEmptyArea.setOnClickListener(this);
        // Starts inert; DrawerOpenListener makes it clickable once the pad opens.
        mEmptyArea.setClickable(false);

        // From here on every edit runs onTextChanged and afterTextChanged, which resize, search
        // and filter.
        mDigits.addTextChangedListener(this);

        // Popup for the two contact actions, anchored to the fragment's root view;
        // showSelectDialog adds its items.
        popMenuWindowView = new PopupMenuWindow(getActivity(), true);
        popMenuWindowView.setAnchorView(view);
        hasNavBar = false;

    }

    PopupMenuWindow popMenuWindowView;

    /**
     * Adds both items with their tags and shows the popup; the chosen tag comes back through
     * onPopMenuItemClick.
     */
    private void showSelectDialog()
    {
        popMenuWindowView.addMenuItem(getString(R.string.string_create_contact), false, MENU_ITEM_TAG_ADD);
        popMenuWindowView.addMenuItem(getString(R.string.contacts_update_note), false, MENU_ITEM_TAG_EDIT);
        popMenuWindowView.setItemListener(this);
        popMenuWindowView.show();
    }

    @Override
    public void init(Bundle bundle)
    {
        // These listeners keep mEmptyArea clickable only while the pad is open.
        mDialpadSlidingDrawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
        mDialpadSlidingDrawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
        // emptyDigits is true when the field holds non-blank text. Then delete is enabled and add
        // is left as it is; otherwise both are disabled.
        boolean emptyDigits = !TextUtils.isEmpty(mDigits.getText().toString().trim());
        setDelBtnEnableState(emptyDigits);
        if (!emptyDigits)
        {
            setAddBtnEnableState(false);
        }

        // Applies the stored pad position before the search list loads.
        changeDialpadPosition();

        // Loads the contact list for searching through a WorkThread.
        setSearchSourceList();
        // Reads the haptic setting 200 ms later through mHandler. The runnable returns without
        // effect if the fragment has no activity by then.
        mHandler.postDelayed(dialpadVibratorRunnable, 200);
    }

    /**
     * Turns the stored position into margins on the number container. With 0 there are no margins.
     * With 1 there is a top margin of dip2px(40) and a right margin of dip2px(80). With 2 the
     * dip2px(80) margin is on the left instead. Any other value keeps the zero margins of fresh
     * LayoutParams.
     */
    private void changeDialpadPosition()
    {
        int position = RcsAppContext.instance.getSettingsManager().getCommonSetting().getDialpadPosition();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        switch (position)
        {
            case 0:
                lp.setMargins(0, 0, 0, 0);
                break;
            case 1:
                lp.setMargins(0, DipPixUtil.dip2px(getActivity(), 40), DipPixUtil.dip2px(getActivity(), 80), 0);
                break;
            case 2:
                lp.setMargins(DipPixUtil.dip2px(getActivity(), 80), DipPixUtil.dip2px(getActivity(), 40), 0, 0);
                break;
            default:
                break;
        }
        mDialpadNumContainer.setLayoutParams(lp);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        FinLog.d(TAG, "onResume");

        // Rereads the system touch-tone setting on every resume and treats a missing value as on.
        // playTone and stopTone return early while it is off.
        mDTMFToneEnabled = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.DTMF_TONE_WHEN_DIALING, 1) == 1;

        // The generator exists only 200 ms later, so key presses right after resume find it null
        // and play no tone.
        initTone();

    }

    @Override
    public void onPause()
    {
        super.onPause();
        FinLog.d(TAG, "onPause");
        // Frees the generator while paused; the next onResume creates a new one.
        relesaeTone();
        SpecialCharSequenceMgr.cleanup();
    }

    public void initTone()
    {
        mHandler.postDelayed(new DialpadToneInitRunnable(this), 200);
    }

    /**
     * Resets the count of held keys together with the release, so later releases are clamped at
     * zero in onPressed. The generator is nulled under the lock that stopTone and the init
     * runnable also hold.
     */
    public void relesaeTone()
    {
        mDialpadPressCount = 0;
        synchronized (mToneGeneratorLock)
        {
            if (mToneGenerator != null)
            {
                mToneGenerator.release();
                mToneGenerator = null;
            }
        }
    }

    /**
     * Only a null or empty tip disables the add button. The list is not read, and a non-empty tip
     * changes nothing.
     */
    public void showEmptyView(List<ContactItemViewModel> list, String tip_empty)
    {
        if (tip_empty == null || tip_empty.length() == 0)
        {
            setAddBtnEnableState(false);
        }
    }

    /**
     * Shared lock for creating (DialpadToneInitRunnable), releasing (relesaeTone) and stopping
     * (stopTone) mToneGenerator.
     */
    final Object mToneGeneratorLock = new Object();
    /**
     * Null before the delayed init runs, after a release, or when construction threw; each user
     * checks for null.
     */
    ToneGenerator mToneGenerator;
    /**
     * 
     * <DTMF Settings> This setting is a global setting (= not a user-setting; applies to all users) and is controlled
     * by the "Touch tones" ("Audible touch tones" in some devices) checkbox in the "Call settings" or "Other settings"
     * menu. The value 0 means "disabled" and 1 is "enabled".
     */
    private boolean mDTMFToneEnabled = true;

    /**
     * Volume passed to the ToneGenerator constructor, on its 0 to 100 scale.
     */
    private static final int TONE_RELATIVE_VOLUME = 80;

    /**
     * Key tones play on the system audio stream.
     */
    private static final int DIAL_TONE_STREAM_TYPE = AudioManager.STREAM_SYSTEM;

    private static final int TONE_LENGTH_INFINITE = -1;

    /**
     * Vibrates on each keyPressed; DialpadVibratorRunnable configures it from the system setting
     * after init.
     */
    final HapticFeedback mHaptic = new HapticFeedback();

    /**
     * Runs the delayed tone and haptic setup on the looper of the thread that constructs the
     * fragment.
     */
    private Handler mHandler = new Handler();

    private Runnable dialpadVibratorRunnable = new DialpadVibratorRunnable(this);

    /**
     * Number of keys held down. onPressed adds one on press and removes one on release, clamped at
     * zero. A zero long press also removes one, and relesaeTone resets the count.
     */
    int mDialpadPressCount;

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_dialpad;
    }

    @Override
    public boolean onLongClick(View view)
    {
        int id = view.getId();
        // On zero, the 0 typed at touch-down is deleted before the caret and a plus is typed, and
        // then the 0 tone is cut. Returning true consumes the long press.
        if (id == R.id.zero)
        {
            removePreviousDigitIfPossible();
            keyPressed(KeyEvent.KEYCODE_PLUS);
            stopTone();
            if (mDialpadPressCount > 0)
            {
                mDialpadPressCount--;
            }
            return true;
        }
        else if (id == R.id.keyboard_dialer_btn_del)
        {
            // A long press on delete empties the field in one step.
            clearDigits();
            return true;
        }
        else if (id == R.id.contact_dialer_digit_edittext)
        {
            // Shows the caret; returning false leaves the long press unconsumed, so the field's
            // own long-press handling still runs.
            mDigits.setCursorVisible(true);
            return false;
        }
        return false;
    }

    /**
     * Clearing the Editable fires the watcher. The search then reruns with empty text, delete and
     * add are disabled and the caret is hidden.
     */
    public void clearDigits()
    {
        mDigits.getText().clear();
        mDigits.invalidate();
        mDigits.postInvalidate();
    }

    /**
     * Detaches the watcher around setText, so the new text is not filtered, searched, resized or
     * used to toggle buttons. The caret goes to the end. A null string fails at length().
     */
    public void setDigits(String mDialpadStr)
    {

        mDigits.removeTextChangedListener(this);
        mDigits.setText(mDialpadStr);
        mDigits.setSelection(mDialpadStr.length());
        mDigits.addTextChangedListener(this);

    }

    /**
     * Keeps the watcher attached, so the text is filtered and searched like typed input. A null
     * string only skips the caret move.
     */
    public void setDigitsAndSearch(String mDialpadStr)
    {
        mDigits.setText(mDialpadStr);
        if (mDialpadStr != null)
        {
            // The cursor goes after what the field holds once filtered, which can be shorter.
            mDigits.setSelection(mDigits.length());
        }
    }

    /**
     * Deletes the one character before the caret; with the caret at 0, or with no selection,
     * nothing changes. For example, "123" with the caret at 2 becomes "13" with the caret at 1.
     * The delete goes through the watcher.
     */
    private void removePreviousDigitIfPossible()
    {
        final int currentPosition = mDigits.getSelectionStart();
        if (currentPosition > 0)
        {
            mDigits.setSelection(currentPosition);
            mDigits.getText().delete(currentPosition - 1, currentPosition);
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.contact_dialer_digit_edittext:
            {
                // A tap on an empty field keeps the caret hidden.
                if (mDigits.length() != 0)
                {
                    mDigits.setCursorVisible(true);
                }
                break;
            }
            case R.id.empty_view:
            {
                mDialpadSlidingDrawer.animateClose();
                break;
            }
            case R.id.keyboard_dialer_btn_add:
            {
                showSelectDialog();
                break;
            }
            case R.id.keyboard_dialer_btn_call:
            {
                gotoCall();
                break;
            }
            case R.id.keyboard_dialer_btn_del:
            {
                // Delete is sent to the field as a key event, so the field's own key handling
                // removes the character and the haptic buzz fires.
                keyPressed(KeyEvent.KEYCODE_DEL);
                break;
            }
            case R.id.arrow_left:
            {
                // The arrows only switch between the offset positions 1 and 2; when the position
                // is 0 the setting is left unchanged. The new value is stored and the pad moved
                // through changeDialpadPosition.
                if (RcsAppContext.instance.getSettingsManager().getCommonSetting().getDialpadPosition() != 0)
                {
                    RcsAppContext.instance.getSettingsManager().getCommonSetting().setDialpadPosition(1);
                    changeDialpadPosition();
                }
                break;
            }
            case R.id.arrow_right:
            {
                if (RcsAppContext.instance.getSettingsManager().getCommonSetting().getDialpadPosition() != 0)
                {
                    RcsAppContext.instance.getSettingsManager().getCommonSetting().setDialpadPosition(2);
                    changeDialpadPosition();
                }
                break;
            }
        }
    }

    private void gotoAddNew()
    {
        // The number is the field text as shown, spaces and symbols included.
        String number = mDigits.getText().toString();
        ActivityJumper.intoSysContactAddActivity(getActivity(), null, number);
    }

    private void gotoUpdateEdit()
    {
        String number = mDigits.getText().toString();
        ActivityJumper.intoSysContactAddToActivity(getActivity(), null, number);
    }

    public void gotoCall(String phoneNumber)
    {
        // An empty number does not dial. It refills the field with the last number dialed, if one
        // is stored, and returns, so a second press on call dials that number.
        if (TextUtils.isEmpty(phoneNumber))
        {
            String number = RcsAppContext.instance.getSettingsManager().getUserSetting().getDialpadLatestCall();
            if (!TextUtils.isEmpty(number))
            {
                mDigits.setText(number);
                mDigits.setSelection(number.length());
            }
            return;
        }
        // The first lookup uses the number as typed. If no contact matches, the lookup is retried
        // on the number with ChatTextFormatter.stripDialingPrefix applied for the stored country
        // code.
        TContact contact = RcsAppContext.instance.getSessionManager().getContactByPhoneNumber(phoneNumber);
        if (contact == null)
        {
            String countryCode = RcsAppContext.instance.getSettingsManager().getCommonSetting().getCountryCode();
            String purePhoneNumber = ChatTextFormatter.stripDialingPrefix(phoneNumber, countryCode);
            contact = RcsAppContext.instance.getSessionManager().getContactByPhoneNumber(purePhoneNumber);
        }
        // When CinHelper.isRobot holds for the contact's user id, the call screen is not opened.
        // The number is remembered, the field cleared and the screen built by
        // getNoRCSUserPromptIntent shown instead.
        if (contact != null && CinHelper.isRobot(contact.getUserId()))
        {
            RcsAppContext.instance.getSettingsManager().getUserSetting().setDialpadLatestCall(phoneNumber);
            clearDigits();
            Intent intent = IntentCommonBuilder.getNoRCSUserPromptIntent(getActivity(), phoneNumber);
            ActivityJumper.intoNORcsUserActivity(getActivity(), intent);
        }
        else
        {
            // userIds stays null unless the matched contact is an active user. For an unknown or
            // inactive contact the intent carries only the number.
            ArrayList<Long> userIds = null;
            if (contact != null && contact.isActiveUser())
            {
                userIds = new ArrayList<Long>();
                userIds.add(contact.getUserId());
            }
            // Stored before the call starts, so an empty call press can restore it later.
            RcsAppContext.instance.getSettingsManager().getUserSetting().setDialpadLatestCall(phoneNumber);
            Intent intent = IntentCommonBuilder.getAVChatIntent(getActivity(), userIds, phoneNumber, 0, true);
            ActivityJumper.intoAVChatActivity(getActivity(), intent, true);

            // Cleared after the call screen is launched; clearing fires the watcher and resets the
            // search.
            clearDigits();
        }
    }

    private void gotoCall()
    {

        // The call button dials exactly the field text; gotoCall(String) handles the empty case.
        gotoCall(mDigits.getText().toString());

    }

    /**
     * {@link TextWatcher} methods
     */

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Keep only the characters that can be dialed.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0, n = s.length(); i < n; i++)
        {
            final char c = s.charAt(i);
            if (STATIC_STRS.indexOf(c) >= 0)
            {
                stringBuilder.append(c);
            }
        }

        // setText with the filtered text re-enters this watcher. The second pass finds nothing to
        // drop and does not call setText again, so the re-entry stops after one level. For
        // example, typing "12-34" leaves "1234".
        String finalTextStr = stringBuilder.toString();
        if (!finalTextStr.equals(s.toString()))
        {
            mDigits.setText(finalTextStr);
        }

        if (SpecialCharSequenceMgr.handleChars(getActivity(), s.toString(), mDigits))
        {
            // A special sequence was entered, clear the digits
            mDigits.getText().clear();
        }
        // The caret is hidden whenever the field ends up empty, whatever emptied it.
        if (mDigits.length() == 0)
        {
            mDigits.setCursorVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Trimmed, so a field holding only spaces counts as empty for the buttons, while the
        // search below gets the untrimmed text.
        String digits = mDigits.getText().toString().trim();

        if (s.length() > DIGITS_TEXT_SIZE_CHANGED_LENGHT_START && s.length() < DIGITS_TEXT_SIZE_CHANGED_LENGHT_END)
        {
            // For example, 14 characters give 30 - (14 - 11) = 27.
            mDigits.setTextSize(DEFAULT_DIGITS_TEXT_SIZE - (s.length() - DIGITS_TEXT_SIZE_CHANGED_LENGHT_START));
        }
        else if (s.length() <= DIGITS_TEXT_SIZE_CHANGED_LENGHT_START)
        {
            mDigits.setTextSize(DEFAULT_DIGITS_TEXT_SIZE);
        }

        mSearchStr = s.toString();
        // Each change is searched as it arrives. When afterTextChanged then drops characters, its
        // setText fires another pass, and that pass searches the filtered text.
        searchSupport.search(mSearchStr);

        // Any non-blank text enables both delete and add; blank text disables both.
        final boolean enable = !TextUtils.isEmpty(digits);

        setDelBtnEnableState(enable);

        if (!enable)
        {
            setAddBtnEnableState(false);
        }
        else
        {
            setAddBtnEnableState(true);
        }
    }

    public void search(String searchStr)
    {
        if (this.searchSupport != null)
        {
            searchSupport.search(mSearchStr);
        }
    }

    private void setDelBtnEnableState(boolean enable)
    {
        mDeldBtn.setEnabled(enable);
    }

    private void setAddBtnEnableState(boolean enable)
    {
        mAddBtn.setEnabled(enable);

    }

    @Override
    public void onReceive(String action, int event, Bundle bundle)
    {
        // A blacklist notification reloads the search list only when event equals the value
        // compared below; any other event is ignored.
        if ("NOTIFY_HANDLE_BLACK_LIST".equals(action))
        {
            boolean result = event == 1048579;
            if (result)
            {
                setSearchSourceList();
            }
        }
        else if ("NOTIFY_SYS_CONTACT_CHANGE".equals(action))
        {
            // Any system contact change reloads the list, whatever the event value.
            setSearchSourceList();
        }
    }

    /**
     * Starts a WorkThread with SearchSourceLoadTask and the value 1. The task's onPostExecute then
     * hands the loaded list to searchSupport.
     */
    private void setSearchSourceList()
    {
        new WorkThread<>(new SearchSourceLoadTask(this), 1).start();
    }

    @Override
    protected void setBroadcaseFilter(IntentFilter mFilter)
    {
        // Exactly the two actions that onReceive handles.
        mFilter.addAction("NOTIFY_HANDLE_BLACK_LIST");
        mFilter.addAction("NOTIFY_SYS_CONTACT_CHANGE");
    }

    @Override
    protected boolean registerReceiver()
    {
        return true;
    }

    @Override
    public void initTitle(NavBarLayout mNavBar)
    {
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
    }

    /**
     * Checks in order the touch-tone setting, the ringer mode and whether a generator exists, and
     * returns silently at the first that fails. A null generator is only logged.
     */
    private void playTone(int tone, int durationMs)
    {
        if (!mDTMFToneEnabled)
        {
            return;
        }

        // Do nothing if the phone is in silent or vibrate mode; the ringer mode is checked on every call.
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        if (ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE)
        {
            return;
        }

        // when ringer mode in NORMAL
        if (mToneGenerator == null)
        {
            FinLog.w(TAG, "playTone: mToneGenerator == null, tone: " + tone);
            return;
        }

        // Start the new tone (will stop any playing tone)
        mToneGenerator.startTone(tone, 100);

    }

    /**
     * Digit, star and pound codes play their DTMF tone; other codes such as DEL and PLUS play
     * nothing. Every code vibrates and is passed to the field as a key-down event.
     */
    private void keyPressed(int keyCode)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_0:
                playTone(ToneGenerator.TONE_DTMF_0, TONE_LENGTH_INFINITE);
                break;
            case KeyEvent.KEYCODE_1:
                playTone(ToneGenerator.TONE_DTMF_1, TONE_LENGTH_INFINITE);
                break;
            case KeyEvent.KEYCODE_2:
                playTone(ToneGenerator.TONE_DTMF_2, TONE_LENGTH_INFINITE);
                break;
            case KeyEvent.KEYCODE_3:
                playTone(ToneGenerator.TONE_DTMF_3, TONE_LENGTH_INFINITE);
                break;
            case KeyEvent.KEYCODE_4:
                playTone(ToneGenerator.TONE_DTMF_4, TONE_LENGTH_INFINITE);
                break;
            case KeyEvent.KEYCODE_5:
                playTone(ToneGenerator.TONE_DTMF_5, TONE_LENGTH_INFINITE);
                break;
            case KeyEvent.KEYCODE_6:
                playTone(ToneGenerator.TONE_DTMF_6, TONE_LENGTH_INFINITE);
                break;
            case KeyEvent.KEYCODE_7:
                playTone(ToneGenerator.TONE_DTMF_7, TONE_LENGTH_INFINITE);
                break;
            case KeyEvent.KEYCODE_8:
                playTone(ToneGenerator.TONE_DTMF_8, TONE_LENGTH_INFINITE);
                break;
            case KeyEvent.KEYCODE_9:
                playTone(ToneGenerator.TONE_DTMF_9, TONE_LENGTH_INFINITE);
                break;
            case KeyEvent.KEYCODE_STAR:
                playTone(ToneGenerator.TONE_DTMF_S, TONE_LENGTH_INFINITE);
                break;
            case KeyEvent.KEYCODE_POUND:
                playTone(ToneGenerator.TONE_DTMF_P, TONE_LENGTH_INFINITE);
                break;
            default:
                break;
        }

        mHaptic.vibrate();
        // Only a down event is sent; the field's own key handling applies the edit at the caret,
        // which then reaches the text watcher.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        mDigits.onKeyDown(keyCode, event);
        // If the cursor is at the end of the text we hide it.
        final int length = mDigits.length();
        // A caret at the end with no selection is hidden. Anywhere else it is shown, so the user
        // can see where edits in the middle of the text land.
        if (length == mDigits.getSelectionStart() && length == mDigits.getSelectionEnd())
        {
            mDigits.setCursorVisible(false);
        }
        else
        {
            mDigits.setCursorVisible(true);
        }
    }

    /**
     * Called only from the zero long press, where it cuts the 0 tone started at touch-down.
     */
    private void stopTone()
    {
        // Do nothing (== do NOT stop any DTMF tone) if DTMF tones are disabled.
        if (!mDTMFToneEnabled)
        {
            return;
        }

        // if local tone playback is enabled, stop the tone.
        synchronized (mToneGeneratorLock)
        {
            if (mToneGenerator == null)
            {
                FinLog.w(TAG, "stopTone: mToneGenerator == null");
                return;
            }
            mToneGenerator.stopTone();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onPressed(View view, boolean pressed)
    {
        FinLog.d(TAG, "onPressed(). view: " + view + ", pressed: " + pressed);
        // Keys are typed at touch-down, not on click. A release only lowers the count and resets
        // the button drawable.
        if (pressed)
        {
            switch (view.getId())
            {
                case R.id.one:
                    keyPressed(KeyEvent.KEYCODE_1);
                    break;
                case R.id.two:
                    keyPressed(KeyEvent.KEYCODE_2);
                    break;
                case R.id.three:
                    keyPressed(KeyEvent.KEYCODE_3);
                    break;
                case R.id.four:
                    keyPressed(KeyEvent.KEYCODE_4);
                    break;
                case R.id.five:
                    keyPressed(KeyEvent.KEYCODE_5);
                    break;
                case R.id.six:
                    keyPressed(KeyEvent.KEYCODE_6);
                    break;
                case R.id.seven:
                    keyPressed(KeyEvent.KEYCODE_7);
                    break;
                case R.id.eight:
                    keyPressed(KeyEvent.KEYCODE_8);
                    break;
                case R.id.nine:
                    keyPressed(KeyEvent.KEYCODE_9);
                    break;
                case R.id.zero:
                    keyPressed(KeyEvent.KEYCODE_0);
                    break;
                case R.id.pound:
                    keyPressed(KeyEvent.KEYCODE_POUND);
                    break;
                case R.id.star:
                    keyPressed(KeyEvent.KEYCODE_STAR);
                    break;
                default:
                    FinLog.d(TAG, "Unexpected onTouch(ACTION_DOWN) event from: " + view);
                    break;
            }

            ++mDialpadPressCount;
        }
        else
        {

            // When SDKVersionUtil.hasICS() is true, the pressed drawable jumps straight to its
            // released state. @SuppressLint("NewApi") covers this version-guarded call.
            if (SDKVersionUtil.hasICS())
            {
                view.jumpDrawablesToCurrentState();
            }
            --mDialpadPressCount;
            // Clamped because a release can arrive after its press was already uncounted, for
            // example by a zero long press or by relesaeTone.
            if (mDialpadPressCount < 0)
            {
                mDialpadPressCount = 0;
            }
        }
    }

    @Override
    public void onShowDialpad()
    {
        // Opens only a closed drawer that is not already moving, so no second animation starts
        // mid-slide.
        if (!mDialpadSlidingDrawer.isOpened() && !mDialpadSlidingDrawer.isMoving())
        {

            keyBoardAnimateOpen();

        }
    }

    @Override
    public void onPopMenuItemClick(int tag)
    {
        // Tags other than the two menu tags do nothing.
        switch (tag)
        {
            case MENU_ITEM_TAG_ADD:

                gotoAddNew();
                break;
            case MENU_ITEM_TAG_EDIT:

                gotoUpdateEdit();
                break;
        }
    }

    /** Closing the pad makes the area above it inert again (while open, a tap there closes it). */
    static final class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener
    {
        /**
         * Held strongly for as long as the drawer keeps this listener.
         */
        private final DialpadFragment fragment;

        DrawerCloseListener(DialpadFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public void onDrawerClosed()
        {
            fragment.mEmptyArea.setClickable(false);
        }
    }

    /** With the pad open, a tap on the area above it closes the pad (onClick, R.id.empty_view). */
    static final class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener
    {
        private final DialpadFragment fragment;

        DrawerOpenListener(DialpadFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public void onDrawerOpened()
        {
            fragment.mEmptyArea.setClickable(true);
        }
    }

    /** Makes the key tone generator (released again in relesaeTone) under its lock. */
    static final class DialpadToneInitRunnable implements Runnable
    {
        private final DialpadFragment fragment;

        DialpadToneInitRunnable(DialpadFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public void run()
        {
            synchronized (fragment.mToneGeneratorLock)
            {
                // Creates a generator only when none exists, so repeated resumes do not stack
                // generators.
                if (fragment.mToneGenerator == null)
                {
                    try
                    {
                        fragment.mToneGenerator = new ToneGenerator(DIAL_TONE_STREAM_TYPE, TONE_RELATIVE_VOLUME);
                    }
                    catch (RuntimeException e)
                    {
                        FinLog.w(TAG, "Exception caught while creating local tone generator: " + e);
                        fragment.mToneGenerator = null;
                    }
                }
            }
        }
    }

    /** Turns the key vibration on as the system's haptic feedback setting says. */
    static final class DialpadVibratorRunnable implements Runnable
    {
        private final DialpadFragment fragment;

        DialpadVibratorRunnable(DialpadFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public void run()
        {
            // Runs after a delay, so the fragment may no longer have an activity; it then does
            // nothing.
            Context context = fragment.getActivity();
            if (context == null)
            {
                return;
            }
            // A missing haptic setting is treated as on.
            boolean enabled = Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) == 1;
            fragment.mHaptic.init(context, enabled);
        }
    }

    /** Loads the contacts the typed digits are matched against (all contacts, as the contact list's filter 1). */
    static final class SearchSourceLoadTask implements com.normevex.jiochatapp.common.WorkThreadExecuter<Integer>
    {
        private final DialpadFragment fragment;
        private List<ContactItemViewModel> sourceList;

        SearchSourceLoadTask(DialpadFragment fragment)
        {
            this.fragment = fragment;
        }

        @Override
        public void doInbackground(Integer[] params)
        {
            // params[0] is the value the WorkThread was given, which is 1 from
            // setSearchSourceList, and it selects which contacts getShowList returns.
            sourceList = RcsAppContext.instance.getSessionManager().getShowList(params[0]);
        }

        @Override
        public void onPostExecute(Integer[] params)
        {
            // The list reaches searchSupport only here, and a null result is passed on unchanged.
            fragment.searchSupport.setSourceList(sourceList);
        }
    }
}
