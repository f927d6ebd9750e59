package com.ralvanix.dark.labs.ghostsguns;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
