/*
 * Wired headset device with the fixed name "Wired Headset". Since equals tests only type and name,
 * all WiredHeadsetDevice objects are equal to one another and share a hash.
 */
package app.audio.device;

import kotlin.jvm.internal.Intrinsics;

import util.StringUtils;

public final class WiredHeadsetDevice extends AudioDevice {
    public final String name = "Wired Headset";

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Another device type carrying the same name is rejected by instanceof before names
            // are compared.
            return (obj instanceof WiredHeadsetDevice) && Intrinsics.areEqual(this.name, ((WiredHeadsetDevice) obj).name);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.name;
        return str != null ? str.hashCode() : 0;
    }

    @Override
    public final String toString() {
        return StringUtils.appendAndBuild(new StringBuilder("WiredHeadset(name="), this.name, ")");
    }
}
