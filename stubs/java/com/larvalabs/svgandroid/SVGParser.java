/*
 * Stand-in for svg-android's com.larvalabs.svgandroid.SVGParser (not served here). The program
 * keeps the parser's own steps (PermissionUtils.parseSvg, parseNumbers, getAttributeValue); these
 * are the library types they use. SVGHandler is a plain stand-in for the library's renderer: it
 * reads the document and draws nothing into the picture.
 */
package com.larvalabs.svgandroid;

import android.graphics.Picture;
import android.graphics.RectF;

import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

public class SVGParser {

    /** The numbers read from a path or list attribute, and where reading stopped. */
    public static class NumberParse {
        public final ArrayList<Float> numbers;
        public final int nextCmd;
        public final int kind;

        public NumberParse(ArrayList<Float> numbers, int nextCmd, int kind) {
            this.numbers = numbers;
            this.nextCmd = nextCmd;
            this.kind = kind;
        }
    }

    /** The SAX handler that draws the document into a picture. */
    public static class SVGHandler extends DefaultHandler {
        public final Picture picture;
        public Integer searchColor;
        public Integer replaceColor;
        public boolean whiteMode;
        public final RectF limits = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
                Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);

        public SVGHandler(Picture picture) {
            this.picture = picture;
        }
    }
}
