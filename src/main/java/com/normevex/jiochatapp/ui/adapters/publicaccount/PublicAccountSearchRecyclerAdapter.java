/*
 * Drives a RecyclerView of public accounts from either the recommendation list (listType 0) or a
 * paged search list; a null entry in the items list stands for the loading footer. A scroll
 * listener added in the constructor calls the load-more listener when the last row becomes visible
 * and sets loading. After that, only setLoaded re-enables the trigger, and binding the footer also
 * sets loading. Each account row gets its portrait through the contact sync manager and the image
 * cache and highlights search matches in its name. It shows a followed label or a tap-to-visit
 * handle, depending on the follow state and showSearchResults.
 */
package com.normevex.jiochatapp.ui.adapters.publicaccount;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.dalnetix.cinclient.entity.PublicEntity;
import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.fragments.PublicRecommendListFragment;
import com.normevex.jiochatapp.ui.listener.OnLoadMoreListener;
import com.normevex.jiochatapp.utils.ActivityJumper;

import java.util.ArrayList;
import java.util.List;
import android.widget.ProgressBar;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

public class PublicAccountSearchRecyclerAdapter extends
		RecyclerView.Adapter {
	private List<ContactItemViewModel> items;
	private byte listType;
	Context hostContext;
	/**
	 * True from a load-more trigger or a footer bind until setLoaded is called. While it is true,
	 * scrolling cannot trigger another load.
	 */
	boolean loading;
	OnLoadMoreListener loadMoreListener;
	/**
	 * Account rows use type 0. A null item marks the loading footer, which uses type 1.
	 */
	private final int itemViewType = 0;
	private final int loadingViewType = 1;
	/**
	 * When true, unfollowed rows hide the handle view as well as the followed label.
	 */
	private boolean showSearchResults;
	/**
	 * Distance from the end at which load-more fires. With 1, it fires once last visible position
	 * + 1 reaches the item count, that is, once the last row is on screen.
	 */
	int visibleThreshold;
	/**
	 * Written by the scroll listener on each scroll event.
	 */
	int lastVisibleItem, firstVisibleItem;
	int totalItemCount;
	PublicRecommendListFragment parentFragment;

	public PublicAccountSearchRecyclerAdapter(Context context,
			List<ContactItemViewModel> pAccountList, byte listType,
			RecyclerView recyclerView) {
		this.visibleThreshold = 1;
		items = new ArrayList<>();
		hostContext = context;
		setData(pAccountList, listType);
		// pAccountList must not be null, because its size is read for this log line.
		FinLog.d("PublicAccountSearchRecyclerAdapter",
				"PublicAccountSearchRecyclerAdapter: pAccountList >> "
						+ pAccountList.size() + " :: " + hostContext);

		// Without a RecyclerView no scroll listener is added, so scrolling never triggers
		// load-more. The layout manager must be a LinearLayoutManager. It is read once here, so a
		// manager set on the view later is not seen by the listener.
		if (recyclerView != null) {
			final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
					.getLayoutManager();
			recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx,
						int dy) {
					super.onScrolled(recyclerView, dx, dy);
					totalItemCount = layoutManager.getItemCount();
					lastVisibleItem = layoutManager
							.findLastVisibleItemPosition();
					firstVisibleItem = layoutManager
							.findFirstVisibleItemPosition();
					// Fires only for non-recommendation lists and only while not already loading.
					// Example: with 20 items, first visible 14 and last visible 19, 19 + 1 >= 20
					// holds and 20 != 14, so onLoadMore runs.
					if (!loading
							&& PublicAccountSearchRecyclerAdapter.this.listType != 0
							&& lastVisibleItem + visibleThreshold >= totalItemCount
							&& totalItemCount!=firstVisibleItem) {

						FinLog.v("Adapter ", "Load More");
						if (loadMoreListener != null) {
							loadMoreListener.onLoadMore();
						}
						// Set even when no listener is registered, so the trigger stays off until
						// setLoaded.
						loading = true;
					}
				}

			});
		}
	}

	/**
	 * Re-enables load-more from scrolling. Without this call, no further pages are requested.
	 */
	public void setLoaded() {
		loading = false;
	}

	public boolean isLoading() {
		return loading;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	/**
	 * Stores the caller's list reference and redraws. A null list shows no rows, through
	 * getItemCount.
	 */
	public void setData(List<ContactItemViewModel> items, byte listType1) {
		listType = listType1;
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Account rows are inflated with no parent. The footer is inflated against the parent with
		// attach false, so it takes its layout params from the RecyclerView.
		if (viewType == itemViewType) {
			View fragmentView = View.inflate(hostContext,
					R.layout.public_account_fragment, null);
			PublicAccountSearchRecyclerAdapter.PublicAccountHolder pvh = new PublicAccountSearchRecyclerAdapter.PublicAccountHolder(this,
					fragmentView);
			return pvh;
		} else if (viewType == loadingViewType) {
			View v = LayoutInflater.from(hostContext).inflate(
					R.layout.list_footer_layout, parent, false);
			PublicAccountSearchRecyclerAdapter.LoadingViewHolder vh = new PublicAccountSearchRecyclerAdapter.LoadingViewHolder(this, v);
			return vh;
		}
		// Any other view type returns null; getItemViewType produces only 0 and 1.
		return null;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder,
			final int position) {
		if (holder instanceof PublicAccountSearchRecyclerAdapter.PublicAccountHolder) {
			PublicAccountSearchRecyclerAdapter.PublicAccountHolder publicAccountHolder = (PublicAccountSearchRecyclerAdapter.PublicAccountHolder) holder;
			final ContactItemViewModel item = getItem(position);
			if (item != null) {
				// In the recommendation list a row tap always opens the chat. In search lists it
				// opens only followed accounts, so a tap on an unfollowed result does nothing
				// beyond the log.
				holder.itemView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (listType == 0) {
							ActivityJumper.intoChat(hostContext, item.id,
									4, null, false,
									-1L);
						} else {
							if (item.isFollow) {
								ActivityJumper.intoChat(hostContext, item.id,
										4, null,
										false, -1L);
							}
						}
						FinLog.v("Adapter", "ACTION_UP :: " + item.name);
					}
				});
				// The handle opens the chat whatever the list or follow state. It is visible only
				// for unfollowed accounts when showSearchResults is false.
				publicAccountHolder.handleView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						ActivityJumper.intoChat(hostContext, item.id,
								4, null, false, -1L);
					}
				});
				publicAccountHolder.itemView.setTag(item);

				PublicEntity publicEntity;
				// The portrait id comes from the list that matches listType, and stays null when
				// the entity is not found.
				if (listType == 0) {
					publicEntity = RcsAppContext.instance.getContactSyncManager()
							.findPublicFromRecommondList(item.id);
				} else {
					publicEntity = RcsAppContext.instance.getContactSyncManager()
							.findPublicFromSearchList(item.id);
				}
				String portraitId = null;
				if (publicEntity != null) {
					portraitId = publicEntity.getPortraitId();
				}

				// The holder keeps the views looked up at creation, so binding needs no
				// findViewById calls. The portrait frame is tagged with the icon and extra views
				// before the image load.
				View[] views = {publicAccountHolder.headerView, publicAccountHolder.extraView};
				publicAccountHolder.portraitLayout.setTag(views);

				String[] texts = {item.name, "" + item.id, "" + item.id, "Single"};
				RcsAppContext.instance.imageCache.loadRCSImage(item.id,
						texts, portraitId, publicAccountHolder.portraitLayout,
						R.drawable.default_public_icon, false);

				if (TextUtils.isEmpty(item.name)) {
					publicAccountHolder.nameView.setText("");
				} else {
					// Highlighting follows the same rules as the list adapter: none for listType 0
					// or an empty search string, indexes computed once, and a span built once and
					// cached on the item.
					if (listType == 0 || TextUtils.isEmpty(RcsAppContext.instance
							.getContactSyncManager().getSearchContent())) {
						publicAccountHolder.nameView.setText(item.name);
					} else {
						if (item.nameIndexs == null) {
							fillSearchIndexes(item, RcsAppContext.
									instance.getContactSyncManager().getSearchContent());
						}
						if (item.nameIndexs != null) {
							if (item.nameSpan != null) {
								publicAccountHolder.nameView.setText(item.nameSpan);
							} else {
								if (!TextUtils.isEmpty(item.name)) {
									SpannableStringBuilder ssb = new SpannableStringBuilder(
											item.name);
									for (int i = 0; i < item.nameIndexs
											.size(); i++) {
										int indexx = item.nameIndexs.get(i);
										ssb.setSpan(
												new ForegroundColorSpan(
														hostContext
																.getResources()
																.getColor(
																		R.color.routine_blue)),
												indexx,
												indexx + 1,
												Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									}
									item.nameSpan = ssb;
								}
								publicAccountHolder.nameView.setText(item.nameSpan);
							}
						} else {
							publicAccountHolder.nameView.setText(item.name);
						}
					}
				}
				// Info and the official badge are reset on each bind so that recycled holders do
				// not keep stale values.
				publicAccountHolder.infoView.setVisibility(View.GONE);
				String infoStr = item.info;
				if (!TextUtils.isEmpty(infoStr)) {
					publicAccountHolder.infoView.setVisibility(View.VISIBLE);
					publicAccountHolder.infoView.setText(infoStr);
				}
				if (publicAccountHolder.officialIcon != null) {
					publicAccountHolder.officialIcon.setVisibility(View.GONE);
					if (item.isOfficial) {
						publicAccountHolder.officialIcon.setVisibility(View.VISIBLE);
					}
				}

				// Followed accounts show the follow label and hide the handle view.
				if (item.isFollow) {
					publicAccountHolder.followView.setVisibility(View.VISIBLE);
					publicAccountHolder.followView.setText(hostContext.getString(
							R.string.followed));
					publicAccountHolder.followView.setTextColor(hostContext.getResources().
							getColor(R.color.tab_color_normal));
					publicAccountHolder.handleView.setVisibility(View.GONE);
				} else {
					// Unfollowed rows show the handle only when the adapter is not in search
					// results mode.
					publicAccountHolder.followView.setVisibility(View.GONE);
					if (!showSearchResults) {
						publicAccountHolder.handleView.setVisibility(View.VISIBLE);
					} else {
						publicAccountHolder.handleView.setVisibility(View.GONE);
					}
				}
			}
		} else if (holder instanceof PublicAccountSearchRecyclerAdapter.LoadingViewHolder) {
			PublicAccountSearchRecyclerAdapter.LoadingViewHolder loadingViewHolder = (PublicAccountSearchRecyclerAdapter.LoadingViewHolder) holder;
			loadingViewHolder.progressBar.setIndeterminate(true);
			// Binding the footer marks loading. A footer coming on screen therefore also stops the
			// scroll trigger until setLoaded.
			loading = true;
		}
	}

	/**
	 * Same matching as the list adapter's copy. Example: name "Daily News" and key "news" give
	 * startIndex 6 and nameIndexs [6, 7, 8, 9]. indexs comes from a case-sensitive search of
	 * pyname. On a miss the item is left unchanged, so nameIndexs stays null and the plain name is
	 * shown.
	 */
	private static void fillSearchIndexes(ContactItemViewModel item,
			String searchKey) {
		int startIndex = item.name.toUpperCase().indexOf(
				searchKey.toUpperCase());
		int length = searchKey.length();
		if (startIndex >= 0) {
			item.indexs = new int[length];
			item.nameIndexs = new ArrayList<>();

			int index;
			for (int i = 0; i < length; i++) {
				index = startIndex + i;
				item.nameIndexs.add(index);
			}

			if (item.pyname != null) {
				int pyStartIndex = item.pyname.indexOf(searchKey);
				for (int i = 0; i < length; i++) {
					item.indexs[i] = pyStartIndex + i;
				}
			}
			item.sortIndex = startIndex;
		}
	}

	@Override
	public int getItemCount() {
		if (items != null)
			return items.size();
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// A null entry is the footer placeholder. position must be in range, because items.get is
		// called directly.
		if (items.get(position) == null) {
			return loadingViewType;
		} else {
			return itemViewType;
		}
	}

	/**
	 * Returns null for out-of-range positions and for the footer entry. An account holder with a
	 * null item is left unbound.
	 */
	public ContactItemViewModel getItem(int position) {
		if (position >= 0 && position < items.size())
			return items.get(position);
		return null;
	}

	public void setParentFragment(PublicRecommendListFragment parentFragment) {
		this.parentFragment = parentFragment;
	}

	/**
	 * Takes effect on the next bind, because no redraw is requested here.
	 */
	public void setShowSearchResults(boolean showSearchResults) {
		this.showSearchResults = showSearchResults;
	}

	/**
	 * Opens the chat only if the sync manager's followed list now holds this account; otherwise
	 * nothing happens.
	 */
	public void afterFollowBtnClick(long id){
		PublicEntity publicory =RcsAppContext.instance.getContactSyncManager().findPublicFromFocusList(id);
		if (publicory != null) {
			ActivityJumper.intoChat(hostContext, id,
					4, null, false, -1L);
		}
	}

    /**
     * Footer holder that finds its progress bar by the id footer_loading.
     */
    public static class LoadingViewHolder extends
            RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        final PublicAccountSearchRecyclerAdapter parentAdapter;

        public LoadingViewHolder(PublicAccountSearchRecyclerAdapter mainAdapter, View v) {
            super(v);
            parentAdapter= mainAdapter;
            progressBar = v.findViewById(R.id.footer_loading);
        }
    }

    /**
     * Keeps the row's views found once at creation. officialIcon may be null if the layout lacks
     * that view, which binding checks for.
     */
    public static class PublicAccountHolder extends
            RecyclerView.ViewHolder {
        RelativeLayout portraitLayout;
        ContactHeaderView headerView;
        TextView extraView;
        TextView infoView;
        TextView nameView;
        ImageView officialIcon;
        TextView followView;
        TextView handleView;
        final PublicAccountSearchRecyclerAdapter parentAdapter;

        public PublicAccountHolder(PublicAccountSearchRecyclerAdapter mainAdapter, View v) {
            super(v);
            parentAdapter= mainAdapter;
            portraitLayout = v.findViewById(R.id.portrait_frame_layout);
            headerView = v.findViewById(R.id.icon);
            extraView = v.findViewById(R.id.extra);
            nameView = v.findViewById(R.id.public_account_name);
            infoView = v.findViewById(R.id.public_account_info);
            officialIcon = v.findViewById(R.id.public_account_official_icon);
            followView = v.findViewById(R.id.tv_focus);
            handleView = v.findViewById(R.id.tv_tap_to_visit);
        }
    }
}
