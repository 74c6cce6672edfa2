package com.normevex.jiochatapp.av.models;

/**
 * Whether a call carries sound only or video too.
 */
public enum CallType {
    AUDIO, VIDEO
}
