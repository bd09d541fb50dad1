package com.lordevik.tt.Cgs.Utilities;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers only; declared abstract so it cannot be instantiated.
 */
public abstract class LocaleUtilities {
    /**
     * Get a locale object from a string containing its canonical name.
     * @param localeString String contains canonical name.
     * @return <code>Locale</code> created object, null if string doesn't 
     * represent a valid locale.
     */
    public static Locale getLocaleFromString(String localeString) {
        Locale result = null; // by default.

        // The reluctant "??" makes each part optional, so "", "fr", "_FR" and "fr_FR_x" all match.
        final String langRegex = "([a-z]{2})??";
        final String countryRegex = "([A-Z]{2})??";
        // The variant takes the rest of the string, including further underscores.
        final String variantRegex = "(.++)";
        // The anchors make the whole string match. For example, "fr_FR_EURO" gives language "fr",
        // country "FR" and variant "EURO", while "FR" or "fra" gives null.
        String fullRegex = "^" + langRegex + "(?:_" + countryRegex + "(?:_"
                + variantRegex + ")??)??\\z";
        Pattern pattern = Pattern.compile(fullRegex);
        // A null localeString throws NullPointerException here.
        Matcher matcher = pattern.matcher(localeString);
        if (matcher.matches()) {
            String language = matcher.group(1);
            // An absent group comes back as null, and Locale needs empty strings instead.
            if (null == language) {
                language = "";
            }
            String country = matcher.group(2);
            if (null == country) {
                country = "";
            }
            String variant = matcher.group(3);
            if (null == variant) {
                variant = "";
            }
            result = new Locale(language, country, variant);
        }
        return result;
    }

    /**
     * Set Locale default with settings from configuration.
     * @param localeString String
     */
    public static void setDefaultLocaleFromString(String localeString) {
        // LOCALE management.
        Locale loc = LocaleUtilities.getLocaleFromString(localeString);
        // An unparsable string leaves the JVM default locale unchanged.
        if (null != loc) {
            Locale.setDefault(loc);
        }
    }

    /**
     * Set Locale default with settings from configuration.
     * @param propertyStr String
     */
    public static void setDefaultLocaleFromProperty(String propertyStr) {
        // A missing property name or an unset property also leaves the default unchanged.
        if (null != propertyStr) {
            String localeStr = System.getProperty(propertyStr);
            if (null != localeStr) {
                LocaleUtilities.setDefaultLocaleFromString(localeStr);
            }
        }
    }

}
