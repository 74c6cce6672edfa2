package templateitem;

import java.util.ArrayList;
import java.util.List;

/**
 * One row type of a message template (product and price, or three text columns): its column
 * headers, an empty row, rows parsed from typed text, and the checks and summary of a filled list.
 */
public interface TemplateItem {
    ArrayList getColumnHeaders();

    TemplateItem createEmptyItem();

    ArrayList parseItems(String text);

    String getSummary(List items);

    boolean isValid(List items);

    ArrayList filterNonEmpty(List items);
}
