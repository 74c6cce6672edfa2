/*
 * Binds a TemplateTextPair row in one of three modes chosen by the constructor. In SESSION mode
 * the holder finds only the title and subtitle labels. In EDITABLE and READ_ONLY modes it finds
 * only the two inputs and limits the second to decimals. The fields for the other mode stay null,
 * so bindLabels needs a SESSION holder and bindItem and bindDisabled need an input holder.
 * bindItem attaches a focus listener and a DualFieldTextWatcher to each input. bindLabels attaches
 * click and long-click listeners to each label.
 */
package app.template;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.input.filter.DecimalInputFilter;
import app.listener.ViewCallbackHandler;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.utils.PermissionUtils;

import templateitem.TemplateItem;

import app.product.TemplateTextPair;

public final class TemplateEditViewHolder extends TemplateViewHolder {

    public EditText firstInput;
    public EditText secondInput;
    public TextView subtitleView;
    public TextView titleView;
    private DualFieldTextWatcher firstWatcher;
    private DualFieldTextWatcher secondWatcher;

    @Override
    public final void bindItem(int position, TemplateItem item) {
        TemplateTextPair pair = (TemplateTextPair) item;
        // Both watchers are created together, so a null firstWatcher means this is the holder's
        // first bind and nothing needs detaching.
        if (firstWatcher != null) {
            firstInput.removeTextChangedListener(firstWatcher);
            secondInput.removeTextChangedListener(secondWatcher);
        }
        String title = pair.product;
        // A null product or price is shown as an empty field.
        if (title == null) {
            title = "";
        }
        firstInput.setText(title.toString());
        CharSequence value = pair.price;
        if (value == null) {
            value = "";
        }
        secondInput.setText(value.toString());
        EditText second = secondInput;
        EditText first = firstInput;
        // Only rows 0 and 1 get hints; later rows keep the hint from the layout or from an earlier
        // bind of this recycled view.
        if (position == 0) {
            first.setHint(R.string.template_focus_client_title);
            second.setHint(R.string.label_hint_sales);
        }
        if (position == 1) {
            first.setHint(R.string.template_focus_customer_title);
            second.setHint(R.string.label_hint_sales);
        }
        // Listeners are added after setText so filling the inputs does not fire the watchers;
        // watchers from an earlier bind on a recycled holder are removed before setText.
        first.setOnFocusChangeListener(new TemplateFocusListener(this, position, 0));
        second.setOnFocusChangeListener(new TemplateFocusListener(this, position, 1));
        firstWatcher = new DualFieldTextWatcher(this, pair, position, 0);
        secondWatcher = new DualFieldTextWatcher(this, pair, position, 1);
        first.addTextChangedListener(firstWatcher);
        second.addTextChangedListener(secondWatcher);
    }

    @Override
    public final void bindDisabled(TemplateItem item) {
        TemplateTextPair pair = (TemplateTextPair) item;
        String title = pair.product;
        if (title == null) {
            title = "";
        }
        firstInput.setText(title.toString());
        CharSequence value = pair.price;
        if (value == null) {
            value = "";
        }
        secondInput.setText(value.toString());
        // The inputs are filled first and then locked, so read-only rows still show the item's
        // values.
        PermissionUtils.setEditable(firstInput, false);
        PermissionUtils.setEditable(secondInput, false);
    }

    @Override
    public final void bindLabels(TemplateItem item) {
        TemplateTextPair pair = (TemplateTextPair) item;
        String title = pair.product;
        if (title == null) {
            title = "";
        }
        titleView.setText(title.toString());
        CharSequence value = pair.price;
        if (value == null) {
            value = "";
        }
        subtitleView.setText(value.toString());
        // Index 0 marks the title and 1 the subtitle; both reach the same presenter calls.
        titleView.setOnClickListener(new TemplateClickListener(this, 0));
        subtitleView.setOnClickListener(new TemplateClickListener(this, 1));
        titleView.setOnLongClickListener(new TemplateLongClickListener(this, 0));
        subtitleView.setOnLongClickListener(new TemplateLongClickListener(this, 1));
    }

    public TemplateEditViewHolder(View view, int modeValue, ViewCallbackHandler viewCallbackHandler) {
        super(view, modeValue, viewCallbackHandler);
        // If the mode matches none of these cases, no view field is assigned.
        switch (this.mode) {
            case SESSION:
                view.findViewById(R.id.show_summarys).setVisibility(View.VISIBLE);
                titleView = view.findViewById(R.id.title);
                subtitleView = view.findViewById(R.id.subtitle);
                break;
            case EDITABLE:
            case READ_ONLY:
                view.findViewById(R.id.title_form).setVisibility(View.VISIBLE);
                firstInput = view.findViewById(R.id.title_edit);
                secondInput = view.findViewById(R.id.value_edit);
                // Limits the value input to 6 integer digits and 2 decimal digits, capped at
                // 100000.
                DecimalInputFilter decimalInputFilter = new DecimalInputFilter();
                decimalInputFilter.maxIntDigits = 6;
                decimalInputFilter.maxDecimalDigits = 2;
                decimalInputFilter.maxValue = 1.0E5d;
                secondInput.setFilters(new InputFilter[]{decimalInputFilter});
                break;
        }
    }
}
