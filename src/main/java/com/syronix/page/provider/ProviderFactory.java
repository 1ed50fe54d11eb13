package com.syronix.page.provider;

/**
 * Makes the parts a hybrid page shows around its web view.
 */
public interface ProviderFactory {
    LoadingProvider createLoadingProvider();

    TitleBarProvider createTitleBarProvider();

    StatusBarProvider createStatusBarProvider();
}
