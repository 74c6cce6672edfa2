/*
 * Callbacks for a public-account exchange: session messages, notices, text, completion and result
 * codes.
 */
package app.session;

import com.normevex.jiochatapp.model.chat.RCSSession;

public interface PublicCallback {
    void onSessionMessage(RCSSession rm, String id, String body);
    void onNotice(String notice);
    void onText(String text);
    void onDone();
    void onCode(int code);
}
