package app.contactloader;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * The callbacks of a loader that loads nothing: the call log starts it when it comes up, so that
 * the loader manager holds other fragments' loads back until it is gone.
 */
public final class ContactsLoaderFactory implements LoaderManager.LoaderCallbacks<Object> {

    private final Context context;

    public ContactsLoaderFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        return new Loader<>(context);
    }

    @Override
    public void onLoadFinished(Loader<Object> loader, Object data) {
    }

    @Override
    public void onLoaderReset(Loader<Object> loader) {
    }
}
