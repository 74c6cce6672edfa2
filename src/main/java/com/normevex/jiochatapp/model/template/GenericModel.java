/*
 * Template row with three untyped cells, created by the template presenter for the generic type.
 * populateTemplateList builds the first rows from default text, and removeEmptyValueFromList drops
 * blank rows before sending. The status, validity and header methods return fixed values: a fixed
 * first message, an empty second message, always valid, and no headers.
 */
package com.normevex.jiochatapp.model.template;

import com.normevex.jiochatapp.ui.listener.template.ITemplateModel;
import com.normevex.jiochatapp.utils.InvoiceHelper;

import java.util.ArrayList;
import java.util.List;

public class GenericModel implements ITemplateModel {
    private Object firstItem;
    private Object secondItem;
    private Object thirdItem;

    public GenericModel() {

    }

    public GenericModel(Object firstItem, Object secondItem, Object thirdItem) {
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
    }

    public Object getFirstItem() {
        return firstItem;
    }

    public void setFirstItem(Object firstItem) {
        this.firstItem = firstItem;
    }

    public Object getSecondItem() {
        return secondItem;
    }

    public void setSecondItem(Object secondItem) {
        this.secondItem = secondItem;
    }

    public Object getThirdItem() {
        return thirdItem;
    }

    public void setThirdItem(Object thirdItem) {
        this.thirdItem = thirdItem;
    }

    @Override
    public ITemplateModel getEmptyRecord() {
        // Empty strings rather than nulls, so removeEmptyValueFromList can call toString on every
        // cell of a blank row.
        return new GenericModel("", "", "");
    }

    @Override
    public String getFirstStatusMessage(List<ITemplateModel> items) {
        String status = "Generic Message";
        return status;
    }

    @Override
    public String getSecondStatusMessage(List<ITemplateModel> items) {
        String status= "";
        return status;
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

        // Pads the list to at least seven rows: three parsed names get four blanks, while nine
        // names get none and stay nine rows.
        for (int i=productList.size();i<7;i++){
            productList.add("");
        }
        for (int j=0;j<productList.size();j++){
            // Only the first cell takes the parsed text; the other two start empty.
            grocery.add(new GenericModel(productList.get(j),"",""));
        }
        return grocery;
    }

    @Override
    public List<ITemplateModel> removeEmptyValueFromList(List<ITemplateModel> grocery) {
        List<ITemplateModel> filterGrocery= new ArrayList<>();
        for (int i=0;i<grocery.size();i++)
        {
            GenericModel genericModel=(GenericModel) grocery.get(i);
            // A row is kept if any cell is non-empty; each cell must be non-null, since toString
            // is called on it, and every item must be a GenericModel or the cast fails.
            if (!genericModel.getFirstItem().toString().isEmpty() || !genericModel.getSecondItem().toString().isEmpty()|| !genericModel.getThirdItem().toString().isEmpty()){
                filterGrocery.add(genericModel);
            }
        }

        return  filterGrocery;
    }

    @Override
    public boolean hasValidData(List<ITemplateModel> items) {
        boolean isValid = true;
        return isValid;
    }

    @Override
    public List<String> getHeaderList() {
        List<String> mHeaderList = new ArrayList<>();
        return mHeaderList;
    }
}
