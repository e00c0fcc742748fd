/*
 * Handles a press on a value row's calculate button by choosing which value the formula will solve
 * for, then redrawing the form. It looks up the formula's own ValueBean for the pressed row's key,
 * resets the calculator's statuses, and clears that value's number. It then either points the
 * matching expression at the pressed value and locks the value that expression names, or undoes
 * every such pointing. It finishes by clearing results and refreshing the value views, so later
 * calculation and display read the temp statuses set here.
 */
package com.pritavo.calculation.calculate;

import android.text.TextUtils;

import com.pritavo.calculation.data.bean.ExpressionBean;
import com.pritavo.calculation.data.bean.ValueBean;

class CalculateValueListener implements ResultListener {
    final FormulaCalculateView calculator;

    CalculateValueListener(FormulaCalculateView calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onResult(ValueItemView vi) {
        if (vi != null && vi.getValue() != null) {

            ValueBean value = vi.getValue();

            // Looks up by key because the flags below must land on the calculator's own bean; if
            // none matches, nothing is reset or redrawn.
            ValueBean calculateValue = calculator.findValue(value.key);
            if (calculateValue == null) {
                return;
            }
            calculator.initCalStatus();
            calculateValue.calculate_num = "";
            calculateValue.temp_cal_status = "DEFAULT";

            // A cal_status other than "DEFAULT" is used as an expression cal_key, and each
            // expression's opposite key is reset first. So at most the expressions matching that
            // key end up pointing at the pressed value, and each copies the pressed value's min
            // and max exp bounds.
            if (!TextUtils.equals(value.cal_status, "DEFAULT")) {
                if (calculator.formula.expressions != null) {
                    for (int i = 0; i < calculator.formula.expressions.size(); ++i) {
                        ExpressionBean expression = calculator.formula.expressions.get(i);
                        expression.opposite_cal_key = "";
                        if (TextUtils.equals(expression.cal_key, value.cal_status)) {
                            expression.opposite_cal_key = value.key;
                            expression.opposite_min_exp = value.opposite_min_exp;
                            expression.opposite_max_exp = value.opposite_max_exp;

                            ValueBean ve;
                            // With cal_type 20 the "special_" text is stripped before lookup; for
                            // example, cal_key "special_x" looks up value "x". That value is then
                            // cleared and marked "NO".
                            if (expression.cal_type == 20) {
                                ve = calculator.findValue(expression.cal_key.replace("special_", ""));
                            } else {
                                ve = calculator.findValue(expression.cal_key);
                            }
                            if (ve != null) {
                                ve.calculate_num = "";
                                ve.temp_cal_status = "NO";
                            }
                        }
                    }
                }
            } else {
                // The "DEFAULT" path undoes the pairing. A value that an expression keyed by the
                // pressed value pointed at gets its own cal_status back as its temp status.
                if (calculator.formula.expressions != null) {
                    for (int i = 0; i < calculator.formula.expressions.size(); ++i) {
                        ExpressionBean expression = calculator.formula.expressions.get(i);
                        if (TextUtils.equals(expression.cal_key, value.key)) {
                            ValueBean ve = calculator.findValue(expression.opposite_cal_key);
                            if (ve != null) {
                                ve.calculate_num = "";
                                ve.temp_cal_status = ve.cal_status;
                            }
                        }
                        // Runs for every expression, not only matching ones, so no opposite key or
                        // bounds survive this path.
                        expression.opposite_cal_key = "";

                        expression.opposite_max_exp = "";
                        expression.opposite_min_exp = "";
                    }
                }
            }
            // Clearing results before refreshing keeps old results from showing beside the changed
            // inputs.
            calculator.clearResults();
            calculator.refreshValueViews();
        }
    }
}
