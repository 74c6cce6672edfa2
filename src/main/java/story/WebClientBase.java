/*
 * Abstract WebViewClient with no members; subclasses inherit every WebViewClient default.
 */
package story;

import android.webkit.WebViewClient;

public abstract class WebClientBase extends WebViewClient {
}
