/*
 * Gson-mapped FAQ list that converts into a StatementResponse. The response title is the FAQ
 * title. The persistent options are built from the labels of the first FAQ group only, and later
 * groups are ignored.
 */
package com.welrolix.nanoengine.model;

import com.welrolix.nanoengine.model.conversation.statement.QuickOption;
import com.welrolix.nanoengine.model.conversation.statement.StatementResponse;

public class FaqDataResponse {

    private String title;
    private int behavior;
    private FaqData[] data;

    public StatementResponse parseToStatementResponse() {

        final StatementResponse response = new StatementResponse(title);

        response.setArticleId(-1);

        // The labels of the first FAQ group become persistent "welcome" options
        if (data!=null && data.length > 0 && data[0].data !=null && data[0].data.length > 0) {

            // The array is sized to the first group, so a group of three FAQs gives options at
            // indexes 0 to 2 in the same order.
            final QuickOption[] persistentOptions = new QuickOption[data[0].data.length];

            for (int i = 0; i< data[0].data.length; i++) {

                final QuickOption quickOption = new QuickOption();

                 quickOption.setKind("other");
                quickOption.setType("welcome");
                 quickOption.setText(data[0].data[i].label);

                 persistentOptions[i] = quickOption;
            }

            // If data is null or empty, or the first group has no FAQs, no persistent options are
            // set at all.
            response.setPersistentOptions(persistentOptions);
        }
        return response;
    }

    /**
     * The nested classes exist for Gson mapping, and only label and the inner data array are read.
     */
    private class FaqData {

        private String id;
        Faq[] data;
    }

    private class Faq {

        String label;
        private String objectId;
        private long count;
        private long likes;
        private long visibility;
        private long data;
        private long titleAndBodyHash;
        private float percent;
    }
}
