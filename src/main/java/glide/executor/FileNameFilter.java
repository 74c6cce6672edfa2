package glide.executor;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * The meaning of argument depends on mode: a Pattern for mode 0, a String prefix for any other
 * value.
 */
public final class FileNameFilter implements FilenameFilter {
    public final int mode;
    public final Serializable argument;

    public FileNameFilter(Serializable serializable, int i) {
        this.mode = i;
        this.argument = serializable;
    }

    @Override
    public final boolean accept(File file, String str) {
        int i = this.mode;
        Serializable serializable = this.argument;
        // mode 0 matches a pattern, any other mode matches a name prefix
        switch (i) {
            case 0:
                // The whole name must match, not only a part of it.
                return ((Pattern) serializable).matcher(str).matches();
            default:
                // Only names starting with the stored prefix are accepted.
                return str.startsWith((String) serializable);
        }
    }
}
