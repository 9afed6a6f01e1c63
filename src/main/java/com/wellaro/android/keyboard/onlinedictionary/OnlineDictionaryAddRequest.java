/*
 * Holds the single word sent as the body of the add-word call.
 */
package com.wellaro.android.keyboard.onlinedictionary;

public class OnlineDictionaryAddRequest {
    final String word;

    OnlineDictionaryAddRequest(String word){
        this.word=word;
    }
}
