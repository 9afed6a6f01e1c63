package spell;

import geometry.PixelPoint;

/** 带时间戳的 Token, describes a token with a timestamp. */
public final class TimedToken {

    public final PixelPoint token;
    /**
     * The units are not fixed here, so producers and readers must agree on them.
     */
    public final long timestamp;

    public TimedToken(PixelPoint token, long timestamp) {
        this.token = token;
        this.timestamp = timestamp;
    }
}
