package spell;

import geometry.Point2;

/** 带时间戳的 Token, describes a token with a timestamp. */
public final class TimedToken {

    public final Point2 token;
    /**
     * The units are not fixed here, so producers and readers must agree on them.
     */
    public final long timestamp;

    public TimedToken(Point2 token, long timestamp) {
        this.token = token;
        this.timestamp = timestamp;
    }
}
