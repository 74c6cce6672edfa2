package colorpicker;

/**
 * Told of the colour picked in a palette (palette.ColorAdapter).
 */
public interface ColorPickListener {
    void onColorPicked(int color);
}
