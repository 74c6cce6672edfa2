/*
 * Bluetooth headset device whose name is given at construction. Two instances are equal exactly
 * when their names are equal, and hashCode uses the name's String hash so that it agrees with
 * equals.
 */
package app.audio.device;

import kotlin.jvm.internal.Intrinsics;

import util.StringUtils;

public final class BluetoothHeadsetDevice extends AudioDevice {
    public final String name;

    public BluetoothHeadsetDevice(String name) {
        // A null name is rejected here, so equals and hashCode always compare a real name.
        Intrinsics.checkNotNull(name, "name");
        this.name = name;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof BluetoothHeadsetDevice) && Intrinsics.areEqual(this.name, ((BluetoothHeadsetDevice) obj).name);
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
        return StringUtils.appendAndBuild(new StringBuilder("BluetoothHeadset(name="), this.name, ")");
    }
}
