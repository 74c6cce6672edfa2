/*
 * Earpiece device with the fixed name "Earpiece". equals looks only at type and name, so every
 * EarpieceDevice equals every other and all share one hash code.
 */
package app.audio.device;

import kotlin.jvm.internal.Intrinsics;

import util.StringUtils;

public final class EarpieceDevice extends AudioDevice {
    public final String name = "Earpiece";

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // The instanceof check keeps a BluetoothHeadsetDevice named "Earpiece" unequal to this
            // device.
            return (obj instanceof EarpieceDevice) && Intrinsics.areEqual(this.name, ((EarpieceDevice) obj).name);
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
        return StringUtils.appendAndBuild(new StringBuilder("Earpiece(name="), this.name, ")");
    }
}
