package com.android.api.ui;

/**
 * Empty implementation, so callers override only the buttons they care about.
 */
public class DialogFactory$WarningDialogAdapter implements DialogFactory$WarningDialogListener
{
    @Override
    public void onWarningDialogOK(int id)
    {
    }

    @Override
    public void onWarningDialogCancel(int id)
    {
    }

    @Override
    public void onWarningDialogMiddle(int id)
    {
    }
}
