// Stand-in (plain): the WebRTC library's (legacy) statistics report, whose native engine can't
// load on this host: an id, a type and named values.
package org.webrtc;

public class StatsReport {

    public static class Value {
        public final String name;
        public final String value;

        public Value(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public final String id;
    public final String type;
    public final Value[] values;

    public StatsReport(String id, String type, Value[] values) {
        this.id = id;
        this.type = type;
        this.values = values;
    }
}
