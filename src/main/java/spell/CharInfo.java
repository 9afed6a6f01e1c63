package spell;

/** 字符信息，describes a character with its span and a code. */
public final class CharInfo {

    public final char character;
    public final TokenSpan key;
    /**
     * code is stored as given, and nothing here checks it against character.
     */
    public final int code;

    public CharInfo(char character, TokenSpan key, int code) {
        this.character = character;
        this.key = key;
        this.code = code;
    }
}
