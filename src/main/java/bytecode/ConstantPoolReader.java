package bytecode;

import java.util.HashMap;

/**
 * The constant pool g_2's class attribute helpers write names into: version is the class file's
 * major version, addUtf8 gives the pool index of a UTF-8 entry, adding it once.
 */
public final class ConstantPoolReader {
    public int version;
    private final HashMap<String, Integer> utf8 = new HashMap<>();

    public ConstantPoolReader(int version) {
        this.version = version;
    }

    public int addUtf8(String value) {
        Integer index = utf8.get(value);
        if (index == null) {
            index = utf8.size() + 1;
            utf8.put(value, index);
        }
        return index;
    }
}
