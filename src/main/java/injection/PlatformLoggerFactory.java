/*
 * Hands out the ExperimentLogger built by ServicesModule.providePlatformLogger, through get() or
 * the static method; neither keeps the logger, so each call asks the module again.
 */
package injection;

import experiments2.ExperimentLogger;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PlatformLoggerFactory implements Provider {

    private final ServicesModule module;

    public PlatformLoggerFactory(ServicesModule module) {
        this.module = module;
    }

    public static PlatformLoggerFactory create(ServicesModule module) {
        return new PlatformLoggerFactory(module);
    }

    public static ExperimentLogger providePlatformLogger(ServicesModule module) {
        ExperimentLogger logger = module.providePlatformLogger();
        // Throws NullPointerException when the module returns null, so callers never receive a
        // null logger.
        Preconditions.checkNotNullFromProvides(logger);
        return logger;
    }

    @Override
    public ExperimentLogger get() {
        return providePlatformLogger(module);
    }
}
