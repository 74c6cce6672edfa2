/*
 * Plays a video full view from the "path" argument, parsed as a URI. Playback starts while the
 * view is being created, before it is returned. Completion and the close button are handled by
 * helper listener classes that are given this fragment.
 */
package app.social.friends;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import app.photo.preview.CompletionListener;
import app.ui.contactcard.ActionClickListener;

import com.galsavik.jiogamessdk.R;

public class VideoPlayerFragment extends Fragment {
    public ImageButton closeButton;
    public String path;
    public VideoView videoView;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with a null root, so the layout's root attributes that need a parent are not
        // applied.
        View inflate = layoutInflater.inflate(R.layout.fragment_kbc_videoview, (ViewGroup) null);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.path = arguments.getString("path");
        }
        this.videoView = inflate.findViewById(R.id.kbc_video_view);
        ImageButton imageButton = inflate.findViewById(R.id.btn_close);
        this.closeButton = imageButton;
        // Raises the close button above the video view within their shared parent so it stays
        // tappable.
        imageButton.bringToFront();
        this.videoView.setVideoURI(Uri.parse(this.path));
        this.videoView.requestFocus();
        // Type codes 2 and 8 choose which action these shared helper listeners run for this
        // fragment.
        this.videoView.setOnCompletionListener(new CompletionListener(this, 2));
        this.videoView.start();
        this.closeButton.setOnClickListener(new ActionClickListener(this, 8));
        return inflate;
    }
}
