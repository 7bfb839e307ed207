/*
 * Plays the alarm sound from raw resources through one lazily created MediaPlayer. getInstance
 * builds a shared Ring on the application context, and playSound creates the player on first use.
 * releasePlayer stops and frees the player, so the next playSound creates a new one.
 */
package cn.ixlelor.tage.utils;

import android.content.Context;
import android.media.MediaPlayer;

import cn.ixlelor.tage.I66BikeApp;
import cn.ixlelor.tage.R;

public class Ring {
    private MediaPlayer mMediaPlayer;
    private static Ring instance;
    Context curContext;
    public static Ring getInstance() {
        if (instance == null) {
            instance = new Ring(I66BikeApp.getInstance());
        }
        return instance;
    }

    public Ring(Context context){
        curContext = context;
    }

    public void playSound() {
        if(mMediaPlayer==null) {
            mMediaPlayer = MediaPlayer.create(curContext, R.raw.alarm);// 在res/raw 里找到需要的音频文件
        }
        mMediaPlayer.start();
    }

    public void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
