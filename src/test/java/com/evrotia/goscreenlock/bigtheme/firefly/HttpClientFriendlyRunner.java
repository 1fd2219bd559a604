/*
 * A RobolectricTestRunner that only changes its class loader configuration. Tests opt in with
 * @RunWith(HttpClientFriendlyRunner.class).
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner for tests that use httpclient (DefaultHttpClient): it leaves org.apache.http. to
 * the class path instead of the few legacy copies android-all carries.
 */
public class HttpClientFriendlyRunner extends RobolectricTestRunner {
	public HttpClientFriendlyRunner(Class<?> c) throws InitializationError {
		super(c);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod m) {
		// Starts from the default configuration and marks org.apache.http. as a package
		// Robolectric does not acquire, so those classes come from the normal class path instead
		// of being instrumented.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(m))
				.doNotAcquirePackage("org.apache.http.").build();
	}
}
