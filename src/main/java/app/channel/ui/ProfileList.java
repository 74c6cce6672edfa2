/*
 * Holds an array of channel profiles plus a mutable int index starting at 0.
 */
package app.channel.ui;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;

public final class ProfileList {
    public final ChannelProfileInfo[] profiles;
    public int selectedIndex;

    public ProfileList(ChannelProfileInfo[] profiles) {
        this.profiles = profiles;
    }
}
