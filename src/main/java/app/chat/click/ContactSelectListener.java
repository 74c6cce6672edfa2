/*
 * Callback that receives the contact a user has selected.
 */
package app.chat.click;

import com.normevex.jiochatapp.model.sync.TContact;

public interface ContactSelectListener {
    void onContactSelected(TContact tcontact);
}
