package com.belnovio.traffic;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
