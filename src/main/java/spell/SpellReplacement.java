/*
 * Immutable value describing one proposed replacement: the index range it covers, a confidence
 * score, the text to insert, display fields and the kind of suggestion that produced it.
 */
package spell;

/** 替换，describes a word replacement. */
public final class SpellReplacement {

    public enum ReplacementType {AUTOCORRECT, COMPLETION, SYNONYM, EMOJI, SWIPE}

    /**
     * Neither index is checked against the other or against any text length.
     */
    public final int beginIndex;
    public final int endIndex;
    public final double confidence;
    public final String replacementText;
    public final String title;
    public final String pname;
    public final ReplacementType type;

    public SpellReplacement(int beginIndex, int endIndex, double confidence,
                            String replacementText, String title, String pname,
                            ReplacementType type) {
        this.beginIndex = beginIndex;
        this.endIndex = endIndex;
        this.confidence = confidence;
        this.replacementText = replacementText;
        this.title = title;
        this.pname = pname;
        this.type = type;
    }
}
