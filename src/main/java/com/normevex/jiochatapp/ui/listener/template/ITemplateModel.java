package com.normevex.jiochatapp.ui.listener.template;

import java.util.List;

/**
 * One row of a template message, and what the template's kind does with its rows.
 */
public interface ITemplateModel {
    /** A new empty row. */
    ITemplateModel getEmptyRecord();

    /** The text summing the rows up first (an invoice's total). */
    String getFirstStatusMessage(List<ITemplateModel> items);

    String getSecondStatusMessage(List<ITemplateModel> items);

    /** The rows a new template starts with. */
    List<ITemplateModel> populateTemplateList(String defaultText);

    List<ITemplateModel> removeEmptyValueFromList(List<ITemplateModel> items);

    boolean hasValidData(List<ITemplateModel> items);

    /** The column titles, or null for none. */
    List<String> getHeaderList();
}
