package com.evmeza.app.crtlensselector.mediaDetail;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.aliyunvodplayer.activity.BaseActivity;
import com.evmeza.app.crtlensselector.models.Media;

/**
 * Course detail: the title of the Media passed as "PARAM_MEDIA" in the "extra" Bundle, and its
 * video played with Android's VideoView.
 */
public class MediaDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This BaseActivity comes from the player package, so the layout is set here directly.
        setContentView(R.layout.activity_media_detail);

        // Throws if the "extra" Bundle or PARAM_MEDIA is missing, since nothing here checks for
        // null.
        Media media = (Media) getIntent().getBundleExtra("extra").getSerializable("PARAM_MEDIA");
        ((TextView) findViewById(R.id.titleTextView)).setText(media.getTitle());

        VideoView videoView = findViewById(R.id.videoView);
        // The controller gives play, pause and seek. Playback starts at once, without waiting for
        // the user.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(media.getVideoUrl()));
        videoView.start();
    }
}
