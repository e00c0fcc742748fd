/*
 * Evaluates formula text with MathFunctionsEvaluator and turns the results into strings, with
 * helpers for coefficient tables and value ranges. Results are checked against two fixed sentinel
 * values and Infinity, which become "error" or "Infinity" instead of numbers. formatFixed rounds
 * to a digit count it reads through EngineerPreferenceStore on each call. solveForReplacement puts
 * numbers in place of a variable by whole-name regex and bisects until the expression gives 1.
 * parseRanges turns range strings into RangeValueBean lists, which isInRanges tests values
 * against.
 */
package com.pritavo.calculation.common.util;

import android.text.TextUtils;

import com.pritavo.calculation.ApplicationManager;
import com.pritavo.calculation.common.AppLog;
import com.pritavo.calculation.common.MathFunctionsEvaluator;
import com.pritavo.calculation.common.prefs.EngineerPreferenceStore;
import com.pritavo.calculation.data.bean.CoefficientBean;
import com.pritavo.calculation.data.bean.RangeValueBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * formula calculator.
 */
public class FormulaCalculator {

    /**
     * Interpolates a coefficient from the horizontal and vertical values of the coefficient table.
     */
    public static String interpolateCoefficient(CoefficientBean coefficientBean,
                                                final double horizontalValue, final double verticalValue) {
        if (coefficientBean == null) {
            return "0";
        }

        // 1e-10 and 1e9 serve as the table's outer edges, the same numbers parseRanges gives the
        // -∞ and +∞ ends. A negative horizontal value is raised to 1e-10, but the vertical value
        // gets no such clamp.
        final double minInputValue = 1e-10;
        final double boundOfInputValue = 1.0e9;
        double currentHorizontalValue = horizontalValue;
        if (currentHorizontalValue < 0.0) {
            currentHorizontalValue = minInputValue;
        }

        // find a horizontal lower bound and upper bound
        double hLower = minInputValue;
        double hUpper = boundOfInputValue;
        int hSize, hLowerIndex, hUpperIndex;
        hLowerIndex = hUpperIndex = 0;

        // Assumes horizontal values ascend. With [10, 20] and 15, at i=1 we have 15 < 20, so the
        // bracket is indices 0..1 with values 10..20. On an exact hit both indices stay at the
        // hit. Below the first value both indices are 0, and above the last both are the last
        // index.
        hSize = coefficientBean.data.horizontal.size();
        for (int i = 0; i < hSize; i++) {
            hUpper = coefficientBean.data.horizontal.get(i);
            if (hUpper == currentHorizontalValue) {
                hLower = hUpper;
                hLowerIndex = hUpperIndex = i;
                if (i == hSize - 1) {
                    hUpper = boundOfInputValue;
                } else {
                    hUpper = coefficientBean.data.horizontal.get(i + 1);
                }
                break;
            } else if (currentHorizontalValue < hUpper) {
                hUpperIndex = i;
                if (i == 0) {
                    hLower = minInputValue;
                } else {
                    hLowerIndex = i - 1;
                    hLower = coefficientBean.data.horizontal.get(i - 1);
                }
                break;
            } else if (i == hSize - 1) {
                hLower = hUpper;
                hLowerIndex = hUpperIndex = i;
                hUpper = boundOfInputValue;
                break;
            }
        }

        // find a vertical lower bound and upper bound
        double vLower = minInputValue;
        double vUpper = boundOfInputValue;
        int vSize, vLowerIndex, vUpperIndex;
        vLowerIndex = vUpperIndex = 0;

        // The same search runs over the row keys, which also need to ascend. With no rows, every
        // loop below is skipped, the four corners stay 0 and the result is 0.
        vSize = coefficientBean.data.vertical.size();

        for (int i = 0; i < vSize; i++) {
            vUpper = coefficientBean.data.vertical.get(i).key;
            if (vUpper == verticalValue) {
                vLower = vUpper;
                vLowerIndex = vUpperIndex = i;
                if (i == vSize - 1) {
                    vUpper = boundOfInputValue;
                } else {
                    vUpper = coefficientBean.data.vertical.get(i + 1).key;
                }
                break;
            } else if (verticalValue < vUpper) {
                vUpperIndex = i;
                if (i == 0) {
                    vLower = minInputValue;
                } else {
                    vLower = coefficientBean.data.vertical.get(i - 1).key;
                    vLowerIndex = i - 1;
                }
                break;
            } else if (i == vSize - 1) {
                vLower = vUpper;
                vLowerIndex = vUpperIndex = i;
                vUpper = boundOfInputValue;
                break;
            }
        }


        // find four coefficients
        double vlhl, vlhr, vrhl, vrhr;
        vlhl = vlhr = vrhl = vrhr = 0;

        // Rows are matched by key, not index, so if two rows share a key the later row's values
        // are used.
        for (int i = 0; i < vSize; i++) {
            double val = coefficientBean.data.vertical.get(i).key;
            if (val == coefficientBean.data.vertical.get(vLowerIndex).key) {
                vlhl = coefficientBean.data.vertical.get(i).value.get(hLowerIndex);
                vlhr = coefficientBean.data.vertical.get(i).value.get(hUpperIndex);
            }
            if (val == coefficientBean.data.vertical.get(vUpperIndex).key) {
                vrhl = coefficientBean.data.vertical.get(i).value.get(hLowerIndex);
                vrhr = coefficientBean.data.vertical.get(i).value.get(hUpperIndex);
            }
        }

        // calculate coefficient
        double vlResult, vrResult, result;
        // Interpolates linearly along each bounding row, then between the rows. With corners 1 and
        // 3 at 10 and 20 and h=15, the row result is 1 + 0.5 * 2 = 2. Outside the table the paired
        // corners are equal, so the far edge 1e9 or 1e-10 leaves the result unchanged.
        vlResult = vlhl + (currentHorizontalValue - hLower)
                / (hUpper - hLower) * (vlhr - vlhl);
        vrResult = vrhl + (currentHorizontalValue - hLower)
                / (hUpper - hLower) * (vrhr - vrhl);
        result = vlResult + (vrResult - vlResult)
                * ((verticalValue - vLower) / (vUpper - vLower));

        return formatFixed(result);
    }

    /**
     * Check whether the value in the range
     */
    public static boolean isInRanges(ArrayList<RangeValueBean> ranges, double value) {
        // No ranges means no restriction. Otherwise a value passes if it lies in any one range,
        // with each end open or closed by its flag: for (0,10], 0 fails and 10 passes.
        if (ranges == null || ranges.size() <= 0) {
            return true;
        }
        boolean ret = false;
        RangeValueBean rangeValueBean = null;
        for (int i = 0; i < ranges.size(); i++) {
            rangeValueBean = ranges.get(i);
            if ((rangeValueBean.minContain ? (value >= rangeValueBean.minValue) : (value > rangeValueBean.minValue))
                    && (rangeValueBean.maxContain ? (value <= rangeValueBean.maxValue) : (value < rangeValueBean.maxValue))) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * parse config string of formula ranges to ranges list, return empty array list if parsing fails
     */
    public static ArrayList<RangeValueBean> parseRanges(String rangeStr) {
        ArrayList<RangeValueBean> rangeList = new ArrayList<RangeValueBean>();
        if (TextUtils.isEmpty(rangeStr)) {
            return rangeList;
        }

        // For "(0,5]&[10,+∞)" the first item gets an open lower end and bounds 0 and 5, and the
        // second gets bounds 10 and 1e9. The flags are only ever set false here, so "[" and "]"
        // leave whatever the bean starts with.
        String[] rangesArr = rangeStr.split("&");
        if (rangesArr != null && rangesArr.length > 0) {
            RangeValueBean rangeValueBean;
            String tmpItem = "";
            for (int i = 0, leng = rangesArr.length; i < leng; i++) {
                rangeValueBean = new RangeValueBean();
                tmpItem = rangesArr[i];

                String firstRegion = tmpItem.substring(0, 1);
                if (TextUtils.equals(firstRegion, "(")) {
                    rangeValueBean.minContain = false;
                }

                String lastRegion = tmpItem.substring(tmpItem.length() - 1, tmpItem.length());
                if (TextUtils.equals(lastRegion, ")")) {
                    rangeValueBean.maxContain = false;
                }

                tmpItem = tmpItem.replaceAll("\\[", "").replaceAll("\\(", "").replaceAll("]", "").replaceAll("\\)", "");
                if (TextUtils.isEmpty(tmpItem)) {
                    continue;
                }
                // Only the first and last comma pieces become min and max, so any middle pieces
                // are ignored. An item with fewer than two pieces, or a number that fails to
                // parse, is skipped and the rest go on.
                String[] ranges = tmpItem.split(",");
                try {
                    if (ranges != null && ranges.length >= 2) {
                        if (TextUtils.equals(ranges[0], "-\u221e")) {
                            rangeValueBean.minValue = 1e-10;
                        } else {
                            rangeValueBean.minValue = Double.parseDouble(ranges[0]);
                        }
                        if (TextUtils.equals(ranges[ranges.length - 1], "+\u221e")) {
                            rangeValueBean.maxValue = 1.0e9;
                        } else {
                            rangeValueBean.maxValue = Double.parseDouble(ranges[ranges.length - 1]);
                        }
                        rangeList.add(rangeValueBean);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return rangeList;
    }

    /**
     * 简单区间解析，并获取区间边界范围数据
     */
    public static String[] splitRangeBounds(String rangeStr) {
        // Only the first &-separated item is read, so "[1,3)&(5,9]" gives {"1", "3"}. The result
        // is null when that item is empty or holds only brackets.
        String[] rangesArr = rangeStr.split("&");
        String tmpItem = rangesArr[0];
        if (!TextUtils.isEmpty(tmpItem)) {
            tmpItem = tmpItem.replaceAll("\\[", "").replaceAll("\\(", "").replaceAll("]", "").replaceAll("\\)", "");
        }
        return !TextUtils.isEmpty(tmpItem) ? tmpItem.split(",") : null;
    }

    /**
     * evaluate an expression and format the result.
     */
    public String evaluate(String express) {
        return evaluateFormatted(express, true);
    }

    /**
     * using a number by numerical analysis methods to solve a expression
     * 使用实数值替换掉表达式中指定变量进行求解，该用于无法快速求解的函数表达式，或方程求解的分析求解法均不适合解求的情况
     */
    public String solveForReplacement(String expression, String variable, double startSearchValue, double endSearchValue) {
        // Bisects [startSearchValue, endSearchValue] for the variable value at which the
        // expression evaluates to 1. The result stays "error" unless an end or a midpoint comes
        // within tolerance, the evaluated value stops changing, or a sentinel ends the search.
        String result = "error";
        try {
            // The variable is replaced only as a whole name, taken literally, and numbers are
            // written in plain form because exponent notation could break the expression text.
            variable = wholeName(variable);
            // replaceAll treats $ and \ in the replacement specially, and plain number strings
            // contain neither.
            String calculator_str = expression.replaceAll(variable, formatPlain(startSearchValue));
            AppLog.info("calculator_str111-->" + calculator_str);
            Double dou = new MathFunctionsEvaluator().evaluate(calculator_str);
            if (dou.doubleValue() == 6.123233995736766E-17D) {
                result = "error";
                return result;
            }
            if (dou.doubleValue() == 1.633123935319537E16D) {
                result = "Infinity";
                return result;
            }
            if (String.valueOf(dou).equals("Infinity")) {
                result = "Infinity";
                return result;
            }
            //在左端（startSearchValue）的误差小于允许误差，则找到满足要求的值
            if (Math.abs(dou.doubleValue() - 1.0) < 2e-4) {
                result = formatFixed(startSearchValue);
                return result;
            }
            String str2 = expression.replaceAll(variable, formatPlain(endSearchValue));
            AppLog.info("calculator_str222-->" + str2);
            Double dou2 = new MathFunctionsEvaluator().evaluate(str2);
            //=0表示递减，=1表示递增
            int incDec = 1;
            // Direction comes only from the two ends: if the end value is below the start value,
            // the expression is treated as decreasing.
            if (dou2.doubleValue() < dou.doubleValue()) {
                incDec = 0;
            }
            if (dou2.doubleValue() == 6.123233995736766E-17D) {
                result = "error";
                return result;
            }
            if (dou2.doubleValue() == 1.633123935319537E16D) {
                result = "Infinity";
                return result;
            }
            if (String.valueOf(dou2).equals("Infinity")) {
                result = "Infinity";
                return result;
            }
            //在右端（endSearchValue）的误差小于允许误差，则找到满足要求的值
            if (Math.abs(dou2.doubleValue() - 1.0) < 1e-005) {
                result = formatFixed(endSearchValue);
                return result;
            }
            // Both ends on the same side of 1: no root lies inside, and the search below would
            // only creep to an end and report it.
            if ((dou.doubleValue() - 1.0) * (dou2.doubleValue() - 1.0) > 0) {
                return result;
            }
            //递增或递减序列，逐渐逼近边界值
            double right_value = endSearchValue, left_value = startSearchValue;
            double predict_value = 0, value = 0;

            String lastResult = "";
            int i = 1;
            // Example: for "x*2" with start 0 and end 1, the ends give 0 and 2, so the search is
            // increasing. The first midpoint, 0.5, gives 1.0, so the result is formatFixed(0.5).
            while (true) {
                i++;
                predict_value = (value = (left_value + right_value) / 2.0D);
                String str3 = expression.replaceAll(variable, formatPlain(value));
                double temp_value = new MathFunctionsEvaluator().evaluate(str3).doubleValue();
                String tempStr3 = String.valueOf(temp_value);
                // If a midpoint prints the same value as the previous one, halving has stopped
                // changing the result, so that midpoint is returned.
                if (TextUtils.equals(tempStr3, lastResult)) {
                    return formatFixed(predict_value);
                } else {
                    lastResult = tempStr3;
                }
                if (temp_value == 6.123233995736766E-17D) {
                    result = "error";
                    break;
                }
                if ((temp_value == 1.633123935319537E16D) || String.valueOf(temp_value).equals("Infinity")) {
                    result = "Infinity";
                    break;
                }
                AppLog.info("calculator_result==i--->" + i + "===" + temp_value + "===predict_value===" + predict_value);
                if ((value >= endSearchValue) || (value <= startSearchValue)) {
                    result = "error";
                    break;
                }
                double temp_error = Math.abs(temp_value - 1.0);
                if (temp_error < 2e-4) {
                    result = formatFixed(predict_value);
                    break;
                }
                // For an increasing expression a value above 1 means the target lies to the left,
                // so the right bound moves in; a decreasing one swaps the roles.
                if (incDec != 0) {
                    if (temp_value - 1.0 > 0.0D) {
                        right_value = predict_value;
                    } else {
                        left_value = predict_value;
                    }
                } else if (temp_value - 1.0 > 0.0D) {
                    left_value = predict_value;
                } else {
                    right_value = predict_value;
                }
            }
        } catch (Exception ex) {
            // evaluation failures keep the default result
        }
        return result;
    }

    public String evaluateFormatted(String express, boolean isFormat) {
        // Any exception in evaluation or formatting leaves "error". A NaN result also ends here,
        // because BigDecimal rejects it.
        String result = "error";
        try {
            AppLog.info("expression-->" + express);
            Double dou = new MathFunctionsEvaluator().evaluate(express);
            String tempStr = String.valueOf(dou);
            // Sentinels are compared by their String form, so only these exact doubles match;
            // "-Infinity" is not among them.
            if (tempStr.equals("6.123233995736766E-17")) {
                result = "error";
            } else if (tempStr.equals("1.633123935319537E16")) {
                result = "Infinity";
            } else if (tempStr.equals("Infinity")) {
                result = "Infinity";
            } else {
                // With isFormat false the Double's own text is returned, which can be in exponent
                // form, such as 1.0E-5.
                if (isFormat)
                    result = formatFixed(dou.doubleValue());
                else
                    result = String.valueOf(dou);
            }
        } catch (Exception ex) {
            // evaluation failures keep the default result
        }
        return result;
    }

    public double evaluateNumber(String express) {
        // Returns 0 for the sentinels, for Infinity and for any exception, so a failed evaluation
        // reads the same as a real 0.
        double result = 0;
        try {
            Double dou = new MathFunctionsEvaluator().evaluate(express);
            String tempStr = String.valueOf(dou);
            if (tempStr.equals("6.123233995736766E-17")) {
                result = 0;
            } else if (tempStr.equals("1.633123935319537E16")) {
                result = 0;
            } else if (tempStr.equals("Infinity")) {
                result = 0;
            } else {
                result = dou.doubleValue();
            }
        } catch (Exception ex) {
            // evaluation failures keep the default result
        }
        return result;
    }

    /**
     * format data to fixed value
     */
    public static String formatFixed(double value) {
        // new BigDecimal(double) takes the exact binary value. So 2.675 rounded to two digits
        // gives 2.67, because the stored double lies just below 2.675.
        int retainLong = EngineerPreferenceStore.getInstance(ApplicationManager.appContext).getRetainLong();
        BigDecimal bigDecimal = new BigDecimal(value).setScale(retainLong,
                BigDecimal.ROUND_HALF_UP);
        return bigDecimal.toPlainString();
    }

    /**
     * return value string without exponent notation
     */
    public static String formatPlain(double value) {
        // Uses the exact binary value: 1e10 gives "10000000000", but 0.1 gives
        // "0.1000000000000000055511151231257827021181583404541015625".
        return new BigDecimal(value).toPlainString();
    }

    /**
     * A regex that finds the key only as a whole name, taken literally: "s" is not found inside
     * "sqrt", and a key's regex symbols match themselves.
     */
    public static String wholeName(String key) {
        // In "max+x_2+x" the key "x" matches only the last x, since the others touch a letter or
        // an underscore.
        return "(?<![\\p{L}\\p{N}_])" + Pattern.quote(key) + "(?![\\p{L}\\p{N}_])";
    }
}
