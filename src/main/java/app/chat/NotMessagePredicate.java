/*
 * Accepts each MessageBase for which DeviceUtils.isCallLogTerminal is false, so a filter using it
 * drops those messages; any other argument type fails the cast.
 */
package app.chat;

import com.dalnetix.cinclient.entity.MessageBase;

import app.device.DeviceUtils;

import java.util.function.Predicate;

public final class NotMessagePredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return !DeviceUtils.isCallLogTerminal((MessageBase) obj);
    }
}
