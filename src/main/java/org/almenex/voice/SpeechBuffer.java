/*
 * Holds a 16-bit sample array, a read cursor starting at zero, and a valid-sample count.
 */
package org.almenex.voice;

public class SpeechBuffer
{
    short[] samples;
    
    int readPos;
    
    int length;
    
    SpeechBuffer(short[] samples, int length){
        this.samples = samples;
        this.readPos = 0;
        this.length = length;
    }
}
