/*
 * Drives PlayerActivity under Robolectric against a fresh database holding two stations. Antena 1
 * is not a favourite and has a playable 60-second stream; RFM is a favourite, and its stream
 * address throws an IOException when set. The tests read the list rows and the status line to
 * check the ordering, the play, pause, resume and completion sequence, and the favourite toggle
 * stored through DBChainesHelper. They also cover both ways a stream can fail. Idling the main
 * looper lets queued MediaPlayer callbacks run.
 */
package com.drabevel.radiosportugal.activities;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevel.radiosportugal.R;
import com.drabevel.radiosportugal.helpers.DBChainesHelper;
import com.drabevel.radiosportugal.helpers.DBChainesHelperTest;
import com.drabevel.radiosportugal.models.Shoutcast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    private static final String ANTENA_STREAM = "https://antena1.pt/live";
    private PlayerActivity mActivity;
    private ListView mList;

    @Before
    public void setUp() throws Exception {
        DBChainesHelperTest.resetDatabase();
        DBChainesHelper.addData(new Shoutcast(0, "Antena 1", "95.7 FM", "https://antena1.pt", ANTENA_STREAM, "", 0));
        DBChainesHelper.addData(new Shoutcast(0, "RFM", "93.2 FM", "https://rfm.pt", "https://rfm.pt/live", "", 1));
        // MediaInfo(60000, 0) gives the stream a 60000 ms duration and no preparation delay, so
        // one idle of the main looper completes preparation.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ANTENA_STREAM), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addException(DataSource.toDataSource("https://rfm.pt/live"), new IOException("no stream"));
        mActivity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        mList = mActivity.findViewById(R.id.list_shoutcasts);
    }

    private String status() {
        return ((TextView) mActivity.findViewById(R.id.text_status)).getText().toString();
    }

    @Test
    public void listsFavouritesFirstThenPlaysPausesResumesAndStops() {
        // RFM comes first because its favori is 1, and only it gets the star.
        assertEquals("★ RFM - 93.2 FM", mList.getItemAtPosition(0));
        assertEquals("Antena 1 - 95.7 FM", mList.getItemAtPosition(1));
        assertEquals("IDLE", status());

        // Position 1 is Antena 1, because RFM sorts to the top.
        mList.performItemClick(null, 1, 1);
        assertEquals("Antena 1 : LOADING", status());
        // Runs the queued prepared callback, which starts playback and sets PLAYING.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Antena 1 : PLAYING", status());
        mActivity.findViewById(R.id.button_play_pause).performClick();
        assertEquals("Antena 1 : PAUSED", status());
        mActivity.findViewById(R.id.button_play_pause).performClick();
        assertEquals("Antena 1 : PLAYING", status());
        // 61 seconds passes the 60-second duration set in setUp, so the completion listener fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("Antena 1 : STOPPED", status());
    }

    @Test
    public void longPressFlipsAndStoresFavori() {
        // Position 0 is RFM, id 2, whose favori of 1 becomes 0.
        mList.getOnItemLongClickListener().onItemLongClick(mList, null, 0, 2);
        assertEquals(0, DBChainesHelper.getData(2).getFavori());
        assertEquals("RFM - 93.2 FM", mList.getItemAtPosition(1));
        // After the reload RFM sits at position 1, so the second press targets it there and sets
        // its favori back to 1.
        mList.getOnItemLongClickListener().onItemLongClick(mList, null, 1, 2);
        assertEquals(1, DBChainesHelper.getData(2).getFavori());
        assertEquals("★ RFM - 93.2 FM", mList.getItemAtPosition(0));
    }

    @Test
    public void failingStreamsEndInError() {
        List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        // Records the shadow of each MediaPlayer created from here on, so the activity built next
        // supplies players.get(0).
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        mActivity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        mList = mActivity.findViewById(R.id.list_shoutcasts);

        mList.performItemClick(null, 0, 2);
        // play catches the IOException from setDataSource, so ERROR shows at once without idling
        // the looper.
        assertEquals("RFM : ERROR", status());
        mList.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Calls the activity's error listener as MediaPlayer would, with what 1 and extra 0.
        players.get(0).invokeErrorListener(1, 0);
        assertEquals("Antena 1 : ERROR", status());
    }
}
