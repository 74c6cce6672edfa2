/*
 * A mutable per-connection reconnect record owned by DramedexReconnectController: counters,
 * timing, the current stop or restart step with the request id sent for it, and an optional
 * callback. A new record starts on STOP with zero attempts and failures, and setTask changes the
 * step and request id together so room responses match the step they answer.
 */
package com.alvinix;

import com.alvinix.util.PeerVideoModel;

public final class DramedexReconnectModel {

    /**
     * 重连回调
     */
    private ReconnectCallback callback;
    /**
     * Map key: "local" for the local stream, otherwise the remote connection id.
     */
    private String connectionId;
    private String description;
    /**
     * 重连次数
     */
    private int attempts;
    /**
     * 重连失败次数
     */
    private int failures;
    /**
     * 重连起始时间
     */
    private long startTime;
    /**
     * STOP until the stop is acknowledged, then RESTART; null after success or timeout, which lets
     * a new stop proceed.
     */
    private TASK task;

    /**
     * 请求ID
     */
    private int requestId;
    /**
     * Selects the local or the remote stop and restart signaling calls.
     */
    private boolean local;
    /**
     * 是否正在重连
     */
    private boolean reconnecting;
    /**
     * Fixed at creation; the WebRTC peer inside it is swapped after the stop step, not the
     * peer model.
     */
    private final PeerVideoModel peerInfo;

    public DramedexReconnectModel(PeerVideoModel peerInfo, String connectionId, boolean local) {
        this.peerInfo = peerInfo;
        this.connectionId = connectionId;
        this.local = local;
        this.task = TASK.STOP;
        this.attempts = 0;
        this.failures = 0;
    }

    public final int getRequestId() {
        return requestId;
    }

    public final int getAttempts() {
        return this.attempts;
    }

    public final String getConnectionId() {
        return this.connectionId;
    }

    public void setReconnecting(boolean reconnecting) {
        this.reconnecting = reconnecting;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCallback(ReconnectCallback callback) {
        this.callback = callback;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Always set as a pair, so a stale request id never stays attached to a new step.
     */
    public final void setTask(int requestId, TASK task) {
        this.requestId = requestId;
        this.task = task;
    }

    public TASK getTask() {
        return task;
    }

    public void incrementAttempts() {
        this.attempts++;
    }

    public final int getFailures() {
        return this.failures;
    }

    public PeerVideoModel getPeerInfo() {
        return this.peerInfo;
    }

    public String getDescription() {
        return this.description;
    }

    public final ReconnectCallback getCallback() {
        return this.callback;
    }

    public final long getStartTime() {
        return startTime;
    }

    public boolean isReconnecting() {
        return reconnecting;
    }

    /**
     * Only timeouts call this; at three, the controller reports FAIL instead of retrying.
     */
    public void incrementFailures() {
        this.failures++;
    }

    public boolean isLocal() {
        return local;
    }

    /**
     * 监听任务
     */
    public enum TASK {
        /**
         * 停止当前流
         */
        STOP,
        /**
         * 重新链接，重新生成offer
         */
        RESTART
    }

    /**
     * 重连回调
     */
    public interface ReconnectCallback {
    }
}
