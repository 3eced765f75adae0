package com.gartalix.gona.data;

/**
 * A row of PersonageProductAdapter, which reads nothing from it.
 */
public class LoginInfo {
}
