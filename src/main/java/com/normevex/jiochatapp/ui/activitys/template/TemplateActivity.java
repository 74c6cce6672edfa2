/*
 * Builds or edits a template and returns it to the caller as a message result. initData reads the
 * intent extras and hands them to TemplatePresenter, which is created with this activity as its
 * ITemplateView. The screen switches between an editing state (editableRecycler plus the nav bar's
 * add, remove and save items) and a read-only preview (readOnlyList plus editToolbar's edit, close
 * and send buttons). Save runs the presenter's check, and onCheckClicked then builds the preview.
 * Send and confirm join the three header fields with the adapter's rows into a message and finish
 * with RESULT_OK. Row edits go back to the presenter and row selections into selectedPosition.
 */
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
import com.normevex.jiochatapp.utils.TemplateUtil;

import com.normevex.jiochatapp.presenter.TemplatePresenter;
import com.normevex.jiochatapp.ui.adapters.template.TemplateAdapter;
import com.normevex.jiochatapp.ui.listener.template.ITemplateDataUpdateListener;
import com.normevex.jiochatapp.ui.listener.template.ITemplateModel;
import com.normevex.jiochatapp.ui.listener.template.ITemplateView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui.dialog.SettingsToggleListener;

import app.group.actions.ActionClickListener;

public class TemplateActivity extends BaseActivity implements View.OnClickListener, ITemplateView, ITemplateDataUpdateListener {

    public TemplateAdapter adapter;
    public View editToolbar;
    public TextView titleView;
    public TextView subtitleText;
    /**
     * Index 0 is the document number, 1 the order number and 2 the reference order; buildMessage
     * and showThirdHeader rely on these positions.
     */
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
     * Starts at -2 so that, before any row is selected, add inserts at index -1 and remove
     * receives -2; notifyItemSelected replaces it.
     */
    public int selectedPosition = -2;
    public View emptyView;

    /**
     * Set only in initList; onCheckClicked reuses it to build the read-only adapter with the same
     * type as the editable one.
     */
    public int templateType;
    public CheckBox requestMoneyCheckBox;

    @Override
    public final void findViewById() {

        editableRecycler = findViewById(R.id.template_recycler_view);
        readOnlyList = findViewById(R.id.view_template_recycler_view);
        addButton = findViewById(R.id.add_button);
        addButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.plus_template));
        addButton.setOnClickListener(this);

        ((FloatingActionButton) findViewById(R.id.close_button)).setOnClickListener(this);
        ((FloatingActionButton) findViewById(R.id.edit_button)).setOnClickListener(this);
        ((FloatingActionButton) findViewById(R.id.send_button)).setOnClickListener(this);

        confirmButton = findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);


        subtitleText = findViewById(R.id.slug_txt);

        requestMoneyCheckBox = findViewById(R.id.request_money);
        requestMoneyCheckBox.setOnCheckedChangeListener(new SettingsToggleListener(this, 4));

        titleView = findViewById(R.id.title_txt);
        editFields = new ArrayList<>();
        editFields.add((EditText) findViewById(R.id.document_number_value));
        editFields.add((EditText) findViewById(R.id.order_no_value));
        editFields.add((EditText) findViewById(R.id.reference_order_value));

        editToolbar = findViewById(R.id.template_toolbar);

        footerView = findViewById(R.id.footer_ll);

        bottomBar = findViewById(R.id.bottom_bar);


        emptyView = findViewById(R.id.empty_view);

    }


    @Override
    public final void initData(Bundle savedInstanceState) {

        // This local shadows the templateType field and is -1 when the extra is missing; it only
        // reaches the field through initList.
        int templateType = getIntent().getIntExtra("TEMPLATE_TYPE", -1);
        String templateMessage = getIntent().getStringExtra("TEMPLATE_MESSAGE");
        boolean isEditMode = getIntent().getBooleanExtra("IS_EDIT_MODE", false);
        boolean isMoneyDisable = getIntent().getBooleanExtra("IS_REQUEST_MONEY_DISABLE", false);

        titleView.setText(TemplateUtil.getTitle(this, templateType));
        // In edit mode the template comes from the passed message; otherwise the presenter builds
        // the rows for the type and loads the rest in the background behind a progress dialog.
        presenter = new TemplatePresenter(this);
        presenter.initData(isEditMode, templateType, templateMessage, isMoneyDisable);
    }

    /**
     * Needs initList to have run, because it reads the editable adapter's current rows; the three
     * field texts are passed in editFields order to the presenter, which formats the final
     * message.
     */
    public final String buildMessage() {
        String[] fieldValues = new String[]{
                ((EditText) editFields.get(0)).getText().toString(),
                ((EditText) editFields.get(1)).getText().toString(),
                ((EditText) editFields.get(2)).getText().toString()
        };

        return presenter.getMessageContent(fieldValues, adapter.getUpdatedTemplateModelList());
    }


    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.setBackButtonListener(new ActionClickListener(this, 16));
        // The template menu on the nav bar carries the add, remove and save items, all routed to
        // onClick; back is handled by a separate ActionClickListener.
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

    public final void initList(int templateType, List items) {
        this.templateType = templateType;
        // The editable adapter reports row changes and selections back to this activity through
        // ITemplateDataUpdateListener.
        adapter = new TemplateAdapter(TemplateMode.EDITABLE.getValue(), this.templateType, items, (ITemplateDataUpdateListener) this);
        editableRecycler.setLayoutManager(new NpaLinearLayoutManager(0));
        editableRecycler.setItemAnimator(new DefaultItemAnimator());
        editableRecycler.setAdapter(adapter);
        // The first rows go through the same presenter call that later row edits reach via
        // notifyTemplateDataUpdated, so initial and edited data are handled alike.
        presenter.notifyTemplateDataUpdated(items);

    }


    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_item_button: {
                // Inserting after the selection puts the new item right below the selected row;
                // a full list or a position past the end ends in notifyAddRecordFailed.
                adapter.addNewRecord(selectedPosition + 1, presenter.getNewRecord());
                break;
            }

            // This button and select_all_template exist only inside the discard dialog built under
            // close_button, so dialog is set whenever they are clicked.
            case R.id.cancel_template: {
                dialog.dismiss();
                break;
            }

            // Confirming the discard finishes without setResult, so the caller gets no
            // TEMPLATE_MESSAGE.
            case R.id.select_all_template: {
                dialog.dismiss();
                finish();
                break;
            }
            case R.id.add_button: {
                // Brings back the nav bar that onCheckClicked hides, which makes its add, remove
                // and save items usable again.
                navBarLayout.setVisibility(View.VISIBLE);
                break;
            }

            case R.id.close_button: {
                // A new dialog is made on each close press and stored in the field, so the two
                // dialog buttons can dismiss the current one.
                dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.template_discard);
                View select_all_template = dialog.findViewById(R.id.select_all_template);
                View cancel_template = dialog.findViewById(R.id.cancel_template);
                select_all_template.setOnClickListener(this);
                cancel_template.setOnClickListener(this);
                TextView title_message = dialog.findViewById(R.id.title_message);
                // Names the template by the title text shown right now, which initData set from
                // the template type.
                title_message.setText(getResources().getString(R.string.edit_template_title, titleView.getText()));
                dialog.show();
                break;
            }

            // Undoes onCheckClicked: the fields become editable and the editable list replaces the
            // preview. The footer is hidden here and only enableRequestMoneyFeature shows it again
            // in this class.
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

            // Confirm and send build the same message and differ only in IS_FORWARD_MODE, true
            // here and false for send.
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

            case R.id.save_button: {
                // The keyboard is hidden through the editable list's window token before
                // validation; if the check passes, onCheckClicked switches to the preview.
                View focusView = editableRecycler;
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                presenter.notifyCheckClicked(adapter.getUpdatedTemplateModelList());
                break;
            }

            case R.id.remove_item_button: {
                // Uses the last selected position as it stands, and selectedPosition is not reset
                // after the removal.
                adapter.removeRecord(selectedPosition);
                break;
            }

            default:
                break;
        }

    }


    @Override
    public final void showProgressBar() {
        showProgressDialog();
    }

    @Override
    public final void showInvoiceContainer(boolean show) {
        subtitleText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public final String getInvoiceTotalAmount(String total) {
        // Hands the total back unchanged; any formatting belongs to the caller.
        return total;
    }

    @Override
    public final void updateBillAmount(String amount) {
        subtitleText.setText(amount);
    }

    @Override
    public final boolean isPaymentRequestInitiated() {
        // The request-money state is read from the checkbox at the moment of asking, and
        // notifyRequestMoneyLimitExceed unchecks it when the amount is over the limit.
        return requestMoneyCheckBox.isChecked();
    }

    @Override
    public final void disableRequestMoneyFeature() {
        footerView.setVisibility(View.GONE);
    }

    @Override
    public final void enableRequestMoneyFeature() {
        footerView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showMandatoryFieldErrorMessage() {
        Toast.makeText(this, "All fields are mandatory", Toast.LENGTH_SHORT).show();
    }

    /**
     * Saving passed the checks: switch to the read-only preview.
     */
    @Override
    public final void onCheckClicked() {
        for (Object field : editFields) {
            PermissionUtils.setFieldEditable((EditText) field, false);
        }

        editableRecycler.setVisibility(View.INVISIBLE);
        readOnlyList.setVisibility(View.VISIBLE);
        navBarLayout.hide();
        editToolbar.setVisibility(View.VISIBLE);

        // A new read-only adapter is built over the edited rows on every successful save, while
        // the editable adapter stays the source for buildMessage after a later edit.
        TemplateAdapter templateAdapter = new TemplateAdapter(TemplateMode.READ_ONLY.getValue(), templateType, adapter.getUpdatedTemplateModelList(), (ITemplateDataUpdateListener) this);
        readOnlyList.setLayoutManager(new NpaLinearLayoutManager(0));
        readOnlyList.setItemAnimator(new DefaultItemAnimator());
        readOnlyList.setAdapter(templateAdapter);
        // Runs after the preview is in place; the footer and request-money controls change only
        // through the enable, disable and limit callbacks.
        presenter.verifyRequestMoney();
    }

    @Override
    public final void showForwardButton() {
        // Confirm is hidden until the presenter asks for it, and it is the only path that returns
        // IS_FORWARD_MODE true.
        confirmButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void notifyAddAtLeastOneRecord() {
        Toast.makeText(this, getString(R.string.invalid_total_amount), Toast.LENGTH_SHORT).show();
    }

    /**
     * An amount above 25000 cannot use the request-money option, so the box is unchecked again.
     */
    @Override
    public final void notifyRequestMoneyLimitExceed() {
        Toast.makeText(this, getString(R.string.request_money_limit_exceed), Toast.LENGTH_SHORT).show();
        requestMoneyCheckBox.setChecked(false);
    }

    /**
     * The layout has no row of column titles, so the header list is not shown.
     */
    @Override
    public final void initHeader(List<String> header) {
    }

    @Override
    public final void showThirdHeader(boolean show) {
        ((EditText) editFields.get(2)).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void notifyTemplateDataUpdated(List<ITemplateModel> models) {
        // Row edits from either adapter are forwarded so the presenter can recompute derived
        // values such as the bill amount shown by updateBillAmount.
        presenter.notifyTemplateDataUpdated(models);
    }

    @Override
    public final void notifyAddRecordFailed() {
        Toast.makeText(this, getString(R.string.max_item_limit_reached), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void notifyItemSelected(int position) {
        // The stored position is the anchor for both add, which inserts at position + 1, and
        // remove; for example, selecting row 2 makes the next add insert at 3.
        selectedPosition = position;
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
        // The presenter is released first, before editFields is dropped and the base teardown
        // runs; this needs initData to have created the presenter.
        presenter.onDestroy();
        editFields = null;
        super.onDestroy();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }
}
