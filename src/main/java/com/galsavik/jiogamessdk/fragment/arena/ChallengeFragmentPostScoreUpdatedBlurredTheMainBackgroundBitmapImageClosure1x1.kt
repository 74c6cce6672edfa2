/*
 * Fetches the image at backgroundImageUrl through Glide at its original, unscaled size and returns
 * it as a Bitmap, wrapped as a suspend function object whose scope argument goes unused.
 */
package com.galsavik.jiogamessdk.fragment.arena

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.CoroutineScope

// Loads the background image synchronously as a bitmap; null when the fragment has no context
class ChallengeFragmentPostScoreUpdatedBlurredTheMainBackgroundBitmapImageClosure1x1(
    private val fragment: ChallengeFragmentPostScoreUpdated,
    private val backgroundImageUrl: String
) : suspend (CoroutineScope) -> Bitmap? {

    override suspend fun invoke(scope: CoroutineScope): Bitmap? {

        var bitmapImage: Bitmap? = null

        fragment.context?.let {

            // get() blocks the calling thread until the load finishes, and a failed load is thrown
            // as an exception rather than returned as null.
            bitmapImage = Glide.with(it)
                .asBitmap()
                .load(backgroundImageUrl)
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get()
        }
        return bitmapImage
    }
}
