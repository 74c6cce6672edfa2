/*
 * Holds the per-conversation feature settings (feedback, speech, timestamp, datestamp, text style,
 * live-agent and offline multi-request flags) as nullable values where null means "not set".
 * Fluent setters change the same instance and return it, so calls can be chained. isEnabled turns
 * a feature name into its flag and falls back to a caller-supplied default when the flag is unset.
 * applyOther merges another instance into this one by reflection, copying only the values the
 * other instance has set. The class is Parcelable, so writeToParcel and the parcel constructor
 * must visit fields in the same order, and nested feature objects write and read their own slices.
 */
package com.welrolix.nanoengine.model.configuration

import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.welrolix.nanoengine.CustomTextsConfig
import com.welrolix.sdkcore.utils.notNull

internal const val TAG = "ConversationSettings"
/**
 * Same value as the fallback that feedbackTimeout() returns when no timeout has been set.
 */
const val DefaultFeedbackTimeout = 30

/**
 * Every feature value starts unset, so explicit choices can be told apart from defaults. Defaults
 * are filled in only when the value is read, in isEnabled, feedbackTimeout() and
 * getDatestampFormatFactory().
 */
class ConversationSettings() : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each nullable Boolean is
     * preceded by a 0/1 presence int, and a 0 leaves the property at its null default.
     * customTextsConfig is not in the parcel, so it comes back as a fresh CustomTextsConfig.
     */
    protected constructor(parcel: Parcel) : this() {

        if(parcel.readInt() != 0) {
            requireAPIKey = parcel.readValue(Boolean::class.javaPrimitiveType!!.classLoader) as Boolean
        }
        if(parcel.readInt() != 0) {
            askAgent = parcel.readValue(Boolean::class.javaPrimitiveType!!.classLoader) as Boolean
        }
        if(parcel.readInt() != 0) {
            enableMultiRequestsOnLiveAgent = parcel.readValue(Boolean::class.javaPrimitiveType!!.classLoader) as Boolean
        }
        // The feedback, timestamp, style and datestamp objects each read their own part of the
        // parcel, so these reads must keep their position relative to the flag reads around them.
        feedback = TimedFeedbackFtr(parcel)
        // Only the enabled flag of speech travels in the parcel, as a flag-plus-value pair, and
        // the same holds for enableMultiRequest of offlineSettings below. A 0 flag builds the
        // feature with a null value.
        speech = VoiceRecognitionFtr(when {
            parcel.readInt() != 0 -> parcel.readValue(Boolean::class.javaPrimitiveType!!.classLoader) as Boolean
            else -> null
        })
        timestamp = TimestampFtr(parcel)
        textStyleConfig = StyleConfig(parcel)
        datestampFtr = DatestampFtr(parcel)
        offlineSettings = OfflineSettings(when {
            parcel.readInt() != 0 -> parcel.readValue(Boolean::class.javaPrimitiveType!!.classLoader) as Boolean
            else -> null
        })
    }

    @Expose
    @SerializedName("requireAPIKey")
    internal var requireAPIKey: Boolean? = null

    @Expose
    @SerializedName("askAgent")
    internal var askAgent: Boolean? = null

    /**
     * Read by isEnabled under the name "enableMultiRequestsOnLiveAgent"; null means the caller's
     * default applies.
     */
    private var enableMultiRequestsOnLiveAgent: Boolean? = null

    internal var feedback: TimedFeedbackFtr = TimedFeedbackFtr()

    internal var speech: VoiceRecognitionFtr = VoiceRecognitionFtr()

    internal var timestamp = TimestampFtr()

    var textStyleConfig: StyleConfig = StyleConfig()

    internal var datestampFtr: DatestampFtr = DatestampFtr()

    /**
     * Not written to the parcel, so it does not survive a writeToParcel and parcel-constructor
     * round trip.
     */
    var customTextsConfig: CustomTextsConfig = CustomTextsConfig()

    /**
     * Only its enableMultiRequest flag is parceled and consulted by isEnabled.
     */
    private var offlineSettings = OfflineSettings()

    /**
     * Each nullable Boolean is written as 1 followed by the value, or as a lone 0 when null. For
     * example, askAgent = false writes 1 then false, and askAgent = null writes just 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

        requireAPIKey.apply {
            if (this != null) {
                dest.writeInt(1)
                dest.writeValue(this)
            } else {
                dest.writeInt(0)
            }
        }
        askAgent.apply {
            if (this != null) {
                dest.writeInt(1)
                dest.writeValue(this)
            } else {
                dest.writeInt(0)
            }
        }
        enableMultiRequestsOnLiveAgent.apply {
            if (this != null) {
                dest.writeInt(1)
                dest.writeValue(this)
            } else {
                dest.writeInt(0)
            }
        }
        feedback.writeToParcel(dest, flags)
        speech.enabled.apply {
            if (this != null) {
                dest.writeInt(1)
                dest.writeValue(this)
            } else {
                dest.writeInt(0)
            }
        }
        timestamp.writeToParcel(dest, flags)
        textStyleConfig.writeToParcel(dest, flags)
        datestampFtr.writeToParcel(dest, flags)
        offlineSettings.enableMultiRequest.apply {
            if (this != null) {
                dest.writeInt(1)
                dest.writeValue(this)
            } else {
                dest.writeInt(0)
            }
        }
    }

    /**
     * Copies the values that are set on [otherSettings] onto this configuration.
     */
    fun applyOther(otherSettings: ConversationSettings): ConversationSettings {

        // A default instance used as the baseline: a plain field is copied only when otherSettings
        // holds a value different from this baseline.
        val deltaSettings = ConversationSettings()
        // Walks the fields declared on ConversationSettings by reflection, so a new feature
        // property needs a matching branch below or it falls through to the plain-value branch.
        val fields = otherSettings.javaClass.declaredFields

        // Any exception during the walk ends the loop silently; fields already merged stay merged,
        // and this is still returned.
        try {
            for (field in fields.toList()) {

                val deltaField = field.get(deltaSettings)
                val otherField = field.get(otherSettings)

                // Dispatch is on the runtime type of the value held by otherSettings. For feature
                // objects only non-null properties overwrite this instance's, so unset values
                // never clear a setting. For example, other feedback with enabled = null and
                // timeout = 10 keeps this.feedback.enabled and sets the timeout to 10.
                when (otherField) {

                    is TimestampFtr -> {
                        notNull(otherField.enabled) {
                            timestamp.enabled = it
                        }
                        notNull(otherField.style) {
                            timestamp.style = it
                        }
                    }
                    is StyleConfig -> {
                        // The style config replaces the current one whole rather than being merged
                        // property by property, and only when otherSettings sets one of its values.
                        if (otherField.size != null || otherField.color != null || otherField.font != null) {
                            textStyleConfig = otherField
                        }
                    }
                    is TimedFeedbackFtr -> {
                        notNull(otherField.enabled) {
                            feedback.enabled = it
                        }
                        notNull(otherField.timeout) {
                            feedback.timeout = it
                        }
                    }
                    is VoiceRecognitionFtr -> {
                        notNull(otherField.enabled) {
                            speech.enabled = it
                        }
                    }

                    is DatestampFtr -> {
                        notNull(otherField.enabled) {
                            datestampFtr.enabled = it
                        }
                        notNull(otherField.enableFloatingDatestamp) {
                            datestampFtr.enableFloatingDatestamp = it
                        }
                        notNull(otherField.datestampFormatFactory) {
                            datestampFtr.datestampFormatFactory = it
                        }
                    }

                    is OfflineSettings -> {
                        notNull(otherField.enableMultiRequest) {
                            offlineSettings.enableMultiRequest = it
                        }
                    }

                    else -> {
                        // primitive (or boxed primitive) fields are copied when they differ from the defaults
                        try {
                            // For a Boolean? field the declared type is the boxed class, whose
                            // Kotlin class maps to a primitive, so boxed fields count here.
                            // Reference types such as CustomTextsConfig yield null and are never
                            // copied.
                            val isPrimitive = field.type.kotlin.javaPrimitiveType?.isPrimitive ?: false
                            // Example: other.askAgent = true against a baseline of null is copied,
                            // while other.askAgent = null is skipped and this instance's value
                            // stays.
                            if (isPrimitive && otherField != null && otherField != deltaField) {
                                field.set(this, otherField)
                            }
                        } catch (e: IllegalAccessException) {}
                    }
                }
            }
        } catch (e: Exception) {}

        // Returns the receiver itself, so the merge changes this instance in place.
        return this
    }

    /**
     * configuring TimestampFeature
     *
     * @param enabled boolean flag indicting if feature is enabled
     * @param timestampStyle
     */
    fun timestampConfig(enabled: Boolean, timestampStyle: TimestampStyle): ConversationSettings {

        timestamp.enabled = enabled
        timestamp.style = timestampStyle

        return this
    }

    /**
     * configuring visual design formatting
     *
     * @param styleConfig The style design configuration.
     * @return this configuration.
     */
    fun textStyleConfig(styleConfig: StyleConfig): ConversationSettings {
        // Stores the given object by reference, replacing the whole previous style.
        this.textStyleConfig = styleConfig
        return this
    }

    /**
     * configuring FeedbackFeature
     *
     * @param enabled boolean flag indicting if feature is enabled
     */
    internal fun feedbackEnable(enabled: Boolean): ConversationSettings {
        feedback.enabled = enabled
        return this
    }

    /**
     * disable feedback thumbs up and down
     */
    fun disableFeedback(): ConversationSettings {
        feedback.enabled = false
        return this
    }

    /**
     * set timeout of feedback
     */

    fun feedbackTimeout(timeout: Int): ConversationSettings {
        feedback.timeout = timeout
        return this
    }

    /**
     * is feedback enabled
     *
     * @return
     */

    private fun isFeedbackEnabled(): Boolean? {
        return feedback.enabled
    }

    /**
     * @return timeout of feedback, 30 if not set
     */
    fun feedbackTimeout(): Int {
        // Falls back to 30 when no timeout was set directly, merged in by applyOther or read from
        // a parcel.
        return feedback.timeout ?: 30
    }

    /**
     * Enable speech recognition feature.
     * @param enabled flag to Enable/Disable the feature.
     */
    fun speechEnable(enabled: Boolean): ConversationSettings {
        speech.enabled = enabled
        return this
    }

    /**
     *
     * @return boolean - is speech recognition Enabled
     */
    private fun isSpeechEnabled(): Boolean? {
        return speech.enabled
    }

    private fun isTimestampEnabled(): Boolean? {
        return this.timestamp.enabled
    }

    fun timestampStyle(): TimestampStyle? {
        return this.timestamp.style
    }

    @Deprecated("will be removed on version 1.5.5",
        replaceWith = ReplaceWith("enableMultiRequestsOnLiveAgent(!hold)", "com.welrolix.nanoengine.model.configuration.ConversationSettings"),
        level = DeprecationLevel.ERROR)
    /**
     * Stores the inverse: hold = true disables multiple requests on a live agent, and hold = false
     * enables them.
     */
    fun shouldHoldOnLiveAgentRequest(hold: Boolean): ConversationSettings {
        this.enableMultiRequestsOnLiveAgent = !hold
        return this
    }

    fun enableMultiRequestsOnLiveAgent(enable: Boolean): ConversationSettings {
        this.enableMultiRequestsOnLiveAgent = enable
        return this
    }

    fun enableOfflineMultiRequests(enable: Boolean): ConversationSettings {
        this.offlineSettings.enableMultiRequest = enable
        return this
    }

    /**
     * Enables/disables the datestamp display
     * @param enable to enable/disable the datestamp display
     * @param datestampFactory optional factory for the datestamp format
     */
    fun datestamp(enable: Boolean, datestampFactory: DatestampFormatFactory? = null): ConversationSettings {

        datestampFtr.enabled = enable
        // A null factory leaves the current factory in place rather than clearing it.
        notNull(datestampFactory) { this.datestampFtr.datestampFormatFactory = it }

        return this
    }

    /**
     * enables/disables the floating datestamp
     */
    fun enableFloatingDatestamp(enabled: Boolean): ConversationSettings {
        this.datestampFtr.enableFloatingDatestamp = enabled
        return this
    }

    fun getDatestampFormatFactory(): DatestampFormatFactory {
        // When no factory is set, a new default factory is built on every call and is not stored.
        return this.datestampFtr.datestampFormatFactory ?: DatestampFormatFactory()
    }

    private fun isDatestampEnabled(): Boolean? {
        return this.datestampFtr.enabled
    }

    private fun isFloatingDatestampEnabled(): Boolean? {
        return this.datestampFtr.enableFloatingDatestamp
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     *
     * @return boolean - is the named feature Enabled, defaultStatus if not set
     */
    fun isEnabled(name: String, defaultStatus: Boolean): Boolean {

        // A null flag yields defaultStatus, and an explicit value wins whatever defaultStatus is.
        // For "FloatingDatestamp" the datestamp flag gates the result: null gives defaultStatus,
        // false gives false, and true gives the floating flag or false if that is unset. For
        // example, datestamp(true) without enableFloatingDatestamp returns false even when
        // defaultStatus is true.
        return when (name) {
            "SpeechRecognition" -> isSpeechEnabled() ?: defaultStatus

            "DatestampDisplay" -> isDatestampEnabled() ?: defaultStatus

            "FloatingDatestamp" -> isDatestampEnabled()?.and(isFloatingDatestampEnabled() ?: false) ?: defaultStatus

            "enableMultiRequestsOnLiveAgent" -> enableMultiRequestsOnLiveAgent ?: defaultStatus

            "TimedFeedback" -> isFeedbackEnabled() ?: defaultStatus

            "TimestampDisplay" -> isTimestampEnabled() ?: defaultStatus

            "enableOfflineMultiRequests" -> offlineSettings.enableMultiRequest ?: defaultStatus

            else -> {
                // An unrecognised name ignores defaultStatus and reports false after logging a
                // warning.
                Log.w("ConversationSettings", "checking enalability of unrecognized feature: $name")
                false
            }
        }
    }

    companion object {

        /**
         * Android looks up this static CREATOR field to rebuild instances, and it delegates to the
         * parcel constructor.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ConversationSettings> = object : Parcelable.Creator<ConversationSettings> {
            override fun createFromParcel(source: Parcel): ConversationSettings {
                return ConversationSettings(source)
            }

            override fun newArray(size: Int): Array<ConversationSettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
