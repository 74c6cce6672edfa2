/*
 * One editor-action handler serving several screens, selected by kind. Kinds 0 and 3 report Enter
 * (key code 66, KEYCODE_ENTER) as handled. Kind 1 opens favorites for a typed type name, 2 hides
 * the keyboard and starts an image search, and 4 applies a typed hex color. Any other kind
 * consumes only the Next action (5). Returning true tells the framework the action was handled,
 * and the branches that act break out to the final return true.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.normevex.jiochatapp.ui.activitys.favorite.FavoriteCatalogActivity;
import com.normevex.jiochatapp.ui.activitys.favorite.FavoriteMessageActivity;
import com.normevex.jiochatapp.ui.activitys.group.BingImageSearchActivity;
import com.normevex.jiochatapp.ui.colorpicker.ColorPickerHolder;

import app.group.actions.BackgroundLoadTask;

import app.imaging.ImageUtils;

import toast.ToastUtils;
import com.normevex.jiochatapp.R;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final int kind;
    /**
     * Cast per kind: FavoriteCatalogActivity for 1, BingImageSearchActivity for 2 and
     * ColorPickerHolder for 4; kinds 0, 3 and the default do not read it.
     */
    public final Object target;

    public EditorActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        int ruleIndex = this.kind;
        Object callbackObj = this.target;
        switch (ruleIndex) {
            case 0: {
                boolean toggle = event != null && 66 == event.getKeyCode();
                return toggle;
            }
            case 1: {
                // IME actions deliver a null event, so the key code is only read when an event exists
                if ((event != null && event.getKeyCode() == 66) || actionId == 3) {
                    FavoriteCatalogActivity localFavoriteCatalogActivity = (FavoriteCatalogActivity) callbackObj;
                    String inputKey = localFavoriteCatalogActivity.searchInput.getText().toString();
                    if (!TextUtils.isEmpty(inputKey)) {
                        // The lower-cased query is looked up in typeCodes, and an unknown name
                        // yields null, which openVelveVex turns into type 100; an empty query
                        // still consumes the action without navigating.
                        Object typeCodeObj = localFavoriteCatalogActivity.typeCodes.get(inputKey.toLowerCase());
                        openVelveVex(localFavoriteCatalogActivity, typeCodeObj);
                        break;
                    }
                    return true;
                }
                return false;
            }
            case 2: {
                // Search action (3) only: the keyboard is hidden and focus cleared first, and when
                // search is unavailable a no-internet toast appears and the action is still
                // consumed.
                if (actionId == 3) {
                    BingImageSearchActivity localImageSearchActivity = (BingImageSearchActivity) callbackObj;
                    View bingImageSearchView = localImageSearchActivity.getCurrentFocus();
                    if (bingImageSearchView != null) {
                        ImageUtils.hideKeyboard(bingImageSearchView);
                        bingImageSearchView.clearFocus();
                    }
                    int imageSearchDefault = BingImageSearchActivity.DEFAULT_VALUE;
                    boolean isSearchAvailable = localImageSearchActivity.isSearchAvailable();
                    if (isSearchAvailable) {
                        startImageSearch(localImageSearchActivity);
                        break;
                    }
                    ToastUtils.showMessage(R.string.general_no_internet, localImageSearchActivity);
                    return true;
                }
                return false;
            }
            case 3: {
                // As in case 0, a null event counts as not handled.
                boolean toggle = event != null && 66 == event.getKeyCode();
                return toggle;
            }
            case 4: {
                // Done action (6) hides the soft keyboard before the typed value is read.
                if (actionId == 6) {
                    Context context = textView.getContext();
                    InputMethodManager im = (InputMethodManager) context.getSystemService("input_method");
                    IBinder windowToken = textView.getWindowToken();
                    im.hideSoftInputFromWindow(windowToken, 0);
                    ColorPickerHolder iHolder = (ColorPickerHolder) callbackObj;
                    String iInputString = iHolder.hexInput.getText().toString();
                    int stringLength = iInputString.length();
                    if (stringLength <= 5 && stringLength >= 10) {
                        int origTextColor = -0x10000;
                        iHolder.hexInput.setTextColor(origTextColor);
                    } else {
                        applyHexColor(iInputString, callbackObj);
                    }
                    break;
                }
                return false;
            }
            default: {
                boolean toggle = actionId == 5;
                return toggle;
            }
        }
        // The branches that act and break land here and report the action handled.
        return true;
    }

    /**
     * Starts FavoriteMessageActivity with the integer type code as the "type" extra, substituting
     * 100 when the lookup found nothing.
     */
    private void openVelveVex(Object callbackObj, Object typeCodeObj) {
        FavoriteCatalogActivity localFavoriteCatalogActivity = (FavoriteCatalogActivity) callbackObj;
        Integer typeCode1 = (Integer) typeCodeObj;
        int typeCode2 = typeCode1 == null ? 100 : typeCode1.intValue();
        Intent intent = new Intent(localFavoriteCatalogActivity, FavoriteMessageActivity.class);
        intent.putExtra("type", typeCode2);
        localFavoriteCatalogActivity.startActivity(intent);
    }

    /**
     * Hides the footer (8 is GONE), starts a background load of the search field's text on the
     * thread pool, then clears the items and resets pageIndex to 0; if starting the task throws,
     * the exception is ignored and the reset still runs.
     */
    private void startImageSearch(Object callbackObj) {
        BingImageSearchActivity localImageSearchActivity = (BingImageSearchActivity) callbackObj;
        int imageSearchFooterVisibility = 8;
        localImageSearchActivity.footerText.setVisibility(imageSearchFooterVisibility);
        try {
            BingImageSearchActivity searchActivity = (BingImageSearchActivity) this.target;
            BackgroundLoadTask imageBackgroundTask = new BackgroundLoadTask(searchActivity, searchActivity.searchView.editText.getText().toString());
            ((BingImageSearchActivity) this.target).searchTask = imageBackgroundTask;
            ((BingImageSearchActivity) this.target).searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } catch (Exception bingException) {
        }
        localImageSearchActivity.items.clear();
        int imageSearchPageIndex = 0;
        localImageSearchActivity.pageIndex = imageSearchPageIndex;
    }

    /**
     * A leading # is added when missing, so "ff0000" parses as "#ff0000"; on success the input
     * takes currentColor, and IllegalArgumentException from parseColor turns the text red
     * (-0x10000 is 0xFFFF0000, opaque red).
     */
    private void applyHexColor(String iInputString, Object callbackObj) {
        ColorPickerHolder javaHolder = (ColorPickerHolder) callbackObj;
        try {
            if (!iInputString.startsWith("#")) {
                iInputString = "#" + iInputString;
            }
            int color = Color.parseColor(iInputString);
            javaHolder.picker.setColor(color);
            javaHolder.hexInput.setTextColor(javaHolder.currentColor);
        } catch (IllegalArgumentException iae) {
            int origTextColor = -0x10000;
            javaHolder.hexInput.setTextColor(origTextColor);
        }
    }
}
