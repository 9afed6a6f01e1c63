package com.wellaro.mobile.core;

public class KeyRecord {
    private final char character;
    private final Rect rect;
    private final int keyId;

    /**
     * Constructor of {@link com.wellaro.mobile.core.KeyRecord}
     * @param ch character of this key
     * @param rect rectangle of this key
     * @param keyId id of this key
     */
    public KeyRecord(char ch, Rect rect, int keyId) {
        this.character = ch;
        this.rect = rect;
        this.keyId = keyId;
    }

    /**
     * Converts this to internal {@link com.wellaro.mobile.internal.KeyRecord}
     * @return internal representation
     */
    com.wellaro.mobile.internal.KeyRecord toNativeRecord() {
        // The letter and whitespace flags come from the character. For 'a' they are true/false,
        // and for ' ' they are false/true. The native order puts keyId first.
        return new com.wellaro.mobile.internal.KeyRecord(this.keyId, Character.isLetter(character),
                Character.isWhitespace(character), character, this.rect.toGRect()
        );
    }
}
