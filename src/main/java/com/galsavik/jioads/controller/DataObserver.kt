package com.galsavik.jioads.controller

/**
 * Ties an ad container to the controller whose ad it shows.
 */
internal class DataObserver(val controller: AdController)
