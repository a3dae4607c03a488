/*
 * Stand-in for PlayerActivity of the AppUnite video player (com.appunite:appunite-video-player,
 * not served by any registry here). A player is a renderer, so this plain activity only shows the
 * title and address of the stream it was opened with.
 */
package com.appunite.appunitevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class PlayerActivity extends Activity {

    private static final String EXTRA_TITLE = "com.appunite.appunitevideoplayer.TITLE";
    private static final String EXTRA_URL = "com.appunite.appunitevideoplayer.URL";

    public static Intent newIntent(Context context, VideoStreamInfo info) {
        return new Intent(context, PlayerActivity.class)
                .putExtra(EXTRA_TITLE, info.getTitle())
                .putExtra(EXTRA_URL, info.getUrl());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(getIntent().getStringExtra(EXTRA_TITLE) + "\n" + getIntent().getStringExtra(EXTRA_URL));
        setContentView(text);
    }
}
