/*
 * Base class for template row holders, holding the presenter that listeners call back into and the
 * row's TemplateMode. The mode is resolved from its id before any subclass constructor body runs,
 * so subclasses can switch on it while finding their views.
 */
package app.template;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ViewCallbackHandler;

import com.normevex.jiochatapp.enums.TemplateMode;

import templateitem.TemplateItem;

public abstract class TemplateViewHolder extends RecyclerView.ViewHolder {

    public final ViewCallbackHandler presenter;
    public final TemplateMode mode;

    public TemplateViewHolder(View view, int modeValue, ViewCallbackHandler templateAdapter) {
        super(view);
        this.presenter = templateAdapter;
        // Whatever TemplateMode.fromId returns for the id is stored here.
        this.mode = TemplateMode.fromId(modeValue);
    }

    public abstract void bindDisabled(TemplateItem templateItem);

    public abstract void bindItem(int position, TemplateItem templateItem);

    public abstract void bindLabels(TemplateItem templateItem);
}
