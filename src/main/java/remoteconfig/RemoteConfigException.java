/*
 * Root of the client, server and throttled exception types in this package; both constructors only
 * pass their arguments on to BaseException.
 */
package remoteconfig;

import common.BaseException;

/** Base class for RemoteConfig exceptions. */
public class RemoteConfigException extends BaseException {
    public RemoteConfigException(String message) {
        super(message);
    }

    public RemoteConfigException(String message, Exception cause) {
        super(message, cause);
    }
}
