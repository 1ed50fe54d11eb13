package com.syronix.page.provider;

/**
 * The plain parts: a loading and error view, a title bar with a back button, the status bar.
 */
public class DefaultProviderFactory implements ProviderFactory {
    @Override
    public LoadingProvider createLoadingProvider() {
        return new LoadingProvider();
    }

    @Override
    public TitleBarProvider createTitleBarProvider() {
        return new TitleBarProvider();
    }

    @Override
    public StatusBarProvider createStatusBarProvider() {
        return new StatusBarProvider();
    }
}
