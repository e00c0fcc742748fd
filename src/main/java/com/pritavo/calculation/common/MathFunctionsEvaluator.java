package com.pritavo.calculation.common;

import com.fathzer.soft.javaluator.DoubleEvaluator;
import com.fathzer.soft.javaluator.Function;
import com.fathzer.soft.javaluator.Parameters;

import java.util.Iterator;

/**
 * 数学表达式计算：javaluator 的 DoubleEvaluator，开启科学计数法（如 1.0E-10），并加上公式用到而默认没有的函数 sqrt。
 * Trig functions work in radians; 1/0 gives Infinity, sqrt(-1) gives NaN, bad syntax throws.
 */
public class MathFunctionsEvaluator extends DoubleEvaluator {
    /** 平方根 */
    public static final Function SQRT = new Function("sqrt", 1);

    private static final Parameters PARAMS;

    static {
        // Default functions plus sqrt. Built once in the static block and shared by every
        // instance.
        PARAMS = DoubleEvaluator.getDefaultParameters();
        PARAMS.add(SQRT);
    }

    public MathFunctionsEvaluator() {
        super(PARAMS, true);
    }

    @Override
    protected Double evaluate(Function function, Iterator<Double> arguments, Object evaluationContext) {
        // An identity check is enough because SQRT is the single instance registered in PARAMS.
        if (function == SQRT) {
            // Arity 1, so exactly one argument is read. A negative input gives NaN.
            return Math.sqrt(arguments.next());
        }
        return super.evaluate(function, arguments, evaluationContext);
    }
}
