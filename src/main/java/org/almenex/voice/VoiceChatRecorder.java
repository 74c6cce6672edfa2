/*
 * Captures microphone audio on its own thread, which runs a RecordTask built once in the
 * constructor and reused for every new thread. setRecorderConfig stores the settings.
 * createAudioRecord probes sample rates and channel layouts until an AudioRecord initializes.
 * stopRecording stops and releases the shared audioRecord, sets the stopped flag and marks the
 * current encoder as stopped. startRecording clears stopped only when it creates a new thread.
 */
package org.almenex.voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.android.api.utils.FinLog;

/**
 * for recorder controller,include input/output config
 *
 */
public class VoiceChatRecorder
{
    static final String TAG = "VoiceChatRecorder";

    AudioRecord audioRecord;

    IVoiceChatRecorderEventListener listener;

    int bufferSize;

    /**
     * Volatile, so a read outside the synchronized methods sees the latest thread.
     */
    private volatile Thread recordingThread = null;
    
    /**
     * Probe order for createAudioRecord: 8000 Hz first, then 16000 and 44100, with 22050 last.
     */
    private static int[] sampleRates = new int[]
    { 8000, 16000, 44100, 22050};
    
    /**
     * Set to false only when startRecording creates a new thread, and set to true by
     * stopRecording.
     */
    boolean stopped = false;
    
    private Runnable recordTask = null;
    
    RecorderConfig config = null;
    
    /**
     * Volatile, so stopRecording sees an encoder that was assigned on another thread.
     */
    volatile VoiceEncoding encoder;

    public VoiceChatRecorder()
    {
        recordTask = new RecordTask(this);
    }
    
    public void setEventListener(IVoiceChatRecorderEventListener listener)
    {
        this.listener = listener;
    }
    
    /**
     * slot is stored as channelCount and volume starts at 0. Each call replaces the whole config
     * object rather than merging into it.
     */
    public void setRecorderConfig(int sampleRate, boolean useSpeaker, String outputPath, int slot){
        RecorderConfig config = new RecorderConfig();
        config.sampleRate = sampleRate;
        config.channelCount = slot;
        config.volume = 0;
        config.useSpeaker = useSpeaker;
        config.outputPath = outputPath;
        this.config = config;
    }
    
    public void setRecorderConfig(int sampleRate, boolean useSpeaker, String outputPath){
        // Passes 0, which becomes the channelCount.
        setRecorderConfig(sampleRate, useSpeaker, outputPath, 0);
    }

    /**
     * A thread can only be started once, so a new one is made when there is none or the last one
     * has terminated. Calling this while the last thread still runs throws
     * IllegalThreadStateException.
     */
    public synchronized void startRecording()
    {
        if (recordingThread == null || recordingThread.getState() == Thread.State.TERMINATED)
        {
            stopped = false;
            recordingThread = new Thread(recordTask, "RecorderThread");
        }
        recordingThread.start();
    }
    
    /**
     * recordingThread is not cleared here; a later startRecording replaces it once it has
     * terminated.
     */
    public synchronized void stopRecording()
    {
        if (null != recordingThread)
        {
            try
            {
               if (null != audioRecord)
               {
                   audioRecord.stop();
                   audioRecord.release();
               }
               stopped = true;
               
               if(encoder != null){
                   encoder.mIsRecordStop = true;
               }
            }
            catch (IllegalStateException e)
            {
                // 如果未开始录音就去停止将抛出IllegalStateException
                FinLog.logException(e);
            }
        }
    }
    
    /**
     * Returns the first AudioRecord that initializes, using 16-bit PCM only and trying each rate
     * in sampleRates order with mono before stereo. Returns null if every combination fails. For
     * example, if 8000 Hz mono fails and 8000 Hz stereo succeeds, the stereo recorder is returned
     * and 16000 Hz is never tried.
     */
    final AudioRecord createAudioRecord()
    {
        for (int rate : sampleRates)
        {
            for (short audioFormat : new short[]
            { AudioFormat.ENCODING_PCM_16BIT })
            {
                for (short channelConfig : new short[]
                { AudioFormat.CHANNEL_IN_MONO, AudioFormat.CHANNEL_IN_STEREO })
                {
                    try
                    {
                        FinLog.d(TAG, "Attempting rate " + rate + ", channel: " + channelConfig);
                        // getMinBufferSize returns ERROR_BAD_VALUE for an unsupported combination,
                        // which skips to the next one.
                        bufferSize = AudioRecord.getMinBufferSize(rate, channelConfig, audioFormat);

                        if (bufferSize != AudioRecord.ERROR_BAD_VALUE)
                        {
                            // Buffers smaller than 1600 bytes are raised to 1600; for example, a
                            // reported minimum of 640 becomes 1600.
                            if (bufferSize < 1600)
                            {
                                bufferSize = 1600;
                            }
                            // If we can't initialize with the given parameters,
                            // try another

                            AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, rate, channelConfig,
                                audioFormat, bufferSize);
                            bufferSize = 800;

                            // A recorder that fails to initialize is released and skipped.
                            if (recorder.getState() != AudioRecord.STATE_INITIALIZED)
                            {
                                recorder.release();
                                continue;
                            }
                            else
                            {
                                FinLog.d(TAG, "AudioRecord init ok!");
                                FinLog.d(TAG, "AudioRecord mBufferSize =" + bufferSize);
                                return recorder;
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // A failure in one combination is logged, and probing continues with the
                        // next.
                        FinLog.e(TAG, rate + "Exception, keep trying.", e);
                    }
                }
            }
        }
        return null;
    }

}
