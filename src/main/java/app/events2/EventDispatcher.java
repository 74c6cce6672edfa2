/*
 * Routes a batch of JSON events by a type code fixed at construction. Type 0 runs its stored
 * callbacks when the batch holds an App Launched event and the flag is set. Type 1 passes the
 * batch to each child dispatcher in turn. Any other type scans for a wzrk_fetch event whose
 * evtData.t is 5, stopping at the first match. A throwable from any branch leaves processEvents
 * unchanged through rethrow.
 */
package app.events2;

import helper.EventTarget;

import androidx.core.view.m1_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class EventDispatcher implements EventProcessor {
    /**
     * A list for types 0 and 1, or the EventTarget given to the target constructor; processEvents
     * casts it to match the type.
     */
    public final Object listeners;
    /**
     * Selects the processEvents branch: 0 and 1 have their own cases, and every other value takes
     * the default case.
     */
    public final int type;

    /**
     * Fixes the type at 2, so this dispatcher always takes the default branch, with the target as
     * its stored object.
     */
    public EventDispatcher(EventTarget target) {
        this.type = 2;
        this.listeners = target;
    }

    /**
     * Both list types start empty. The casts in processEvents require Function0 callbacks in the
     * list for type 0 and EventDispatcher children for type 1.
     */
    public EventDispatcher(int type) {
        this.type = type;
        if (type == 1) {
            this.listeners = new ArrayList();
        } else {
            this.listeners = new ArrayList();
        }
    }

    public final void processEvents(JSONArray events, boolean enabled) {
        // checked JSON exceptions are rethrown unchanged
        try {
            switch (this.type) {
                case 0: {
                    int length = events.length();
                    int i = 0;
                    while (i < length) {
                        // Skips events until the first App Launched name; with enabled false no
                        // event matches, so no callback runs. An element that is not a JSON object
                        // makes getJSONObject throw, and rethrow passes that on.
                        if (!Intrinsics.areEqual(events.getJSONObject(i).optString("evtName"), "App Launched") || !enabled) {
                            i++;
                            continue;
                        }
                        for (Function0 callback : (List<Function0>) this.listeners) {
                            callback.invoke();
                        }
                        // Leaving after the first match means names Login, App Launched, App
                        // Launched run each callback once, at index 1, not twice.
                        break;
                    }
                    return;
                }
                case 1:
                    // Each child gets the same array and flag, in list order; the cast means every
                    // child must be an EventDispatcher.
                    for (EventProcessor processor : (List<EventProcessor>) this.listeners) {
                        ((EventDispatcher) processor).processEvents(events, enabled);
                    }
                    return;
                default:
                    if (events.length() != 0) {
                        int length = events.length();
                        for (int i = 0; i < length; i++) {
                            // optJSONObject gives null for a missing or non-object element, so it
                            // is replaced by an empty object and the name and data lookups below
                            // still work.
                            JSONObject event = events.optJSONObject(i);
                            if (event == null) {
                                event = new JSONObject();
                            }
                            JSONObject eventData = event.optJSONObject("evtData");
                            if (eventData == null) {
                                eventData = new JSONObject();
                            }
                            // optInt yields 0 when t is absent, so only an explicit t of 5
                            // matches; the method returns at the first match.
                            if (Intrinsics.areEqual(event.optString("evtName"), "wzrk_fetch") && eventData.optInt("t") == 5) {
                                ((m1_2) this.listeners).getClass();
                                return;
                            }
                        }
                        return;
                    }
                    ((m1_2) this.listeners).getClass();
                    return;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The cast to T is erased, so the original throwable is thrown as is, checked or not, without
     * wrapping. The RuntimeException return type lets callers write throw rethrow(...) so the
     * catch block reads as ending in a throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
