package app.notify;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.content.res.TypedArrayUtils;

import org.xmlpull.v1.XmlPullParser;

/** The program's attribute readers for inflated drawables, kept where its shrinker moved them. */
public final class k0_2 {

    private k0_2() {
    }

    /** The attributes of set, themed when a theme is given. */
    public static TypedArray M(Resources resources, Resources.Theme theme, AttributeSet set, int[] attrs) {
        return TypedArrayUtils.obtainAttributes(resources, theme, set, attrs);
    }

    /** True when the element being parsed carries the android: attribute name. */
    public static boolean I(XmlPullParser parser, String name) {
        return TypedArrayUtils.hasAttribute(parser, name);
    }

    /** The text of the android: attribute name (null when the element lacks it). */
    public static String C(TypedArray array, XmlPullParser parser, String name, int index) {
        return TypedArrayUtils.getNamedString(array, parser, name, index);
    }
}
