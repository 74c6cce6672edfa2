package com.normevex.jiochatapp.ui.viewsupport;

import com.normevex.jiochatapp.model.sync.TUser;

/** Told the user chosen in a list dialog (UserPickListener is the same callback). */
public interface SelectionCallback {
    void onUserPicked(TUser user);
}
