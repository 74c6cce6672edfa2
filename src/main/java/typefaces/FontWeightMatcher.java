package typefaces;

/**
 * Reads the weight and the italic flag of one font candidate (a font file entry of a family or a
 * font provider's result), so that ChannelContentLoader.findBestMatch can score candidates of
 * either kind.
 */
public interface FontWeightMatcher {
    int getWeight(Object font);

    boolean isItalic(Object font);
}
