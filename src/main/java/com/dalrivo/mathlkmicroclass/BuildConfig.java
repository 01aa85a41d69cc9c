package com.dalrivo.mathlkmicroclass;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
