/*
 * Query string helpers: a minimum-length check, lowercasing with accent removal, and stripping one
 * separator from each end.
 */
package com.github.alverio.utils;

import java.text.Normalizer;

public class StringUtils {

    public static boolean isJavaLang(String name){
        if(name == null){
            return false;
        }
        // Plain prefix test: "java.lang.String" matches, "java.util.List" does not.
        return name.startsWith("java.lang");
    }

    private static String stripAccents(String s) {
        // NFD splits an accented letter into base letter plus combining mark, so "é" becomes "e"
        // and a mark the next line removes.
        s = Normalizer.normalize(s, Normalizer.Form.NFD);
        s = s.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
        return s;
    }

    public static boolean isValidQuery(String query, int minQueryLength) {
        // At least minQueryLength characters: with a minimum of 3 "ab" fails and "abc" passes.
        // Null or empty always fails.
        return !org.apache.commons.lang.StringUtils.isEmpty(query) && query.length() >= minQueryLength;
    }

    public static String normalize(String s) {
        // Null input throws here.
        return stripAccents(s.toLowerCase());
    }

    public static String trim(String query, String querySeparator) {
        if(query == null || querySeparator == null || querySeparator.length() ==0) return query;
        String retval = query;
        // At most one separator comes off each end: with "," the query ",,a," becomes ",a".
        if(retval.startsWith(querySeparator)) {
            retval = retval.substring(querySeparator.length());
        }
        if(retval.endsWith(querySeparator)) {
            retval = retval.substring(0, retval.length() - querySeparator.length());
        }
        return retval;
    }
}
