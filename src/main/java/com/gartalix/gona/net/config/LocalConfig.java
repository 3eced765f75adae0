package com.gartalix.gona.net.config;

/** The server setting of the chosen env file. */
public class LocalConfig {
    public String apiUrl;
    public String uploadUrl;
    public String imageUrl;
    public String publicKey;
}
