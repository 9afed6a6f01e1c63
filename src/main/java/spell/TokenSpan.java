package spell;

import geometry.PixelPoint;

/** Token Span. describes a token with a start and a length. */
public final class TokenSpan {

    public final PixelPoint token;
    /**
     * Neither start nor length is validated here, so negative values pass through.
     */
    public final int start;
    public final int length;

    public TokenSpan(PixelPoint token, int start, int length) {
        this.token = token;
        this.start = start;
        this.length = length;
    }
}
