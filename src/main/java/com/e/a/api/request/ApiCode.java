/*
 * Holds one integer constant, DEFAULT, whose value is zero.
 */
package com.e.a.api.request;

public class ApiCode {
    public static final int DEFAULT = 0;
}
