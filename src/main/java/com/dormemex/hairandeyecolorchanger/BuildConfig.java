package com.dormemex.hairandeyecolorchanger;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("false");
}
