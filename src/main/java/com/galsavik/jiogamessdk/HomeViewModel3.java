/*
 * ViewModel that only holds a public, externally assigned LeaderboardRepository reference.
 */
package com.galsavik.jiogamessdk;

import androidx.lifecycle.ViewModel;

public final class HomeViewModel3 extends ViewModel {
    public LeaderboardRepository repository;

}
