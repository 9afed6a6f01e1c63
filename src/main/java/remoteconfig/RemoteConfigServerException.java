/*
 * Carries an integer status code, public and fixed at construction, next to the message; a chained
 * cause must itself be a RemoteConfigServerException.
 */
package remoteconfig;

public final class RemoteConfigServerException extends RemoteConfigException {

    public final int statusCode;

    public RemoteConfigServerException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public RemoteConfigServerException(
            int statusCode, String message, RemoteConfigServerException cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }

}
