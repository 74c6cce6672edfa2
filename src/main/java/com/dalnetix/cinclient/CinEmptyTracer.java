/*
 * Implements every info and warn overload as a no-op, so installing it as the CinClient tracer
 * yields no trace output.
 */
package com.dalnetix.cinclient;

public class CinEmptyTracer extends CinTracer {

    @Override
    public void info(String text) {
       
    }

    @Override
    public void info(String text, Object info) {
        
    }

    @Override
    public void warn(String text) {
        
    }

    @Override
    public void warn(String text, Object info) {
        
    }
    
}
