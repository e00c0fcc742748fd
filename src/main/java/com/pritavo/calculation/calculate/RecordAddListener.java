package com.pritavo.calculation.calculate;

import android.view.View;

import com.pritavo.calculation.common.view.InputConfirmListener;
import com.pritavo.calculation.data.bean.BaseBean;
import com.pritavo.calculation.data.bean.FormulaBean;
import com.pritavo.calculation.data.bean.FormulaRecordOperationBean;

/**
 * Creates a new record from a copy of the current formula, leaves every record unchecked, and then
 * clears the inputs. The copy keeps the record's values when the inputs are cleared, and with no
 * checked record the next calculation does not overwrite it.
 */
class RecordAddListener implements InputConfirmListener {
    final FormulaCalculateView owner;

    RecordAddListener(FormulaCalculateView owner){
        this.owner = owner;
    }

    @Override
    public void onConfirm(String text) {
        FormulaRecordOperationBean formulaRecord = new FormulaRecordOperationBean();
        formulaRecord.formulaBean = BaseBean.gsonToBean(owner.formula.beanToGson(), FormulaBean.class);
        formulaRecord.title = text;
        owner.records.add(formulaRecord);
        for (FormulaRecordOperationBean record : owner.records) {
            record.isChecked = false;
        }
        owner.operationRecordLayout.setVisibility(View.VISIBLE);
        if (owner.recordListView != null) {
            owner.recordListView.setRecords(owner.records);
        }
        owner.clearAllValues();
    }
}
