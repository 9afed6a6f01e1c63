/*
 * Rebuilds a string after deleting one character or inserting text. It works on UTF-16 chars but
 * treats a surrogate pair at the edit position as one symbol. When their index checks fail, both
 * methods return the old string unchanged.
 */
package com.wellaro.sdk.core.icore;

public class TextUtils {
    public static String getNewStringWithDeleteOneChar(int deleteEnd, int deleteStart, String textBeforeUpdate) {

        // Only deleteEnd values from 1 to the text length, and no greater than deleteStart, pass.
        // A deleteEnd of 0 is rejected because no char precedes it.
        if (deleteEnd <= deleteStart && deleteEnd >= 0 && deleteStart >= 0 && deleteEnd != 0 && deleteEnd <= textBeforeUpdate.length()) {
            // At the end of the text, "abc" with 3 and 3 gives "ab". A trailing surrogate pair
            // ends in a low surrogate, so the branch below cuts both of its chars.
            if (deleteEnd == deleteStart && deleteEnd == textBeforeUpdate.length()) {//delete at the end of the text
                int lastIndex = deleteEnd - 1;
                if (Character.isHighSurrogate(textBeforeUpdate.charAt(lastIndex))) {//case when symbol is an emoji
                    return textBeforeUpdate.substring(0, lastIndex);
                }
                if (Character.isLowSurrogate(textBeforeUpdate.charAt(lastIndex))) {//case when symbol is an emoji
                    return textBeforeUpdate.substring(0, deleteEnd - 2);
                }
                return textBeforeUpdate.substring(0, lastIndex);
            }

            // In mid-text, the char at deleteEnd-1 is removed, so "abc" with 2 and 2 gives "ac".
            // If that char is a high surrogate, the low surrogate at deleteEnd is skipped as well.
            int lastIndex = deleteEnd - 1;
            if (Character.isHighSurrogate(textBeforeUpdate.charAt(lastIndex))) {//case when symbol is an emoji
                return (textBeforeUpdate.substring(0, lastIndex)) + (textBeforeUpdate.substring(deleteEnd + 1));
            }
            if (Character.isLowSurrogate(textBeforeUpdate.charAt(lastIndex))) {//case when symbol is an emoji
                return (textBeforeUpdate.substring(0, deleteEnd - 2)) + (textBeforeUpdate.substring(deleteEnd));
            }
            return (textBeforeUpdate.substring(0, lastIndex)) + (textBeforeUpdate.substring(deleteEnd));
        }
        return textBeforeUpdate;
    }

    public static String getNewStringWithInsert(int start, int end, String text, String textBeforeUpdate) {
        // Empty text, or a start beyond the old length, returns the old string. end is checked
        // only against start and zero.
        if (start <= end && start >= 0 && end >= 0 && text.length() != 0 && start <= textBeforeUpdate.length()) {

            if(start==end && start==textBeforeUpdate.length()) {
                return textBeforeUpdate.concat(text);
            }else if(start==0){
                return text.concat(textBeforeUpdate);
            }

            // For "abc" with start 1 and text "X", the result is "aXc".
            return (textBeforeUpdate.substring(0, start)) + text + (textBeforeUpdate.substring(start));
        }
        return textBeforeUpdate;
    }
}
