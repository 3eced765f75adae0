/*
 * Holds the app's custom permission name used for JPush messages.
 */
package com.gartalix.gona;

public final class PermissionNames {

  public static final class JPushPermission {
    public static final String JPUSH_MESSAGE_PERMISSION =
    		"com.gartalix.gona.permission.JPUSH_MESSAGE";
  }
}
