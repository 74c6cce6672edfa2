/*
 * Feature flag named SpeechRecognition, carrying only the inherited enabled state.
 */
package com.welrolix.nanoengine.model.configuration

class VoiceRecognitionFtr(enabled: Boolean? = null) : FeatureBase("SpeechRecognition", enabled)
