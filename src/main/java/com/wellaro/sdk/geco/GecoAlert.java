/*
 * Holds one grammar alert as produced by native code: the edited span, a wider highlighted span,
 * the original and replacement text, and a category number. apply performs the edit on a string.
 * equals and hashCode compare all seven fields, so two alerts match only when every offset, both
 * strings and the category are equal.
 */
package com.wellaro.sdk.geco;

import java.util.Objects;

public class GecoAlert {

    private final int begin;
    private final int end;
    private final int highlightBegin;
    private final int highlightEnd;
    private final String replacement;
    private final String text;
    private final int category;

    /**
     * Arguments are interleaved as begin, highlightBegin, end, highlightEnd, which differs from
     * the field order, so callers must pass them in exactly that sequence.
     */
    public GecoAlert(int begin, int highlightBegin, int end, int highlightEnd, String replacement, String text, int category) {
        this.begin = begin;
        this.end = end;
        this.highlightBegin = highlightBegin;
        this.highlightEnd = highlightEnd;
        this.replacement = replacement;
        this.text = text;
        this.category = category;
    }

    public int getBegin() {
        return begin;
    }

    public int getEnd() {
        return end;
    }

    public int getHighlightBegin() {
        return highlightBegin;
    }

    public int getHighlightEnd() {
        return highlightEnd;
    }

    public String getReplacement() {
        return replacement;
    }

    public String getText() {
        return text;
    }

    public int getCategory() {
        return category;
    }

    public String apply(String originalText) {
        return originalText.substring(0, this.begin) + this.replacement + originalText.substring(this.end);
    }

    @Override
    public int hashCode() {
        // Uses the same seven fields as equals, so equal alerts always produce the same hash.
        return Objects.hash(begin, end, highlightBegin, highlightEnd, replacement, text, category);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GecoAlert gecoAlert = (GecoAlert) o;
        return begin == gecoAlert.begin && end == gecoAlert.end && highlightBegin == gecoAlert.highlightBegin && highlightEnd == gecoAlert.highlightEnd && category == gecoAlert.category && replacement.equals(gecoAlert.replacement) && text.equals(gecoAlert.text);
    }

    @Override
    public String toString() {
        return "GecoAlert{" +
                "begin=" + begin +
                ", end=" + end +
                ", highlightBegin=" + highlightBegin +
                ", highlightEnd=" + highlightEnd +
                ", replacement='" + replacement + '\'' +
                ", text='" + text + '\'' +
                ", category=" + category +
                '}';
    }
}
