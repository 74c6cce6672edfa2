/*
 * String keys for input, results and the speech request, start and end events.
 */
package com.welrolix.convesationui.structure

class Events {
    companion object {
        const val Event_Input = "input"
        const val Event_Results = "results"
        const val Event_SpeechRequest = "speech_request"
        const val Event_SpeechStart = "speech_start"
        const val Event_SpeechEnd = "speech_end"
    }
}
