package androidx.vectordrawable.graphics.drawable;

/**
 * The attribute sets the animator inflation (ImageUtils.loadValueAnimator / inflateAnimator)
 * reads from an animator XML element.
 */
public final class a_2 {
    /** &lt;animator&gt; / &lt;objectAnimator&gt;. */
    public static final int[] g = {android.R.attr.interpolator, android.R.attr.duration, android.R.attr.startOffset,
            android.R.attr.repeatCount, android.R.attr.repeatMode, android.R.attr.valueFrom, android.R.attr.valueTo,
            android.R.attr.valueType};
    /** &lt;set&gt;. */
    public static final int[] h = {android.R.attr.ordering};
    /** &lt;propertyValuesHolder&gt;. */
    public static final int[] i = {android.R.attr.valueFrom, android.R.attr.valueTo, android.R.attr.valueType,
            android.R.attr.propertyName};
    /** &lt;keyframe&gt;. */
    public static final int[] j = {android.R.attr.value, android.R.attr.interpolator, android.R.attr.valueType,
            android.R.attr.fraction};
    /** &lt;objectAnimator&gt;'s property and path. */
    public static final int[] k = {android.R.attr.propertyName, android.R.attr.pathData, android.R.attr.propertyXName,
            android.R.attr.propertyYName};

    private a_2() {
    }
}
