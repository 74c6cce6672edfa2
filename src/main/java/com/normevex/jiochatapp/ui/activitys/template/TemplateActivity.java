package com.normevex.jiochatapp.ui.activitys.template;

import com.normevex.jiochatapp.utils.ChatTextFormatter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.enums.CustomMessageType;
import com.normevex.jiochatapp.enums.RequestMoney;
import com.normevex.jiochatapp.enums.TemplateMode;
import com.normevex.jiochatapp.enums.TemplateType;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.FloatingActionButton;
import com.normevex.jiochatapp.ui.viewsupport.NpaLinearLayoutManager;
import com.normevex.jiochatapp.utils.PermissionUtils;

import focus.FocusChangeListener;

import templates.TemplateChangeListener;
import templates.TemplateItem;
import templates.TemplateItemListener;

import presenters.TemplateLoader;
import presenters.TemplatePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import adapters.TemplateAdapter;

import app.ui.dialog.SettingsToggleListener;

import app.group.actions.ActionClickListener;

import callbacks.CallTask;

/**
 * Screen for creating or editing an item template; it switches between an editable list and a
 * read-only preview and returns the built message as its result.
 */
public class TemplateActivity extends BaseActivity implements View.OnClickListener, TemplateItemListener, TemplateChangeListener {

    public TemplateAdapter adapter;
    public View editToolbar;
    public TextView titleView;
    public TextView subtitleText;
    public ArrayList editFields;
    public RecyclerView readOnlyList;
    public RecyclerView editableRecycler;
    public FloatingActionButton addButton;
    public FloatingActionButton confirmButton;
    public View bottomBar;
    public Dialog dialog;
    public View footerView;
    public TemplatePresenter presenter;

    /**
     * -2 means no item is selected. The add button inserts at selectedPosition + 1, so -2 gives
     * -1, which falls through to appending at the end.
     */
    public int selectedPosition = -2;
    public View emptyView;

    public int templateType;
    public CheckBox requestMoneyCheckBox;

    @Override
    public final void findViewById() {

        editableRecycler = (RecyclerView) findViewById(R.id.template_recycler_view);
        readOnlyList = (RecyclerView) findViewById(R.id.view_template_recycler_view);
        addButton = (FloatingActionButton) findViewById(R.id.add_button);
        addButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.plus_template));
        addButton.setOnClickListener(this);

        ((FloatingActionButton) findViewById(R.id.close_button)).setOnClickListener(this);
        ((FloatingActionButton) findViewById(R.id.edit_button)).setOnClickListener(this);
        ((FloatingActionButton) findViewById(R.id.send_button)).setOnClickListener(this);

        confirmButton = (FloatingActionButton) findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);


        subtitleText = (TextView) findViewById(R.id.slug_txt);

        requestMoneyCheckBox = (CheckBox) findViewById(R.id.request_money);
        requestMoneyCheckBox.setOnCheckedChangeListener(new SettingsToggleListener(this, 4));

        titleView = (TextView) findViewById(R.id.title_txt);
        editFields = new ArrayList<>();
        // The order is fixed: buildMessage reads indexes 0, 1 and 2 from this list.
        editFields.add((EditText) findViewById(R.id.document_number_value));
        editFields.add((EditText) findViewById(R.id.order_no_value));
        editFields.add((EditText) findViewById(R.id.reference_order_value));

        editToolbar = findViewById(R.id.template_toolbar);

        footerView = findViewById(R.id.footer_ll);

        bottomBar = findViewById(R.id.bottom_bar);


        emptyView = findViewById(R.id.empty_view);

        // Every header field gets the same focus listener.
        for (Object field : editFields) {
            ((EditText) field).setOnFocusChangeListener(new FocusChangeListener(this, 0));
        }

    }


    @Override
    public final void initData(Bundle savedInstanceState) {

        // This local shadows the field of the same name; the field is set only later, in initList.
        int templateType = getIntent().getIntExtra("TEMPLATE_TYPE", -1);
        String templateMessage = getIntent().getStringExtra("TEMPLATE_MESSAGE");
        boolean isEditMode = getIntent().getBooleanExtra("IS_EDIT_MODE", false);
        boolean isMoneyDisable = getIntent().getBooleanExtra("IS_REQUEST_MONEY_DISABLE", false);

        titleView.setText(PermissionUtils.getTemplateTitle(templateType, this));
        // templateId starts empty and totalAmount starts at zero, so saving fails the total check
        // until items add up to a positive amount.
        TemplatePresenter templatePresenter = new TemplatePresenter();
        templatePresenter.templateId = "";
        templatePresenter.totalAmount = 0.0;
        templatePresenter.view = this;
        presenter = templatePresenter;
        templatePresenter.editMode = isEditMode;
        templatePresenter.moneyDisabled = isMoneyDisable;
        // In edit mode the template comes from the parsed message. Otherwise the handler is built
        // from the type, defaults are shown at once, and TemplateLoader fills in the rest in the
        // background behind a progress dialog.
        if (isEditMode) {
            // an existing template is parsed from the passed message
            PermissionUtils.parseTemplate(new Gson().fromJson(templateMessage, JsonElement.class).getAsJsonObject(), new CallTask(templatePresenter, 28));
        } else {
            // The type has to be set before createTemplateHandler, which depends on it.
            templatePresenter.templateType = TemplateType.fromValue(templateType);
            templatePresenter.templateHandler = templatePresenter.createTemplateHandler();
            templatePresenter.setupHeader();
            templatePresenter.loadItems(templatePresenter.templateHandler.getDefaultItems());
            ((TemplateActivity) templatePresenter.view).showProgressDialog();
            new TemplateLoader(templatePresenter).execute(new String[]{String.valueOf(templateType), templateMessage});
        }
    }

    /**
     * Serializes the header fields and the adapter's items into the outgoing template message.
     */
    public final String buildMessage() {
        String[] fieldValues = new String[]{
                ((EditText) editFields.get(0)).getText().toString(),
                ((EditText) editFields.get(1)).getText().toString(),
                ((EditText) editFields.get(2)).getText().toString()
        };

        TemplatePresenter templatePresenter = presenter;
        List items = adapter.items;
        JsonArray header = new JsonArray();
        // only the first two header fields are sent, and only if any field is filled
        if (!fieldValues[0].isEmpty() || !fieldValues[1].isEmpty() || !fieldValues[2].isEmpty()) {
            header.add(fieldValues[0].trim());
            header.add(fieldValues[1].trim());
        }
        int typeValue = templatePresenter.templateType.getValue();
        TemplateType invoiceType = TemplateType.TEMPLATE_INVOICE_LIST;
        // invoices get a random four-digit number
        String invoiceNumber = templatePresenter.templateType == invoiceType ? String.valueOf((int) (Math.random() * 9000.0) + 1000) : null;
        JsonArray itemArray = PermissionUtils.toJsonArray(templatePresenter.templateHandler.serializeItems(items));
        // Money is requested only for invoices when the checkbox is ticked.
        int requestMoneyStatus = templatePresenter.templateType == invoiceType && ((TemplateActivity) templatePresenter.view).requestMoneyCheckBox.isChecked()
                ? RequestMoney.REQUEST_MONEY_INITIATED.getValue()
                : RequestMoney.REQUEST_MONEY_NOT_INITIATED.getValue();
        JsonObject message = PermissionUtils.buildTemplateJson(typeValue, invoiceNumber, header, itemArray, requestMoneyStatus, templatePresenter.templateId, "", null);
        return ChatTextFormatter.buildMessage(CustomMessageType.TEMPLATE.getValue(), message);

    }


    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.setBackButtonListener(new ActionClickListener(this, 16));
        navBarLayout.rootView.findViewById(R.id.template_menu).setVisibility(View.VISIBLE);
        navBarLayout.rootView.findViewById(R.id.add_item_button).setOnClickListener(this);
        navBarLayout.rootView.findViewById(R.id.remove_item_button).setOnClickListener(this);
        navBarLayout.rootView.findViewById(R.id.save_button).setOnClickListener(this);
    }

    @Override
    public final void onPermissionRequestResult(Map result, int requestCode) {

    }



    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Called once the items are ready; it records the type and binds the editable adapter, then
     * passes the same list to the presenter.
     */
    public final void initList(int templateType, List items) {
        this.templateType = templateType;
        adapter = new TemplateAdapter(TemplateMode.EDITABLE.getValue(), this.templateType, items, this);
        editableRecycler.setLayoutManager(new NpaLinearLayoutManager(0));
        editableRecycler.setItemAnimator(new DefaultItemAnimator());
        editableRecycler.setAdapter(adapter);
        presenter.initItems(items);

    }


    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_item_button: {
                TemplateAdapter templateAdapter = adapter;
                // Inserting after the selection puts the new item right below the selected row.
                int position = selectedPosition + 1;
                TemplateItem templateItem = presenter.templateHandler.createNewItem();
                List items = templateAdapter.items;
                if (position < 0) {
                    position = items.size();
                }
                int size = items.size();
                TemplateChangeListener listener = templateAdapter.listener;
                // New items are capped at 500; beyond that a toast is shown and nothing is
                // inserted.
                if (position <= size && items.size() < 500) {
                    items.add(position, templateItem);
                    templateAdapter.notifyItemInserted(position);
                    TemplateActivity activity = (TemplateActivity) listener;
                    activity.presenter.initItems(items);
                    break;
                }
                // The adapter's listener is this activity, which is why the cast holds.
                Context context = (TemplateActivity) listener;
                Toast.makeText(context, context.getString(R.string.max_item_limit_reached), Toast.LENGTH_SHORT).show();
                break;
            }

            case R.id.cancel_template: {
                dialog.dismiss();
                break;
            }

            // Confirming the discard dialog closes the screen without setting a result.
            case R.id.select_all_template: {
                dialog.dismiss();
                finish();
                break;
            }
            case R.id.add_button: {
                navBarLayout.setVisibility(View.VISIBLE);
                break;
            }

            case R.id.close_button: {
                dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.template_discard);
                View select_all_template = dialog.findViewById(R.id.select_all_template);
                View cancel_template = dialog.findViewById(R.id.cancel_template);
                select_all_template.setOnClickListener(this);
                cancel_template.setOnClickListener(this);
                TextView title_message = (TextView) dialog.findViewById(R.id.title_message);
                title_message.setText(getResources().getString(R.string.edit_template_title, getString(R.string.request_money_title)));
                dialog.show();
                break;
            }

            case R.id.edit_button: {
                for (Object field : editFields) {
                    PermissionUtils.setFieldEditable((EditText) field, true);
                }
                editableRecycler.setVisibility(View.VISIBLE);
                readOnlyList.setVisibility(View.INVISIBLE);
                navBarLayout.setVisibility(View.VISIBLE);
                editToolbar.setVisibility(View.GONE);
                footerView.setVisibility(View.GONE);
                break;
            }

            // Confirm returns the message in forward mode; send returns it with forward mode off.
            // Both finish the activity.
            case R.id.confirm_button: {
                Intent intent = new Intent();
                intent.putExtra("TEMPLATE_MESSAGE", buildMessage());
                intent.putExtra("IS_FORWARD_MODE", true);
                setResult(RESULT_OK, intent);
                finish();
                break;
            }

            case R.id.send_button: {
                Intent intent = new Intent();
                intent.putExtra("TEMPLATE_MESSAGE", buildMessage());
                intent.putExtra("IS_FORWARD_MODE", false);
                setResult(RESULT_OK, intent);
                finish();
                break;
            }

            // The keyboard is hidden before switching views. Saving needs a positive total and
            // valid items; otherwise a toast explains which check failed and the screen stays
            // editable.
            case R.id.save_button: {
                View focusView = editableRecycler;
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                TemplatePresenter templatePresenter = presenter;
                List items = adapter.items;
                if (templatePresenter.totalAmount > 0.0) {
                    if (!templatePresenter.templateHandler.isValid(items)) {
                        TemplateActivity activity = (TemplateActivity) templatePresenter.view;
                        Toast.makeText(activity, "All fields are mandatory", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // switch to the read-only preview
                    TemplateActivity activity = (TemplateActivity) templatePresenter.view;
                    for (Object field : activity.editFields) {
                        PermissionUtils.setFieldEditable((EditText) field, false);
                    }

                    activity.editableRecycler.setVisibility(View.INVISIBLE);
                    activity.readOnlyList.setVisibility(View.VISIBLE);
                    activity.navBarLayout.hide();
                    activity.editToolbar.setVisibility(View.VISIBLE);
                    activity.editableRecycler.setVisibility(View.INVISIBLE);
                    activity.readOnlyList.setVisibility(View.VISIBLE);

                    // The preview gets its own read-only adapter, but it shares the same item list
                    // as the editable adapter.
                    TemplateAdapter templateAdapter = new TemplateAdapter(TemplateMode.READ_ONLY.getValue(), activity.templateType, activity.adapter.items, activity);
                    activity.readOnlyList.setLayoutManager(new NpaLinearLayoutManager(0));
                    activity.readOnlyList.setItemAnimator(new DefaultItemAnimator());
                    activity.readOnlyList.setAdapter(templateAdapter);

                    TemplatePresenter activityPresenter = activity.presenter;
                    // The footer holding the request-money option is hidden when money requests
                    // are disabled.
                    if (activityPresenter.moneyDisabled) {
                        ((TemplateActivity) activityPresenter.view).footerView.setVisibility(View.GONE);
                    } else {
                        ((TemplateActivity) activityPresenter.view).footerView.setVisibility(View.VISIBLE);
                    }

                    // The confirm button appears only in edit mode; a new template is sent with
                    // the send button.
                    if (templatePresenter.editMode) {
                        ((TemplateActivity) templatePresenter.view).confirmButton.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                Context context = (TemplateActivity) templatePresenter.view;
                Toast.makeText(context, context.getString(R.string.invalid_total_amount), Toast.LENGTH_SHORT).show();
                break;
            }

            case R.id.remove_item_button: {
                TemplateAdapter templateAdapter = adapter;
                // Removal needs a selected position within range; otherwise it does nothing.
                int position = selectedPosition;
                if (position >= 0) {
                    List items = templateAdapter.items;
                    if (position < items.size()) {
                        items.remove(position);
                        templateAdapter.notifyItemRemoved(position);
                        // Rows after the removed one are rebound so their positions stay correct.
                        templateAdapter.notifyItemRangeChanged(position, position);
                        TemplateActivity activity = (TemplateActivity) templateAdapter.listener;
                        activity.presenter.initItems(items);
                    }
                }
                break;
            }

            default:
                break;
        }

    }


    @Override
    public final int getLayoutId() {
        return R.layout.activity_template;
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter intentFilter) {

    }

    @Override
    public final boolean registerReceiver() {
        return false;
    }

    @Override
    public final void onDestroy() {
        // The presenter's view reference is cleared so the presenter doesn't hold on to a
        // destroyed activity.
        presenter.view = null;
        editFields = null;
        super.onDestroy();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }
}
