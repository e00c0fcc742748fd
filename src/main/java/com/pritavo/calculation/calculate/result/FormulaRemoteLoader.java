/*
 * Sends the formula HTTP requests for one listener. Each method first calls onStart(null) on the
 * listener set by setCallback. It then sends a request whose response callback holds this loader
 * and later reports to the same listener. The list and info fetches send separate stored
 * timestamps, the collect list sends no parameters, usage updates go out as a PUT and collecting
 * as a POST. With no listener set, every method returns without sending.
 */
package com.pritavo.calculation.calculate.result;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.pritavo.calculation.common.http.api.HttpRequests;
import com.pritavo.calculation.common.http.api.RequestStatusListener;
import com.pritavo.calculation.common.http.api.RequestTracker;
import com.pritavo.calculation.common.prefs.EngineerPreferenceStore;
import com.pritavo.calculation.data.bean.RespStatusResultBean;
import com.pritavo.calculation.data.bean.syn.FormulaCollectListBean;
import com.pritavo.calculation.data.bean.syn.FormulaInfoBean;
import com.pritavo.calculation.data.bean.syn.FormulaSetSynBean;

import java.util.HashMap;

public class FormulaRemoteLoader extends RequestTracker {

    private Context context;
    /**
     * Package-visible so the response callbacks can read it when a response arrives. Replacing it
     * between sending and the response sends that result to the new listener.
     */
    RequestStatusListener callback;

    public FormulaRemoteLoader(Context context){
        this.context=context;
    }

    public void fetchFormulaList(){
        if(callback!=null){
            callback.onStart(null);
            String url="https://www.calc-server.example/engineer/api/formula/list";
            HashMap params=new HashMap();
            // Sends the stored formula sync timestamp, so the server returns only records after
            // it.
            long timestamp=EngineerPreferenceStore.getInstance(context).getFormulaSyncTime();
            params.put("timestamp", timestamp + "");
            // tag comes from RequestTracker and is attached to every request from this loader.
            HttpRequests.getRequest(tag, context, url, params, FormulaSetSynBean.class, new FormulaSetCallback(this));
        }
    }

    public void fetchFormulaInfo(){
        if(callback!=null) {
            callback.onStart(null);
            String url = "https://www.calc-server.example/engineer/api/formula/common/formula_info";
            HashMap params = new HashMap();
            // The info sync uses its own timestamp, separate from the formula-set one, so the two
            // syncs move forward independently.
            long timestamp = EngineerPreferenceStore.getInstance(context).getFormulaInfoTime();
            params.put("timestamp", timestamp + "");
            HttpRequests.getRequest(tag, context, url, params, FormulaInfoBean.class, new FormulaInfoCallback(this));
        }
    }
    public void fetchCollectList(){
        if(callback!=null) {
            callback.onStart(null);
            String url = "https://www.calc-server.example/engineer/api/formula/user/collect_list";
            HashMap params = new HashMap();
            // The map is sent empty.
            HttpRequests.getRequest(tag, context, url, params, FormulaCollectListBean.class, new CollectListCallback(this));
        }
    }

    public void updateUsage(int id){
        if(callback!=null) {
            callback.onStart(null);
            String url = "https://www.calc-server.example/engineer/api/formula/common/update_usage";
            HashMap params = new HashMap();
            // The id is sent as its decimal string, for example 42 becomes "42".
            params.put("id", id + "");
            // Unlike the other calls, this goes through sendRequest, as a PUT.
            HttpRequests.sendRequest(tag, context, Request.Method.PUT, url, params, RespStatusResultBean.class, new UsageUpdateCallback(this));
        }
    }

    public void collectFormulas(String ids,String collect){
        if(callback!=null) {
            callback.onStart(null);
            String url = "https://www.calc-server.example/engineer/api/formula/user/collect";
            HashMap<String,String> params = new HashMap();
            params.put("ids",ids);
            // type is left out when collect is null or empty. ids is sent exactly as given.
            if(!TextUtils.isEmpty(collect)){
                params.put("type",collect);
            }
            HttpRequests.postRequest(tag, context, url, params, RespStatusResultBean.class, new CollectCallback(this));
        }
    }

    /**
     * This must be called before any fetch or update method, because each of them does nothing
     * while the listener is null.
     */
    public void setCallback(RequestStatusListener callback) {
        this.callback = callback;
    }
}
