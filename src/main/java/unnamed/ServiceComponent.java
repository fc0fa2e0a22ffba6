/*
 * Wires a graph of providers for one context and name, combining them with shared providers taken
 * from the given Component. The constructor runs initialize, which builds the providers in
 * dependency order: context and name instances first, then a ClientStore, then a sampler, then a
 * reporter that consumes both, and finally a monitor that consumes the reporter.
 */
package unnamed;

import android.content.Context;

public final class ServiceComponent {

    public final Component component;

    public Provider<Context> contextProvider;
    public Provider<String> nameProvider;
    public Provider<Store<Key, Value>> transportProvider;
    public Provider<Sampler> schedulerProvider;
    public Provider<Reporter> dispatcherProvider;
    public Provider<Monitor> workerProvider;

    public ServiceComponent(
            Component component,
            Context context,
            String name,
            Options strategy
    ) {
        this.component = component;
        initialize(context, name, strategy);
    }

    @SuppressWarnings("unchecked")
    private void initialize(
            Context context,
            String name,
            Options strategy
    ) {
        // Each later factory captures provider fields already assigned above it, so reordering
        // these assignments would hand null providers to the factories built afterwards.
        this.contextProvider = InstanceFactory.of(context);
        this.nameProvider = InstanceFactory.of(name);
        this.transportProvider =
                new ClientStore(
                        this.contextProvider,
                        this.component.clientProvider,
                        this.component.clientOptionsProvider);
        // DoubleCheck wraps the factory so the sampler, reporter and monitor are each created once
        // and reused by every consumer; transportProvider is not wrapped this way.
        this.schedulerProvider =
                DoubleCheck.of(new SamplerFactory(this.component.clientProvider));
        this.dispatcherProvider =
                DoubleCheck.of(
                        new ReporterFactory(
                                this.contextProvider,
                                this.component.executorProvider,
                                this.component.preferencesProvider,
                                this.transportProvider,
                                this.schedulerProvider,
                                Constants.DEFAULT
                        ));
        this.workerProvider =
                DoubleCheck.of(
                        new MonitorFactory(
                                component.preferencesProvider,
                                this.contextProvider,
                                this.nameProvider,
                                this.dispatcherProvider,
                                this.schedulerProvider,
                                component.clockProvider
                        ));
    }

}
