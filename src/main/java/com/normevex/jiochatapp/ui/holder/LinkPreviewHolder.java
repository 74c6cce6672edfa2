/*
 * Binds a chat row that shows a link preview parsed from the message's JSON content. bindSafely
 * picks one of two bind paths by message direction. Both paths read OgTitle, OgImage,
 * OgDescription, OgUrl and orgLink, toggle the title, description and tail views, load the image
 * with Glide, and render orgLink through setLinkedText. The preview container's click goes to
 * HolderTagClickListener with the OgUrl value. setupLayout must run before any bind, because it
 * sets the activity, adapter, root view and maxWidth that later calls use.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.ui.activitys.chat.mention.MentionTextUtils;
import com.normevex.jiochatapp.ui.viewsupport.URLSpanNoUnderline;

import app.chat.click.MessageAdapter;
import app.core.RcsAppContext;
import app.session.EmojiUtils;
import phonetype.ScreenUtils;

import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class LinkPreviewHolder extends ChatMessageViewHolder {
    /**
     * 260dp converted to pixels for the current activity's display, set in setupLayout.
     */
    public int maxWidth;

    @Override
    public final void setupLayout(Activity activity, MessageAdapter adapter, View view) {
        this.activity = activity;
        chatState = adapter;
        rootView = view;
        maxWidth = ScreenUtils.dpToPx(activity, 260f);

        initViews(rootView, R.id.left_url_preview_layout, R.id.right_url_preview_layout);
    }

    @Override
    public final boolean canSelect(MessageBase message) {
        // Every link-preview row can be selected, whatever the message.
        return true;
    }

    @Override
    public final void bindSafely(Activity activity, Object target, int position, int handlerData1, int handlerData2, boolean isDoubleTap) {
        // The caller's two handler values are replaced by 0 before the superclass bind.
        super.bindSafely(activity, target, position, 0, 0, isDoubleTap);

        // Any exception while binding is swallowed, including a ClassCastException when the
        // message is not a MessageText, which can leave the row partly bound.
        try {
            // directions 0 and 2 (sent) use the compact layout
            if (message.getDirection() == 0 || message.getDirection() == 2) {
                bindCompactLinkPreview(rightContainer, message);
            } else {
                bindLinkPreview(leftContainer, message);
            }
        } catch (Exception ignored) {

        }
    }
    /**
     * Opens url with an ACTION_VIEW intent when some activity can handle it, and returns at once
     * for a null or empty url. If startActivity still throws ActivityNotFoundException, it retries
     * with a browser-specific navigate URI that wraps url, and then with the plain url again, both
     * with FLAG_ACTIVITY_NEW_TASK. A failure on that last try propagates to the caller.
     */
    public final void openUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        android.net.Uri uri = android.net.Uri.parse(url);
        try {
            Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, uri);
            // When resolveActivity finds nothing, the method returns without trying any fallback,
            // because the catch below runs only if startActivity throws.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        } catch (android.content.ActivityNotFoundException unused) {
            try {
                android.net.Uri uri2 = android.net.Uri.parse("googlechrome://navigate?url=" + url);
                Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, uri2);
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (android.content.ActivityNotFoundException unused2) {
                android.net.Uri uri3 = android.net.Uri.parse(url);
                Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, uri3);
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
    }
    /**
     * Builds linkUrl into a spannable with the message's mentions, then adds web, email and phone
     * links, plus a tel: link for any ten consecutive digits. It swaps in smiley images, and
     * finally replaces each URLSpan with a URLSpanNoUnderline over the same range so links show
     * without underline.
     */
    public final void setLinkedText(TextView textView, String linkUrl, MessageBase msg) {
        List mentions = msg.getMentions();
        
        SpannableString spannable = MentionTextUtils.createMentionSpannable(activity, linkUrl, mentions,
                new androidx.work.multiprocess.q_2(this, 3));
        
        // Auto-link is turned off so the TextView does not run Linkify again on setText and drop
        // the spans built here.
        textView.setAutoLinkMask(0);
        Pattern phoneNumberPattern = Pattern.compile("[0-9]{10}");
        Linkify.addLinks(spannable, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        // This pass turns a run like 9876543210 into a tel:9876543210 link even where the built-in
        // phone matcher above did not match.
        Linkify.addLinks(spannable, phoneNumberPattern, "tel:");
        
        int linkColor = RcsAppContext.instance.getContext().getResources().getColor(R.color.link_color);
        textView.setLinkTextColor(linkColor);
        
        RcsAppContext.instance.getEmojiManager();
        EmojiUtils.ensureEmojiSpans(spannable);
        
        // The smiley size is 1.7 times the text size, truncated; for example, a 20px text size
        // gives (int)(34.0) = 34px.
        textView.setText(RcsAppContext.instance.getInviteManager().getSmileyCharSequence(spannable, (int) (1.7 * textView.getTextSize()), false));
        // LinkMovementMethod makes the clickable spans respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        
        // Second pass over the text as set, so spans added by getSmileyCharSequence are also swapped for
        // URLSpanNoUnderline at the same range.
        SpannableString spannableString = new SpannableString(textView.getText());
        android.text.style.URLSpan[] spans = spannableString.getSpans(0, spannableString.length(), android.text.style.URLSpan.class);
        for (android.text.style.URLSpan span : spans) {
            int start = spannableString.getSpanStart(span);
            int end = spannableString.getSpanEnd(span);
            spannableString.removeSpan(span);
            URLSpanNoUnderline myURLSpan = new URLSpanNoUnderline(span.getURL());
            spannableString.setSpan(myURLSpan, start, end, 0);
        }
        // The spans were changed only on the copy, so setting the copy back is what applies the
        // non-underlined spans.
        textView.setText(spannableString);
    }

    /**
     * Bind path for the left container. It parses the preview JSON, binds the shared content with
     * the date header and content text, shows or hides the preview parts, loads the image, sets
     * the time and links orgLink. On bad JSON or missing keys, fields keep their defaults: empty
     * image and link strings, and null title, description and click URL. Keys read before a parse
     * failure keep their values.
     */
    public final void bindLinkPreview(View parentView, MessageBase msg) {
        // Throws ClassCastException for a message that is not a MessageText; bindSafely swallows
        // it.
        MessageText messageText = (MessageText) msg;
        String content = messageText.getContent();
        String otherworldImage = "";
        String otherworldDescription = null;
        String otherworldTitle = null;
        String orgLink = "";
        String stickerUrl = null; // maps to OgUrl

        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("OgTitle")) otherworldTitle = jsonObject.getString("OgTitle");
            if (jsonObject.has("OgImage")) otherworldImage = jsonObject.getString("OgImage");
            if (jsonObject.has("OgDescription")) otherworldDescription = jsonObject.getString("OgDescription");
            if (jsonObject.has("OgUrl")) stickerUrl = jsonObject.getString("OgUrl");
            if (jsonObject.has("orgLink")) orgLink = jsonObject.getString("orgLink");
        } catch (JSONException ignored) {

        }

        // Common setup
        View containerView = parentView.findViewById(R.id.link_preview_message_container);
        TextView dateHeader = parentView.findViewById(R.id.textview_date);
        TextView contentText = parentView.findViewById(R.id.content_tv);
        bindContent(parentView, containerView, dateHeader, contentText, (MessageBase) messageText);

        // Link preview specific UI
        View tail = parentView.findViewById(R.id.link_preview_tail);
        TextView titleText = parentView.findViewById(R.id.link_preview_title);
        TextView descriptionText = parentView.findViewById(R.id.link_preview_message_url);
        TextView urlText = parentView.findViewById(R.id.link_preview_message_content);
        ImageView imageView = parentView.findViewById(R.id.link_preview_image);
        
        // The tail is visible when either the title or the description has text; for example, a
        // title alone gives a visible tail and title but a hidden description.
        if (TextUtils.isEmpty(otherworldTitle) && TextUtils.isEmpty(otherworldDescription)) {
            tail.setVisibility(View.GONE);
        } else {
            tail.setVisibility(View.VISIBLE);
        }
        // Title and description are hidden when empty and shown otherwise, so a recycled row is
        // reset on every bind.
        if (TextUtils.isEmpty(otherworldTitle)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(otherworldDescription)) {
            descriptionText.setVisibility(View.GONE);
        } else {
            descriptionText.setVisibility(View.VISIBLE);
        }

        // setText(null) shows empty text, so missing fields also clear old text from a recycled
        // row.
        titleText.setText(otherworldTitle);
        descriptionText.setText(otherworldDescription);

        // The image URL defaults to an empty string, so trim never sees null.
        String trimmedUrl = otherworldImage.trim();
        // This path passes 1 to both image callbacks, and the compact path passes 0.
        RequestBuilder requestBuilder = Glide.with(activity).asBitmap().load(trimmedUrl).placeholder(R.drawable.placeholder_rectangle)
                .listener(new ImageLoadListener(this, imageView, 1));
        requestBuilder.into(new ImageLoadTarget(this, imageView, trimmedUrl, 1));

        bindTime((TextView) parentView.findViewById(R.id.time_text), (MessageBase) messageText);
        setLinkedText(urlText, orgLink, (MessageBase) messageText);

        // stickerUrl is null when OgUrl is missing; the listener gets action 0 here and 1 in the
        // compact path.
        containerView.setOnClickListener(new HolderTagClickListener(this, stickerUrl, 0));
    }

    /**
     * Compact variant for sent messages (directions 0 and 2), bound into rightContainer.
     */
    public final void bindCompactLinkPreview(View parentView, MessageBase msg) {
        // Like bindLinkPreview, but without date header and content text; shows the send state icons instead
        MessageText messageText = (MessageText) msg;
        String content = messageText.getContent();
        String otherworldImage = "";
        String otherworldDescription = null;
        String otherworldTitle = null;
        String orgLink = "";
        String stickerUrl = null;

        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("OgTitle")) otherworldTitle = jsonObject.getString("OgTitle");
            if (jsonObject.has("OgImage")) otherworldImage = jsonObject.getString("OgImage");
            if (jsonObject.has("OgDescription")) otherworldDescription = jsonObject.getString("OgDescription");
            if (jsonObject.has("OgUrl")) stickerUrl = jsonObject.getString("OgUrl");
            if (jsonObject.has("orgLink")) orgLink = jsonObject.getString("orgLink");
        } catch (JSONException ignored) {

        }

        View containerView = parentView.findViewById(R.id.link_preview_message_container_tail);
        // Passes null for the date header and content text, which this layout does not look up.
        bindContent(parentView, containerView, null, null, (MessageBase) messageText);

        View tail = parentView.findViewById(R.id.link_preview_tail);
        TextView titleText = parentView.findViewById(R.id.link_preview_title);
        TextView descriptionText = parentView.findViewById(R.id.link_preview_message_url);
        TextView urlText = parentView.findViewById(R.id.link_preview_message_content);
        ImageView imageView = parentView.findViewById(R.id.link_preview_image);

        if (TextUtils.isEmpty(otherworldTitle) && TextUtils.isEmpty(otherworldDescription)) {
            tail.setVisibility(View.GONE);
        } else {
            tail.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(otherworldTitle)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(otherworldDescription)) {
            descriptionText.setVisibility(View.GONE);
        } else {
            descriptionText.setVisibility(View.VISIBLE);
        }

        titleText.setText(otherworldTitle);
        descriptionText.setText(otherworldDescription);

        String trimmedUrl = otherworldImage.trim();
        RequestBuilder requestBuilder = Glide.with(activity).asBitmap().load(trimmedUrl).placeholder(R.drawable.placeholder_rectangle)
                .listener(new ImageLoadListener(this, imageView, 0));
        requestBuilder.into(new ImageLoadTarget(this, imageView, trimmedUrl, 0));

        ImageView failedIcon = parentView.findViewById(R.id.chat_state_failed);
        ImageView progressIcon = parentView.findViewById(R.id.chat_state_progress);
        ImageView sentIcon = parentView.findViewById(R.id.chat_state_sent_ok);
        TextView timeText = parentView.findViewById(R.id.time_text);
        ImageView flagIcon = parentView.findViewById(R.id.chat_state_flag);

        // The failed and progress icons and the sent, time and flag views are all bound from the
        // same message, so together they show one send state.
        bindFailedIcon(msg, failedIcon, progressIcon);
        bindStatusIcon((MessageBase) messageText, sentIcon, timeText, flagIcon);

        setLinkedText(urlText, orgLink, (MessageBase) messageText);
        containerView.setOnClickListener(new HolderTagClickListener(this, stickerUrl, 1));
    }

    public LinkPreviewHolder(View view) {
        super(view);
    }

}
