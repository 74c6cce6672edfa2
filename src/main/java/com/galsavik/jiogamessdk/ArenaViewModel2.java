/*
 * Holds a public ArenaHomeRepository field that nothing here assigns.
 */
package com.galsavik.jiogamessdk;

import androidx.lifecycle.ViewModel;

public class ArenaViewModel2 extends ViewModel {

    public ArenaHomeRepository arenaHomeRepository;

}
