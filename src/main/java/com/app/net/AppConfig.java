/*
 * Compile-time constants for HTTP timeouts, the user agent and the API endpoint, plus one mutable
 * flag.
 */
package com.app.net;

public class AppConfig
{
    public static final boolean ENABLE_DEBUG = false;
    
    public static final boolean ENABLE_MOCK = false;
    
    public static final int CONNECT_TIMEOUT = 5000;
    
    public static final int SOCKET_TIMEOUT = 30 * 1000;
    
    public static final int REQUEST_TIMEOUT = 5000;
    
    public static final String USER_AGENT = "Demo Android App";
    
    public static final String SERVER_HOST = "http://192.168.100.35";
    
    public static final String API_URL = SERVER_HOST + "/m.api";
    
    /**
     * Unlike ENABLE_DEBUG this can change at run time, and AsyncWorker.create reads it once per
     * worker.
     */
    public static boolean debugMode = false;
    
}
