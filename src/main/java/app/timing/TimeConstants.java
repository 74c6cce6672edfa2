/*
 * Shared duration constant, kept in seconds.
 */
package app.timing;

import java.util.concurrent.TimeUnit;

public interface TimeConstants {
    /**
     * TimeUnit turns 12 minutes into 720 seconds when the interface is initialized.
     */
    long DURATION_SECONDS = TimeUnit.MINUTES.toSeconds(12); // 12 minutes
}
