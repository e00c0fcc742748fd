package com.pritavo.calculation.calculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.byengineering.calculation.R;
import com.google.gson.Gson;
import com.pritavo.calculation.MainActivity;
import com.pritavo.calculation.common.MathFunctionsEvaluator;
import com.pritavo.calculation.common.util.FormulaCalculator;
import com.pritavo.calculation.data.bean.CoefficientBean;
import com.pritavo.calculation.data.bean.RangeValueBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the calculation rests on: the evaluator and FormulaCalculator, then each cal_type on the stand-in's sets. */
@RunWith(RobolectricTestRunner.class)
public class CalculationRulesTest {
    /**
     * One calculator instance serves every test in this class.
     */
    private final FormulaCalculator calculator = new FormulaCalculator();

    /** Precision 4 by default, half up; error and Infinity; the functions and number forms the data uses. */
    @Test
    public void evaluateFormatsAndFlagsBadResults() {
        assertEquals(12.0, new MathFunctionsEvaluator().evaluate("sqrt(16)+2^3"), 0);
        // Both exponent forms, 1.0E-10 and 1e10, must parse. log is base 10 here, since log(100) =
        // 2.
        assertEquals(2.0, new MathFunctionsEvaluator().evaluate("log(100)*1.0E-10*1e10"), 1e-12);
        // Results are strings with four decimals, rounded half up. So 10/3 gives 3.3333 and 2/3
        // gives 0.6667, not 0.6666.
        assertEquals("3.3333", calculator.evaluate("10/3"));
        assertEquals("0.6667", calculator.evaluate("2/3"));
        // Division by zero is not an error: it comes back as the string Infinity. A root of a
        // negative and bad syntax give error.
        assertEquals("Infinity", calculator.evaluate("1/0"));
        assertEquals("error", calculator.evaluate("sqrt(-1)"));
        assertEquals("error", calculator.evaluate("cos(pi/2)"));
        assertEquals("error", calculator.evaluate("2*(3"));
        // evaluateNumber gives 0 for a formula that evaluate rejects.
        assertEquals(0.0, calculator.evaluateNumber("2*(3"), 0);
    }

    /** Brackets set the bounds, & joins ranges, +∞ is open above, no range lets all through; dropdown bounds. */
    @Test
    public void rangesAndDropdownBounds() {
        ArrayList<RangeValueBean> ranges = FormulaCalculator.parseRanges("[0,5)&(10,+∞)");
        assertTrue(FormulaCalculator.isInRanges(ranges, 0));
        // The range is half open: '[' keeps 0, ')' drops 5, and '(' drops 10.
        assertFalse(FormulaCalculator.isInRanges(ranges, 5));
        assertFalse(FormulaCalculator.isInRanges(ranges, 10));
        // +∞ has no upper bound, so 1e8 is accepted.
        assertTrue(FormulaCalculator.isInRanges(ranges, 1e8));
        assertFalse(FormulaCalculator.isInRanges(ranges, -0.1));
        // An empty range string accepts every value, negatives too.
        assertTrue(FormulaCalculator.isInRanges(FormulaCalculator.parseRanges(""), -7));
        // Dropdown bounds are comma-separated values in brackets, here three of them.
        assertEquals(3, FormulaCalculator.splitRangeBounds("[9.6,11.9,14.3]").length);
    }

    /** Bisection for expression = 1, rising or falling, for a variable named like part of a function; no root inside gives error. */
    @Test
    public void bisectionSolves() {
        // The target is expression = 1. x^2/16 = 1 at x = 4, searched between 0.0001 and 100.
        assertEquals(4.0, Double.parseDouble(calculator.solveForReplacement("(x^2)/16", "x", 0.0001, 100)), 1e-3);
        // 8/x falls as x rises, and the search still finds 8.
        assertEquals(8.0, Double.parseDouble(calculator.solveForReplacement("8/x", "x", 1, 100)), 1e-2);
        // The variable s also occurs inside sqrt, so substitution must leave the function name
        // alone. sqrt(16)/4 = 1.
        assertEquals(16.0, Double.parseDouble(calculator.solveForReplacement("sqrt(s)/4", "s", 1, 100)), 1e-2);
        // (x+1)/0.5 = 1 only at x = -0.5, which lies outside [1, 10], so the result is error.
        assertEquals("error", calculator.solveForReplacement("(x+1)/0.5", "x", 1, 10));
    }

    /** Bilinear inside the table, the edge values outside it. */
    @Test
    public void interpolationClampsToTheTable() {
        CoefficientBean table = new Gson().fromJson("{\"data\":{\"horizontal\":[10,20],"
                + "\"vertical\":[{\"key\":1,\"value\":[1,2]},{\"key\":2,\"value\":[3,4]}]}}", CoefficientBean.class);
        // rows at x=15: 1.5 and 3.5, halfway between them 2.5
        assertEquals("2.5000", FormulaCalculator.interpolateCoefficient(table, 15, 1.5));
        // Past both axes the corner value is used: (30, 5) takes the value at (20, 2), which is 4.
        assertEquals("4.0000", FormulaCalculator.interpolateCoefficient(table, 30, 5));
        // Below both axes it takes the value at (10, 1), which is 1.
        assertEquals("1.0000", FormulaCalculator.interpolateCoefficient(table, 5, 0.5));
        // A missing table yields "0" with no decimals.
        assertEquals("0", FormulaCalculator.interpolateCoefficient(null, 15, 1.5));
    }

    /** Conditions: the section class picks the table (type_str), λ beyond 250 skips N (range). */
    @Test
    public void conditionsChooseTheExpressions() throws Exception {
        FormulaCalculateView page = Calc.page(Calc.open(Calc.launch(), 5), 0);
        Calc.in(page, "钢材屈服强度").performClick();
        Calc.dropdown(1);
        Calc.in(page, "截面分类").performClick();
        Calc.pick("c类截面");
        Calc.compute(page, "计算长度", "3000", "回转半径", "50", "毛截面面积", "2000");
        // λn = 60 x √(345/235) = 72.69874; c: 0.709 + 12.69874/20 x (0.578 - 0.709) = 0.62582
        assertEquals("72.6987", Calc.in(page, "换算长细比 λ·√(f_y/235)").getText().toString());
        assertEquals("0.6258", Calc.in(page, "稳定系数（查表）").getText().toString());
        assertEquals("269.0940", Calc.out(page, "稳定承载力"));
        Calc.in(page, "截面分类").performClick();
        Calc.pick("b类截面");
        Calc.compute(page);
        // b: 0.807 + 12.69874/20 x (0.688 - 0.807) = 0.73144
        assertEquals("0.7314", Calc.in(page, "稳定系数（查表）").getText().toString());
        // λ = 13000 / 50 = 260 is beyond 250. N is skipped, its output stays empty and a toast
        // reports the failure.
        Calc.compute(page, "计算长度", "13000");
        assertEquals("", Calc.out(page, "稳定承载力"));
        assertTrue(ShadowToast.showedToast("计算结果不正确！"));
    }

    /** cal_type 3 iterates Colebrook to convergence; cal_type 20 back-solves Re from λ. */
    @Test
    public void specialExpressionsIterate() throws Exception {
        MainActivity main = Calc.launch();
        FormulaCalculateView page = Calc.page(Calc.open(main, 3), 0);
        Calc.in(page, "当量粗糙度").performClick();
        Calc.pick("新钢管");
        Calc.compute(page, "管道内径", "100", "雷诺数", "100000");
        // fixed point of λ = (-2·log10(0.05/370 + 2.51/(1e5·√λ)))^-2 is 0.0203270
        assertEquals("0.0203", Calc.out(page, "沿程阻力系数"));
        // Tapping the row's calculate marker makes 雷诺数 the unknown, so it is back-solved from λ.
        Calc.click(Calc.row(page, "雷诺数"), R.id.text_calculate);
        Calc.compute(page, "管道内径", "100", "沿程阻力系数", "0.02");
        // Re = 2.51 / (√0.02 x (10^(-1/(2√0.02)) - 0.05/370)) = 113590.267
        assertEquals(113590.267, Double.parseDouble(Calc.out(page, "雷诺数")), 1e-3);
    }
}
