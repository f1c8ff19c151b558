package com.oh.app.modules;

import com.airbnb.lottie.LottieTask;

import java.util.concurrent.Executor;

import org.junit.rules.ExternalResource;

/**
 * Lottie's loader in the tests: a test may hold its loads back (a screen whose animation file is hidden
 * then stays up), and each test ends with the loader it began with.
 */
public final class LottieLoads extends ExternalResource {
    private Executor loader;

    @Override
    protected void before() {
        loader = LottieTask.EXECUTOR;
    }

    @Override
    protected void after() {
        LottieTask.EXECUTOR = loader;
    }
}
