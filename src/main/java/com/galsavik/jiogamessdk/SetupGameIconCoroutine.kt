/*
 * Loads an image from a URL, blurs it and sets it as the background of a tournament holder's
 * secondaryBlur view. Each step runs on its own dispatcher: the blocking Glide load on IO, the
 * blur on Default and the view changes on Main. If the load returns nothing or any step throws,
 * the holder's setBlurBackground fallback is applied instead.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.galsavik.jiogamessdk.utils.BlurBuilder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The URL is read from the ObjectRef's element at the moment the load starts.
 */
suspend fun setupGameIconCoroutine(
    context: Context,
    url: Ref.ObjectRef<String>,
    holder: TournamentListAdapter.TournamentViewHolder
) {
    try {
        // submit().get() blocks until the bitmap is ready and throws if the load fails, which
        // sends control to the catch below.
        val resource = withContext(Dispatchers.IO) {
            Glide.with(context)
                .asBitmap()
                .load(url.element)
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get()
        }

        if (resource == null) {
            withContext(Dispatchers.Main) {
                TournamentListAdapter.TournamentViewHolder.setBlurBackground(holder, context)
            }
            return
        }

        val bitmap = withContext(Dispatchers.Default) {
            // BlurBuilder runs off the main thread
            BlurBuilder.blur(
                context,
                resource,
                0.1f,
                18.9f
            )
        }

        withContext(Dispatchers.Main) {
            holder.secondaryBlur.background = BitmapDrawable(context.resources, bitmap)

            holder.secondaryBlur.apply {
                // Toggles mirroring on each axis: 1 becomes -1, and any other value, such as -1,
                // goes back to 1.
                if (scaleX == 1f) scaleX = -1f else scaleX = 1f
                if (scaleY == 1f) scaleY = -1f else scaleY = 1f
            }

            // Glide memory clear
            Glide.get(context).clearMemory()
        }

    } catch (e: Exception) {
        e.printStackTrace()
        // The fallback switches to Main because it changes views.
        withContext(Dispatchers.Main) {
            TournamentListAdapter.TournamentViewHolder.setBlurBackground(holder, context)
        }
    }
}
