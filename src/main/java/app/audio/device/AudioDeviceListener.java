package app.audio.device;

public final class AudioDeviceListener {
    public final com.twilio.audioswitch.a_2 audioSwitch;

    /**
     * Holds the given a_2 instance, which never changes afterwards.
     */
    public AudioDeviceListener(com.twilio.audioswitch.a_2 audioSwitch) {
        this.audioSwitch = audioSwitch;
    }
}
