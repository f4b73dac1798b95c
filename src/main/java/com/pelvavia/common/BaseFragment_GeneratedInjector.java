/*
 * Declares the hook through which a BaseFragment instance receives its injected dependencies.
 */
package com.pelvavia.common;

public interface BaseFragment_GeneratedInjector {
    void injectBaseFragment(BaseFragment baseFragment);
}
