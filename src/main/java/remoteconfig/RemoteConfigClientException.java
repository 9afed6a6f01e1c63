/*
 * Signals a client-side Remote Config failure, carrying a message and, optionally, the exception
 * that caused it.
 */
package remoteconfig;

public final class RemoteConfigClientException extends RemoteConfigException {
    public RemoteConfigClientException(String message) {
        super(message);
    }

    public RemoteConfigClientException(String message, Exception cause) {
        super(message, cause);
    }
}
