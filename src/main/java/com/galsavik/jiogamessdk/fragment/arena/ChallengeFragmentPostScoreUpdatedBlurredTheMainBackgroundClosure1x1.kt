package com.galsavik.jiogamessdk.fragment.arena

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import kotlinx.coroutines.CoroutineScope

// Applies the blurred bitmap as background of the main views
class ChallengeFragmentPostScoreUpdatedBlurredTheMainBackgroundClosure1x1(
    private val fragment: ChallengeFragmentPostScoreUpdated,
    private val blurredBitmap: Bitmap
) : suspend (CoroutineScope) -> Unit {

    /**
     * Sets view backgrounds, so this must run on the main thread; a fresh drawable is made for
     * each view rather than sharing one.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.binding.rootLayout.background = BitmapDrawable(fragment.resources, blurredBitmap)
        // The blurred view over the content gets the same image.
        fragment.binding.blurredView.background = BitmapDrawable(fragment.resources, blurredBitmap)
    }
}
