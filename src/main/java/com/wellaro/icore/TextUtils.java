package com.wellaro.icore;

import com.wellaro.logging.Logger;

public class TextUtils {

    /**
     * Returns a new string containing all of the first string, the inserted string
     * and the rest of the first string.
     *
     * if insertion is at the very front, new string will equal inserted string + first string
     * if insertion is at the very end, newstring will equal first string + inserted string
     * otherwise, we create a substring of the left start of insertion and right end of insertion
     *
     * @param start - start of text replacement
     * @param end - end of text replacement
     * @param inserted - the text inserted
     * @param firstString - the string to have inserted contents attached to
     */
    public static String getNewStringWithInsert(int start, int end, String inserted, String firstString) {
        // Invalid ranges and empty insertions return the input unchanged. Only start sets the
        // position and end is not checked against the length, so nothing between start and end is
        // removed: "ab", start 1, end 2, "X" gives "aXb".
        if (start > end || start < 0 || end < 0 || inserted.length() == 0 || start > firstString.length()) {
            // invalid insert
            Logger.dlocal("TextUtils", "returning orig string");
            return firstString;
        }
        else if (start == end && start == firstString.length()) {
            // insertion at end of text
            return firstString + inserted;
        }
        else if (start == 0) {
            // insertion at beginning of text
            return inserted + firstString;
        }
        else {
            return firstString.substring(0, start) + inserted + firstString.substring(start);
        }
    }

    /**
     * Deletes the char before start, both halves when it is part of a surrogate pair; start 0
     * returns the input. Only start sets the position.
     */
    public static String getNewStringWithDeleteOneChar(int start, int end, String firstString) {
        // In the middle branches start is below the length, so start + 1 stays in range when a
        // high surrogate's low half is removed with it: "aXb" with start 2 gives "ab".
        if (start > end || start < 0 || end < 0 || start == 0 || start > firstString.length()) {
            // invalid delete
            return firstString;
        }
        else if (start == end && start == firstString.length()) {
            // deleting one char from end of text
            if (Character.isHighSurrogate(firstString.charAt(start - 1))) {
                // deleting emoji char
                return firstString.substring(0, start - 1);
            }
            else if (Character.isLowSurrogate(firstString.charAt(start - 1))) {
                // deleting both halves of a surrogate pair
                return firstString.substring(0, start - 2);
            }
            return firstString.substring(0, start - 1);
        }
        else if (Character.isHighSurrogate(firstString.charAt(start - 1))) {
                // deleting emoji char
                return firstString.substring(0, start - 1) + firstString.substring(start + 1);
        }
        else if (Character.isLowSurrogate(firstString.charAt(start - 1))) {
            // deleting both halves of a surrogate pair
            return firstString.substring(0, start - 2) + firstString.substring(start);
        }
        else {
            // deleting one char from middle of text
            return firstString.substring(0, start - 1) + firstString.substring(start);
        }
    }
}
