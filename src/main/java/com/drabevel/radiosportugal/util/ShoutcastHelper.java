package com.drabevel.radiosportugal.util;

import android.content.Context;

import com.drabevel.radiosportugal.R;
import com.drabevel.radiosportugal.helpers.DBChainesHelper;
import com.drabevel.radiosportugal.models.Shoutcast;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the station list that ships in res/raw/shoutcasts.json and stores it in tbl_radio.
 */
public class ShoutcastHelper {

    /**
     * Stations are stored only while the table is empty, so favourites marked later stay across
     * starts.
     */
    public static List<Shoutcast> retrieveShoutcasts(Context context) {
        InputStreamReader reader = new InputStreamReader(
                context.getResources().openRawResource(R.raw.shoutcasts), Charset.forName("UTF-8"));
        List<Shoutcast> shoutcasts = Arrays.asList(new Gson().fromJson(reader, Shoutcast[].class));

        DBChainesHelper.init(context);
        if (DBChainesHelper.getAllData().isEmpty()) {
            for (Shoutcast shoutcast : shoutcasts) {
                DBChainesHelper.addData(shoutcast);
            }
        }
        return shoutcasts;
    }
}
