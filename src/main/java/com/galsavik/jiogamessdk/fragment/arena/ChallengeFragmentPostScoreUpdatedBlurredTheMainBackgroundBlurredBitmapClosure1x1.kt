/*
 * Returns the result of BlurBuilder.blur applied to the fragment's activity and the stored bitmap
 * with the fixed arguments 0.1f and 12.9f; the scope argument goes unused.
 */
package com.galsavik.jiogamessdk.fragment.arena

import android.graphics.Bitmap
import com.galsavik.jiogamessdk.utils.BlurBuilder
import kotlinx.coroutines.CoroutineScope

// Produces a blurred copy of the loaded background bitmap
class ChallengeFragmentPostScoreUpdatedBlurredTheMainBackgroundBlurredBitmapClosure1x1(
    private val fragment: ChallengeFragmentPostScoreUpdated,
    private val bitmapImage: Bitmap?
) : suspend (CoroutineScope) -> Bitmap? {

    override suspend fun invoke(scope: CoroutineScope): Bitmap? {
        // Both the activity and the bitmap may be null here.
        return BlurBuilder.blur(fragment.activity, bitmapImage, 0.1f, 12.9f)
    }
}
