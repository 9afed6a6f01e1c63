/*
 * Provider that builds a fresh ResultBundle on every get() from three other providers: one
 * supplies the data holder, one is passed whole to PayloadUtils.createParser, and one supplies the
 * metadata.
 */
package app.viewbinding;

import app.utils.DataHolder;
import app.utils.ResultBundle;

import meta.Metadata;

import providers.PayloadUtils;
import providers.Provider;

public final class CompositeProvider implements Provider {
    public final Object holderProvider;
    public final Object parserProvider;
    public final Object metadataProvider;

    public CompositeProvider(Object holderProvider, Object parserProvider, Object metadataProvider) {
        this.holderProvider = holderProvider;
        this.parserProvider = parserProvider;
        this.metadataProvider = metadataProvider;
    }

    @Override // providers.Provider
    public final Object get() {
        // Each call invokes the holder and metadata providers again, so nothing is cached between
        // calls.
        return new ResultBundle((DataHolder) ((Provider) this.holderProvider).get(), PayloadUtils.createParser((Provider) this.parserProvider), (Metadata) ((Provider) this.metadataProvider).get());
    }
}
