package app.callsignal;

public final class Dependency {
    public final String workSpecId;

    public final String prerequisiteId;

    public Dependency(String workSpecId, String prerequisiteId) {
        wa.b_2.j(prerequisiteId, "prerequisiteId");
        this.workSpecId = workSpecId;
        this.prerequisiteId = prerequisiteId;
    }
}
