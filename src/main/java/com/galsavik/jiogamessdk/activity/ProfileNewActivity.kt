package com.galsavik.jiogamessdk.activity

import com.galsavik.jiogamessdk.fragment.ChangeProfileAvatarBSFragment

class ProfileNewActivity {
    /**
     * Supplies a new avatar bottom sheet fragment on each invoke.
     */
    class ProfileFragmentFactory : Function0<ChangeProfileAvatarBSFragment> {
        override fun invoke(): ChangeProfileAvatarBSFragment = ChangeProfileAvatarBSFragment()
    }
}
