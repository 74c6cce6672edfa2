@file:JvmName("VoiceRecognizerSpace")

package com.welrolix.accessibility.voice

// Request code for the audio recording permission
const val AUDIO_RECORD_PERMISSION_CODE = 309

/**
 * Tag under which voice recognition entries are logged.
 */
const val VoiceRecognizerTag = "VoiceRecognition"

const val VOICE_RECOGNITION_NOT_AVAILABLE = "VOICE_RECOGNITION_NOT_AVAILABLE"

const val TEXT_TO_VOICE_NOT_AVAILABLE = "TEXT_TO_VOICE_NOT_AVAILABLE"
