package com.gartalix.gona.net.config;

import android.content.Context;
import android.content.res.AssetManager;

import com.gartalix.gona.net.ApiClient;
import com.gartalix.gona.net.DeviceSessionManager;
import com.gartalix.gona.ui.base.util.AppPrefs;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the env file the settings chose (assets, a java.util.Properties XML file with the keys
 * api_url, upload_url, image_url and public_key) and points the API client and the session at it.
 */
public class ConfigLoader {
    public static LocalConfig load(Context context, AssetManager assets) {
        LocalConfig config = new LocalConfig();
        try {
            Properties props = new Properties();
            InputStream in = assets.open(AppPrefs.getEnvFileName(context));
            props.loadFromXML(in);
            in.close();
            config.apiUrl = props.getProperty("api_url");
            config.uploadUrl = props.getProperty("upload_url");
            config.imageUrl = props.getProperty("image_url");
            config.publicKey = props.getProperty("public_key");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (config.apiUrl != null) {
            ApiClient.setApiUrl(config.apiUrl);
        }
        ApiClient.setUploadUrl(config.uploadUrl);
        ApiClient.setTfsUrl(config.imageUrl);
        DeviceSessionManager.setPublicKey(config.publicKey);
        return config;
    }
}
