/*
 * Receives the result of the upload FormulaSyncer starts for pending collects.
 */
package com.pritavo.calculation.main;

import com.pritavo.calculation.common.http.api.RequestStatusListener;
import com.pritavo.calculation.data.bean.FormulaSetBean;
import com.pritavo.calculation.data.database.FormulaDatabase;

import java.util.ArrayList;

/**
 * 将新增的和飞换的收藏和合并到云端的收藏中
 *
 * Uploads locally pending collects, then, unless onlyUpload is set, pulls the server list.
 */
class UploadCallback implements RequestStatusListener {
    final FormulaSyncer owner;
    /**
     * The rows that were sent, kept so their marks can be cleared on success.
     */
    final ArrayList formulas;
    final FormulaDatabase database;
    final boolean onlyUpload;

    UploadCallback(FormulaSyncer syncer, ArrayList collects, FormulaDatabase db, boolean upload) {
        owner = syncer;
        formulas = collects;
        database = db;
        onlyUpload = upload;
    }

    @Override
    public void onStart(Object o) {

    }

    @Override
    public void onSuccess(Object o) {

        // Each uploaded row has its sync mark cleared once the server accepts it.
        for (int i = 0; i < formulas.size(); i++) {
            FormulaSetBean item = (FormulaSetBean) formulas.get(i);
            database.updateCollectSyn(item.id, 0);
        }

        if (!onlyUpload) {
            owner.fetchFormulas();
        }
    }

    @Override
    public void onFailure(Object o) {

        // A failed upload leaves the rows' marks as they were but still goes on to fetch the
        // server list.
        if (!onlyUpload) {
            owner.fetchFormulas();
        }
    }
}
