/*
 * Sets up process-wide calculator state and provides static text helpers for the rest of the app.
 * onCreate fills the static function-name lists from string and array resources, creates the one
 * shared toast that showToastMsg reuses, and stores the screen density read by isLowDensityModel;
 * until onCreate runs, these static members stay empty or at their defaults. The number helpers
 * convert between plain expression text, which uses '.' as the decimal point and has no grouping,
 * and the default locale's format: applyNumberFormatFromDefault adds the formatting and
 * clearNumberFormat strips it again. getDecimalFormatInstance supplies the format that both use,
 * and hasNavigationBar asks the window manager through reflection.
 */
package com.android.calculatorlg;

import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewConfiguration;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

public class CalculatorBase extends Application {

    private static final boolean LOG_ENABLED = true;

    private static final String LOG_TAG = "CalculatorBase";

    static final String SELECTION_START = "selection-start";
    static final String SELECTION_END = "selection-end";

    static final String SELECTION_POS = "selection-pos";
    public static final String TRIGONOMETRIC_UNIT_STATE = "trigonometric_unit";

    public enum TrigonometricUnit {
        RADIAN, DEGREE
    }

    /**
     * Ends up sorted and free of duplicates once initializeFunctionList has merged the fixed names
     * with the resource arrays.
     */
    public static final ArrayList<String> FUNCTION_LIST = new ArrayList<String>();
    /**
     * Holds view ids, not function names.
     */
    public static final ArrayList<Integer> POPUP_FUNCTION_LIST = new ArrayList<Integer>();
    public static final ArrayList<String> LEFT_OPERAND_FUNCTION_LIST = new ArrayList<String>();
    /**
     * The comb and perm entries here carry a trailing "(", unlike in the other lists, so lookups
     * must match that form.
     */
    public static ArrayList<String> AUTOMATIC_WRAPPING_FUNCTION_LIST = new ArrayList<String>();
    public static final ArrayList<String> TRIGONOMETRIC_FUNCTION_LIST = new ArrayList<String>();

    static final String PREFERENCES = "com.lge.calculator_preferences";
    /**
     * Stays at DENSITY_DEFAULT until onCreate stores the real densityDpi, so isLowDensityModel
     * returns false before then.
     */
    private static int density = DisplayMetrics.DENSITY_DEFAULT;

    static final String CLOSE_INTENT_ACTION = "com.lge.intent.action.QSlideCalculator.Close";
    static final String REQUEST_INVALIDATE_DATA_INTENT_ACTION = "com.lge.intent.action.Calculator.Invalidate";

    static final String QSLIDE_LAUNCH_SUCCESS = "QSLIDE_LAUNCH_SUCCESS";

    /**
     * A single toast for the whole process; each new message replaces the text of the one already
     * shown instead of stacking toasts.
     */
    private static Toast mToast = null;

    /**
     * Does nothing until createToast has run, which onCreate does.
     */
    public static void showToastMsg(CharSequence msg) {
        if (mToast != null) {
            mToast.setText(msg);
            mToast.show();
        }
    }

    public static void createToast(Context context) {
        mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    static void log(String tag, String message) {
        Log.v(tag, message);
    }

    public static boolean isOperator(char c) {
        // Matches the Unicode minus, times and division signs plus ASCII '/', '*', '%' and '^';
        // the ASCII hyphen '-' is not in the set, so isOperator('-') returns false.
        return "+\u2212\u00d7\u00f7/*%^".indexOf(c) != -1;
    }

    public static boolean isOperator(String string) {
        // Only one-character strings can match, so "+3" returns false even though it starts with
        // an operator.
        return string.length() == 1 && isOperator(string.charAt(0));
    }

    private static void setDensityDpi(int density) {
        CalculatorBase.density = density;
    }

    public static boolean isLowDensityModel() {
        // True only when densityDpi is at or below DENSITY_LOW.
        return density <= DisplayMetrics.DENSITY_LOW;
    }

    public static DecimalFormat getDecimalFormatInstance() {
        return getDecimalFormatInstance(Locale.getDefault());
    }

    public static DecimalFormat getDecimalFormatInstance(Locale locale) {
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(locale);

        // fall back to US formatting when the locale does not print zero as "0"
        if (!"0".equals(decimalFormat.format(0))) {
            decimalFormat =  (DecimalFormat) NumberFormat.getInstance(Locale.US);
        }

        return decimalFormat;
    }

    public static boolean hasNavigationBar(Context context) {
        boolean retValue = false;
        // A device without a permanent menu key is assumed to have a navigation bar, and this
        // guess stands whenever the reflective query below fails.
        if (!ViewConfiguration.get(context).hasPermanentMenuKey()) {
            retValue = true;
        }
        try {
            // WindowManagerGlobal and IWindowManager are hidden platform classes, so they are
            // reached by reflection; a successful answer overrides the guess.
            Class<?> windowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal");
            Method getWindowManagerServiceMethod = windowManagerGlobalClass.getMethod("getWindowManagerService");
            Object windowManagerServiceObject = getWindowManagerServiceMethod.invoke(null);

            Class<?> windowManagerClass = Class.forName("android.view.IWindowManager");
            Method hasNavigationBarMethod = windowManagerClass.getMethod("hasNavigationBar");
            // A null Boolean throws NullPointerException on unboxing, which the catch also
            // absorbs, so the guess is kept.
            retValue = (Boolean) hasNavigationBarMethod.invoke(windowManagerServiceObject);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException
                | InvocationTargetException | NullPointerException anyException) {
        }
        return retValue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The lists are static and only ever appended to, so filling them here depends on
        // Application.onCreate running once per process.
        initializeFunctionList();

        createToast(this);
        setDensityDpi(getResources().getDisplayMetrics().densityDpi);
    }

    private void initializeFunctionList() {
        // These five names go in first, and the array entries added later skip any name that is
        // already present.
        FUNCTION_LIST.addAll(Arrays.asList(getString(R.string.lg), getString(R.string.sqrt),
                getString(R.string.comb), getString(R.string.perm), getString(R.string.one_over_x)));

        LEFT_OPERAND_FUNCTION_LIST.add(getString(R.string.comb));
        LEFT_OPERAND_FUNCTION_LIST.add(getString(R.string.perm));
        LEFT_OPERAND_FUNCTION_LIST.add(getString(R.string.square));
        LEFT_OPERAND_FUNCTION_LIST.add(getString(R.string.cube));
        LEFT_OPERAND_FUNCTION_LIST.add(getString(R.string.power));
        LEFT_OPERAND_FUNCTION_LIST.add(getString(R.string.factorial));

        addPopupRequiredFunctions();
        addFunctionsListFromArrayResourceId(R.array.not_shifted_string_array);
        addFunctionsListFromArrayResourceId(R.array.shifted_string_array);
        addFunctionsListFromArrayResourceId(R.array.sin_selected_string_array);
        addFunctionsListFromArrayResourceId(R.array.cos_selected_string_array);
        addFunctionsListFromArrayResourceId(R.array.tan_selected_string_array);
        addFunctionsListFromArrayResourceId(R.array.epowerx_selected_string_array);
        addFunctionsListFromArrayResourceId(R.array.ln_selected_string_array);

        // The removal comes after all arrays are merged, so the two_power_x string stays out even
        // if an array lists it, and sorting last puts the merged names in natural String order.
        FUNCTION_LIST.remove(getString(R.string.two_power_x));
        Collections.sort(FUNCTION_LIST);

        AUTOMATIC_WRAPPING_FUNCTION_LIST.add(getString(R.string.square));
        AUTOMATIC_WRAPPING_FUNCTION_LIST.add(getString(R.string.cube));
        AUTOMATIC_WRAPPING_FUNCTION_LIST.add(getString(R.string.factorial));
        AUTOMATIC_WRAPPING_FUNCTION_LIST.add(getString(R.string.comb) + "(");
        AUTOMATIC_WRAPPING_FUNCTION_LIST.add(getString(R.string.perm) + "(");

        TRIGONOMETRIC_FUNCTION_LIST.add(getString(R.string.sin));
        TRIGONOMETRIC_FUNCTION_LIST.add(getString(R.string.asin));
        TRIGONOMETRIC_FUNCTION_LIST.add(getString(R.string.cos));
        TRIGONOMETRIC_FUNCTION_LIST.add(getString(R.string.acos));
        TRIGONOMETRIC_FUNCTION_LIST.add(getString(R.string.tan));
        TRIGONOMETRIC_FUNCTION_LIST.add(getString(R.string.atan));
    }

    private void addFunctionsListFromArrayResourceId(int resourceId) {
        // Each entry must reference a string resource, because getResourceId returns 0 for
        // anything else.
        TypedArray scientificStrings = getResources().obtainTypedArray(resourceId);

        if (scientificStrings != null) {
            for (int i = 0; i < scientificStrings.length(); i++) {

                // Because names already present are skipped, a name repeated across several arrays
                // appears only once.
                if (!FUNCTION_LIST.contains(getString(scientificStrings.getResourceId(i, 0)))) {
                    FUNCTION_LIST.add(getString(scientificStrings.getResourceId(i, 0)));
                }
            }
            // A TypedArray must be recycled after use; this line runs only when the array was
            // obtained.
            scientificStrings.recycle();
        }
    }

    private void addPopupRequiredFunctions() {
        POPUP_FUNCTION_LIST.add(R.id.sin);
        POPUP_FUNCTION_LIST.add(R.id.cos);
        POPUP_FUNCTION_LIST.add(R.id.tan);
        POPUP_FUNCTION_LIST.add(R.id.ln);
        POPUP_FUNCTION_LIST.add(R.id.exp_power);
    }

    // removes the locale's grouping separators and turns its decimal separator into '.'
    public static String clearNumberFormat(String input, Locale locale) {
        DecimalFormat decimalFormat = getDecimalFormatInstance(locale);
        DecimalFormatSymbols decimalSymbols = decimalFormat.getDecimalFormatSymbols();

        // Each separator is escaped so replaceAll treats it as a literal character. Grouping is
        // removed first: with '.' grouping and ',' decimal, "1.234,5" becomes "1234,5" and then
        // "1234.5", whereas the reverse order would give "1.234.5" and then "12345".
        return input.replaceAll("\\" + decimalSymbols.getGroupingSeparator(), "")
            .replaceAll("\\" + decimalSymbols.getDecimalSeparator(), "\\.");
    }

    public static String clearNumberFormat(String input) {
        return clearNumberFormat(input, Locale.getDefault());
    }

    // formats every number in the expression with the default locale's number format
    public static String applyNumberFormatFromDefault(String input) {
        log(LOG_TAG , "Apply formatting : " + input);

        StringBuilder result = new StringBuilder(input);
        int startP;
        int endP;

        DecimalFormat decimalFormat = getDecimalFormatInstance();
        DecimalFormatSymbols decimalSymbols = decimalFormat.getDecimalFormatSymbols();

        // Walking from right to left means a replacement, which changes the string's length, never
        // shifts the indices still to be visited.
        for (int i = result.length() - 1; i >= 0; i--) {
            endP = startP = i;
            if (!Character.isDigit(result.charAt(i))) {
                continue;
            }

            // scan back to the start of the number; the outer loop resumes before it
            for (int j = i - 1; j >= 0; j--) {
                // i follows j down to the first character outside the number, and the outer loop's
                // decrement then steps past that character.
                i = j;
                if (Character.isDigit(result.charAt(j)) || result.charAt(j) == '.') {
                    startP = j;
                } else {
                    break;
                }
            }

            // A run of a single character is left unformatted.
            if (startP >= endP) {
                continue;
            }

            String resultText = result.substring(startP, endP + 1);
            int decimalPoint = resultText.indexOf(".");
            // When the point is inside the run, it becomes the locale's decimal separator and only
            // the integer part is formatted, so the fraction digits are not touched: in the US
            // locale "1234.5" becomes "1,234.5".
            if (decimalPoint > 0) {
                result.replace(startP + decimalPoint, startP + decimalPoint + 1,
                    Character.toString(decimalSymbols.getDecimalSeparator()));
                resultText = result.substring(startP, startP + decimalPoint);
                endP = startP + decimalPoint - 1;
            }

            if (resultText.length() > 0) {
                // Only matters for a run that starts with its point and is formatted whole, such
                // as ".55", which becomes "0.55" in the US locale.
                decimalFormat.setMaximumFractionDigits(10);
                try {
                    // A run like ".2.3" fails to parse, and apart from the log message it is left
                    // as it was.
                    BigDecimal resultValue = new BigDecimal(resultText);
                    result = result.replace(startP, endP + 1, decimalFormat.format(resultValue));
                } catch (NumberFormatException e) {
                    log(LOG_TAG , "CalculatorTextWatcher NumberFormatException");
                }
            }
        }

        log(LOG_TAG, "Formatting result : " + result);

        return result.toString();
    }
}
