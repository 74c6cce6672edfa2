/*
 * Shows a bottom sheet where the user types or pastes a tournament code and continues to that
 * tournament's details screen. onCreateView inflates the layout and builds the binding.
 * onViewCreated then fetches the clipboard service, installs a text watcher that toggles the
 * Continue button and records the code, and attaches JoinTournamentClickListener instances that
 * call back into the static handle methods. Those handlers read the shared binding,
 * clipboardManager and tournamentCode fields, so they only work after both lifecycle methods have
 * run.
 */
package com.galsavik.jiogamessdk.fragment.arena.ugTournament;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galsavik.jiogamessdk.JoinTournamentBinding;
import com.galsavik.jiogamessdk.R;
import com.galsavik.jiogamessdk.utils.Navigation;
import com.galsavik.jiogamessdk.utils.Utils;

import kotlin.jvm.internal.Intrinsics;

public final class JoinTournamentBSFragment extends BottomSheetDialogFragment {
    public static final int $stable = 8;

    private JoinTournamentBinding _binding;

    private ClipboardManager clipboardManager;

    /**
     * Starts empty, so Continue does nothing until the text watcher has stored a non-empty code.
     * Clearing the text later does not reset this value; the disabled button is what blocks the
     * empty case.
     */
    private String tournamentCode = "";

    /**
     * Throws if _binding is still null, that is, when called before onCreateView has built the
     * binding.
     */
    private final JoinTournamentBinding getBinding() {
        JoinTournamentBinding joinTournamentBinding = this._binding;
        Intrinsics.checkNotNull(joinTournamentBinding);
        return joinTournamentBinding;
    }

    private static void closeSheet(JoinTournamentBSFragment fragment, View view) {
        fragment.dismiss();
    }

    /**
     * Setting the edit text fires the text watcher, so a paste also enables Continue and stores
     * the code. A null clipboardManager, left when there was no context at onViewCreated, makes
     * the click do nothing.
     */
    private static void pasteFromClipboard(JoinTournamentBSFragment fragment, View view) {
        try {
            ClipboardManager clipboardManager = fragment.clipboardManager;
            if (clipboardManager != null) {
                ClipData primaryClip = clipboardManager.getPrimaryClip();
                // A clip with no items makes getItemAt(0) throw, which the catch below swallows.
                ClipData.Item itemAt = primaryClip != null ? primaryClip.getItemAt(0) : null;
                // An empty clipboard yields the text "null"
                if (!Intrinsics.areEqual(String.valueOf(itemAt != null ? itemAt.getText() : null), "null")) {
                    fragment.getBinding().edittextTournamentCode.setText(String.valueOf(itemAt != null ? itemAt.getText() : null));
                    Toast.makeText(fragment.getContext(), "Tournament Code Pasted", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Clipboard access failures are ignored
        }
    }

    private static void openTournamentDetails(JoinTournamentBSFragment fragment, View view) {
        // Requires a non-empty code and an attached context; otherwise the sheet stays open and
        // nothing happens.
        if (fragment.tournamentCode.length() > 0) {
            Context context = fragment.getContext();
            if (context != null) {
                Navigation.Companion.toUGTDetails(context, fragment.tournamentCode, "", "", false);
                fragment.dismiss();
            }
        }
    }

    /**
     * Public static entry points for JoinTournamentClickListener, which cannot reach the private
     * helpers; each one only forwards.
     */
    public static void handleCloseClick(JoinTournamentBSFragment fragment, View view) {
        closeSheet(fragment, view);
    }

    public static void handleContinueClick(JoinTournamentBSFragment fragment, View view) {
        openTournamentDetails(fragment, view);
    }

    public static void handlePasteClick(JoinTournamentBSFragment fragment, View view) {
        pasteFromClipboard(fragment, view);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(R.layout.dialog_join_tournament, viewGroup, false);
        // Every view below is required; the id of the first missing one is reported
        int i = R.id.btnContinue;
        Button button = (Button) ViewBindings.findChildViewById(view, i);
        if (button != null) {
            i = R.id.edittextTournamentCode;
            EditText editText = (EditText) ViewBindings.findChildViewById(view, i);
            if (editText != null) {
                i = R.id.imageView_close;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView != null) {
                    i = R.id.imageViewPaste;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imageView2 != null) {
                        // These three views are only checked for presence; the binding keeps just
                        // the root, the button, the edit text and two image views.
                        i = R.id.linearLayout8;
                        if (((LinearLayout) ViewBindings.findChildViewById(view, i)) != null) {
                            i = R.id.textView7;
                            if (((TextView) ViewBindings.findChildViewById(view, i)) != null) {
                                i = R.id.textView8;
                                if (((TextView) ViewBindings.findChildViewById(view, i)) != null) {
                                    // The cast requires the layout's root view to be a CardView.
                                    this._binding = new JoinTournamentBinding((CardView) view, button, editText, imageView, imageView2);
                                    try {
                                        Dialog dialog = getDialog();
                                        if (dialog != null) {
                                            Window window = dialog.getWindow();
                                            if (window != null) {
                                                // 16 is the adjust-resize mode named in the log text
                                                // below, so the window resizes around the keyboard.
                                                // A missing dialog or window skips this step, and a
                                                // failure is logged rather than aborting view
                                                // creation.
                                                window.setSoftInputMode(16);
                                            }
                                        }
                                    } catch (Exception e) {
                                        Utils.Companion.log(1, "JoinTournamentBSFragment", "soft input adjust resize ex");
                                    }
                                    CardView root = getBinding().rootView;
                                    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Context context = getContext();
        // Null when the fragment has no context, which later turns the paste button into a no-op.
        this.clipboardManager = (ClipboardManager) (context != null ? context.getSystemService("clipboard") : null);
        getBinding().edittextTournamentCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i2, int i3) {
                Intrinsics.checkNotNullParameter(s, "s");
                // Non-empty text makes the button opaque, enabled and filled, and stores the text
                // as the code; typing AB stores A, then AB. Empty text reverts to the disabled
                // look and leaves tournamentCode untouched.
                if (Integer.valueOf(s.length()).intValue() > 0) {
                    JoinTournamentBSFragment.this.getBinding().btnContinue.setBackgroundResource(R.drawable.jio_btn);
                    JoinTournamentBSFragment.this.getBinding().btnContinue.setEnabled(true);
                    JoinTournamentBSFragment.this.getBinding().btnContinue.setAlpha(1.0f);
                    JoinTournamentBSFragment.this.tournamentCode = s.toString();
                    return;
                }
                JoinTournamentBSFragment.this.getBinding().btnContinue.setEnabled(false);
                JoinTournamentBSFragment.this.getBinding().btnContinue.setAlpha(0.5f);
                JoinTournamentBSFragment.this.getBinding().btnContinue.setBackgroundResource(R.drawable.round_green_stroke);
            }
        });
        // Action codes 0, 1 and 2 select close, paste and continue in JoinTournamentClickListener.
        getBinding().imageViewClose.setOnClickListener(new JoinTournamentClickListener(this, 0));
        getBinding().imageViewPaste.setOnClickListener(new JoinTournamentClickListener(this, 1));
        // Starts disabled, with the same look as the empty-text branch, because the watcher only
        // fires on later edits.
        getBinding().btnContinue.setEnabled(false);
        getBinding().btnContinue.setAlpha(0.5f);
        getBinding().btnContinue.setBackgroundResource(R.drawable.round_green_stroke);
        getBinding().btnContinue.setOnClickListener(new JoinTournamentClickListener(this, 2));
    }
}
