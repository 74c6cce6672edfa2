/*
 * Pairs a list of audio devices with the selected one and gives value-based equals, hashCode and
 * toString. The list must not be null, but the selected device may be null. Equality compares the
 * lists element by element through List.equals.
 */
package app.audio.device;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class AudioDeviceState {
    public final List<AudioDevice> audioDeviceList;
    public final AudioDevice selectedAudioDevice;

    public AudioDeviceState(ArrayList audioDeviceList, AudioDevice audioDevice) {
        // A null list fails here through Intrinsics.checkNotNull; the caller's ArrayList is stored
        // as is, so later changes to it show through this state.
        Intrinsics.checkNotNull(audioDeviceList, "audioDeviceList");
        this.audioDeviceList = audioDeviceList;
        this.selectedAudioDevice = audioDevice;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof AudioDeviceState) && Intrinsics.areEqual(this.audioDeviceList, ((AudioDeviceState) obj).audioDeviceList) && Intrinsics.areEqual(this.selectedAudioDevice, ((AudioDeviceState) obj).selectedAudioDevice);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        List<AudioDevice> list = this.audioDeviceList;
        // Combines as 31 × list hash + device hash; an empty list (List hash 1) with no selected
        // device gives 31.
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        AudioDevice audioDevice = this.selectedAudioDevice;
        return hashCode + (audioDevice != null ? audioDevice.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "AudioDeviceState(audioDeviceList=" + this.audioDeviceList + ", selectedAudioDevice=" + this.selectedAudioDevice + ")";
    }
}
