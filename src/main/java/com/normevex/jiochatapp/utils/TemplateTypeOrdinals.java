/*
 * Lookup table turning a TemplateType into a small case number for switch statements: index it
 * with a constant's ordinal to get 1 to 8 for the eight listed list templates, or 0 for any other
 * constant. Indexing by ordinal keeps the mapping right even if the enum's declaration order
 * changes.
 */
package com.normevex.jiochatapp.utils;

import com.normevex.jiochatapp.enums.TemplateType;

public abstract class TemplateTypeOrdinals {
    public static final int[] $SwitchMap$com$normevex$jiochatapp$enums$TemplateType = new int[TemplateType.values().length];

    static {
        // Each assignment sits in its own try, so a constant absent from the TemplateType loaded
        // at runtime only leaves its slot at 0 instead of failing class initialisation.
        try {
            $SwitchMap$com$normevex$jiochatapp$enums$TemplateType[TemplateType.TEMPLATE_GENERIC_LIST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$enums$TemplateType[TemplateType.TEMPLATE_BIRTHDAY_LIST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$enums$TemplateType[TemplateType.TEMPLATE_INVOICE_LIST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$enums$TemplateType[TemplateType.TEMPLATE_TASK_LIST.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$enums$TemplateType[TemplateType.TEMPLATE_MONTHLY_BUDGET_LIST.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$enums$TemplateType[TemplateType.TEMPLATE_LOG_BOOK_LIST.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$enums$TemplateType[TemplateType.TEMPLATE_CHECK_LIST.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$enums$TemplateType[TemplateType.TEMPLATE_DAILY_TIME_TABLE_LIST.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
