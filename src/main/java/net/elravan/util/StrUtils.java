package net.elravan.util;

/** String helpers of the shader options. */
public class StrUtils {
    /** str without prefix at its start; str itself when it does not start with prefix. */
    public static String removePrefix(String str, String prefix) {
        return str.startsWith(prefix) ? str.substring(prefix.length()) : str;
    }

    /** The first part of s that runs from start to the following end, both included; null when there is none. */
    public static String getSegment(String s, String start, String end) {
        int posStart = s.indexOf(start);
        int posEnd = posStart < 0 ? -1 : s.indexOf(end, posStart + start.length());
        return posEnd < 0 ? null : s.substring(posStart, posEnd + end.length());
    }
}
