/*
 * Static helpers in a companion object, exposed to Java through @JvmStatic and @JvmField:
 * permission checks and requests, template JSON, group-call joining, file and channel-post
 * sharing, rating and in-app review gating, upload key generation, and wrappers over coroutines,
 * durations, SVG parsing and bytecode. The file-wide suppression lets the code reach internal
 * declarations of other modules. Shared state sits in a few fields: requestInAppReview reads
 * currentActivity, joinGroupCall keeps its dialog in progressDialog, and getTrayStorage builds
 * preferenceStore once. buildTemplateJson writes the keys that parseTemplateAndNotify reads back,
 * and onReviewEvent drives updateReviewCount and requestInAppReview.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package com.normevex.jiochatapp.utils

import app.socket.AnalyticsTracker
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.Picture
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.ClipboardManager
import android.text.TextUtils
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.api.GroupConfApi as GroupCallApi
import org.objectweb.asm.Label as JumpTarget
import org.objectweb.asm.MethodVisitor as MethodWriter
import org.objectweb.asm.Type as TypeDescriptor
import com.dalnetix.cinclient.entity.ImageTextEntity
import com.dalnetix.cinclient.entity.MessageBase
import com.dalnetix.cinclient.entity.PublicEntity
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.unity.plugin.android.UnityBridge
import com.normevex.jiochatapp.config.Directory
import com.normevex.jiochatapp.config.PathUtils as DirectoryHelper
import com.normevex.jiochatapp.database.dao.GooglePlayAppReviewDAO
import com.normevex.jiochatapp.database.dao.PublicDAO
import com.normevex.jiochatapp.enums.RequestMoney
import com.normevex.jiochatapp.enums.TemplateType
import com.normevex.jiochatapp.model.chat.MessageImageText
import com.normevex.jiochatapp.model.template.GenericModel
import com.normevex.jiochatapp.model.template.InvoiceModel
import com.normevex.jiochatapp.model.chat.MessageMultiple
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileBrowserUtils
import app.io.FileUtils
import com.normevex.jiochatapp.model.chat.RCSSession
import com.normevex.jiochatapp.ui.activitys.BaseActivity as BasePermissionActivity
import com.normevex.jiochatapp.ui.activitys.GroupConfWebViewActivity
import com.normevex.jiochatapp.ui.activitys.MainActivity
import com.normevex.jiochatapp.ui.activitys.chat.ChannelsFeedActivity
import com.normevex.jiochatapp.ui.viewsupport.RatingPopupActivity
import com.larvalabs.svgandroid.SVGParseException
import androidx.core.content.ContextCompat as PermissionCompat
import app.core.RcsAppContext
import app.notify.DialogUtils as DialogFactory
import app.ui.dialog.MessageProgressDialog
import kotlin.coroutines.CoroutineContext as ContextDispatcher
import org.jsoup.helper.HttpConnection as WebConnection
import org.jsoup.helper.Validate
import com.dalnetix.util.CinHelper
import listener.ContextActionListener
import com.google.android.gms.tasks.OnFailureListener
import net.grandcentrix.tray.core.TrayStorage
import net.grandcentrix.tray.provider.ContentProviderStorage as TrayStorageImpl
import okio.SegmentedByteString
import org.xml.sax.Attributes
import org.xml.sax.InputSource
import com.larvalabs.svgandroid.SVGParser.NumberParse as NumberParseResult
import net.grandcentrix.tray.AppPreferences as PreferenceStore
import app.config2.TransferState as AppReviewEvent
import support.ValidationHelpers
import com.larvalabs.svgandroid.SVGParser.SVGHandler as SvgContentHandler
import com.larvalabs.svgandroid.SVG as SvgImage
import okhttp3.internal.concurrent.Task as QueuedTask
import okhttp3.internal.concurrent.TaskQueue as TaskLane
import okhttp3.internal.concurrent.TaskRunner as TaskScheduler
import com.normevex.jiochatapp.ui.listener.template.IPopulateDataListener as TemplateParseCallback
import toast.ToastUtils as ToastHelper
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.MalformedURLException
import java.net.URL
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.interfaces.RSAPublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.Random
import java.util.TreeSet
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.LockSupport
import java.util.regex.Pattern
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.xml.parsers.SAXParserFactory
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.markers.KMappedMarker
import kotlin.jvm.internal.markers.KMutableCollection
import kotlin.jvm.internal.markers.KMutableList
import kotlin.jvm.internal.markers.KMutableMap
import kotlin.time.DurationUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

import com.normevex.jiochatapp.R
abstract class PermissionUtils {

    companion object {
        @JvmField
        var adView: JioAdView? = null

        @JvmField
        var chatSession: app.dravino.CallSnapshot? = null

        @JvmField
        var bannerLayout: RelativeLayout? = null

        @JvmField
        var pendingText: String? = null

        const val DEFAULT_CODE = 0

        /**
         * requestInAppReview reads this to start the review flow. When it is null, no flow starts,
         * and an "Activity null" error and a "No" result are logged instead. Nothing in this file
         * sets or clears it.
         */
        @JvmField
        var currentActivity: Activity? = null

        /**
         * joinGroupCall stores its "please wait" dialog here just before it queues the
         * session-details request, so the dialog can still be reached after that method returns. A
         * later join overwrites the reference.
         */
        @JvmField
        var progressDialog: MessageProgressDialog? = null

        /**
         * Set by the first getTrayStorage call that finds it null. Later calls with other contexts
         * keep this first one, and the preferences store is built from it.
         */
        @JvmField
        var applicationContext: Context? = null

        /**
         * Volatile for the double-checked locking in getTrayStorage. The store is fully configured
         * and version-checked before it is written here. The volatile write lets a thread that
         * skips the lock see that finished object.
         */
        @JvmField
        @Volatile
        var preferenceStore: PreferenceStore? = null

        @JvmField
        var actionHandler: app.device.ActionHandler? = null

        // The request codes of the permission requests below, as the screens' results read them.
        const val REQUEST_CAMERA = 0
        /**
         * Equals the literal 7 that requestContactsPermission passes, so results of that request
         * can be matched by this name.
         */
        const val REQUEST_CONTACT = 7
        /**
         * requestWriteExternalStoragePermission sends this code, and the explore variant sends
         * REQUEST_EXPLORE_STORAGE. Both ask for the same permissions through
         * requestStoragePermission and differ only in the code the result comes back with.
         */
        const val REQUEST_WRITE_STORAGE = 2
        const val REQUEST_EXPLORE_STORAGE = 3
        /**
         * Shared by requestAudioAndStoragePermission and requestSpeechPermission. A result with
         * this code can come from either request, so the permissions in the result have to be read
         * to tell them apart.
         */
        const val REQUEST_AUDIO_STORAGE = 4
        const val REQUEST_CAMERA_ALBUM_PERMISSION = 5
        /**
         * requestBluetoothPermission sends this code. Below API 31 it makes no request at all.
         */
        const val REQUEST_BLUETOOTH = 6

        /**
         * Read in parallel with LOGO_DRAWABLES and TEMPLATE_NAMES: position i of each array
         * describes the same entry, so the three must keep the same length and order. Ids 1 to 19
         * come first and 0 comes last, so id 0 pairs with template_logo_19 and
         * general_emotion_none.
         */
        @JvmField
        val TEMPLATE_TYPES = intArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 0)

        @JvmField
        val LOGO_DRAWABLES = intArrayOf(
            R.drawable.template_logo_00, R.drawable.template_logo_01, R.drawable.template_logo_02, R.drawable.template_logo_03, R.drawable.template_logo_04, R.drawable.template_logo_05, R.drawable.template_logo_06,
            R.drawable.template_logo_07, R.drawable.template_logo_08, R.drawable.template_logo_09, R.drawable.template_logo_10, R.drawable.template_logo_11, R.drawable.template_logo_12, R.drawable.template_logo_13, R.drawable.template_logo_14,
            R.drawable.template_logo_15, R.drawable.template_logo_16, R.drawable.template_logo_17, R.drawable.template_logo_18, R.drawable.template_logo_19
        )

        @JvmField
        val TEMPLATE_NAMES = intArrayOf(
            R.string.general_emotion_talktome, R.string.general_emotion_noughty, R.string.general_emotion_creative, R.string.general_emotion_excitting, R.string.general_emotion_cool, R.string.general_emotion_irritated, R.string.general_emotion_worried,
            R.string.general_emotion_bored, R.string.general_emotion_crazy, R.string.general_emotion_tired, R.string.general_emotion_angry, R.string.general_emotion_sad, R.string.general_emotion_complacent, R.string.general_emotion_sick, R.string.general_emotion_sleepy,
            R.string.general_emotion_romantic, R.string.general_emotion_happy, R.string.general_emotion_party, R.string.general_emotion_heartbroken, R.string.general_emotion_none
        )

        /**
         * Linear search of TEMPLATE_TYPES, then the icon at the same position. 5 sits at index 4
         * and gives template_logo_04, and 0 sits at index 19 and gives template_logo_19. An id not
         * in the table, such as 20, gives -1, which callers have to treat as no icon.
         */
        @JvmStatic
        fun getIconResource(templateType: Int): Int {
            val index = TEMPLATE_TYPES.indexOf(templateType)
            return if (index >= 0) LOGO_DRAWABLES[index] else -1
        }

        /**
         * Packs a count and its unit kind into one Long, with the kind in the low bit. Values
         * whose nanosecond form stays within the bound are stored as nanoseconds shifted left (low
         * bit 0); larger ones are stored as milliseconds (low bit 1). Example: 1 SECONDS is in
         * range, converts to 1000000000 ns and returns 2000000000.
         */
        @JvmStatic
        fun longToDuration(value: Long, unit: DurationUnit): Long {
            // The nanosecond bound is converted into the caller's unit, so the range test itself
            // cannot overflow. For SECONDS it truncates to 4611686018, and for DAYS to 53375.
            val maxNanosInUnit = convertDurationUnit(4611686018426999999L, DurationUnit.NANOSECONDS, unit)
            if (value in -maxNanosInUnit..maxNanosInUnit) {
                return convertDurationUnit(value, unit, DurationUnit.NANOSECONDS) shl 1
            }
            // out of the nanosecond range: stored as clamped milliseconds with the low bit set
            return (convertDurationUnit(value, unit, DurationUnit.MILLISECONDS)
                .coerceIn(-4611686018427387903L, 4611686018427387903L) shl 1) + 1L
        }

        /**
         * Builds a key of the form CEPH-<cluster code><container>-<8 digits>-<millis>-<user id>,
         * or falls back to CinHelper.getHexUUID. The fallback is used when the availability roll
         * fails or when any settings, user or random step throws. Example: cluster code C,
         * container 3, random 42 and user 7 give CEPH-C3-00000042-<millis>-7.
         */
        @JvmStatic
        fun generateCephObjectKey(): String {
            var containerNo = 0
            var randomPart = ""
            var timestamp = 0L
            var userId = -1L
            var clusterCode: String? = ""
            try {
                val settings = RcsAppContext.instance.settingsManager.settings
                containerNo = 0
                val availability = settings.getInt(0, "CEPH_AVAILABILITY")
                // CEPH_AVAILABILITY works as a percentage. nextInt(100) yields 0 to 99, and the
                // UUID is used when the roll is at or above the setting. A value of 30 gives a
                // CEPH key about 30 times in 100, 0 (the default) never gives one, and 100 or more
                // always passes this step.
                if (Random().nextInt(100) >= availability) {
                    return CinHelper.getHexUUID()
                }
            } catch (e: Exception) {
                return CinHelper.getHexUUID()
            }
            try {
                // Without a CEPH_CLUSTER_CODE setting the code is null, and StringBuffer.append
                // writes it into the key as the four letters null.
                clusterCode = RcsAppContext.instance.settingsManager.settings.getString("CEPH_CLUSTER_CODE", null)
                userId = RcsAppContext.instance.activeUser.userId
                timestamp = System.currentTimeMillis()
                val containerTo = RcsAppContext.instance.settingsManager.settings.getInt(0, "CEPH_CONTAINER_NO_TO")
                val containerFrom = RcsAppContext.instance.settingsManager.settings.getInt(0, "CEPH_CONTAINER_NO_FROM")
                val random = Random()
                // The container is picked from FROM..TO inclusive. If TO < FROM, nextInt gets a
                // non-positive bound and throws; the catch then falls back to a UUID key.
                containerNo = random.nextInt(containerTo - containerFrom + 1) + containerFrom
                // nextInt(99999999) yields 0 to 99999998, and %08d pads the result to eight
                // digits, so 42 becomes 00000042. Locale.ENGLISH keeps the digits ASCII whatever
                // the device locale.
                randomPart = String.format(Locale.ENGLISH, "%08d", random.nextInt(99999999))
            } catch (e: Exception) {
                return CinHelper.getHexUUID()
            }
            return StringBuffer("CEPH-").append(clusterCode).append(containerNo).append("-").append(randomPart)
                .append("-").append(timestamp).append("-").append(userId).toString()
        }

        /**
         * Copies the first entry, in the map's iteration order, into an immutable one-entry map;
         * any further entries are dropped. An empty map makes iterator().next() throw
         * NoSuchElementException.
         */
        @JvmStatic
        fun toSingletonMap(sources: HashMap<*, *>): Map<*, *> {
            val source = sources.entries.iterator().next()
            return Collections.singletonMap(source.key, source.value)
        }

        /**
         * Solves A·x = values by forward elimination and back substitution. A has 1 on both
         * off-diagonals; its main diagonal is 1 in the first row, 4 in inner rows and 3.5 in the
         * last row. Example with values (2, 4.5): the rows are x0 + x1 = 2 and x0 + 3.5·x1 = 4.5.
         * The sweep gives x1 = (4.5 − 2) / 2.5 = 1, and the back pass gives x0 = 2 − 1 = 1. A
         * single value comes back as it is, and an empty array throws on result[0].
         */
        @JvmStatic
        fun solveTridiagonal(values: FloatArray): FloatArray {
            val length = values.size
            val result = FloatArray(length)
            val factors = FloatArray(length)
            result[0] = values[0] / 1.0f
            var divisor = 1.0f
            for (i in 1 until length) {
                val diagonal = if (i < length - 1) 4.0f else 3.5f
                // factors[i] holds 1 divided by the previous row's reduced diagonal, which is the
                // multiplier the back pass needs. divisor then becomes this row's reduced
                // diagonal.
                factors[i] = 1.0f / divisor
                divisor = diagonal - factors[i]
                result[i] = (values[i] - result[i - 1]) / divisor
            }
            // Back substitution from the last row upward: each unknown loses its factor times the
            // already solved unknown after it.
            for (i in 1 until length) {
                val index = length - i
                result[index - 1] -= factors[index] * result[index]
            }
            return result
        }

        /**
         * Hands a ContentValues holding only count to GooglePlayAppReviewDAO.insertOrUpdate for
         * eventId. onReviewEvent uses this to step a counter forward or to reset it to 0.
         */
        @JvmStatic
        fun updateReviewCount(context: Context, count: Int, eventId: Int) {
            val values = ContentValues()
            values.put("count", count)
            GooglePlayAppReviewDAO.insertOrUpdate(context.contentResolver, values, eventId)
        }

        /**
         * Prefixes get and lowers the first character's code by 32 only when that code is in
         * 97..122. So name gives getName, URL gives getURL and _id gives get_id. An empty name
         * throws on name[0].
         */
        @JvmStatic
        fun toGetterName(name: String): String {
            val length = name.length
            val chars = CharArray(length + 3)
            chars[0] = 'g'
            chars[1] = 'e'
            chars[2] = 't'
            var first = name[0].code
            if (first in 97..122) {
                first -= 32
            }
            chars[3] = first.toChar()
            for (i in 1 until length) {
                chars[i + 3] = name[i]
            }
            return String(chars)
        }

        /**
         * Grants uri, with mode bits 3, to the package of each activity that queryIntentActivities
         * returns for intent. This lets whichever of those apps receives the intent open the URI.
         * When no activity matches, no grant is made.
         */
        @JvmStatic
        fun grantUriPermissionToHandlers(context: Context, uri: Uri, intent: Intent) {
            for (info in context.packageManager.queryIntentActivities(intent, 65536)) {
                context.grantUriPermission(info.activityInfo.packageName, uri, 3)
            }
        }

        /**
         * Does nothing when no conference base URL is configured. With the flag set, it shows
         * view, puts the ongoing-call text in statusView and blanks a child TextView found by a
         * raw id. Otherwise, for a session whose group id is non-zero, it requests the call status
         * asynchronously and hands view and statusView to GroupCallStatusCallback. A session
         * without a group gets no request and no view change.
         */
        @JvmStatic
        fun updateGroupCallStatus(session: RCSSession, view: View, statusView: TextView, isEnded: Boolean) {
            if (TextUtils.isEmpty(RcsAppContext.instance.settingsManager.settings.conferenceBaseUrl)) {
                return
            }
            if (isEnded) {
                view.visibility = View.VISIBLE
                statusView.text = RcsAppContext.instance.context.getString(R.string.hdcall_ongoing_indicator_text)
                view.findViewById<TextView>(2131363772).text = ""
                return
            }
            // The auth parameters are cast to a mutable map because groupid is added to them as a
            // header before the request goes out.
            val headers = ChatTextFormatter.buildAuthParams(false) as MutableMap<String, String>
            if (session.group != null && session.group.groupId != 0L) {
                headers.put("groupid", session.group.groupId.toString())
                (com.normevex.jiochatapp.core.retrofit.RetrofitApiClient.getClient(RcsAppContext.instance.settingsManager.settings.conferenceBaseUrl)
                    .create(GroupCallApi::class.java) as GroupCallApi).getCallStatus(headers)
                    .enqueue(com.galsavik.jiowebviewsdk.GroupCallStatusCallback(view, statusView, 3))
            }
        }

        @JvmStatic
        fun runWithContext(continuation: Continuation<*>, context: CoroutineContext, block: Function2<*, *, *>): Any? {
            // withContext(context, block) for a caller that holds its continuation: the suspend
            // function runs as a Function3 taking the continuation last (it returns
            // COROUTINE_SUSPENDED when it suspends).
            val withContextFunction: suspend (CoroutineContext, suspend CoroutineScope.() -> Any?) -> Any? = ::withContext
            @Suppress("UNCHECKED_CAST")
            return (withContextFunction as Function3<CoroutineContext, Any?, Continuation<Any?>, Any?>)
                .invoke(context, block, continuation as Continuation<Any?>)
        }

        /**
         * Returns null when the key is missing or holds JSON null, as isJsonNull decides. A value
         * that is present but is not an array makes getAsJsonArray throw ClassCastException.
         */
        @JvmStatic
        fun getJsonArray(key: String, gson: JsonObject): JsonArray? {
            return if (gson.has(key) && !isJsonNull(gson.get(key))) gson.getAsJsonArray(key) else null
        }

        @JvmStatic
        fun yieldCoroutine(continuation: Continuation<*>): Any? {
            // yield() for a caller that holds its continuation (Unit, or COROUTINE_SUSPENDED when
            // the coroutine was dispatched again).
            val yieldFunction: suspend () -> Unit = ::yield
            @Suppress("UNCHECKED_CAST")
            return (yieldFunction as Function1<Continuation<Unit>, Any?>).invoke(continuation as Continuation<Unit>)
        }

        /**
         * Writes the template keys that parseTemplateAndNotify and the single-field getters read
         * back. transId is always written as JSON null. Any null argument also lands as JSON null,
         * which isJsonNull treats like a missing key when the object is read back.
         */
        @JvmStatic
        fun buildTemplateJson(
            type: Int,
            refNo: String?,
            header: JsonArray?,
            body: JsonArray?,
            status: Int,
            amt: String?,
            transStatus: String?,
            debtList: JsonArray?
        ): JsonObject {
            val gson = JsonObject()
            gson.addProperty("templateType", type)
            gson.addProperty("referenceNo", refNo)
            gson.add("templateHeader", header)
            gson.add("templateData", body)
            gson.addProperty("reqMoneyStatus", status)
            gson.addProperty("billAmt", amt)
            gson.addProperty("transId", null as String?)
            gson.addProperty("transStatus", transStatus)
            gson.add("statusArray", debtList)
            return gson
        }

        /**
         * Null in gives null out. Otherwise Gson turns the list into a tree, which for a list is a
         * JsonArray, so the cast holds. An empty list gives an empty array, not null.
         */
        @JvmStatic
        fun toJsonArray(list: List<*>?): JsonArray? {
            var jsonArray: JsonArray? = null
            if (list != null) {
                jsonArray = Gson().toJsonTree(list, object : TypeToken<List<Any?>>() {}.type) as JsonArray
            }
            return jsonArray
        }

        /**
         * Picks the push title for the type read from the JSON. Only the invoice list looks at
         * more data: with reqMoneyStatus equal to REQUEST_MONEY_INITIATED's value it gets
         * push_invoice_list. In any other case, including a missing status, it gets
         * push_invoice_list_not_initiated. Types that no branch matches give an empty string.
         */
        @JvmStatic
        fun getTemplateTitle(context: Context, gson: JsonObject): String {
            val templateName = when (TemplateType.fromValue(getTemplateType(gson))) {
                TemplateType.TEMPLATE_GENERIC_LIST -> context.getString(R.string.push_generic_list)
                TemplateType.TEMPLATE_BIRTHDAY_LIST -> context.getString(R.string.push_birthday_list)
                TemplateType.TEMPLATE_INVOICE_LIST -> {
                    val titleId = if (getRequestMoneyStatus(gson) == RequestMoney.REQUEST_MONEY_INITIATED.value)
                        R.string.push_invoice_list
                    else
                        R.string.push_invoice_list_not_initiated
                    context.getString(titleId)
                }
                TemplateType.TEMPLATE_TASK_LIST -> context.getString(R.string.push_task_list)
                TemplateType.TEMPLATE_MONTHLY_BUDGET_LIST -> context.getString(R.string.push_monthly_budget_list)
                TemplateType.TEMPLATE_LOG_BOOK_LIST -> context.getString(R.string.push_log_book_list)
                TemplateType.TEMPLATE_CHECK_LIST -> context.getString(R.string.push_checklist_list)
                TemplateType.TEMPLATE_DAILY_TIME_TABLE_LIST -> context.getString(R.string.push_timetable_list)
                else -> ""
            }
            return templateName
        }

        /**
         * Returns the store held in preferenceStore, built on first use over user-type
         * content-provider storage for this package. Double-checked locking on the AppPreferences
         * class: the outer check skips the lock once the store exists, and the inner check stops
         * two racing threads from both building it. The store gets version 1 and runs checkVersion
         * before it is published.
         */
        @JvmStatic
        fun getTrayStorage(application: Context): PreferenceStore {
            // This check runs outside the lock, and the first context to get here is kept. This
            // method never replaces a saved context.
            if (applicationContext == null) applicationContext = application
            if (preferenceStore == null) {
                synchronized(PreferenceStore::class.java) {
                    if (preferenceStore == null) {
                        val context = applicationContext!!
                        val packageName = context.packageName
                        val type = TrayStorage.Type.USER
                        val trayStorage = TrayStorageImpl(context, packageName, type)
                        val store = PreferenceStore()
                        store.storage = trayStorage
                        store.version = 1
                        store.versionChecked = false
                        store.checkVersion()
                        preferenceStore = store
                    }
                }
            }
            return preferenceStore!!
        }

        /**
         * Finds the last value start + k·step that does not pass end. Remainders are shifted to be
         * non-negative, so negative bounds work. Examples: (0, 10, 3) gives 9, (1, 10, 3) gives
         * 10, (-5, 5, 3) gives 4 and (10, 0, -3) gives 1. For an empty progression, such as start
         * above end with a positive step, end comes back unchanged.
         */
        @JvmStatic
        fun lastElementOfProgression(start: Int, end: Int, step: Int): Int {
            var last = end
            if (step > 0) {
                if (start < end) {
                    val endMod = end % step
                    val positiveEndMod = if (endMod < 0) endMod + step else endMod
                    val startMod = start % step
                    val difference = (positiveEndMod - (if (startMod < 0) startMod + step else startMod)) % step
                    last -= if (difference < 0) difference + step else difference
                }
            } else {
                // Only a step of 0 or below reaches this point, so this test singles out zero,
                // which throws IllegalArgumentException.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                if (start > end) {
                    // The negative case mirrors the positive one with the step's magnitude, moving
                    // end up by the gap instead of down.
                    val negatedStep = -step
                    val startMod = start % negatedStep
                    val positiveStartMod = if (startMod < 0) startMod + negatedStep else startMod
                    val endMod = end % negatedStep
                    val difference =
                        (positiveStartMod - (if (endMod < 0) endMod + negatedStep else endMod)) % negatedStep
                    last += if (difference < 0) difference + negatedStep else difference
                }
            }
            return last
        }

        /**
         * Parses the value's JSON text as an Int. A number such as 2 reads as 2, but a string such
         * as "2" keeps its quotes in toString, so it throws NumberFormatException. A missing key
         * or JSON null gives REQUEST_MONEY_NOT_INITIATED's value.
         */
        @JvmStatic
        fun getRequestMoneyStatus(gson: JsonObject): Int {
            return if (gson.has("reqMoneyStatus") && !isJsonNull(gson.get("reqMoneyStatus")))
                gson.get("reqMoneyStatus").toString().toInt()
            else
                RequestMoney.REQUEST_MONEY_NOT_INITIATED.value
        }

        /**
         * Parses an SVG stream with a SAX reader whose handler draws into a Picture, and returns
         * an SVG holding that picture. Any exception from parser setup, parsing or drawing is
         * rethrown wrapped in SVGParseException. The stream is read but not closed here.
         */
        @JvmStatic
        fun parseSvg(stream: InputStream): SvgImage {
            val color: Int? = 0
            try {
                System.currentTimeMillis()
                val xmlReader = SAXParserFactory.newInstance().newSAXParser().xmlReader
                // External general and parameter entities are turned off. If the reader rejects
                // either feature, the exception is ignored and parsing goes on with the reader's
                // defaults.
                try {
                    xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false)
                    xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
                } catch (e: Exception) {
                }
                val picture = Picture()
                val handler = SvgContentHandler(picture)
                handler.searchColor = color
                handler.replaceColor = color
                handler.whiteMode = false
                xmlReader.contentHandler = handler
                xmlReader.parse(InputSource(stream))
                val svg = SvgImage()
                svg.picture = picture
                java.lang.Float.isInfinite(handler.limits.top)
                return svg
            } catch (e: Exception) {
                throw SVGParseException(e)
            }
        }

        /**
         * Throws IllegalStateException when value is the object a_2.b; otherwise it casts value to
         * a Segment. Any other non-Segment value throws ClassCastException, and null throws
         * NullPointerException.
         */
        @JvmStatic
        fun toSegment(value: Any?): kotlinx.coroutines.internal.Segment<*> {
            if (value === kotlinx.coroutines.internal.a_2.b) {
                throw IllegalStateException("Does not contain segment".toString())
            }
            return value as kotlinx.coroutines.internal.Segment<*>
        }

        /**
         * Checks guards in order, then either opens the call screen or asks the server for the
         * session. If the user is busy (in a call, or the AV manager is connected or dialing) or
         * joined to another session, it shows the global_voicemessages toast. With no conference
         * base URL it shows scan_loadfail. If the user is joined to this session and isJoined is
         * false, it logs Tap_Ongoing_Call and starts GroupConfWebViewActivity. Otherwise it shows
         * a progress dialog, keeps it in progressDialog and queues getSessionDetails with
         * GroupCallJoinCallback.
         */
        @JvmStatic
        fun joinGroupCall(
            context: Context,
            groupId: Long,
            sessionId: String?,
            isJoined: Boolean,
            groupName: String?,
            autoJoin: Boolean,
            source: String?
        ) {
            if (!RcsAppContext.instance.isInCall()) {
                val appContext = RcsAppContext.instance
                val callStateManager = appContext.callManager?.avManager
                // A missing AV manager counts as free. An existing one must be neither connected
                // nor dialing for the join to go on.
                if (callStateManager == null || !callStateManager.connected && !appContext.callManager.avManager.dialing) {
                    if (RcsAppContext.instance.callManager.joined
                        && !RcsAppContext.instance.callManager.session.sessionId.equals(sessionId)
                    ) {
                        ToastHelper.showToast(R.string.global_voicemessages, context)
                        return
                    }
                    if (TextUtils.isEmpty(RcsAppContext.instance.settingsManager.settings.conferenceBaseUrl)) {
                        ToastHelper.showToast(context, context.resources.getString(R.string.scan_loadfail))
                        return
                    }
                    if (RcsAppContext.instance.callManager.joined && !isJoined) {
                        val callAnalytics = AnalyticsTracker.getCallAnalytics()
                        val map = HashMap<String, String?>()
                        map.put("Call_Type", "Group call")
                        map.put("Source", source)
                        callAnalytics.logEvent("Tap_Ongoing_Call", map)
                        val intent = Intent(context, GroupConfWebViewActivity::class.java)
                        // The launch flags are set only on API 24 and up; below that the activity
                        // starts with default flags.
                        if (Build.VERSION.SDK_INT >= 24) {
                            intent.flags = 402653184
                        }
                        intent.putExtra("session_id", sessionId)
                        // groupName is force-unwrapped, so a null name throws NullPointerException
                        // in this branch.
                        intent.putExtra("name", if (groupName!!.isEmpty()) "" else groupName)
                        intent.putExtra("group_id", groupId)
                        context.startActivity(intent)
                        return
                    }
                    // The dialog is shown before the request is queued, and this method returns
                    // with it still open.
                    val dialog = DialogFactory.createProgressDialog(context, context.getString(R.string.general_pleasewait), false, null)
                    progressDialog = dialog
                    dialog.show()
                    val headers = ChatTextFormatter.buildAuthParams(false) as MutableMap<String, String>
                    headers.put("groupid", groupId.toString())
                    (com.normevex.jiochatapp.core.retrofit.RetrofitApiClient.getClient(RcsAppContext.instance.settingsManager.settings.conferenceBaseUrl)
                        .create(GroupCallApi::class.java) as GroupCallApi).getSessionDetails(headers)
                        .enqueue(GroupCallJoinCallback(groupId, context, sessionId, groupName, autoJoin))
                    return
                }
            }
            // Reached when either check finds a call already in progress.
            ToastHelper.showToast(R.string.global_voicemessages, context)
        }

        /**
         * Scans the attributes by local name, ignoring namespace and qualified name. The first
         * match wins, and null means the attribute is absent.
         */
        @JvmStatic
        fun getAttributeValue(localName: String, attrs: Attributes): String? {
            for (i in 0 until attrs.length) {
                if (attrs.getLocalName(i).equals(localName)) {
                    return attrs.getValue(i)
                }
            }
            return null
        }

        /**
         * Returns -1 when templateType is missing. Otherwise the value's JSON text goes through
         * toInt. A number parses, but a quoted string throws NumberFormatException. JSON null
         * passes the != null test and throws too, because its text is null.
         */
        @JvmStatic
        fun getTemplateType(gson: JsonObject): Int {
            return if (gson.has("templateType") && gson.get("templateType") != null)
                gson.get("templateType").toString().toInt()
            else
                -1
        }

        @JvmStatic
        fun logThreadInfo() {
            Thread.currentThread().name
            Thread.currentThread().id
        }

        /**
         * Gives the label for a raw type number from the label_ strings. getTemplateTitle uses the
         * push_ strings and looks at money status, while here the invoice list has a single label.
         * Types that no branch matches give an empty string.
         */
        @JvmStatic
        fun getTemplateName(i: Int, context: Context): String {
            return when (TemplateType.fromValue(i)) {
                TemplateType.TEMPLATE_GENERIC_LIST -> context.getString(R.string.label_generic_list)
                TemplateType.TEMPLATE_BIRTHDAY_LIST -> context.getString(R.string.label_birthday_list)
                TemplateType.TEMPLATE_INVOICE_LIST -> context.getString(R.string.label_invoice_list)
                TemplateType.TEMPLATE_TASK_LIST -> context.getString(R.string.label_task_list)
                TemplateType.TEMPLATE_MONTHLY_BUDGET_LIST -> context.getString(R.string.label_monthly_budget_list)
                TemplateType.TEMPLATE_LOG_BOOK_LIST -> context.getString(R.string.label_log_book_list)
                TemplateType.TEMPLATE_CHECK_LIST -> context.getString(R.string.label_checklist_list)
                TemplateType.TEMPLATE_DAILY_TIME_TABLE_LIST -> context.getString(R.string.label_timetable_list)
                else -> ""
            }
        }

        /**
         * Returns null when the key is missing or holds JSON null. Numbers and booleans come back
         * as their text through asString, so 12.5 gives "12.5".
         */
        @JvmStatic
        fun getJsonString(key: String, gson: JsonObject): String? {
            return if (gson.has(key) && !isJsonNull(gson.get(key))) gson.get(key).asString else null
        }

        @JvmStatic
        fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
            var error = exception
            // A handler in the context takes the exception. If that handler throws a different
            // exception, it is wrapped with the original added as suppressed, and then goes to the
            // thread's uncaught-exception handler. If it rethrows the same object, that object goes
            // on unwrapped.
            try {
                val handler = context.get(CoroutineExceptionHandler)
                if (handler != null) {
                    handler.handleException(context, error)
                    return
                }
            } catch (e: Throwable) {
                if (error !== e) {
                    val wrapped = RuntimeException("Exception while trying to handle coroutine exception", e)
                    wrapped.addSuppressed(error)
                    error = wrapped
                }
                Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), error)
                return
            }
            // No handler in the context: the thread's own uncaught-exception handler gets it.
            Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), error)
        }

        /**
         * True only for the very object a_2.b, compared by identity; toSegment throws for the same
         * object.
         */
        @JvmStatic
        fun isClosedMarker(obj: Any?): Boolean {
            return obj === kotlinx.coroutines.internal.a_2.b
        }

        /**
         * Compares the whole days since event.startTime, truncated, with
         * GOOGLE_PLAY_POPUP_BLOCKING_LIMIT, which is 0 when unset. Example: a start 36 hours ago
         * gives 1 day, so a limit of 2 returns false and a limit of 1 returns true. A start time a
         * day or more ahead gives negative days and returns false for any limit of 0 or more.
         */
        @JvmStatic
        fun isReviewBlockExpired(event: AppReviewEvent): Boolean {
            val elapsed = System.currentTimeMillis() - event.startTime
            System.currentTimeMillis()
            return TimeUnit.DAYS.convert(elapsed, TimeUnit.MILLISECONDS) >=
                    RcsAppContext.instance.settingsManager.settings.getInt(0, "GOOGLE_PLAY_POPUP_BLOCKING_LIMIT")
        }

        /**
         * Decides by text: a Kotlin null and JsonNull, whose JSON text is null, both count. A JSON
         * string "null" prints with its quotes, so it does not count.
         */
        @JvmStatic
        fun isJsonNull(jsonElement: JsonElement?): Boolean {
            return jsonElement == null || jsonElement.toString().equals("null", ignoreCase = true)
        }

        /**
         * Launches block in scope, with defaults chosen by flags. Bit 1 replaces dispatcher with
         * EmptyCoroutineContext, bit 2 replaces start with DEFAULT, and a null left after that
         * also falls back to the default. Example: flags 3 ignores both arguments, while flags 0
         * with a dispatcher and LAZY keeps them. The cast of block is unchecked, so a wrong
         * function shape fails only when it runs.
         */
        @JvmStatic
        fun launchCoroutine(
            scope: CoroutineScope,
            dispatcher: ContextDispatcher?,
            start: CoroutineStart?,
            block: Function2<*, *, *>,
            flags: Int
        ): Job {
            var context: CoroutineContext? = dispatcher
            var coroutineStart = start
            if ((flags and 1) != 0) {
                context = EmptyCoroutineContext
            }
            if ((flags and 2) != 0) {
                coroutineStart = CoroutineStart.DEFAULT
            }
            @Suppress("UNCHECKED_CAST")
            return scope.launch(context ?: EmptyCoroutineContext, coroutineStart ?: CoroutineStart.DEFAULT,
                block as suspend CoroutineScope.() -> Unit)
        }

        @JvmStatic
        fun toLowerCaseSafe(value: String?): String {
            return if (value != null) value.lowercase(Locale.ENGLISH) else ""
        }

        /**
         * Adds a fresh Job when the context has none, so the scope has a job to cancel and
         * children attach to it. A context that already has a Job is used as given.
         */
        @JvmStatic
        fun createScope(context: CoroutineContext): CoroutineScope {
            return CoroutineScope(
                if (context[Job] == null) context + Job() else context
            )
        }

        /**
         * Lowercases with the default locale, trims, then splits on commas with any surrounding
         * whitespace. A TreeSet drops duplicates and sorts the parts, which are then joined with
         * commas. Example: " B , a,c,A " gives a,b,c. Null gives an empty string, and so does an
         * empty input, whose single empty token joins to nothing.
         */
        @JvmStatic
        fun sortCommaSeparated(value: String?): String {
            if (value == null) {
                return ""
            }
            val builder = StringBuilder()
            val parts = Pattern.compile("\\s*,\\s*").split(value.lowercase(Locale.getDefault()).trim { it <= ' ' })
            val set = TreeSet(Arrays.asList(*parts))
            if (!set.isEmpty()) {
                val last = set.last()
                for (item in set) {
                    builder.append(item)
                    // Only the greatest item gets no comma after it. The set holds distinct
                    // lowercase strings, so the case-insensitive match hits just that last item.
                    if (!item.equals(last, ignoreCase = true)) {
                        builder.append(",")
                    }
                }
            }
            return builder.toString()
        }

        /**
         * Joins prefix and message and passes the text to the bridge's log call. A null message is
         * appended as the word null.
         */
        @JvmStatic
        fun sendUnityMessage(prefix: String, message: String?) {
            UnityBridge.log(StringBuilder(prefix).append(message).toString())
        }

        /**
         * Gives an initial capacity for a hash map meant to hold expectedSize entries without
         * resizing at load factor 0.75. Examples: 2 gives 3, 3 gives 5 and 12 gives 17. Negative
         * sizes come back unchanged, and sizes from 1073741824 up give Int.MAX_VALUE.
         */
        @JvmStatic
        fun mapCapacity(expectedSize: Int): Int {
            var size = expectedSize
            if (size >= 0) {
                size = if (size < 3) {
                    size + 1
                } else if (size < 1073741824) {
                    (size / 0.75f + 1.0f).toInt()
                } else {
                    Int.MAX_VALUE
                }
            }
            return size
        }

        /**
         * Strips one trailing px before parsing, so both 12px and 12 give 12.0. Other units such
         * as 1em make parseFloat throw NumberFormatException, and a missing attribute gives null.
         */
        @JvmStatic
        fun getFloatAttribute(localName: String, attrs: Attributes): Float? {
            val value = getAttributeValue(localName, attrs)
            return if (value == null) null else java.lang.Float.parseFloat(value.removeSuffix("px"))
        }

        /**
         * Collections.singletonMap gives an immutable one-entry map, and it accepts a null key or
         * value.
         */
        @JvmStatic
        fun singletonMapOf(pair: Pair<*, *>): Map<*, *> {
            val map = Collections.singletonMap(pair.first, pair.second)
            return map
        }

        /**
         * Logs, at FINE, the queue name, the message left-aligned and padded to 22 characters, a
         * colon and the task name. The text is built before the logger checks whether FINE is
         * enabled.
         */
        @JvmStatic
        fun logTaskEvent(task: QueuedTask, queue: TaskLane, message: String) {
            TaskScheduler.logger.fine(queue.name + " " + String.format("%-22s", message) + ": " + task.name)
        }

        /**
         * Returns false when IS_RATING_ENABLED is off. Returns true when none of the four
         * timestamps (rating not now, rating submitted, feedback not now, feedback given) has been
         * set. Otherwise every whole-day gap must reach its BLOCK_..._IN_DAYS limit; an unset
         * timestamp of 0 gives a huge gap and so never blocks. Example: rating not now 3 days ago
         * with a limit of 7 returns false.
         */
        @JvmStatic
        fun shouldShowRatingPopup(): Boolean {
            val settings = RcsAppContext.instance.settingsManager.settings
            if (!settings.getBoolean("IS_RATING_ENABLED", false)) {
                return false
            }
            if (settings.getLong(0L, "RATING_NOT_NOW_CLIENT") == 0L && settings.getLong(0L, "RATING_SUBMITTED_CLIENT") == 0L
                && settings.getLong(0L, "FEEDBACK_NOT_NOW_CLIENT") == 0L && settings.getLong(0L, "FEEDBACK_GIVEN_CLIENT") == 0L
            ) {
                return true
            }
            val currentTimeMillis = System.currentTimeMillis()
            val unit = TimeUnit.MILLISECONDS
            return unit.toDays(currentTimeMillis - settings.getLong(0L, "RATING_NOT_NOW_CLIENT")) >=
                    settings.getInt(0, "BLOCK_RATING_NOT_NOW_IN_DAYS")
                    && unit.toDays(currentTimeMillis - settings.getLong(0L, "FEEDBACK_NOT_NOW_CLIENT")) >=
                    settings.getInt(0, "BLOCK_FEEDBACK_NOT_NOW_IN_DAYS")
                    && unit.toDays(currentTimeMillis - settings.getLong(0L, "RATING_SUBMITTED_CLIENT")) >=
                    settings.getInt(0, "BLOCK_RATING_SUBMITTED_IN_DAYS")
                    && unit.toDays(currentTimeMillis - settings.getLong(0L, "FEEDBACK_GIVEN_CLIENT")) >=
                    settings.getInt(0, "BLOCK_FEEDBACK_GIVEN_IN_DAYS")
        }

        /**
         * Rejects Kotlin read-only collections, which carry KMappedMarker but not
         * KMutableCollection, with a ClassCastException from throwCce, even though the JVM cast
         * would pass. Java collections carry no marker and go through, and null passes as null. A
         * failing plain cast is rethrown after ValidationHelpers.trimStackTrace gets this class's
         * name.
         */
        @JvmStatic
        fun asMutableCollection(value: Any?): Collection<*>? {
            if (value is KMappedMarker && value !is KMutableCollection) {
                throwCce(value, "kotlin.collections.MutableCollection")
            }
            try {
                return value as Collection<*>?
            } catch (e: ClassCastException) {
                ValidationHelpers.trimStackTrace(PermissionUtils::class.java.name, e)
                throw e
            }
        }

        /**
         * Puts a new Label in every slot, so no two slots share one. A count of 0 gives an empty
         * array, and a negative count throws NegativeArraySizeException.
         */
        @JvmStatic
        fun createJumpTargets(count: Int): Array<JumpTarget?> {
            val targets = arrayOfNulls<JumpTarget>(count)
            for (i in 0 until count) {
                targets[i] = JumpTarget()
            }
            return targets
        }

        /**
         * Applies the same marker check to lists. A read-only list class written in Kotlin, such
         * as the one emptyList() returns, throws; an ArrayList passes.
         */
        @JvmStatic
        fun asMutableList(value: Any?): List<*>? {
            if (value is KMappedMarker && value !is KMutableList) {
                throwCce(value, "kotlin.collections.MutableList")
            }
            try {
                return value as List<*>?
            } catch (e: ClassCastException) {
                ValidationHelpers.trimStackTrace(PermissionUtils::class.java.name, e)
                throw e
            }
        }

        /**
         * Lowercases in the English locale, then trims characters up to the space code from both
         * ends. So "  Ab " gives ab, and null gives an empty string.
         */
        @JvmStatic
        fun normalize(value: String?): String {
            return toLowerCaseSafe(value).trim { it <= ' ' }
        }

        /**
         * Applies the same marker check to maps. The parameter is already a Map, so only a
         * read-only Kotlin map, such as the one emptyMap() returns, fails.
         */
        @JvmStatic
        fun asMutableMap(map: Map<*, *>?): Map<*, *>? {
            if (map is KMappedMarker && map !is KMutableMap) {
                throwCce(map, "kotlin.collections.MutableMap")
            }
            try {
                return map
            } catch (e: ClassCastException) {
                ValidationHelpers.trimStackTrace(PermissionUtils::class.java.name, e)
                throw e
            }
        }

        /**
         * Opens the system app-details screen for this package; a null context does nothing.
         * FLAG_ACTIVITY_NEW_TASK lets the call work from a non-activity context such as the
         * application, where startActivity would otherwise throw.
         */
        @JvmStatic
        fun openAppSettings(context: Context?) {
            if (context == null) {
                return
            }
            val intent = Intent()
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.addCategory("android.intent.category.DEFAULT")
            intent.data = Uri.parse("package:" + context.packageName)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(1073741824)
            intent.addFlags(8388608)
            context.startActivity(intent)
        }

        /**
         * Starts block at once in scope with no extra context. Its result or exception comes out
         * of await. When the scope has a Job, a failure also cancels that job.
         */
        @JvmStatic
        fun asyncCoroutine(scope: CoroutineScope, block: Function2<*, *, *>): Deferred<Any?> {
            val context = EmptyCoroutineContext
            val start = CoroutineStart.DEFAULT
            @Suppress("UNCHECKED_CAST")
            return scope.async(context, start, block as suspend CoroutineScope.() -> Any?)
        }

        /**
         * Starts RatingPopupActivity with key in the extra KEY. The intent's flags are replaced by
         * the assignment, not added to.
         */
        @JvmStatic
        fun showRatingPopup(context: Context, key: String?) {
            val intent = Intent(context, RatingPopupActivity::class.java)
            val bundle = Bundle()
            intent.flags = 805306368
            bundle.putString("KEY", key)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        /**
         * Emits the valueOf call that boxes a primitive of the given sort into its wrapper; sort
         * 5, for example, emits Integer.valueOf with (I). Sort 12 is folded into 10. Like every
         * sort outside 1 to 8, 10 emits nothing and leaves the value on the stack as it is.
         */
        @JvmStatic
        fun emitBoxing(writer: MethodWriter, type: TypeDescriptor) {
            val sort = type.sort
            when (if (sort == 12) 10 else sort) {
                1 -> writer.visitMethodInsn(184, "java/lang/Boolean", "valueOf", "(Z)Ljava/lang/Boolean;", false)
                2 -> writer.visitMethodInsn(184, "java/lang/Character", "valueOf", "(C)Ljava/lang/Character;", false)
                3 -> writer.visitMethodInsn(184, "java/lang/Byte", "valueOf", "(B)Ljava/lang/Byte;", false)
                4 -> writer.visitMethodInsn(184, "java/lang/Short", "valueOf", "(S)Ljava/lang/Short;", false)
                5 -> writer.visitMethodInsn(184, "java/lang/Integer", "valueOf", "(I)Ljava/lang/Integer;", false)
                6 -> writer.visitMethodInsn(184, "java/lang/Float", "valueOf", "(F)Ljava/lang/Float;", false)
                7 -> writer.visitMethodInsn(184, "java/lang/Long", "valueOf", "(J)Ljava/lang/Long;", false)
                8 -> writer.visitMethodInsn(184, "java/lang/Double", "valueOf", "(D)Ljava/lang/Double;", false)
                else -> {
                }
            }
        }

        /**
         * Scans numbers from text, as in SVG path data, until a command letter or ')', and returns
         * them with the index where scanning stopped. Whitespace and commas end a number; '-' ends
         * one and starts the next at the sign. The scan starts at index 1, so a leading sign never
         * splits. Example: 10,-5 20L gives 10, -5 and 20 with stop index 8.
         */
        @JvmStatic
        fun parseNumbers(text: String): NumberParseResult {
            val length = text.length
            val numbers = ArrayList<Float>()
            var start = 0
            var skipNext = false
            for (index in 1 until length) {
                if (skipNext) {
                    skipNext = false
                } else {
                    val ch = text[index]
                    when (ch) {
                        '\t', '\n', ' ', ',', '-' -> {
                            val token = text.substring(start, index)
                            if (token.trim { it <= ' ' }.length > 0) {
                                numbers.add(token.toFloat())
                                if (ch == '-') {
                                    start = index
                                } else {
                                    // The character right after a space or comma is skipped, so it
                                    // is never taken as a separator. That is why "10,-5" keeps -5
                                    // whole: the '-' after the comma is not seen as a split.
                                    start = index + 1
                                    skipNext = true
                                }
                            } else {
                                // A blank token, from separators in a row, only moves start
                                // forward by one.
                                start++
                            }
                        }
                        ')', 'C', 'H', 'L', 'M', 'Q', 'S', 'T', 'V', 'Z',
                        'c', 'h', 'l', 'm', 'q', 's', 't', 'v', 'z' -> {
                            val token = text.substring(start, index)
                            if (token.trim { it <= ' ' }.length > 0) {
                                numbers.add(token.toFloat())
                            }
                            return NumberParseResult(numbers, index, 3)
                        }
                        else -> {
                        }
                    }
                }
            }
            // Leftover text at the end is added if it parses as a number and dropped silently if
            // not; start then moves to the end of the text.
            val rest = text.substring(start)
            if (rest.length > 0) {
                try {
                    numbers.add(rest.toFloat())
                } catch (e: NumberFormatException) {
                }
                start = text.length
            }
            return NumberParseResult(numbers, start, 3)
        }

        /**
         * Throws ClassCastException naming kotlin.jvm.functions.Function<expected> unless value is
         * null or a function whose arity equals expected. The arity comes from FunctionBase when
         * the object implements it, and otherwise from the first FunctionN interface it matches,
         * from 0 to 22. A non-function value also throws; a two-argument lambda checked against 1,
         * for example, throws.
         */
        @JvmStatic
        fun checkFunctionArity(expected: Int, value: Any?) {
            if (value != null) {
                if (value is Function<*>) {
                    val arity: Int = if (value is FunctionBase<*>) {
                        value.arity
                    } else if (value is Function0<*>) {
                        0
                    } else if (value is Function1<*, *>) {
                        1
                    } else if (value is Function2<*, *, *>) {
                        2
                    } else if (value is Function3<*, *, *, *>) {
                        3
                    } else if (value is Function4<*, *, *, *, *>) {
                        4
                    } else {
                        val isFunction5 = value is Function5<*, *, *, *, *, *>
                        if (isFunction5) 5
                        else if (value is Function6<*, *, *, *, *, *, *>) 6
                        else if (value is Function7<*, *, *, *, *, *, *, *>) 7
                        else if (value is Function8<*, *, *, *, *, *, *, *, *>) 8
                        else if (value is Function9<*, *, *, *, *, *, *, *, *, *>) 9
                        else if (value is Function10<*, *, *, *, *, *, *, *, *, *, *>) 10
                        else if (value is Function11<*, *, *, *, *, *, *, *, *, *, *, *>) 11
                        else if (value is Function12<*, *, *, *, *, *, *, *, *, *, *, *, *>) 12
                        else if (value is Function13<*, *, *, *, *, *, *, *, *, *, *, *, *, *>) 13
                        else if (value is Function14<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *>) 14
                        else if (value is Function15<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>) 15
                        else if (value is Function16<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>) 16
                        else if (value is Function17<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>) 17
                        else if (value is Function18<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>) 18
                        else if (value is Function19<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>) 19
                        else if (value is Function20<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>) 20
                        else if (value is Function21<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>) 21
                        else if (value is Function22<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *>) 22
                        else -1
                    }
                    if (arity == expected) {
                        return
                    }
                }
                throwCce(value, "kotlin.jvm.functions.Function$expected")
            }
        }

        /**
         * Decodes a template object into plain values and passes them to callback.setTemplateData
         * in one call; a null object means no call. The header and statusArray become
         * List<String>, and templateData rows become GenericModel or InvoiceModel lists depending
         * on the type. Empty arrays give null lists. Missing scalars give null, except the type,
         * which gives -1, and the money status, which gives not initiated.
         */
        @JvmStatic
        fun parseTemplateAndNotify(gson: JsonObject?, callback: TemplateParseCallback) {
            if (gson != null) {
                val templateType = getTemplateType(gson)
                val referenceNo = getJsonString("referenceNo", gson)
                val headerArray = getJsonArray("templateHeader", gson)
                var tempList: List<*>? = null
                if (headerArray != null && headerArray.size() > 0) {
                    val typeToken = object : TypeToken<List<String>>() {}.type
                    tempList = GsonBuilder().create().fromJson<List<*>>(headerArray.toString(), typeToken)
                }
                val dataArray = getJsonArray("templateData", gson)
                var rowsList: List<*>? = null
                if (dataArray != null && dataArray.size() > 0) {
                    // Generic lists parse as GenericModel rows; every other type, unknown ones
                    // too, as InvoiceModel.
                    val templateTypeToken = when (TemplateType.fromValue(templateType)) {
                        TemplateType.TEMPLATE_GENERIC_LIST -> object :
                            TypeToken<List<GenericModel>>() {}.type
                        TemplateType.TEMPLATE_BIRTHDAY_LIST -> object :
                            TypeToken<List<InvoiceModel>>() {}.type
                        TemplateType.TEMPLATE_INVOICE_LIST -> object :
                            TypeToken<List<InvoiceModel>>() {}.type
                        TemplateType.TEMPLATE_TASK_LIST -> object :
                            TypeToken<List<InvoiceModel>>() {}.type
                        TemplateType.TEMPLATE_MONTHLY_BUDGET_LIST -> object :
                            TypeToken<List<InvoiceModel>>() {}.type
                        TemplateType.TEMPLATE_LOG_BOOK_LIST -> object :
                            TypeToken<List<InvoiceModel>>() {}.type
                        TemplateType.TEMPLATE_CHECK_LIST -> object :
                            TypeToken<List<InvoiceModel>>() {}.type
                        TemplateType.TEMPLATE_DAILY_TIME_TABLE_LIST -> object :
                            TypeToken<List<InvoiceModel>>() {}.type
                        else -> object : TypeToken<List<InvoiceModel>>() {}.type
                    }
                    rowsList = GsonBuilder().create().fromJson<List<*>>(dataArray.toString(), templateTypeToken)
                }
                val status = getRequestMoneyStatus(gson)
                val billAmt = getJsonString("billAmt", gson)
                val transId = getJsonString("transId", gson)
                val transStatus = getJsonString("transStatus", gson)
                var debtList: List<*>? = null
                // This check is done inline rather than through getJsonArray, with the same
                // result: a missing key or JSON null gives no list.
                if (gson.has("statusArray") && !isJsonNull(gson.get("statusArray"))) {
                    val debtArray = gson.getAsJsonArray("statusArray")
                    if (debtArray != null && debtArray.size() > 0) {
                        val debtArrayTokenList = object : TypeToken<List<String>>() {}.type
                        debtList = GsonBuilder().create()
                            .fromJson<List<*>>(debtArray.toString(), debtArrayTokenList)
                    }
                }
                callback.setTemplateData(
                    templateType,
                    referenceNo,
                    tempList,
                    rowsList,
                    status,
                    billAmt,
                    transId,
                    transStatus,
                    debtList
                )
            }
        }

        /**
         * True for a null context and below API 31, where BLUETOOTH_CONNECT is not a runtime
         * permission. From API 31 up it reflects whether that permission is granted.
         */
        @JvmStatic
        fun hasBluetoothConnectPermission(context: Context?): Boolean {
            return context == null || Build.VERSION.SDK_INT < 31
                    || PermissionCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") == 0
        }

        /**
         * Asks for camera and microphone with code 9, and adds BLUETOOTH_CONNECT from API 31.
         * Nothing is requested below API 23 or when activity is not a BasePermissionActivity, and
         * the caller is not told either way.
         */
        @JvmStatic
        fun requestCallPermissions(activity: Activity?) {
            if (activity is BasePermissionActivity) {
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 31) {
                    activity.requestPermissionLauncher(
                        arrayOf(
                            "android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                            "android.permission.RECORD_AUDIO", "android.permission.BLUETOOTH_CONNECT"
                        ), 9
                    )
                } else if (sdk >= 23) {
                    activity.requestPermissionLauncher(
                        arrayOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO"), 9
                    )
                }
            }
        }

        /**
         * Runtime permissions start at API 23, so older devices and a null context report true.
         * From 23 up the answer is whether CALL_PHONE is granted.
         */
        @JvmStatic
        fun hasCallPhonePermission(activity: Context?): Boolean {
            return (activity == null
                    || Build.VERSION.SDK_INT < 23
                    || PermissionCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") == 0)
        }

        /**
         * Asks for the same camera and microphone pair as requestCallPermissions, but with code 14
         * and no Bluetooth step.
         */
        @JvmStatic
        fun requestCameraAndAudioPermissions(activity: Activity?) {
            if (activity is BasePermissionActivity && Build.VERSION.SDK_INT >= 23) {
                val list = ArrayList<String>()
                list.add("android.permission.CAMERA")
                list.add("android.permission.RECORD_AUDIO")
                activity.requestPermissionLauncher(list.toArray(arrayOfNulls<String>(list.size)), 14)
            }
        }

        /**
         * Older than API 23 or a null context counts as granted; otherwise the answer is whether
         * CAMERA is granted.
         */
        @JvmStatic
        fun hasCameraPermission(context: Context?): Boolean {
            return context == null || Build.VERSION.SDK_INT < 23
                    || PermissionCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0
        }

        /**
         * Uses code 0, the value of REQUEST_CAMERA.
         */
        @JvmStatic
        fun requestCameraPermission(activity: Activity?) {
            if (activity is BasePermissionActivity && Build.VERSION.SDK_INT >= 23) {
                activity.requestPermissionLauncher(arrayOf("android.permission.CAMERA"), 0)
            }
        }

        /**
         * && binds tighter than ||, so on API 23 and up both READ_CONTACTS and WRITE_CONTACTS must
         * be granted; one alone gives false.
         */
        @JvmStatic
        fun hasContactsPermission(context: Context?): Boolean {
            return context == null || Build.VERSION.SDK_INT < 23
                    || PermissionCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS") == 0
                    && PermissionCompat.checkSelfPermission(context, "android.permission.WRITE_CONTACTS") == 0
        }

        /**
         * Asks for both contact permissions under code 7, REQUEST_CONTACT.
         */
        @JvmStatic
        fun requestContactsPermission(activity: Activity?) {
            if (activity is BasePermissionActivity && Build.VERSION.SDK_INT >= 23) {
                activity.requestPermissionLauncher(
                    arrayOf("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"), 7
                )
            }
        }

        /**
         * Only ACCESS_FINE_LOCATION is checked, so holding coarse access alone reads as not
         * granted.
         */
        @JvmStatic
        fun hasLocationPermission(context: Context?): Boolean {
            return context == null || Build.VERSION.SDK_INT < 23
                    || PermissionCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0
        }

        /**
         * Uses code 1 in both branches. From API 31 the coarse permission is asked for together
         * with the fine one, as the platform expects on those versions.
         */
        @JvmStatic
        fun requestLocationPermission(activity: Activity?) {
            if (activity is BasePermissionActivity) {
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 31) {
                    activity.requestPermissionLauncher(
                        arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"), 1
                    )
                } else if (sdk >= 23) {
                    activity.requestPermissionLauncher(arrayOf("android.permission.ACCESS_FINE_LOCATION"), 1)
                }
            }
        }

        /**
         * API 33 and up needs both READ_MEDIA_IMAGES and READ_MEDIA_VIDEO, and API 23 to 32 needs
         * READ_EXTERNAL_STORAGE. Older devices and a null context give true. granted stays false,
         * so any failed check returns false.
         */
        @JvmStatic
        fun hasMediaPermission(activity: Context?): Boolean {
            val granted = false
            if (activity != null && Build.VERSION.SDK_INT >= 33) {
                return if (PermissionCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_IMAGES") == 0
                    && PermissionCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_VIDEO") == 0
                ) true else granted
            }
            if (activity != null && Build.VERSION.SDK_INT >= 23) {
                return if (PermissionCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == 0)
                    true else granted
            }
            return true
        }

        /**
         * Sets to null the slots from fromIndex up to, but not including, toIndex. A fromIndex at
         * or above toIndex does nothing, and indexes outside the array throw.
         */
        @JvmStatic
        fun clearRange(fromIndex: Int, toIndex: Int, array: Array<Any?>) {
            var index = fromIndex
            while (index < toIndex) {
                array[index] = null
                index++
            }
        }

        /**
         * Same pattern for RECORD_AUDIO: true below API 23 or for a null context, otherwise
         * whether it is granted.
         */
        @JvmStatic
        fun hasRecordAudioPermission(context: Context?): Boolean {
            return context == null || Build.VERSION.SDK_INT < 23
                    || PermissionCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == 0
        }

        @JvmStatic
        fun runBlockingCoroutine(context: CoroutineContext, block: Function2<*, *, *>): Any? {
            // Runs the block on this thread's event loop (or the context's dispatcher) and waits for
            // its result; an interrupt cancels it and is thrown here.
            @Suppress("UNCHECKED_CAST")
            return runBlocking(context, block as suspend CoroutineScope.() -> Any?)
        }

        /**
         * POST_NOTIFICATIONS is a runtime permission only from API 33, so below that, and for a
         * null context, the answer is true.
         */
        @JvmStatic
        fun hasNotificationPermission(context: Context?): Boolean {
            return context == null || Build.VERSION.SDK_INT < 33
                    || PermissionCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0
        }

        /**
         * Returns the segment that holds byte pos. The first segments.size entries of directory
         * are cumulative end offsets, and the search looks for pos + 1. Example with segments of 3
         * and 5 bytes, so ends 3 and 8: pos 2 finds 3 at index 0, pos 3 looks for 4, misses and
         * yields 1, and pos 7 finds 8 at index 1.
         */
        @JvmStatic
        fun segmentIndex(byteString: SegmentedByteString, pos: Int): Int {
            val directory = byteString.directory
            val key = pos + 1
            val segmentCount = byteString.segments.size
            var low = 0
            var high = segmentCount - 1
            // binary search over the cumulative segment sizes
            while (true) {
                val index: Int
                if (low <= high) {
                    index = (low + high) ushr 1
                    val value = directory[index]
                    if (value < key) {
                        low = index + 1
                        continue
                    }
                    if (value > key) {
                        high = index - 1
                        continue
                    }
                } else {
                    index = -low - 1
                }
                // On a miss, -low - 1 is inverted back to low, the insertion point. That is the
                // first segment whose end exceeds pos.
                return if (index < 0) index.inv() else index
            }
        }

        /**
         * Creates a jsoup connection and sets its request URL; nothing is fetched here. An empty
         * url fails Validate. A malformed one, such as a url with no scheme, is rethrown as
         * IllegalArgumentException with the cause attached.
         */
        @JvmStatic
        fun openConnection(url: String): WebConnection {
            val connection = WebConnection()
            val request = connection.request()
            Validate.notEmptyParam(url, "url")
            try {
                val parsedUrl = URL(url)
                request.url(parsedUrl)
                return connection
            } catch (e: MalformedURLException) {
                throw IllegalArgumentException(
                    "The supplied URL, '$url', is malformed. Make sure it is an absolute URL, and starts with 'http://' or 'https://'. See https://jsoup.org/cookbook/extracting-data/working-with-urls",
                    e
                )
            }
        }

        /**
         * Turns off focus, touch focus, clicks and the cursor together, so the user cannot edit
         * the field. The enabled state and the text are left alone, so code can still set the
         * text.
         */
        @JvmStatic
        fun setEditTextEnabled(editText: EditText, enabled: Boolean) {
            editText.isFocusable = enabled
            editText.isFocusableInTouchMode = enabled
            editText.isClickable = enabled
            editText.isCursorVisible = enabled
        }

        /**
         * TimeUnit.convert truncates toward zero when going to a coarser unit, so 1500 ms gives 1
         * s. On overflow it saturates at Long.MIN_VALUE or Long.MAX_VALUE, and longToDuration then
         * clamps that result.
         */
        @JvmStatic
        fun convertDurationUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
        }

        /**
         * An empty call gives the shared empty set. Otherwise toSet drops duplicates and keeps
         * first-seen order, so setOf(3, 1, 3) iterates 3, then 1.
         */
        @JvmStatic
        fun <T> setOf(vararg elements: T): Set<T> {
            return if (elements.size > 0) elements.toSet() else emptySet()
        }

        /**
         * Null or empty text does nothing and shows no toast. Otherwise the text goes into the
         * system clipboard through the older android.text.ClipboardManager setter, and a
         * confirmation toast follows.
         */
        @JvmStatic
        fun copyToClipboard(context: Context, text: CharSequence?) {
            if (TextUtils.isEmpty(text)) {
                return
            }
            (context.getSystemService("clipboard") as ClipboardManager).text = text
            Toast.makeText(context, context.getString(R.string.toast_text_copied), 0).show()
        }

        /**
         * Shares the file of a MessageMultiple through a chooser; any other message type makes the
         * cast throw ClassCastException. The intent carries a FileProvider URI as the stream, a
         * uriList extra with both the provider and the file URIs, and message_id. Type 2 messages
         * add channel extras: a session of sessionType 4 adds a forward line with the channel link
         * and logs a post share, and sharing from ChannelsFeedActivity or MainActivity logs a feed
         * share.
         */
        @JvmStatic
        fun shareFile(context: Context, msg: MessageBase, messageID: String?) {
            val sharingIntent = Intent(Intent.ACTION_SEND)
            val file = File((msg as MessageMultiple).filePath)
            // The authority must match a FileProvider declared for the app, and the file must sit
            // under one of its configured paths; otherwise getUriForFile throws
            // IllegalArgumentException.
            val uriForFile = FileProvider.getUriForFile(context, "com.normevex.jiochatapp.files", file)
            val uri = Uri.fromFile(file)
            val uriList = ArrayList<Uri>()
            uriList.add(uriForFile)
            uriList.add(uri)
            uriForFile.toString()
            var mimeType = MimeUtils.getMimeType(file)
            // When the file's own type cannot be told, the message type decides: 2 gives image, 3
            // audio, 5 video, and anything else application.
            if (mimeType == "*/*") {
                when (msg.type) {
                    2 -> mimeType = "image/*"
                    3 -> mimeType = "audio/*"
                    5 -> mimeType = "video/*"
                    else -> mimeType = "application/*"
                }
            }
            mimeType = mimeType.substring(0, mimeType.indexOf("/")) + "/*"
            sharingIntent.type = mimeType
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uriForFile)
            if (msg.type == 2) {
                val session = RcsAppContext.instance.groupMessageManager.findSession(msg.sessionId)
                if (session != null) {
                    if (session.sessionType == 4) {
                        sharingIntent.putExtra(
                            Intent.EXTRA_TEXT, context.resources.getString(R.string.explore_forward) +
                                    "\n" + String.format(
                                "https://share.example/channel/%1\$s/%2\$s",
                                msg.from, 1
                            )
                        )
                        val user: PublicEntity? = PublicDAO.getOne(
                            RcsAppContext.instance.contactSyncManager.resolver,
                            msg.from
                        )
                        if (user != null) {
                            AnalyticsTracker.getChannelAnalytics()
                                .logPostShared(user.name, msg.messageId)
                        }
                    }
                }
                if (context is ChannelsFeedActivity || context is MainActivity) {
                    val user: PublicEntity? = PublicDAO.getOne(
                        RcsAppContext.instance.contactSyncManager.resolver,
                        msg.from
                    )
                    if (user != null) {
                        AnalyticsTracker.getChannelAnalytics()
                            .logFeedPostShared(user.name, msg.messageId)
                    }
                }
            }
            sharingIntent.putParcelableArrayListExtra("uriList", uriList)
            sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            sharingIntent.putExtra("message_id", messageID)
            context.startActivity(Intent.createChooser(sharingIntent, null))
        }

        /**
         * Shows a confirm dialog with message, an empty title, a settings button and a cancel
         * button. requestCode is passed on to DialogFactory.showConfirmDialog, and the listener is
         * a ContextActionListener built from this context and 3.
         */
        @JvmStatic
        fun showSettingsDialog(context: Context, requestCode: Int, message: String?) {
            DialogFactory.showConfirmDialog(
                context, message, "", context.resources.getString(R.string.general_setting),
                context.resources.getString(R.string.public_add_find_cancel), ContextActionListener(context, 3), true, requestCode
            )
        }

        /**
         * Saves bitmap as a JPEG at quality 85, named <orderId>snap.jpg, in the image directory,
         * then shares it through a chooser with the first item's title and a share message. A
         * later share of the same item overwrites the file. An IOException while writing shows
         * general_sharefailed, and nothing is shared.
         */
        @JvmStatic
        fun shareChannelImage(context: Context, base: MessageBase, bitmap: Bitmap, channelName: String?, shareLink: String?) {
            val entity = (base as MessageImageText).list[0] as ImageTextEntity
            val intent = Intent("android.intent.action.SEND")
            val text = entity.title + "\n\n" + context.resources.getString(R.string.channel_share_msg) + "\n"
            try {
                val file = File(
                    DirectoryHelper.getDirectoryPath(context, Directory.DIR_IMAGE),
                    entity.orderId.toString() + "snap.jpg"
                )
                val stream: OutputStream = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream)
                stream.flush()
                stream.close()
                val uri = FileProvider.getUriForFile(context, "com.normevex.jiochatapp.files", file)
                val fileUri = Uri.fromFile(file)
                val uriList = ArrayList<Uri>()
                uriList.add(uri)
                uriList.add(fileUri)
                intent.type = "image/*"
                intent.putExtra("android.intent.extra.STREAM", uri)
                intent.putParcelableArrayListExtra("uriList", uriList)
                intent.flags = 268435456
                // Without IS_SHARE_LINK_ENABLED, or with no shareLink, the text ends with the
                // channel URL built from the sender, followed by /Channel_Share= and the item's
                // messageId. Otherwise shareLink is appended as given.
                if (!RcsAppContext.instance.settingsManager.settings.getBoolean("IS_SHARE_LINK_ENABLED", false) || shareLink == null) {
                    intent.putExtra(
                        "android.intent.extra.TEXT",
                        text + String.format("https://share.example/channel/%1\$s/%2\$s", base.from, 1) +
                                "/Channel_Share=" + entity.messageId
                    )
                    context.startActivity(Intent.createChooser(intent, null))
                    // A share opened from ChannelsFeedActivity or MainActivity is logged as a feed
                    // share; from anywhere else it is logged as a post share.
                    if (context !is ChannelsFeedActivity && context !is MainActivity) {
                        AnalyticsTracker.getChannelAnalytics().logPostShared(channelName, base.messageId)
                    } else {
                        AnalyticsTracker.getChannelAnalytics().logFeedPostShared(channelName, base.messageId)
                    }
                    return
                }
                try {
                    // A failed chooser start is tried once more with the same text. The finally
                    // block logs the share either way, and an exception from the second try still
                    // propagates after that.
                    try {
                        intent.putExtra("android.intent.extra.TEXT", text + shareLink)
                        context.startActivity(Intent.createChooser(intent, null))
                    } catch (e: Exception) {
                        intent.putExtra("android.intent.extra.TEXT", text + shareLink)
                        context.startActivity(Intent.createChooser(intent, null))
                    }
                } finally {
                    if (context !is ChannelsFeedActivity && context !is MainActivity) {
                        AnalyticsTracker.getChannelAnalytics().logPostShared(channelName, base.messageId)
                    } else {
                        AnalyticsTracker.getChannelAnalytics().logFeedPostShared(channelName, base.messageId)
                    }
                }
                return
            } catch (e: IOException) {
                ToastHelper.showToast(R.string.general_sharefailed, context)
            }
        }

        /**
         * Builds a 256-entry table of values 0 to 255 by sampling, with PathInterpolator, a smooth
         * quadratic path through knots given in 0..255 space. Knots are read with a as x and b as
         * y. Their x values have to keep rising, since PathInterpolator rejects a path that turns
         * back in x. Null knots throw NullPointerException, and fewer than two knots throw
         * IllegalArgumentException.
         */
        @JvmStatic
        fun buildToneCurve(knots: Array<androidx.dynamicanimation.animation.g_2>?): IntArray {
            if (knots == null) {
                throw NullPointerException("Knots cannot be null")
            }
            if (knots.size - 1 < 1) {
                throw IllegalArgumentException("Atleast two points are required")
            }
            val length = knots.size
            val last = length - 1
            val controls = arrayOfNulls<androidx.dynamicanimation.animation.g_2>(last)
            if (last != 1) {
                // control points of a smooth quadratic spline through the knots
                val values = FloatArray(last)
                // The right-hand side for each axis is 2·k1 + k0 on the first row, 4·ki + 2·ki+1
                // on inner rows and (8·kend + klast) / 2 on the last row. Example with x values 0,
                // 128 and 255: the rows x0 + x1 = 256 and x0 + 3.5·x1 = 639.5 give controls 102.6
                // and 153.4.
                val end = length - 2
                var index = 1
                while (index < end) {
                    val current = knots[index].a * 4.0f
                    val next = index + 1
                    values[index] = knots[next].a * 2.0f + current
                    index = next
                }
                val firstX = knots[0].a
                values[0] = knots[1].a * 2.0f + firstX
                values[end] = (knots[end].a * 8.0f + knots[last].a) / 2.0f
                val xs = solveTridiagonal(values)
                var row = 1
                while (row < end) {
                    val current = knots[row].b * 4.0f
                    val next = row + 1
                    values[row] = knots[next].b * 2.0f + current
                    row = next
                }
                val firstY = knots[0].b
                values[0] = knots[1].b * 2.0f + firstY
                values[end] = (knots[end].b * 8.0f + knots[last].b) / 2.0f
                val ys = solveTridiagonal(values)
                for (i in 0 until last) {
                    controls[i] = androidx.dynamicanimation.animation.g_2(xs[i], ys[i])
                }
            } else {
                // Two knots share one control point a third of the way from the first knot to the
                // second. Knots (0,0) and (255,255) give (85,85), which makes a straight line.
                val first = knots[0]
                val second = knots[1]
                controls[0] = androidx.dynamicanimation.animation.g_2(
                    (first.a * 2.0f + second.a) / 3.0f,
                    (first.b * 2.0f + second.b) / 3.0f
                )
            }
            // The path begins with a line from the origin to the first knot and ends with a line
            // to (1,1), because PathInterpolator needs a path running from (0,0) to (1,1).
            // Coordinates are divided by 255 to fit that square.
            val path = Path()
            path.moveTo(0.0f, 0.0f)
            val firstKnot = knots[0]
            path.lineTo(firstKnot.a / 255.0f, firstKnot.b / 255.0f)
            val startKnot = knots[0]
            path.moveTo(startKnot.a / 255.0f, startKnot.b / 255.0f)
            for (i in 1 until knots.size) {
                val control = controls[i - 1]!!
                val controlX = control.a / 255.0f
                val controlY = control.b / 255.0f
                val knot = knots[i]
                path.quadTo(controlX, controlY, knot.a / 255.0f, knot.b / 255.0f)
                val endKnot = knots[i]
                path.moveTo(endKnot.a / 255.0f, endKnot.b / 255.0f)
            }
            path.lineTo(1.0f, 1.0f)
            path.moveTo(1.0f, 1.0f)
            val curve = FloatArray(256)
            for (i in 0 until 256) {
                // Sample i is the curve's y at x = i/255, scaled back to the 0..255 range.
                curve[i] = PathInterpolator(path).getInterpolation(i / 255.0f) * 255.0f
            }
            // The two ends are pinned to the first and last knots' b values, whatever the sampled
            // path gave there.
            curve[0] = knots[0].b
            curve[255] = knots[knots.size - 1].b
            val result = IntArray(256)
            for (i in 0 until 256) {
                // Values are clamped to 0..255 and rounded, so 255.4 becomes 255 and −0.3 becomes
                // 0.
                val value = curve[i]
                if (value > 255.0f) {
                    result[i] = 255
                } else if (value < 0.0f) {
                    result[i] = 0
                } else {
                    result[i] = Math.round(value)
                }
            }
            return result
        }

        /**
         * Looks up the review record for eventType and acts only when it exists and is completed;
         * the record's retries field picks the branch. Branches 1 to 3 read maxRetries as the
         * count and compare it with chunkIndex − 1. Below that value the count is written back one
         * higher; at or above it the count is reset to 0 and a review is requested. Example with
         * chunkIndex 3: maxRetries 1 is written as 2, while maxRetries 2 resets to 0 and asks.
         */
        @JvmStatic
        fun onReviewEvent(context: Context, eventType: Int, callDuration: Int) {
            val reviewByEventId = GooglePlayAppReviewDAO.getReviewByEventId(context, eventType)
            if (reviewByEventId != null && reviewByEventId.completed) {
                when (reviewByEventId.retries) {
                    1 -> {
                        val count = reviewByEventId.maxRetries
                        if (count >= reviewByEventId.chunkIndex - 1) {
                            updateReviewCount(context, 0, 1)
                            requestInAppReview(context, reviewByEventId, "Invite", callDuration)
                        } else {
                            updateReviewCount(context, count + 1, 1)
                        }
                    }
                    2 -> {
                        val count = reviewByEventId.maxRetries
                        if (count >= reviewByEventId.chunkIndex - 1) {
                            updateReviewCount(context, 0, 2)
                            requestInAppReview(context, reviewByEventId, "Sticker downloaded", callDuration)
                        } else {
                            updateReviewCount(context, count + 1, 2)
                        }
                    }
                    3 -> {
                        val count = reviewByEventId.maxRetries
                        if (count >= reviewByEventId.chunkIndex - 1) {
                            updateReviewCount(context, 0, 3)
                            requestInAppReview(context, reviewByEventId, "Channel post shared", callDuration)
                        } else {
                            updateReviewCount(context, count + 1, 3)
                        }
                    }
                    // The end-call event keeps no counter; it triggers only once callDuration
                    // reaches the event's chunkCount.
                    4 -> {
                        if (callDuration >= reviewByEventId.chunkCount) {
                            requestInAppReview(context, reviewByEventId, "End call", callDuration)
                        }
                    }
                }
            }
        }

        @JvmStatic
        @Throws(
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            InvalidKeySpecException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        /**
         * Runs data through RSA/ECB/PKCS1Padding with a public key given as hex text of its
         * X.509-encoded form. The hex is read two digits per byte, so an odd last digit is ignored
         * and a non-hex pair throws NumberFormatException. A null key or one shorter than two
         * characters leaves keyBytes null, and building the key spec then throws.
         */
        fun encryptRsa(hexKey: String?, data: ByteArray?): ByteArray {
            val keyBytes: ByteArray?
            if (hexKey != null && hexKey.length >= 2) {
                val size = hexKey.length / 2
                keyBytes = ByteArray(size)
                for (i in 0 until size) {
                    val offset = i * 2
                    keyBytes[i] = Integer.parseInt(hexKey.substring(offset, offset + 2), 16).toByte()
                }
            } else {
                keyBytes = null
            }
            val spec = X509EncodedKeySpec(keyBytes)
            val key = KeyFactory.getInstance("RSA").generatePublic(spec) as RSAPublicKey
            val instance = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            instance.init(1, key)
            return instance.doFinal(data)
        }

        /**
         * Acts only when the block window has passed or no review has been shown yet. It first
         * writes the current time into last_updated_date of review rows 1 to 4, even when no
         * activity is available afterward. It then starts the review flow on currentActivity, with
         * InAppReviewListener taking the manager, trigger, callDuration and the record's retries
         * as the event type. A failed flow or an exception while creating the manager is logged as
         * a review error.
         */
        @JvmStatic
        fun requestInAppReview(context: Context, event: AppReviewEvent, trigger: String?, callDuration: Int) {
            // A startTime of -1 means no review was shown yet, so the block period does not
            // apply.
            if (isReviewBlockExpired(event) || event.startTime == -1L) {
                val values = ContentValues()
                values.put("last_updated_date", System.currentTimeMillis())
                for (eventId in 1..4) {
                    GooglePlayAppReviewDAO.updateLastUpdatedDate(context.contentResolver, values, eventId)
                }
                val eventType = event.retries
                val activity = currentActivity
                if (activity != null) {
                    try {
                        val manager: ReviewManager = ReviewManagerFactory.create(activity)
                        manager.requestReviewFlow()
                            .addOnCompleteListener(androidx.activity.result.InAppReviewListener(manager, trigger, callDuration, eventType))
                            .addOnFailureListener(OnFailureListener { e -> AnalyticsTracker.getReviewAnalytics().logReviewError(e.message) })
                    } catch (e: Exception) {
                        AnalyticsTracker.getReviewAnalytics().logReviewError(e.message)
                    }
                } else {
                    AnalyticsTracker.getReviewAnalytics().logReviewError("Activity null")
                    AnalyticsTracker.getReviewAnalytics().logReviewResult(callDuration, eventType, "No", trigger)
                }
            }
        }

        /**
         * Formats nanoseconds, rounded to the nearest µs, ms or s and right-aligned to six
         * characters. The switch points sit at 999500 and 999500000, so a value that would round
         * to 1000 moves up a unit: 999600 ns gives 1 ms, not 1000 µs. 1234567 ns gives "  1 ms",
         * and 1500 ns gives "  2 µs". Negative values subtract the half instead, so the division
         * rounds away from zero.
         */
        @JvmStatic
        fun formatDuration(ns: Long): String {
            val text = if (ns <= -999500000L) {
                "${(ns - 500000000) / 1000000000} s "
            } else if (ns <= -999500L) {
                "${(ns - 500000) / 1000000} ms"
            } else if (ns <= 0L) {
                "${(ns - 500) / 1000} \u00b5s"
            } else if (ns < 999500L) {
                "${(ns + 500) / 1000} \u00b5s"
            } else if (ns < 999500000L) {
                "${(ns + 500000) / 1000000} ms"
            } else {
                "${(ns + 500000000) / 1000000000} s "
            }
            return String.format("%6s", text)
        }

        /**
         * The message is the runtime class name, or null, followed by "cannot be cast to" and the
         * target, such as java.lang.String cannot be cast to kotlin.jvm.functions.Function1. The
         * exception passes through ValidationHelpers.trimStackTrace with this class's name before
         * it is thrown.
         */
        @JvmStatic
        fun throwCce(value: Any?, targetType: String): Nothing {
            val message = (if (value == null) "null" else value.javaClass.name) + " cannot be cast to " + targetType
            val exception = ClassCastException(message)
            ValidationHelpers.trimStackTrace(PermissionUtils::class.java.name, exception)
            throw exception
        }

        /**
         * Returns the text between the first and second '-', so CEPH-C3-00000042-… gives C3, the
         * cluster code and container number from generateCephObjectKey. Adjacent dashes give an
         * empty string. Null input, or fewer than two dashes, makes substring throw; that
         * exception is swallowed, so the result is null.
         */
        @JvmStatic
        fun extractMiddleSegment(value: String?): String? {
            var result: String? = null
            try {
                val text = value!!
                result = text.substring(text.indexOf("-") + 1, text.indexOf("-", text.indexOf("-") + 1))
            } catch (e: Exception) {
            }
            return result
        }

        /**
         * Units up to SECONDS go straight to nanoseconds: even Int.MAX_VALUE seconds, about 2.1e18
         * ns, is inside the nanosecond bound, so no range check is needed. Larger units go through
         * longToDuration's check. For example, 90 MINUTES is 5400000000000 ns and is stored as
         * 10800000000000.
         */
        @JvmStatic
        fun intToDuration(value: Int, unit: DurationUnit): Long {
            val result: Long
            if (unit.compareTo(DurationUnit.SECONDS) <= 0) {
                result = convertDurationUnit(value.toLong(), unit, DurationUnit.NANOSECONDS) shl 1
            } else {
                result = longToDuration(value.toLong(), unit)
            }
            return result
        }
        // ---- The other names the app's files call these members by (one meaning each).

        // The mood (expression) tables: ids, icons and names, in the same order.
        @JvmField val expressionIds = TEMPLATE_TYPES
        @JvmField val expressionImages = LOGO_DRAWABLES
        @JvmField val expressionNames = TEMPLATE_NAMES
        /**
         * iconIds and labelResIds point at the same arrays as the names above, not copies, so a
         * write through one name shows under the others.
         */
        @JvmField val iconIds = TEMPLATE_TYPES
        @JvmField val labelResIds = TEMPLATE_NAMES
        @JvmStatic fun getExpressionIcon(expression: Int): Int = getIconResource(expression)
        @JvmStatic fun getLevelIcon(expression: Int): Int = getIconResource(expression)
        @JvmStatic fun mapStatusType(expression: Int): Int = getIconResource(expression)
        @JvmStatic fun formatCount(expression: Int): Int = getIconResource(expression)

        // Permission checks.
        @JvmStatic fun checkCameraPermission(context: Context?): Boolean = hasCameraPermission(context)
        @JvmStatic fun isCameraAccessEnabled(context: Context?): Boolean = hasCameraPermission(context)
        /**
         * The negated forms are false for a null context or below API 23, since the check they
         * negate is true there.
         */
        @JvmStatic fun isCameraPermissionDenied(context: Context?): Boolean = !hasCameraPermission(context)
        @JvmStatic fun checkContactPermission(context: Context?): Boolean = hasContactsPermission(context)
        @JvmStatic fun checkContactsPermission(context: Context?): Boolean = hasContactsPermission(context)
        @JvmStatic fun hasContactPermission(context: Context?): Boolean = hasContactsPermission(context)
        /**
         * hasReadContactsPermission and hasWriteContactsPermission both need both contact grants,
         * like hasContactsPermission.
         */
        @JvmStatic fun hasReadContactsPermission(context: Context?): Boolean = hasContactsPermission(context)
        @JvmStatic fun hasWriteContactsPermission(context: Context?): Boolean = hasContactsPermission(context)
        @JvmStatic fun checkPermission(context: Context?): Boolean = hasContactsPermission(context)
        @JvmStatic fun hasPermission(context: Context?): Boolean = hasContactsPermission(context)
        @JvmStatic fun isPermissionGranted(context: Context?): Boolean = hasContactsPermission(context)
        @JvmStatic fun hasRequiredPermissions(context: Context?): Boolean = hasContactsPermission(context)
        /**
         * True only when both the camera check and the microphone check pass.
         */
        @JvmStatic fun hasPermissions(context: Context?): Boolean = hasCameraPermission(context) && hasRecordAudioPermission(context)
        @JvmStatic fun checkLocationPermission(context: Context?): Boolean = hasLocationPermission(context)
        @JvmStatic fun isLocationEnabled(context: Context?): Boolean = hasLocationPermission(context)
        @JvmStatic fun checkMicrophonePermission(context: Context?): Boolean = hasRecordAudioPermission(context)
        @JvmStatic fun hasAudioPermission(context: Context?): Boolean = hasRecordAudioPermission(context)
        @JvmStatic fun hasRecordPermission(context: Context?): Boolean = hasRecordAudioPermission(context)
        @JvmStatic fun checkSpeechPermission(context: Context?): Boolean = hasRecordAudioPermission(context)
        @JvmStatic fun isMicPermissionDenied(context: Context?): Boolean = !hasRecordAudioPermission(context)
        /**
         * The read and write storage names both run the same media check, so on API 33 and up they
         * ask about READ_MEDIA_IMAGES and READ_MEDIA_VIDEO.
         */
        @JvmStatic fun checkReadExternalStoragePermission(context: Context?): Boolean = hasMediaPermission(context)
        @JvmStatic fun checkWriteExternalStoragePermission(context: Context?): Boolean = hasMediaPermission(context)
        @JvmStatic fun hasStoragePermission(context: Context?): Boolean = hasMediaPermission(context)
        @JvmStatic fun hasBluetoothPermission(context: Context?): Boolean = hasBluetoothConnectPermission(context)
        @JvmStatic fun hasCallPermission(context: Context?): Boolean = hasCallPhonePermission(context)
        @JvmStatic fun hasPhonePermission(context: Context?): Boolean = hasCallPhonePermission(context)
        @JvmStatic fun isNotificationPermissionGranted(context: Context?): Boolean = hasNotificationPermission(context)

        // Permission requests.
        @JvmStatic fun requestContactPermission(activity: Activity?) = requestContactsPermission(activity)
        /**
         * requestPermission and requestRequiredPermissions both ask for contacts under code 7.
         */
        @JvmStatic fun requestPermission(activity: Activity?) = requestContactsPermission(activity)
        @JvmStatic fun requestRequiredPermissions(activity: Activity?) = requestContactsPermission(activity)
        /**
         * These three names ask for camera and microphone under code 14.
         */
        @JvmStatic fun requestCameraPermissions(activity: Activity?) = requestCameraAndAudioPermissions(activity)
        @JvmStatic fun requestCameraAndMicPermissions(activity: Activity?) = requestCameraAndAudioPermissions(activity)
        @JvmStatic fun requestPermissions(activity: Activity?) = requestCameraAndAudioPermissions(activity)
        /**
         * Code 9, with BLUETOOTH_CONNECT added from API 31.
         */
        @JvmStatic fun requestGroupPermissions(activity: Activity?) = requestCallPermissions(activity)

        /** True when the camera permission was missing and has now been asked for. */
        @JvmStatic
        fun requestCameraPermissionIfNeeded(activity: Activity?): Boolean {
            // A true result means the check failed and requestCameraPermission was called. That
            // call itself asks nothing of an activity that is not a BasePermissionActivity. Below
            // API 23 the check passes, so false comes back.
            if (hasCameraPermission(activity)) {
                return false
            }
            requestCameraPermission(activity)
            return true
        }

        @JvmStatic fun requestWriteExternalStoragePermission(activity: Activity?) = requestStoragePermission(activity, REQUEST_WRITE_STORAGE)
        @JvmStatic fun requestWriteExternalStorageForExplorePermission(activity: Activity?) = requestStoragePermission(activity, REQUEST_EXPLORE_STORAGE)

        @JvmStatic
        fun requestStoragePermission(activity: Activity?, requestCode: Int) {
            // From API 33 the media permissions take the place of the read and write storage pair,
            // matching how hasMediaPermission splits its check.
            if (activity is BasePermissionActivity && Build.VERSION.SDK_INT >= 23) {
                activity.requestPermissionLauncher(
                    if (Build.VERSION.SDK_INT >= 33) arrayOf("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
                    else arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"), requestCode
                )
            }
        }

        @JvmStatic
        fun requestAudioAndStoragePermission(activity: Activity?) {
            if (activity is BasePermissionActivity && Build.VERSION.SDK_INT >= 23) {
                activity.requestPermissionLauncher(
                    arrayOf("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"), REQUEST_AUDIO_STORAGE
                )
            }
        }

        @JvmStatic
        fun requestSpeechPermission(activity: Activity?) {
            if (activity is BasePermissionActivity && Build.VERSION.SDK_INT >= 23) {
                // Uses the same code 4 as requestAudioAndStoragePermission.
                activity.requestPermissionLauncher(arrayOf("android.permission.RECORD_AUDIO"), REQUEST_AUDIO_STORAGE)
            }
        }

        @JvmStatic
        fun requestBluetoothPermission(activity: Activity?) {
            // Below API 31 nothing is asked, matching hasBluetoothConnectPermission, which reports
            // true on those versions.
            if (activity is BasePermissionActivity && Build.VERSION.SDK_INT >= 31) {
                activity.requestPermissionLauncher(arrayOf("android.permission.BLUETOOTH_CONNECT"), REQUEST_BLUETOOTH)
            }
        }

        @JvmStatic fun showCameraPopUp(activity: Activity?) = requestCameraPermission(activity)
        @JvmStatic fun showLocationPopUp(activity: Activity?) = requestLocationPermission(activity)

        // The dialog that sends the user to the app's settings for a permission turned off.
        @JvmStatic fun createSettingDialog(context: Context, message: String?, iconRes: Int) = showSettingsDialog(context, iconRes, message)
        /**
         * This alias and the ones after it, like createSettingDialog, pass their iconRes argument
         * to showSettingsDialog as its requestCode.
         */
        @JvmStatic fun showPermissionDialog(context: Context, iconRes: Int, message: String?) = showSettingsDialog(context, iconRes, message)
        @JvmStatic fun showPermissionDeniedDialog(context: Context, iconRes: Int, message: String?) = showSettingsDialog(context, iconRes, message)
        @JvmStatic fun showPermissionDeniedAlert(context: Context, iconRes: Int, message: String?) = showSettingsDialog(context, iconRes, message)
        @JvmStatic fun showPermissionRationale(context: Context, iconRes: Int, message: String?) = showSettingsDialog(context, iconRes, message)
        @JvmStatic fun showPermissionTip(context: Context, iconRes: Int, message: String?) = showSettingsDialog(context, iconRes, message)
        @JvmStatic fun showMessage(context: Context, iconRes: Int, message: String?) = showSettingsDialog(context, iconRes, message)
        @JvmStatic fun showToast(context: Context, iconRes: Int, message: String?) = showSettingsDialog(context, iconRes, message)
        @JvmStatic fun showWarningDialog(context: Context, iconRes: Int, message: String?) = showSettingsDialog(context, iconRes, message)
        @JvmStatic fun openSettings(context: Context?) = openAppSettings(context)

        // The preferences store of the app (one per process).
        @JvmStatic fun getPreferences(context: Context): PreferenceStore = getTrayStorage(context)
        /**
         * These names all return the store held in preferenceStore, built on the first call.
         */
        @JvmStatic fun getPreferenceStore(context: Context): PreferenceStore = getTrayStorage(context)
        @JvmStatic fun getPrefs(context: Context): PreferenceStore = getTrayStorage(context)
        @JvmStatic fun getInstance(context: Context): PreferenceStore = getTrayStorage(context)
        @JvmStatic fun getSettings(context: Context): PreferenceStore = getTrayStorage(context)

        // A new key for an uploaded file (file, thumbnail, portrait, document).
        @JvmStatic fun generateMessageId(): String = generateCephObjectKey()
        /**
         * These names return the result of generateCephObjectKey: a CEPH key or a hex UUID,
         * depending on the availability roll and the settings.
         */
        @JvmStatic fun generateId(): String = generateCephObjectKey()
        @JvmStatic fun newUniqueId(): String = generateCephObjectKey()
        @JvmStatic fun generateTempId(): String = generateCephObjectKey()
        @JvmStatic fun generateName(): String = generateCephObjectKey()
        @JvmStatic fun generateFileName(): String = generateCephObjectKey()
        @JvmStatic fun generateFileId(): String = generateCephObjectKey()
        @JvmStatic fun createImageName(): String = generateCephObjectKey()
        @JvmStatic fun generateUniqueName(): String = generateCephObjectKey()
        @JvmStatic fun getAccountDir(): String = generateCephObjectKey()

        // Templates.
        @JvmStatic fun buildTemplate(type: Int, refNo: String?, header: JsonArray?, body: JsonArray?, status: Int, amt: String?,
            transStatus: String?, debtList: JsonArray?): JsonObject = buildTemplateJson(type, refNo, header, body, status, amt, transStatus, debtList)
        @JvmStatic fun getJsonValue(key: String, gson: JsonObject): JsonArray? = getJsonArray(key, gson)
        @JvmStatic fun getStringValue(key: String, gson: JsonObject): String? = getJsonString(key, gson)
        @JvmStatic fun getTemplateId(gson: JsonObject): Int = getTemplateType(gson)
        @JvmStatic fun getTemplateTypeValue(gson: JsonObject): Int = getTemplateType(gson)
        @JvmStatic fun getTemplateText(context: Context, gson: JsonObject): String = getTemplateTitle(context, gson)
        @JvmStatic fun parseTemplate(gson: JsonObject?, callback: TemplateParseCallback) = parseTemplateAndNotify(gson, callback)
        /** A field value as stored: empty text for null. */
        @JvmStatic fun sanitize(value: Any?): String = value?.toString() ?: ""

        // The rating popup.
        @JvmStatic fun canShowPrompt(): Boolean = shouldShowRatingPopup()
        @JvmStatic fun isPromptEnabled(): Boolean = shouldShowRatingPopup()
        @JvmStatic fun isRatingPromptEnabled(): Boolean = shouldShowRatingPopup()
        @JvmStatic fun isCallSummaryEnabled(): Boolean = shouldShowRatingPopup()
        @JvmStatic fun showPrompt(context: Context, key: String?) = showRatingPopup(context, key)
        @JvmStatic fun showRatingPrompt(context: Context, key: String?) = showRatingPopup(context, key)
        @JvmStatic fun showCallSummary(context: Context, key: String?) = showRatingPopup(context, key)

        // The in-app review events.
        @JvmStatic fun isRetryable(event: AppReviewEvent): Boolean = isReviewBlockExpired(event)
        /**
         * recordEvent, recordUsage and trackEvent all run onReviewEvent, so any of them can write
         * a review counter or request a review.
         */
        @JvmStatic fun recordEvent(context: Context, eventType: Int, callDuration: Int) = onReviewEvent(context, eventType, callDuration)
        @JvmStatic fun recordUsage(context: Context, eventType: Int, callDuration: Int) = onReviewEvent(context, eventType, callDuration)
        @JvmStatic fun trackEvent(context: Context, eventType: Int, callDuration: Int) = onReviewEvent(context, eventType, callDuration)

        // Group calls.
        @JvmStatic fun openGroupCall(context: Context, groupId: Long, sessionId: String?, isJoined: Boolean, groupName: String?, autoJoin: Boolean, source: String?) =
            joinGroupCall(context, groupId, sessionId, isJoined, groupName, autoJoin, source)
        @JvmStatic fun openGroupProfile(context: Context, groupId: Long, sessionId: String?, isJoined: Boolean, groupName: String?, autoJoin: Boolean, source: String?) =
            joinGroupCall(context, groupId, sessionId, isJoined, groupName, autoJoin, source)
        @JvmStatic fun startGroupCall(context: Context, groupId: Long, sessionId: String?, isJoined: Boolean, groupName: String?, autoJoin: Boolean, source: String?) =
            joinGroupCall(context, groupId, sessionId, isJoined, groupName, autoJoin, source)
        /**
         * bindSessionBanner and updateTitle pass straight through to updateGroupCallStatus,
         * including its network request.
         */
        @JvmStatic fun bindSessionBanner(session: RCSSession, view: View, statusView: TextView, isEnded: Boolean) = updateGroupCallStatus(session, view, statusView, isEnded)
        @JvmStatic fun updateTitle(session: RCSSession, view: View, statusView: TextView, isEnded: Boolean) = updateGroupCallStatus(session, view, statusView, isEnded)

        // Sharing, opening or saving a message's file; sharing a channel post.
        @JvmStatic fun shareMessage(context: Context, msg: MessageBase, messageID: String?) = shareFile(context, msg, messageID)
        /**
         * Opens msg.filePath as a File through FileBrowserUtils.openFile.
         */
        @JvmStatic fun openMessage(context: Context, msg: MessageBase, messageID: String?) = FileBrowserUtils.openFile(context, File(msg.filePath))
        @JvmStatic fun openMessageFile(context: Context, msg: MessageBase, messageID: String?) = FileBrowserUtils.openFile(context, File(msg.filePath))
        @JvmStatic fun saveToMedia(context: Context, msg: MessageBase, messageID: String?) = FileUtils.scanMediaFile(context, File(msg.filePath))
        @JvmStatic fun shareChannelMessage(context: Context, base: MessageBase, bitmap: Bitmap, channelName: String?, shareLink: String?) =
            shareChannelImage(context, base, bitmap, channelName, shareLink)
        @JvmStatic fun shareImageText(context: Context, base: MessageBase, bitmap: Bitmap, channelName: String?, shareLink: String?) =
            shareChannelImage(context, base, bitmap, channelName, shareLink)
        @JvmStatic fun shareMessageWithImage(context: Context, base: MessageBase, bitmap: Bitmap, channelName: String?, shareLink: String?) =
            shareChannelImage(context, base, bitmap, channelName, shareLink)

        // The rest.
        @JvmStatic fun copyText(context: Context, text: CharSequence?) = copyToClipboard(context, text)
        @JvmStatic fun setEditable(editText: EditText, enabled: Boolean) = setEditTextEnabled(editText, enabled)
        @JvmStatic fun setFieldEditable(editText: EditText, enabled: Boolean) = setEditTextEnabled(editText, enabled)
        @JvmStatic fun grantUriPermission(context: Context, uri: Uri, intent: Intent) = grantUriPermissionToHandlers(context, uri, intent)
        @JvmStatic fun grantUriPermissions(context: Context, uri: Uri, intent: Intent) = grantUriPermissionToHandlers(context, uri, intent)
        @JvmStatic fun grantUriReadPermission(context: Context, uri: Uri, intent: Intent) = grantUriPermissionToHandlers(context, uri, intent)
        @JvmStatic fun decodeSvg(stream: InputStream): SvgImage = parseSvg(stream)
        @JvmStatic fun parseSvgPicture(stream: InputStream): SvgImage = parseSvg(stream)
        @JvmStatic fun launch(scope: CoroutineScope, dispatcher: ContextDispatcher?, start: CoroutineStart?, block: Function2<*, *, *>, flags: Int): Job =
            launchCoroutine(scope, dispatcher, start, block, flags)
        @JvmStatic fun trace() = logThreadInfo()
        @JvmStatic fun isNetworkAvailable(context: Context): Boolean = com.android.api.upload.NetworkUtils.isNetworkAvailable(context)
        /** A request (no headers yet) with the given method. */
        @JvmStatic fun createCinMessage(method: Byte): com.dalnetix.cintransaction.cinmessage.CinRequest =
            com.dalnetix.cintransaction.cinmessage.CinRequest(method)
    }
}
