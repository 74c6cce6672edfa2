/*
 * Top-level Android helpers shared across the SDK: toasts and snackbars, view lookup and
 * inflation, bitmap compositing, px/dp conversion, day arithmetic on epoch milliseconds, mapping
 * exceptions and HTTP error responses to NRError, resource lookup by dotted name, and nullable
 * Parcel values. Most functions stand alone. The resource helpers chain toResourceNameNType into
 * getResourceIdentifier, then into getResource or getDrawable. getDaysBetween builds on
 * getDayStart. readNullable must read values in the same order that writeNullable wrote them,
 * because it depends on the int flag written first.
 */
@file:JvmName("UtilsKt")

package com.welrolix.sdkcore.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Parcel
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import android.text.Spanned
import android.text.SpannedString
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.welrolix.sdkcore.types.NRError

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import javax.net.ssl.SSLException

/**
 * Milliseconds in a 24-hour day (86,400,000). Days with a daylight-saving shift are shorter or
 * longer than this; getDaysBetween absorbs the difference by rounding.
 */
const val DayInMillis: Long = 1000 * 60 * 60 * 24

@JvmOverloads
fun toast(context: Context, string: String, timeout: Int = Toast.LENGTH_LONG) {
    Toast.makeText(context, string, timeout).show()
}

@JvmOverloads
fun View.toast(text: String, timeout: Int = Toast.LENGTH_LONG,
               gravity: Int = -1, xOffset: Int = 0, yOffset: Int = 0): Toast {
    val toast = Toast.makeText(context, text, timeout)

    // -1 is the sentinel for keeping the system's default placement, and the offsets are ignored
    // in that case.
    if (gravity != -1)
        toast.setGravity(gravity, xOffset, yOffset)

    toast.show()
    return toast
}

@JvmOverloads
fun View.snack(text: String, timeout: Int = Snackbar.LENGTH_LONG,
               @IdRes anchorId: Int = -1, anchorGravity: Int = Gravity.CENTER, margins: IntArray = IntArray(0),
               backgroundColor: Int = -1, disableSwipes: Boolean = true): Snackbar {
    val snackbar = Snackbar.make(this, text, timeout)
    val view = snackbar.view
    // The params are edited in place and assigned back below so the new margins and anchor take
    // effect.
    val params = view.layoutParams as ViewGroup.MarginLayoutParams

    // Anchoring casts the params to CoordinatorLayout.LayoutParams, so it requires the snackbar to
    // sit inside a CoordinatorLayout.
    if (anchorId != -1) {
        (params as CoordinatorLayout.LayoutParams).anchorId = anchorId
        params.anchorGravity = anchorGravity
    }

    // Margins are read as left, top, right, bottom. Fewer than four entries, including the empty
    // default, leave the margins unchanged.
    if (margins.size >= 4) {
        params.setMargins(margins[0], margins[1], margins[2], margins[3])
    }

    if (backgroundColor != -1) {
        view.setBackgroundColor(backgroundColor)
    }

    view.layoutParams = params
    if (disableSwipes) {
        // The behavior is cleared on the first pre-draw, once the view is attached. Clearing it
        // removes the CoordinatorLayout swipe-to-dismiss handling. The listener removes itself so
        // this runs only once, and the safe cast makes it a no-op outside a CoordinatorLayout.
        view.viewTreeObserver.addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        view.viewTreeObserver.removeOnPreDrawListener(this)
                        (view.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior = null
                        return true
                    }
                })
    }

    snackbar.show()
    return snackbar
}

/**
 * Walks up the view hierarchy, searching each ancestor's subtree for a view with the given id.
 */
fun View.searchForView(id: Int): View? {
    var view:View? = this
    while (true){
        if(view?.id == id) return view

        // A ViewGroup searches its own subtree first; any other view starts from its parent.
        val parent = if (view is ViewGroup) view else view?.parent
        if(parent !is ViewGroup) return null

        val foundView = parent.findViewById<View>(id)
        if (foundView != null) return foundView

        if (parent.parent == null) return null

        // Each pass widens the search by one level. The loop returns null at the root or at a
        // parent that is not a ViewGroup.
        view = parent.parent as? ViewGroup ?: return null
    }
}

/**
 * Passing this group as root applies its layout params to the inflated view; by default the view
 * is not attached.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View {
    return this.inflate(layoutRes, this, attachToRoot)
}

fun View.inflate(@LayoutRes layoutRes: Int, root: ViewGroup?, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, root, attachToRoot)
}

private inline fun <reified T : View> View.findOptionalIncSelf(@IdRes id: Int): T? {
    // The view itself is checked before its descendants. A descendant of the wrong type yields
    // null, while the view itself having the wrong type throws from the reified cast.
    return if (this.id == id) this as T else findViewById<View>(id) as? T
}

/**
 * Bitmap overlay for the specified front bitmap image over the back bitmap image.
 * @return Returns the back bitmap image with rounded corners and the front image drawn centered above it.
 */
fun bitmapOverlay(backBpm: Bitmap, frontBpm: Drawable?): Bitmap? {
    if (frontBpm != null) {
        // The output has the back image's size and config; the !! requires that config to be
        // non-null.
        val bmpOverlay = Bitmap.createBitmap(backBpm.width, backBpm.height, backBpm.config!!)
        val bitmap = Bitmap.createBitmap(frontBpm.intrinsicWidth, frontBpm.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        frontBpm.setBounds(0, 0, frontBpm.intrinsicWidth, frontBpm.intrinsicHeight)
        frontBpm.draw(canvas)
        val canvasOverlay = Canvas(bmpOverlay)

        // Centering example: a 200x100 back with a 50x50 front gives left 75 and top 25.
        val left = (canvasOverlay.width - bitmap.width) / 2.0f
        val top = (canvasOverlay.height - bitmap.height) / 2.0f
        val shader = BitmapShader(backBpm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = shader
        // The back image is painted through a clamped shader into a rounded rectangle with a 24 px
        // radius. The new bitmap starts transparent, so the clipped corners stay transparent.
        canvasOverlay.drawRoundRect(RectF(0f, 0f, backBpm.width.toFloat(), backBpm.height.toFloat()), 24f, 24f, paint)
        canvasOverlay.drawBitmap(bitmap, left, top, null)
        return bmpOverlay
    }
    // Without a front drawable the original back bitmap is returned, with no rounding.
    return backBpm
}

val Int.dp: Int
    get() {
        val metrics = Resources.getSystem().displayMetrics
        // Pixels divided by density, truncated: 30 px at density 2.0 gives 15. System resources
        // are used, so per-context overrides are ignored.
        return (this / metrics.density).toInt()
    }

val Int.px: Int
    get() {
        val metrics = Resources.getSystem().displayMetrics
        // 15 dp at density 2.625 gives 39.375, truncated to 39.
        return (this * metrics.density).toInt()
    }

@JvmName("pxOf")
fun getPx(dp: Int): Int = dp.px

fun <T> Any.weakRef(): WeakReference<T?> {
    // The cast to T is unchecked, so the type is not verified at runtime.
    return WeakReference(this as T)
}

inline fun Any?.ifNotNull(block: () -> Unit) {
    // Unlike notNull, the block does not receive the value.
    if (this != null) block.invoke()
}

inline fun <T : Any> T?.notNull(f: (it: T) -> Unit) {
    if (this != null) f.invoke(this)
}

@JvmName("notNullValue")
inline fun <T : Any> notNull(value: T?, f: (it: T) -> Unit) {
    if (value != null) f.invoke(value)
}

fun String.toSpanned(): Spanned {
    return this.let {
        SpannedString(it)
    }
}

fun Context.getTypeface(fontName: String): Typeface {
    return try {
        // Fonts are read from assets/fonts. A missing or unreadable file throws a
        // RuntimeException, and the default typeface is returned instead.
        Typeface.createFromAsset(assets, "fonts/$fontName")
    } catch (e: RuntimeException) {
        Typeface.DEFAULT
    }
}

fun Long.toDateFormat(pattern: String, locale: Locale = Locale.getDefault()) : String {
    // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
    // threads.
    return SimpleDateFormat(pattern, locale).format(this)
}

fun getDaysBetween(newerTime: Long, olderTime: Long) : Long {
    val startDay = getDayStart(newerTime)
    val endDay = getDayStart(olderTime)
    // Both times are truncated to local midnight first. Example: 10:00 on day 3 against 23:00 on
    // day 1 gives 2. The result is negative if newerTime is the earlier time.
    return Math.round((startDay - endDay).toDouble() / DayInMillis)
}

fun isSameDay(date1: Long, date2: Long): Boolean {
    val cal1 = Calendar.getInstance()
    val cal2 = Calendar.getInstance()
    cal1.timeInMillis = date1
    cal2.timeInMillis = date2
    // Uses the default time zone; both the year and the day of year must match.
    return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
}

@JvmName("isSameDayAs")
fun Long.isSameDay(other: Long): Boolean = isSameDay(this, other)

fun getDayStart(dateTime : Long) : Long {
    val cal = Calendar.getInstance()
    cal.timeInMillis = dateTime
    cal[Calendar.HOUR_OF_DAY] = 0 //set hours to zero
    cal[Calendar.MINUTE] = 0 // set minutes to zero
    cal[Calendar.SECOND] = 0 //set seconds to zero
    cal[Calendar.MILLISECOND] = 0
    // Local midnight of the given instant in the default time zone.
    return cal.timeInMillis
}

fun Throwable.toNRError(): NRError {
    return when (this) {
        is UnknownHostException, is SocketException, is SSLException -> NRError("Connection_exception", this.message)
        is OutOfMemoryError -> {
            Log.e("Error", "<< OutOfMemory >>: $message")
            NRError("OutOfMemoryError", this.message)
        }
        else -> NRError("general_error", this.message)
    }
}

@Throws(IOException::class)
fun HttpURLConnection.getError(): NRError? {
    var error: NRError? = null
    // 200 to 229 count as success. 400 to 451 map to client_error and 500 to 510 to server_error.
    // Any other code, such as a redirect, returns null without reading a body.
    val errorType: String? =
            if (responseCode in 200..229) {
                null
            } else {
                if (responseCode in 400..451) {
                    "client_error"
                } else {
                    if (responseCode in 500..510) {
                        "server_error"
                    } else {
                        null
                    }
                }
            }

    errorType?.let {

        val bos = ByteArrayOutputStream()
        try {
            val data = ByteArray(1024)
            var count = 0
            while (count != -1) {
                // The error stream is read in 1 KB chunks until read returns -1.
                count = errorStream.read(data, 0, 1024)
                if (count != -1) {
                    bos.write(data, 0, count)
                }
            }

            // The bytes are decoded with the platform default charset. Any failure in reading or
            // parsing, including a non-JSON body, falls back to the plain error below.
            val jsonElement = JsonParser().parse(String(bos.toByteArray()))
            // Fields parsed from the body are kept, but errorCode and description are replaced
            // with the category and the HTTP status message.
            error = Gson().fromJson(jsonElement, NRError::class.java).apply {
                this.errorCode = it
                this.description = this@getError.responseMessage
            }
        } catch (ex: Exception) {
            error = NRError(it, this.responseMessage)
        } finally {
            bos.flush()
            errorStream?.close()
        }
    }
    return error
}

fun String.toResourceNameNType() : Pair<String, String>? {
    val splits = this.split(".")

    if (splits.size < 3) return null

    // Index 0 is ignored and the type is index 1. "R.drawable.ic_logo" gives ("ic_logo",
    // "drawable"), and "a.string.x.y" rejoins the rest into ("x.y", "string").
    return Pair(splits.subList(2, splits.size).joinToString("."), splits[1])
}

fun Context.getStringResource(resourceName: String) : CharSequence? {
    return getResource(this, resourceName)?.string
}

fun Context.getDrawableResource(resourceName: String?) : Drawable? {
    resourceName?.let {
        val id = getResourceIdentifier(this, it)
        // An id of 0 means no matching resource was found.
        if (id != 0) return resources.getDrawable(id)
    }

    return null
}

fun getResource(context: Context, resourceName: String): TypedValue? {

    val id = getResourceIdentifier(context, resourceName)
    if (id != 0) {
        val outValue = TypedValue()
        // resolveRefs is true, so references are followed to their final value.
        context.resources.getValue(id, outValue, true)
        return outValue
    }

    return null
}

fun getResourceIdentifier(context: Context, resourceName: String) : Int {

    return resourceName.toResourceNameNType()?.let {
        // getIdentifier returns 0 when nothing matches, and a name with fewer than three parts
        // also maps to 0.
        context.resources.getIdentifier(it.first, it.second, context.packageName)
    }?: 0
}

inline fun <T> Parcel.readNullable(reader: (Parcel)->T) :T? {
    // A non-zero flag means writeNullable wrote a value right after it.
    return if (this.readInt() != 0) {
        reader.invoke(this)
    } else {
        null
    }
}

inline fun <T> Parcel.writeNullable(value : T?, writer: (Parcel, T) -> Unit) {

    // Writes 1 followed by the value, or 0 alone for null, matching readNullable.
    if (value != null) {
        this.writeInt(1)
        writer.invoke(this, value)
    } else {
        this.writeInt(0)
    }
}
