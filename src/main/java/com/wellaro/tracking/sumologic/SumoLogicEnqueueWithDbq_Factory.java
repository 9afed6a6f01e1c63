/*
 * Builds SumoLogicEnqueueWithDbq objects from six Providers: a CoroutineScope, a WorkScheduler, a
 * DbqClient, a TimeProvider, a UserIdProvider and a SumoBuilder. Since SumoBuilder_Factory is
 * itself a Provider returning SumoBuilder, it can serve as the sixth argument. Each get() resolves
 * all six once and passes them in constructor order to a new instance.
 */
package com.wellaro.tracking.sumologic;

import kotlinx.coroutines.CoroutineScope;

import com.wellaro.infra.UserIdProvider;
import com.wellaro.infra.utils.TimeProvider;
import com.wellaro.infra.work.WorkScheduler;

import dbq.DbqClient;

import javax.inject.Provider;

public final class SumoLogicEnqueueWithDbq_Factory implements Provider {
    private final Provider dbqClientProvider;
    private final Provider scopeProvider;
    private final Provider sumoBuilderProvider;
    private final Provider timeProvider;
    private final Provider userIdProvider;
    private final Provider workSchedulerProvider;

    public SumoLogicEnqueueWithDbq_Factory(Provider logoutCallProvider, Provider logoutCallProvider2, Provider logoutCallProvider3, Provider logoutCallProvider4, Provider logoutCallProvider5, Provider logoutCallProvider6) {
        // The argument order is scope, work scheduler, DbqClient, time, user id, then SumoBuilder,
        // which is unrelated to the order the fields are declared in.
        this.scopeProvider = logoutCallProvider;
        this.workSchedulerProvider = logoutCallProvider2;
        this.dbqClientProvider = logoutCallProvider3;
        this.timeProvider = logoutCallProvider4;
        this.userIdProvider = logoutCallProvider5;
        this.sumoBuilderProvider = logoutCallProvider6;
    }

    public static SumoLogicEnqueueWithDbq_Factory create(Provider logoutCallProvider, Provider logoutCallProvider2, Provider logoutCallProvider3, Provider logoutCallProvider4, Provider logoutCallProvider5, Provider logoutCallProvider6) {
        return new SumoLogicEnqueueWithDbq_Factory(logoutCallProvider, logoutCallProvider2, logoutCallProvider3, logoutCallProvider4, logoutCallProvider5, logoutCallProvider6);
    }

    /**
     * Callers with resolved dependencies can use this directly, and it performs no casts.
     */
    public static SumoLogicEnqueueWithDbq newInstance(CoroutineScope coroutineScope, WorkScheduler workScheduler, DbqClient dbqClient, TimeProvider timeProvider2, UserIdProvider userIdProvider2, SumoBuilder sumoBuilder) {
        return new SumoLogicEnqueueWithDbq(coroutineScope, workScheduler, dbqClient, timeProvider2, userIdProvider2, sumoBuilder);
    }

    @Override // javax.inject.Provider
    public SumoLogicEnqueueWithDbq get() {
        // Resolves the six providers left to right, once each; if the SumoBuilder provider is a
        // SumoBuilder_Factory, every call here also builds a fresh SumoBuilder.
        return newInstance((CoroutineScope) this.scopeProvider.get(), (WorkScheduler) this.workSchedulerProvider.get(), (DbqClient) this.dbqClientProvider.get(), (TimeProvider) this.timeProvider.get(), (UserIdProvider) this.userIdProvider.get(), (SumoBuilder) this.sumoBuilderProvider.get());
    }
}
