/*
 * Holds the API key as one compile-time string constant.
 */
package com.gartalix.gona.constants;

    public class ApiCredentials {

        public static final String API_KEY = "YOUR_API_KEY";

    }
