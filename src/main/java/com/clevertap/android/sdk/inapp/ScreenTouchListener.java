package com.clevertap.android.sdk.inapp;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.chat.input.ChatInputFragment;
import app.contacts.ToolbarButtonFragment;
import app.swipe.list.CallLogLongClickListener;
import camera.CameraFragment;
import com.normevex.jiochatapp.ui.activitys.social.SocialTopicPublishActivity;
import com.normevex.jiochatapp.ui.navigation.ListPopupWindow;
import com.normevex.jiochatapp.R;

/**
 * The program's touch listeners that its shrinker merged into one class and moved into this
 * package: kind = which one, owner = the object it works on ({@code new ScreenTouchListener(owner, kind)}); the one-argument
 * constructor is the list popup's touch interceptor. A touch is never consumed here, so the view
 * keeps its own handling.
 */
public final class ScreenTouchListener implements View.OnTouchListener {

    public final int kind;
    public final Object owner;

    public ScreenTouchListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public ScreenTouchListener(ListPopupWindow popupWindow) {
        this(popupWindow, 0);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        switch (kind) {
            case 0: {
                // The list popup: a press inside the shown popup lets it grow after a short wait;
                // lifting the finger cancels that.
                ListPopupWindow popupWindow = (ListPopupWindow) owner;
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (action == MotionEvent.ACTION_DOWN && popupWindow.popup.isShowing()
                        && x >= 0 && x < popupWindow.popup.getWidth() && y >= 0 && y < popupWindow.popup.getHeight()) {
                    popupWindow.handler.postDelayed(popupWindow.resizeRunnable, 250L);
                } else if (action == MotionEvent.ACTION_UP) {
                    popupWindow.handler.removeCallbacks(popupWindow.resizeRunnable);
                }
                return false;
            }
            case 3:
            case 4:
            case 5:
            case 8:
            case 9:
            case 11:
                // The group, public account, contact and group admin transfer lists under a search box: touching the
                // list puts the keyboard away.
                if (action == MotionEvent.ACTION_DOWN) {
                    hideKeyboard(view);
                }
                return false;
            case 6: {
                // The picture grid of the topic being written: touching it closes the input panel.
                SocialTopicPublishActivity activity = (SocialTopicPublishActivity) owner;
                if (action == MotionEvent.ACTION_DOWN && activity.inputContainer.isShown()) {
                    activity.inputContainer.setVisibility(View.GONE);
                    hideKeyboard(view);
                }
                return false;
            }
            case 13: {
                // The voice panel's hold-to-record button: a press starts the recording (the
                // fragment's DispatchTask 3), lifting the finger stops and sends it.
                ToolbarButtonFragment fragment = (ToolbarButtonFragment) owner;
                if (action == MotionEvent.ACTION_DOWN) {
                    fragment.handler.post(fragment.actionCallback);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    fragment.handler.removeCallbacks(fragment.actionCallback);
                    fragment.emoticonHost.finishVoiceNote();
                    // the panel's hint, "Release to send" while held (VoicePlaybackView.setActive), back to its own
                    fragment.label.setText(R.string.chat_voice_begin);
                }
                return false;
            }
            case 15: {
                // The capture button while a video records (set by the long press): lifting the
                // finger stops the recording and brings the idle controls back.
                CameraFragment cameraFragment = (CameraFragment) ((CallLogLongClickListener) owner).target;
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    cameraFragment.captureButton.setOnTouchListener(null);
                    cameraFragment.handler.removeCallbacks(cameraFragment.timerTask);
                    if (cameraFragment.cameraView != null) {
                        cameraFragment.cameraView.stopRecording();
                    }
                    cameraFragment.resetViews();
                }
                return false;
            }
            case 16: {
                // The chat editor: touching it while the emoji panel is open goes back to typing.
                ChatInputFragment fragment = (ChatInputFragment) owner;
                if (action == MotionEvent.ACTION_UP && fragment.emojiPanelLayout != null
                        && fragment.emojiPanelLayout.getVisibility() == View.VISIBLE) {
                    fragment.showTextInput();
                }
                return false;
            }
            case 2:
                // The edited picture of the photo preview: no reaction on touch can be read.
            case 10:
                // The call stats toggle button: its touch reaction can't be read (click and long
                // press have their own listeners).
            case 14:
                // The camera preview: its touch reaction (focus) can't be read; CameraView shows no
                // focus call.
            case 17:
                // The comment editor of the emoticon input: no reaction on touch can be read.
            case 18:
                // The social profile's pull-to-refresh list: no reaction on touch can be read.
            case 20:
                // The social topic input field (InputFragment, in no file): no reaction can be read.
            default:
                return false;
        }
    }

    private static void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
