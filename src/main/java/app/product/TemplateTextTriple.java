/*
 * Three-column template row with no headers, a fixed summary and no validation, so only parsing
 * and filtering look at the data. Columns are held as Objects and tested through toString.
 */
package app.product;

import com.normevex.jiochatapp.utils.InvoiceHelper;

import templateitem.TemplateItem;

import java.util.ArrayList;
import java.util.List;

public final class TemplateTextTriple implements TemplateItem {


    public Object column1;
    public Object column2;
    public Object column3;

    public TemplateTextTriple() {}

    public TemplateTextTriple(Object column1, Object column2, Object column3) {
      this.column1 = column1;
      this.column2 = column2;
      this.column3 = column3;
   }

    @Override
    public final ArrayList getColumnHeaders() {
      // An empty header list means no column titles are offered for this template.
      return new ArrayList();
   }

    @Override
    public final TemplateItem createEmptyItem() {
      return new TemplateTextTriple("", "", "");
   }

    @Override
    public final ArrayList parseItems(String text) {
      ArrayList items = new ArrayList();
      List values;
      if(text != null && !text.isEmpty()) {
         values = (new InvoiceHelper(text)).getMasterList();
      } else {
         values = new ArrayList();
      }

      int count = values.size();

      // Pad to at least seven rows
      for(int index = count; index < 7; ++index) {
         values.add("");
      }

      for(int i = 0; i < values.size(); ++i) {
         TemplateTextTriple item = new TemplateTextTriple(values.get(i), "", "");
         items.add(item);
      }

      return items;
   }

    @Override
    public final String getSummary(List items) {
      // The summary ignores the rows and is always the same text.
      return "Generic Message";
   }

    @Override
    public final boolean isValid(List items) {
      return true;
   }

    @Override
    public final ArrayList filterNonEmpty(List items) {
      ArrayList result = new ArrayList();

      for(int i = 0; i < items.size(); ++i) {
         TemplateTextTriple item = (TemplateTextTriple)items.get(i);
         // Every column must be non-null, since toString is called on each; a row is kept when any
         // column has text.
         if(!item.column1.toString().isEmpty() || !item.column2.toString().isEmpty() || !item.column3.toString().isEmpty()) {
            result.add(item);
         }
      }

      return result;
   }

}
