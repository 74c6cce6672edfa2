/*
 * Enforces length limits on three text fields chosen by kind: 0 for the text-element editor, 1 for
 * the group name, and any other value for the registration name. onTextChanged records the text in
 * lastText and afterTextChanged then reads it. When text reaches or passes the limit, the watcher
 * detaches itself, sets the cut text, moves the cursor to its end and reattaches, which keeps
 * setText from re-entering afterTextChanged. Kinds 0 and 1 then toggle the owner's done or create
 * button and update a counter, and the last kind toggles a clear button.
 */
package app.ui.listeners;

import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.contact.TextElementEditActivity;
import com.normevex.jiochatapp.ui.activitys.group.CreateGroupActivity;
import com.normevex.jiochatapp.ui.activitys.register.RegisterFirstSetNameActivity;

import java.util.regex.Pattern;

import app.menu.NavItem;

public final class EditTextWatcher implements TextWatcher {

    public final int kind;
    public final BaseActivity owner;
    /**
     * Text from the latest onTextChanged; in kind 0 it is replaced by the text left after newline
     * removal.
     */
    public CharSequence lastText;

    public EditTextWatcher(BaseActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int ruleIndex = this.kind;
        BaseActivity wrapOwner0 = this.owner;
        switch (ruleIndex) {
            case 0: {
                try {
                    // Scans backwards from the end and deletes each "\n", so "a\nb\n" becomes
                    // "ab"; going backwards leaves the indices still to be scanned unchanged.
                    int editLength = editable.length();
                    while (editLength > 0) {
                        int start = editLength - 1;
                        CharSequence matchSeq = editable.subSequence(start, editLength);
                        String matchStr = matchSeq.toString();
                        boolean result = matchStr.equals("\n");
                        if (result) {
                            editable.replace(start, editLength, "");
                        }
                        editLength--;
                    }
                }
                catch (IndexOutOfBoundsException re)
                {
                }
                String thirdEditText = editable.toString();
                this.lastText = thirdEditText;
                TextElementEditActivity textEditAct = (TextElementEditActivity) wrapOwner0;
                String thirdEditString = thirdEditText.toString();
                // The limit is checked on the newline-free text, and length equal to maxLength
                // also rewrites the field; 25 chars with a max of 20 keeps the first 20.
                String thirdEditStrNo = TextElementEditActivity.stripNewlines(thirdEditString);
                int editTextMaxLength = thirdEditStrNo.length();
                int activityMaxLength = textEditAct.maxLength;
                if (editTextMaxLength >= activityMaxLength) {
                    CharSequence fifthEditText = thirdEditStrNo.subSequence(0, activityMaxLength);
                    applyTrimmedText(textEditAct, fifthEditText);
                }
                // Done appears only when the text has non-space content; a field of blanks hides
                // it.
                CharSequence buttonText = editable.toString().trim();
                boolean isTextEmpty = TextUtils.isEmpty(buttonText);
                if (!isTextEmpty) {
                    NavItem sessionBarButton = textEditAct.doneItem;
                    if (sessionBarButton != null) {
                        sessionBarButton.setVisible(true);
                    }
                } else {
                    NavItem sessionBarButton = textEditAct.doneItem;
                    if (sessionBarButton != null) {
                        sessionBarButton.setVisible(false);
                    }
                }
                // The counter shows the smaller of length and maxLength: 12 chars with a max of 20
                // shows 12, while 30 chars shows 20.
                int seventhEditText = this.lastText.length();
                int fourthEditActivityMaxLength = textEditAct.maxLength;
                if (seventhEditText < fourthEditActivityMaxLength) {
                    fourthEditActivityMaxLength = this.lastText.length();
                }
                textEditAct.updateCounter(fourthEditActivityMaxLength);
                break;
            }
            case 1: {
                CharSequence firstEditText = this.lastText;
                CreateGroupActivity groupTextAct = (CreateGroupActivity) wrapOwner0;
                String groupName = firstEditText.toString();
                Uri firstImageUri = CreateGroupActivity.cameraImageUri;
                boolean firstEditTextTemp = TextUtils.isEmpty(groupName);
                if (!firstEditTextTemp) {
                    // CR and LF are removed before the length check; the cut to maxCount then
                    // follows the same rule as kind 0.
                    Pattern lineBreaks = Pattern.compile("\r|\n");
                    groupName = lineBreaks.matcher(groupName).replaceAll("");
                }
                int editTextMaxLength = groupName.length();
                int activityMaxLength = groupTextAct.maxCount;
                if (editTextMaxLength >= activityMaxLength) {
                    CharSequence fifthEditText = groupName.subSequence(0, activityMaxLength);
                    int lastTextLength = fifthEditText.length();
                    // Detaching before setText stops the rewrite from calling this watcher again,
                    // and it is re-added after the cursor moves.
                    groupTextAct.nameInput.removeTextChangedListener(this);
                    groupTextAct.nameInput.setText(fifthEditText);
                    groupTextAct.nameInput.setSelection(lastTextLength);
                    groupTextAct.nameInput.addTextChangedListener(this);
                }
                if (editable != null) {
                    // The create button's visibility follows whether the trimmed text is empty.
                    boolean toTrimmedTxt = TextUtils.isEmpty(editable.toString().trim());
                    if (!toTrimmedTxt) {
                        NavItem groupCreateButton = groupTextAct.groupSession;
                        if (groupCreateButton != null) {
                            groupCreateButton.setVisible(true);
                        }
                    } else {
                        NavItem groupCreateButton = groupTextAct.groupSession;
                        if (groupCreateButton != null) {
                            groupCreateButton.setVisible(false);
                        }
                    }
                }
                // The counter uses lastText from onTextChanged, which still holds any line breaks,
                // capped at maxCount.
                int seventhEditText = this.lastText.length();
                int fourthEditActivityMaxLength = groupTextAct.maxCount;
                if (seventhEditText < fourthEditActivityMaxLength) {
                    int fifthLastTextLength = this.lastText.length();
                    fourthEditActivityMaxLength = fifthLastTextLength;
                }
                groupTextAct.updateCounter(fourthEditActivityMaxLength);
                break;
            }
            default: {
                CharSequence nameText = this.lastText;
                int maxNameLength = 50;
                int nameLength = nameText.length();
                // Registration names allow 50 characters, and 51 or more are cut to the first 50;
                // unlike kinds 0 and 1, exactly 50 is left as typed.
                if (nameLength > maxNameLength) {
                    CharSequence sixthEditText = nameText.subSequence(0, maxNameLength);
                    int seventhEditText = sixthEditText.length();
                    RegisterFirstSetNameActivity profileNameAct = (RegisterFirstSetNameActivity) wrapOwner0;
                    applyTrimmedName(seventhEditText, profileNameAct, sixthEditText);
                }
                int eighthEditText = editable.length();
                // 8 is View.GONE and hides the clear button on empty text; 0 is View.VISIBLE.
                if (eighthEditText == 0) {
                    int visibilityHidden = 8;
                    RegisterFirstSetNameActivity nameRegisterAct = (RegisterFirstSetNameActivity) wrapOwner0;
                    nameRegisterAct.clearButton.setVisibility(visibilityHidden);
                } else {
                    int visibilityShown = 0;
                    RegisterFirstSetNameActivity nameOwnerClearRegisterActivity = (RegisterFirstSetNameActivity) wrapOwner0;
                    nameOwnerClearRegisterActivity.clearButton.setVisibility(visibilityShown);
                }
                break;
            }
        }
    }

    /**
     * Puts the cut text in the active editor with the cursor at its end, removing this watcher
     * around setText so the change does not trigger it again.
     */
    private void applyTrimmedText(TextElementEditActivity textEditAct, CharSequence fifthEditText) {
        int lastSelectionEnd = fifthEditText.length();
        textEditAct.activeEdit.removeTextChangedListener(this);
        textEditAct.activeEdit.setText(fifthEditText);
        textEditAct.activeEdit.setSelection(lastSelectionEnd);
        textEditAct.activeEdit.addTextChangedListener(this);
    }

    /**
     * Same detach, set, select and reattach sequence as applyTrimmedText, applied to the
     * registration name field.
     */
    private void applyTrimmedName(int seventhEditText, RegisterFirstSetNameActivity nameActivity, CharSequence sixthEditText) {
        nameActivity.nameEditText.removeTextChangedListener(this);
        nameActivity.nameEditText.setText(sixthEditText);
        nameActivity.nameEditText.setSelection(seventhEditText);
        nameActivity.nameEditText.addTextChangedListener(this);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int startIndex, int replacementRange1, int replacementRange2) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int startIndex, int replacementRange1, int replacementRange2) {
        // Every kind records the new text for afterTextChanged.
        int ruleIndex = this.kind;
        switch (ruleIndex) {
            case 0: {
                this.lastText = charSequence;
                break;
            }
            case 1: {
                this.lastText = charSequence;
                break;
            }
            default: {
                this.lastText = charSequence;
                break;
            }
        }
    }
}
