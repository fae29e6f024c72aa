/*
 * Opens the first course from the courses tab and checks the detail screen: it shows that course's
 * title, and it has given the course's video URL to its VideoView and started playback.
 */
package com.evmeza.app.crtlensselector.mediaDetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.evmeza.app.crtlensselector.AppTest;
import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.mediaList.MediaListTabFragmentTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

public class MediaDetailActivityTest extends AppTest {

    @Test
    public void showsTheTappedCourseAndPlaysItsVideo() throws Exception {
        View courses = MediaListTabFragmentTest.openCourses();
        // Row 0 is the first course of the first category, the same course the list test reads
        // first.
        tapRow(courses.findViewById(R.id.contentRecyclerView), 0);
        MediaDetailActivity detail = launch(MediaDetailActivity.class, nextStarted());
        assertEquals("荧光素染色评估", ((TextView) detail.findViewById(R.id.titleTextView)).getText().toString());
        ShadowVideoView video = shadowOf((VideoView) detail.findViewById(R.id.videoView));
        assertEquals("http://127.0.0.1:18080/static/course.mp4", video.getVideoURIString());
        // START is the state Robolectric's shadow records once play has been requested on the
        // view.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
