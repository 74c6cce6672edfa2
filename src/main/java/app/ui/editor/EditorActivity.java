package app.ui.editor;

import android.text.TextWatcher;
import android.view.View;

import com.normevex.jiochatapp.ui.activitys.BaseActivity;

import app.idam.view.IdamDialogView;
import app.idam.view.LinkNavigationView;
import app.idam.view.LinkStatusView;

import callback.ErrorListener;

/**
 * An abstract activity that only declares text watching, clicks and IDAM dialog, link status, link
 * navigation and error callbacks, which subclasses must implement.
 */
public abstract class EditorActivity extends BaseActivity
        implements TextWatcher, View.OnClickListener, IdamDialogView, LinkStatusView, ErrorListener,
        LinkNavigationView {
}
