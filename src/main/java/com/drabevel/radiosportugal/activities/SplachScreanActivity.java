/*
 * Shows a splash layout while a background thread calls ShoutcastHelper.retrieveShoutcasts, then
 * opens PlayerActivity and closes itself. After the call the thread waits briefly on its own
 * monitor, and a touch-down calls notifyAll on that same thread object, which can end the wait
 * early.
 */
package com.drabevel.radiosportugal.activities;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import com.drabevel.radiosportugal.R;
import com.drabevel.radiosportugal.util.ShoutcastHelper;

public class SplachScreanActivity extends AppCompatActivity{
    private Thread mSplashThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splach_screan);

        // Inside run, this is the thread itself, the same object as mSplashThread, so the wait
        // below and the notifyAll in onTouchEvent share one monitor.
        mSplashThread =  new Thread(){
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void run(){
                try {
                    ShoutcastHelper.retrieveShoutcasts(getApplicationContext());
                    synchronized(this){
                        // Pauses at most 10 milliseconds after retrieval; an interrupt lands in
                        // the empty catch and still falls through to the launch below.
                        wait(10);
                    }
                }
                catch(InterruptedException ex){
                }

                Intent intent = new Intent(getApplicationContext(), PlayerActivity.class);
                startActivity(intent);
                // finish closes the splash so the back button does not return to it.
                finish();
            }
        };

        mSplashThread.start();
    }

    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // A network that is still connecting counts as online; with no active network the info is
        // null and the result is false.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        // Only a press wakes the thread, not a move or release; every touch event is reported as
        // consumed.
        if(evt.getAction() == MotionEvent.ACTION_DOWN){
            synchronized (mSplashThread) {
                mSplashThread.notifyAll();
            }
        }
        return true;
    }
}
