/*
 * Comment input box with emoticon support. Text is typed into an AppCompatEditText, and emoticons
 * chosen elsewhere arrive through insertEmoticon as their smiley code covered by an image span.
 * The two buttons report cancel or send to an EmoticonInputListener. Each inserted code is also
 * recorded in pendingEmoticons until a send clears it. setupContent must run before
 * insertEmoticon, because textSize, which sizes the images, stays 0 until then.
 */
package app.social.friends;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatEditText;

import app.config2.RecordKey;
import app.contacts.BaseFragment;
import app.core.RcsAppContext;

import com.clevertap.android.sdk.inapp.ScreenTouchListener;
import com.normevex.jiochatapp.manager.SmileyManager;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

import java.util.HashMap;
import java.util.Map;

import androidx.core.content.res.ResourcesCompat;
import com.normevex.jiochatapp.R;

@SuppressLint({"ValidFragment"})
public class EmoticonInputFragment extends BaseFragment implements View.OnClickListener {
    public EmoticonInputListener callback;
    public AppCompatEditText editText;
    public String hint;
    public ImageButton imageButton;
    public ImageButton imageButton_send;
    // Keyed by smiley code, so a repeated code keeps one entry. Each value is a RecordKey whose
    // title is that code.
    public final HashMap<String, RecordKey> pendingEmoticons;
    // Editor text size in pixels, read in setupContent and used to scale inserted emoticon images.
    public int textSize = 0;
    public final ScreenTouchListener touchListener = new ScreenTouchListener(this, 17);

    public EmoticonInputFragment() {
        this.pendingEmoticons = new HashMap<>();
    }

    public EmoticonInputFragment(EmoticonInputListener emoticonInputListener, String str) {
        this.callback = emoticonInputListener;
        this.pendingEmoticons = new HashMap<>();
        this.hint = str;
    }

    // A non-empty selection is deleted whatever i10 is. Otherwise i10 characters before the caret
    // are removed, or one when i10 is 0 or less, and nothing happens with the caret at 0. For
    // example, caret 5 with i10 3 removes the characters at positions 2 to 4.
    public final void deleteBackward(int i10) {
        int selectionStart = this.editText.getSelectionStart();
        int selectionEnd = this.editText.getSelectionEnd();
        if (selectionEnd != selectionStart) {
            this.editText.getText().delete(selectionStart, selectionEnd);
        } else if (selectionStart > 0) {
            if (i10 > 0) {
                this.editText.getText().delete(selectionStart - i10, selectionStart);
            } else {
                this.editText.getText().delete(selectionStart - 1, selectionStart);
            }
        }
    }

    public final void insertEmoticon(int i10) {
        // The panel hands over the smiley's image; its code is what goes into the text.
        SmileyManager smileyManager = RcsAppContext.instance.getInviteManager();
        String str = "";
        // The loop has no break, so when several smileys share the image, the last matching index
        // supplies the code.
        for (int i = 0; i < smileyManager.getSmileyCount(); i++) {
            if (smileyManager.getSmileyResIdIndex(i) == i10) {
                str = smileyManager.getSmileyCode(i);
            }
        }
        RecordKey recordKey = new RecordKey();
        recordKey.title = str;
        // A repeated code replaces its earlier entry.
        this.pendingEmoticons.put(str, recordKey);
        Resources resources = getResources();
        Drawable load = ResourcesCompat.getDrawable(resources, i10, null);
        // Images are drawn square at 1.6 times the text size, so 40 px text gives (int) 64.0 = 64
        // px sides.
        int i11 = (int) (this.textSize * 1.6);
        load.setBounds(0, 0, i11, i11);
        // Alignment 0 is ImageSpan's ALIGN_BOTTOM.
        ImageSpan imageSpan = new ImageSpan(load, 0);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE; the span covers the inserted code, which stays in
        // the text.
        spannableStringBuilder.setSpan(imageSpan, 0, str.length(), 33);
        // Inserts at the selection end, so any selected text stays in place instead of being
        // replaced.
        this.editText.getText().insert(this.editText.getSelectionEnd(), spannableStringBuilder);
    }

    @Override
    public final void bindViews(LayoutInflater layoutInflater, ViewGroup viewGroup, View view, Bundle bundle) {
        this.imageButton_send = view.findViewById(R.id.chat_input_cancel_button);
        this.editText = view.findViewById(R.id.chat_input_mention_editor);
        this.imageButton = view.findViewById(R.id.chat_input_micro_app_button);
        this.imageButton_send.setOnClickListener(this);
        this.imageButton.setOnClickListener(this);
        // The editor's touch handling goes to a shared ScreenTouchListener built with this
        // fragment.
        this.editText.setOnTouchListener(this.touchListener);
        this.editText.setHint(this.hint);
        this.hasNavBar = false;
    }

    @Override
    public final void configureFilter(IntentFilter intentFilter) {
    }

    @Override
    public final void handleActivityResult(int i10, int i11, Intent intent) {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_comment_input;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // The micro app button reports cancel. The button bound from the cancel id sends, but only
        // when a listener is set and the trimmed text is non-empty; the recorded emoticons are
        // then dropped.
        if (id != R.id.chat_input_micro_app_button) {
            if (id == R.id.chat_input_cancel_button && this.callback != null && !TextUtils.isEmpty(this.editText.getText().toString().trim())) {
                this.callback.onSend();
                this.pendingEmoticons.clear();
            }
        } else {
            EmoticonInputListener emoticonInputListener3 = this.callback;
            if (emoticonInputListener3 != null) {
                emoticonInputListener3.onCancel();
            }
        }
    }

    @Override
    public final void onDataReceived(Map map, int i10) {
    }

    @Override
    public final void onReceive(String str, int i10, Bundle bundle) {
    }

    @Override
    public final void setupContent() {
        // getTextSize returns pixels as a float, and the cast truncates: 42.7 becomes 42.
        this.textSize = (int) this.editText.getTextSize();
    }

    @Override
    public final void setupNavBar(NavBarLayout navBarLayout) {
    }

    @Override
    public final boolean isBroadcastEnabled() {
        return false;
    }
}
