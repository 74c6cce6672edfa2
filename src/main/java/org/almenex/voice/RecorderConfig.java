/*
 * Plain holder for recording settings, filled by setRecorderConfig.
 */
package org.almenex.voice;

public class RecorderConfig
{
    int sampleRate;

    int channelCount;

    float volume;
    
    boolean useSpeaker;

    String outputPath;


}
