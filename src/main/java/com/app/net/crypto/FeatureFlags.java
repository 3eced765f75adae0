/*
 * Holds a single compile-time boolean constant set to true.
 */
package com.app.net.crypto;

public class FeatureFlags {
    public static final boolean ENABLED = true;
}
