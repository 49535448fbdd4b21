package com.evvaria.vasanth;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
