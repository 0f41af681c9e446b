package com.lib.model;

import java.util.HashMap;

/**
 * Code to name pairs (states, countries) filled by BaseHelper.
 */
public class ReverseMap<K, V> extends HashMap<K, V> {
}
