package com.oh.app.modules;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;

import java.util.concurrent.Executor;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Lottie's loader in the tests: a test may hold its loads back (a screen whose animation file is hidden
 * then stays up), each test ends with the loader it began with, and none gets a load that an earlier
 * test left unfinished under the same (hidden, empty) animation name.
 */
public final class LottieLoads extends ExternalResource {
    private Executor loader;

    @Override
    protected void before() {
        loader = LottieTask.EXECUTOR;
        LottieCompositionFactory.clearCache(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        LottieTask.EXECUTOR = loader;
    }
}
