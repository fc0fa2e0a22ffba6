/*
 * Creates a new TransportSession on every get() call from four injected providers for preferences,
 * transport, a components builder and storage.
 */
package unnamed;

public final class TransportSessionFactory implements Factory {
    public final Provider<Preferences> preferencesProvider;
    public final Provider<Transport> transportProvider;
    public final Provider<Components.Builder> builderProvider;
    public final Provider<Storage> storageProvider;

    public TransportSessionFactory(Provider<Preferences> preferencesProvider, Provider<Transport> transportProvider,
                                   Provider<Components.Builder> builderProvider, Provider<Storage> storageProvider) {
        this.preferencesProvider = preferencesProvider;
        this.transportProvider = transportProvider;
        this.builderProvider = builderProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public final Object get() {
        // Providers are resolved in argument order on each call, so a provider that builds a new
        // object per get() gives each session its own instance.
        return new TransportSession(this.preferencesProvider.get(), this.transportProvider.get(), this.builderProvider.get(), this.storageProvider.get());
    }
}
