package com.normevex.jiochatapp.config;

/**
 * Keys passed to the contact picker to set its filters and return its selection.
 */
public class Const$CONTACT_FILTER_PARAMS {
    public static final String PARAMS_CHECKED_LIST_TYPE = "picker_checked_list_type";
    public static final String PARAMS_SELECTION_TYPE    = "picker_selection_type";

    public static final String PARAMS_UNENABLE_HINT_RES_ID = "picker_checked_list_type_unenable_hint_res_id";

    /**
     * The constant names are spelled PRRAMS, but the values follow the same picker_ prefix as the
     * others.
     */
    public static final String PRRAMS_CHECKED_ID_LIST = "picker_checked_id_list";
    public static final String PRRAMS_CHECKED_NUMBER_LIST = "picker_checked_number_list";
    public static final String PARAMS_CHECKED_RESULT_LIST = "picker_checked_result_list";
    public static final String PARAMS_HIDE_GROUP          = "picker_hide_group";
    public static final String PARAMS_HIDE_normevexASSISTANT    = "picker_hide_normevexAssistant";
    public static final String PARAMS_ENTER_GROUP         = "picker_enter_group";
    public static final String PARAMS_CONTACT_TYPE        = "picker_contact_type";
    /**
     * The value is spelled "filer"; senders and the picker must both use this constant.
     */
    public static final String PARAMS_CONTACT_FILTER      = "picker_contact_filer";
    /**
     * Holds the selection limit as an extra; its allowed range is decided where it is read.
     */
    public static final String PARAMS_COUNT_LIMIT         = "picker_count_limit";
    public static final String PARAMS_SHOW_SEND_DIALOG    = "picker_show_send_dialog";
}
