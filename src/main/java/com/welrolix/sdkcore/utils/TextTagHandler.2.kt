package com.welrolix.sdkcore.utils

/**
 * Tag and attribute names shared by the text tag handling code; several tags carry an "nn"/"n"
 * prefix while list, header and emphasis tags keep plain HTML names.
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

const val ImageLoadedAction = "welrolix.action.ImageLoaded"
