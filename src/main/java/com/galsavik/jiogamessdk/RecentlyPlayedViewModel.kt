package com.galsavik.jiogamessdk

import androidx.lifecycle.ViewModel

/** The game-play screen's view model for the recently played list; it holds no state yet. */
class RecentlyPlayedViewModel : ViewModel()
