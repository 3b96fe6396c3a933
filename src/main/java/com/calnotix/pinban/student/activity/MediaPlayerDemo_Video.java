/*
 * Plays the address in the url extra in a full-screen VideoView with standard media controls,
 * showing a loading spinner until the video is prepared or fails. An empty url shows a toast and
 * closes the screen at once. Playback is paused in onPause and stopped in onDestroy.
 */
package com.calnotix.pinban.student.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.umeng.analytics.MobclickAgent;
import com.calnotix.pinban.student.R;
import com.calnotix.pinban.student.utils.ToastUtils;

/**
 * 视频播放：全屏播放 extra url（教室摄像头直播或视频地址）。
 */
public class MediaPlayerDemo_Video extends BaseActivity {

    private VideoView videoView;
    private ProgressBar loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_player_video);
        videoView = (VideoView) findViewById(R.id.video_view);
        loading = (ProgressBar) findViewById(R.id.loading);

        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showTextToast("暂无视频");
            finish();
            // finish does not end onCreate, so this return is what prevents the player from being
            // set up without an address.
            return;
        }
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loading.setVisibility(View.GONE);
                // Playback starts only once the player is prepared, which is also when the spinner
                // is hidden.
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                loading.setVisibility(View.GONE);
                ToastUtils.showTextToast("视频播放失败");
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and the completion listener is not called.
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(url));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused when the screen is left; onResume does not restart it, so it stays
        // paused until the user plays it again with the controller.
        videoView.pause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops playback before the activity is torn down.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
