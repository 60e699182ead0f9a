package com.elraro.campusbuy.util;

/**
 * 服务器地址. The system property campusbuy.server replaces the default, so tests and runs can point
 * the app at another server (e.g. http://127.0.0.1:8080).
 */
public class ServerConfig {

    public static String host() {
        return System.getProperty("campusbuy.server", "http://203.0.113.10");
    }
}
