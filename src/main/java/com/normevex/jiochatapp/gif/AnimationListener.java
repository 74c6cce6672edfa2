package com.normevex.jiochatapp.gif;

/**
 * Describes an animation listener.
 */
public interface AnimationListener {
    /**
     * when animation completed.
     */
    void onAnimationCompleted(int currentLoop);
}
