/*
 * Renders JioCare text messages in a chat list. Outgoing messages (direction 0 or 2) are shown as
 * trimmed, linkified text with emoji and smiley spans plus delivery and read status icons.
 * Incoming messages are parsed from their JSON content into a horizontal carousel of answers, a
 * vertical list of quick or persistent options, a welcome list, or plain text; the caption text
 * then goes through style stripping, optional HTML list handling and linkification before it is
 * shown. A PagerSnapHelper created once in initView is attached to the horizontal carousel on each
 * bind so carousel cards snap one page at a time. The static text helpers (linkifyText,
 * customizeListTags, trimTrailingWhitespace) are shared by both paths.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.os.Build;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.MessageBase;
import com.android.api.utils.html.localhtml.MyTagHandler;
import com.google.gson.Gson;
import com.normevex.jiochatapp.JioCare.JioCareIncomingMessage;
import com.normevex.jiochatapp.JioCare.MultiAnswer;
import com.normevex.jiochatapp.JioCare.WelcomeMessage;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.core.JioCareUtils;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.ui.adapters.chat.CarouselHolderAdapter;
import com.normevex.jiochatapp.ui.adapters.chat.JIoCareLinkAdapter;
import com.normevex.jiochatapp.ui.adapters.chat.JioCareWelcomeAdapter;
import app.chat.click.MessageAdapter;
import com.normevex.jiochatapp.ui.viewsupport.TailTextView;

import java.util.regex.Pattern;

/**
 * text holder
 * 
 */
public class JioCareMessageHolder extends AbsMessageItemHolder {
  /**
   * Created once per holder and reattached on every incoming bind; attaching it again to the same
   * RecyclerView does nothing, so reuse does not stack snap behaviour.
   */
  private PagerSnapHelper snapHelper;

  @Override
  public View initView(Activity mContext, MessageAdapter mAdapter) {
    this.mContext = mContext;
    this.mAdapter = mAdapter;
    type = 0;
    convertView = View.inflate(mContext, R.layout.mc_message_item_text, null);
    // Both right and left containers are wired, and displayItemView picks one per message by
    // direction.
    initView(convertView, R.id.li_text_right, R.id.li_text_left);
    snapHelper = new PagerSnapHelper();
    return convertView;
  }

  @Override
  public void displayItemView(Activity mContext, Object object, int type, int id, int position,
                              boolean showSelect) {
    super.displayItemView(mContext, object, type, id, position, showSelect);

    // Any direction other than 0 or 2 is treated as incoming and goes to the left card.
    if (mMsg.getDirection() != 0 && mMsg.getDirection() != 2) {
      setUpLeftCard(mMsg, mLeftView);
    } else {
      setUpRightCard(mMsg, mRightView);
    }

  }

  /**
   * Shows outgoing content as plain trimmed text; the two status helpers choose which of the four
   * status icons and the time view are visible for this message.
   */
  public void setUpRightCard(MessageBase msg, View linearLayout) {
    View cardView = linearLayout.findViewById(R.id.card_view);
    showView(linearLayout, cardView, null, null, msg);
    TailTextView contentTextView = linearLayout.findViewById(R.id.mc_text_right);
    bindTextView(contentTextView, msg.getContent().trim());

    ImageView unreadImageView = linearLayout.findViewById(R.id.iv_unread_shortcode_right);
    ImageView unreadImageView2 = linearLayout.findViewById(R.id.iv_message_status_inbox_right);
    ImageView unreadImageView3 = linearLayout.findViewById(R.id.iv_message_status_delivered_right);
    TextView timeView = linearLayout.findViewById(R.id.txt_text_time);
    ImageView unreadImageView4 = linearLayout.findViewById(R.id.iv_message_status_read_right);

    messageStatus(msg, unreadImageView, unreadImageView3);
    messageStatusInbox(msg, unreadImageView2, timeView, unreadImageView4);

  }

  public void setUpLeftCard(MessageBase msg, View linearLayout) {

    View headerRelativeLayout = linearLayout.findViewById(R.id.li_head_of_text);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    // Screen width is read from the app's current foreground activity rather than from mContext,
    // and is used to cap incoming text width.
    RcsAppContext.instance.foregroundActivity.getWindowManager().getDefaultDisplay()
                 .getMetrics(displayMetrics);

    showView(linearLayout, headerRelativeLayout, null, null, msg);

    RecyclerView cardRecyclerView = linearLayout.findViewById(R.id.lv_for_lst_content);
    LinearLayout linearLayout_holder = linearLayout.findViewById(R.id.ll_holder_cardView);
    ImageView imageView = linearLayout.findViewById(R.id.iv_tutorial_left);
    TailTextView tailTextViewLeft = linearLayout.findViewById(R.id.mc_text_left);
    RecyclerView cardRecyclerView2 = linearLayout.findViewById(R.id.lv_h_lst);
    RelativeLayout carouselRecyclerViewLayout = linearLayout.findViewById(R.id.shortcodes_rv_layout);
    RelativeLayout linearLayout_assistant = linearLayout.findViewById(R.id
                                                                                                .rl_alert_holder);
    Button assistantBtn = linearLayout.findViewById(R.id.yesBtn);
    int widthOfScreen = displayMetrics.widthPixels;
    // Cards and the caption are capped at 70% of the screen width; on a 1080px-wide screen that is
    // 756px.
    int widthOfCardView = (int) (widthOfScreen * 0.7);
    RelativeLayout relativeLayout_WelcomeMessage = linearLayout.findViewById(R.id
                                                                                                 .rl_wellcome_message_cardView);
    TailTextView welcomeText = linearLayout.findViewById(R.id.mc_welcome_text_left);

    tailTextViewLeft.setMaxWidth(widthOfCardView);
    // Width is reset to wrap content on each bind because later branches may have fixed it to the
    // card width for an earlier message in this reused view.
    tailTextViewLeft.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                                     RelativeLayout.LayoutParams.WRAP_CONTENT));

    CarouselHolderAdapter multiCardAdapter = new CarouselHolderAdapter(RcsAppContext.instance
                                                                                    .getContext());
    snapHelper.attachToRecyclerView(cardRecyclerView2);

    JIoCareLinkAdapter linkAdapter = new JIoCareLinkAdapter(RcsAppContext.instance.getContext());
    JioCareWelcomeAdapter welcomeAdapter = new JioCareWelcomeAdapter(RcsAppContext.instance
                                                                                  .getContext());

    cardRecyclerView2.setLayoutManager(new LinearLayoutManager(RcsAppContext.instance.getContext(),
                                                               LinearLayoutManager.HORIZONTAL, false));
    cardRecyclerView
                    .setLayoutManager(new LinearLayoutManager(RcsAppContext.instance.getContext(),
                                                              LinearLayoutManager.VERTICAL, false));

    String jsonObject = msg.getContent();
    // Both the assistant bar and the options list start hidden, and only the branches below make
    // them visible again, so nothing carries over from a previous message.
    linearLayout_assistant.setVisibility(View.GONE);
    linearLayout_holder.setVisibility(View.GONE);

    // The cast requires a MessageText; agent type 2 takes the welcome-card path and returns early,
    // skipping all JSON parsing and caption handling below.
    long messageType = ((MessageText) msg).getJioCareAgentType();

    if (messageType == 2) {
      imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_jc_back_down));
      relativeLayout_WelcomeMessage.setVisibility(View.VISIBLE);
      headerRelativeLayout.setVisibility(View.GONE);
      carouselRecyclerViewLayout.setVisibility(View.GONE);
      TextView mesageTypeInbox = linearLayout.findViewById(R.id.txt_text_time);
      messageTimeInbox(msg, mesageTypeInbox);
      bindTextView(welcomeText, jsonObject);
      return;
    }
    imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_reachout));
    relativeLayout_WelcomeMessage.setVisibility(View.GONE);
    headerRelativeLayout.setVisibility(View.VISIBLE);

    // Defaults to the raw content; every branch below replaces it with the text that should appear
    // in the caption.
    String bindTextValue = jsonObject;
    Spannable sp;

    // Array content is first turned into a single object so the JSON checks and Gson parsing below
    // can treat both forms the same way.
    if (JioCareUtils.isJsonArray(jsonObject)) {
      jsonObject = JioCareUtils.convertArrayToObj(jsonObject);
    }

    if (JioCareUtils.hasJsonText(jsonObject)) {
      JioCareIncomingMessage jioCareIncomingMessage = new Gson().fromJson(jsonObject, JioCareIncomingMessage.class);
      // Persistent options may come nested under the options handler; they are copied to the top
      // level so later checks only read getPersistentOptions.
      if (jioCareIncomingMessage.getOptionsHandler() != null) {
        jioCareIncomingMessage.setPersistentOptions(jioCareIncomingMessage.getOptionsHandler()
                                                                          .getPersistentOptions());
      }
      // The carousel is used only for response type carousel with at least one answer whose first
      // title is not empty; otherwise the message falls through to the normal or plain handling.
      if (jioCareIncomingMessage.getResponseType() != null
          && jioCareIncomingMessage.getResponseType().equals("carousel")
          && jioCareIncomingMessage.getMultiAnswers() != null
          && jioCareIncomingMessage.getMultiAnswers().size() > 0
          && !jioCareIncomingMessage.getMultiAnswers().get(0).getTitle().equals("")) {
        linearLayout_holder.setVisibility(View.GONE);
        bindTextValue = jioCareIncomingMessage.getTitle().trim();
        carouselRecyclerViewLayout.setVisibility(View.VISIBLE);
        // Set to 1 if any answer has more than one persistent option, which tells the carousel
        // adapter to lay out its cards for several options.
        int isMoreThanOne = 0;
        for (MultiAnswer multiAnswer : jioCareIncomingMessage.getMultiAnswers()) {
          if (multiAnswer.getPersistentOptions().size() > 1) {
            isMoreThanOne = 1;
          }
        }
        multiCardAdapter.setElements(jioCareIncomingMessage.getMultiAnswers(), isMoreThanOne);
        cardRecyclerView2.setAdapter(multiCardAdapter);

        // A single card gets fixed side margins (60px left, 50px right) so it does not stretch
        // edge to edge; with more cards the margins are set back to zero, which is needed because
        // the view and its params are reused.
        if (jioCareIncomingMessage.getMultiAnswers().size() == 1) {
          ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cardRecyclerView2.getLayoutParams();
          marginLayoutParams.setMargins(0 + 60, 0, 50, 0);
          cardRecyclerView2.setLayoutParams(marginLayoutParams);
        } else {
          ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cardRecyclerView2.getLayoutParams();
          marginLayoutParams.setMargins(0, 0, 0, 0);
          cardRecyclerView2.setLayoutParams(marginLayoutParams);
        }
      } else if (jioCareIncomingMessage.getResponseType() != null
                 && jioCareIncomingMessage.getResponseType().equals("normal")) {
        carouselRecyclerViewLayout.setVisibility(View.GONE);
        // The quick-option list appears only with two or more options and a non-null first entry;
        // a single option is handled by the Personal Assistant check further down instead.
        if (jioCareIncomingMessage.getQuickOptions() != null
            && jioCareIncomingMessage.getQuickOptions().size() > 1
            && jioCareIncomingMessage.getQuickOptions().get(0) != null) {
          tailTextViewLeft.setLayoutParams(new RelativeLayout.LayoutParams(widthOfCardView,
                                                                           RelativeLayout.LayoutParams.WRAP_CONTENT));
          linearLayout_holder.setVisibility(View.VISIBLE);
          linkAdapter.setQuickElements(jioCareIncomingMessage, msg, mSession, linearLayout_assistant,
                                       assistantBtn);
          cardRecyclerView.setAdapter(linkAdapter);
        }
        // Caption priority: answersCaption first, then text, which also brings in the
        // persistent-options list; with neither, the caption becomes answersCaption if set,
        // otherwise null.
        if (jioCareIncomingMessage.getAnswersCaption() != null) {
          bindTextValue = jioCareIncomingMessage.getAnswersCaption().trim();
        } else if (jioCareIncomingMessage.getText() != null && !jioCareIncomingMessage.getText().isEmpty()) {
          bindTextValue = jioCareIncomingMessage.getText().trim();
          carouselRecyclerViewLayout.setVisibility(View.GONE);
          if (jioCareIncomingMessage.getPersistentOptions() != null
              && jioCareIncomingMessage.getPersistentOptions().size() != 0
              && jioCareIncomingMessage.getPersistentOptions().get(0) != null) {
            linearLayout_holder.setVisibility(View.VISIBLE);
            linkAdapter.setElements(jioCareIncomingMessage.getPersistentOptions());
            cardRecyclerView.setAdapter(linkAdapter);
          }
        } else {
          if (jioCareIncomingMessage.getAnswersCaption() != null
              && jioCareIncomingMessage.getQuickOptions().size() != 0
              && jioCareIncomingMessage.getQuickOptions().get(0) != null) {
            bindTextValue = jioCareIncomingMessage.getAnswersCaption().trim();
          } else
            bindTextValue = null;
          if (jioCareIncomingMessage.getPersistentOptions() != null
              && jioCareIncomingMessage.getPersistentOptions().size() != 0
              && jioCareIncomingMessage.getPersistentOptions().get(0) != null) {
            linkAdapter.setElements(jioCareIncomingMessage.getPersistentOptions());
            linearLayout_holder.setVisibility(View.VISIBLE);
            cardRecyclerView.setAdapter(linkAdapter);
          }
        }
      } else {
        // Any other or missing response type shows only the message text, with carousel and
        // options list hidden.
        carouselRecyclerViewLayout.setVisibility(View.GONE);
        linearLayout_holder.setVisibility(View.GONE);
        bindTextValue = jioCareIncomingMessage.getText().trim();
      }
      // Exactly one non-null quick option whose text is Personal Assistant shows a dedicated
      // button, and its listener receives the parsed message and the bar so it can act on it.
      if (jioCareIncomingMessage.getQuickOptions() != null
          && (jioCareIncomingMessage.getQuickOptions().size() == 1 && jioCareIncomingMessage.getQuickOptions()
                                                                                               .get(0) != null&& jioCareIncomingMessage.getQuickOptions().get(0).getText().equals ("Personal Assistant"))) {
        assistantBtn.setText(jioCareIncomingMessage.getQuickOptions().get(0).getText());
        linearLayout_assistant.setVisibility(View.VISIBLE);
        assistantBtn.setOnClickListener(new PersonalAssistantClickListener(this, msg, jioCareIncomingMessage,
                                                                           linearLayout_assistant));
      }

    } else if (JioCareUtils.isJson(jsonObject)) {
      if (JioCareUtils.isWelcomeMessage(jsonObject)) {

        String wellcomeMessage = jsonObject;

        // One welcome-message variant is first converted to the common format so that it parses
        // into WelcomeMessage like the others.
        if (JioCareUtils.isWelrolixWelcomeMessage(jsonObject)) {
          wellcomeMessage = JioCareUtils.convertWelcomeMessage(jsonObject);
        }

        WelcomeMessage welcomeMessage = new Gson().fromJson(wellcomeMessage, WelcomeMessage.class);
        bindTextValue = welcomeMessage.getTitle();
        welcomeAdapter.setElements(welcomeMessage.getData());

        carouselRecyclerViewLayout.setVisibility(View.GONE);
        linearLayout_holder.setVisibility(View.VISIBLE);
        // The text view gets a fixed width equal to the card width so the caption lines up with
        // the welcome list beneath it.
        tailTextViewLeft.setLayoutParams(new RelativeLayout.LayoutParams(widthOfCardView,
                                                                         RelativeLayout.LayoutParams.WRAP_CONTENT));
        cardRecyclerView.setAdapter(welcomeAdapter);
      } else {
        carouselRecyclerViewLayout.setVisibility(View.GONE);
        linearLayout_holder.setVisibility(View.GONE);
        // JSON that is neither parseable message text nor a welcome message is shown as a fixed
        // error caption with no cards or options.
        bindTextValue = "We are having some technical issues. Try again.".trim();
      }
    } else {
      // Content that is not JSON is shown as-is after trimming, with carousel and options hidden.
      bindTextValue = msg.getContent();
      carouselRecyclerViewLayout.setVisibility(View.GONE);
      linearLayout_holder.setVisibility(View.GONE);
      bindTextValue = bindTextValue.trim();

    }

    // Only one of the two time views is shown: the shortcode time view when the options list is
    // visible, the inbox type view otherwise; the other is hidden so the time never appears twice.
    if (linearLayout_holder.getVisibility() == View.VISIBLE) {
      TextView mesageTypeInbox = linearLayout.findViewById(R.id.mesage_type_inbox);
      mesageTypeInbox.setVisibility(View.GONE);
      mesageTypeInbox = linearLayout.findViewById(R.id.txt_text_shortcode_time);
      messageTimeInbox(msg, mesageTypeInbox);

    } else {
      TextView mesageTypeInbox = linearLayout.findViewById(R.id.txt_text_shortcode_time);
      mesageTypeInbox.setVisibility(View.GONE);
      mesageTypeInbox = linearLayout.findViewById(R.id.mesage_type_inbox);
      messageTimeInbox(msg, mesageTypeInbox);
    }

    CharSequence spannableString;
    // Inline style attributes are removed before any HTML parsing; for example, <p
    // style="color:red">Hi</p> becomes <p>Hi</p>.
    String removeAnyStyleAttributed = bindTextValue.replaceAll("\\s+?style\\s*=\\s*\"[^\"]*\"", "");
    // Content with li, ol or p tags is parsed as HTML; list tags are renamed first so that
    // MyTagHandler receives them as custom tags on API 24 and above, while the older path passes
    // no tag handler.
    if (removeAnyStyleAttributed.contains("<li>") || removeAnyStyleAttributed.contains("<ol>")
        || removeAnyStyleAttributed.contains("<p>")) {
      String tempStr = customizeListTags(removeAnyStyleAttributed);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        spannableString =
          linkifyText(HtmlCompat.fromHtml(tempStr, 0, null, new MyTagHandler()), tailTextViewLeft.getMainTv());
      } else {
        spannableString = linkifyText(Html.fromHtml(tempStr), tailTextViewLeft.getMainTv());
      }
    } else {
      // Plain captions are linkified and then given emoji and smiley spans, with smileys sized at
      // 1.7 times the text size; a 16px text size gives 27px after truncation.
      sp = linkifyText(removeAnyStyleAttributed.trim(), tailTextViewLeft.getMainTv());

      SpannableStringBuilder ssb = new SpannableStringBuilder(sp);
      RcsAppContext.instance.getEmojiManager()
        .ensureEmojiSpans(ssb);
      spannableString =
        RcsAppContext.instance.getInviteManager()
          .getSmileyCharSequence(ssb, (int) (tailTextViewLeft.getTextSize() * 1.7), true);
    }

    // Parsed HTML often ends with paragraph newlines, which this removes, along with leading
    // whitespace, so no blank lines show in the bubble.
    spannableString = trimTrailingWhitespace(spannableString);
    tailTextViewLeft.setMainText(spannableString);
    // Without LinkMovementMethod the link spans added by linkifyText would be drawn but would not
    // respond to taps.
    tailTextViewLeft.getMainTv().setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * Shared by the outgoing path and the welcome card; it does no HTML parsing, only trimming,
   * linkifying, emoji spans and smiley spans at 1.7 times the text size.
   */
  private static void bindTextView(TailTextView contentTextView, String bindTextValue) {
    bindTextValue = bindTextValue.trim();
    Spannable span = linkifyText(bindTextValue, contentTextView.getMainTv());
    SpannableStringBuilder ssb = new SpannableStringBuilder(span);
    RcsAppContext.instance.getEmojiManager()
      .ensureEmojiSpans(ssb);
    CharSequence spannableString =
      RcsAppContext.instance.getInviteManager()
        .getSmileyCharSequence(ssb, (int) (contentTextView.getTextSize() * 1.7), true);
    contentTextView.setMainText(spannableString);
    contentTextView.getMainTv().setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * Returns a new spannable with link spans, leaving the caller's text unchanged; clearing the
   * view's auto-link mask stops the TextView from linkifying the text again on its own.
   */
  private static Spannable linkifyText(CharSequence text, TextView textView) {
    SpannableString spannableString = new SpannableString(text);
    textView.setAutoLinkMask(0);
    Pattern mobileNumber = Pattern.compile("[0-9]{10}");

    Linkify.addLinks(spannableString, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
    // Runs of exactly ten digits also become tel: links, for example 9876543210 becomes
    // tel:9876543210; the pattern is unanchored, so ten digits inside a longer number match too.
    Linkify.addLinks(spannableString, mobileNumber, "tel:");

    return spannableString;
  }

  /**
   * Returns null for null input; otherwise renames ul, ol and li tags to UL1, OL1 and LI1 while
   * keeping any attributes after the tag name, and turns ;<br />; into a single space.
   */
  public static String customizeListTags(@Nullable String html) {
    if (html == null) {
      return null;
    }
    return
      html.replace("<ul", "<UL1").replace("</ul>", "</UL1>").replace("<ol", "<OL1").replace("</ol>",
                                                                                            "</OL1>")
          .replace("<li", "<LI1").replace("</li>", "</LI1>").replace(";<br />;", " ");
  }

  // trims whitespace from both ends
  public static CharSequence trimTrailingWhitespace(CharSequence source) {
    // Null input gives an empty string rather than null, so callers can pass the result straight
    // to setMainText.
    if (source == null) {
      return "";
    }
    // i steps back from the end to the last non-whitespace character, then start steps forward,
    // never past i; for "  hi \n" that gives start 2 and i 3, so the result is "hi".
    int i = source.length();
    while (--i >= 0 && Character.isWhitespace(source.charAt(i))) {
    }
    int start = -1;
    while (++start < i && Character.isWhitespace(source.charAt(start))) {
    }
    // For all-whitespace or empty input, i ends at -1 and start at 0, so subSequence(0, 0) returns
    // an empty sequence.
    return source.subSequence(start, i + 1);
  }

  @Override
  public boolean need2Refresh(Object object) {
    // Always true, so each bind rebuilds the adapters and layout for the message instead of
    // keeping the previous state.
    return true;
  }
}
