/*
 * Keep-alive strategy for Apache HttpClient that ignores the response and the context and returns
 * keepAliveDuration from the HttpClientConfig given at construction.
 */
package com.app.net;

import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.protocol.HttpContext;

class ConfigKeepAliveStrategy implements ConnectionKeepAliveStrategy
{
    
    final HttpClientConfig config;
    
    ConfigKeepAliveStrategy(HttpClientConfig config)
    {
        this.config = config;
    }
    
    @Override
    public long getKeepAliveDuration(HttpResponse response, HttpContext context)
    {
        return config.keepAliveDuration;
    }
}
