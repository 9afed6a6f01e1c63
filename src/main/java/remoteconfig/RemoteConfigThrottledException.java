package remoteconfig;

/** Indicates that fetch attempts have been made too frequently. */
public final class RemoteConfigThrottledException extends RemoteConfigException {

    /**
     * Uses a fixed default message when the caller gives no detail.
     */
    public RemoteConfigThrottledException() {
        super("Fetch was throttled.");
    }

    public RemoteConfigThrottledException(String message) {
        super(message);
    }
}
