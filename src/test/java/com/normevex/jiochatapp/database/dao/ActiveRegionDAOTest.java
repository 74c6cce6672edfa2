package com.normevex.jiochatapp.database.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;

import com.normevex.jiochatapp.model.ActiveRegion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Regions kept in the common database through its provider, as the app registers it. */
@RunWith(RobolectricTestRunner.class)
public class ActiveRegionDAOTest {

    public static ActiveRegion region(String abbr, String prefix, int enabled) {
        ActiveRegion region = new ActiveRegion();
        region.setAbbr(abbr);
        region.setName(abbr + " name");
        region.setNameEnglish(abbr + " english");
        region.setDialPrefix(prefix);
        region.setEnabled(enabled);
        return region;
    }

    @Test
    public void storedRegionsAreReadBackEnabledOnly() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // the table does not exist yet: the DAO creates it through the common provider
        ActiveRegionDAO.updateEnabled(resolver, Arrays.asList(region("IN", "+91", 1), region("US", "+1", 0)));

        List<ActiveRegion> regions = ActiveRegionDAO.getActiveRegions(resolver);
        assertEquals(1, regions.size());
        assertEquals("IN", regions.get(0).getAbbr());
        assertEquals("+91", regions.get(0).getDialPrefix());
        assertEquals("IN english", regions.get(0).getNameEnglish());

        // a new list replaces the old one
        ActiveRegionDAO.updateEnabled(resolver, Arrays.asList(region("GB", "+44", 1)));
        regions = ActiveRegionDAO.getActiveRegions(resolver);
        assertEquals(1, regions.size());
        assertEquals("GB", regions.get(0).getAbbr());
    }

    @Test
    public void regionsAreDisabledAndEnabledAgainByAbbreviation() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ActiveRegionDAO.updateEnabled(resolver, Arrays.asList(region("IN", "+91", 1), region("US", "+1", 1),
                region("GB", "+44", 1)));

        ActiveRegionDAO.updateNotEnabled(resolver);
        assertTrue(ActiveRegionDAO.getActiveRegions(resolver).isEmpty());

        ActiveRegionDAO.updateEnabled(resolver, "US");
        assertEquals("US", ActiveRegionDAO.getActiveRegions(resolver).get(0).getAbbr());

        ActiveRegionDAO.updateEnabled(resolver, new ArrayList<>(Arrays.asList("'IN'", "'GB'")));
        assertEquals(3, ActiveRegionDAO.getActiveRegions(resolver).size());
    }
}
