package app.audio.device;

public final class AudioDeviceListener {
    public final com.twilio.audioswitch.AudioSwitch audioSwitch;

    /**
     * Holds the given AudioSwitch, which never changes afterwards.
     */
    public AudioDeviceListener(com.twilio.audioswitch.AudioSwitch audioSwitch) {
        this.audioSwitch = audioSwitch;
    }
}
