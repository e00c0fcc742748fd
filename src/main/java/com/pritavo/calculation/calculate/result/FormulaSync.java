/*
 * Provides the static entry points for syncing formulas. syncFormulaSets and syncFormulaInfo each
 * build a new loader with a page listener and start the fetch. Those listeners call
 * saveFormulaSets or saveFormulaInfo and then the matching sync method again for the next page.
 * The save methods write to FormulaDatabase, and todayDate builds the year-month-day string the
 * info listener stores.
 */
package com.pritavo.calculation.calculate.result;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pritavo.calculation.common.CommonUtils;
import com.pritavo.calculation.data.bean.CoefficientBean;
import com.pritavo.calculation.data.bean.FormulaSetBean;
import com.pritavo.calculation.data.bean.syn.FormulaInfoBean;
import com.pritavo.calculation.data.bean.syn.FormulaInfoDataBean;
import com.pritavo.calculation.data.bean.syn.FormulaSetSynBean;
import com.pritavo.calculation.data.database.FormulaDatabase;

import java.util.Calendar;

public class FormulaSync {

    public static String todayDate() {
        Calendar now = Calendar.getInstance();
        String yearStr = now.get(Calendar.YEAR) + "";
        // Calendar.MONTH counts from zero, so adding 1 gives 1 to 12 before padding.
        String monthStr = CommonUtils.padTwoDigits(now.get(Calendar.MONTH) + 1);
        String dayStr = CommonUtils.padTwoDigits(now.get(Calendar.DAY_OF_MONTH));
        return (yearStr + monthStr + dayStr);
    }

    /**
     * Each page gets a new loader, so a chain of pages creates one loader per request.
     */
    public static void syncFormulaSets(Activity activity, int page) {
        FormulaRemoteLoader loader = new FormulaRemoteLoader(activity);
        loader.setCallback(new FormulaSetSyncListener(page,activity));
        loader.fetchFormulaList();
    }

    public static void saveFormulaSets(Context context, FormulaSetSynBean response) {
        FormulaDatabase database=FormulaDatabase.getInstance(context);
        // Formulas are applied before coefficients, in the order the server returned them.
        if(response!=null&&response.data.formulas!=null&&response.data.formulas.size()>0){
            for(FormulaSetBean formulaSetBean:response.data.formulas){
                // TextUtils.equals accepts null, so a record with no flag is saved rather than
                // deleted.
                if(TextUtils.equals(formulaSetBean.flag,"delete")){
                    database.deleteFormulaSet(formulaSetBean);
                }else{
                    database.saveFormulaSet(formulaSetBean);
                }
            }
        }
        // Coefficients follow the same rule: "delete" removes the record, and any other flag saves
        // it.
        if(response!=null&&response.data.coefficients!=null&&response.data.coefficients.size()>0){
            for(CoefficientBean coefficientBean:response.data.coefficients){
                if(TextUtils.equals(coefficientBean.flag,"delete")){
                    database.deleteCoefficient(coefficientBean);
                }else{
                    database.saveCoefficient(coefficientBean);
                }
            }
        }
    }

    /**
     * The page number only goes to the listener, which uses it to decide when the sync has ended.
     */
    public static void syncFormulaInfo(Activity activity, int page) {
        FormulaRemoteLoader loader = new FormulaRemoteLoader(activity);
        loader.setCallback(new FormulaInfoSyncListener(page,activity));
        loader.fetchFormulaInfo();
    }

    /**
     * Every record is saved, and the usage count is also copied to its formula set when it is
     * positive.
     */
    public static void saveFormulaInfo(Context context, FormulaInfoBean response) {
        FormulaDatabase database=FormulaDatabase.getInstance(context);
        if(response!=null&&response.data!=null&&response.data.size()>0){
            for(FormulaInfoDataBean formulaInfoDataBean:response.data){
                database.saveFormulaInfo(formulaInfoDataBean);
                // A zero or negative usage_count leaves the formula set's stored count as it was.
                if(formulaInfoDataBean.usage_count>0){
                    database.updateUsageCount(formulaInfoDataBean.formula_set_id,formulaInfoDataBean.usage_count);
                }
            }
        }
    }
}
