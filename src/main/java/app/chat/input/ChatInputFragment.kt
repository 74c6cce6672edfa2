/*
 * Drives the chat screen's input bar: a mention-aware text editor, an emoji/GIF/sticker tab strip,
 * voice and camera entry points, a reply-quote preview and the send action. bindViews looks up
 * every view and routes all their clicks to onClick. onClick first hides mention suggestions, then
 * moves the bar between text, tab, voice and pending-send states through the show and update
 * methods, which share visibility flags such as isSuppressInput, pendingSend and activeTab. Work
 * on the host side goes through callback, cast to ChatActionHandler, whose screen owns the
 * keyboard, the panels and message sending. On send, buildMessageEntry turns mention spans into
 * encoded text plus offsets before the screen sends it.
 */
package app.chat.input

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.dalnetix.cinclient.entity.JCMentionItem
import com.dalnetix.cinclient.entity.MessageBase
import com.bumptech.glide.Glide
import com.clevertap.android.sdk.inapp.ScreenTouchListener
import com.fasterxml.jackson.databind.deser.std.g_2
import com.giphy.sdk.core.GiphyCore
import com.normevex.jiochatapp.application.RCSApplication
import com.normevex.jiochatapp.config.Directory
import com.normevex.jiochatapp.config.PathUtils
import com.normevex.jiochatapp.database.dao.MiniAppDAO
import com.normevex.jiochatapp.model.chat.DownloadState
import com.normevex.jiochatapp.model.chat.MessageForward
import com.normevex.jiochatapp.model.chat.MessageForwardPublicCard
import com.normevex.jiochatapp.model.chat.MessageMultiple
import com.normevex.jiochatapp.model.chat.MessageShareStory
import com.normevex.jiochatapp.model.sync.TContact
import com.normevex.jiochatapp.ui.activitys.BaseActivity
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileBrowserUtils
import com.normevex.jiochatapp.ui.activitys.chat.filebrowser.FileType
import com.normevex.jiochatapp.ui.activitys.chat.mention.JCMentionable
import com.normevex.jiochatapp.ui.activitys.chat.mention.MentionsEmojiEditText
import com.normevex.jiochatapp.ui.activitys.chat.mention.MentionTokenizer
import com.normevex.jiochatapp.ui.activitys.chat.mention.MentionParseResult
import com.normevex.jiochatapp.ui.activitys.chat.mention.MentionTextUtils
import com.normevex.jiochatapp.ui.activitys.chat.mention.MentionsHandler
import com.normevex.jiochatapp.ui.navigation.NavBarLayout
import com.normevex.jiochatapp.ui.viewsupport.CustomImageView
import com.normevex.jiochatapp.ui.viewsupport.NpaLinearLayoutManager
import com.normevex.jiochatapp.utils.ChatTextFormatter
import com.normevex.jiochatapp.utils.CacheModule
import com.normevex.jiochatapp.utils.PermissionUtils
import com.linkedin.android.spyglass.mentions.MentionSpan
import com.linkedin.android.spyglass.mentions.Mentionable

import app.api.model.MiniAppInfo
import app.chat.BaseChatActivity
import app.chat.ChatActionHandler
import app.chat.ProgressCountDownTimer
import app.chat.click.GifAdapter
import app.chat.message.MessageUtils
import app.core.RcsAppContext
import app.contacts.BaseFragment
import app.listener.ViewCallbackHandler
import app.session.EmojiUtils
import app.session.MiniAppBridge
import app.session.MovieDecoder
import app.session.StickerEmoticonData
import app.session.SessionWorkerThread
import app.socket.AnalyticsTracker

import java.lang.ref.SoftReference
import java.util.LinkedList
import java.util.TreeMap
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.y_2

import phonetype.ScreenUtils
import app.imaging.ImageUtils
import app.chat.helper.ActivityUtils
import toast.ToastUtils
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig

import com.normevex.jiochatapp.R
/**
 * The lint check is silenced because of the secondary constructor. When the framework re-creates
 * the fragment it uses the no-argument constructor, so callback is null then and every step
 * guarded by a callback check is skipped.
 */
@SuppressLint("ValidFragment")
class ChatInputFragment() : BaseFragment(), View.OnClickListener {

    lateinit var gifTabButton: Button
    lateinit var emojiTabButton: Button
    lateinit var clearButton: ImageButton
    lateinit var ogPreviewView: View
    /**
     * GIF result list. showGifTab gives it the adapter only when the network is available, and
     * onDestroy detaches the adapter and nulls this field.
     */
    @JvmField
    var suggestionList: RecyclerView? = null
    lateinit var ogPreviewClose: View
    lateinit var ogSubtitleText: TextView
    lateinit var ogTitleText: TextView
    /**
     * Chat partner looked up in setupContent from the host activity's userId. onResume checks the
     * amount-input preference only while this is set.
     */
    @JvmField
    var contact: TContact? = null
    lateinit var replyCloseIcon: ImageView
    /**
     * Last text handed to setDraftText, stored before textTask is posted on the editor.
     */
    @JvmField
    var pendingDraft: String? = null
    lateinit var replyHintText: TextView
    lateinit var replyImage: CustomImageView
    lateinit var replyAccentBar: View
    lateinit var replyMediaLayout: RelativeLayout
    /**
     * Set by setInputEnabled and cleared by showTextInput. updateInputState uses it to keep
     * attachments hidden while the text is empty, and showAmountInput uses it to decide whether
     * text input must be restored first.
     */
    @JvmField
    var isSuppressInput: Boolean = false
    @JvmField
    var emojiPanelLayout: RelativeLayout? = null
    lateinit var tabHeaderLayout: RelativeLayout
    lateinit var keyboardToggleButton: ImageButton
    lateinit var gifPanelLayout: RelativeLayout
    /**
     * Id of the message being quoted. bindReply sets it; hideReplyBar or any exception inside
     * bindReply clears it.
     */
    @JvmField
    var replyMessageId: String? = null
    /**
     * Holds the GifAdapter created in bindViews. The GIF tab attaches it to suggestionList and
     * asks it to fetch with an empty query.
     */
    @JvmField
    var mentionAdapter: GifAdapter? = null
    /**
     * Null until bindViews runs; enableSendButton and disableSendButton do nothing while it is
     * null.
     */
    @JvmField
    var sendButton: ImageButton? = null
    @JvmField
    var microAppView: ImageView? = null
    lateinit var attachmentPanel: RelativeLayout
    /**
     * Cleared, together with ogPreviewUrl, when the user closes the link preview.
     */
    @JvmField
    var ogPreviewShown: Boolean = false
    /** The link preview now shown (g_2 fills it when a preview arrives). */
    @JvmField
    var ogPreviewData: app.config2.ProfileData? = null
    lateinit var mediaButton: ImageButton
    @JvmField
    var mediaPresenter: Any? = null
    lateinit var toolbarLayout: RelativeLayout
    lateinit var placeholderLayout: RelativeLayout
    /**
     * When set, setInputText routes text through it together with the current session's
     * last-message mentions. Every click first asks it to hide its suggestions.
     */
    @JvmField
    var mentionHelper: MentionsHandler? = null
    /**
     * Reply-quote container. isReplyVisible reports its visibility, and bindReply makes it visible
     * only as its very last step.
     */
    @JvmField
    var quoteContainer: View? = null
    @JvmField
    var mentionList: RecyclerView? = null
    lateinit var closeReplyButton: ImageView
    lateinit var replyNameText: TextView
    lateinit var replyBodyText: TextView
    lateinit var replyThumb: ImageView
    lateinit var replyTypeIcon: ImageView
    @JvmField
    var emojiOverlay: View? = null
    @JvmField
    var draftText: String? = null
    /** The caret before an edit (ChatInputWatcher's snapshot; maxLength holds the selection end). */
    @JvmField
    var selectionStart: Int = 0
    @JvmField
    var maxLength: Int = 0
    @JvmField
    var minLength: Int = 0
    @JvmField
    var contentPanelHeight: Int = 0
    lateinit var mediaDivider: View
    lateinit var stickerContainer: FrameLayout
    lateinit var voiceContainer: FrameLayout
    lateinit var inputRoot: View
    /**
     * Mention-aware editor bound in bindViews. Most methods dereference it with !!, so they must
     * run after binding.
     */
    @JvmField
    var editor: MentionsEmojiEditText? = null
    lateinit var contentPanel: View
    lateinit var backgroundView: View
    /**
     * Tapping this button sends the composed text (see the chat_input_cancel_button branch of
     * onClick). The state methods show it whenever the editor holds text.
     */
    @JvmField
    var cancelButton: ImageButton? = null
    lateinit var microAppButton: ImageButton
    lateinit var stopButton: ImageButton
    lateinit var voiceMessageButton: ImageButton
    @JvmField
    var sendIconButton: ImageButton? = null
    @JvmField
    var emojiButton: ImageButton? = null
    lateinit var searchInput: EditText
    lateinit var tabPanel: RelativeLayout
    lateinit var stickerTabButton: Button
    /**
     * Editor text size in pixels, truncated to an int in setupContent.
     */
    @JvmField
    var editorTextSize: Int = 0
    /**
     * Set when onClick launches a RECORD_AUDIO request. onDataReceived acts on request code 17
     * only while this is set, and then clears it.
     */
    @JvmField
    var awaitingPermission = false
    /**
     * Created on the constructing thread's looper. It runs the start task posted in bindViews, and
     * delayedTask is removed from it before each send.
     */
    @JvmField
    val handler = Handler()
    /**
     * Delayed-send setting in milliseconds, read in setupContent as seconds times 1000. With zero,
     * the editor is cleared right after send. Any other value leaves the bar in the pending state
     * set by showVoiceMode.
     */
    @JvmField
    var sendDelayMs: Int = 0
    /**
     * Recorded by setInputEnabled. updateInputState re-enables the send icon only while this is
     * true.
     */
    @JvmField
    var sendEnabled = true
    /**
     * Second flag recorded by setInputEnabled. When true, resetAfterSend leaves the send icon as
     * it is.
     */
    @JvmField
    var mentionHidden = false
    /**
     * True from a delayed send until the stop button is tapped. While it is set, updateInputState
     * reapplies showVoiceMode so that a refresh does not undo the pending state.
     */
    @JvmField
    var pendingSend = false
    /**
     * Read in bindViews: when true, the editor is capped at 1000 characters and the mini-app icon
     * is hidden. It must therefore be set before the view is bound.
     */
    @JvmField
    var limitLength = false
    @JvmField
    var hasPendingInput = false
    /**
     * Tab that the emoji button reopens when the editor is empty: 1 is stickers, 2 is GIFs (the
     * default) and 3 is emoji. The tab buttons in onClick and bindReply update it.
     */
    @JvmField
    var activeTab: Int = 2
    @JvmField
    var ogPreviewUrl = ""
    /**
     * The ChatInputTask fields differ only in the integer passed with the fragment. textTask is
     * the one that setDraftText posts on the editor.
     */
    @JvmField
    val textTask: ChatInputTask = ChatInputTask(this, 1)
    @JvmField
    val clearTask: ChatInputTask = ChatInputTask(this, 2)
    @JvmField
    val viewCallback: ViewCallbackHandler = ViewCallbackHandler(this, 14)
    @JvmField
    val touchListener: ScreenTouchListener = ScreenTouchListener(this, 16)
    @JvmField
    var sendAllowed = true
    @JvmField
    var keepKeyboard = true
    @JvmField
    var keyboardRetryCount = 0
    @JvmField
    val refreshTask: ChatInputTask = ChatInputTask(this, 3)
    /**
     * Text watcher built with index 0 and attached to the editor; searchWatcher, built with index
     * 1, watches the GIF search field.
     */
    @JvmField
    val editorWatcher: ChatInputWatcher = ChatInputWatcher(this, 0)
    /**
     * Removed from handler at the start of every send, so a queued run of it cannot fire after the
     * text goes out.
     */
    @JvmField
    val delayedTask: ChatInputTask = ChatInputTask(this, 4)
    @JvmField
    val searchWatcher: ChatInputWatcher = ChatInputWatcher(this, 1)
    /**
     * Collected arguments. After each send, a copy is handed to a SessionWorkerThread and this map
     * is cleared.
     */
    @JvmField
    val pendingArgs = HashMap<Any?, Any?>()
    /**
     * Every use casts this to ChatActionHandler, so a callback of any other type fails with
     * ClassCastException.
     */
    @JvmField
    var callback: ChatMarker? = null

    constructor(callback: ChatMarker?) : this() {
        this.callback = callback
    }

    /**
     * Handles the permission result for the voice request that onClick launches. Only code 17 with
     * a request outstanding is handled, and permissions must then be non-null or the !! throws. On
     * grant, it creates the voice directory before startVoiceMessage and toggles the host's emoji
     * panel, matching the branch onClick runs when the permission is already held. On denial, it
     * shows the microphone explanation dialog.
     */
    override fun onDataReceived(permissions: MutableMap<Any?, Any?>?, requestCode: Int) {
        if (requestCode == 17 && awaitingPermission) {
            awaitingPermission = false
            if (true == permissions!!["android.permission.RECORD_AUDIO"]) {
                PathUtils.createDirectory(context, Directory.DIR_VOICE)
                startVoiceMessage()
                val callback = this.callback
                if (callback != null) {
                    (callback as ChatActionHandler).toggleEmojiPanel()
                }
            } else {
                PermissionUtils.showPermissionDeniedDialog(context!!, 2131232172, resources.getString(R.string.ncompatibility_microphone))
            }
        }
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    }

    override fun isBroadcastEnabled(): Boolean {
        return true
    }

    override fun configureFilter(filter: IntentFilter) {
    }

    /**
     * Pending-send state: the send icon is disabled with its inactive image, the cancel button is
     * swapped for the stop button and the mini-app button is disabled. The bar enters this state
     * after a send when sendDelayMs is nonzero, and leaves it through resetAfterSend when stop is
     * tapped.
     */
    fun showVoiceMode() {
        sendIconButton!!.isEnabled = false
        sendIconButton!!.setImageResource(2131231835)
        cancelButton!!.visibility = View.GONE
        stopButton.visibility = View.VISIBLE
        stopButton.setBackgroundResource(2131231089)
        microAppButton.isEnabled = false
    }

    /**
     * Dims the send button and its toolbar to 35% alpha and disables both, yet still makes the
     * toolbar visible. Does nothing until bindViews has set sendButton.
     */
    fun disableSendButton() {
        if (sendButton != null) {
            toolbarLayout.visibility = View.VISIBLE
            toolbarLayout.alpha = 0.35f
            sendButton!!.alpha = 0.35f
            sendButton!!.isEnabled = false
            toolbarLayout.isEnabled = false
        }
    }

    /**
     * Switches the tab strip to emoji: the emoji tab becomes selected and white, the other tabs
     * take the theme's call-to-action color, and the regular content panel replaces the GIF panel.
     */
    fun showEmojiTab() {
        emojiTabButton.isSelected = true
        gifTabButton.isSelected = false
        stickerTabButton.isSelected = false
        gifTabButton.setTextColor(ChatTextFormatter.getThemeColor(R.attr.m_cta_color, context))
        emojiTabButton.setTextColor(resources.getColor(com.galsavik.jiogamessdk.R.color.white))
        stickerTabButton.setTextColor(ChatTextFormatter.getThemeColor(R.attr.m_cta_color, context))
        contentPanel.visibility = View.VISIBLE
        tabPanel.visibility = View.GONE
        // During a call only the styling above is applied; the host's panels and the keyboard are
        // left alone.
        if (ChatTextFormatter.isInCall()) {
            return
        }
        setKeyboardIcon(false)
        // The voice button reappears only when there is no text to send.
        if (TextUtils.isEmpty(getEditorText())) {
            voiceMessageButton.visibility = View.VISIBLE
        }
        val callback = this.callback
        if (callback != null) {
            val screen = (callback as ChatActionHandler).screen
            BaseChatActivity.collapseInputPanels(screen)
            screen.hideEmoticonPanel()
            if (screen.session != null) {
                AnalyticsTracker.getLogger().logEvent(screen.session.sessionType, "Emojis_Tab")
            }
            // The emoji fragment is posted through the host handler 20 ms later instead of being
            // shown at once, so it runs after the hide-keyboard call on the main queue. When the
            // fragment is already visible, nothing is posted.
            if (!screen.emoticonFragment.isVisible) {
                screen.hideKeyboard()
                screen.handler.postDelayed(screen.showEmoticonTask, 20L)
            }
        }
        // The tab header is shown only by the GIF tab.
        tabHeaderLayout.visibility = View.GONE
    }

    fun enableSendButton() {
        if (sendButton != null) {
            toolbarLayout.visibility = View.VISIBLE
            toolbarLayout.alpha = 1.0f
            sendButton!!.alpha = 1.0f
            sendButton!!.isEnabled = true
            toolbarLayout.isEnabled = true
        }
    }

    /**
     * Called by resetAfterSend. Shows the attachments, hides the placeholder and disables the
     * mini-app button.
     */
    fun showAttachmentPanel() {
        attachmentPanel.visibility = View.VISIBLE
        placeholderLayout.visibility = View.GONE
        val contact = this.contact
        if (contact != null && contact.isBlocked) {
            microAppButton.isEnabled = false
        } else {
            microAppButton.isEnabled = false
        }
    }

    /**
     * Applies setInputEnabled with showExtra false, then hides the voice button and placeholder
     * and dims the send button again. The send button ends disabled whatever value visible has.
     */
    fun resetInputState(visible: Boolean) {
        setInputEnabled(visible, false)
        voiceMessageButton.visibility = View.GONE
        placeholderLayout.visibility = View.GONE
        sendButton!!.isEnabled = false
        sendButton!!.alpha = 0.35f
    }

    /**
     * Puts the bar in the suppressed state that updateInputState reads: send button dimmed, flags
     * recorded, hint changed, send icon enabled only when sendable, and cancel shown in place of
     * the voice, attachment, sticker and emoji controls. Nothing happens while the fragment is
     * detached or its activity is finishing.
     */
    fun setInputEnabled(sendable: Boolean, showExtra: Boolean) {
        if (activity != null && !activity!!.isFinishing) {
            // A NullPointerException from a !! on an unbound view ends the method quietly, and the
            // steps that already ran stay applied.
            try {
                disableSendButton()
                sendEnabled = sendable
                mentionHidden = showExtra
                isSuppressInput = true
                val editor = this.editor
                if (editor != null) {
                    editor.setHint(R.string.general_freesms)
                }

                if (sendable) {
                    if (sendIconButton != null) {
                        sendIconButton!!.isEnabled = true
                        sendIconButton!!.setImageResource(2131231836)
                    }
                } else {
                    if (sendIconButton != null) {
                        sendIconButton!!.isEnabled = false
                        sendIconButton!!.setImageResource(2131231835)
                    }
                }

                if (sendIconButton != null) {
                    sendIconButton!!.visibility = View.VISIBLE
                    sendIconButton!!.contentDescription = resources.getString(R.string.general_close)
                }

                if (cancelButton != null) {
                    cancelButton!!.visibility = View.VISIBLE
                    voiceContainer.visibility = View.GONE
                    attachmentPanel.visibility = View.GONE
                    stickerContainer.visibility = View.GONE
                    emojiButton!!.visibility = View.GONE
                    val padding = ScreenUtils.dpToPx(activity, 5.0f)
                    if (this.editor != null) {
                        this.editor!!.setPadding(padding, 0, padding, 0)
                    }
                    placeholderLayout.visibility = View.GONE
                }
            } catch (_: NullPointerException) {
            }
        }
    }

    /**
     * Returns two display strings for a user, both empty when the user is not in the contact
     * store. A saved contact (positive contactId) gives its name, then its phone number. Any other
     * contact gives its phone number, then its nickname prefixed with "~".
     */
    fun getContactNames(userId: Long): Array<String> {
        val names = arrayOf("", "")
        val contact = RcsAppContext.instance.sessionManager.getContactByUserId(userId)
        if (contact != null) {
            if (contact.contactId > 0L) {
                names[0] = contact.displayName
                names[1] = contact.phoneNumber
            } else {
                names[0] = contact.phoneNumber
                names[1] = "~" + contact.nickname
            }
        }
        return names
    }

    /**
     * Trims from both ends every character at or below a space, which includes control characters.
     * Callers use the result only for emptiness tests and lengths. It throws before bindViews
     * because editor is dereferenced with !!.
     */
    fun getEditorText(): String {
        return editor!!.text.toString().trim { it <= ' ' }
    }

    /**
     * Converts the editor text into the form that is sent. Each mention shown as its FULL display
     * text is replaced by its suggestible primary text, and a JCMentionItem records the encoded
     * start, encoded length and user id. With no mention spans, or with blank text, the raw text
     * comes back with an empty list. Every mention must be a JCMentionable, or the cast throws.
     */
    fun buildMessageEntry(): MentionParseResult {
        val editor = this.editor!!
        val originalText = editor.text.toString()
        val itemList = LinkedList<JCMentionItem>()
        val mentionSpans = editor.mentionsText.mentionSpans

        if (!mentionSpans.isEmpty() && !originalText.isBlank()) {
            val origCopy = StringBuilder(originalText)
            // Sorted by start position, so the replacements below run left to right and the
            // running offset stays correct.
            val spanMap = TreeMap<Int, JCMentionable>()

            // Collect the mention starting at each character position
            for (index in 0 until originalText.length) {
                var currentSpan: MentionSpan? = null
                val mentionsText = editor.mentionsText
                // All spans are fetched again for every character, so the cost grows with text
                // length times span count. The first span whose start equals index wins, so at
                // most one mention is kept per position.
                val spans = mentionsText.getSpans(0, mentionsText.length, MentionSpan::class.java)
                if (spans != null) {
                    for (span in spans) {
                        if (mentionsText.getSpanStart(span) == index) {
                            currentSpan = span
                            break
                        }
                    }
                }

                if (currentSpan != null) {
                    val mentionable = currentSpan.mention as JCMentionable
                    spanMap[index] = mentionable
                }
            }

            // Replace each displayed mention with its encoded form and record its new position
            var offset = 0
            for ((start, mentionable) in spanMap) {
                val displayLength = mentionable.getTextForDisplayMode(Mentionable.MentionDisplayMode.FULL).length
                val encodedMention = mentionable.suggestiblePrimaryText
                // Example: a mention at 3 with display text 4 long and encoded text 10 long is
                // replaced over 3 to 7 and recorded as (3, 10), and offset rises by 6. A second
                // mention at 12 in the original then lands at 18 in the copy. This assumes each
                // span covers exactly its FULL display text.
                val newStart = start + offset
                val newEnd = newStart + displayLength
                val userId = mentionable.contact.userId
                itemList.add(JCMentionItem(newStart, encodedMention.length, userId))
                origCopy.replace(newStart, newEnd, encodedMention)
                offset += encodedMention.length - displayLength
            }
            val newText = origCopy.toString()
            return MentionParseResult(newText, itemList)
        }
        return MentionParseResult(originalText, itemList)
    }

    /**
     * Opens the GIF search tab. It applies the same tab styling as the others and raises the host
     * keyboard on its editor. It hides the sticker or the emoji fragment (only one of them, the
     * sticker fragment checked first) as well as the input helper, and then locks the host.
     */
    fun showGifTab() {
        gifTabButton.isSelected = true
        stickerTabButton.isSelected = false
        emojiTabButton.isSelected = false
        gifTabButton.setTextColor(resources.getColor(com.galsavik.jiogamessdk.R.color.white))
        emojiTabButton.setTextColor(ChatTextFormatter.getThemeColor(R.attr.m_cta_color, context))
        stickerTabButton.setTextColor(ChatTextFormatter.getThemeColor(R.attr.m_cta_color, context))

        val callback = this.callback
        if (callback != null) {
            val screen = (callback as ChatActionHandler).screen
            // The host's input method manager may not exist yet, so it is created on demand before
            // use.
            if (screen.inputMethodManager == null) {
                screen.initInputMethodManager()
            }
            screen.inputMethodManager.showSoftInput(screen.inputBar.editor, 0)
            if (screen.session != null) {
                AnalyticsTracker.getLogger().logEvent(screen.session.sessionType, "Gifs_Tab")
            }
            if (screen.stickerFragment.isVisible) {
                screen.bottomPanel.visibility = View.GONE
                screen.hideFragment(screen.stickerFragment)
            } else if (screen.emoticonFragment.isVisible) {
                screen.hideFragment(screen.emoticonFragment)
            }
            if (screen.inputHelper.isVisible) {
                screen.hideFragment(screen.inputHelper)
            }
            BaseChatActivity.collapseInputPanels(screen)
            screen.hideEmoticonPanel()
            screen.isLocked = true
        }

        tabHeaderLayout.visibility = View.VISIBLE
        // Header and panel sizes follow the screen height with integer division: on a 2400-pixel
        // screen the header is 160 pixels and the panel 480 pixels.
        val heightPixels = resources.displayMetrics.heightPixels
        val headerParams = tabHeaderLayout.layoutParams
        headerParams.height = heightPixels / 15
        tabHeaderLayout.layoutParams = headerParams
        // The search field is cleared and focused, so each visit starts a fresh query.
        searchInput.setText("")
        contentPanel.visibility = View.GONE
        tabPanel.visibility = View.VISIBLE
        val panelParams = tabPanel.layoutParams
        panelParams.height = heightPixels / 5
        tabPanel.layoutParams = panelParams
        searchInput.isEnabled = true
        searchInput.requestFocus()

        // When offline, the results list is left as it is and gifPanelLayout is shown instead.
        // When online, that layout is hidden, the list gets the adapter and then the keyboard is
        // requested for the root view.
        if (AnalyticsTracker.isNetworkAvailable(context)) {
            gifPanelLayout.visibility = View.GONE
            suggestionList!!.visibility = View.VISIBLE
            suggestionList!!.adapter = mentionAdapter
            val root = rootView
            val manager = root.context.getSystemService("input_method") as InputMethodManager?
            if (manager != null) {
                manager.showSoftInput(root, 0)
            }
        } else {
            gifPanelLayout.visibility = View.VISIBLE
        }
    }

    /**
     * The mini-app icon is visible only when not hidden and the current session is absent or has a
     * type other than 4. Nothing happens before bindViews binds microAppView.
     */
    fun updateMiniAppIcon(hidden: Boolean) {
        val currentSession = RcsAppContext.instance.groupMessageManager.currentSession
        if (microAppView != null) {
            if (!hidden && (currentSession == null || currentSession.sessionType != 4)) {
                microAppView!!.visibility = View.VISIBLE
            } else {
                microAppView!!.visibility = View.GONE
            }
        }
    }

    /**
     * Reverses bindReply: restores the mini-app icon, hides the quote, shows the placeholder only
     * for an empty editor and forgets replyMessageId. Without a bound quoteContainer, only the
     * icon step runs.
     */
    fun hideReplyBar() {
        updateMiniAppIcon(false)
        val quote = quoteContainer
        if (quote != null) {
            quote.visibility = View.GONE
            if (editor!!.text!!.length == 0) {
                placeholderLayout.visibility = View.VISIBLE
            } else {
                placeholderLayout.visibility = View.GONE
            }
            replyMessageId = null
        }
    }

    /**
     * Throws if called before bindViews, since quoteContainer is dereferenced with !!.
     * updateInputState, resetAfterSend and onClick all rely on it.
     */
    fun isReplyVisible(): Boolean {
        return quoteContainer!!.visibility == View.VISIBLE
    }

    /**
     * Shows the sticker or emoticon a reply points to in replyImage. The DownloadState comes from
     * the cache under fileId, else from the sticker store, else from the emoticon lookup. A hit
     * from either store is cached under fileId; CacheModule.put takes the value first and the key
     * second.
     */
    fun bindMultipleMedia(multiple: MessageMultiple, objectCache: CacheModule) {
        var mediaFile: DownloadState?
        if (objectCache.get(multiple.fileId) != null && objectCache.get(multiple.fileId) != null) {
            mediaFile = objectCache.get(multiple.fileId) as DownloadState?
        } else {
            val mediaId = multiple.fileId
            mediaFile = StickerEmoticonData.findStickerByName(mediaId)
            if (mediaFile == null) {
                mediaFile = RcsAppContext.instance.miscHelper.findEmoticon(multiple.fileId)
            }
            if (mediaFile != null) {
                objectCache.put(mediaFile, multiple.fileId)
            }
        }
        replyImage.setImageInfo(null)
        if (mediaFile != null) {
            // A file that is neither downloaded nor local gets the placeholder background. Status
            // 2 also starts a download: message 5 goes to the main listener with the id, size,
            // package and path. The status is moved to 1 first, so a later bind of the same object
            // only shows the placeholder.
            if (!mediaFile.isDownloaded() && !mediaFile.local) {
                val status = mediaFile.status
                if (status == 1) {
                    replyImage.setBackgroundResource(2131231292)
                } else if (status == 3) {
                    replyImage.setBackgroundResource(2131231292)
                } else if (status == 2) {
                    replyImage.setBackgroundResource(2131231292)
                    mediaFile.status = 1
                    val downloader = RcsAppContext.instance.mainListener
                    val fileSize = mediaFile.fileSize
                    downloader.sendMessage(5, mediaFile.fileId, fileSize, mediaFile.packageId, mediaFile.path)
                }
            } else {
                // The view is tagged with the file id before the animated image is displayed into
                // it.
                replyImage.tag = mediaFile.fileId
                MovieDecoder.instance.displayGif(mediaFile, replyImage)
            }
        } else {
            // With no record anywhere, an object built from the message supplies the download
            // request. It is not cached, so each such bind sends the request again.
            replyImage.setBackgroundResource(2131231292)
            val createdFile = g_2.toEmoticonBean(multiple)
            val downloader = RcsAppContext.instance.mainListener
            val fileSize = createdFile.fileSize
            downloader.sendMessage(5, createdFile.fileId, fileSize, createdFile.packageId, createdFile.path)
        }
    }

    /**
     * Fills replyThumb for a multimedia reply. Media thumbs are cached under their path as
     * SoftReference wrappers and decoded again once the referent is gone. A failed decode, an
     * empty path or a null message falls back to the default image.
     */
    fun bindMultipleThumbnail(multiple: MessageMultiple?, objectCache: CacheModule) {
        if (multiple != null && !TextUtils.isEmpty(multiple.thumbPath)) {
            if (multiple.hasThumbMediaData()) {
                val bitmap: Bitmap?
                if (objectCache.get(multiple.thumbPath) != null &&
                    (objectCache.get(multiple.thumbPath) as SoftReference<*>).get() != null
                ) {
                    bitmap = (objectCache.get(multiple.thumbPath) as SoftReference<*>).get() as Bitmap?
                } else {
                    bitmap = BitmapFactory.decodeFile(multiple.thumbPath, ImageUtils.getDecodeOptions())
                    val path = multiple.thumbPath
                    objectCache.put(SoftReference(bitmap), path)
                }
                if (bitmap != null) {
                    replyThumb.setImageBitmap(bitmap)
                } else {
                    replyThumb.setImageResource(2131232056)
                }
            } else if (objectCache.get(activity!!.resources.toString()) != null) {
                replyThumb.setImageBitmap(objectCache.get(activity!!.resources.toString()) as Bitmap?)
            } else {
                val defaultBitmap = BitmapFactory.decodeResource(activity!!.resources, 2131232056, ImageUtils.getDecodeOptions())
                objectCache.put(
                    defaultBitmap,
                    activity!!.resources.toString()
                )
                replyThumb.setImageBitmap(defaultBitmap)
            }
        } else {
            replyThumb.setImageResource(2131232056)
        }
    }

    /**
     * Returns the bar to typing. It clears isSuppressInput and hides the tab strip, header and GIF
     * panel. The editor becomes focused multi-line text of up to five lines, and the emoji button
     * replaces the send icon. Empty text shows the attachments and voice controls; otherwise the
     * send (cancel) button replaces them. Finally the host gets panelExpanded false and isLocked
     * true before updateInputPanel.
     */
    fun showTextInput() {
        isSuppressInput = false
        setKeyboardIcon(true)
        tabPanel.visibility = View.GONE
        emojiPanelLayout!!.visibility = View.GONE
        tabHeaderLayout.visibility = View.GONE
        contentPanel.visibility = View.VISIBLE
        toolbarLayout.visibility = View.VISIBLE
        toolbarLayout.alpha = 1.0f
        val editor = this.editor!!
        editor.requestFocus()
        editor.isEnabled = true
        editor.setHint(R.string.chat_type_here)
        editor.setSingleLine(false)
        editor.setMaxLines(5)
        editor.isVerticalScrollBarEnabled = true
        sendIconButton!!.visibility = View.GONE
        emojiButton!!.visibility = View.VISIBLE
        if (TextUtils.isEmpty(getEditorText())) {
            cancelButton!!.visibility = View.GONE
            attachmentPanel.visibility = View.VISIBLE
            voiceContainer.visibility = View.VISIBLE
        } else {
            cancelButton!!.visibility = View.VISIBLE
            voiceMessageButton.visibility = View.GONE
            attachmentPanel.visibility = View.GONE
            voiceContainer.visibility = View.GONE
        }
        editor.setPadding(ScreenUtils.dpToPx(activity, 5.0f), 0, ScreenUtils.dpToPx(activity, 5.0f), 0)
        val callback = this.callback
        if (callback != null) {
            val screen = (callback as ChatActionHandler).screen
            screen.panelExpanded = false
            screen.isLocked = true
            screen.updateInputPanel()
        }
    }

    /**
     * Shows the voice button and logs Initiate_Voice_Message with the session's chat type name.
     * The event is skipped when there is no current session, and nothing happens while the
     * fragment is detached.
     */
    fun startVoiceMessage() {
        if (activity == null) {
            return
        }

        setKeyboardIcon(true)
        voiceMessageButton.visibility = View.VISIBLE
        val appContext = RcsAppContext.instance
        if (appContext != null && appContext.groupMessageManager != null &&
            RcsAppContext.instance.groupMessageManager.currentSession != null
        ) {
            val logger = AnalyticsTracker.getLogger()
            val sessionType = RcsAppContext.instance.groupMessageManager.currentSession.sessionType
            val params = logger.createEventParams<Any>("Initiate_Voice_Message")
            params["Session_Type"] = ActivityUtils.getChatTypeName(sessionType)
            logger.logEvent("Initiate_Voice_Message", params)
        }
    }

    /**
     * Refreshes the controls after a state change the host reports. The send icon is re-enabled
     * only when connected, result is not 1 and sendEnabled holds; this method never disables it.
     * The stop button is always hidden here, then shown again through showVoiceMode if a delayed
     * send is pending.
     */
    fun updateInputState(result: Int, isConnected: Boolean) {
        if (isConnected && result != 1 && sendEnabled) {
            sendIconButton!!.isEnabled = true
            sendIconButton!!.setImageResource(2131231836)
        }

        stopButton.visibility = View.GONE

        // Empty text shows the voice button, plus the attachments in normal mode or the cancel
        // button in suppressed mode. Any text hides voice and attachments and shows cancel in both
        // modes.
        if (getEditorText().length == 0) {
            if (isSuppressInput) {
                attachmentPanel.visibility = View.GONE
                voiceContainer.visibility = View.GONE
                voiceMessageButton.visibility = View.VISIBLE
                cancelButton!!.visibility = View.VISIBLE
            } else {
                attachmentPanel.visibility = View.VISIBLE
                voiceContainer.visibility = View.VISIBLE
                voiceMessageButton.visibility = View.VISIBLE
                cancelButton!!.visibility = View.GONE
            }
        } else {
            attachmentPanel.visibility = View.GONE
            voiceContainer.visibility = View.GONE

            if (isSuppressInput) {
                voiceMessageButton.visibility = View.GONE
                cancelButton!!.visibility = View.VISIBLE
            } else {
                voiceMessageButton.visibility = View.GONE
                cancelButton!!.visibility = View.VISIBLE
            }
        }

        if (isReplyVisible()) {
            placeholderLayout.visibility = View.GONE
        }

        if (pendingSend) {
            showVoiceMode()
        }
    }

    /**
     * Leaves the pending-send state when stop is tapped. Attachments come back, pendingSend is
     * cleared, the send icon is re-enabled unless mentionHidden is set, and stop is hidden. Cancel
     * stays visible while text remains and is hidden for empty text while a reply is shown. For
     * empty text with no reply, it keeps its current visibility.
     */
    fun resetAfterSend() {
        showAttachmentPanel()
        pendingSend = false
        if (!mentionHidden) {
            sendIconButton!!.isEnabled = true
            sendIconButton!!.setImageResource(2131231836)
        }

        if (getEditorText().length > 0) {
            cancelButton!!.visibility = View.VISIBLE
        }

        stopButton.visibility = View.GONE
        if (getEditorText().length == 0 && isReplyVisible()) {
            cancelButton!!.visibility = View.GONE
        }

        if (isReplyVisible()) {
            placeholderLayout.visibility = View.GONE
        }
    }

    /**
     * With a mention helper and non-null text, the text is set together with the mentions of the
     * current session's last message; with no current session, the editor keeps its old text.
     * Otherwise the text, possibly null, is set directly. Either way the caret moves to the end
     * and the editor takes focus.
     */
    fun setInputText(text: String?) {
        if (mentionHelper != null && text != null) {
            val session = RcsAppContext.instance.groupMessageManager.currentSession
            if (session != null) {
                val lastMessage = session.lastMessage
                mentionHelper!!.setTextWithMentions(text, lastMessage?.mentions)
            }
        } else {
            editor!!.setText(text)
        }
        val editor = this.editor!!
        editor.setSelection(editor.length())
        editor.requestFocus()
    }

    /**
     * Stores the draft and posts textTask on the editor, so the task runs after the editor's
     * queued work rather than at once.
     */
    fun setDraftText(text: String?) {
        pendingDraft = text
        editor!!.post(textTask)

        // Only when the draft is empty and the fragment is detached is a non-empty session id
        // tagged on the editor broadcast, as NOTIFY_DELAY_MESSAGE_COMPLETE under the key
        // SAVED_TAG_SESSION_ID.
        if (TextUtils.isEmpty(text) && activity == null && editor!!.getTag(2131365334) != null) {
            val sessionId = editor!!.getTag(2131365334).toString()
            if (!TextUtils.isEmpty(sessionId)) {
                val bundle = com.google.android.gms.internal.location.a_2.bundleOf("SAVED_TAG_SESSION_ID", sessionId)
                RcsAppContext.instance.broadcast.sendBroadcast("NOTIFY_DELAY_MESSAGE_COMPLETE", 0, bundle)
            }
        }
    }

    /**
     * Fills the quote preview for message and records its id. Type codes choose the body: 15 is a
     * forward, and 2, 5, 7 and 9 are thumbed multimedia. Without a thumb the types are 8, 3 voice,
     * 0 text, 27 link, 4 file, 6 sticker, 17 card, 21 story and 25 mini-app. Any exception clears
     * replyMessageId and skips the last step, which shows the quote.
     */
    fun bindReply(message: MessageBase) {
        try {
            val callback = this.callback
            if (callback != null) {
                val screen = (callback as ChatActionHandler).screen
                if (screen.inputHelper.isVisible) {
                    screen.hideFragment(screen.inputHelper)
                }
            }

            updateMiniAppIcon(true)
            // An open emoji panel is closed first and the tab reset to GIFs, so the reply is typed
            // in the plain text state.
            val emojiPanel: View? = emojiPanelLayout
            if (emojiPanel != null && emojiPanel.visibility == View.VISIBLE) {
                emojiPanelLayout!!.visibility = View.GONE
                val panel = (activity as BaseChatActivity).bottomPanel
                if (panel != null) {
                    panel.visibility = View.GONE
                }
                activeTab = 2
                showTextInput()
            }

            val editor = this.editor!!
            // IME action 6 is the Done action, and input type 131073 is multi-line text, as
            // defined by EditorInfo and InputType.
            editor.imeOptions = 6
            editor.inputType = 131073
            editor.setMaxLines(5)
            (RcsAppContext.instance.context.getSystemService("input_method") as InputMethodManager)
                .showSoftInput(editor, 0)
            replyMessageId = message.messageId
            // The media row starts hidden; only branches that have a thumbnail or image make it
            // visible again.
            replyMediaLayout.visibility = View.GONE

            // The sender's own messages use a fixed string resource; other senders use the contact
            // display name, empty for a sender not in the contact store.
            val name = if (message.from == RcsAppContext.instance.selfContact.userId) {
                resources.getString(R.string.text_you)
            } else {
                RcsAppContext.instance.sessionManager.getContactByUserId(message.from)?.displayName ?: ""
            }
            replyNameText.text = name

            // A "~" prefix marks a contact without a saved name; its color comes from the first entry then
            val contactNames = getContactNames(message.from)
            // Traced through getContactNames, both known cases key on the phone number. A saved
            // contact gives [name, phone] and keys on entry 1. An unsaved one gives [phone, "~"
            // plus nickname] and keys on entry 0. An unknown sender gives two empty entries and
            // keys on entry 1.
            if (contactNames[1].trim { it <= ' ' }.startsWith("~")) {
                replyNameText.setTextColor(RcsAppContext.instance.getArrayValueForKey(contactNames[0]))
                replyAccentBar.setBackgroundColor(RcsAppContext.instance.getArrayValueForKey(contactNames[0]))
            } else {
                replyNameText.setTextColor(RcsAppContext.instance.getArrayValueForKey(contactNames[1]))
                replyAccentBar.setBackgroundColor(RcsAppContext.instance.getArrayValueForKey(contactNames[1]))
            }

            val objectCache = CacheModule.getInstance()

            if (message.messageType == 15) {
                val forward = message as MessageForward
                replyTypeIcon.setImageResource(2131232259)
                replyTypeIcon.visibility = View.VISIBLE
                replyBodyText.text = forward.title
                bindForwardThumbnail(replyThumb, forward, objectCache, activity)
                replyThumb.visibility = View.VISIBLE
                replyMediaLayout.visibility = View.VISIBLE
            } else {
                val isMultimedia = message.hasThumb()
                var text: String? = null
                if (isMultimedia) {
                    val multi = message as MessageMultiple
                    // A multimedia message without a thumb path gets no body text and no thumbnail
                    // here, although the quote is still shown.
                    if ((if (multi.hasThumb()) multi.thumbPath else null) != null) {
                        if (multi.messageType != 9) {
                            // Types other than 9 show only a bitmap that is already cached. A
                            // cache miss clears the thumbnail instead of decoding one.
                            val bitmap = if (objectCache.get(multi.thumbPath) != null) {
                                objectCache.get(multi.thumbPath) as Bitmap?
                            } else {
                                null
                            }
                            replyThumb.setImageBitmap(bitmap)
                        }

                        when (multi.messageType) {
                            2 -> {
                                text = "Photo"
                                replyTypeIcon.setImageResource(2131232257)
                                replyTypeIcon.visibility = View.VISIBLE
                                replyImage.visibility = View.GONE
                            }

                            5 -> {
                                // Duration is in milliseconds, and hours appear only when nonzero.
                                // 65000 gives Video (01:05). 3725000 gives hours 1, minutes
                                // 62-60=2 and seconds 3725-3720=5, that is Video (01:02:05). Zero
                                // or negative shows just Video.
                                val duration = multi.mediaDuration
                                if (duration > 0L) {
                                    val unit = TimeUnit.MILLISECONDS
                                    val hours = unit.toHours(duration)
                                    val minutes = unit.toMinutes(duration) - TimeUnit.HOURS.toMinutes(unit.toHours(duration))
                                    val seconds = unit.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(duration))
                                    text = "Video (" + (if (hours > 0L) String.format("%02d", hours) + ":" else "") +
                                            String.format("%02d", minutes) + ":" +
                                            String.format("%02d", seconds) + ")"
                                } else {
                                    text = "Video"
                                }
                                replyTypeIcon.setImageResource(2131232261)
                                replyTypeIcon.visibility = View.VISIBLE
                                replyImage.visibility = View.GONE
                            }

                            7 -> {
                                text = "Doodle"
                                replyTypeIcon.setImageResource(2131232252)
                                replyTypeIcon.visibility = View.VISIBLE
                            }

                            9 -> {
                                bindMultipleThumbnail(multi, objectCache)
                                text = multi.content
                                replyTypeIcon.setImageResource(2131232256)
                                replyTypeIcon.visibility = View.VISIBLE
                                replyImage.visibility = View.GONE
                            }
                        }

                        // Thumbed types other than 2, 5, 7 and 9 leave text null and so clear the
                        // body.
                        replyBodyText.text = text
                        replyThumb.visibility = View.VISIBLE
                        replyMediaLayout.visibility = View.VISIBLE
                    }
                } else {
                    replyThumb.visibility = View.GONE

                    if (message.messageType == 8) {
                        replyTypeIcon.setImageResource(2131232251)
                        replyTypeIcon.visibility = View.VISIBLE
                        replyBodyText.text = message.content
                        replyImage.visibility = View.GONE
                    } else if (message.messageType == 3) {
                        val duration = (message as MessageMultiple).voiceTotalTime
                        // A voice length of zero or less is shown as 1 before formatting.
                        val seconds = if (duration <= 0) 1 else duration
                        replyTypeIcon.setImageResource(2131232260)
                        replyTypeIcon.visibility = View.VISIBLE
                        replyBodyText.text = "Voice (" + com.bumptech.glide.f_2.formatDuration(seconds) + ")"
                        replyImage.visibility = View.GONE
                    } else if (message.messageType == 0) {
                        val content = message.content
                        // The stored mentions turn the raw content back into marked-up mention
                        // text.
                        val mentions = message.mentions as List<JCMentionItem>?
                        val marked = MentionTextUtils.createMentionSpannable(context, content, mentions, null)
                        replyBodyText.text = marked
                        replyTypeIcon.visibility = View.GONE
                        replyImage.visibility = View.GONE
                    } else if (message.messageType == 27) {
                        // Link messages show the extracted link text with its mentions and load
                        // the preview image with a placeholder.
                        val content = MessageUtils.extractOrgLink(message.content)
                        val mentions = message.mentions as List<JCMentionItem>?
                        val marked = MentionTextUtils.createMentionSpannable(context, content, mentions, null)
                        replyBodyText.text = marked
                        Glide.with(RcsAppContext.instance.context)
                            .load(MessageUtils.extractOgImage(message.content))
                            .placeholder(2131231587)
                            .into(replyThumb)
                        replyTypeIcon.visibility = View.GONE
                        replyImage.visibility = View.GONE
                        replyThumb.visibility = View.VISIBLE
                        replyMediaLayout.visibility = View.VISIBLE
                    } else if (message.messageType == 4) {
                        val file = message as MessageMultiple
                        replyBodyText.text = message.fileName
                        // A file whose path maps to the audio file type gets its own icon; a null
                        // path gets the generic one.
                        if (file.filePath != null && FileBrowserUtils.getFileType(file.filePath) == FileType.audio) {
                            replyTypeIcon.setImageResource(2131231534)
                        } else {
                            replyTypeIcon.setImageResource(2131232255)
                        }
                        replyTypeIcon.visibility = View.VISIBLE
                        replyImage.visibility = View.GONE
                    } else if (message.messageType == 6) {
                        bindMultipleMedia(message as MessageMultiple, objectCache)
                        replyTypeIcon.setImageResource(2131232254)
                        replyTypeIcon.visibility = View.VISIBLE
                        replyImage.visibility = View.VISIBLE
                        replyMediaLayout.visibility = View.VISIBLE
                        replyBodyText.text = ""
                    } else if (message.messageType == 17) {
                        val card = message as MessageForwardPublicCard
                        replyTypeIcon.setImageResource(2131232251)
                        replyTypeIcon.visibility = View.VISIBLE
                        replyBodyText.text = card.name
                        val profileData = arrayOf(
                            card.name,
                            card.publicId.toString(),
                            card.publicId.toString(),
                            "Single"
                        )
                        RcsAppContext.instance.imageCache.loadRCSImage(
                            card.publicId, profileData, card.avatarUrl, replyThumb, 2131232083, false
                        )
                        replyThumb.visibility = View.VISIBLE
                        replyMediaLayout.visibility = View.VISIBLE
                    } else if (message.messageType == 21) {
                        val story = message as MessageShareStory
                        replyTypeIcon.setImageResource(2131232253)
                        replyTypeIcon.visibility = View.VISIBLE
                        replyBodyText.text = story.getmStoryTitle()
                        bindShareStoryThumbnail(replyThumb, story, objectCache, activity)
                        replyThumb.visibility = View.VISIBLE
                        replyMediaLayout.visibility = View.VISIBLE
                    }

                    // This check sits outside the chain above: a type-25 message passes through
                    // the chain without matching and then gets the bracketed mini-app summary
                    // here.
                    if (message.messageType == 25) {
                        val summary = MiniAppBridge.getMiniAppType(message)
                        replyBodyText.text = ""
                        replyBodyText.append("[ $summary ]")
                        replyTypeIcon.setImageDrawable(
                            VectorDrawableCompat.create(activity!!.resources, 2131231667, null)
                        )
                        replyTypeIcon.visibility = View.VISIBLE
                        replyImage.visibility = View.GONE
                    }

                    // replyImage is kept only for type 6, whose branch fills it through
                    // bindMultipleMedia.
                    if (message.messageType != 6) {
                        replyImage.visibility = View.GONE
                    }
                }
            }

            // Because the quote is shown last, an exception above leaves its previous visibility
            // untouched.
            quoteContainer!!.visibility = View.VISIBLE
        } catch (_: Exception) {
            replyMessageId = null
        }
    }

    /**
     * Swaps the emoji button's drawable. It is true in the typing states (showTextInput,
     * startVoiceMessage, opening the panel) and false when the emoji or sticker fragment takes
     * over. It is skipped before binding or while detached, since resources needs an attached
     * fragment.
     */
    fun setKeyboardIcon(showKeyboard: Boolean) {
        if (emojiButton != null && activity != null) {
            if (showKeyboard) {
                emojiButton!!.setImageDrawable(VectorDrawableCompat.create(resources, 2131231715, null))
            } else {
                emojiButton!!.setImageDrawable(VectorDrawableCompat.create(resources, 2131231527, null))
            }
        }
    }

    /**
     * Ignored unless the fragment is visible; otherwise it toggles the overlay and swaps the
     * background drawable. The link-preview close branch in onClick calls it with false.
     */
    fun setOgPreviewVisible(visible: Boolean) {
        if (!isVisible) {
            return
        }

        if (visible) {
            emojiOverlay!!.visibility = View.VISIBLE
            backgroundView.setBackgroundResource(2131232014)
        } else {
            emojiOverlay!!.visibility = View.GONE
            backgroundView.setBackgroundResource(2131232579)
        }
    }

    /**
     * Switches the editor to numeric entry. If the bar is suppressed, text input is restored
     * first. Then the mini-app, emoji and voice buttons are hidden, and the keyboard is raised
     * with input type 8194, decimal numbers. onResume calls this when the showRupeeIcon preference
     * is set.
     */
    fun showAmountInput() {
        if (isSuppressInput) {
            showTextInput()
            val callback = this.callback
            if (callback != null) {
                val screen = (callback as ChatActionHandler).screen
                screen.panelExpanded = false
                screen.isLocked = true
                screen.updateInputPanel()
            }
        }
        microAppButton.visibility = View.GONE
        emojiButton!!.visibility = View.GONE
        voiceMessageButton.visibility = View.GONE
        editor!!.imeOptions = 6
        editor!!.inputType = 8194
        (RcsAppContext.instance.context.getSystemService("input_method") as InputMethodManager)
            .showSoftInput(editor, 0)
    }

    /**
     * Opens the sticker tab. Like showEmojiTab, only the styling is applied during a call. With
     * text present, cancel and zero send-button padding are set only while the stop button is
     * hidden, so a pending delayed send keeps its controls.
     */
    fun showStickersTab() {
        stickerTabButton.isSelected = true
        emojiTabButton.isSelected = false
        gifTabButton.isSelected = false
        gifTabButton.setTextColor(ChatTextFormatter.getThemeColor(R.attr.m_cta_color, context))
        emojiTabButton.setTextColor(ChatTextFormatter.getThemeColor(R.attr.m_cta_color, context))
        stickerTabButton.setTextColor(resources.getColor(com.galsavik.jiogamessdk.R.color.white))
        tabHeaderLayout.visibility = View.GONE
        contentPanel.visibility = View.VISIBLE
        tabPanel.visibility = View.GONE
        if (ChatTextFormatter.isInCall()) {
            return
        }
        if (TextUtils.isEmpty(getEditorText())) {
            voiceMessageButton.visibility = View.VISIBLE
            sendButton!!.setPadding(0, 0, 0, 0)
            cancelButton!!.visibility = View.GONE
        } else {
            if (stopButton.visibility == View.GONE) {
                sendButton!!.setPadding(0, 0, 0, 0)
                cancelButton!!.visibility = View.VISIBLE
            }
            voiceMessageButton.visibility = View.GONE
        }
        val callback = this.callback
        if (callback != null) {
            val screen = (callback as ChatActionHandler).screen
            BaseChatActivity.collapseInputPanels(screen)
            screen.hideEmoticonPanel()
            if (screen.session != null) {
                AnalyticsTracker.getLogger().logEvent(screen.session.sessionType, "Stickers_Tab")
            }
            screen.inputBar.setKeyboardIcon(false)
            // As in showEmojiTab, the sticker fragment is posted 20 ms after the keyboard is
            // hidden, and only when it is not already visible.
            if (!screen.stickerFragment.isVisible) {
                screen.hideKeyboard()
                screen.handler.postDelayed(screen.showStickerTask, 20L)
            }
        }
    }

    /**
     * Single click handler for every view bound in bindViews, and mention suggestions are hidden
     * first on every click. Most branches return. The empty send-icon branch and the mini-app
     * thumbnail branch fall through to the shared tail, which restores text input, enables the
     * send button and updates the host. Ids not listed, including the micro-app button, only hide
     * the suggestions.
     */
    override fun onClick(v: View) {
        val helper = mentionHelper
        var panelHidden = false
        if (helper != null) {
            helper.displaySuggestions(false)
        }

        val id = v.id
        var sessionTypeName: String? = "Group"
        when (id) {
            R.id.chat_input_toolbar_layout, R.id.chat_input_send_button -> {
                // Toolbar or send button: closes the emoji strip and every host panel and the
                // keyboard. A visible reply dims the send button to 25% and disables the toolbar.
                // Otherwise both are restored, unless the session type is 4.
                emojiPanelLayout!!.visibility = View.GONE
                val callback = this.callback
                if (callback != null) {
                    val screen = (callback as ChatActionHandler).screen
                    screen.hideEmoticonPanel()
                    if (screen.inputBar.isReplyVisible()) {
                        screen.inputBar.sendButton!!.alpha = 0.25f
                        screen.inputBar.toolbarLayout.isEnabled = false
                    } else {
                        val session = screen.session
                        if (session != null && session.sessionType != 4) {
                            screen.inputBar.sendButton!!.alpha = 1.0f
                            screen.inputBar.toolbarLayout.isEnabled = true
                        }
                    }
                    if (screen.inputHelper.isVisible) {
                        screen.hideFragment(screen.inputHelper)
                    }
                    if (screen.stickerFragment.isVisible) {
                        screen.bottomPanel.visibility = View.GONE
                        screen.hideFragment(screen.stickerFragment)
                        val inputBar = screen.inputBar
                        if (inputBar != null) {
                            inputBar.setKeyboardIcon(true)
                        }
                    }
                    if (screen.emoticonFragment.isVisible) {
                        screen.bottomPanel.visibility = View.GONE
                        screen.hideFragment(screen.emoticonFragment)
                        screen.emoticonFragment.isVisible
                    }
                    if (screen.isKeyboardShown) {
                        val panel = screen.emojiPanel
                        (screen.getSystemService("input_method") as InputMethodManager)
                            .hideSoftInputFromWindow(panel.windowToken, 0)
                    }
                    // panelHidden becomes true only when the host's emoji panel is not visible.
                    // That value is stored in hasNewMessages and passed on with the panel and
                    // animDuration.
                    if (screen.emojiPanel.visibility != View.VISIBLE) {
                        panelHidden = true
                    }
                    screen.hasNewMessages = panelHidden
                    y_2.v(screen.emojiPanel, screen.animDuration, panelHidden)
                }
                return
            }

            R.id.chat_input_emoji_button -> {
                if (RcsAppContext.instance.groupMessageManager.currentSession != null) {
                    AnalyticsTracker.getLogger().logEvent(
                        RcsAppContext.instance.groupMessageManager.currentSession.sessionType, "Emoji_Icon"
                    )
                }

                // Being offline only shows a toast; the panel still opens.
                if (!AnalyticsTracker.isNetworkAvailable(context)) {
                    ToastUtils.showToast(R.string.network_hint_no, context)
                }

                // A closed strip opens. Typed text always lands on the emoji tab; otherwise
                // activeTab picks the tab (3 emoji, 1 stickers, 2 GIFs), and any other value opens
                // the strip with no tab. A click on an open strip goes back to text input.
                if (emojiPanelLayout!!.visibility != View.VISIBLE) {
                    emojiPanelLayout!!.visibility = View.VISIBLE
                    setKeyboardIcon(true)
                    if (!getEditorText().isEmpty()) {
                        showEmojiTab()
                        return
                    }
                    val selectedTab = activeTab
                    if (selectedTab == 3) {
                        showEmojiTab()
                        return
                    }
                    if (selectedTab == 1) {
                        showStickersTab()
                        return
                    }
                    if (selectedTab == 2) {
                        showGifTab()
                    }
                    return
                }

                showTextInput()
                val callback = this.callback
                if (callback != null) {
                    val screen = (callback as ChatActionHandler).screen
                    screen.bottomPanel.visibility = View.GONE
                    if (screen.inputHelper.isVisible) {
                        screen.hideFragment(screen.inputHelper)
                    }
                    if (screen.emoticonFragment.isVisible) {
                        screen.hideFragment(screen.emoticonFragment)
                    }
                    if (screen.stickerFragment.isVisible) {
                        screen.hideFragment(screen.stickerFragment)
                    }
                    // The host hides its keyboard first, so the editor's own keyboard request
                    // below is the last one made.
                    screen.hideKeyboard()
                }
                editor!!.requestFocus()
                editor!!.isEnabled = true
                (RcsAppContext.instance.context.getSystemService("input_method") as InputMethodManager)
                    .showSoftInput(editor, 0)
                return
            }

            R.id.chat_input_voice_container, R.id.chat_input_voice_message_button -> {
                if (ChatTextFormatter.isInCall()) {
                    return
                }
                // Without RECORD_AUDIO, the click only starts a request, on API 23 and up from a
                // BaseActivity host, and the answer arrives in onDataReceived with code 17. With
                // any other host or an older API, nothing is requested and awaitingPermission
                // stays set.
                if (!PermissionUtils.hasRecordAudioPermission(context)) {
                    awaitingPermission = true
                    val hostActivity = activity
                    if (hostActivity is BaseActivity && Build.VERSION.SDK_INT >= 23) {
                        hostActivity.requestPermissionLauncher(arrayOf("android.permission.RECORD_AUDIO"), 17)
                    }
                    return
                }
                startVoiceMessage()
                emojiPanelLayout!!.visibility = View.GONE
                val callback = this.callback
                if (callback != null) {
                    (callback as ChatActionHandler).toggleEmojiPanel()
                }
                return
            }

            // This branch has no body, so the click runs the shared tail after the when.
            R.id.chat_input_send_icon_button -> {
            }

            R.id.chat_input_media_button -> {
                val callback = this.callback
                if (callback != null) {
                    (callback as ChatActionHandler).onCameraAction()
                }
                return
            }

            R.id.chat_input_cancel_button -> {
                if (callback != null) {
                    // This is the send path: the text is first encoded together with its mentions.
                    val entry = buildMessageEntry()
                    val content = entry.textContent
                    val length = content.length
                    // Leading whitespace is trimmed, so the mention offsets shift by the same amount
                    var leadingCount = 0
                    var index = 0
                    while (index < length && ScreenUtils.isWhitespace(content[index])) {
                        leadingCount++
                        index++
                    }
                    val mentionItems = entry.mentionItems
                    // Example: "  hi @x" has two leading spaces, so a mention at offset 5 moves to
                    // 3 after trimming. Trimming, which also removes trailing whitespace, happens
                    // only when there is leading whitespace.
                    if (leadingCount > 0) {
                        entry.textContent = entry.textContent.trim()
                        for (item in mentionItems) {
                            item.setOffset(item.getOffset() - leadingCount)
                        }
                    }
                    val text = entry.textContent
                    if (!TextUtils.isEmpty(text)) {
                        sendAllowed = true
                        keepKeyboard = true
                        // A queued delayedTask is dropped so it cannot run after this send.
                        handler.removeCallbacks(delayedTask)
                        val plainText = EmojiUtils.toPlainText(text)
                        val screen = (callback as ChatActionHandler).screen
                        BaseChatActivity.collapseInputPanels(screen)
                        screen.hideEmoticonPanel()
                        screen.prepareForSend()
                        screen.draftText = plainText
                        // A positive send delay sends through a ProgressCountDownTimer, created
                        // once and reused; otherwise the messages go out at once.
                        if (screen.scrollPosition > 0) {
                            if (screen.contextMenuHelper == null) {
                                screen.contextMenuHelper = ProgressCountDownTimer(screen, screen.scrollPosition.toLong(), mentionItems)
                            }
                            screen.sendProgress.visibility = View.VISIBLE
                            screen.contextMenuHelper.start()
                        } else {
                            screen.sendMessages(mentionItems)
                        }

                        // The worker gets a copy, so clearing the shared map right after does not
                        // affect it.
                        val args = pendingArgs
                        if (args.size > 0) {
                            val argsCopy = HashMap<Any?, Any?>()
                            argsCopy.putAll(args)
                            SessionWorkerThread(this, argsCopy).start()
                            args.clear()
                        }

                        // With no delay setting, the editor is cleared at once. Otherwise the text
                        // stays and the bar enters the pending state that the stop button leaves.
                        if (sendDelayMs == 0) {
                            setInputText("")
                            return
                        }
                        showVoiceMode()
                        pendingSend = true
                        return
                    }
                }
                return
            }

            R.id.chat_input_stop_button -> {
                // Stop leaves the pending-send state before the host stops its playback.
                if (callback != null) {
                    resetAfterSend()
                    (callback as ChatActionHandler).stopPlayback()
                }
                return
            }

            // portrait_view is the emoji tab button, as bound in bindViews.
            R.id.portrait_view -> {
                activeTab = 3
                showEmojiTab()
                return
            }

            R.id.chat_input_gif_tab_button -> {
                activeTab = 2
                showGifTab()
                val adapter = mentionAdapter
                if (adapter != null) {
                    // The adapter fetches with an empty query each time the tab is chosen.
                    adapter.fetchGifs("")
                }
                return
            }

            R.id.chat_input_keyboard_toggle_button -> {
                showTextInput()
                editor!!.requestFocus()
                editor!!.isEnabled = true
                return
            }

            R.id.chat_input_clear_button -> {
                searchInput.setText("")
                clearButton.visibility = View.GONE
                return
            }

            R.id.chat_input_og_preview_close -> {
                val logger = AnalyticsTracker.getLogger()
                // Session type 0 is logged as P2P and any other type as Group. A current session
                // must exist here, since it is dereferenced directly.
                val sessionType = RcsAppContext.instance.groupMessageManager.currentSession.sessionType
                val params = logger.createEventParams<Any>("OG_Preview_Cancelled")
                if (sessionType == 0) {
                    params["Session_Type"] = "P2P"
                } else {
                    params["Session_Type"] = "Group"
                }
                logger.logEvent("OG_Preview_Cancelled", params)
                setOgPreviewVisible(false)
                ogPreviewShown = false
                ogPreviewUrl = ""
                return
            }

            // Mini-app thumbnail. This branch has no return, so the shared tail below also runs.
            R.id.forward_item_holder_thumbnail -> {
                val callback = this.callback
                if (callback != null) {
                    val actionHandler = callback as ChatActionHandler
                    val screen = actionHandler.screen
                    val session = screen.session
                    if (session != null) {
                        // Session type 0 logs P2P and type 2 keeps the default Group; any other
                        // type, or a missing session, logs nothing.
                        if (session.sessionType == 0) {
                            sessionTypeName = "P2P"
                        } else if (screen.session.sessionType != 2) {
                            sessionTypeName = null
                        }
                    } else {
                        sessionTypeName = null
                    }

                    if (sessionTypeName != null) {
                        val logger = AnalyticsTracker.getLogger()
                        val params = logger.createEventParams<Any>("MicroApp_Icon_Click")
                        params["Session_Type"] = sessionTypeName
                        logger.logEvent("MicroApp_Icon_Click", params)
                    }

                    if (screen.inputHelper.isVisible) {
                        screen.hideFragment(screen.inputHelper)
                    }

                    // Remembered because the toolbar step below runs only when the sticker
                    // fragment was not just closed.
                    val stickerWasVisible: Boolean
                    if (screen.stickerFragment.isVisible) {
                        screen.bottomPanel.visibility = View.GONE
                        screen.hideFragment(screen.stickerFragment)
                        val inputBar = screen.inputBar
                        if (inputBar != null) {
                            inputBar.setKeyboardIcon(true)
                        }
                        stickerWasVisible = true
                    } else {
                        stickerWasVisible = false
                    }

                    if (screen.emoticonFragment.isVisible) {
                        screen.bottomPanel.visibility = View.GONE
                        screen.hideFragment(screen.emoticonFragment)
                        screen.emoticonFragment.isVisible
                    }

                    val toolbar = screen.toolbarLayout
                    (screen.getSystemService("input_method") as InputMethodManager)
                        .hideSoftInputFromWindow(toolbar.windowToken, 0)

                    if (screen.emojiPanel.visibility == View.VISIBLE) {
                        screen.hasNewMessages = false
                        y_2.v(screen.emojiPanel, screen.animDuration, false)
                    }

                    val downloads = screen.pendingDownloads
                    // With pending downloads, the inverse of the toolbar's visibility goes into
                    // hasNewMessages. Unless the sticker fragment was just closed, the thumbnail
                    // image then follows that flag and a FetchTask is run on the UI thread.
                    if (downloads != null && downloads.size > 0) {
                        val showToolbar = screen.toolbarLayout.visibility != View.VISIBLE
                        screen.hasNewMessages = showToolbar
                        if (!stickerWasVisible) {
                            y_2.v(screen.toolbarLayout, screen.animDuration, showToolbar)
                            val inputBar = screen.inputBar
                            val expanded = screen.hasNewMessages
                            val iconRes = if (expanded) 2131231666 else 2131231667
                            inputBar.microAppView!!.setImageResource(iconRes)
                            screen.runOnUiThread(com.galsavik.jioads.network.FetchTask(actionHandler, 20))
                        }
                    }
                }
            }

            R.id.chat_input_close_reply_button -> {
                hideReplyBar()
                return
            }

            R.id.chat_input_sticker_tab_button -> {
                activeTab = 1
                showStickersTab()
                return
            }

            else -> return
        }

        // Shared tail, reached only from the send-icon branch and the mini-app thumbnail branch.
        showTextInput()
        sendButton!!.isEnabled = true
        sendButton!!.alpha = 1.0f
        val callback = this.callback
        if (callback != null) {
            val screen = (callback as ChatActionHandler).screen
            screen.panelExpanded = false
            screen.isLocked = true
            screen.updateInputPanel()
        }
    }

    /**
     * The adapter is detached from the list before the references are dropped, and the base class
     * runs last.
     */
    override fun onDestroy() {
        val list = suggestionList
        if (list != null) {
            list.adapter = null
        }
        mentionAdapter = null
        suggestionList = null
        mediaPresenter = null
        emojiOverlay = null
        super.onDestroy()
    }

    override fun onReceive(action: String?, code: Int, data: Bundle?) {
    }

    /**
     * When a contact is known, a true showRupeeIcon preference switches to amount input once and
     * resets the preference to false. The current text, with mentions encoded, is then re-posted
     * as the draft. Any exception, including one from an unbound editor, is ignored.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (contact != null) {
                val appContext = RcsAppContext.instance.context
                RcsAppContext.instance.context
                val preferences = appContext.getSharedPreferences("show_rupee_icon", 0)
                if ("true".equals(preferences.getString("showRupeeIcon", "false"), ignoreCase = true)) {
                    showAmountInput()
                    val prefsEditor = preferences.edit()
                    prefsEditor.putString("showRupeeIcon", "false")
                    prefsEditor.apply()
                }
            }
            setDraftText(buildMessageEntry().textContent)
        } catch (_: Exception) {
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * Looks up every view, sets up the mention tokenizer and the listeners, and configures the GIF
     * adapter. microAppView is bound before the mini-app check because updateMiniAppIcon does
     * nothing while it is null.
     */
    override fun bindViews(
        inflater: LayoutInflater, container: ViewGroup?,
        root: View, savedInstanceState: Bundle?
    ) {
        inputRoot = root.findViewById(R.id.chat_input_root)
        contentPanel = root.findViewById(R.id.chat_input_content_panel)
        backgroundView = root.findViewById(R.id.chat_input_background_view)
        microAppView = root.findViewById(R.id.forward_item_holder_thumbnail)

        val allMiniApps: List<MiniAppInfo>? = MiniAppDAO.getAllMiniApps(
            RcsAppContext.instance.context, RCSApplication.instance.contentResolver
        )
        // The icon is shown only when mini apps exist and limitLength is off.
        if (allMiniApps != null && allMiniApps.size > 0 && !limitLength) {
            updateMiniAppIcon(false)
        } else {
            updateMiniAppIcon(true)
        }

        cancelButton = root.findViewById(R.id.chat_input_cancel_button)
        val textFieldLayout = root.findViewById<RelativeLayout>(R.id.bar_text_input_layout)
        val mentionEditor: MentionsEmojiEditText = root.findViewById(R.id.chat_input_mention_editor)
        editor = mentionEditor
        mentionList = root.findViewById(com.normevex.jiochatapp.R.id.chat_input_mention_list)
        val lineSeparator = System.getProperty("line.separator")
        val mentionSuffix = " ." + System.getProperty("line.separator")

        // Mentions start at @ and are suggested after one character, with up to four keywords. A
        // space, a period or a line separator ends the word being matched.
        val tokenizerSettings = WordTokenizerConfig.Builder()
        tokenizerSettings.setLineSeparator(lineSeparator)
        tokenizerSettings.setMaxNumKeywords(4)
        tokenizerSettings.setThreshold(1)
        tokenizerSettings.setExplicitChars("@")
        tokenizerSettings.setWordBreakChars(mentionSuffix)
        mentionEditor.tokenizer = MentionTokenizer(tokenizerSettings.build())

        // limitLength has to be set before binding for the 1000-character cap to apply.
        if (limitLength) {
            editor!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(1000))
        }

        placeholderLayout = root.findViewById(R.id.chat_input_placeholder_layout)
        toolbarLayout = root.findViewById(R.id.chat_input_toolbar_layout)
        microAppButton = root.findViewById(R.id.chat_input_micro_app_button)
        emojiPanelLayout = root.findViewById(R.id.chat_input_emoji_panel_layout)

        // The emoji strip is one fifteenth of the screen height, the same as the GIF header in
        // showGifTab.
        val heightPixels = resources.displayMetrics.heightPixels
        val panelParams = emojiPanelLayout!!.layoutParams
        panelParams.height = heightPixels / 15
        emojiPanelLayout!!.layoutParams = panelParams

        tabHeaderLayout = root.findViewById(R.id.chat_input_tab_header_layout)
        gifTabButton = root.findViewById(R.id.chat_input_gif_tab_button)
        stickerTabButton = root.findViewById(R.id.chat_input_sticker_tab_button)
        emojiTabButton = root.findViewById(R.id.portrait_view)
        stopButton = root.findViewById(R.id.chat_input_stop_button)
        voiceMessageButton = root.findViewById(R.id.chat_input_voice_message_button)
        mediaButton = root.findViewById(R.id.chat_input_media_button)
        sendButton = root.findViewById(R.id.chat_input_send_button)
        sendIconButton = root.findViewById(R.id.chat_input_send_icon_button)
        emojiButton = root.findViewById(R.id.chat_input_emoji_button)
        stickerContainer = root.findViewById(R.id.chat_input_sticker_container)
        stickerContainer.visibility = View.GONE
        voiceContainer = root.findViewById(R.id.chat_input_voice_container)
        attachmentPanel = root.findViewById(R.id.chat_input_attachment_panel)
        emojiButton!!.setOnClickListener(this)

        searchInput = root.findViewById(R.id.chat_input_search_input)
        suggestionList = root.findViewById(R.id.chat_input_suggestion_list)
        clearButton = root.findViewById(R.id.chat_input_clear_button)
        tabPanel = root.findViewById(R.id.chat_input_tab_panel)
        keyboardToggleButton = root.findViewById(R.id.chat_input_keyboard_toggle_button)
        gifPanelLayout = root.findViewById(R.id.send_status)

        val layoutManager = NpaLinearLayoutManager(0, false)
        suggestionList!!.layoutManager = layoutManager

        // Every clickable control is routed to onClick, and the editor also gets editorWatcher and
        // touchListener.
        searchInput.addTextChangedListener(searchWatcher)
        keyboardToggleButton.setOnClickListener(this)
        clearButton.setOnClickListener(this)
        cancelButton!!.setOnClickListener(this)
        gifTabButton.setOnClickListener(this)
        stickerTabButton.setOnClickListener(this)
        emojiTabButton.setOnClickListener(this)
        microAppButton.setOnClickListener(this)
        stopButton.setOnClickListener(this)
        voiceMessageButton.setOnClickListener(this)
        voiceContainer.setOnClickListener(this)
        mediaButton.setOnClickListener(this)
        toolbarLayout.setOnClickListener(this)
        sendButton!!.setOnClickListener(this)
        sendIconButton!!.setOnClickListener(this)
        microAppView!!.setOnClickListener(this)
        editor!!.addTextChangedListener(editorWatcher)
        editor!!.setOnTouchListener(touchListener)
        hasNavBar = false

        ogPreviewClose = root.findViewById(R.id.chat_input_og_preview_close)
        ogPreviewClose.setOnClickListener(this)
        quoteContainer = root.findViewById(R.id.send_jio_money_button)
        closeReplyButton = root.findViewById(R.id.chat_input_close_reply_button)
        closeReplyButton.setOnClickListener(this)
        replyNameText = root.findViewById(R.id.chat_input_reply_name_text)
        replyBodyText = root.findViewById(R.id.chat_input_reply_body_text)
        replyThumb = root.findViewById(R.id.chat_input_reply_thumb)
        replyTypeIcon = root.findViewById(R.id.chat_input_reply_type_icon)
        emojiOverlay = root.findViewById(R.id.chat_input_emoji_overlay)
        ogPreviewView = root.findViewById(R.id.chat_input_og_preview_view)
        ogSubtitleText = root.findViewById(R.id.chat_input_og_subtitle_text)
        replyCloseIcon = root.findViewById(R.id.chat_input_reply_close_icon)
        replyHintText = root.findViewById(R.id.chat_input_reply_hint_text)
        mediaDivider = root.findViewById(R.id.chat_input_media_divider)
        ogTitleText = root.findViewById(R.id.chat_input_og_title_text)
        replyImage = root.findViewById(R.id.chat_input_reply_image)
        replyAccentBar = root.findViewById(R.id.chat_input_reply_accent_bar)
        replyMediaLayout = root.findViewById(R.id.chat_input_reply_media_layout)

        // GIF access is configured with the key from string resources before the adapter is built.
        // The adapter's sourceList then receives viewCallback.
        GiphyCore.configure(context!!, getString(R.string.giphy_key), false)
        val adapter = GifAdapter(context)
        mentionAdapter = adapter
        adapter.sourceList = viewCallback

        // A start task runs through handler one second after binding.
        val startTask = ChatInputTask(this, 0)
        handler.postDelayed(startTask, 1000L)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_chat_input
    }

    /**
     * Runs after binding. It records the editor's pixel text size, looks up the contact when the
     * top activity is a chat screen, and reads the delay setting, so a setting of 3 seconds
     * becomes 3000.
     */
    override fun setupContent() {
        editorTextSize = editor!!.textSize.toInt()
        val appContext = RcsAppContext.instance
        val topActivity = appContext.topActivity
        if (topActivity != null && topActivity is BaseChatActivity) {
            // The check is made on the top activity, but the user id comes from this fragment's
            // own activity, cast to BaseChatActivity.
            contact = appContext.sessionManager.getContactByUserId((activity as BaseChatActivity).userId)
        }

        val clipboardManager = RcsAppContext.instance.context
            .getSystemService("clipboard") as ClipboardManager?
        sendDelayMs = RcsAppContext.instance.settingsManager.serviceSettings.getInt(0, "MESSAGE_DELAY_SEND") * 1000
    }

    override fun setupNavBar(layout: NavBarLayout) {
    }

    companion object {
        @JvmField
        val DEFAULT_MODE: Int = 0

        /**
         * Reads the IS_FORWARD_CHANNEL setting, passing false as the fallback.
         */
        @JvmStatic
        fun isForwardChannel(): Boolean {
            return RcsAppContext.instance.settingsManager.serviceSettings
                .getBoolean("IS_FORWARD_CHANNEL", false)
        }

        /**
         * Sets the thumbnail of a forwarded message. A local thumb is read from the cache as a
         * plain Bitmap under its path, or decoded and cached. A failed decode, a non-local thumb,
         * an empty path or a null message uses the default image, cached under the resource id's
         * decimal string. Every path ends by setting a bitmap on the view.
         */
        @JvmStatic
        fun bindForwardThumbnail(
            imageView: ImageView,
            forwardedMessage: MessageForward?,
            objectCache: CacheModule,
            activity: FragmentActivity?
        ) {
            if (forwardedMessage != null && !TextUtils.isEmpty(forwardedMessage.thumbPath)) {
                var bitmap: Bitmap?
                if (forwardedMessage.hasLocalThumb()) {
                    if (objectCache.get(forwardedMessage.thumbPath) != null) {
                        bitmap = objectCache.get(forwardedMessage.thumbPath) as Bitmap?
                    } else {
                        bitmap = BitmapFactory.decodeFile(forwardedMessage.thumbPath, ImageUtils.getDecodeOptions())
                        if (bitmap != null) {
                            objectCache.put(bitmap, forwardedMessage.thumbPath)
                        } else {
                            bitmap = BitmapFactory.decodeResource(
                                activity!!.resources, 2131232238, ImageUtils.getDecodeOptions()
                            )
                            objectCache.put(bitmap, 2131232238.toString())
                        }
                    }
                } else if (objectCache.get(2131232238.toString()) != null) {
                    bitmap = objectCache.get(2131232238.toString()) as Bitmap?
                } else {
                    bitmap = BitmapFactory.decodeResource(
                        activity!!.resources, 2131232238, ImageUtils.getDecodeOptions()
                    )
                    objectCache.put(bitmap, 2131232238.toString())
                }
                imageView.setImageBitmap(bitmap)
            } else {
                val bitmap: Bitmap?
                if (objectCache.get(2131232238.toString()) != null) {
                    bitmap = objectCache.get(2131232238.toString()) as Bitmap?
                } else {
                    bitmap = BitmapFactory.decodeResource(
                        activity!!.resources, 2131232238, ImageUtils.getDecodeOptions()
                    )
                    objectCache.put(bitmap, 2131232238.toString())
                }
                imageView.setImageBitmap(bitmap)
            }
        }

        /**
         * Sets a shared story's thumbnail. A downloaded thumb uses the SoftReference entry under
         * its path and is decoded again once that entry is cleared. Otherwise the default image,
         * cached under its resource id's string, is used. Without a thumbnail, the view is cleared
         * and hidden.
         */
        @JvmStatic
        fun bindShareStoryThumbnail(
            imageView: ImageView,
            message: MessageShareStory,
            objectCache: CacheModule,
            activity: FragmentActivity?
        ) {
            if (message.hasThumbnail()) {
                imageView.visibility = View.VISIBLE
                if (message.isThumbDownloaded()) {
                    val bitmap: Bitmap?
                    if (objectCache.get(message.thumbPath) != null &&
                        (objectCache.get(message.thumbPath) as SoftReference<*>).get() != null
                    ) {
                        bitmap = (objectCache.get(message.thumbPath) as SoftReference<*>).get() as Bitmap?
                    } else {
                        bitmap = BitmapFactory.decodeFile(message.thumbPath, ImageUtils.getDecodeOptions())
                        val path = message.thumbPath
                        objectCache.put(SoftReference(bitmap), path)
                    }
                    // A null decode leaves whatever image the view already showed.
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap)
                    }
                } else {
                    val bitmap: Bitmap?
                    if (objectCache.get(2131232636.toString()) != null) {
                        bitmap = objectCache.get(2131232636.toString()) as Bitmap?
                    } else {
                        bitmap = BitmapFactory.decodeResource(
                            activity!!.resources, 2131232636, ImageUtils.getDecodeOptions()
                        )
                        objectCache.put(bitmap, 2131232636.toString())
                    }
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap)
                    }
                }
            } else {
                imageView.setImageBitmap(null)
                imageView.visibility = View.GONE
            }
        }
    }
}
