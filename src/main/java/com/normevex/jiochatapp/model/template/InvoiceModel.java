/*
 * Template row with a product name and price, both strings, created by the presenter for the
 * invoice type and most other types. getFirstStatusMessage totals the prices into a two-decimal
 * string that the presenter parses back, and hasValidData requires each row to have both fields or
 * neither.
 */
package com.normevex.jiochatapp.model.template;

import com.normevex.jiochatapp.ui.listener.template.ITemplateModel;
import com.normevex.jiochatapp.utils.InvoiceHelper;

import java.util.ArrayList;
import java.util.List;

public class InvoiceModel implements ITemplateModel {
    private String productName;
    private String productPrice;

    public InvoiceModel() {

    }

    public InvoiceModel(String productName, String productPrice) {
        this.productName = productName;
        this.productPrice = productPrice;
    }


    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }


    @Override
    public ITemplateModel getEmptyRecord() {
        // Empty strings keep both fields non-null, since removeEmptyValueFromList and hasValidData
        // call isEmpty on them.
        return new InvoiceModel("","");
    }

    @Override
    public String getFirstStatusMessage(List<ITemplateModel> items) {

        double productPrice=0;
        for (int index = 0; index < items.size(); index++) {
            String price = ((InvoiceModel) items.get(index)).getProductPrice();
            if (price != null && !price.isEmpty()) {
                // A lone dot is skipped so parseDouble does not fail on it; a price with other
                // non-numeric text still makes parseDouble throw NumberFormatException.
                if (!price.equalsIgnoreCase(".")) {
                    // skip values with more than one decimal point
                    String dot = price.replace(".", "");
                    // Counts dots by length difference: 12.50 loses one char and is summed, 1.2.3
                    // loses two and is left out.
                    if ((price.length() - dot.length()) < 2) {
                        productPrice = productPrice + Double.parseDouble(price.trim());
                    }
                }
            }
        }
        // String.format uses the default locale, so the decimal separator can be a comma, e.g.
        // 12,50; the presenter turns it back into a dot.
        String status = String.format("%.2f", productPrice);

        return status;
    }

    @Override
    public String getSecondStatusMessage(List<ITemplateModel> items) {
        return "";
    }

    @Override
    public List<ITemplateModel> populateTemplateList(String defaultText) {
        List<ITemplateModel> grocery = new ArrayList<>();
        List<String> productList;
        if (defaultText!=null && !defaultText.isEmpty()){
            InvoiceHelper helper=new InvoiceHelper(defaultText);
            productList = helper.getMasterList();
        }else {
            productList = new ArrayList<>();
        }

        // Pads to at least six rows with blank names; more than six parsed names are all kept.
        for (int i=productList.size();i<6;i++){
            productList.add("");
        }
        for (int j=0;j<productList.size();j++){
            grocery.add(new InvoiceModel(productList.get(j),""));
        }
        return grocery;
    }

    @Override
    public List<ITemplateModel> removeEmptyValueFromList(List<ITemplateModel> grocery) {
        List<ITemplateModel> filterGrocery= new ArrayList<>();
        for (int i=0;i<grocery.size();i++)
        {
            InvoiceModel genericModel=(InvoiceModel) grocery.get(i);
            // Keeps a row when its name or price is non-empty; both fields must be non-null.
            if (!genericModel.getProductName().isEmpty() || !genericModel.getProductPrice().isEmpty()){
                filterGrocery.add(genericModel);
            }
        }

        return  filterGrocery;
    }

    @Override
    public boolean hasValidData(List<ITemplateModel> items) {
        boolean isValid = true;
        for (int index = 0; index < items.size(); index++) {
            InvoiceModel payRecord = (InvoiceModel) items.get(index);
            // Stops at the first row that has exactly one of name and price filled; rows with both
            // empty pass, so a list of only blank rows is valid.
            if (!payRecord.getProductName().isEmpty() && payRecord.getProductPrice().isEmpty()) {
                isValid = false;
                break;
            } else if (payRecord.getProductName().isEmpty() && !payRecord.getProductPrice().isEmpty()) {
                isValid = false;
                break;
            }
        }

        return isValid;
    }

    @Override
    public List<String> getHeaderList() {
        List<String> mHeaderList = new ArrayList<>();
        mHeaderList.add("Product");
        mHeaderList.add("Price");


        return mHeaderList;
    }
}
