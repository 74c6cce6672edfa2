/*
 * Refreshes the owning UserManager after an update on both success and failure, without reading
 * the returned data.
 */
package com.galsavik.jioads.user;

import com.galsavik.jioads.util.ResultCallback;

public final class UserUpdateListener implements ResultCallback {
    public final UserManager owner;

    public UserUpdateListener(UserManager owner) {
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
