package com.gartalix.gona.data;

/**
 * A row of PersonageLoveAdapter, which reads nothing from it.
 */
public class SessionInfo {
}
