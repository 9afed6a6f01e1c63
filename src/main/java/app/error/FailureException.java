package app.error;

import app.context.Context2;

import app.failure.ContextualException;

public final class FailureException extends ContextualException {

    /**
     * Context and message go straight to the parent exception.
     */
    public FailureException(Context2 context2, String message) {
        super(context2, message);
    }

    // The extra code is accepted but not used
    public FailureException(Context2 context2, String message, int code) {
        super(context2, message);
    }

}
