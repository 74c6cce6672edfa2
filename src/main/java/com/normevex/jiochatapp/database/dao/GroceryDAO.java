/*
 * Stores a single grocery catalogue row, always identified by grocery_id "1.0", holding a version,
 * a status and unit, product and brand list strings. insert writes that row, delete removes it,
 * and getGroceryInfo and getGroceryVersion read it back through the table URI. insert does not
 * remove an existing row, so clearing and re-adding is done with delete followed by insert.
 */
package com.normevex.jiochatapp.database.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.normevex.jiochatapp.database.table.GroceryTable;

import com.normevex.jiochatapp.model.template.GroceryInfo;

public class GroceryDAO {

    public static Uri getTableUri() {
        return Uri.parse("content://com.normevex.jiochatapp.user/GroceryTable?notify=true");
    }

    /**
     * Reads the first row with id "1.0" by column position: 1 version, 2 status, 3 units, 4
     * products and 5 brands. Note that GroceryInfo takes brands before products. It returns null
     * when no row exists.
     */
    public static GroceryInfo getGroceryInfo(ContentResolver resolver) {
        String where = "grocery_id=?";
        String args[] = new String[]{"1.0"};

        Cursor cursor = resolver.query(GroceryTable.CONTENT_URI, null, where, args, null);
        GroceryInfo groceryInfo = null;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                String groceryVersion = cursor.getString(1);
                String groceryStatus = cursor.getString(2);
                String unitList = cursor.getString(3);
                String brandList = cursor.getString(5);
                String productList = cursor.getString(4);
                groceryInfo = new GroceryInfo(groceryVersion, groceryStatus, unitList, brandList, productList);
            }
            cursor.close();
        }
        return groceryInfo;
    }

    /**
     * Returns the number of rows removed, which is 0 when the catalogue row is absent.
     */
    public static int delete(ContentResolver resolver) {
        String where = "grocery_id=?";
        String args[] = new String[]{"1.0"};
        int count = resolver.delete(GroceryDAO.getTableUri(), where, args);
        return count;

    }

    /**
     * Every insert uses the fixed id "1.0", so the readers and delete always address this row.
     */
    public static void insert(ContentResolver resolver, String groceryVersion, String status,
                              String unitList, String productList, String brandList) {
        String groceryId = "1.0";
        ContentValues values = createContentValues(groceryId, groceryVersion, status, unitList, productList, brandList);
        resolver.insert(getTableUri(), values);
    }

    private static ContentValues createContentValues(String groceryId, String groceryVersion, String groceryStatus, String unitList, String productList, String brandList) {
        ContentValues values = new ContentValues();
        values.put("grocery_id", groceryId);
        values.put("grocery_version", groceryVersion);
        values.put("grocery_status", groceryStatus);
        values.put("unit_list", unitList);
        values.put("product_list", productList);
        values.put("brand_list", brandList);

        return values;
    }

    /**
     * Returns the trimmed version string from column 1, or null when no catalogue row exists.
     */
    public static String getGroceryVersion(ContentResolver resolver) {
        String groceryVersion = null;
        String where = "grocery_id=?";
        String args[] = new String[]{"1.0"};

        Cursor cursor = resolver.query(GroceryTable.CONTENT_URI, null, where, args, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                groceryVersion = cursor.getString(1).trim();
            }
            cursor.close();
        }
        return groceryVersion;

    }
}
