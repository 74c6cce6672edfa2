package com.normevex.jiochatapp.enums;

/**
 * The kinds of template message, by the id that a template's JSON carries as "templateType".
 * An id that no kind has gives TEMPLATE_UNKNOWN, which no switch on the kinds handles.
 */
public enum TemplateType {
    TEMPLATE_GENERIC_LIST(1),
    TEMPLATE_BIRTHDAY_LIST(2),
    TEMPLATE_INVOICE_LIST(3),
    TEMPLATE_TASK_LIST(4),
    TEMPLATE_MONTHLY_BUDGET_LIST(5),
    TEMPLATE_LOG_BOOK_LIST(6),
    TEMPLATE_CHECK_LIST(7),
    TEMPLATE_DAILY_TIME_TABLE_LIST(8),
    TEMPLATE_UNKNOWN(-1);

    private final int id;

    TemplateType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static TemplateType fromValue(int id) {
        return fromId(id);
    }

    public static TemplateType fromId(int id) {
        for (TemplateType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return TEMPLATE_UNKNOWN;
    }
}
