package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.SearchTextWatcher;

import app.ui.contactcard.ActionClickListener;
import com.normevex.jiochatapp.R;

/**
 * The search row of the lists and the nav bar: a left button, a box with the query field and its
 * clear button, a call button, a search button and a cancel button. Typing tells the text
 * listeners the new query; the buttons, the keyboard's search key and the field's focus tell the
 * action listeners. The screens set the listeners under the names they use.
 */
public class CustomSearchView extends LinearLayout {

    /** The query changed or was submitted. */
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    /** The search was closed. */
    public interface OnCloseListener {
        void onClose();
    }

    public final ImageView leftButton;
    public final LinearLayout searchBox;
    public final EditText editText;
    /** The query field, under the other names the screens read. */
    public final EditText searchEditText;
    public final EditText queryEditText;
    public final EditText searchInput;
    public final ImageView clearButton;
    /** The call button inside the row; the nav bar hides it. */
    public final ImageView callButton;
    public final ImageView searchButton;
    public final ImageView cancelButton;
    public final ImageView cancelView;

    /** Told the query whenever it changes. */
    public OnTextSelectListener listener;
    public OnTextSelectListener textSelectListener;
    public OnTextSelectListener searchListener;
    public OnTextSelectListener queryTextListener;
    public OnTextSelectListener onSearchTextListener;
    public OnTextSelectListener onSearchListener;
    public OnTextSelectListener queryListener;
    public OnTextSelectListener textCallback;
    public OnTextSelectListener searchCallback;
    /** Told when the search is cancelled or closed. */
    public ActionListener actionListener;
    public ActionListener closeListener;
    /** Told when the query is cleared with the clear button. */
    public ActionListener onClearTextListener;
    public ActionListener clearCallback;
    /** Told when the search opens (the search button). */
    public ActionListener clickListener;
    /** Told when the keyboard's search key is pressed. */
    public ActionListener submitListener;
    /** Told when the query field gets the focus. */
    public ActionListener onFocusListener;

    /** The query the text listeners were last told. */
    public String lastQuery = "";

    private OnQueryTextListener queryTextChangeListener;
    private OnCloseListener onCloseListener;
    private boolean iconifiedByDefault;
    private boolean iconified;

    public CustomSearchView(Context context) {
        this(context, null);
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftButton = new ImageView(context);
        leftButton.setVisibility(GONE);
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        searchBox = new LinearLayout(context);
        // the box the screens look up as search_bar (and clear the background of)
        searchBox.setId(com.normevex.jiochatapp.R.id.search_bar);
        searchBox.setOrientation(HORIZONTAL);
        searchBox.setGravity(Gravity.CENTER_VERTICAL);
        addView(searchBox, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBox.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        searchEditText = editText;
        queryEditText = editText;
        searchInput = editText;
        clearButton = new ImageView(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setVisibility(INVISIBLE);
        searchBox.addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        callButton = new ImageView(context);
        callButton.setId(R.id.img_video_call);
        callButton.setVisibility(GONE);
        addView(callButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        searchButton = new ImageView(context);
        searchButton.setImageResource(android.R.drawable.ic_menu_search);
        addView(searchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        cancelButton = new ImageView(context);
        cancelButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(cancelButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        cancelView = cancelButton;
        bindListeners();
    }

    /** Attaches the field's watcher and the buttons' listeners; calling it again changes nothing. */
    public void bindListeners() {
        editText.removeTextChangedListener(textWatcher);
        editText.addTextChangedListener(textWatcher);
        editText.removeTextChangedListener(queryWatcher);
        editText.addTextChangedListener(queryWatcher);
        editText.setOnEditorActionListener(editorListener);
        editText.setOnFocusChangeListener(focusListener);
        clearButton.setOnClickListener(clearListener);
        searchButton.setOnClickListener(buttonListener);
        cancelButton.setOnClickListener(buttonListener);
        refreshViews();
    }

    private final SearchTextWatcher textWatcher = new SearchTextWatcher(this, watcherMode());

    /** The case of the field's watcher that serves this view. */
    protected int watcherMode() {
        return 8;
    }

    private final TextView.OnEditorActionListener editorListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            String query = getQuery().toString();
            if (queryTextChangeListener != null && queryTextChangeListener.onQueryTextSubmit(query)) {
                return true;
            }
            if (submitListener != null) {
                submitListener.onAction();
                return true;
            }
            return false;
        }
    };

    private final OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus && onFocusListener != null) {
                onFocusListener.onAction();
            }
        }
    };

    /** The search and cancel buttons (the program's listener for them). */
    private final OnClickListener buttonListener = new ActionClickListener(this, 13);

    private final OnClickListener clearListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            clearQuery();
            tell(onClearTextListener);
            tell(clearCallback);
        }
    };

    private static void tell(ActionListener action) {
        if (action != null) {
            action.onAction();
        }
    }

    private static void tell(OnTextSelectListener textListener, String query) {
        if (textListener != null) {
            textListener.onTextSelected(query);
        }
    }

    /** The clear button shows while there is text (the field's watcher calls this). */
    public void refreshViews() {
        clearButton.setVisibility(TextUtils.isEmpty(getQuery()) ? INVISIBLE : VISIBLE);
    }

    /** Tells the screens' own query listeners; {@link #listener} hears it from the field's watcher. */
    private final TextWatcher queryWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            String query = text.toString();
            if (queryTextChangeListener != null) {
                queryTextChangeListener.onQueryTextChange(query);
            }
            tell(textSelectListener, query);
            tell(searchListener, query);
            tell(queryTextListener, query);
            tell(onSearchTextListener, query);
            tell(onSearchListener, query);
            tell(queryListener, query);
            tell(textCallback, query);
            tell(searchCallback, query);
        }

        @Override
        public void afterTextChanged(Editable text) {
        }
    };

    /** Tells every text listener the query as it is now. */
    public void performSearch() {
        String query = getQuery().toString();
        lastQuery = query;
        tell(listener, query);
        tell(textSelectListener, query);
        tell(searchListener, query);
        tell(queryTextListener, query);
        tell(onSearchTextListener, query);
        tell(onSearchListener, query);
        tell(queryListener, query);
        tell(textCallback, query);
        tell(searchCallback, query);
    }

    public CharSequence getQuery() {
        CharSequence text = editText.getText();
        return text == null ? "" : text;
    }

    public void setQuery(CharSequence query, boolean submit) {
        editText.setText(query);
        editText.setSelection(editText.getText().length());
        if (submit && queryTextChangeListener != null) {
            queryTextChangeListener.onQueryTextSubmit(getQuery().toString());
        }
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setHintText(String hint) {
        setHint(hint);
    }

    public void setQueryHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextChangeListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    public void setIconifiedByDefault(boolean iconified) {
        iconifiedByDefault = iconified;
        if (iconified) {
            setIconified(true);
        }
    }

    public boolean isIconified() {
        return iconified;
    }

    /** Iconified: only the search button shows; otherwise the box shows and takes the keyboard. */
    public void setIconified(boolean iconify) {
        iconified = iconify;
        searchBox.setVisibility(iconify ? GONE : VISIBLE);
        cancelButton.setVisibility(iconify ? GONE : VISIBLE);
        searchButton.setVisibility(iconify ? VISIBLE : GONE);
        if (!iconify) {
            editText.requestFocus();
            tell(clickListener);
        }
        showKeyboard(!iconify);
    }

    public void expand() {
        setIconified(false);
    }

    public void collapse() {
        clearQuery();
        setIconified(iconifiedByDefault);
    }

    /** The cancel button: the query is cleared, the keyboard hidden and the close listeners told. */
    public void cancelSearch() {
        clearQuery();
        showKeyboard(false);
        if (iconifiedByDefault) {
            setIconified(true);
        }
        if (onCloseListener != null) {
            onCloseListener.onClose();
        }
        tell(actionListener);
        tell(closeListener);
    }

    public void showKeyboard(boolean show) {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        if (show) {
            manager.showSoftInput(editText, 0);
        } else {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /** An empty field stays as it is: its listeners hear of a change only. */
    public void clearQuery() {
        if (editText.length() > 0) {
            editText.setText("");
        }
    }

    public void clear() {
        clearQuery();
    }

    public void clearSearch() {
        clearQuery();
    }

    /** Back to an empty query with the keyboard hidden. */
    public void resetState() {
        clearQuery();
        editText.clearFocus();
        showKeyboard(false);
        refreshViews();
    }

    public void reset() {
        resetState();
    }

    public void resetSearch() {
        resetState();
    }

    public void init() {
        bindListeners();
    }

    public void initViews() {
        bindListeners();
    }

    public void setup() {
        bindListeners();
    }

    public void setupViews() {
        bindListeners();
    }

    public void refresh() {
        refreshViews();
    }

    public void refreshState() {
        refreshViews();
    }
}
