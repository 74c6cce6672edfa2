package com.galsavik.services.jaa.core;

/** A component JAAService registers and starts; the first commit shows no work of its own for it. */
public class BatteryComponent extends ServiceComponent {
}
