/*
 * Speakerphone device with the fixed name "Speakerphone". Because equals checks only type and
 * name, any two SpeakerphoneDevice objects are equal and hash alike.
 */
package app.audio.device;

import kotlin.jvm.internal.Intrinsics;

import util.StringUtils;

public final class SpeakerphoneDevice extends AudioDevice {
    public final String name = "Speakerphone";

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // A Bluetooth headset named "Speakerphone" still fails the instanceof test and is not
            // equal.
            return (obj instanceof SpeakerphoneDevice) && Intrinsics.areEqual(this.name, ((SpeakerphoneDevice) obj).name);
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
        return StringUtils.appendAndBuild(new StringBuilder("Speakerphone(name="), this.name, ")");
    }
}
