/*
 * Two status strings, each equal to its constant name.
 */
package com.gartalix.gona.constants;

public class StatusValues {
    public static final String AVAILABLE = "AVAILABLE";
    public static final String DELETED = "DELETED";
}
