/*
 * Holds the same ordinal-to-case table: EDITABLE is 1, READ_ONLY is 2, SESSION is 3, and unlisted
 * constants stay 0. Catching NoSuchFieldError on each write keeps a missing constant from stopping
 * the static initializer.
 */
package app.template;

import com.normevex.jiochatapp.enums.TemplateMode;

public abstract class TemplateModeSwitchLookup {
    public static final int[] $SwitchMap$com$normevex$jiochatapp$enums$TemplateMode = new int[TemplateMode.values().length];

    // Maps each TemplateMode ordinal to its switch case index
    static {
        try {
            $SwitchMap$com$normevex$jiochatapp$enums$TemplateMode[TemplateMode.EDITABLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$enums$TemplateMode[TemplateMode.READ_ONLY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$enums$TemplateMode[TemplateMode.SESSION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
