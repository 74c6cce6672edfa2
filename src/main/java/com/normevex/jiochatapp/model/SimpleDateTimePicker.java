/*
 * Shows a DateTimePicker fragment with a title and a starting date, and hands the chosen result to
 * the given listener. make clears any earlier fragment tagged fragDateTime when the object is
 * built. show then adds a fresh picker under the same tag, so the next call to make finds and
 * removes it.
 */
package com.normevex.jiochatapp.model;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.normevex.jiochatapp.ui.fragments.DateTimePicker;

import java.util.Date;

public class SimpleDateTimePicker {

    private CharSequence title;

    private Date date;

    private DateTimePicker.OnDateTimeSetListener listener;

    private FragmentManager fragmentManager;

    private SimpleDateTimePicker(
        CharSequence title,
        Date date,
        DateTimePicker.OnDateTimeSetListener listener,
        FragmentManager fragmentManager) {
        // This transaction removes any earlier picker and records a back-stack entry.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // This tag must match the one used in show, or an earlier picker would not be found here.
        Fragment prev = fragmentManager.findFragmentByTag("fragDateTime");
        if(prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        ft.commit();
        this.title = title;
        this.date = date;
        this.listener = listener;
        this.fragmentManager = fragmentManager;
    }

    public static SimpleDateTimePicker make(CharSequence title,
                                            Date date,
                                            DateTimePicker.OnDateTimeSetListener listener,
                                            FragmentManager fragmentManager)
    {
        return new SimpleDateTimePicker(title, date, listener, fragmentManager);
    }

    public void show() {
        // A new picker instance is created on every call, and it gets the stored listener before
        // it is shown under fragDateTime.
        DateTimePicker pickerDialog = DateTimePicker.newInstance(title, date);
        pickerDialog.setOnDateTimeSetListener(listener);
        pickerDialog.show(fragmentManager, "fragDateTime");
    }
}
