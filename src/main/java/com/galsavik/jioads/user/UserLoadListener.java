/*
 * Calls refreshUser on the owning UserManager whether the load succeeds or fails, and ignores the
 * success data.
 */
package com.galsavik.jioads.user;

import com.galsavik.jioads.util.ResultCallback;

public final class UserLoadListener implements ResultCallback {
    public final UserManager owner;

    public UserLoadListener(UserManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure() {
        owner.refreshUser();
    }

    @Override
    public final void onSuccess(Object data) {
        owner.refreshUser();
    }
}
