package com.android.calculatorlg;

import java.util.Locale;

/** Facts about the device that change the calculator's defaults. */
class SystemConfig {

    /** Korean devices start in degrees. */
    static boolean isKorea() {
        return Locale.KOREA.getCountry().equals(Locale.getDefault().getCountry());
    }
}
