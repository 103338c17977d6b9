package com.mivirex.watchmenow;

/**
 * API endpoint that the search URL joins. Its real value is not known here: a placeholder.
 */
public class ApiEndpoints {

    public static String getValue() {
        return "endpoint";
    }
}
