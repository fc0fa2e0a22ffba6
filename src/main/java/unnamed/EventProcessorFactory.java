/*
 * Builds a new EventProcessor on each get() call from six injected providers for context, clock,
 * event store, executor, scheduler and config. The providers are stored at construction and read
 * only inside get(), so no dependency is resolved until an instance is requested.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class EventProcessorFactory implements Factory {
    public final Provider<Context> contextProvider;
    public final Provider<Clock> clockProvider;
    public final Provider<EventStore> eventStoreProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<Scheduler> schedulerProvider;
    public final Provider<Config> configProvider;

    public EventProcessorFactory(Provider<Context> contextProvider, Provider<Clock> clockProvider,
                                 Provider<EventStore> eventStoreProvider,
                                 Provider<Executor> executorProvider,
                                 Provider<Scheduler> schedulerProvider,
                                 Provider<Config> configProvider) {
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.executorProvider = executorProvider;
        this.schedulerProvider = schedulerProvider;
        this.configProvider = configProvider;
    }


    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        Clock clock = this.clockProvider.get();
        EventStore eventStore = this.eventStoreProvider.get();
        Executor executor = this.executorProvider.get();
        Scheduler scheduler = this.schedulerProvider.get();
        Config config = this.configProvider.get();
        return new EventProcessor(context, clock, eventStore, executor, scheduler, config);
    }
}
