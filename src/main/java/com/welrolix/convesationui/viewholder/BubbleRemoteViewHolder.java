/*
 * Binds an incoming chat element that carries options. Its HTML text is rendered with placeholder
 * images and, for long non-live messages, cut short behind a read-more link. bind renders the
 * text, then calls bindElementOptions. That method either fills the inline container through
 * InlineOptionsAdapter or gives the horizontal RecyclerView a QuickOptionsAdapter, and clears
 * whichever one goes unused because the holder is reused for other elements. Taps on links, on
 * read more and on options are passed to the ChatElementController.
 */
package com.welrolix.convesationui.viewholder;

import android.content.res.Resources;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrolix.convesationui.R;
import com.welrolix.convesationui.TextViewLinkHandler;
import com.welrolix.convesationui.adapter.QuickOptionsAdapter;
import com.welrolix.convesationui.structure.ChatTextViewProvider;
import com.welrolix.convesationui.structure.OptionActionListener;
import com.welrolix.convesationui.viewholder.base.BubbleViewHolder;
import com.welrolix.convesationui.viewholder.controllers.ChatElementController;
import com.welrolix.convesationui.views.InlineOptionsAdapter;
import com.welrolix.convesationui.views.OptionsProperties;
import com.welrolix.nanoengine.chatelement.ChatElement;
import com.welrolix.nanoengine.chatelement.RemoteOptionsChatElement;
import com.welrolix.nanoengine.model.AgentType;
import com.welrolix.nanoengine.model.conversation.statement.QuickOption;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class BubbleRemoteViewHolder extends BubbleViewHolder {

    /**
     * Length of the rendered text kept before cutting; a 500-character message shows its first 320
     * characters plus "...".
     */
    private static final int READ_MORE_THRESHOLD = 320;

    protected RecyclerView outlineOptions;
    protected InlineOptionsAdapter inlineOptions;
    protected TextView readMoreTextView;

    protected RemoteResourcesDefiner resourcesProvider;
    private Spanned spanned;

    public BubbleRemoteViewHolder(View bubbleView, @NonNull ChatElementController controller) {
        this(bubbleView, new RemoteResourcesProvider(), controller);
    }

    public BubbleRemoteViewHolder(View bubbleView, @NonNull RemoteResourcesDefiner definer, @NonNull ChatElementController controller) {
        // The text view id comes from the definer, and that view must implement
        // ChatTextViewProvider.
        super(bubbleView, controller, (ChatTextViewProvider) bubbleView.findViewById(definer.getTextViewId()));

        readMoreTextView = bubbleView.findViewById(definer.getReadmoreViewId());

        this.resourcesProvider = definer;

        // Options views are searched from the root view of the bubble, not only inside the bubble
        // view.
        initOptionsViews(bubbleView.getRootView());
    }

    private void initOptionsViews(View rootView){
        this.inlineOptions = new InlineOptionsAdapter();
        this.outlineOptions = rootView.findViewById(resourcesProvider.getQuickOptionsViewId());
        this.outlineOptions.setLayoutManager(new LinearLayoutManager(outlineOptions.getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void bind(@NonNull ChatElement data, final int position, int count) {
        super.bind(data,position,count);
        if(!(data instanceof RemoteOptionsChatElement)){
            return;
        }

        final RemoteOptionsChatElement option = (RemoteOptionsChatElement) data;

        // Hidden first so a link shown for a previously bound element does not carry over.
        readMoreTextView.setVisibility(View.GONE);

        final String text = option.getText();
        Resources resources = itemView.getResources();
        // Embedded images are drawn with the placeholder drawable.
        spanned = fromHtmlWithImages(text, resources.getDrawable(R.drawable.image_placeholder));

        // long texts are cut and completed by a "read more" link, except for live agent messages
        if (spanned.length() > READ_MORE_THRESHOLD && option.getAgentType() != AgentType.Live) {
            String readMore = readMoreTextView.getContext().getString(R.string.read_more);

            // The cut keeps the spans of the first 320 characters and appends a plain ellipsis.
            spanned = new SpannableString(TextUtils.concat(spanned.subSequence(0, READ_MORE_THRESHOLD), new SpannableString("...")));
            readMoreTextView.setText(fromHtmlWithoutImages(readMore));

            readMoreTextView.setVisibility(View.VISIBLE);

            final long articleId = option.getArticleId();
            readMoreTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click sends the full original HTML text, not the truncated version,
                    // along with the article id.
                    getController().onArticleNavigation(text, articleId, true);
                }
            });

            // Truncated messages show options only when they have a nonzero article id; otherwise
            // both option views are emptied.
            if (articleId != 0) {
                bindElementOptions(option, count);

            } else {
                inlineOptions.clear();
                outlineOptions.setAdapter(null);
            }

        } else {
            readMoreTextView.setVisibility(View.GONE);
            bindElementOptions(option, count);
        }

        // Remote bubbles always pass status 0.
        setBubbleText(spanned, option.getTimestamp(), 0);
    }

    @Override
    protected void setBubbleText(@NotNull final CharSequence sequence, long timestamp, int status) {
        super.setBubbleText(sequence, timestamp, status);

        ChatTextViewProvider textView = getBubbleText();

        if (textView != null) {
            // The link handler is replaced on every bind, so a tap reports the text currently
            // shown together with the tapped URL.
            textView.setMovementMethod(new TextViewLinkHandler() {
                @Override
                public void onLinkClick(String url) {
                    getController().onLinkActivation(sequence.toString(), url);
                }
            });
        }

    }


    /**
     * Persistent options always take the inline container. Inline quick options appear only when
     * there are no persistent ones and this row is the last one: with count 5, position 4 shows
     * them, while position 2 shows no quick options at all. Non-inline quick options go to the
     * horizontal recycler.
     */
    private void bindElementOptions(RemoteOptionsChatElement data, int count) {

        boolean optionsPersistent = data.hasPersistentOptions();
        boolean optionsInline = false;
        boolean optionsOutline = false;

        if (optionsPersistent) {
            initPersistent(itemView, data, "other", count);
            optionsInline = true;
        }

        if (data.hasQuickOptions()) {

            if (data.hasInlineOptions()) {

                // inline choices are shown only on the last element
                if(!optionsPersistent && getAdapterPosition() == count - 1) {
                    initPersistent(itemView, data, "inlineChoice", count);
                    optionsInline = true;
                }

            } else {
                initOuterRecycler(itemView, data, "other", count);
                optionsOutline = true;
            }
        }


        // Clears any view left unfilled so a recycled holder does not show an earlier element's
        // options.
        if (!optionsInline) inlineOptions.clear();
        if (!optionsOutline) outlineOptions.setAdapter(null);

    }

    @Override
    public void clear() {
        super.clear();
        // Also empties the inline options container when the holder is cleared.
        inlineOptions.clear();
    }

    private void initOuterRecycler(View rootView, RemoteOptionsChatElement payload, String layout, int count) {
        RecyclerView.Adapter adapter = getQuickOptionsAdapter(payload, count);
        outlineOptions.setAdapter(adapter);
    }

    private void initPersistent(View rootView, final RemoteOptionsChatElement payload, final String layout, int count) {
        OptionsProperties properties = new OptionsProperties(new HashMap<>());

        properties.setOptionsListener(new OptionActionListener() {
            @Override
            public void onSelected(QuickOption option, int position) {

                // The selection reports the element text, its article id as a string, and which
                // layout ("other" or "inlineChoice") it came from.
                getController().onQuickOptionSelected(
                        option, payload.getText(), String.valueOf(payload.getArticleId()), layout);
            }
        });

        // Layout "other" shows the persistent options and passes true to setOptions; any other
        // layout shows the quick options.
        QuickOption[] options = layout.equals("other") ? payload.getPersistentOptions() : payload.getQuickOptions();

        this.inlineOptions.setOptions(
                (ViewGroup) rootView.findViewById(resourcesProvider.getPersistentOptionsContainerViewId()),
                options, layout.equals("other"),
                resourcesProvider.getPersistentOptionLayout(),
                resourcesProvider.getPersistentOptionTextViewId(),
                properties
        );
    }

    private RecyclerView.Adapter getQuickOptionsAdapter(final RemoteOptionsChatElement payload, int count) {
        QuickOption[] quickOptions = payload.getQuickOptions();

        // Only the row at position count - 1 gets its options marked as most recent.
        boolean optionsMostRecent = getAdapterPosition() == count - 1;

        return new QuickOptionsAdapter(quickOptions, payload, optionsMostRecent, getController());
    }

}
