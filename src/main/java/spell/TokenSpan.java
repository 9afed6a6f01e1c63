package spell;

import geometry.PixelPoint;

/** Token Span. describes a key by its top-left corner, its height and its width. */
public final class TokenSpan {

    public final PixelPoint token;
    /**
     * Neither height nor width is validated here, so negative values pass through.
     */
    public final int height;
    public final int width;

    public TokenSpan(PixelPoint token, int height, int width) {
        this.token = token;
        this.height = height;
        this.width = width;
    }
}
