package com.fasterxml.jackson.databind.deser.std;

import java.util.LinkedHashMap;
import java.util.Map;

/** A nested frame of g_2's entry map: g_2.putEntry puts into the map entries of the last open frame. */
public final class EntryFrame {
    public final Map entries = new LinkedHashMap();
}
