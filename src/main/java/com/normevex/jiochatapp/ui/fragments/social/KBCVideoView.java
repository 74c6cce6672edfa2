/*
 * Plays the video whose address is passed in the "path" argument, starting as soon as the view is
 * created. A single button pauses and resumes playback. It hides itself while the video plays and
 * comes back with the play image when the video is paused or finishes.
 */
package com.normevex.jiochatapp.ui.fragments.social;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.VideoView;

import com.normevex.jiochatapp.R;

public class KBCVideoView extends Fragment{
	private ImageButton controlButton;
	
	VideoView videoView;
	private String videoPath;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	
		View contentView1 = inflater.inflate(R.layout.fragment_videoview, null);
		Bundle bu = getArguments();
		if(bu!=null){
			videoPath = bu.getString("path");
		}
		videoView = contentView1.findViewById(R.id.vv);
		controlButton = contentView1.findViewById(R.id.btn_play);
		// Raises the button in its parent's drawing order so that it stays visible over the video.
		controlButton.bringToFront();
		
		videoView.setVideoURI(Uri.parse(videoPath));
		videoView.requestFocus();
		
		videoView.setOnCompletionListener(new OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer arg0) {
						// On completion the video rewinds to the start and pauses, so the next
						// button tap replays it from the beginning.
						videoView.seekTo(0);
						videoView.pause();
						controlButton.setVisibility(View.VISIBLE);
						controlButton.setImageResource(R.drawable.chat_list_file_play_normal);
					}
				});
			    
			    // Playback starts right away rather than waiting for a tap.
			    videoView.start();
		
			    controlButton.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							// Pausing leaves the button shown with the play image. Resuming sets
							// the pause image but then hides the button, so the pause image is not
							// seen until the button is shown again.
							if (videoView.isPlaying()) {
								videoView.pause();
								controlButton.setImageResource(R.drawable.chat_list_file_play_normal);
							} else {
								videoView.start();
								
								controlButton.setImageResource(R.drawable.chat_list_file_pause_normal);
								controlButton.setVisibility(View.INVISIBLE);
							}
						}
					});
		return contentView1;
	}

}
