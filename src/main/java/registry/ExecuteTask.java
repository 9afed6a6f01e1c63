/*
 * A Callable that, when async is set, builds an x_2 from the stored config and request. It wraps
 * that x_2 together with a new j in a p0_2 and submits it to the executor held in config.l. When
 * async is false it does nothing. It always returns null and never waits for the submitted work.
 */
package registry;

import gf.j;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import kh.p0_2;
import kh.q0_2;
import kh.x_2;
import kh.z_2;

import rh.c_2;

public final class ExecuteTask implements Callable {
    public final c_2 request;
    public final z_2 config;
    public final boolean async;

    public ExecuteTask(boolean async, z_2 config, c_2 request) {
        this.async = async;
        this.config = config;
        this.request = request;
    }

    @Override
    public final Object call() {
        if (async) {
            z_2 currentConfig = config;
            c_2 currentRequest = request;
            // The work runs on this executor, so call returns as soon as the work has been
            // submitted.
            Executor appExecutor = currentConfig.l;

            x_2 task = new x_2(currentConfig, currentRequest);

            ExecutorService executor = q0_2.a;
            j completion = new j();
            appExecutor.execute(new p0_2(task, completion));
        }

        return null;
    }
}
