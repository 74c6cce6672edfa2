/*
 * Shows the ads parsed from one response as a RecyclerView inside the ad view, fires each item's
 * impression and click tracker URLs, and can switch the list into a grid hosted by another
 * container. loadAd parses the text into the ad list and media map, may start media caching, and
 * posts renderAd to the main thread, which builds the adapter, a horizontal list in portrait or a
 * vertical list otherwise, and the linear scroll listener. showSeeAll then swaps in a grid layout
 * and the grid scroll listener, updateLayout rebuilds the layout after an orientation change, and
 * hideAd clears the view. Scroll listeners, click callbacks and network replies share
 * trackerStates, which keeps a tracker URL from being sent again unless its last request failed.
 */
package com.galsavik.jioads.xrayview.controller

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jioads.R
import com.galsavik.jioads.adinterfaces.JioAdError
import com.galsavik.jioads.adinterfaces.JioAdView
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.cdnlogging.CdnLogger.LogLevel
import com.galsavik.jioads.common.listeners.JioAdListener
import com.galsavik.jioads.controller.SdkInfo
import com.galsavik.jioads.network.HttpTaskExecutor
import com.galsavik.jioads.network.MediaCacheListener
import com.galsavik.jioads.network.MediaCacheTask
import com.galsavik.jioads.network.NetworkTaskListener
import com.galsavik.jioads.nativeads.NativeAsset
import com.galsavik.jioads.util.LogUtil
import com.galsavik.jioads.util.Utility
import com.galsavik.jioads.xrayview.PrismAdModel
import com.galsavik.jioads.xrayview.PrismAdParser
import com.galsavik.jioads.xrayview.PrismAdapter

/**
 * loadAd, updateLayout and showSeeAll cast context to Activity and throw if it is not one;
 * showSeeAll and the grid branch of updateLayout read adSize[0] with !! and throw if adSize is
 * null.
 */
internal class JioXrayAdViewController(
    private var adView: JioAdView?, private var context: Context?, private val listener: JioAdListener?,
    private val adSize: IntArray?
) {

    /**
     * Created anew by each renderAd; until then every call on it here is skipped by the safe call.
     */
    private var recyclerView: RecyclerView? = null

    private var container: ViewGroup? = null

    /**
     * Set by loadAd and updateLayout; getVisibleHeightPercentOrWidth reads it to pick the axis
     * used for visibility.
     */
    private var orientation: Int = 0
    /**
     * Set to the parsed ad count each time renderAd succeeds.
     */
    var adCount: Int = 0
        private set

    /**
     * Set true by renderAd and showSeeAll; hideAd acts only while it is true and then resets it.
     */
    private var seeAllShown = false
    /**
     * False after loadAd, true after showSeeAll; selects the updateLayout branch and the
     * visibility axis.
     */
    private var gridMode=false
    /**
     * Positions in this list match adapter positions, which trackItemVisibility, sendImpression
     * and reportClick use as indexes.
     */
    private var adList: ArrayList<PrismAdModel> = ArrayList()
    private var mediaUrls: HashMap<String, NativeAsset> = HashMap()
    /**
     * Read once at construction, so these values do not follow later changes to adView or the
     * listener.
     */
    private val adSpotId = adView?.adSpotId
    private val platformId = SdkInfo.getPlatformId()
    private val clientId = listener?.getClientId()
    private val appContext: Context? = context
    // Tracker url -> state: 0 pending, 1 fired, 2 failed
    private var trackerStates: HashMap<String, Int>? = HashMap()
    fun updateLayout() {
        // Called after a configuration change; the recorded orientation also changes which axis
        // the visibility check measures.
        val currentOrientation: Int = (context as Activity).resources.configuration.orientation        // Logic to toggle Prism View from Linear List to Grid irrespective of what mode it renders in.
        orientation = currentOrientation
        // In grid mode both orientations get a GridLayoutManager with the freshly computed column
        // count; orientation values other than portrait and landscape leave the current manager in
        // place.
        if (gridMode){
            var count: Int = Utility.calculateNoOfColumns(
                context as Activity, adSize?.get(0)!!, Utility.isPackage(
                    context,
                    "com.galsavik.web",
                    4)
            )
            LogUtil.debug("Count of columns $count")
            when (currentOrientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    recyclerView?.setLayoutManager(
                        GridLayoutManager(context, count)
                    )
                }

                Configuration.ORIENTATION_LANDSCAPE -> {
                    recyclerView?.setLayoutManager(
                        GridLayoutManager(context, count)
                    )
                }
            }
            //Logic to toggle Prism View from Linear List to Linear List only irrespective of what mode it renders in.
        }else {
            // Linear mode: a horizontal full-width strip in portrait, a vertical wrap-content list
            // in landscape, and null params for any other orientation.
            val layoutParams: RelativeLayout.LayoutParams? = when (currentOrientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    recyclerView?.setLayoutManager(
                        LinearLayoutManager(
                            context, LinearLayoutManager.HORIZONTAL, false
                        )
                    );
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }

                Configuration.ORIENTATION_LANDSCAPE -> {
                    recyclerView?.setLayoutManager(
                        LinearLayoutManager(
                            context, LinearLayoutManager.VERTICAL, false
                        )
                    )
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }

                else -> null
            }
            recyclerView?.setLayoutParams(layoutParams)
            // Clears every child of adView's current parent, which detaches adView itself; adView
            // is not re-added to that parent here, only refilled with the recycler view.
            if (adView?.parent != null) (adView?.parent as ViewGroup).removeAllViews()
            adView?.removeAllViews()
            adView?.addView(recyclerView)
            // Only the linear branch reports a render; the grid branch just swaps the layout
            // manager.
            listener?.onAdRender()
        }
    }

    fun hideAd() {
        // Works after either renderAd or showSeeAll, since both set the flag; a second call only
        // logs.
        if (seeAllShown) {
            seeAllShown = false
            adView?.removeAllViews()

            listener?.onAdClosed(
                false,
                false
            )
        } else {
            LogUtil.error("Ad not cached")
        }
    }

    /**
     * Used for the initial list; casts the manager to LinearLayoutManager and checks every
     * position from first to last visible. With no children both positions are -1,
     * findViewByPosition returns null and nothing is sent.
     */
    private val linearScrollListener =object : RecyclerView.OnScrollListener() { override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) { super.onScrolled(recyclerView, dx, dy)
        if (listener?.isDestroyed() == false) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition() // Get visibility for each item in the RecyclerView
            val recyclerViewRect: Rect = Rect()
            recyclerView.getGlobalVisibleRect(recyclerViewRect)
            for (position in firstVisibleItemPosition..lastVisibleItemPosition) { trackItemVisibility(position, layoutManager) }
        }
        }
        }
    /**
     * Installed by showSeeAll; accepts a grid or a plain linear manager, since GridLayoutManager
     * provides the same visible-position lookups.
     */
    private val gridScrollListener = object : RecyclerView.OnScrollListener() { override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) { super.onScrolled(recyclerView, dx, dy)
        if (listener?.isDestroyed() == false) {
            val layoutManager = if (recyclerView.layoutManager is GridLayoutManager)
                recyclerView.layoutManager as GridLayoutManager
            else
                recyclerView.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition() // Get visibility for each item in the RecyclerView
            val recyclerViewRect: Rect = Rect()
            recyclerView.getGlobalVisibleRect(recyclerViewRect)
            for (position in firstVisibleItemPosition..lastVisibleItemPosition) { trackItemVisibility(position, layoutManager) }
        }
        }
        }
    /**
     * An item counts as seen when more than 50 percent of it is on screen along the measured axis,
     * e.g. 180 of 300 px gives 60 and triggers its trackers. Only positions with a laid-out view
     * are checked, and only when the list reports a scroll.
     */
    private fun trackItemVisibility(position: Int, layoutManager: RecyclerView.LayoutManager) { val view = layoutManager.findViewByPosition(position) as? View
        if (view != null) { val visibilityHeight: Double = getVisibleHeightPercentOrWidth(view)
            // A tracker with state 2 (failed) is reset to pending and resent; one never seen is
            // added as pending and sent; pending (0) and fired (1) trackers are skipped, so each
            // URL goes out once per success.
            if (visibilityHeight > 50) { for (element: String in adList.get(position).impressionTrackers) { if (trackerStates?.get(element) == 2) { trackerStates?.put(element, 0)
                sendImpression(element, position)
            } else if (trackerStates?.containsKey(element) == false) { trackerStates?.put(element, 0); sendImpression(element, position) } } } } }

    private fun getVisibleHeightPercentOrWidth(view: View): Double {
        // Width is measured only for the horizontal portrait list; the vertical list and the grid
        // measure height.
        return if (!gridMode && orientation == Configuration.ORIENTATION_PORTRAIT) {
            getVisibleWidthPercent(view)
        } else {
            getVisibleHeightPercent(view)
        }
    }

    private val emptyText = ""
    private var pendingText = emptyText


    private fun getVisibleHeightPercent(view: View): Double {
        val r = Rect()
        // getLocalVisibleRect returns false when the view is fully clipped, giving 0; otherwise,
        // e.g., 150 visible of a 400 px measured height gives 37.5.
        val isVisible = view.getLocalVisibleRect(r)
        val result = (r.height().toDouble() / view.measuredHeight.toDouble() * 100)
        return if (isVisible) result else 0.0
    }

    private fun getVisibleWidthPercent(view: View): Double {
        val r = Rect()
        val isVisible = view.getLocalVisibleRect(r)
        val result = (r.width().toDouble() / view.measuredWidth.toDouble() * 100)
        return if (isVisible) result else 0.0
    }

    /**
     * Turns the rendered list into a grid and moves the whole ad view into the given container;
     * width and height are not read.
     */
    fun showSeeAll(container: View?, width: Int, height: Int) {
        if (context != null) {
            if (listener?.isDestroyed() == false) {
        // Checked only after context and listener pass; an empty list returns without logging the
        // context message.
        if (adList.isEmpty()) {
            LogUtil.error("Ad List is empty")
            return
        }
                // Marks grid mode and replaces the linear scroll listener with the grid one, so
                // visibility tracking keeps working under the new layout manager.
                gridMode = true
                recyclerView?.setNestedScrollingEnabled(false)
                recyclerView?.removeOnScrollListener(linearScrollListener);
                recyclerView?.addOnScrollListener(gridScrollListener);
                //Logic to set the grid layout to the recyclerview.
                var count: Int = Utility.calculateNoOfColumns(
                    context as Activity, adSize?.get(0)!!, Utility.isPackage(
                        context,
                        "com.galsavik.web",
                        4
                    )
                )
                // After 100 ms the first child, if any, gets focus and a focus accessibility
                // event; getChildAt(0) returning null makes both calls no-ops.
                recyclerView?.setLayoutManager(
                    GridLayoutManager(context, count)
                ); recyclerView?.postDelayed({ recyclerView?.getChildAt(0)?. requestFocus(); recyclerView?.getChildAt(0)?. sendAccessibilityEvent(AccessibilityEvent. TYPE_VIEW_FOCUSED) }, 100)
                // Set before the container check, so hideAd will still clear the view even when
                // the container turns out to be null.
                seeAllShown = true
                // Throws ClassCastException if a non-ViewGroup view is passed.
                this.container = container as ViewGroup?
                if (this.container != null) { this.container?.removeAllViews()
                    val layoutParams = recyclerView?.getLayoutParams()
                    if (layoutParams is RelativeLayout.LayoutParams) { layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1) } else if (layoutParams is FrameLayout.LayoutParams) { layoutParams.gravity = Gravity.CENTER_HORIZONTAL }
                    recyclerView?.setLayoutParams(RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    adView?.setGravity(Gravity.CENTER)
                    this.container?.addView(adView)
                    listener?.onAdViewAttached(adView)
                }
                else {
                    LogUtil.error("See All container is null")
                }
                return
    }
        }
        // Reached when context is null, or when the listener is null or destroyed.
        LogUtil.error("Context is empty")
    }

    /**
     * Starts caching of the media assets in the given map
     */
    private fun cacheMedia(mediaUrls: HashMap<String, NativeAsset>) {
        // Builds a plain key-to-URL map from the assets and runs the cache task for images;
        // appContext!! throws if it is null.
        if (listener?.isDestroyed() == false) {
            val urls = HashMap<String, String>()
            for (key in mediaUrls.keys) {
                mediaUrls[key]?.let { urls.put(key, it.getUrl()) }
            }
            MediaCacheTask(
                appContext!!,
                urls,
                "",
                "",
                true,
                JioAds.MediaType.IMAGE,
                MediaCacheCallback(),
                true,
                ""
            ).execute()
        }
    }

    class MediaCacheCallback : MediaCacheListener {
        override fun onMediaCached(
            isSuccess: Boolean,
            errorCode: Int,
            filePath: String,
            mediaType: String?
        ) {
        }

    }

    /**
     * Every call resets grid mode and replaces the ad list and media map, so a later showSeeAll
     * starts from the new list.
     */
    fun loadAd(vastText: String?, adSizeIndex: Int?) {
        if (listener?.isDestroyed() == false) {
            gridMode = false
            orientation= (context as Activity).resources.configuration.orientation;
            // The parser's pair is cast without checks to a list of models and a map of assets;
            // other types throw ClassCastException here.
            val pair = PrismAdParser.parseAds(vastText, adSize)
            val adList = pair.first as ArrayList<PrismAdModel>
            val mediaUrls = pair.second as HashMap<String, NativeAsset>
            this.adList = adList
            this.mediaUrls = mediaUrls
            if (adList.size > 0) {
                if (adView?.isPrismMediaCachingEnabled == true) {
                    cacheMedia(this.mediaUrls)
                }

                // Rendering is posted to the main looper, so it runs after loadAd returns and uses
                // whichever adList is current at that time.
                Handler(Looper.getMainLooper()).post {
                    renderAd(adSizeIndex)
                }
            } else {
                LogUtil.error("No Ad in inventory")
                // An empty parse is reported as a no-fill error through onAdFailed and nothing is
                // rendered.
                val adError: JioAdError = JioAdError.create(JioAdError.JioAdErrorType.ERROR_NOFILL)
                adError.setErrorDescription("No Ad in Inventory")
                listener?.onAdFailed(
                    adError,
                    false,
                    LogLevel.LOW,
                    "",
                    "loadPrism",
                    "JioXrayAdViewController",
                    "No Ad in Inventory in XRAY"
                )
            }
        }
    }

    private fun renderAd(adSizeIndex: Int?) {
        // Called before the checks below, so onAdRender fires even when the list is empty or
        // appContext is null.
        listener?.onAdRender()

        if (adList.size > 0 && appContext != null) {
            adCount = adList.size
            LogUtil.debug("Ad size is $adCount")

            val width = adSize?.get(0)
            val height = adSize?.get(1)
            LogUtil.debug("Ad cached, rendering started, width = $width, height = $height")
            val adapter =
                PrismAdapter(
                    adList, appContext, adSizeIndex, adView, listener,
                    object : PrismAdapter.ClickTrackerListener {
                        // Click trackers follow the same rule as impressions: send when new or
                        // when the last attempt failed, otherwise log that it already fired.
                        override fun onAdClicked(prismAdModel: PrismAdModel, index: Int) {
                            for (element in prismAdModel.clickTrackers) {
                                if (trackerStates != null && trackerStates!!.containsKey(element) && trackerStates!!.get(
                                        element
                                    ) == 2
                                ) {
                                    trackerStates!!.put(element, 0)
                                    reportClick(element, index)
                                } else if (trackerStates != null && !trackerStates!!.containsKey(
                                        element
                                    )
                                ) {
                                    trackerStates!!.put(element, 0)
                                    reportClick(element, index)
                                } else {
                                    LogUtil.error("click tracker already fired")
                                }
                            }
                        }

                    }, width, height, Utility.isPackage(
                        context,
                        "com.galsavik.web",
                        4
                    )
                )
            // Each render inflates a fresh RecyclerView; the previous one and its listeners are
            // dropped with the cleared views.
            recyclerView = LayoutInflater.from(context).inflate(R.layout.prism_recyclerview, null, false) as RecyclerView;
            this.adView?.removeAllViews()
            // Empties adView and every child of its parent before the new list is added.
            if (this.adView?.parent != null) {
                (this.adView?.parent as ViewGroup).removeAllViews()
            }

            var layoutParams :RelativeLayout.LayoutParams
            if (this.appContext.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // In portrait each item's width is forced to the ad width (0 when adSize is null)
                // and every layout params object is accepted, so all items in the horizontal strip
                // share one width.
                recyclerView?.setLayoutManager( object : LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false){ override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean { lp?.width = width ?: 0
                    return true }
                })
                layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } else {
                layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                recyclerView?.setLayoutManager(
                    LinearLayoutManager(
                        appContext, LinearLayoutManager.VERTICAL, false
                    )
                )
            }
            recyclerView?.setLayoutParams(layoutParams)
            recyclerView?.setAdapter(adapter)
            recyclerView?.postDelayed({
                recyclerView?.getChildAt(0)?.requestFocus()
                recyclerView?.getChildAt(0)?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }, 100)
            // Impressions are tracked through the linear listener until showSeeAll swaps it for
            // the grid listener.
            recyclerView?.addOnScrollListener(linearScrollListener);
            // Television UI mode and night mode pick a dark color, day or undefined night mode a
            // light one.
            if (Utility.getCurrentUIModeType(context) == Configuration.UI_MODE_TYPE_TELEVISION) {
                this.adView?.setBackgroundColor(Color.parseColor("#353535"))
            } else {

                when (this.appContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_YES -> {
                        this.adView?.setBackgroundColor(Color.parseColor("#353535"))
                    }

                    Configuration.UI_MODE_NIGHT_NO -> {
                        this.adView?.setBackgroundColor(Color.parseColor("#F5F5F5"))

                    }

                    Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                        this.adView?.setBackgroundColor(Color.parseColor("#F5F5F5"))
                    }
                }
            }
            // Applied after the theme-based choice above, so the view ends with a transparent
            // background.
            this.adView?.setBackgroundColor(Color.TRANSPARENT)
            this.adView?.addView(recyclerView)

            // Marks the list as shown so hideAd can remove it.
            seeAllShown = true
        } else {
            LogUtil.error("Ad is not cached")
        }
    }

    /**
     * Sends one click tracker URL for the ad at index; nothing is sent when the URL is empty or
     * adView has no adType.
     */
    private fun reportClick(assets: String?, index: Int) {
        if (appContext != null && assets != null && !TextUtils.isEmpty(assets)) {
            adView?.adType?.let {
                val adModel = adList[index]
                val ccbValue: String?
                if (TextUtils.isEmpty(adModel.ccbString)) {
                    ccbValue = Utility.getCcbValue(context, adSpotId)
                    adModel.ccbString = ccbValue
                    adList[index] = adModel
                } else {
                    ccbValue = adModel.ccbString
                }
                // Expands the URL macros from the spot id, ccb value, client and platform ids and
                // ad view settings; click requests pass the final flag as true.
                val url: String? = Utility.replaceMacros(
                    appContext,
                    assets,
                    adSpotId,
                    ccbValue,
                    clientId,
                    platformId,
                    null,
                    null,
                    adView?.adType,
                    "",
                    1,
                    false,
                    adView?.packageName,
                    "1", adView, true
                )
                LogUtil.debug("${adView!!.adSpotId}: Reporting click to server.Click url = $url")
                // The trim removes leading and trailing characters with codes up to and including
                // space before the request is made.
                HttpTaskExecutor(appContext).executeRequest(0,
                    url?.trim { it <= ' ' },
                    null,
                    null,
                    0,
                    object : NetworkTaskListener {
                        override fun onSuccess(
                            responseData: String,
                            headerFields: Map<String?, List<String>?>?
                        ) {

                            // States are recorded only while the listener is alive; a reply after
                            // destruction leaves the tracker pending, so it is never resent.
                            if (listener?.isDestroyed() == false) {
                                trackerStates?.put(assets, 1)
                            }
                        }

                        override fun onError(error: Int, responseBody: Any?) {
                            if (listener?.isDestroyed() == false) {
                                trackerStates?.put(assets, 2)
                            }
                        }
                    },
                    adView?.isUsingVolley
                )
            }
        }
    }

    /**
     * Sends one impression tracker URL for the ad at index; adView!! in the log line throws if
     * adView is null.
     */
    private fun sendImpression(arg: String, index: Int) {
        val url: String?
        val ccbValue: String?

        if (appContext != null && !TextUtils.isEmpty(arg)) {
            val adModel = adList[index]
            if (TextUtils.isEmpty(adModel.ccbString)) {
                ccbValue = Utility.getCcbValue(context, adSpotId)
                adModel.ccbString = ccbValue
                adList[index] = adModel
            } else {
                ccbValue = adModel.ccbString
            }
            // Unlike clicks, impressions also pass adView metadata and the listener's macro value
            // for the ad id, with the final flag false.
            url = Utility.replaceMacros(
                appContext,
                arg, adSpotId, ccbValue, clientId, platformId, adView?.metaData,
                null, adView?.adType, "", 1, false, adView?.packageName, listener?.getMacroValue(
                    adView?.adId, null
                ), adView, false
            )
            LogUtil.debug("${adView!!.adSpotId}: Informing impression to server.Impression url = $url")

            HttpTaskExecutor(appContext).executeRequest(
                0,
                url?.trim { it <= ' ' },
                null,
                null,
                0,
                object : NetworkTaskListener {
                    override fun onSuccess(
                        responseData: String,
                        headerFields: Map<String?, List<String>?>?
                    ) {

                        // Success marks the URL fired (1), failure marks it failed (2) so the next
                        // visibility check resends it.
                        if (listener?.isDestroyed() == false) {
                            LogUtil.debug("Impression Url success")
                            trackerStates?.put(arg, 1)

                        }
                    }

                    override fun onError(error: Int, responseBody: Any?) {
                        if (listener?.isDestroyed() == false) {
                            LogUtil.debug("Impression Url failed")
                            trackerStates?.put(arg, 2)

                        }
                    }
                },
                adView?.isUsingVolley
            )
        }
    }



}
