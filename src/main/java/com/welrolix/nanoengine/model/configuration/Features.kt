/*
 * Feature name strings that match exactly the keys ConversationSettings.isEnabled recognises, plus
 * a Features marker annotation.
 */
package com.welrolix.nanoengine.model.configuration

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * Retained only in source, so it cannot be inspected at runtime and serves only to mark parameters
 * that take these names.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
annotation class Features

const val EnableMultiRequestsOnLiveAgent = "enableMultiRequestsOnLiveAgent"

internal const val DatestampDisplay = "DatestampDisplay"
internal const val TimestampDisplay = "TimestampDisplay"
internal const val FloatingDatestamp = "FloatingDatestamp"
const val EnableOfflineMultiRequests = "enableOfflineMultiRequests"
internal const val TimedFeedback = "TimedFeedback"
internal const val SpeechRecognition = "SpeechRecognition"
