/*
 * Template row for a two-column product and price list. parseItems turns text into rows, and
 * isValid and filterNonEmpty check and prune the rows once they have been edited. getSummary adds
 * up the prices into a total with two decimals.
 */
package app.product;

import com.normevex.jiochatapp.utils.InvoiceHelper;

import templateitem.TemplateItem;

import java.util.ArrayList;
import java.util.List;

public final class TemplateTextPair implements TemplateItem {
    public String product;
    public String price;

    public TemplateTextPair() {}

    public TemplateTextPair(String product, String price) {
      this.product = product;
      this.price = price;
   }
   @Override
   public final ArrayList getColumnHeaders() {
      // The headers follow the same product-then-price order as the fields of each row.
      ArrayList headers = new ArrayList();
      headers.add("Product");
      headers.add("Price");
      return headers;
   }

   @Override
   public final TemplateItem createEmptyItem() {
      return new TemplateTextPair("", "");
   }

   @Override
   public final ArrayList parseItems(String text) {
      // Each value from the helper's master list becomes a product with a blank price, and null or
      // empty text yields only blank rows.
      ArrayList items = new ArrayList();
      List values;
      if(text != null && !text.isEmpty()) {
         values = (new InvoiceHelper(text)).getMasterList();
      } else {
         values = new ArrayList();
      }

      int count = values.size();

      // Pad to at least six rows
      for(int index = count; index < 6; ++index) {
         values.add("");
      }

      for(int i = 0; i < values.size(); ++i) {
         TemplateTextPair item = new TemplateTextPair((String)values.get(i), "");
         items.add(item);
      }

      return items;
   }

   @Override
   public final String getSummary(List items) {
      double total = 0.0D;

      for(int i = 0; i < items.size(); ++i) {
         String price = ((TemplateTextPair)items.get(i)).price;
         // Only prices with at most one decimal point are summed
         if(price != null && !price.isEmpty() && !price.equalsIgnoreCase(".") && price.length() - price.replace(".", "").length() < 2) {
            total += Double.parseDouble(price);
         }
      }

      return String.format("%.2f", new Object[]{Double.valueOf(total)});
   }

   @Override
   public final boolean isValid(List items) {
      for(int i = 0; i < items.size(); ++i) {
         TemplateTextPair item = (TemplateTextPair)items.get(i);
         if(!item.product.isEmpty() && item.price.isEmpty()) {
            return false;
         }

         if(item.product.isEmpty() && !item.price.isEmpty()) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final ArrayList filterNonEmpty(List items) {
      ArrayList result = new ArrayList();

      for(int i = 0; i < items.size(); ++i) {
         TemplateTextPair item = (TemplateTextPair)items.get(i);
         if(!item.product.isEmpty() || !item.price.isEmpty()) {
            result.add(item);
         }
      }

      return result;
   }
}
