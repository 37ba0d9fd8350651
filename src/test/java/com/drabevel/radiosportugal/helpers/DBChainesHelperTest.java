/*
 * Tests DBChainesHelper's static store end to end: it adds two stations, reads them back by id and
 * in full, marks one a favourite and deletes them all. resetDatabase is shared with the activity
 * tests, so each starts on an empty table where ids begin at 1.
 */
package com.drabevel.radiosportugal.helpers;

import com.drabevel.radiosportugal.models.Shoutcast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DBChainesHelperTest {

    /** Robolectric keeps statics across tests, so each test drops the helper of the one before. */
    public static void resetDatabase() throws Exception {
        Field helper = DBChainesHelper.class.getDeclaredField("DBHelper");
        helper.setAccessible(true);
        // The field is static, so set is given a null target.
        helper.set(null, null);
        DBChainesHelper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storesReadsMarksAndDeletesStations() throws Exception {
        resetDatabase();
        DBChainesHelper.addData(new Shoutcast(0, "Rádio d'Ouro", "90.0 FM", "https://ouro.pt", "https://ouro.pt/live", "https://ouro.pt/logo.png", 0));
        DBChainesHelper.addData(new Shoutcast(0, "TSF", "89.5 FM", "https://tsf.pt", "https://tsf.pt/live", "https://tsf.pt/logo.png", 0));

        Shoutcast ouro = DBChainesHelper.getData(1);
        assertEquals("Rádio d'Ouro", ouro.getName());
        assertEquals("https://ouro.pt/live", ouro.getStream());
        assertEquals("Rádio d'Ouro", DBChainesHelper.getAllData().get(0).getName());

        Shoutcast tsf = DBChainesHelper.getData(2);
        tsf.setFavori(1);
        // updateData reports one changed row.
        assertEquals(1, DBChainesHelper.updateData(tsf));
        // The favourite sorts ahead of the station that was added before it.
        List<Shoutcast> ordered = DBChainesHelper.getAllDataOrderByFavori();
        assertEquals("TSF", ordered.get(0).getName());
        assertEquals(1, ordered.get(0).getFavori());
        assertEquals("Rádio d'Ouro", ordered.get(1).getName());

        DBChainesHelper.deleteAll();
        assertTrue(DBChainesHelper.getAllData().isEmpty());
    }
}
