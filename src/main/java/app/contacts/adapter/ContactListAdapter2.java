/*
 * Feeds a RecyclerView with public-account rows, where a null entry in the list becomes a progress
 * row and every other entry a contact row. The mode given to setItems decides where each row's
 * portrait entity is looked up and whether the name is shown plain or with the search keyword
 * highlighted, and the match positions and highlighted text are cached on the item itself. The
 * constructor attaches a LoadMoreScrollListener built from the adapter and the list's layout
 * manager.
 */
package app.contacts.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnetix.cinclient.entity.PublicEntity;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.viewsupport.NpaLinearLayoutManager;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import app.core.RcsAppContext;
import app.contacts.PublicAccountRecommendFragment;
import app.listener.MultiTypeListener;
import util.StringUtils;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

public final class ContactListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for null list entries, which bind as progress rows; TYPE_NORMAL covers all others.
     */
    private static final byte TYPE_LOAD_MORE = 1;
    private static final byte TYPE_NORMAL = 0;

    public final Context context;
    public final int typeCount;

    public PublicAccountRecommendFragment listState;

    /**
     * Held by reference, not copied; non-null entries are cast to ContactItemViewModel when bound,
     * so other element types fail there.
     */
    public List items = new ArrayList<>();

    /**
     * 0 looks entities up among public entities and shows names plain; any other value uses search
     * results and the highlight path.
     */
    public byte mode;

    /**
     * Set once a progress row is bound.
     */
    public boolean progressShown;

    /**
     * When true, rows that are not followed keep extraView hidden.
     */
    public boolean hidden;

    public int highlightStart;
    public int highlightEnd;

    public MultiTypeListener sortOrder;

    public int pendingPosition;

    /**
     * initialItems must not be null, as its size is read after setItems; a recyclerView whose
     * layout manager is not an NpaLinearLayoutManager fails the cast, and a null recyclerView
     * skips the scroll listener.
     */
    public ContactListAdapter2(
            Context context,
            List initialItems,
            RecyclerView recyclerView) {
        this.typeCount = 1;
        this.context = context;

        // Starts in mode 0, the public-entity lookup without highlighting.
        this.setItems(initialItems, (byte) 0);
        initialItems.size();
        Objects.toString(context);

        if (recyclerView != null) {
            final NpaLinearLayoutManager layoutManager =
                    (NpaLinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(
                    new LoadMoreScrollListener(this, layoutManager));
        }
    }

    /**
     * Any change of list or mode redraws every row, since no finer change notice is sent.
     */
    public final void setItems(List items, byte mode) {
        this.mode = mode;
        this.items = items;

        this.notifyDataSetChanged();
    }

    // =========================================================
    // ITEM COUNT
    // =========================================================

    @Override
    public final int getItemCount() {
        final List items = this.items;
        // A null list counts as empty, so no rows are requested from it.
        return items != null ? items.size() : 0;
    }

    // =========================================================
    // VIEW TYPE
    // =========================================================

    @Override
    public final int getItemViewType(int position) {
        // A null entry selects the progress layout; positions come from RecyclerView and stay
        // within getItemCount().
        return items.get(position) == null ? TYPE_LOAD_MORE : TYPE_NORMAL;
    }

    // =========================================================
    // BIND VIEW HOLDER
    // =========================================================

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContactViewHolder) {
            final ContactViewHolder contactViewHolder = (ContactViewHolder) holder;

            ContactItemViewModel item = null;

            // Guards the read so an out-of-range position is treated like a missing item and
            // binding stops.
            if (position >= 0 && position < items.size()) {
                item = (ContactItemViewModel) items.get(position);
            }

            if (item == null) {
                return;
            }

            // The row and extraView share one listener type told apart by 0 and 1, and each
            // carries this item.
            contactViewHolder.itemView.setOnClickListener(new ItemClickListener(this, item, 0));
            contactViewHolder.extraView.setOnClickListener(new ItemClickListener(this, item, 1));

            contactViewHolder.itemView.setTag(item);

            String portraitId = null;
            final PublicEntity entity;
            // portraitId stays null when no entity is found for the item id in the chosen source.
            if (mode == 0) {
                entity =
                        RcsAppContext.instance
                                .getContactSyncManager()
                                .findPublicEntity(item.id);
            } else {
                entity =
                        RcsAppContext.instance
                                .getContactSyncManager()
                                .findSearchResult(item.id);
            }
            if (entity != null) {
                portraitId = entity.getPortraitId();
            }

            // header and title views, handed to the image loader through the tag
            contactViewHolder.layout.setTag(
                    new View[]{
                            contactViewHolder.headerView,
                            contactViewHolder.nameView
                    });

            // Image-loader descriptor: the name, the id twice as text, then "Single".
            final String[] imageInfo = {
                    item.name,
                    StringUtils.buildString(new StringBuilder(), item.id, ""),
                    StringUtils.buildString(new StringBuilder(), item.id, ""),
                    "Single"
            };

            // The image is requested only when the app context and its image cache exist.
            if (RcsAppContext.instance != null
                    && RcsAppContext.instance.getImageCache() != null) {
                RcsAppContext.instance
                        .getImageCache()
                        .loadRCSImage(item.id,
                                imageInfo,
                                portraitId,
                                contactViewHolder.layout,
                                2131231215,
                                false);
            }

            // Status text: cleared for an empty name, plain in mode 0, highlighted in other modes
            // while a last search key exists, and plain otherwise.
            if (TextUtils.isEmpty(item.name)) {
                contactViewHolder.statusView.setText("");

            } else if (mode == 0) {
                contactViewHolder.statusView.setText(item.name);

            } else if (!TextUtils.isEmpty(
                    RcsAppContext.instance.getContactSyncManager().lastSearchKey)) {

                // Match positions are computed once per item and reused; later keyword changes do
                // not refresh them until nameIndexs is cleared.
                if (item.nameIndexs == null) {
                    final String keyword =
                            RcsAppContext.instance
                                    .getContactSyncManager()
                                    .lastSearchKey;

                    final String nameUpperCase =
                            item.name.toUpperCase();

                    final String keywordUpperCase =
                            keyword.toUpperCase();

                    // Case-insensitive match: for name "Jio News" and keyword "news", "JIO
                    // NEWS".indexOf("NEWS") gives 4 and searchSize is 4, so nameIndexs becomes [4,
                    // 5, 6, 7] and sortIndex 4.
                    final int indexOfBefore =
                            nameUpperCase.indexOf(keywordUpperCase);

                    final int searchSize =
                            keyword.length();

                    // With no match nameIndexs stays null, so the search repeats on each bind and
                    // the name falls through to plain text.
                    if (indexOfBefore >= 0) {
                        // Stores positions in pyname using a case-sensitive match; if the
                        // keyword is not found there, index is -1 and the stored positions start
                        // at -1.
                        item.indexs = new int[searchSize];
                        item.nameIndexs = new ArrayList<>();

                        for (int i = 0; i < searchSize; i++) {
                            item.nameIndexs.add(indexOfBefore + i);
                        }

                        if (item.pyname != null) {
                            final int index =
                                    item.pyname.indexOf(keyword);

                            for (int i = 0; i < searchSize; i++) {
                                item.indexs[i] = index + i;
                            }
                        }

                        item.sortIndex = indexOfBefore;
                    }
                }

                // The highlighted text is built once and cached on the item in nameSpan.
                if (item.nameIndexs != null) {
                    if (item.nameSpan != null) {
                        contactViewHolder.statusView.setText(item.nameSpan);
                    } else {

                        if (!TextUtils.isEmpty(item.name)) {
                            final SpannableStringBuilder spannableString =
                                    new SpannableStringBuilder(item.name);

                            // Each matched position gets its own one-character coloured span, [i,
                            // i+1); in the example characters 4 to 7 of "Jio News" are coloured.
                            for (int i = 0; i < item.nameIndexs.size(); i++) {
                                final int currentIndex =
                                        (Integer) item.nameIndexs.get(i);

                                spannableString.setSpan(
                                        new ForegroundColorSpan(
                                                ChatTextFormatter.resolveThemeColor(R.attr.m_cta_color, context)),
                                        currentIndex,
                                        currentIndex + 1,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            item.nameSpan = spannableString;
                        }

                        contactViewHolder.statusView.setText(item.nameSpan);
                    }

                } else {
                    contactViewHolder.statusView.setText(item.name);
                }

            } else {
                contactViewHolder.statusView.setText(item.name);
            }

            // Recycled rows are reset first, then the info line is shown only when the item has
            // info text.
            contactViewHolder.timeView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(item.info)) {
                contactViewHolder.timeView.setVisibility(View.VISIBLE);
                contactViewHolder.timeView.setText(item.info);
            }

            // The layout may lack this icon; when present it appears only for official accounts.
            if (contactViewHolder.iconView != null) {
                contactViewHolder.iconView.setVisibility(View.GONE);

                if (item.isOfficial) {
                    contactViewHolder.iconView.setVisibility(View.VISIBLE);
                }
            }

            // Identity rows show badgeView with its text and colour and hide extraView.
            if (item.isFollow) {
                contactViewHolder.badgeView.setVisibility(View.VISIBLE);

                contactViewHolder.badgeView.setText(
                        context.getString(R.string.public_add_find_following));

                contactViewHolder.badgeView.setTextColor(
                        context.getResources().getColor(R.color.common_text_sub_content_color));

                contactViewHolder.extraView.setVisibility(View.GONE);

            } else {
                contactViewHolder.badgeView.setVisibility(View.GONE);

                // Without a follow badge, extraView shows unless the adapter's hidden flag is set.
                if (!hidden) {
                    contactViewHolder.extraView.setVisibility(View.VISIBLE);
                } else {
                    contactViewHolder.extraView.setVisibility(View.GONE);
                }
            }

        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            // Binding a progress row records that progress is on screen.
            progressShown = true;
        }
    }

    // =========================================================
    // CREATE VIEW HOLDER
    // =========================================================

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = this.context;

        // Contact rows are inflated without a parent, so the root gets no layout params from the
        // RecyclerView; progress rows below inflate against the parent without attaching.
        if (viewType == TYPE_NORMAL) {
            final View view = View.inflate(
                    context,
                    2131558974,
                    null);

            final ContactViewHolder contactViewHolder = new ContactViewHolder(view);

            // Child views are looked up once here and kept on the holder, so binding never
            // searches the tree.
            contactViewHolder.layout = view.findViewById(R.id.content_layout);
            contactViewHolder.headerView = view.findViewById(R.id.head_view);
            contactViewHolder.nameView = view.findViewById(R.id.title_txtv);
            contactViewHolder.statusView = view.findViewById(R.id.message_txtv);
            contactViewHolder.timeView = view.findViewById(R.id.message_time_txtv);
            contactViewHolder.iconView = view.findViewById(R.id.status_iconv);
            contactViewHolder.badgeView = view.findViewById(R.id.identity_txtv);
            contactViewHolder.extraView = view.findViewById(R.id.unread_txtv);

            return contactViewHolder;

        } else if (viewType == TYPE_LOAD_MORE) {

            final View view = LayoutInflater
                    .from(context)
                    .inflate(
                            2131558946,
                            parent,
                            false
                    );

            final ProgressViewHolder progressViewHolder = new ProgressViewHolder(view);

            progressViewHolder.progressBar = view.findViewById(R.id.progressbar);

            return progressViewHolder;
        }

        // Not reached for types from getItemViewType, which returns only 0 or 1.
        return null;
    }
}
