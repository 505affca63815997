/*
 * Holds one process-wide language code, "en" until setLanguage replaces it.
 */
package com.example.dvs88_apk2.utils;

public class LanguageUtils {
    private static String lan = "en";

    public static void setLanguage(String lan) {
        LanguageUtils.lan = lan;
    }

    public static String getLanguage() {
        return lan;
    }
}
