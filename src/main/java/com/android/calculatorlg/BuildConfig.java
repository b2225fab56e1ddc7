package com.android.calculatorlg;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
