/*
 * Package-private holder of one mutable keep-alive duration value.
 */
package com.app.net;

class HttpClientConfig {
    long keepAliveDuration;
}
