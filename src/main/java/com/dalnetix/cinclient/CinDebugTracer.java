/*
 * Tracer that prints a "[INFO] " or "[WARN] " tag, then the text and the info object's toString()
 * on their own lines. The two-argument forms are synchronized, so output from concurrent calls on
 * one tracer does not interleave.
 */
package com.dalnetix.cinclient;

public class CinDebugTracer extends CinTracer {

    @Override
    public void info(String text) {
        this.info(text, null);
    }
    
    @Override
    public synchronized void info(String text, Object info) {
        this.print("[INFO] ");
        // With null text the tag is still printed, so the info string follows on the same line. If
        // info is also null, the next output continues that line.
        if(text != null) {
            this.println(text);
        }
        
        if(info != null) {
            this.println(info.toString());
        }
    }
    
    @Override
    public void warn(String text) {
        this.warn(text, null);
    }
    
    @Override
    public synchronized void warn(String text, Object info) {
        this.print("[WARN] ");
        if(text != null) {
            this.println(text);
        }
        
        if(info != null) {
            this.println(info.toString());
        }
    }
    
}
