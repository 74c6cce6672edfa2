package com.normevex.jiochatapp;

/**
 * Each group pairs an int[] of attribute ids with index constants named Group_attr. The index is a
 * position in that array, so TypedArray.getX(index, ...) works only on a TypedArray obtained with
 * that same array. Using an index from another group reads the wrong attribute with no error.
 */
public final class R$styleable {
    public static final int AttachmentPanel_animationDuration = 0;
    public static final int AttachmentPanel_closedHandle = 1;
    public static final int AttachmentPanel_linearFlying = 2;
    public static final int AttachmentPanel_openedHandle = 3;
    public static final int AttachmentPanel_position = 4;
    /**
     * Entries ascend, and each index constant above is the position of its attribute here. For
     * example, AttachmentPanel_position = 4 selects the fifth entry. Reordering, inserting or
     * removing an entry without renumbering the constants shifts every later lookup.
     */
    public static final int[] AttachmentPanel = new int[]{2130968634, 2130968821, 2130969370, 2130969608, 2130969647};
    public static final int CircularImageView_civ_border = 0;
    public static final int CircularImageView_civ_border_color = 1;
    public static final int CircularImageView_civ_border_width = 2;
    public static final int CircularImageView_civ_shadow = 3;
    public static final int CircularImageView_civ_shadow_color = 4;
    public static final int CircularImageView_civ_shadow_radius = 5;
    /**
     * Six entries match indices 0 to 5. Any value other than the last five-digit id needs its
     * constant moved to keep the pairing.
     */
    public static final int[] CircularImageView = new int[]{2130968802, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807};
    /**
     * android_-prefixed names refer to attributes taken from the platform namespace. Here its id
     * is the smallest value, so it takes index 0 ahead of every app-defined attribute in this
     * group.
     */
    public static final int FloatingActionButton_android_enabled = 0;
    public static final int FloatingActionButton_backgroundTint = 1;
    public static final int FloatingActionButton_backgroundTintMode = 2;
    public static final int FloatingActionButton_borderWidth = 3;
    public static final int FloatingActionButton_elevation = 4;
    public static final int FloatingActionButton_ensureMinTouchTargetSize = 5;
    public static final int FloatingActionButton_fabCustomSize = 6;
    public static final int FloatingActionButton_fabSize = 7;
    public static final int FloatingActionButton_fab_colorDisabled = 8;
    public static final int FloatingActionButton_fab_colorNormal = 9;
    public static final int FloatingActionButton_fab_colorPressed = 10;
    public static final int FloatingActionButton_fab_colorRipple = 11;
    public static final int FloatingActionButton_fab_elevationCompat = 12;
    public static final int FloatingActionButton_fab_hideAnimation = 13;
    public static final int FloatingActionButton_fab_label = 14;
    public static final int FloatingActionButton_fab_progress = 15;
    public static final int FloatingActionButton_fab_progress_backgroundColor = 16;
    public static final int FloatingActionButton_fab_progress_color = 17;
    public static final int FloatingActionButton_fab_progress_indeterminate = 18;
    public static final int FloatingActionButton_fab_progress_max = 19;
    public static final int FloatingActionButton_fab_progress_showBackground = 20;
    public static final int FloatingActionButton_fab_shadowColor = 21;
    public static final int FloatingActionButton_fab_shadowRadius = 22;
    public static final int FloatingActionButton_fab_shadowXOffset = 23;
    public static final int FloatingActionButton_fab_shadowYOffset = 24;
    public static final int FloatingActionButton_fab_showAnimation = 25;
    public static final int FloatingActionButton_fab_showShadow = 26;
    public static final int FloatingActionButton_fab_size = 27;
    public static final int FloatingActionButton_hideMotionSpec = 28;
    public static final int FloatingActionButton_hoveredFocusedTranslationZ = 29;
    public static final int FloatingActionButton_maxImageSize = 30;
    public static final int FloatingActionButton_pressedTranslationZ = 31;
    public static final int FloatingActionButton_rippleColor = 32;
    public static final int FloatingActionButton_shapeAppearance = 33;
    public static final int FloatingActionButton_shapeAppearanceOverlay = 34;
    public static final int FloatingActionButton_showMotionSpec = 35;
    public static final int FloatingActionButton_useCompatPadding = 36;
    /**
     * There are 37 entries for indices 0 to 36, so the largest index is length - 1. A TypedArray
     * built from this array has the same length, and reading index 37 would go past it.
     */
    public static final int[] FloatingActionButton = new int[]{16842766, 2130968666, 2130968667, 2130968707, 2130969041, 2130969059, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969195, 2130969209, 2130969488, 2130969652, 2130969699, 2130969732, 2130969740, 2130969770, 2130970060};
    public static final int FloatingActionMenu_menu_animationDelayPerItem = 0;
    public static final int FloatingActionMenu_menu_backgroundColor = 1;
    public static final int FloatingActionMenu_menu_buttonSpacing = 2;
    public static final int FloatingActionMenu_menu_buttonToggleAnimation = 3;
    public static final int FloatingActionMenu_menu_colorNormal = 4;
    public static final int FloatingActionMenu_menu_colorPressed = 5;
    public static final int FloatingActionMenu_menu_colorRipple = 6;
    public static final int FloatingActionMenu_menu_fab_hide_animation = 7;
    public static final int FloatingActionMenu_menu_fab_label = 8;
    public static final int FloatingActionMenu_menu_fab_show_animation = 9;
    public static final int FloatingActionMenu_menu_fab_size = 10;
    public static final int FloatingActionMenu_menu_icon = 11;
    public static final int FloatingActionMenu_menu_labels_colorNormal = 12;
    public static final int FloatingActionMenu_menu_labels_colorPressed = 13;
    public static final int FloatingActionMenu_menu_labels_colorRipple = 14;
    public static final int FloatingActionMenu_menu_labels_cornerRadius = 15;
    public static final int FloatingActionMenu_menu_labels_customFont = 16;
    public static final int FloatingActionMenu_menu_labels_ellipsize = 17;
    public static final int FloatingActionMenu_menu_labels_hideAnimation = 18;
    public static final int FloatingActionMenu_menu_labels_margin = 19;
    public static final int FloatingActionMenu_menu_labels_maxLines = 20;
    public static final int FloatingActionMenu_menu_labels_padding = 21;
    public static final int FloatingActionMenu_menu_labels_paddingBottom = 22;
    public static final int FloatingActionMenu_menu_labels_paddingLeft = 23;
    public static final int FloatingActionMenu_menu_labels_paddingRight = 24;
    public static final int FloatingActionMenu_menu_labels_paddingTop = 25;
    public static final int FloatingActionMenu_menu_labels_position = 26;
    public static final int FloatingActionMenu_menu_labels_showAnimation = 27;
    public static final int FloatingActionMenu_menu_labels_showShadow = 28;
    public static final int FloatingActionMenu_menu_labels_singleLine = 29;
    public static final int FloatingActionMenu_menu_labels_style = 30;
    public static final int FloatingActionMenu_menu_labels_textColor = 31;
    public static final int FloatingActionMenu_menu_labels_textSize = 32;
    public static final int FloatingActionMenu_menu_openDirection = 33;
    public static final int FloatingActionMenu_menu_shadowColor = 34;
    public static final int FloatingActionMenu_menu_shadowRadius = 35;
    public static final int FloatingActionMenu_menu_shadowXOffset = 36;
    public static final int FloatingActionMenu_menu_shadowYOffset = 37;
    public static final int FloatingActionMenu_menu_showShadow = 38;
    /**
     * The 39 ids are consecutive, so here the index equals the id minus the first entry. For
     * example, menu_showShadow = 38 reads the last entry. This holds only while the ids stay
     * contiguous.
     */
    public static final int[] FloatingActionMenu = new int[]{2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969527, 2130969528, 2130969529, 2130969530, 2130969531, 2130969532, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537};
    public static final int GifTextureView_gifSource = 0;
    public static final int GifTextureView_isOpaque = 1;
    public static final int[] GifTextureView = new int[]{2130969183, 2130969243};
    public static final int GifView_freezesAnimation = 0;
    /**
     * A single entry means GifView_freezesAnimation must be 0. A one-element TypedArray has no
     * other valid index.
     */
    public static final int[] GifView = new int[]{2130969179};
    public static final int Header_initBackground = 0;
    public static final int Header_initClick = 1;
    public static final int[] Header = new int[]{2130969230, 2130969231};
    /**
     * The indices are out of declaration order because the array is kept in ascending id order.
     * fadingEdgeLength has the lowest id and so gets index 0, even though divider is declared
     * first. Ordering the constants by name would break this pairing.
     */
    public static final int HorizontalListView_android_divider = 1;
    public static final int HorizontalListView_android_fadingEdgeLength = 0;
    public static final int HorizontalListView_android_requiresFadingEdge = 2;
    public static final int HorizontalListView_dividerWidth = 3;
    /**
     * There are four entries: three platform attributes first, then dividerWidth at index 3.
     */
    public static final int[] HorizontalListView = new int[]{16842976, 16843049, 16843685, 2130969015};
    public static final int MultiTheme_m_chat_window_bg = 0;
    public static final int MultiTheme_m_cta_color = 1;
    public static final int MultiTheme_m_header_pattern_main = 2;
    public static final int MultiTheme_m_statusbar_color = 3;
    public static final int MultiTheme_m_theme_color = 4;
    /**
     * MultiTheme indices 0 to 4 follow the five ascending ids. These values are read with the same
     * index-into-array rule as the view groups.
     */
    public static final int[] MultiTheme = new int[]{2130969414, 2130969415, 2130969416, 2130969417, 2130969418};
    public static final int NumberPicker_internalLayout = 0;
    public static final int NumberPicker_internalMaxHeight = 1;
    public static final int NumberPicker_internalMaxWidth = 2;
    public static final int NumberPicker_internalMinHeight = 3;
    public static final int NumberPicker_internalMinWidth = 4;
    public static final int NumberPicker_selectionDivider = 5;
    public static final int NumberPicker_selectionDividerHeight = 6;
    public static final int NumberPicker_selectionDividersDistance = 7;
    public static final int NumberPicker_solidColor = 8;
    public static final int NumberPicker_virtualButtonPressedDrawable = 9;
    /**
     * The selectionDivider entries jump in value after index 4. The indices still count positions,
     * not ids, so index 5 is the sixth entry whatever its value.
     */
    public static final int[] NumberPicker = new int[]{2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969723, 2130969724, 2130969725, 2130969801, 2130970075};
    public static final int ProgressWheel_matProg_barColor = 0;
    public static final int ProgressWheel_matProg_barSpinCycleTime = 1;
    public static final int ProgressWheel_matProg_barWidth = 2;
    public static final int ProgressWheel_matProg_circleRadius = 3;
    public static final int ProgressWheel_matProg_fillRadius = 4;
    public static final int ProgressWheel_matProg_linearProgress = 5;
    public static final int ProgressWheel_matProg_progressIndeterminate = 6;
    public static final int ProgressWheel_matProg_rimColor = 7;
    public static final int ProgressWheel_matProg_rimWidth = 8;
    public static final int ProgressWheel_matProg_spinSpeed = 9;
    public static final int[] ProgressWheel = new int[]{2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434};
    public static final int ProportionalLayout_direction = 0;
    public static final int ProportionalLayout_ratio = 1;
    /**
     * Index 0 is direction and index 1 is ratio, matching the ascending ids, with the smaller
     * first.
     */
    public static final int[] ProportionalLayout = new int[]{2130969005, 2130969686};
    public static final int PullToRefresh_ptrAdapterViewBackground = 0;
    public static final int PullToRefresh_ptrAnimationStyle = 1;
    public static final int PullToRefresh_ptrDrawable = 2;
    public static final int PullToRefresh_ptrDrawableBottom = 3;
    public static final int PullToRefresh_ptrDrawableEnd = 4;
    public static final int PullToRefresh_ptrDrawableStart = 5;
    public static final int PullToRefresh_ptrDrawableTop = 6;
    public static final int PullToRefresh_ptrHeaderBackground = 7;
    public static final int PullToRefresh_ptrHeaderSubTextColor = 8;
    public static final int PullToRefresh_ptrHeaderTextAppearance = 9;
    public static final int PullToRefresh_ptrHeaderTextColor = 10;
    public static final int PullToRefresh_ptrListViewExtrasEnabled = 11;
    public static final int PullToRefresh_ptrMode = 12;
    public static final int PullToRefresh_ptrOverScroll = 13;
    public static final int PullToRefresh_ptrRefreshableViewBackground = 14;
    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 16;
    public static final int PullToRefresh_ptrShowIndicator = 17;
    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 18;
    /**
     * There are 19 entries, one for each index from 0 to 18. Every constant in this group must
     * stay below 19.
     */
    public static final int[] PullToRefresh = new int[]{2130969658, 2130969659, 2130969660, 2130969661, 2130969662, 2130969663, 2130969664, 2130969665, 2130969666, 2130969667, 2130969668, 2130969669, 2130969670, 2130969671, 2130969672, 2130969673, 2130969674, 2130969675, 2130969676};
    public static final int RealtimeBlurView_realtimeBlurRadius = 0;
    public static final int RealtimeBlurView_realtimeDownsampleFactor = 1;
    public static final int RealtimeBlurView_realtimeOverlayColor = 2;
    /**
     * There are three entries, so RealtimeBlurView_realtimeOverlayColor = 2 is the last valid
     * index.
     */
    public static final int[] RealtimeBlurView = new int[]{2130969687, 2130969688, 2130969689};
    public static final int SlideView_slide_content = 0;
    public static final int SlideView_slide_menu = 1;
    public static final int[] SlideView = new int[]{2130969795, 2130969796};
    public static final int SlidingUpPanelLayout_umanoAnchorPoint = 0;
    public static final int SlidingUpPanelLayout_umanoClipPanel = 1;
    public static final int SlidingUpPanelLayout_umanoDragView = 2;
    public static final int SlidingUpPanelLayout_umanoFadeColor = 3;
    public static final int SlidingUpPanelLayout_umanoFlingVelocity = 4;
    public static final int SlidingUpPanelLayout_umanoInitialState = 5;
    public static final int SlidingUpPanelLayout_umanoOverlay = 6;
    public static final int SlidingUpPanelLayout_umanoPanelHeight = 7;
    public static final int SlidingUpPanelLayout_umanoParallaxOffset = 8;
    public static final int SlidingUpPanelLayout_umanoScrollInterpolator = 9;
    public static final int SlidingUpPanelLayout_umanoScrollableView = 10;
    public static final int SlidingUpPanelLayout_umanoShadowHeight = 11;
    /**
     * Twelve consecutive ids cover indices 0 to 11. umanoShadowHeight reads the final element.
     */
    public static final int[] SlidingUpPanelLayout = new int[]{2130970047, 2130970048, 2130970049, 2130970050, 2130970051, 2130970052, 2130970053, 2130970054, 2130970055, 2130970056, 2130970057, 2130970058};

    /**
     * The private constructor means this class only holds constants and is never instantiated.
     */
    private R$styleable() {
    }
}
