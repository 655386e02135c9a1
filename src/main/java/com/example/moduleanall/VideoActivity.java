/*
 * Plays the file named by the intent's "videoPath" extra under its "title" extra, keeping the
 * loading bar visible until the player is prepared, then hiding it and starting playback; the back
 * layout just finishes the activity.
 */
package com.example.moduleanall;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * 视频播放页：显示标题，播放videoPath，准备好前显示加载条
 */
public class VideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        final ProgressBar loading = (ProgressBar) findViewById(R.id.pb_loading);
        final VideoView video = (VideoView) findViewById(R.id.video);
        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loading.setVisibility(View.GONE);
                video.start();
            }
        });
        // The path is set after both listeners are attached, so the prepared callback is already
        // in place when preparation starts.
        video.setVideoPath(getIntent().getStringExtra("videoPath"));
    }
}
