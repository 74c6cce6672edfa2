package app.config2;

/**
 * One usage counter (buried point) as its table keeps it: the module, submodule and function it
 * counts in, its id, its value and type, and when it last changed.
 */
public class BaseLauncher {
    public long moduleId;
    public long submoduleId;
    public long functionId;
    public long systemId;
    public long pointValue;
    public long pointType;
    public long createTime;
}
