package com.normevex.jiochatapp.presenter;

import android.os.AsyncTask;

import com.normevex.jiochatapp.ui.activitys.template.TemplateActivity;
import com.normevex.jiochatapp.ui.listener.template.ITemplateModel;

import java.util.List;

/**
 * Builds a new template's rows off the main thread (params: the type id and the text to fill the
 * rows from) and hands them to the screen, closing its progress dialog.
 */
final class TemplateDataLoadTask extends AsyncTask<String, Void, List<ITemplateModel>> {
    private final TemplatePresenter presenter;

    TemplateDataLoadTask(TemplatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected List<ITemplateModel> doInBackground(String... params) {
        return presenter.templateModel.populateTemplateList(params[1]);
    }

    @Override
    protected void onPostExecute(List<ITemplateModel> items) {
        // The screen may have been closed meanwhile (TemplatePresenter.onDestroy clears the view).
        TemplateActivity activity = (TemplateActivity) presenter.view;
        if (activity == null) {
            return;
        }
        activity.dismissProgressDialog();
        activity.initList(presenter.templateType.getId(), items);
    }
}
