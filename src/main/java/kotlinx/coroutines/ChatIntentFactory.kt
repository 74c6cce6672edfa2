// The kotlinx.coroutines internals below (debug strings, completion states, undispatched frames)
// are the library's own, moved into this file by the program's shrinker: they name its internal types.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
@file:JvmName("ChatIntentFactory")

package kotlinx.coroutines

import com.normevex.jiochatapp.config.AppConfig as SyncAccount
import android.app.Activity
import android.content.ContentProviderOperation
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.CompoundButton
import android.widget.RelativeLayout
import app.room.util.VisibilityAnimationListener
import androidx.core.widget.CompoundButtonCompat
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.util.ClassUtil
import com.normevex.jiochatapp.av.ui.AVActivity
import com.normevex.jiochatapp.database.dao.contact.RCSContactDataDAO
import com.normevex.jiochatapp.model.sync.TContact
import com.normevex.jiochatapp.ui.activitys.BaseActivity
import com.normevex.jiochatapp.ui.activitys.avchat.NORcsUserPromptDialogActivity
import app.imaging.ImageUtils
import com.clevertap.android.sdk.DeviceInfo as DeviceDetails
import kotlin.coroutines.jvm.internal.CoroutineStackFrame as ContinuationStackFrame
import java.io.File
import java.lang.reflect.Field
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.HashSet
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.internal.DispatchedContinuation
import app.listener.MultiDispatchListener
import com.normevex.jiochatapp.R
import com.clevertap.android.sdk.login.ConfigurableIdentityRepo as ConfigurableProfileRepository
import com.clevertap.android.sdk.login.LegacyIdentityRepo as LegacyProfileRepository
import com.clevertap.android.sdk.login.LoginInfoProvider as LoginInfoReader
import com.clevertap.android.sdk.login.IdentityRepo as ProfileRepository
import com.clevertap.android.sdk.validation.ValidationResultStack as ValidationErrors

/**
 * Starts an alpha fade from fully transparent to opaque when visible is true, or the reverse when
 * it is false, over the given duration in milliseconds. The caller's listener may be null; it is
 * not set on the animation directly but handed, with the view and the target state, to
 * VisibilityAnimationListener.
 */
fun fadeView(view: View, visible: Boolean, duration: Long, visibilityAnimationListener: Animation.AnimationListener?) {
    val alphaAnimation = if (visible) AlphaAnimation(0.0f, 1.0f) else AlphaAnimation(1.0f, 0.0f)
    alphaAnimation.duration = duration
    alphaAnimation.setAnimationListener(VisibilityAnimationListener(view, visibilityAnimationListener, visible))
    view.startAnimation(alphaAnimation)
}

/**
 * Queued operations are sent to the contacts provider only when the caller forces it or the list
 * has reached 480 entries; otherwise the call leaves both lists untouched. The caller must keep
 * pendingChatSyncList matched to the contacts whose operations are in the list, because it is
 * cleared together with the batch.
 */
fun applyContactBatch(context: Context,
                      forceFlush: Boolean,
                      operations: ArrayList<ContentProviderOperation>,
                      pendingChatSyncList: ArrayList<TContact>?): Boolean {

    // For example, 479 queued operations with forceFlush false returns false and keeps queueing,
    // while the 480th operation triggers the write.
    val shouldFlush = forceFlush || operations.size >= 480
    if (shouldFlush) {
        try {
            // The native-contact flags are updated only after applyBatch returns.
            context.contentResolver.applyBatch(ContactsContract.AUTHORITY, operations)
            if (pendingChatSyncList != null) {
                for (contact in pendingChatSyncList) {
                    RCSContactDataDAO.updateAddedToNativeValue(context, contact.mobileNum, contact.contactId, true)
                }
                // Clearing after the loop keeps these contacts from being flagged again by the
                // next successful flush.
                pendingChatSyncList.clear()
            }
        } catch (e: Exception) {
            // The failed batch's contacts are dropped unflagged, so a later flush doesn't mark
            // them added and the next sync pass writes them again.
            pendingChatSyncList?.clear()
        } finally {
            // The operation list is emptied whether applyBatch succeeds or throws, so a failed
            // batch is never retried from here.
            operations.clear()
        }
    }
    // True means a write was attempted, not that it succeeded; a caught failure still returns
    // true.
    return shouldFlush
}

/**
 * Returns an error text only for date types that need an extra Jackson module, and null for every
 * other class.
 */
fun unsupportedDateTypeMessage(type: JavaType): String? {
    val className = type.rawClass.name
    val dateTypeName: String
    val moduleName: String
    when {
        className.startsWith("java.time.") -> {
            // "java.time." is 10 characters long, so a dot at index 10 or later means a
            // sub-package. For example, java.time.Instant gets a message, while
            // java.time.format.DateTimeFormatter returns null.
            if (className.indexOf('.', 10) >= 0) {
                return null
            }
            dateTypeName = "Java 8 date/time"
            moduleName = "com.fasterxml.jackson.datatype:jackson-datatype-jsr310"
        }
        // Unlike java.time, Joda classes in any sub-package get the message.
        className.startsWith("org.joda.time.") -> {
            dateTypeName = "Joda date/time"
            moduleName = "com.fasterxml.jackson.datatype:jackson-datatype-joda"
        }
        else -> return null
    }

    // The type description comes from ClassUtil, and the module coordinate named in the text is
    // the one chosen by the matching branch above.
    return dateTypeName +
        " type " +
        ClassUtil.getTypeDescription(type) +
        " not supported by default: add Module \"" +
        moduleName +
        "\" to enable handling"
}

/**
 * Combines two contexts. Elements on the left that are not CopyableThreadContextElement pass
 * through unchanged. A copyable element on the left is merged with the right's element of the same
 * key if there is one, and otherwise is copied when isNewCoroutine is true. Example: left has
 * copyable A under key K and right has B under K, so the result holds A.mergeForChild(B) and B is
 * removed from the leftover.
 */
fun CoroutineContext.foldCopies(added: CoroutineContext, isNewCoroutine: Boolean): CoroutineContext {
    val hasElementsLeft = fold(false) { hasLeft, element -> hasLeft || element is CopyableThreadContextElement<*> }
    val hasElementsRight = added.fold(false) { hasRight, element -> hasRight || element is CopyableThreadContextElement<*> }
    // With no copyable element on either side, this gives the same result as a plain plus.
    if (!hasElementsLeft && !hasElementsRight) return plus(added)
    // Starts as the whole right context and loses each key that is merged into a left element, so
    // only unmatched right elements remain.
    var leftoverContext = added
    val folded = fold<CoroutineContext>(EmptyCoroutineContext) { acc, element ->
        if (element !is CopyableThreadContextElement<*>) return@fold acc + element
        val overwriting = leftoverContext[element.key]
        if (overwriting == null) {
            // When isNewCoroutine is false, a left copyable element without a counterpart on the
            // right is kept as the same instance.
            acc + if (isNewCoroutine) element.copyForChild() else element
        } else {
            // Removing the key stops the right element from being added a second time when
            // leftoverContext is appended at the end.
            leftoverContext = leftoverContext.minusKey(element.key)
            @Suppress("UNCHECKED_CAST")
            acc + (element as CopyableThreadContextElement<Any?>).mergeForChild(overwriting)
        }
    }
    // The right-only copyable elements are copied regardless of isNewCoroutine, whereas left-only
    // ones are copied only for a new coroutine.
    if (hasElementsRight) {
        // copyable elements that were only on the right still need a copy for the child
        leftoverContext = leftoverContext.fold<CoroutineContext>(EmptyCoroutineContext) { acc, element ->
            if (element is CopyableThreadContextElement<*>) acc + element.copyForChild() else acc + element
        }
    }
    // The leftover is added last, so a non-copyable right element replaces a left element with the
    // same key, as plus would.
    return folded + leftoverContext
}

/**
 * Wraps the single id in a one-element list and passes 0 as call_av_type. audioVedio ends up under
 * "phone_number".
 */
fun createSingleDraviNoIntent(context: Context, groupIds: Long, audioVedio: String?): Intent {
    val ids = ArrayList<Long>()
    ids.add(groupIds)
    return createDraviNoIntent(context = context, ids = ids, groupName = audioVedio, isAudio = 0)
}

/**
 * Same as createSingleDraviNoIntent except that call_av_type is 1.
 */
fun createVideoDraviNoIntent(context: Context, groupIds: Long, audioVedio: String?): Intent {
    val ids = ArrayList<Long>()
    ids.add(groupIds)
    return createDraviNoIntent(context = context, ids = ids, groupName = audioVedio, isAudio = 1)
}

/**
 * All call parameters go into one Bundle stored under "session_data", not as separate intent
 * extras, so AVActivity must read them from that bundle. is_caller is set to true here.
 */
fun createDraviNoIntent(context: Context, ids: ArrayList<Long>, groupName: String?, isAudio: Int): Intent {
    val bundle = Bundle()
    bundle.putSerializable("id_list", ids)
    bundle.putInt("call_av_type", isAudio)
    bundle.putString("phone_number", groupName)
    bundle.putBoolean("is_caller", true)
    val intent = Intent(context, AVActivity::class.java)
    intent.putExtra("session_data", bundle)
    return intent
}

/**
 * Same bundle layout as createDraviNoIntent, but "phone_number" is explicitly null and the group
 * id is added under "group_id".
 */
fun createGroupDraviNoIntent(activity: BaseActivity, ids: ArrayList<Long>, isAudio: Int, groupId: Long): Intent {
    val bundle = Bundle()
    bundle.putSerializable("id_list", ids)
    bundle.putInt("call_av_type", isAudio)
    bundle.putString("phone_number", null)
    bundle.putBoolean("is_caller", true)
    bundle.putLong("group_id", groupId)
    val intent = Intent(activity, AVActivity::class.java)
    intent.putExtra("session_data", bundle)
    return intent
}

/**
 * Returns the raw-contact insert first and its data rows after it. rawContactIndex must be the
 * position that this raw-contact insert will have in the final batch. For example, if the batch
 * already holds 7 operations when this list is appended, pass 7.
 */
fun buildRawContactInsertOperations(context: Context,
                                    syncData: String?,
                                    contact: TContact,
                                    phoneNumber: String?,
                                    label: String?,
                                    userId: Long,
                                    isNormeVexUser: Boolean,
                                    rawContactIndex: Int): ArrayList<ContentProviderOperation> {
    val operations = ArrayList<ContentProviderOperation>()
    // An empty or null number becomes an empty string, and that value is used both as sourceid and
    // as the phone row's number.
    val sourceId = if (TextUtils.isEmpty(phoneNumber)) "" else phoneNumber
    // aggregation_mode 0 leaves the new raw contact under the provider's default aggregation.
    operations.add(ContentProviderOperation.newInsert(ImageUtils.toSyncAdapterUri(ContactsContract.RawContacts.CONTENT_URI))
        .withValue("account_name", SyncAccount.accountName).withValue("account_type", "com.normevex.jiochatapp")
        .withValue("aggregation_mode", 0).withValue("sync1", syncData).withValue("sourceid", sourceId)
        .build())
    // Builders are still unbuilt here, so a raw_contact_id reference can be attached before build.
    val builders = buildContactDataOperations(context, contact, sourceId, label, userId, isNormeVexUser)
    val dataOperations = ArrayList<ContentProviderOperation>()
    for (builder in builders) {
        // data rows point back to the raw contact inserted at the given batch index
        builder.withValueBackReference("raw_contact_id", rawContactIndex)
        dataOperations.add(builder.build())
    }
    // Appending after the raw-contact insert is required, because a back reference may only point
    // to an earlier operation in the batch.
    operations.addAll(dataOperations)
    return operations
}

/**
 * Produces builders without a raw_contact_id; each caller adds either a back reference or a fixed
 * id. The result has five builders when isNormeVexUser is true (phone, name and three profile
 * rows) and three otherwise.
 */
fun buildContactDataOperations(context: Context,
                               contact: TContact,
                               phoneNumber: String?,
                               label: String?,
                               userId: Long,
                               isNormeVexUser: Boolean): ArrayList<ContentProviderOperation.Builder> {
    // An empty display name falls back to contact.name.
    val name = if (TextUtils.isEmpty(contact.displayName)) contact.name else contact.displayName
    val builders = ArrayList<ContentProviderOperation.Builder>()
    val dataUri = ContactsContract.Data.CONTENT_URI
    val insertUri = ImageUtils.toSyncAdapterUri(dataUri)
    // data2 = 0 makes the phone row a custom-type number, so data3 serves as its label.
    builders.add(ContentProviderOperation.newInsert(insertUri).withValue("mimetype", "vnd.android.cursor.item/phone_v2")
        .withValue("data1", phoneNumber).withValue("data2", 0).withValue("data3", "NormeVex"))
    builders.add(ContentProviderOperation.newInsert(insertUri).withValue("mimetype", "vnd.android.cursor.item/name")
        .withValue("data1", name))
    // NormeVex users get three profile rows (audio_call, video_call, message), and others get a
    // single normevex_sms row. Each row's data3 is a resource string, a space and label, so a null
    // label is appended as the text "null".
    if (isNormeVexUser) {
        builders.add(ContentProviderOperation.newInsert(insertUri)
            .withValue("mimetype", "vnd.android.cursor.item/vnd.com.normevex.jiochatapp.profile")
            .withValue("data5", contact.contactId).withValue("data1", userId)
            .withValue("data2", "NormeVex").withValue("data4", "audio_call")
            .withValue("data3", context.resources.getString(R.string.addressbook_audiocall) + " " + label))
        builders.add(ContentProviderOperation.newInsert(insertUri)
            .withValue("mimetype", "vnd.android.cursor.item/vnd.com.normevex.jiochatapp.profile")
            .withValue("data5", contact.contactId).withValue("data1", userId)
            .withValue("data2", "NormeVex").withValue("data4", "video_call")
            .withValue("data3", context.resources.getString(R.string.addressbook_videocall) + " " + label))
        builders.add(ContentProviderOperation.newInsert(ImageUtils.toSyncAdapterUri(dataUri))
            .withValue("mimetype", "vnd.android.cursor.item/vnd.com.normevex.jiochatapp.profile")
            .withValue("data5", contact.contactId).withValue("data1", userId)
            .withValue("data2", "NormeVex").withValue("data4", "message")
            .withValue("data3", context.resources.getString(R.string.addressbook_message) + " " + label))
    } else {
        builders.add(ContentProviderOperation.newInsert(insertUri)
            .withValue("mimetype", "vnd.android.cursor.item/vnd.com.normevex.jiochatapp.profile")
            .withValue("data5", contact.contactId).withValue("data1", userId)
            .withValue("data2", "NormeVex").withValue("data4", "normevex_sms")
            .withValue("data3", context.resources.getString(R.string.addressbook_message) + " " + label))
    }
    // A new list of new builders is returned on every call, which lets callers reuse this function
    // for several raw contacts.
    return builders
}

/**
 * Builds a full set of data rows for each raw contact id, using that fixed id instead of a back
 * reference. An empty id set yields an empty list.
 */
fun buildContactDataOperationsForRawContacts(context: Context,
                                             contact: TContact,
                                             phoneNumber: String?,
                                             label: String?,
                                             userId: Long,
                                             isNormeVexUser: Boolean,
                                             rawContactIds: HashSet<Long>): ArrayList<ContentProviderOperation> {
    val operations = ArrayList<ContentProviderOperation>()
    for (rawContactId in rawContactIds) {
        // Fresh builders are requested on each pass, because every builder has a raw_contact_id
        // written into it. Unlike buildRawContactInsertOperations, phoneNumber is passed through
        // as given, without mapping null to an empty string.
        for (builder in buildContactDataOperations(context, contact, phoneNumber, label, userId, isNormeVexUser)) {
            builder.withValue("raw_contact_id", rawContactId)
            operations.add(builder.build())
        }
    }
    return operations
}

/**
 * Gives a zero-like default for a Jackson type, checked in order: primitives, then plain scalar
 * types, then everything else.
 */
fun defaultValueFor(type: JavaType): Any? {
    val rawClass = type.rawClass
    val primitiveClass = ClassUtil.primitiveType(rawClass)
    // When ClassUtil maps the raw class to a primitive, the eight listed primitives get their zero
    // value. Any other primitive, such as void, throws IllegalArgumentException.
    if (primitiveClass != null) {
        return when (primitiveClass) {
            Int::class.javaPrimitiveType -> 0
            Long::class.javaPrimitiveType -> 0L
            Boolean::class.javaPrimitiveType -> false
            Double::class.javaPrimitiveType -> 0.0
            Float::class.javaPrimitiveType -> 0.0f
            Byte::class.javaPrimitiveType -> 0.toByte()
            Short::class.javaPrimitiveType -> 0.toShort()
            Char::class.javaPrimitiveType -> '\u0000'
            else -> throw IllegalArgumentException("Class $primitiveClass is not a primitive type")
        }
    }
    // Non-container, non-reference types get an empty string, the epoch as a Date or as a
    // GregorianCalendar, and null for anything else.
    if (!type.isContainerType && !type.isReferenceType) {
        if (rawClass == String::class.java) {
            return ""
        }
        if (type.isTypeOrSubTypeOf(Date::class.java)) {
            return Date(0L)
        }
        if (type.isTypeOrSubTypeOf(Calendar::class.java)) {
            val calendar = GregorianCalendar()
            calendar.timeInMillis = 0L
            return calendar
        }
        return null
    }
    // Container and reference types get the NON_EMPTY inclusion constant rather than a value of
    // their own type.
    return JsonInclude.Include.NON_EMPTY
}

/**
 * Holds the reflected CompoundButton field, which is used only below API 23. It stays null if the
 * lookup failed or access was later refused.
 */
@JvmField
var buttonDrawableField: Field? = null

/**
 * On API 23 and above it defers to CompoundButtonCompat. Below that it reads the private
 * mButtonDrawable field by reflection.
 */
val CompoundButton.buttonDrawableAlternate: Drawable?
    get() {
        return if (Build.VERSION.SDK_INT >= 23) {
            CompoundButtonCompat.getButtonDrawable(this)
        } else {
            // The field lookup runs at most once; after a failed lookup the resolved flag still
            // stops further attempts.
            if (!buttonDrawableFieldResolved) {
                try {
                    buttonDrawableField = CompoundButton::class.java.getDeclaredField("mButtonDrawable")
                    buttonDrawableField!!.isAccessible = true
                } catch (e: NoSuchFieldException) {
                    // Failed to retrieve the field.
                }

                buttonDrawableFieldResolved = true
            }

            if (buttonDrawableField != null) {
                try {
                    buttonDrawableField!!.get(this) as Drawable?
                } catch (e: IllegalAccessException) {
                    // After an access failure the field is dropped, so this and every later call
                    // return null.
                    buttonDrawableField = null
                    null
                }

            } else {
                null
            }

        }
    }

/**
 * Becomes true after the first reflective lookup below API 23, whether or not the lookup found the
 * field.
 */
@JvmField
var buttonDrawableFieldResolved: Boolean = false

/**
 * A number containing "@" or its percent-encoded form "%40" is dialled as a sip: URI, and anything
 * else as tel:. A null number becomes an empty tel: URI.
 */
fun createCallIntent(phoneNumber: String?): Intent {
    val numberUri: Uri
    if (phoneNumber != null && (phoneNumber.contains("@") || phoneNumber.contains("%40"))) {
        numberUri = Uri.fromParts("sip", phoneNumber, null)
    } else {
        numberUri = Uri.fromParts("tel", phoneNumber ?: "", null)
    }

    val intent = Intent(Intent.ACTION_CALL, numberUri)
    // Assigning flags replaces any other flags. NEW_TASK lets the intent be started from a context
    // that is not an Activity.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    return intent
}

/**
 * Same URI choice as createCallIntent, but with ACTION_DIAL.
 */
fun createDialIntent(phoneNumber: String?): Intent {
    val numberUri: Uri
    if (phoneNumber != null && (phoneNumber.contains("@") || phoneNumber.contains("%40"))) {
        numberUri = Uri.fromParts("sip", phoneNumber, null)
    } else {
        numberUri = Uri.fromParts("tel", phoneNumber ?: "", null)
    }

    val intent = Intent(Intent.ACTION_DIAL, numberUri)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    return intent
}

/**
 * Hex form of the identity hash code, so it ignores any overridden hashCode. A null receiver gives
 * "0".
 */
fun Any?.identityHash(): String = Integer.toHexString(System.identityHashCode(this))

/**
 * NEW_TASK is set only for non-Activity contexts, since starting an activity from such a context
 * requires it.
 */
fun createNoRcsPromptIntent(context: Context, canonicalNumber: String?): Intent {
    val intent = Intent(context, NORcsUserPromptDialogActivity::class.java)
    if (context !is Activity) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    intent.putExtra("phone_number", canonicalNumber)
    return intent
}

/**
 * Picks the legacy repository only when cached GUIDs exist and no identity keys are cached for the
 * account; every other case, including an empty cache, gets the configurable repository. Both the
 * decision and the chosen class name are logged under "ON_USER_LOGIN".
 */
fun createProfileRepository(context: Context,
                            config: CleverTapInstanceConfig,
                            deviceDetails: DeviceDetails,
                            validationErrors: ValidationErrors): ProfileRepository {
    val loginInfo = LoginInfoReader(context, config, deviceDetails)
    val isLegacyProfileLoggedIn =
        loginInfo.getCachedGUIDs().length() > 0 && TextUtils.isEmpty(loginInfo.getCachedIdentityKeysForAccount())
    config.log("ON_USER_LOGIN", "isLegacyProfileLoggedIn:$isLegacyProfileLoggedIn")
    val repository: ProfileRepository = if (isLegacyProfileLoggedIn) {
        LegacyProfileRepository(config)
    } else {
        ConfigurableProfileRepository(context, config, deviceDetails, validationErrors)
    }
    config.log("ON_USER_LOGIN", "Repo provider: " + repository.javaClass.simpleName)
    return repository
}

/**
 * Deletes everything below a directory; the directory itself is kept.
 * A plain file is deleted and always counts as success.
 */
fun File.deleteRecursively(): Boolean {
    // Recursing with this same function empties subdirectories without deleting them, so the
    // directory tree remains.
    if (this.isDirectory) {
        // A null listing, for example after an I/O error, returns false without deleting anything.
        this.listFiles()?.let {
            var success = true
            // A failed child does not stop the loop; the other children are still deleted and the
            // result becomes false. An empty directory returns true.
            it.forEach { f ->
                val recursiveSuccess = f.deleteRecursively()
                success = if (recursiveSuccess) {
                    success
                } else {
                    false
                }
            }
            return success
        }
        return false
    } else {
        // The result of delete is ignored.
        this.delete()
        return true
    }
}

/**
 * Only the added context is checked. Copyable elements on the receiver alone need no work, because
 * with isNewCoroutine false foldCopies would keep them unchanged.
 */
fun CoroutineContext.mergeContext(addedContext: CoroutineContext): CoroutineContext {
    // fast path when the added context has no copyable elements
    if (!addedContext.fold(false) { hasCopyable, element -> hasCopyable || element is CopyableThreadContextElement<*> }) {
        return plus(addedContext)
    }
    return foldCopies(addedContext, false)
}

/**
 * Combines the scope's context with the given one as for a new coroutine, so copyable elements are
 * copied or merged for the child.
 */
fun CoroutineScope.newContext(context: CoroutineContext): CoroutineContext {
    val combined = coroutineContext.foldCopies(context, true)
    val defaultDispatcher = Dispatchers.Default
    // Dispatchers.Default is added only when there is no ContinuationInterceptor. The identity
    // check skips the case where the combined context is itself Dispatchers.Default.
    return if (combined !== defaultDispatcher && combined[ContinuationInterceptor] == null)
        combined + defaultDispatcher else combined
}

/**
 * All seven markers are built with the same second argument, 27; only the name differs.
 */
@JvmField
val resumeToken = MultiDispatchListener("RESUME_TOKEN", 27)
@JvmField
val sealed = MultiDispatchListener("SEALED", 27)
@JvmField
val closedEmpty = MultiDispatchListener("CLOSED_EMPTY", 27)
@JvmField
val completingAlready = MultiDispatchListener("COMPLETING_ALREADY", 27)
@JvmField
val completingWaitingChildren = MultiDispatchListener("COMPLETING_WAITING_CHILDREN", 27)
@JvmField
val completingRetry = MultiDispatchListener("COMPLETING_RETRY", 27)
@JvmField
val tooLateToCancel = MultiDispatchListener("TOO_LATE_TO_CANCEL", 27)

@JvmField
val copyableFalse = Empty(false)
@JvmField
val copyableTrue = Empty(true)

/**
 * Circular reveal or hide of the layout, lasting 400 ms. flag true grows the circle from radius 0,
 * and false shrinks it to 0.
 */
fun animateCircularReveal(layout: RelativeLayout, bottomOffset: Int, flag: Boolean) {
    // Centre x is left + right − right/3. For example, left 0 and right 900 gives 600.
    val x = layout.left + layout.right - layout.right / 3
    val y: Int
    if (bottomOffset == 0) {
        y = layout.bottom
    } else {
        // With a non-zero offset the centre moves up from the bottom edge by that amount.
        y = layout.bottom - bottomOffset
    }
    // Ends at the larger of width and height.
    val finalRadius = Math.max(layout.width, layout.height)
    if (flag) {
        val anim = ViewAnimationUtils.createCircularReveal(layout, x, y, 0f, finalRadius.toFloat())
        anim.setDuration(400)
        // The layout is made visible before the reveal starts, so the growing circle can be seen.
        layout.setVisibility(View.VISIBLE)
        anim.start()
    } else {
        val anim = ViewAnimationUtils.createCircularReveal(layout, x, y, finalRadius.toFloat(), 0f)
        anim.setDuration(400)
        // the layout goes once the circle has closed
        anim.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                // The view becomes INVISIBLE, not GONE, so it keeps its space in the layout.
                layout.visibility = View.INVISIBLE
            }
        })
        anim.start()
    }
}

/**
 * DispatchedContinuation uses its own toString. Others show toString plus "@" and the identity
 * hash, and if toString throws, the class name is used in place of it.
 */
fun Continuation<*>.toDebugString(): String = when (this) {
    is DispatchedContinuation<*> -> toString()
    else -> runCatching { "$this@${this.identityHash()}" }
        .getOrElse { "${this.javaClass.name}@${this.identityHash()}" }
}

/**
 * A box with a non-null state yields that state; anything else, including a box whose state is
 * null, comes back as given.
 */
fun Any?.unwrapCompletedValue(): Any? = (this as? IncompleteStateBox)?.state ?: this

/**
 * Returns null without side effects unless the receiver is a stack frame and the context carries
 * UndispatchedMarker.
 */
fun Continuation<*>.findUndispatchedFrame(
    context: CoroutineContext,
    completedValue: Any?
): UndispatchedCoroutine<*>? {
    if (this !is ContinuationStackFrame) return null
    if (context[UndispatchedMarker] == null) return null
    var frame: ContinuationStackFrame = this
    var undispatched: UndispatchedCoroutine<*>? = null
    // walk up the caller frames until a dispatched boundary or an undispatched coroutine is met
    while (frame !is DispatchedCoroutine<*>) {
        // The receiver itself is never taken as the result; only its callers are tested. A missing
        // caller frame ends the walk with no result.
        frame = frame.callerFrame ?: break
        if (frame is UndispatchedCoroutine<*>) {
            undispatched = frame
            break
        }
    }
    // The thread context is saved only on a found frame, and that same frame is returned.
    undispatched?.saveThreadContext(context, completedValue)
    return undispatched
}
