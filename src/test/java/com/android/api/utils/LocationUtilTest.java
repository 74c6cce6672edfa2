package com.android.api.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationUtilTest {

    @Test
    public void locationServiceIsOpenWhenEitherProviderIs() {
        Context context = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertFalse(LocationUtil.isOpenLocationService(context));
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertTrue(LocationUtil.isOpenLocationService(context));
    }

    @Test
    public void coordinatesShiftToNonNegativeMillionths() {
        assertEquals(0L, LocationUtil.getInnerLatitude(90));
        assertEquals(180_000_000L, LocationUtil.getInnerLatitude(-90));
        assertEquals(360_000_000L, LocationUtil.getInnerLongitude(-180));
    }
}
