package com.galsavik.jioads.videomodule.renderer;

/**
 * Stand-in: a part of the ads SDK that no file holds (its video and native renderers, players, timers and trackers); renderers and ad services are not rebuilt, so it does no ad work.
 * Only the members the library calls.
 */
public class VideoRenderer {
    public String focusedText;
    public android.widget.TextView focusedView;
    public android.view.View iconView;
    public String skipText;
    public android.widget.TextView skipView;
    public boolean hasFocusedSkip() { return false; }
}
