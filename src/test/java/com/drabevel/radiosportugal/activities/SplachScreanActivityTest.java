/*
 * Checks the splash screen under Robolectric in three ways. Its background thread must store the
 * shipped stations once and then start PlayerActivity. A touch during the load must return without
 * waiting for it, and isOnline must follow the active network. The private mSplashThread field is
 * read by reflection so a test can join or watch that thread.
 */
package com.drabevel.radiosportugal.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;

import com.drabevel.radiosportugal.helpers.DBChainesHelper;
import com.drabevel.radiosportugal.helpers.DBChainesHelperTest;
import com.drabevel.radiosportugal.util.ShoutcastHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplachScreanActivityTest {

    @Test
    public void splashStoresStationsOnceAndOpensPlayer() throws Exception {
        DBChainesHelperTest.resetDatabase();
        SplachScreanActivity splash = Robolectric.buildActivity(SplachScreanActivity.class).setup().get();
        Field splashThread = SplachScreanActivity.class.getDeclaredField("mSplashThread");
        splashThread.setAccessible(true);
        ((Thread) splashThread.get(splash)).join();

        // A reset database ends with five stations, and the second one stored gets id 2.
        assertEquals(5, DBChainesHelper.getAllData().size());
        assertEquals("Rádio Comercial", DBChainesHelper.getData(2).getName());
        assertEquals(PlayerActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A second retrieval still parses five stations but finds the table non-empty, so the row
        // count stays at five.
        assertEquals(5, ShoutcastHelper.retrieveShoutcasts(splash).size());
        assertEquals(5, DBChainesHelper.getAllData().size());
    }

    @Test
    public void tapWhileStationsLoadDoesNotWaitForThem() throws Exception {
        DBChainesHelperTest.resetDatabase();
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        Thread splashThread;
        // Holding DBChainesHelper's lock stalls the load inside the splash thread.
        synchronized (DBChainesHelper.class) {
            SplachScreanActivity splash = Robolectric.buildActivity(SplachScreanActivity.class).setup().get();
            Field field = SplachScreanActivity.class.getDeclaredField("mSplashThread");
            field.setAccessible(true);
            splashThread = (Thread) field.get(splash);
            // Polls until the splash thread is waiting for the held lock, so the tap surely
            // happens mid-load.
            while (splashThread.getState() != Thread.State.BLOCKED) {
                Thread.sleep(10);
            }
            // The tap runs on its own thread so that, if it blocked, the test could still fail
            // after two seconds and release the lock instead of hanging.
            Thread tap = new Thread(() -> splash.onTouchEvent(down));
            tap.start();
            tap.join(2000);
            assertFalse(tap.isAlive());
        }
        // Once the lock is released the load finishes; joining keeps the thread from running on
        // into the next test.
        splashThread.join();
    }

    @Test
    public void isOnlineFollowsTheActiveNetwork() {
        // Built without setup, so no lifecycle methods run and only isOnline is exercised.
        SplachScreanActivity splash = Robolectric.buildActivity(SplachScreanActivity.class).get();
        ConnectivityManager connMgr = (ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, isOnline must return false.
        shadowOf(connMgr).setActiveNetworkInfo(null);
        assertFalse(splash.isOnline());
        shadowOf(connMgr).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(splash.isOnline());
    }
}
