package com.normevex.jiochatapp.ui.listener.template;

import java.util.List;

/**
 * Told when the rows of a template being written change.
 */
public interface ITemplateDataUpdateListener {
    void notifyTemplateDataUpdated(List<ITemplateModel> models);

    /** A row could not be added (the template is full, or the position is past its end). */
    void notifyAddRecordFailed();

    /** The row at position took the focus. */
    void notifyItemSelected(int position);
}
