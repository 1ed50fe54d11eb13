/*
 * Builds the loading, title bar and status bar providers in the constructor, in that order, from
 * the factory given. The getters then return those same three objects and never call the factory
 * again.
 */
package com.syronix.page.provider;

/**
 * The parts of one page, made once by its factory.
 */
public class ProviderManager {
    private final LoadingProvider loadingProvider;
    private final TitleBarProvider titleBarProvider;
    private final StatusBarProvider statusBarProvider;

    /**
     * Each factory method runs once here, so every getter returns one instance for the manager's
     * whole life.
     */
    public ProviderManager(ProviderFactory factory) {
        loadingProvider = factory.createLoadingProvider();
        titleBarProvider = factory.createTitleBarProvider();
        statusBarProvider = factory.createStatusBarProvider();
    }

    public LoadingProvider getLoadingProvider() {
        return loadingProvider;
    }

    public TitleBarProvider getTitleBarProvider() {
        return titleBarProvider;
    }

    public StatusBarProvider getStatusBarProvider() {
        return statusBarProvider;
    }
}
