/*
 * Converts an HTML string into a styled Spanned. getSpannedHtmlWithImages renames p, li, span and
 * a tags and their href and style attributes so that Html.fromHtml passes them to handleTag, which
 * turns them into line breaks, list prefixes, and link, size and colour spans. An opening link or
 * span tag leaves an NHref or NStyle marker whose attribute value is read from the parser by
 * reflection. The closing tag finds the latest marker, spans its start to the current end and
 * removes it. List numbering state lives in the handler instance, and each conversion creates a
 * fresh handler, while ImageGetter returns a drawable at once and fills it from cache or network.
 */
package com.welrolix.sdkcore.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.net.Uri
import android.os.Build
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.util.Log
import com.welrolix.sdkcore.types.NRError
import com.welrolix.sdkcore.utils.data.DataManager
import com.welrolix.sdkcore.utils.network.HttpRequest
import com.welrolix.sdkcore.utils.network.OnDataResponse
import com.welrolix.sdkcore.utils.network.Response
import org.xml.sax.XMLReader
import java.lang.ref.WeakReference

/**
 * Names produced by the rewrite in getSpannedHtmlWithImages; handleTag matches string literals
 * equal to these, and parseStyle uses the style property names.
 */
const val NHref_DATA = "nhref"
const val HTML_TAG_LINK = "nna"
const val HTML_TAG_PARAGRAPH = "nnp"
const val HTML_TAG_UNORDERED_LIST = "ul"
const val HTML_TAG_ORDERED_LIST = "ol"
const val HTML_TAG_LIST_ITEM = "nli"
const val HTML_TAG_HEADER = "h"
const val HTML_TAG_STRONG = "strong"
const val HTML_TAG_ITALIC = "em"
const val HTML_TAG_UNDERLINE = "u"
const val HTML_TAG_SPAN = "nspan"
const val NSTYLE_DATA = "nstyle"
const val HTML_TAG_SPAN_FONT_COLOR = "color"
const val HTML_TAG_SPAN_FONT_SIZE = "font-size"
const val HTML_TAG_SPAN_BACKGROUND_COLOR = "background-color"

/**
 * Action of the local broadcast sent after a network image loads; ImageGetter sends the same
 * literal string, with the image source in the "source" extra.
 */
const val ImageLoadedAction = "welrolix.action.ImageLoaded"

class TextTagHandler : Html.TagHandler {

    private var inList: Boolean = false
    private var inOrderedList: Boolean = false
    /**
     * Number for the next item of the innermost open ordered list.
     */
    private var counter: Int = 1
    /**
     * Stack of the counters of enclosing ordered lists; its size is the number of ol tags open, so
     * non-empty means an ordered list is open.
     */
    private val outerCounters = ArrayList<Int>()

    /**
     * Html calls this once for each opening tag and once for each closing tag it does not handle
     * itself; output is the text built so far, so positions are taken from output.length.
     */
    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        // False when nothing but whitespace precedes the tag, so the first block does not start
        // with an empty line.
        val prefixNewLine = if (output.isBlank()) false else true

        when (tag) {
            "strong" -> {
                output.setSpan(StyleSpan(Typeface.BOLD), output.getSpanStart(tag), output.getSpanEnd(tag), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            "u" -> output.setSpan(UnderlineSpan(), output.getSpanStart(tag), output.getSpanEnd(tag), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            "em" -> output.setSpan(StyleSpan(Typeface.ITALIC), output.getSpanStart(tag), output.getSpanEnd(tag), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            "ol" -> {
                // Each ordered list keeps its own count; the enclosing list's count is saved while
                // a nested one is open and restored when it closes.
                if (opening) { outerCounters.add(counter); counter = 1 }
                else counter = if (outerCounters.isNotEmpty()) outerCounters.removeAt(outerCounters.size - 1) else 1
                // True while any ordered list is open at any depth; it depends only on the ol
                // stack, so items of a ul nested inside an ol are numbered too.
                inOrderedList = outerCounters.isNotEmpty()
                // Added at both the opening and the closing tag, giving the list its own lines.
                if (prefixNewLine) output.append("\n")
            }
            "ul" -> {
                inList = opening
                // Below API 24 a line break is added at both ends of an unordered list.
                if (Build.VERSION.SDK_INT < 24 && prefixNewLine) output.append('\n')
            }
            "nli" -> if (opening) {
                if (prefixNewLine) output.append("\n")
                // An item becomes, for example, "\n\t\t3. " in an ordered list or "\n\t\t• "
                // otherwise.
                output.append("\t\t")
                // Post-increment: the item shows the current number and the next item gets one
                // more, so three items read 1., 2. and 3.
                if(inOrderedList) output.append(counter++.toString()).append(". ")
                else output.append(String(Character.toChars(0x2022))).append(" ")
            }
            "nnp" -> if (opening && prefixNewLine) {
                // A paragraph adds one break at its opening only when text precedes it; the
                // closing tag adds nothing.
                output.append('\n')
            }
            "nna" -> {
                if (opening) {
                    // The marker is empty at the current end; its start records where the link
                    // text begins.
                    output.setSpan(NHref(getAttribute("nhref", xmlReader)), output.length, output.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                } else {
                    val href = getLastSpan(output, NHref::class.java)
                    href?.let {
                        // Spaces are removed from the URL, so "a b.html" becomes "ab.html".
                        val stripHref = href.data?.replace(" ","")
                            output.setSpan(URLSpan(stripHref), output.getSpanStart(href), output.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    output.removeSpan(href)
                }
                // Links also take a style marker, so a styled anchor gets its colour or size
                // spans.
                parseStyle(opening, xmlReader, output)
            }
            "nspan" -> {
                parseStyle(opening, xmlReader, output)
            }
            "h1", "h2", "h3", "h4", "h5", "h6" -> {
                val spanFlag = if (tag == "h1") Spannable.SPAN_INCLUSIVE_INCLUSIVE else Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                output.setSpan(RelativeSizeSpan(getProportionForTag(tag)), output.getSpanStart(tag), output.getSpanEnd(tag), spanFlag)
                output.setSpan(StyleSpan(Typeface.BOLD), output.getSpanStart(tag), output.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * On an opening tag it records the nstyle value; on a closing tag it turns that value into
     * spans covering the text since the opening tag.
     */
    private fun parseStyle(opening: Boolean, xmlReader: XMLReader, output: Editable) {
        if (opening) {
            // Every opening tag leaves a marker, with null data when it has no nstyle, so each
            // closing tag takes back only its own.
            output.setSpan(NStyle(getAttribute("nstyle", xmlReader)), output.length, output.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            // Closing tags with no open style marker do nothing.
            val style = getLastSpan(output, NStyle::class.java) ?: return
            // Removing spaces first turns "font-size: 14px" into "font-size:14px", so the exact
            // key match in getStyleValue works.
            style.data?.replace(" ","")?.let { styleTag ->
                if (styleTag.contains("font-size")) {
                    // Takes the font-size value up to its first 'p', so "font-size:14px" gives
                    // "14"; a value that is then not a number is skipped.
                    val styleVal = getStyleValue(styleTag, HTML_TAG_SPAN_FONT_SIZE)?.substringBefore('p')?.toFloatOrNull()
                    if (styleVal != null) {
                        // Rounds to whole units, so 14.6 becomes 15; the span's dip flag makes the
                        // size density-independent.
                        val size = Math.round(styleVal)
                        output.setSpan(AbsoluteSizeSpan(size, true), output.getSpanStart(style), output.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }

                if (styleTag.contains("color")) {
                    // "color" is also found inside "background-color", so
                    // "color:red;background-color:blue" gives only a blue BackgroundColorSpan.
                    val colName = if (styleTag.contains(HTML_TAG_SPAN_BACKGROUND_COLOR)) HTML_TAG_SPAN_BACKGROUND_COLOR else HTML_TAG_SPAN_FONT_COLOR
                    // With no such property no colour is applied.
                    val colString = getStyleValue(styleTag, colName) ?: return@let
                    // An unrecognised colour makes parseColor throw; the exception leaves fromHtml
                    // and the caller's catch returns null for the whole text.
                    val colorInt = Color.parseColor(colString)

                    val colorSpan: CharacterStyle = if (styleTag.contains("background-color")) {
                        BackgroundColorSpan(colorInt)
                    } else {
                        ForegroundColorSpan(colorInt)
                    }

                    // The colour covers the text from the marker's start to the current end.
                    output.setSpan(colorSpan, output.getSpanStart(style), output.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            // The marker is removed whether or not it carried style data.
            output.removeSpan(style)
        }
    }

    /** Returns the value of the named property in a space-free style string, or null if absent. */
    private fun getStyleValue(styleTag: String, name: String): String? =
        styleTag.split(';').map { it.split(':', limit = 2) }.firstOrNull { it.size == 2 && it[0] == name }?.get(1)

    /**
     * Returns a size multiplier for heading tags: h2 gives 1.5, h3 1.17, h5 0.38 and h6 0.67,
     * while h1, h4 and any other tag give 1.
     */
    private fun getProportionForTag(tag: String): Float {
        when (tag) {
            "h1" -> return 2f / 2
            "h2" -> return 3f / 2
            "h3" -> return 2.34f / 2
            "h4" -> return 2f / 2
            "h5" -> return 0.76f / 2
            "h6" -> return 1.34f / 2
        }
        return 1f
    }

    companion object {
        // Reads a tag attribute through the parser's internal fields, since Html.TagHandler gets no attributes
        private fun getAttribute(attributeType: String, xmlReader: XMLReader): String? {
            try {
                // Steps from the parser to its current element (theNewElement), then to that
                // element's attribute table (theAtts), whose data array and length field hold the
                // raw entries.
                val elementField = xmlReader.javaClass.getDeclaredField("theNewElement")
                elementField.isAccessible = true
                val element = elementField.get(xmlReader)

                val attsField = element.javaClass.getDeclaredField("theAtts")
                attsField.isAccessible = true
                val atts = attsField.get(element)

                val dataField = atts.javaClass.getDeclaredField("data")
                dataField.isAccessible = true
                val data = dataField.get(atts) as Array<String>

                val lengthField = atts.javaClass.getDeclaredField("length")
                lengthField.isAccessible = true
                val len = lengthField.get(atts) as Int
                // Each attribute takes five consecutive strings in data; slot 1 is compared with
                // the requested name and slot 4 is returned, so the value of attribute i is at
                // 5*i+4.
                val indexOfLen = 5

                // The first matching attribute wins; with none, the method falls through to null.
                for (i: Int in 0..len - 1) {
                    if (attributeType == data[indexOfLen * i + 1]) {
                        return data[indexOfLen * i + 4]
                    }
                }
            } catch (e: Exception) {
                // Any reflection failure, such as a missing field or a failed cast, is logged and
                // ends in null, so the marker carries null data.
                Log.d("attrError", e.message.toString())
            }
            return null
        }

        /**
         * Scans the spans of the given type in reverse of the order getSpans returns and takes the
         * first flagged SPAN_INCLUSIVE_EXCLUSIVE, which is the flag used for the markers; null if
         * there is none.
         */
        private fun <T> getLastSpan(text: Editable, type: Class<T>): T? {
            val spans = text.getSpans(0, text.length, type)
            return if (spans.isNotEmpty()) {
                spans.reversed().find {
                    text.getSpanFlags(it) == Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                }
            } else null
        }

        /**
         * Returns null after logging if any step throws, including a handler exception raised
         * during fromHtml.
         */
        fun getSpannedHtmlWithImages(text: String, context: Context?, imagePlaceHolder: Drawable? = null): Spanned? {
            val imageGetter = ImageGetter(context, imagePlaceHolder)
            try {
                // Tags are renamed so the framework does not handle them itself and passes them to
                // this handler. Only tag names and attribute names inside tags are rewritten.
                val pTagsParsed = text.replace("<p>".toRegex(), "<nnp>").replace("</p>".toRegex(), "</nnp>")
                // "<li>" becomes "<nli>" and "</li>" becomes "</nli>"; an li tag with attributes
                // is not matched and stays as it is.
                val liTagsParsed = pTagsParsed.replace("(</?)li>".toRegex(), "$1nli>")
                // The lookahead keeps longer names such as "<spanx" untouched, while "<span
                // style=...>" becomes "<nspan style=...>".
                val spanTags = liTagsParsed.replace("<span(?=[\\s>])".toRegex(), "<nspan").replace("</span>".toRegex(), "</nspan>")
                // "<a href=\"x\">" becomes "<nna nhref=\"x\">", and "<abbr>" is left alone.
                val aTags = spanTags.replace("<a(?=[\\s>])".toRegex(), "<nna").replace("(?<=\\s)href(?=\\s*=[^<>]*>)".toRegex(), "nhref").replace("</a>".toRegex(), "</nna>")
                val styleParsed = aTags.replace("(?<=\\s)style(?=\\s*=[^<>]*>)".toRegex(), "nstyle")
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From API 24 paragraphs and list items are separated by single line breaks,
                    // compact mode is used and CSS colour names are accepted.
                    Html.fromHtml(styleParsed, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_OPTION_USE_CSS_COLORS, imageGetter, TextTagHandler())
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(styleParsed,imageGetter,TextTagHandler())
                }
            } catch (e: java.lang.Exception) {
                Log.d("Html parse Error", "Failed to parse html")
            }
            return null
        }

        /**
         * Converts text in the same way but passes no image getter to fromHtml.
         */
        fun getSpannedHtml(text: String): Spanned? {
            getSpannedHtmlWithImages(text,null)
            try {
                val pTagsParsed = text.replace("<p>".toRegex(), "<nnp>").replace("</p>".toRegex(), "</nnp>")
                // Any text ending in "li>" is renamed, including closing tags.
                val liTagsParsed = pTagsParsed.replace("li>".toRegex(), "nli>")
                val spanTags = liTagsParsed.replace("<span".toRegex(), "<nspan").replace("span>".toRegex(), "nspan>")
                // An anchor is renamed only when written exactly as "<a href" with a single space.
                val aTags = spanTags.replace("<a href".toRegex(), "<nna nhref").replace("</a>".toRegex(), "</nna>")
                val styleParsed = aTags.replace("(?<=\\s)style(?=\\s*=[^<>]*>)".toRegex(), "nstyle")
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(styleParsed, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_OPTION_USE_CSS_COLORS, null, TextTagHandler())
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(styleParsed,null,TextTagHandler())
                }
            } catch (e: java.lang.Exception) {
                // Any exception gives null without logging.
                return null
            }
        }
    }

    /**
     * Serves img sources to Html.fromHtml and returns a LevelListDrawable at once: level 0 holds
     * the placeholder, and level 1 holds the loaded bitmap.
     */
    internal class ImageGetter(context: Context? = null, private var imagePlaceHolder: Drawable? = null) : Html.ImageGetter {
        /**
         * Held weakly, so the getter does not keep the context alive; once it is collected, no
         * broadcast is sent.
         */
        private var context: WeakReference<Context?>? = context?.let { it.weakRef<Context>() }

        override fun getDrawable(source: String?): Drawable {
            val unSpannedImageTag = LevelListDrawable()

            source?.let {
                // On a cache hit the bitmap is set synchronously, and no request or broadcast
                // follows.
                val imageFromCache = DataManager.getInstance().getImageById(source)
                if (imageFromCache != null) {
                    handleBitmapLoad(source, imageFromCache, unSpannedImageTag)
                    return unSpannedImageTag
                }
            }

            // Without a placeholder the drawable stays empty with zero bounds until the image
            // arrives.
            imagePlaceHolder?.let {
                unSpannedImageTag.addLevel(0, 0, imagePlaceHolder)
                unSpannedImageTag.setBounds(0, 0, imagePlaceHolder!!.intrinsicWidth, imagePlaceHolder!!.intrinsicHeight)
            }
            source?.let {
                val request = HttpRequest(it, source, null, isCacheable = true)
                DataManager.getInstance().fetchData(request, object : OnDataResponse<Bitmap>() {
                    override fun onSuccess(response: Response<Bitmap>) {
                        val bitmap = response.data
                        // Only a response whose requestId equals this source and that carries a
                        // bitmap is applied.
                        if (response.requestId().equals(source) && bitmap != null) {
                            handleBitmapLoad(source, bitmap, unSpannedImageTag)
                            context?.get()?.let {
                                val successBroadcastIntent = Intent("welrolix.action.ImageLoaded")
                                successBroadcastIntent.putExtra("source", source)
                                LocalBroadcastManager.getInstance(it).sendBroadcast(successBroadcastIntent)
                            }
                        }
                    }

                    override fun onError(error: NRError) {
                        // On failure the error is only logged, and the placeholder stays shown.
                        Log.d("TextTagHandler", "htmlParsError: image fetch error")
                    }
                })
            }
            return unSpannedImageTag
        }

        fun handleBitmapLoad(source: String, data: Bitmap, unSpannedImageTag: LevelListDrawable) {
            val uri = Uri.parse(source)
            // Only hosts matching isVideoThumbnail get a play overlay; for other images the
            // fetched bitmap is used as it is.
            val overlayedBitmap = if (isVideoThumbnail(uri)) bitmapOverlay(data, getVideoOverlayDrawable(uri)) else null
            val bitmap: Bitmap = overlayedBitmap ?: data
            unSpannedImageTag.addLevel(1, 1, BitmapDrawable(null, bitmap))
            // The bounds come from the fetched bitmap's size, even when an overlay bitmap is
            // shown.
            unSpannedImageTag.setBounds(0, 0, data.width, data.height)
            // Switching to level 1 replaces the placeholder with the bitmap.
            unSpannedImageTag.level = 1
        }

        /**
         * Returns null when the host does not contain "youtube" or when the context has been
         * collected.
         */
        private fun getVideoOverlayDrawable(uri: Uri): Drawable? {
            val uriHost = uri.host
            if (uriHost?.contains("youtube") == true) {
                context?.get()?.let {
                    return it.getDrawableResource("R.drawable.youtube_play")
                }
            }
            return null
        }

        private fun isVideoThumbnail(uri: Uri): Boolean {
            val uriHost = uri.host
            // A host such as "img.youtube.com" counts as a video thumbnail; a null host does not.
            return uriHost?.contains("youtube") == true
        }
    }
}
