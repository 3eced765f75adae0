/*
 * Holds one shared integer: a default version number set to 1.
 */
package com.gartalix.gona.config;

public class CommonConstants {

    public static final int DEFAULT_VERSION = 1;

}
