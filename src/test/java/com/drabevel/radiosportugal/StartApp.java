package com.drabevel.radiosportugal;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevel.radiosportugal.activities.SplachScreanActivity;
import com.drabevel.radiosportugal.helpers.DBChainesHelper;
import com.drabevel.radiosportugal.models.Shoutcast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, not a test: `mvn -q test -Dtest=StartApp` runs the app under Robolectric, its
 * host here. It does the host's part only: it launches the splash, waits for its thread, starts the
 * activity that the splash asked for, serves each stored station's stream through Robolectric's
 * ShadowMediaPlayer (the stand-in for the network stream), and prints what the player screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        SplachScreanActivity splash = Robolectric.buildActivity(SplachScreanActivity.class).setup().get();
        Field splashThread = SplachScreanActivity.class.getDeclaredField("mSplashThread");
        splashThread.setAccessible(true);
        ((Thread) splashThread.get(splash)).join();

        for (Shoutcast shoutcast : DBChainesHelper.getAllData()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(shoutcast.getStream()),
                    new ShadowMediaPlayer.MediaInfo(3600000, 500));
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity player = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();

        ListView stations = player.findViewById(R.id.list_shoutcasts);
        for (int i = 0; i < stations.getCount(); i++) {
            System.out.println(stations.getItemAtPosition(i));
        }
        System.out.println(((TextView) player.findViewById(R.id.text_status)).getText());
    }
}
