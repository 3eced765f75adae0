package com.app.sdk.log;

/**
 * Makes a new Logger each call, tagged with the class's simple name.
 */
public class LoggerFactory {
    public static Logger getLogger(Class<?> cls) {
        return new Logger(cls.getSimpleName());
    }
}
