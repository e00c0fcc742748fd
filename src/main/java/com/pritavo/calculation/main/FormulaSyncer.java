/*
 * Brings local collects in line with the server for a logged-in user. syncFormulas first uploads
 * the rows the database returns as pending, and UploadCallback then calls fetchFormulas unless
 * onlyUpload is set; FetchCallback applies the server list and calls listener. When the user is
 * logged out, listener is called at once and nothing is sent.
 */
package com.pritavo.calculation.main;

import android.content.Context;

import com.pritavo.calculation.calculate.result.FormulaRemoteLoader;
import com.pritavo.calculation.data.bean.FormulaSetBean;
import com.pritavo.calculation.data.database.FormulaDatabase;
import com.pritavo.calculation.reserved.CollectSyncEvent;
import com.pritavo.calculation.user.login.api.UserAccount;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 收藏工具，查询登录状态和获取收藏的列表
 */
public class FormulaSyncer {

    Context context;
    OnDoneListener listener;

    public FormulaSyncer(Context c) {
        context = c;
    }

    void fetchFormulas() {
        FormulaRemoteLoader loader = new FormulaRemoteLoader(context);
        loader.setCallback(new FetchCallback(this));
        loader.fetchCollectList();
    }

    public void sync() {
        syncFormulas(false);
    }

    public void setListener(OnDoneListener l) {
        listener = l;
    }

    public void syncFormulas(boolean onlyUpload) {

        if (!UserAccount.isLoggedIn(context)) {
            if (listener != null) {
                listener.onDone();
            }
            return;
        }

        FormulaDatabase database = FormulaDatabase.getInstance(context);
        final ArrayList<FormulaSetBean> formulas = database.getSyncedFormulaSets();
        if (formulas != null && formulas.size() > 0) {
            String localIds = "";
            // The ids are joined with commas; ids 3, 7 and 9 give "3,7,9".
            for (int i = 0; i < formulas.size(); i++) {
                localIds += formulas.get(i).id;
                if (i != formulas.size() - 1) {
                    localIds += ",";
                }
            }
            FormulaRemoteLoader loader = new FormulaRemoteLoader(context);
            loader.setCallback(new UploadCallback(this, formulas, database, onlyUpload));
            loader.collectFormulas(localIds, "");
        } else if (!onlyUpload) {
            fetchFormulas();
        }
    }

    public void clearLocal() {
        FormulaDatabase.getInstance(context).resetCollect();

        // Listeners such as CollectFragment reload page 1 on this event.
        EventBus.getDefault().post(new CollectSyncEvent());
    }
}
