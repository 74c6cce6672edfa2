/*
 * Lookup tables that turn an AudioSwitch.State ordinal into a case number for switches over that
 * enum. Each array is sized to the enum's value count, and any state a table leaves out keeps 0.
 * The first table numbers only STOPPED, as 1. The second and fourth number ACTIVATED 1, STARTED 2,
 * STOPPED 3, and the third numbers STARTED 1, ACTIVATED 2, STOPPED 3.
 */
package app.audio.device;

import com.twilio.audioswitch.AudioSwitch;

public abstract class AudioSwitchStateMap {
    public static final int[] $SwitchMap$com$twilio$audioswitch$AudioSwitch$State = new int[AudioSwitch.State.values().length];
    /**
     * Created in the static block, which must allocate each array before writing its slots.
     */
    public static final int[] $SwitchMap$com$twilio$audioswitch$AudioSwitch$State$;
    public static final int[] $SwitchMap$com$twilio$audioswitch$AudioSwitch$State$$;
    public static final int[] $SwitchMap$com$twilio$audioswitch$AudioSwitch$State$$$;

    static {
        // These three constants are reused to fill all four tables.
        AudioSwitch.State stopped = AudioSwitch.State.STOPPED;
        $SwitchMap$com$twilio$audioswitch$AudioSwitch$State[stopped.ordinal()] = 1;
        $SwitchMap$com$twilio$audioswitch$AudioSwitch$State$ = new int[AudioSwitch.State.values().length];
        AudioSwitch.State activated = AudioSwitch.State.ACTIVATED;
        $SwitchMap$com$twilio$audioswitch$AudioSwitch$State$[activated.ordinal()] = 1;
        AudioSwitch.State started = AudioSwitch.State.STARTED;
        $SwitchMap$com$twilio$audioswitch$AudioSwitch$State$[started.ordinal()] = 2;
        $SwitchMap$com$twilio$audioswitch$AudioSwitch$State$[stopped.ordinal()] = 3;
        $SwitchMap$com$twilio$audioswitch$AudioSwitch$State$$ = new int[AudioSwitch.State.values().length];
        $SwitchMap$com$twilio$audioswitch$AudioSwitch$State$$[started.ordinal()] = 1;
        $SwitchMap$com$twilio$audioswitch$AudioSwitch$State$$[activated.ordinal()] = 2;
        $SwitchMap$com$twilio$audioswitch$AudioSwitch$State$$[stopped.ordinal()] = 3;
        $SwitchMap$com$twilio$audioswitch$AudioSwitch$State$$$ = new int[AudioSwitch.State.values().length];
        $SwitchMap$com$twilio$audioswitch$AudioSwitch$State$$$[activated.ordinal()] = 1;
        $SwitchMap$com$twilio$audioswitch$AudioSwitch$State$$$[started.ordinal()] = 2;
        $SwitchMap$com$twilio$audioswitch$AudioSwitch$State$$$[stopped.ordinal()] = 3;
    }
}
