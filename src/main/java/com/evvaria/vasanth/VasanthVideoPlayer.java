/*
 * Plays one video whose address arrives in the launching Intent's "videoURL" extra, using a
 * VideoView with an attached MediaController. Any failure while setting up playback is logged and
 * closes the activity, and onDestroy stops playback if it is still running.
 */
package com.evvaria.vasanth;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import com.evvaria.vasanth.utils.MyLog;

public class VasanthVideoPlayer extends Activity {
	private MediaController ctlr;
	private VideoView video;

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// this will allow the canvas to be semi transparent
		Window window = getWindow();
		window.setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// getExtras returns null when the Intent carries no extras; the getString call inside the
		// try then throws and the activity finishes.
		Bundle bundle = getIntent().getExtras();

		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoplayer);

		try {
			String URL = bundle.getString("videoURL");			
			MyLog.d("VideoPlayer::OnCreate", "URL to play "+URL);

			video = (VideoView) findViewById(R.id.video);
			video.setVideoURI(Uri.parse(URL));
	
	        ctlr = new MediaController(this);
	        // The controller and view are linked both ways so the on-screen controls drive this
	        // VideoView.
	        ctlr.setMediaPlayer(video);

	        video.setMediaController(ctlr);
	        video.requestFocus();
	        video.start();
		} catch (Exception e) {
			MyLog.d("Playing video", "error : " + e.getMessage());
			finish();
		}
	}
    
    @Override
    protected void onDestroy() {
    	try {
    		// video is still null if onCreate failed before findViewById; the resulting exception
    		// is caught and logged here.
    		if(video.isPlaying())
    			video.stopPlayback();
    	}catch(Exception exp) {
    		MyLog.d("VideoPlayer::OnDestroy", "Exception while stopping play -> "+exp.getMessage());
    	}
    	super.onDestroy();
    }
}
