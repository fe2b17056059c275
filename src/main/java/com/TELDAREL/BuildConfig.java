package com.TELDAREL;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
