// Stand-in (plain): the WebRTC library's renderer types, whose native engine can't load on this
// host: how a renderer scales a frame and what it reports to its host.
package org.webrtc;

public class RendererCommon {

    public enum ScalingType { SCALE_ASPECT_FILL }

    /** What a renderer tells its host (the app hands none). */
    public interface RendererEvents {
    }
}
