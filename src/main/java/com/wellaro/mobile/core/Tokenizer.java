/*
 * Splits text into word and punctuation tokens with start and end offsets, and drops whitespace.
 */
package com.wellaro.mobile.core;

import com.wellaro.mobile.internal.Token;
import com.wellaro.mobile.internal.TokenList;

import java.util.Arrays;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tokenizer {

    public TokenList tokenize(String text) {
        Collection<String> punctuationTokens = Arrays.asList(
                ",",
                ":",
                ";",
                ".",
                "?",
                "!"
        );

        // A run of whitespace counts as one delimiter, but each punctuation mark matches on its
        // own, so "?!" or "..." gives one token per mark.
        String tokenizeRegex = "(\\s+|,|:|;|\\.|\\?|!)";
        Pattern tokenizePattern = Pattern.compile(tokenizeRegex);
        Matcher tokenizeMatcher = tokenizePattern.matcher(text);

        TokenList tokens = new TokenList();
        int position = 0;

        while (tokenizeMatcher.find()) {
            // Text between the previous delimiter and this one; it is empty when two delimiters
            // touch, as after ", ".
            String word = text.substring(position, tokenizeMatcher.start());
            String delimiter = text.substring(tokenizeMatcher.start(), tokenizeMatcher.end());

            if (!word.isEmpty()) {
                Token wordToken = new Token(word, position, tokenizeMatcher.start(), Token.Type.Word);
                tokens.add(wordToken);
            }

            // Example: "Hi, you" gives Word Hi 0-2 and Punctuation , 2-3; the space at 3-4 yields
            // nothing, and the tail gives Word you 4-7.
            if (punctuationTokens.contains(delimiter)) {
                Token delimiterToken = new Token(delimiter, tokenizeMatcher.start(), tokenizeMatcher.end(), Token.Type.Punctuation);
                tokens.add(delimiterToken);
            }
            position = tokenizeMatcher.end();
        }

        // Text after the last delimiter, or all of the text when nothing matched; empty input
        // returns an empty list.
        String lastWord = text.substring(position);
        if (!lastWord.isEmpty()) {
            Token lastToken = new Token(lastWord, position, text.length(), Token.Type.Word);
            tokens.add(lastToken);
        }

        return tokens;
    }
}
