/*
 * Lookup tables from the ordinals of TemplateType and CustomMessageType to small case numbers. The
 * seven listed template types map to 1 to 7, and the three listed message types map to 1 to 3. A
 * switch can branch on these numbers instead of on raw ordinals. Slots for constants not listed
 * here stay 0.
 */
package com.normevex.jiochatapp.ui.activitys;

import com.normevex.jiochatapp.enums.CustomMessageType;
import com.normevex.jiochatapp.enums.TemplateType;

public abstract class TemplateSwitchMaps
{
    /**
     * Sized from values().length so every constant has a slot; for example, if
     * TEMPLATE_GENERIC_LIST had ordinal 4, slot 4 would hold 1.
     */
    public static final int[] $SwitchMap$com$normevex$jiochatapp$enums$TemplateType = new int[TemplateType.values().length];
    public static final int[] $SwitchMap$com$normevex$jiochatapp$enums$CustomMessageType;

    static
    {
        try
        {
            // Catching NoSuchFieldError means a constant missing from the enum at runtime only
            // leaves its slot at 0, rather than failing class initialisation.
            $SwitchMap$com$normevex$jiochatapp$enums$TemplateType[TemplateType.TEMPLATE_GENERIC_LIST.ordinal()] = 1;
        } catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$com$normevex$jiochatapp$enums$TemplateType[TemplateType.TEMPLATE_BIRTHDAY_LIST.ordinal()] = 2;
        } catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$com$normevex$jiochatapp$enums$TemplateType[TemplateType.TEMPLATE_TASK_LIST.ordinal()] = 3;
        } catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$com$normevex$jiochatapp$enums$TemplateType[TemplateType.TEMPLATE_MONTHLY_BUDGET_LIST.ordinal()] = 4;
        } catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$com$normevex$jiochatapp$enums$TemplateType[TemplateType.TEMPLATE_LOG_BOOK_LIST.ordinal()] = 5;
        } catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$com$normevex$jiochatapp$enums$TemplateType[TemplateType.TEMPLATE_CHECK_LIST.ordinal()] = 6;
        } catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$com$normevex$jiochatapp$enums$TemplateType[TemplateType.TEMPLATE_DAILY_TIME_TABLE_LIST.ordinal()] = 7;
        } catch (NoSuchFieldError e)
        {
        }
        // The second table is created inside the static block after the first is filled, and is
        // guarded entry by entry the same way.
        $SwitchMap$com$normevex$jiochatapp$enums$CustomMessageType = new int[CustomMessageType.values().length];
        try
        {
            $SwitchMap$com$normevex$jiochatapp$enums$CustomMessageType[CustomMessageType.TEMPLATE.ordinal()] = 1;
        } catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$com$normevex$jiochatapp$enums$CustomMessageType[CustomMessageType.NOTIFY_INVOICE_DECLINED.ordinal()] = 2;
        } catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$com$normevex$jiochatapp$enums$CustomMessageType[CustomMessageType.MINIAPP.ordinal()] = 3;
        } catch (NoSuchFieldError e)
        {
        }
    }
}
