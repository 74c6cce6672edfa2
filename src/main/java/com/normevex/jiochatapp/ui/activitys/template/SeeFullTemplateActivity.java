/*
 * Shows a received template read-only. findViewById collects the three header fields and locks
 * them, and initData parses the TEMPLATE_MESSAGE extra as JSON. It then passes the object to
 * PermissionUtils.parseTemplate along with a listener on this activity, and builds the nav bar
 * title from that same object. The screen registers no broadcast receiver and ignores activity
 * results and permission results.
 */
package com.normevex.jiochatapp.ui.activitys.template;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.PermissionUtils;

import app.listener.MultiDispatchListener;

import java.util.ArrayList;
import java.util.Map;

import app.group.actions.ActionClickListener;

public class SeeFullTemplateActivity extends BaseActivity {

    public RecyclerView templateRecycler;
    public TextView subtitleText;
    /**
     * Holds the document-number, order-number and reference-order fields in that order;
     * findViewById turns off editing on all three.
     */
    public final ArrayList editFields = new ArrayList<>();
    /**
     * Nothing shown here assigns it, so it stays null unless set from elsewhere; while null,
     * initData adds no requested-by suffix to the title.
     */
    public String templateName = null;
    public int templateType;


    @Override
    public final void findViewById() {
        editFields.add((EditText) findViewById(R.id.document_number_value));
        editFields.add((EditText) findViewById(R.id.order_no_value));
        editFields.add((EditText) findViewById(R.id.reference_order_value));

        subtitleText = findViewById(R.id.slug_txt);
        subtitleText.setVisibility(View.VISIBLE);

        for (Object view : editFields) {
            PermissionUtils.setFieldEditable((EditText)view,false);
        }


        templateRecycler = findViewById(R.id.template_recycler_view);

    }

    @Override
    public final void initData(Bundle savedInstanceState) {

        String templateMessage = getIntent().getStringExtra("TEMPLATE_MESSAGE");

        // TEMPLATE_MESSAGE must be JSON whose root is an object, because Gson's getAsJsonObject
        // throws IllegalStateException for an array or primitive root.
        JsonElement jelement = new Gson().fromJson(templateMessage, JsonElement.class);
        JsonObject templateObject = jelement.getAsJsonObject();
        PermissionUtils.parseTemplate(templateObject, new MultiDispatchListener(this, 3));

        //show requested by
        String requestedBy = templateName == null ? "" : " (" + getResources().getString(R.string.requested_by, templateName) + ")";
        // The title follows the template's own type (an invoice's also its money request).
        String title = PermissionUtils.getTemplateTitle(SeeFullTemplateActivity.this, templateObject);

        // The suffix is appended after the type-based title, so a non-null templateName yields
        // title + " (" + requested_by text + ")".
        navBarLayout.setTitleText(title+requestedBy);


    }

    @Override
    public final void setBroadcaseFilter(IntentFilter filter) {

    }

    /**
     * The empty filter callback and this false return together mean the base class gets no
     * receiver to register for this screen.
     */
    @Override
    public final boolean registerReceiver() {
        return false;
    }

    @Override
    public final void initTitle(NavBarLayout navBarLayout) {
        navBarLayout.setBackButtonListener(new ActionClickListener(this, 15));
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_see_full_template;
    }

    @Override
    public final void onPermissionRequestResult(Map result, int requestCode) {

    }
}
