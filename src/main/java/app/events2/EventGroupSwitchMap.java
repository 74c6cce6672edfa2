/*
 * Maps each EventGroup ordinal to a small case number for switches on EventGroup:
 * PUSH_NOTIFICATION_VIEWED to 1, REGULAR to 2, VARIABLES to 3. Unlisted constants stay 0.
 */
package app.events2;

import com.clevertap.android.sdk.events.EventGroup;

public abstract class EventGroupSwitchMap {
    public static final int[] $SwitchMap$com$clevertap$android$sdk$events$EventGroup;

    static {
        int[] ordinals = new int[EventGroup.values().length];
        // Each entry sits in its own try, so a constant absent at run time only leaves its slot at
        // 0.
        try {
            ordinals[EventGroup.PUSH_NOTIFICATION_VIEWED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[EventGroup.REGULAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[EventGroup.VARIABLES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$clevertap$android$sdk$events$EventGroup = ordinals;
    }
}
