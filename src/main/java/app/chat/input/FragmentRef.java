package app.chat.input;

/**
 * Holds a reference to a {@link ChatInputFragment}.
 */
public final class FragmentRef {

    /** The input fragment held by this reference. */
    public final ChatInputFragment fragment;

    /**
     * Creates a new fragment reference.
     *
     * @param fragment The ChatInputFragment to reference
     */
    public FragmentRef(ChatInputFragment fragment) {
        // Just stores the fragment; no other state is kept.
        this.fragment = fragment;
    }
}
