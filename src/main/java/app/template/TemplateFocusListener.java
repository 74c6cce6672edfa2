/*
 * Records a row as the selected one when either of its inputs gains or loses focus, by setting the
 * activity's selectedPosition to that row's position. It reaches the activity by casting the
 * presenter's target to TemplateAdapter and that adapter's activity to TemplateActivity, so a
 * presenter wired to any other target type throws ClassCastException.
 */
package app.template;

import android.view.View;

import com.normevex.jiochatapp.ui.activitys.template.TemplateActivity;

import com.normevex.jiochatapp.ui.adapters.template.TemplateAdapter;

public final class TemplateFocusListener implements View.OnFocusChangeListener {

    public final int index;
    public final TemplateEditViewHolder holder;
    public final int position;

    public TemplateFocusListener(TemplateEditViewHolder holder, int position, int index) {
        this.index = index;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int index = this.index;
        int position = this.position;
        TemplateViewHolder holder = this.holder;
        // Both fields report the row that gained or lost focus
        switch (index) {
            case 0:
                ((TemplateActivity) ((TemplateAdapter) holder.presenter.target).activity).selectedPosition = position;
                break;
            default:
                ((TemplateActivity) ((TemplateAdapter) holder.presenter.target).activity).selectedPosition = position;
                break;
        }
    }
}
