package location;

import android.location.Location;

import com.bumptech.glide.e_2;

/**
 * Static pass-throughs to the Location accuracy getters and setters. The clear methods instead
 * read a byte from the location through e_2.fieldsMaskField(), clear some bits and write the byte back.
 */
public abstract class LocationAccuracyAccessor {

    public static float getBearingAccuracyDegrees(Location location) {
        return location.getBearingAccuracyDegrees();
    }

    public static float getSpeedAccuracyMetersPerSecond(Location location) {
        return location.getSpeedAccuracyMetersPerSecond();
    }

    public static float getVerticalAccuracyMeters(Location location) {
        return location.getVerticalAccuracyMeters();
    }

    public static boolean hasBearingAccuracy(Location location) {
        return location.hasBearingAccuracy();
    }

    public static boolean hasSpeedAccuracy(Location location) {
        return location.hasSpeedAccuracy();
    }

    public static boolean hasVerticalAccuracy(Location location) {
        return location.hasVerticalAccuracy();
    }

    /**
     * Only the bits set in e_2.bearingAccuracyMask() are cleared and all other bits are kept. For example, a stored
     * 0x07 with e_2.bearingAccuracyMask() returning 0x02 is written back as 0x05. A reflection failure is rethrown
     * as the matching Error, with the checked exception as its cause.
     */
    public static void clearBearingAccuracy(Location location) {
        try {
            byte fieldsMask = (byte) (e_2.fieldsMaskField().getByte(location) & (~e_2.bearingAccuracyMask()));
            e_2.fieldsMaskField().setByte(location, fieldsMask);
        } catch (NoSuchFieldException e) {
            NoSuchFieldError error = new NoSuchFieldError();
            error.initCause(e);
            throw error;
        } catch (IllegalAccessException e) {
            IllegalAccessError error = new IllegalAccessError();
            error.initCause(e);
            throw error;
        }
    }

    /**
     * Same read-modify-write as clearBearingAccuracy, but it clears the bits of e_2.speedAccuracyMask().
     */
    public static void clearSpeedAccuracy(Location location) {
        try {
            byte fieldsMask = (byte) (e_2.fieldsMaskField().getByte(location) & (~e_2.speedAccuracyMask()));
            e_2.fieldsMaskField().setByte(location, fieldsMask);
        } catch (NoSuchFieldException e) {
            NoSuchFieldError error = new NoSuchFieldError();
            error.initCause(e);
            throw error;
        } catch (IllegalAccessException e) {
            IllegalAccessError error = new IllegalAccessError();
            error.initCause(e);
            throw error;
        }
    }

    /**
     * Clears the bits of e_2.verticalAccuracyMask(). Unlike the other two clear methods, both kinds of reflection
     * failure surface here as IllegalAccessError.
     */
    public static void clearVerticalAccuracy(Location location) {
        try {
            byte fieldsMask = (byte) (e_2.fieldsMaskField().getByte(location) & (~e_2.verticalAccuracyMask()));
            e_2.fieldsMaskField().setByte(location, fieldsMask);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            IllegalAccessError error = new IllegalAccessError();
            error.initCause(e);
            throw error;
        }
    }

    public static void setBearingAccuracyDegrees(Location location, float value) {
        location.setBearingAccuracyDegrees(value);
    }

    public static void setSpeedAccuracyMetersPerSecond(Location location, float value) {
        location.setSpeedAccuracyMetersPerSecond(value);
    }

    public static void setVerticalAccuracyMeters(Location location, float value) {
        location.setVerticalAccuracyMeters(value);
    }
}
