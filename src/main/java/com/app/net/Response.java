/*
 * Mutable reply holder; code starts at Integer.MIN_VALUE until applyResponse sets it.
 */
package com.app.net;

public class Response<T> {
    public int code = Integer.MIN_VALUE;
    public int subCode;
    public String message;
    public T data;
}
