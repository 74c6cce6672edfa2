package com.normevex.jiochatapp.model.chat;

/**
 * Who a fun film recording reports to (FunFilmRecorder's listener): the recording screen's
 * RecordActivityCallback, through which the recorder reaches its screen.
 */
public interface RecordListener {
}
