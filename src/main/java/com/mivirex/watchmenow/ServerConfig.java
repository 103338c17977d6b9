package com.mivirex.watchmenow;

/**
 * Server setting that the search URL joins. Its real value is not known here: a placeholder.
 */
public class ServerConfig {

    public static String getValue() {
        return "server";
    }
}
