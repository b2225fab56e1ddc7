package com.android.calculatorlg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * The calculator's logic: edits the expression line, evaluates it, shows the result line and
 * keeps the last result, the delete mode and the history.
 */
class Logic implements PopupDisplay.OnPopupDisplayedListener {

    static final int DELETE_MODE_BACKSPACE = 0;
    static final int DELETE_MODE_CLEAR = 1;

    private static final int DELETE_MESSAGE = 1;
    private static final int DELETE_REPEAT_DELAY = 100;
    private static final String RESULT_PREFIX = "= ";
    private static final String INFINITY = "\u221e";
    private static final char MINUS = '\u2212';

    private final Context mContext;
    private final History mHistory;
    private final CalculatorDisplay mDisplay;
    private final String mErrorString;
    private final ArrayList<String> mFunctionNames = new ArrayList<String>();

    private int mLineLength = CalculatorDisplay.DEFAULT_MAX_DIGITS;
    private int mDeleteMode = DELETE_MODE_BACKSPACE;
    private boolean mExecuted = false;
    private String mResult = "";
    private CalculatorBase.TrigonometricUnit mUnit = CalculatorBase.TrigonometricUnit.RADIAN;

    private View mCurrentParent;
    private PopupDisplay mPopupDisplay;
    private PopupWindow mPopupWindow;

    /**
     * Repeats the delete every DELETE_REPEAT_DELAY ms while DEL is held, until
     * removeMessageHandler.
     */
    private final Handler mDeleteHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DELETE_MESSAGE) {
                onDelete();
                sendEmptyMessageDelayed(DELETE_MESSAGE, DELETE_REPEAT_DELAY);
            }
        }
    };

    Logic(Context context, History history, CalculatorDisplay display) {
        mContext = context;
        mHistory = history;
        mDisplay = display;
        mErrorString = context.getString(R.string.error);
        int[] functions = { R.string.sin, R.string.cos, R.string.tan, R.string.asin, R.string.acos,
                R.string.atan, R.string.sinh, R.string.cosh, R.string.tanh, R.string.asinh,
                R.string.acosh, R.string.atanh, R.string.ln, R.string.lg, R.string.lg2 };
        for (int function : functions) {
            mFunctionNames.add(context.getString(function));
        }
        // Longest first, so that "log₂" is found before "log" and "sinh" before "sin".
        Collections.sort(mFunctionNames, (a, b) -> b.length() - a.length());
        mDisplay.setLogic(this);
    }

    void setLineLength(int length) {
        mLineLength = length;
    }

    void setDeleteMode(int mode) {
        mDeleteMode = mode;
    }

    int getDeleteMode() {
        return mDeleteMode;
    }

    boolean isExecuted() {
        return mExecuted;
    }

    /**
     * The result line as shown ("= 19", "= ∞"), the error text, or "" before any evaluation.
     * Numbers use '.' as decimal point.
     */
    String getLastResult() {
        return mResult;
    }

    void setTrigonometricUnit(CalculatorBase.TrigonometricUnit unit) {
        mUnit = unit;
        mDisplay.setTrigonometricUnit(unit);
    }

    void onClear() {
        mDisplay.setExpressionText("");
        mDisplay.setResultText("");
        mResult = "";
        mExecuted = false;
        mDeleteMode = DELETE_MODE_BACKSPACE;
    }

    void insert(String delta) {
        String name = delta.endsWith("(") ? delta.substring(0, delta.length() - 1) : delta;
        boolean leftOperand = CalculatorBase.LEFT_OPERAND_FUNCTION_LIST.contains(name);
        boolean wrapping = CalculatorBase.AUTOMATIC_WRAPPING_FUNCTION_LIST.contains(delta);
        if (mExecuted) {
            // An operator continues from the result; anything else starts a new expression.
            String result = getResultNumber();
            if (result != null && (leftOperand || CalculatorBase.isOperator(delta))) {
                if (wrapping && result.charAt(0) == MINUS) {
                    result = "(" + result + ")";
                }
                mDisplay.setExpressionText(toLocaleDecimal(result));
            } else {
                mDisplay.setExpressionText("");
            }
            mExecuted = false;
            mDeleteMode = DELETE_MODE_BACKSPACE;
        }
        mDisplay.setResultText("");
        TextBeforeCaret text = new TextBeforeCaret();
        if (leftOperand && !text.hasOperandBefore()) {
            mDisplay.setResultText(mContext.getString(R.string.need_operand_message));
            return;
        }
        if (wrapping && text.endsInNegativeOperand()) {
            mDisplay.insert(")");
        }
        mDisplay.insert(delta);
    }

    void onEnter() {
        evaluateAndShow(true);
    }

    void onSignEnter() {
        SignPressHandler handler = SignPressHandler.getInstance();
        handler.setContextAndDisplay(mDisplay, mContext, this);
        handler.handleSignPress();
        if (mExecuted) {
            // The result has become the expression being edited.
            mDisplay.setResultText("");
            mExecuted = false;
            mDeleteMode = DELETE_MODE_BACKSPACE;
        }
    }

    /** Inserts the last result, which the history's newest entry keeps after AC and restarts. */
    void onAnsEnter() {
        int newest = mHistory.mEntries.size() - 2;
        if (newest >= 0) {
            insert(toLocaleDecimal(mHistory.mEntries.get(newest).getResult()));
        }
    }

    /**
     * DEL pressed: clears after a result, otherwise deletes one character and repeats while the
     * key is held.
     */
    void onDeleteForLongKeyPress() {
        if (mDeleteMode == DELETE_MODE_CLEAR) {
            onClear();
            return;
        }
        onDelete();
        mDeleteHandler.sendEmptyMessageDelayed(DELETE_MESSAGE, ViewConfiguration.getLongPressTimeout());
    }

    void removeMessageHandler() {
        mDeleteHandler.removeMessages(DELETE_MESSAGE);
    }

    private void onDelete() {
        mDisplay.setResultText("");
        mExecuted = false;
        CalculatorEditText editor = mDisplay.getExpressionTextView();
        int start = editor.getSelectionStart();
        int end = editor.getSelectionEnd();
        if (start == end && start > 0) {
            // A function name and its bracket go together, as in "sin(".
            String before = editor.getText().toString().substring(0, start);
            start--;
            for (String function : CalculatorBase.FUNCTION_LIST) {
                if (before.endsWith(function + "(") && before.length() - function.length() - 1 < start) {
                    start = before.length() - function.length() - 1;
                }
            }
        }
        if (start < end) {
            editor.getText().delete(start, end);
        }
    }

    /**
     * Returns true to eat a left or right key that would move the caret past an end of the
     * expression.
     */
    boolean eatHorizontalMove(boolean toLeft) {
        int cursor = mDisplay.getSelectionStart();
        return toLeft ? cursor <= 0 : cursor >= mDisplay.getExpressionText().length();
    }

    /**
     * The expression was typed into directly; unless it was executed, the shown result no longer
     * belongs to it.
     */
    void onTextChanged(boolean executed) {
        mExecuted = executed;
        if (!executed) {
            mDisplay.setResultText("");
            mDeleteMode = DELETE_MODE_BACKSPACE;
        }
    }

    /**
     * Keeps the expression being edited in the history's last entry, without the grouping of the
     * locale it was typed in.
     */
    void updateHistory(Locale locale) {
        mHistory.update(CalculatorBase.clearNumberFormat(mDisplay.getExpressionText().toString(), locale));
    }

    void resumeWithHistory(boolean executed) {
        mDisplay.setExpressionText(toLocaleDecimal(mHistory.getText()));
        mDisplay.setResultText("");
        mResult = "";
        mExecuted = false;
        if (executed) {
            evaluateAndShow(false);
        }
    }

    private void evaluateAndShow(boolean addToHistory) {
        String expression = CalculatorBase.clearNumberFormat(mDisplay.getExpressionText().toString());
        if (expression.length() == 0) {
            return;
        }
        String result;
        try {
            result = format(new Evaluator(expression).evaluate());
        } catch (ArithmeticException | NumberFormatException e) {
            mResult = mErrorString;
            mDisplay.setResultText(mErrorString);
            mExecuted = false;
            return;
        }
        mResult = RESULT_PREFIX + result;
        mDisplay.setResultText(RESULT_PREFIX + toLocaleDecimal(result));
        mExecuted = true;
        mDeleteMode = DELETE_MODE_CLEAR;
        if (addToHistory) {
            // kept as typed, less grouping, as HistoryDisplay and HistoryAdapter read it
            mHistory.enter(toLocaleDecimal(expression), result, getUnitOf(expression));
        }
    }

    private byte getUnitOf(String expression) {
        for (String function : CalculatorBase.TRIGONOMETRIC_FUNCTION_LIST) {
            if (expression.contains(function + "(")) {
                return (byte) (mUnit == CalculatorBase.TrigonometricUnit.RADIAN ? 1 : 2);
            }
        }
        return 0;
    }

    /** The number of the last result, or null when there is none or it was an error. */
    private String getResultNumber() {
        return mResult.startsWith(RESULT_PREFIX) ? mResult.substring(RESULT_PREFIX.length()) : null;
    }

    static String toLocaleDecimal(String text) {
        return text.replace('.', CalculatorBase.getDecimalFormatInstance().getDecimalFormatSymbols()
                .getDecimalSeparator());
    }

    /**
     * At most mLineLength digits: plain while at least half of them stay significant, otherwise a
     * mantissa and "E" exponent.
     */
    private String format(double value) {
        if (Double.isNaN(value)) {
            throw new ArithmeticException();
        }
        if (Double.isInfinite(value)) {
            return value > 0 ? INFINITY : MINUS + INFINITY;
        }
        BigDecimal exact = new BigDecimal(value);
        for (int precision = mLineLength; precision >= mLineLength / 2; precision--) {
            BigDecimal number = exact.round(new MathContext(precision)).stripTrailingZeros();
            String text = number.signum() == 0 ? "0" : number.toPlainString();
            if (text.replaceAll("[^0-9]", "").length() <= mLineLength) {
                return text.replace('-', MINUS);
            }
        }
        int exponent = exact.precision() - exact.scale() - 1;
        int digits = mLineLength - String.valueOf(Math.abs(exponent)).length();
        BigDecimal mantissa = exact.movePointLeft(exponent).round(new MathContext(digits)).stripTrailingZeros();
        if (mantissa.abs().compareTo(BigDecimal.TEN) >= 0) {
            // rounding carried into another digit, as 9.99…9 to 10
            exponent++;
            mantissa = mantissa.movePointLeft(1);
        }
        return (mantissa.toPlainString() + "E" + exponent).replace('-', MINUS);
    }

    // Popup of function variants

    void setCurrentParent(View parent) {
        mCurrentParent = parent;
    }

    /** Opens the popup above the touched key, showing first only the key's current variant. */
    boolean onLongFunctionButtonPress(int id) {
        removePopupWindow();
        mPopupDisplay = new PopupDisplay(mContext, mCurrentParent, id);
        mPopupDisplay.setOnPopupDisplayedListener(this);
        mPopupWindow = new PopupWindow(mPopupDisplay, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.showAsDropDown(mCurrentParent, 0, getPopupOffsetY());
        return true;
    }

    private int getPopupOffsetY() {
        return -mCurrentParent.getHeight() - mPopupDisplay.getTableRowImageHeight();
    }

    boolean handleMoveEvents(MotionEvent event) {
        return mPopupDisplay != null && mPopupDisplay.handleMoveEvents(event);
    }

    /** Closes the popup and inserts its chosen variant; false when no popup was open. */
    boolean removePopupWindow() {
        return mPopupDisplay != null && mPopupDisplay.removePopupWindow();
    }

    @Override
    public boolean onRemovePopupWindow() {
        String selected = mPopupDisplay.getSelectedButtonString();
        mPopupWindow.dismiss();
        mPopupDisplay = null;
        if (selected != null) {
            // the constant e takes no bracket
            boolean function = CalculatorBase.FUNCTION_LIST.contains(selected)
                    && !selected.equals(mContext.getString(R.string.e));
            insert(function ? selected + "(" : selected);
        }
        return true;
    }

    @Override
    public void onReadyToLaunch() {
        // The full row starts left of the key, so that the key's own variant stays over the key.
        mPopupWindow.update(mCurrentParent, mPopupDisplay.getStartPosition(mCurrentParent),
                getPopupOffsetY(), -1, -1);
    }

    /** Looks at the expression around the caret. */
    private class TextBeforeCaret {
        private final String before;

        TextBeforeCaret() {
            before = mDisplay.getExpressionText().toString().substring(0, mDisplay.getSelectionStart());
        }

        boolean hasOperandBefore() {
            if (before.length() == 0) {
                return false;
            }
            char c = before.charAt(before.length() - 1);
            return !CalculatorBase.isOperator(c) && c != '(' && c != '-';
        }

        /** True when the caret follows an unclosed negation such as "(−5". */
        boolean endsInNegativeOperand() {
            int start = before.lastIndexOf("(" + MINUS);
            if (start < 0 || start + 2 == before.length()) {
                return false;
            }
            for (char c : before.substring(start + 2).toCharArray()) {
                if (CalculatorBase.isOperator(c) || "()!\u00b2\u00b3CP".indexOf(c) != -1) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Recursive-descent evaluation of the expression as the keys write it; open brackets are
     * closed at the end. Throws ArithmeticException on malformed input.
     */
    private class Evaluator {
        private final String mText;
        private int mPos = 0;

        Evaluator(String expression) {
            StringBuilder text = new StringBuilder(expression);
            int open = 0;
            for (char c : expression.toCharArray()) {
                open += c == '(' ? 1 : c == ')' ? -1 : 0;
            }
            for (; open > 0; open--) {
                text.append(')');
            }
            mText = text.toString();
        }

        double evaluate() {
            double value = sum();
            if (mPos != mText.length()) {
                throw new ArithmeticException();
            }
            return value;
        }

        private boolean eat(String token) {
            if (mText.startsWith(token, mPos)) {
                mPos += token.length();
                return true;
            }
            return false;
        }

        private boolean eatAny(String chars) {
            if (mPos < mText.length() && chars.indexOf(mText.charAt(mPos)) != -1) {
                mPos++;
                return true;
            }
            return false;
        }

        private double sum() {
            double value = product();
            while (true) {
                if (eatAny("+")) {
                    value += product();
                } else if (eatAny("\u2212-")) {
                    value -= product();
                } else {
                    return value;
                }
            }
        }

        private double product() {
            double value = unary();
            while (true) {
                if (eatAny("\u00d7*")) {
                    value *= unary();
                } else if (eatAny("\u00f7/")) {
                    value /= unary();
                } else if (startsOperand()) {
                    value *= unary();
                } else {
                    return value;
                }
            }
        }

        private boolean startsOperand() {
            if (mPos >= mText.length()) {
                return false;
            }
            if ("0123456789.(\u03c0e\u221a\u221e".indexOf(mText.charAt(mPos)) != -1) {
                return true;
            }
            for (String function : mFunctionNames) {
                if (mText.startsWith(function + "(", mPos)) {
                    return true;
                }
            }
            return false;
        }

        private double unary() {
            if (eatAny("\u2212-")) {
                return -unary();
            }
            if (eatAny("+")) {
                return unary();
            }
            double value = postfix();
            return eatAny("^") ? Math.pow(value, unary()) : value;
        }

        private double postfix() {
            double value = primary();
            while (true) {
                if (eatAny("\u00b2")) {
                    value = value * value;
                } else if (eatAny("\u00b3")) {
                    value = value * value * value;
                } else if (eatAny("!")) {
                    value = factorial(value);
                } else if (eatAny("%")) {
                    value /= 100;
                } else if (eat(mContext.getString(R.string.comb) + "(")) {
                    value = permutations(value, bracketed(), true);
                } else if (eat(mContext.getString(R.string.perm) + "(")) {
                    value = permutations(value, bracketed(), false);
                } else {
                    return value;
                }
            }
        }

        private double bracketed() {
            double value = sum();
            if (!eatAny(")")) {
                throw new ArithmeticException();
            }
            return value;
        }

        private double primary() {
            if (eatAny("(")) {
                return bracketed();
            }
            if (eatAny("\u03c0")) {
                return Math.PI;
            }
            if (eatAny("\u221e")) {
                return Double.POSITIVE_INFINITY;
            }
            if (eatAny("\u221a")) {
                return Math.sqrt(primary());
            }
            for (String function : mFunctionNames) {
                if (eat(function + "(")) {
                    return apply(function, bracketed());
                }
            }
            if (eatAny("e")) {
                return Math.E;
            }
            int start = mPos;
            while (mPos < mText.length() && (Character.isDigit(mText.charAt(mPos)) || mText.charAt(mPos) == '.')) {
                mPos++;
            }
            if (mPos > start && mPos + 1 < mText.length() && mText.charAt(mPos) == 'E') {
                int mark = mPos++;
                eatAny("\u2212-");
                if (mPos < mText.length() && Character.isDigit(mText.charAt(mPos))) {
                    while (mPos < mText.length() && Character.isDigit(mText.charAt(mPos))) {
                        mPos++;
                    }
                } else {
                    mPos = mark;
                }
            }
            if (mPos == start) {
                throw new ArithmeticException();
            }
            return Double.parseDouble(mText.substring(start, mPos).replace(MINUS, '-'));
        }

        private double apply(String function, double x) {
            boolean degree = mUnit == CalculatorBase.TrigonometricUnit.DEGREE;
            double angle = degree ? Math.toRadians(x) : x;
            double inverse = degree ? Math.toDegrees(1) : 1;
            double result;
            if (function.equals(mContext.getString(R.string.sin))) {
                result = Math.sin(angle);
            } else if (function.equals(mContext.getString(R.string.cos))) {
                result = Math.cos(angle);
            } else if (function.equals(mContext.getString(R.string.tan))) {
                if (degree && Math.abs(x % 180) == 90) {
                    throw new ArithmeticException(); // a pole, which radians can't hit exactly
                }
                result = Math.tan(angle);
            } else if (function.equals(mContext.getString(R.string.asin))) {
                return Math.asin(x) * inverse;
            } else if (function.equals(mContext.getString(R.string.acos))) {
                return Math.acos(x) * inverse;
            } else if (function.equals(mContext.getString(R.string.atan))) {
                return Math.atan(x) * inverse;
            } else if (function.equals(mContext.getString(R.string.sinh))) {
                return Math.sinh(x);
            } else if (function.equals(mContext.getString(R.string.cosh))) {
                return Math.cosh(x);
            } else if (function.equals(mContext.getString(R.string.tanh))) {
                return Math.tanh(x);
            } else if (function.equals(mContext.getString(R.string.asinh))) {
                return Math.log(x + Math.sqrt(x * x + 1));
            } else if (function.equals(mContext.getString(R.string.acosh))) {
                return Math.log(x + Math.sqrt(x * x - 1));
            } else if (function.equals(mContext.getString(R.string.atanh))) {
                return 0.5 * Math.log((1 + x) / (1 - x));
            } else if (function.equals(mContext.getString(R.string.ln))) {
                return Math.log(x);
            } else if (function.equals(mContext.getString(R.string.lg))) {
                return Math.log10(x);
            } else {
                return Math.log(x) / Math.log(2);
            }
            // sin 180° and cos 90° come out a rounding error away from 0
            return Math.abs(result) < 1e-15 ? 0 : result;
        }

        private double factorial(double n) {
            if (n < 0 || n != Math.floor(n)) {
                return Double.NaN;
            }
            double result = 1;
            for (int i = 2; i <= n && !Double.isInfinite(result); i++) {
                result *= i;
            }
            return result;
        }

        /** nCr when combinations, else nPr; both need whole numbers with 0 ≤ r ≤ n. */
        private double permutations(double n, double r, boolean combinations) {
            if (r < 0 || r > n || n != Math.floor(n) || r != Math.floor(r)) {
                return Double.NaN;
            }
            double result = 1;
            for (int i = 1; i <= r; i++) {
                result = combinations ? result * (n - r + i) / i : result * (n - r + i);
            }
            return Math.rint(result);
        }
    }
}
