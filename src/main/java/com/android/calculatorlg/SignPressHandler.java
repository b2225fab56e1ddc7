/*
 * Toggles the sign of the number at the caret in the calculator's expression, or of the last
 * result just after an evaluation. handleSignPress picks the text and caret position and handles
 * an empty expression or a trailing operator by inserting "(-" directly. Otherwise parseBothSides
 * scans left from the caret and then right to find the operand's bounds, recording what it meets
 * in one ExpressionParsingProperty. A formatting step either wraps the operand in "(-" and ")" or
 * strips an existing "(−" and ")". The rewritten text and caret go back to the display. The single
 * shared instance must get setContextAndDisplay before any press.
 */
package com.android.calculatorlg;

import android.content.Context;
import android.widget.EditText;

class SignPressHandler {

    /**
     * Created lazily by getInstance; the display, context and logic set on it stay in use across
     * presses.
     */
    private static SignPressHandler signPressHandler;
    private CalculatorDisplay mDisplay;
    private Context mContext;
    private Logic mLogic;
    private String mErrorString;
    /**
     * Characters that make isBothParensReqd ask for explicit parentheses when one sits next to the
     * operand on the scanned side after a '(' has been seen.
     */
    private String bothParensReqdString = "CP!";
    private static final String NAN = "NaN";
    /**
     * A rewritten expression longer than this is rejected with a toast and the display is left
     * untouched.
     */
    private static final int MAX_INPUT_LENGTH = 100;

    private SignPressHandler() {
    }

    static SignPressHandler getInstance() {
        if(signPressHandler == null) {
            signPressHandler = new SignPressHandler();
        }
        return signPressHandler;
    }

    /**
     * handleSignPress uses all three references without null checks, so this must be called first.
     * The error text is read once here so it can be compared against the last result later.
     */
    void setContextAndDisplay(CalculatorDisplay display, Context context, Logic logic) {
        this.mDisplay = display;
        this.mContext = context;
        this.mLogic = logic;
        this.mErrorString = context.getResources().getString(R.string.error);
    }

    void handleSignPress() {

        String expressionStr = mDisplay.getExpressionText().toString();
        String resultStr = mDisplay.getResultText().toString();

        int strLength = resultStr.length();
        int cursorPosition = 0;
        int actualCursorPos = 0;
        // A non-empty result other than the need-operand message means a calculation has finished.
        // The sign then applies to the last result instead of the typed expression, with the caret
        // at its end.
        if (strLength > 0 && !resultStr.equals(mContext.getString(R.string.need_operand_message))) {
            String actualResultString = formatString(mLogic.getLastResult());
            if (Character.isDigit(resultStr.charAt(strLength - 1))) {
                expressionStr = actualResultString;
                expressionStr = CalculatorBase.applyNumberFormatFromDefault(expressionStr);
            } else if (actualResultString.indexOf('\u221e') != -1) {
                expressionStr = actualResultString;
            } else if (actualResultString.equals(mErrorString) || actualResultString.equals(NAN)) {
                // An error or NaN result leaves an empty expression, so insertNegativeSign starts
                // a fresh "(-".
                expressionStr = "";
            }
            cursorPosition = expressionStr.length();
            actualCursorPos = cursorPosition;
        } else {
            // With no fresh result, the toggle works at the user's caret in the typed expression.
            cursorPosition = mDisplay.getSelectionStart();
            actualCursorPos = cursorPosition;
        }
        EditText editText = mDisplay.getExpressionTextView();
        // Converts the caret into the index of the character just before it, which is -1 when the
        // caret is at the start.
        actualCursorPos = actualCursorPos - 1;
        // insertNegativeSign handles the empty and trailing-operator cases itself. Parsing runs
        // only when it inserted nothing.
        if (!insertNegativeSign(expressionStr, cursorPosition)) {

            // An operator directly before ')', as in "(5+)" with the caret after '+', has no
            // operand to negate.
            if(canParsingBeIgnored(actualCursorPos, expressionStr)) {
                showErrorMessage(true);
            } else {
                ExpressionParsingProperty property = parseBothSides(actualCursorPos, expressionStr.toCharArray(),
                        expressionStr);
                expressionStr = property.formattedString;
                // The length check runs on the rewritten text, so an over-long result never
                // reaches the display.
                if (expressionStr.length() > MAX_INPUT_LENGTH) {
                    CalculatorBase.showToastMsg(mContext.getString(
                            R.string.expression_limit_message, MAX_INPUT_LENGTH));
                    return;
                }
                editText.setText("");
                mDisplay.insert(expressionStr);
                // cursorPos can point past the end after parentheses are removed, so it is clamped
                // to the new length.
                editText.setSelection(
                        property.cursorPos > expressionStr.length() ? expressionStr.length()
                                : property.cursorPos);
                showErrorMessage(false, property);
            }
        }
    }

    /**
     * Drops the leading '=' and the character after it, so "= 12" becomes "12". Any other text is
     * returned unchanged.
     */
    private String formatString(String resultStr) {
        if (resultStr.startsWith("=")) {
            return resultStr.substring(2);
        }
        return resultStr;
    }

    /**
     * Marks the operand as a function argument when the character before the paren at start is a
     * letter or '√', or the character two places before it is 'g'. getPositiveString then keeps a
     * '(' for the function.
     */
    private void checkForFunction(ExpressionParsingProperty property, int start, char[] strArray) {
        String expressionstr = new String(strArray);
        boolean isScientificFunction = false;
        start = start - 1;
        if (start >= 0 && (Character.isLetter(expressionstr.charAt(start))
                || (expressionstr.charAt(start) == '\u221a') || (--start
                >= 0 && expressionstr.charAt(start) == 'g'))) {
            isScientificFunction = true;
        }
        property.hasScientificFunction = isScientificFunction;
    }

    private boolean isBothParensReqd(ExpressionParsingProperty property, int cursorpos, char[] strArray, boolean parseRight) {
        boolean isRequired = false;
        int i;
        if (parseRight) {
            i = cursorpos + 1;
        } else {
            i = cursorpos - 1;
        }
        if ((i < strArray.length && i >= 0) && bothParensReqdString.indexOf(strArray[i]) != -1 && property.leftParenthesisFound) {
            isRequired = true;
        }
        return isRequired;
    }

    /**
     * A 0 char stands for "outside the array". Callers compare the result with real characters, so
     * it never matches.
     */
    private char getPrevChar(int pos, char[] strArray) {
        char prevchar = 0;
        int i = pos - 1;
        if (i >= 0) {
            prevchar = strArray[i];
        }
        return prevchar;
    }

    private char getNextChar(int pos, char[] strArray) {
        char nextchar = 0;
        int i = pos + 1;
        if (i < strArray.length) {
            nextchar = strArray[i];
        }
        return nextchar;
    }

    /**
     * Updates the paren flags for one paren met during a scan. For '(': a second '(' after an
     * operator or '(' stops parsing, while a second '(' met first only shifts the start. For ')':
     * a ')' met first puts the caret at a paren. It also checks once whether a neighbouring C, P
     * or '!' forces parentheses.
     */
    private void handleparens(char currentchar, ExpressionParsingProperty property, int cursorpos, char[] strArray,
                              int currentIndex, boolean parseright) {
        if (currentchar == '(') {
            if (property.leftParenthesisFound) {
                if (currentIndex != 0) {
                    if (CalculatorBase.isOperator(getPrevChar(cursorpos, strArray)) ||
                            getPrevChar(cursorpos, strArray) == '(') {
                        property.ignoreParsing = true;
                    }
                } else if (currentIndex == 0) {
                    property.toIncrementStartPos = true;
                }
            }
            property.leftParenthesisFound = true;
            if (parseright && currentIndex == 0) {
                property.cursorPosAtParens = true;
                property.toIncrementStartPos = true;
            }
        } else {
            if (property.rightParenthesisFound && getNextChar(cursorpos, strArray) == ')' && currentIndex != 0 && property.cursorPosAtParens && !parseright) {
                property.ignoreParsing = true;
            }
            property.rightParenthesisFound = true;
            if (!property.cursorPosAtParens && currentIndex == 0) {
                property.cursorPosAtParens = true;
            }
        }

        if (!property.bothParensReqd) {
            property.bothParensReqd = isBothParensReqd(property, cursorpos, strArray, parseright);
        }
    }

    /**
     * Returns true only for '−' directly after '(', which is an existing negation to step over.
     * Its index is saved in skipCursorPos, and on the right scan ispositiveReq is set so the sign
     * is removed. Any other operator ends the scan.
     */
    private boolean handleOperator(char c, ExpressionParsingProperty property, int cursorpos, char[] strArray,
                                   int currentIndex, boolean parseright) {
        boolean parsingContinue = false;
        if ("\u2212".indexOf(c) != -1 && getPrevChar(cursorpos, strArray) == '(') {
            if (parseright) {
                property.ispositiveReq = true;
                property.toIncrementStartPos = currentIndex != 0;
            }
            property.skipCursorPos = cursorpos;
            parsingContinue = true;
            property.nonZeroFound = true;
        }
        if (!parsingContinue && ignoreIfMoreOperand(property, cursorpos, strArray, parseright)) {
            property.ignoreParsing = true;
        } else {
            setOtherOperatorProperties(c, property, cursorpos, strArray, currentIndex);
        }
        return parsingContinue;
    }

    private void setOtherOperatorProperties(char c, ExpressionParsingProperty property, int cursorpos,
                                             char[] strArray, int currentIndex) {
        // Removing a negation whose operand is followed by an operator other than minus needs
        // parentheses kept, and a different caret offset.
        if (property.ispositiveReq && "\u2212".indexOf(c) == -1 && getPrevChar(cursorpos, strArray) != '\u2212') {
            property.bothParensReqd = true;
            property.newcursorPosReqd = true;
        }
    }

    private boolean isParens(char c) {
        return c == '(' || c == ')';
    }

    private void checkForSpecialCase(ExpressionParsingProperty property, int start,
                                     char[] strArray, int currentIndex) {
        // A paren right beside the caret counts as a non-zero operand unless it is followed by
        // '0'.
        if (!property.nonZeroFound && currentIndex == 0 && getNextChar(start, strArray) != '0') {
            property.nonZeroFound = true;

        }
    }

    /**
     * Walks left from the caret and returns the index of the stopping character, or -1 at the
     * start of the text. For "12+34" with the caret at the end it passes '4' and '3' and stops at
     * '+', returning 2. A ')' is stepped over, and the scan stops at '(' or at a letter or '!'.
     */
    private int parseLeftSide(ExpressionParsingProperty property, int start, char[] strArray) {
        int currentIndex = 0;
        while (start >= 0) {
            char c = strArray[start];
            if (ignoreParsing(c, currentIndex)) {
                property.ignoreParsing = true;
                break;
            }
            if (isParens(c)) {
                handleparens(c, property, start, strArray, currentIndex, false);//parens left of the cursor handled here.
                checkForFunction(property, start, strArray);
                checkForSpecialCase(property, start, strArray, currentIndex);
                if(c == '(' || property.ignoreParsing) {
                    break;
                }
            } else if (CalculatorBase.isOperator(c)) {
                boolean continueparsing = handleOperator(c, property, start, strArray, currentIndex, false);
                if (!continueparsing) {
                    break;
                }
            } else {
                if (!property.nonZeroFound) {
                    property.nonZeroFound = (c == '\u221e' || (Character.isDigit(c) && c != '0'));
                }
                property.ignoreParsing = (Character.isLetter(c) && currentIndex == 0) || (c == '!');
                if (property.ignoreParsing) {
                    break;
                }
            }
            start--;
            currentIndex++;
        }
        return start;
    }

    private boolean containsAllCombinations(char c) {
        boolean isAllCombination = false;
        if (Character.isDigit(c) || Character.isLetter(c) || CalculatorBase.isOperator(c) || isParens(c)) {
            isAllCombination = true;
        }
        return isAllCombination;
    }

    private boolean checkIfParsingIgnored(ExpressionParsingProperty property) {
        return (property.cursorPosAtParens && (property.rightParenthesisFound
                || property.leftParenthesisFound));
    }

    /**
     * Stops parsing when the character beyond the operator, on the scan side, is a digit, letter,
     * operator or paren while the caret sits at a paren.
     */
    private boolean ignoreIfMoreOperand(ExpressionParsingProperty property, int end, char[] strArray, boolean parseright) {
        boolean ignore = false;
        int cursorpos;
        if (parseright) {
            cursorpos = end + 1;
        } else {
            cursorpos = end - 1;
        }
        if (cursorpos >= 0 && cursorpos < strArray.length - 1) {
            ignore = containsAllCombinations(strArray[cursorpos]);
            if (ignore) {
                ignore = checkIfParsingIgnored(property);
            }

        }
        return ignore;
    }

    private boolean isCombOrPerm(char c) {
        return c == 'C' || c == 'P';
    }


    /**
     * Walks right from the operand's first character and returns the exclusive end index. It
     * returns -1 with ignoreParsing set when the first character is a letter. Stopping at an
     * operator or ')' sets handleSpecialCase, so a closing ')' is added later.
     */
    private int parseRightSide(ExpressionParsingProperty property, int end, char strArray[]) {
        int currentIndex = 0;
        if (!property.ignoreParsing && (end >= strArray.length || !ignoreParsing(strArray[end], currentIndex))) {
            while (end < strArray.length) {
                char c = strArray[end];
                if (CalculatorBase.isOperator(c)) {
                    boolean continueparsing = handleOperator(c, property, end, strArray, currentIndex, true);
                    if (!continueparsing) {
                        property.handleSpecialCase = true;
                        break;
                    }
                } else if (isParens(c)) {
                    handleparens(c, property, end, strArray, currentIndex, true);//parens right of the cursor handled here.
                    if(c == ')') {
                        property.handleSpecialCase = true;
                        break;
                    } else if (c == '(' && property.ignoreParsing) {
                        break;
                    }
                } else if (isCombOrPerm(c)) {
                    property.bothParensReqd = true;
                    break;
                } else {
                    if (!property.nonZeroFound) {
                        // Any character other than '0' and '.' counts as non-zero here. An
                        // all-zero operand such as "0.0" is therefore left unsigned.
                        property.nonZeroFound = (c != '0' && c != '.');
                    }
                    property.ignoreParsing = (Character.isLetter(c) && currentIndex == 0) || (c == '!');
                    if (property.ignoreParsing) {
                        break;
                    }
                }
                end++;
                currentIndex++;
            }
        } else {
            property.ignoreParsing = true;
            return - 1;
        }
        return end;
    }

    private boolean ignoreParsing(char currentchar, int currentindex) {
        return (currentindex == 0 && (Character.isLetter(currentchar)));
    }

    private void formatString(ExpressionParsingProperty property, int start, int end, String expressionStr) {
        // ispositiveReq means an existing "(−" was found, so it is removed. Otherwise "(-" is
        // inserted. A start of -1 is raised to 0 only when both parentheses are required.
        if (property.ispositiveReq) {
            if (start < 0 && property.bothParensReqd) {
                start = 0;
            }
            getPositiveString(property, property.toIncrementStartPos || property.bothParensReqd ? start + 1 : start, end,
                    expressionStr);
        } else {
            getNegativeString(property, property.toIncrementStartPos ? start + 1 : start, end, expressionStr);
        }
    }

    private boolean isAbnormalCase(String expressionStr, int startpos, int endpos) {
        return startpos < 0 || endpos < 0;
    }

    /**
     * Opens a '(' only when the operand needs one and the kept prefix does not already end with
     * '('.
     */
    private boolean isBothScientificAndParenReqd(ExpressionParsingProperty property, StringBuffer parsingBuffer) {
        int bufferlength = parsingBuffer.length();
        return ((property.hasScientificFunction || property.bothParensReqd) && bufferlength > 0) && parsingBuffer.charAt(bufferlength - 1) != '(';
    }

    private boolean isBothParensPresent(ExpressionParsingProperty property) {
        return property.leftParenthesisFound && property.rightParenthesisFound;
    }

    /**
     * Traced for "12+(−34)" with start 3 and end 7: endPos becomes 8 to skip ')', and the caret
     * goes to end-2 = 5. The prefix "12+" is kept, and text from skipCursorPos+1 = 5 up to 7 gives
     * "34", so the result is "12+34".
     */
    private void getPositiveString(ExpressionParsingProperty property, int start, int end, String expressionStr) {
        StringBuffer parsingBuffer = new StringBuffer();
        int startPos = start;
        if (property.bothParensReqd && isBothParensPresent(property)) {
            end++;
        }
        int endPos = (!property.bothParensReqd && isBothParensPresent(property)) ? (end + 1) : end;
        property.cursorPos = property.bothParensReqd && !property.newcursorPosReqd ? end - 1 : end - 2;
        if (isAbnormalCase(expressionStr, startPos, endPos)) {
            property.formattedString = expressionStr;
        } else {
            parsingBuffer.append(expressionStr.substring(0, startPos));
            if(isBothScientificAndParenReqd(property, parsingBuffer)) {
                parsingBuffer.append('(');
                property.cursorPos = end - 1;
            }

            parsingBuffer.append(expressionStr.substring(property.skipCursorPos + 1, end));
            if (endPos < expressionStr.length()) {
                parsingBuffer.append(expressionStr.substring(endPos));
            }
            property.formattedString = parsingBuffer.toString();
        }
    }

    /**
     * Traced for "12+34×5" with start 2 and end 5: "12+" plus "(-" plus "34×5". Because the scan
     * stopped at '×', ')' is inserted at 5+2 = 7, giving "12+(-34)×5", and the caret moves to 8,
     * after the ')'.
     */
    private void getNegativeString(ExpressionParsingProperty property, int start, int end, String expressionStr) {
        StringBuffer sb = new StringBuffer();
        boolean bothparensPresent = property.leftParenthesisFound && property.rightParenthesisFound;
        boolean closeParenReqd = property.handleSpecialCase || (property.hasScientificFunction && (start + 1 != end));
        String firstAppendString = bothparensPresent ? "-" : "(-";
        String secondAppendString = ")";
        int endPos = end + firstAppendString.length();
        if (start < 0 && bothparensPresent) {
            start = 0;
        }
        sb.append(expressionStr.substring(0, start + 1));
        sb.append(firstAppendString);
        sb.append(expressionStr.substring(start + 1));
        if (closeParenReqd && !bothparensPresent) {
            sb.insert(endPos, secondAppendString);
        }
        if (closeParenReqd) {
            endPos++;
        }
        property.cursorPos = endPos;
        property.formattedString = sb.toString();
    }

    /**
     * A fresh property is used for each press, and the left and right scans share it. When parsing
     * is stopped the caret returns to its old place. When the operand is all zeros the text is
     * unchanged and the caret goes to the end.
     */
    private ExpressionParsingProperty parseBothSides(int actualCursorPos, char[] strArray,
                                                     String actualString) {
        ExpressionParsingProperty property = new ExpressionParsingProperty();
        int end = 0;
        int start = parseLeftSide(property, actualCursorPos, strArray);
        if(!property.ignoreParsing) {
            // The right scan starts at the operand's first character, not at the caret, so its
            // flags cover the whole operand.
            end = parseRightSide(property, start + 1, strArray);//always parseright has to be true after handling leftparens.
        }
        if (!property.ignoreParsing && property.nonZeroFound) {
            formatString(property, start, end, actualString);
        } else {
            property.formattedString = actualString;
            property.cursorPos = property.ignoreParsing ? actualCursorPos + 1 : actualString.length();
        }
        return property;
    }

    private class ExpressionParsingProperty {
        boolean ispositiveReq;
        boolean newcursorPosReqd;
        boolean handleSpecialCase;
        int cursorPos;
        int skipCursorPos;
        boolean cursorPosAtParens;
        boolean bothParensReqd;
        boolean ignoreParsing;
        boolean leftParenthesisFound;
        boolean rightParenthesisFound;
        boolean hasScientificFunction;
        boolean nonZeroFound;
        boolean toIncrementStartPos;
        String formattedString;
    }

    /**
     * The caret index must be above 0, and the character at it must be an operator followed
     * directly by ')'.
     */
    private boolean canParsingBeIgnored(int cursorpos, String expressionStr) {
        boolean canIgnore = false;
        char[] strarray = expressionStr.toCharArray();
        if(cursorpos > 0 && CalculatorBase.isOperator(strarray[cursorpos]) && getNextChar(cursorpos, strarray) == ')') {
            canIgnore = true;
        }
        return canIgnore;
    }

    /**
     * Shows the need-operand toast when told so or when parsing was stopped. It also resets the
     * delete mode.
     */
    private void showErrorMessage(boolean evaluated, ExpressionParsingProperty property) {
        if(evaluated ||  (property != null && property.ignoreParsing)) {
            CalculatorBase.showToastMsg(mContext.getString(R.string.need_operand_message));
            // Also resets the delete mode to backspace.
            mLogic.setDeleteMode(Logic.DELETE_MODE_BACKSPACE);
        }
    }

    private void showErrorMessage(boolean evaluated) {
        showErrorMessage(evaluated, null);
    }

    /**
     * Treats '+', '×', '÷', '/', '*', '%', '^' as operators. '−' counts only when the character
     * before it is not '(', so "5−" qualifies and "(−" does not.
     */
    private boolean isOperatorWithoutMinus(char c, int cursorpos, String expressionStr) {
        boolean operatorwithoutminus = false;
        cursorpos = cursorpos - 1;
        if (c == '\u2212' && getPrevChar(cursorpos, expressionStr.toCharArray()) != '(') {
            operatorwithoutminus = true;
        } else if ("+\u00d7\u00f7/*%^".indexOf(c) != -1) {
            operatorwithoutminus = true;
        }
        return operatorwithoutminus;
    }

    /**
     * Inserts "(-" at the display when the expression is empty or the caret is at the end right
     * after such an operator. For example "5×" becomes "5×(-".
     */
    private boolean insertNegativeSign(String expressionStr, int cursorPos) {
        boolean isInserted = false;
        int strLength = expressionStr.length();
        if (strLength == 0 || (cursorPos == strLength && isOperatorWithoutMinus(
                getPrevChar(cursorPos, expressionStr.toCharArray()), cursorPos, expressionStr))) {
            mDisplay.insert("(-");
            isInserted = true;
        }
        return isInserted;
    }
}
