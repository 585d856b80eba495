package app.modules;

/**
 * The application module of the graph. AppComponent hands it to each binding factory as its owner;
 * the bindings themselves are built inside those factories.
 */
public final class AppModule {
}
