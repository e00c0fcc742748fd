/*
 * Orders formula sets by heat, highest first.
 */
package com.pritavo.calculation.main;

import com.pritavo.calculation.data.bean.FormulaSetBean;

import java.util.Comparator;

public class HeatComparator implements Comparator {

    public int compareHeat(FormulaSetBean obj1, FormulaSetBean obj2) {

        // Higher heat sorts earlier: heat 5 against 3 gives -1, 3 against 5 gives 1, and equal
        // heat gives 0.
        int flag = 0;
        if (obj1.heat > obj2.heat) {
            flag = -1;
        } else if (obj1.heat < obj2.heat) {
            flag = 1;
        }
        return flag;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareHeat((FormulaSetBean) obj1, (FormulaSetBean) obj2);
    }
}
