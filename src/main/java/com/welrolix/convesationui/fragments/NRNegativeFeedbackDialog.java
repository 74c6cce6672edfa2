/*
 * Shows a dialog that collects negative feedback. The static factory stores a layout id and a
 * Gson-serialized FeedbackConfiguration in the fragment arguments. onCreateDialog reads them back,
 * inflates the layout, fills in the texts and shows or hides the radio options and the free-text
 * box by dialog type. Send and cancel clicks go to a listener found by the tag "articleFragment",
 * so that fragment must be added under that tag and implement FeedbackDialogListener before the
 * dialog is built.
 */
package com.welrolix.convesationui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welrolix.convesationui.ConversationViewsProvider;
import com.welrolix.convesationui.R;
import com.welrolix.nanoengine.FeedbackConfiguration;
import com.google.gson.Gson;

public class NRNegativeFeedbackDialog extends DialogFragment {
    public static final String TAG = "dialog";
    /**
     * -1 means no custom layout was given; onCreateDialog then inflates the default
     * dialog_negative_feedback layout.
     */
    private int negativeLayout = -1;

    public interface FeedbackDialogListener {
        void onNegativeFeedback(String feedbackText, String feedbackType);
        void onCancelNegativeFeedback(DialogFragment dialog);
    }

    /**
     * The layout and the config are kept in the arguments, so a dialog recreated by the system
     * after a configuration change has them too.
     */
    public static NRNegativeFeedbackDialog create(ConversationViewsProvider viewsProvider, FeedbackConfiguration feedbackConfig){
        NRNegativeFeedbackDialog result = new NRNegativeFeedbackDialog();
        Bundle args = new Bundle();
        args.putInt("negativeLayout", viewsProvider.getNegativeFeedbackDialogLayout());
        args.putString("feedbackConfig", new Gson().toJson(feedbackConfig));
        result.setArguments(args);
        return result;
    }

    FeedbackDialogListener listener;
    private FeedbackConfiguration feedbackConfig;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
         // The cast throws when the tagged fragment is not a FeedbackDialogListener. A missing
         // fragment leaves listener null, which fails only when a button is clicked.
         listener = (FeedbackDialogListener)getFragmentManager().findFragmentByTag("articleFragment");
        negativeLayout = requireArguments().getInt("negativeLayout", -1);
        feedbackConfig = new Gson().fromJson(requireArguments().getString("feedbackConfig"), FeedbackConfiguration.class);
        View layout;

        if(negativeLayout != -1){
            layout = LayoutInflater.from(getContext()).inflate(negativeLayout, null);
        } else {
            layout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_negative_feedback, null);
        }

        RadioGroup radioGroup = layout.findViewById(R.id.feedback_dialog_radiogroup);
        RadioButton option1 = layout.findViewById(R.id.feedback_dialog_first_radio);
        RadioButton option2 = layout.findViewById(R.id.feedback_dialog_second_radio);
        TextView title = layout.findViewById(R.id.feedback_dialog_title);
        Button positiveBtn = layout.findViewById(R.id.feedbackDialogSendButton);
        Button negativeBtn = layout.findViewById(R.id.feedbackDialogCancelButton);
        TextView disclaimerText = layout.findViewById(R.id.feedbackDisclaimerText);
        final EditText freeText = layout.findViewById(R.id.feedbackEditText);


        // Only the disclaimer view is optional in a custom layout. The other views are used
        // without null checks, so a custom layout must contain them all.
        if(disclaimerText != null && !feedbackConfig.getDisclaimerText().isEmpty()){
            disclaimerText.setText(feedbackConfig.getDisclaimerText());
            disclaimerText.setVisibility(View.VISIBLE);
        }

        freeText.setHint(feedbackConfig.getFeedbackBoxTextHint());

        title.setText(feedbackConfig.getNegativeSubmissionText());
        final int dialogType = feedbackConfig.getDialogType();

        // Type 1 hides the free text but still shows the options, type 0 shows both, and type 2
        // hides the radio group. Any other value leaves the layout as inflated.
        switch (dialogType){
            case 1: freeText.setVisibility(View.GONE);
                // falls through: options are shown as well
            case 0:
                String [] options = feedbackConfig.getNegativeOptions();
                // With fewer than two options, both radio buttons keep the texts from the layout.
                if(options.length > 1){
                    option1.setText(options[0]);
                    option2.setText(options[1]);
                }
                break;
            case 2:
                radioGroup.setVisibility(View.GONE);
                break;
        }

        positiveBtn.setText(feedbackConfig.getSubmitNegativeButtonText());

        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel does not dismiss the dialog here; the listener gets the dialog so it can
                // close it.
                listener.onCancelNegativeFeedback(NRNegativeFeedbackDialog.this);
            }
        });

        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NRNegativeFeedbackDialog.this.dismiss();
                // "4" is sent only when the first option is checked on a dialog that shows
                // options. For example, type 0 with the second option checked, or with nothing
                // checked, gives "2", and type 2 always gives "2".
                String type = (dialogType == 2) ? "2" : option1.isChecked() ? "4" : "2";

                // The free-text content is sent even when type 1 hid the box.
                listener.onNegativeFeedback(freeText.getText().toString(), type);
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(layout);
        return builder.create();
    }
}
