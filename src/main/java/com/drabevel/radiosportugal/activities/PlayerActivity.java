/*
 * Shows the stored stations in a list, favourites first, and drives one MediaPlayer through them.
 * A tap resets the player, hands it the station's stream and prepares it asynchronously. The
 * prepared, error and completion listeners then move the status, and the play/pause button only
 * toggles between playing and paused. A long press flips the station's favourite flag in the
 * database and rebuilds the list from it. Every state change goes through setStatus, which also
 * rewrites the status line.
 */
package com.drabevel.radiosportugal.activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevel.radiosportugal.R;
import com.drabevel.radiosportugal.helpers.DBChainesHelper;
import com.drabevel.radiosportugal.models.Shoutcast;
import com.drabevel.radiosportugal.player.PlaybackStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stations, favourites first, and plays the chosen one's stream. A long press on a
 * station marks or unmarks it as favourite.
 */
public class PlayerActivity extends AppCompatActivity {
    private MediaPlayer mPlayer;
    /**
     * Read by the play/pause button to decide what a click does; only setStatus writes it.
     */
    private String mStatus = PlaybackStatus.IDLE;
    /**
     * Null until the first tap, so before then the status line shows only the state word.
     */
    private Shoutcast mShoutcast;
    private List<Shoutcast> mShoutcasts;
    private ListView mListView;
    private TextView mStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        mListView = findViewById(R.id.list_shoutcasts);
        mStatusView = findViewById(R.id.text_status);
        Button playPause = findViewById(R.id.button_play_pause);

        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(mp -> {
            mp.start();
            setStatus(PlaybackStatus.PLAYING);
        });
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener and the status stays ERROR.
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            setStatus(PlaybackStatus.ERROR);
            return true;
        });
        mPlayer.setOnCompletionListener(mp -> setStatus(PlaybackStatus.STOPPED));

        DBChainesHelper.init(this);
        loadShoutcasts();
        setStatus(PlaybackStatus.IDLE);

        // The position indexes mShoutcasts, which loadShoutcasts rebuilt together with the rows,
        // so the tapped row and the station match.
        mListView.setOnItemClickListener((parent, view, position, id) -> play(mShoutcasts.get(position)));
        mListView.setOnItemLongClickListener((parent, view, position, id) -> {
            Shoutcast shoutcast = mShoutcasts.get(position);
            // Flips the flag: 0 becomes 1 and 1 becomes 0.
            shoutcast.setFavori(1 - shoutcast.getFavori());
            DBChainesHelper.updateData(shoutcast);
            // Reloading from the database moves the station to or from the top of the list.
            loadShoutcasts();
            return true;
        });
        // In any other state, such as LOADING, ERROR or STOPPED, a click does nothing.
        playPause.setOnClickListener(view -> {
            if (PlaybackStatus.PLAYING.equals(mStatus)) {
                mPlayer.pause();
                setStatus(PlaybackStatus.PAUSED);
            } else if (PlaybackStatus.PAUSED.equals(mStatus)) {
                mPlayer.start();
                setStatus(PlaybackStatus.PLAYING);
            }
        });
    }

    private void loadShoutcasts() {
        mShoutcasts = DBChainesHelper.getAllDataOrderByFavori();
        List<String> rows = new ArrayList<String>();
        for (Shoutcast shoutcast : mShoutcasts) {
            rows.add((shoutcast.getFavori() == 1 ? "★ " : "") + shoutcast.getName() + " - " + shoutcast.getFrequence());
        }
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }

    private void play(Shoutcast shoutcast) {
        mShoutcast = shoutcast;
        // reset returns the player to its idle state, which setDataSource needs, whatever state
        // the previous station left it in.
        mPlayer.reset();
        try {
            mPlayer.setDataSource(shoutcast.getStream());
            setStatus(PlaybackStatus.LOADING);
            mPlayer.prepareAsync();
        } catch (Exception exception) {
            setStatus(PlaybackStatus.ERROR);
        }
    }

    /**
     * The status line shows the chosen station's name and the state's last word, such as PLAYING.
     */
    private void setStatus(String status) {
        mStatus = status;
        // For a value with no underscore, indexOf gives -1 and substring(0) keeps the whole value.
        String word = status.substring(status.indexOf('_') + 1);
        mStatusView.setText(mShoutcast == null ? word : mShoutcast.getName() + " : " + word);
    }

    @Override
    protected void onDestroy() {
        mPlayer.release();
        setStatus(PlaybackStatus.STOPPED);
        super.onDestroy();
    }
}
