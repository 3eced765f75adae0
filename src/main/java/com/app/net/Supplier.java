/*
 * Generic single-method source of a value, fetched by calling get.
 */
package com.app.net;

public interface Supplier<T> {
    public T get();
}
