/*
 * Drives the calculation screen for one FormulaBean. setFormula sorts the formula's values into
 * input groups and a result group, and the calculate button runs validateAndCalculate. That method
 * writes each checked input into its value's calculate_num and then calls calculateAll, which runs
 * the formula's expressions in list order. Every step reads and writes the same formula.values
 * list through replaceValues and setValueResult, so an earlier expression's result is visible to
 * later ones. After a run the result views are refreshed and usage is recorded for the calculator
 * set. The records list holds snapshots that can be added, saved as a folder or exported.
 */
package com.pritavo.calculation.calculate;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.AppLog;
import com.pritavo.calculation.common.CommonUtils;
import com.pritavo.calculation.common.CustomAlertDialog;
import com.pritavo.calculation.common.MathFunctionsEvaluator;
import com.pritavo.calculation.common.export.ResultShare;
import com.pritavo.calculation.common.message.ToastUtils;
import com.pritavo.calculation.common.prefs.EngineerPreferenceStore;
import com.pritavo.calculation.common.util.DisplayInfo;
import com.pritavo.calculation.common.util.FormulaCalculator;
import com.pritavo.calculation.common.view.InputDialog;
import com.pritavo.calculation.calculate.result.FormulaRemoteLoader;
import com.pritavo.calculation.data.bean.BaseBean;
import com.pritavo.calculation.data.bean.CoefficientBean;
import com.pritavo.calculation.data.bean.ExpressionBean;
import com.pritavo.calculation.data.bean.FolderBean;
import com.pritavo.calculation.data.bean.FormulaBean;
import com.pritavo.calculation.data.bean.FormulaRecordOperationBean;
import com.pritavo.calculation.data.bean.RangeValueBean;
import com.pritavo.calculation.data.bean.SpecialExpressionBean;
import com.pritavo.calculation.data.bean.ValueBean;
import com.pritavo.calculation.data.bean.ValueFromBean;
import com.pritavo.calculation.data.database.FormulaDatabase;
import com.pritavo.calculation.user.event.LoginSuccessEvent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class FormulaCalculateView implements View.OnClickListener{

    /**
     * Null until setFormula receives a non-null bean. Every lookup, substitution and write-back
     * below goes through this object's values list.
     */
    FormulaBean formula;//当前计算的公式实体
    Activity activity;
    FormulaFolderView recordListView;//计算记录列表
    /**
     * Hidden during construction and made visible only when addRecords receives a non-empty list.
     */
    LinearLayout operationRecordLayout;//计算记录布局
    private MathFunctionsEvaluator expressionEvaluator =new MathFunctionsEvaluator();//表达式计算
    private FormulaCalculator formulaCalculator =new FormulaCalculator();//公式计算的具体逻辑实现
    private View rootView;//当前公式计算 root 视图
    private FormulaDescView descriptionView;//公式描述的内容视图

    private LinearLayout descLayout;//公式计算描述内容的布局
    private LinearLayout valuesLayout;//参与计算的值的视图容器布局
    private LinearLayout resultLayout;//计算结果的视图容器布局

    private LinearLayout operationLayout;//操作类布局
    private LinearLayout calculateLayout;//计算按钮布局
    private LinearLayout addRecordLayout;//添加记录按钮布局
    private LinearLayout exportLayout;//导出数据按钮布局
    private LinearLayout saveLayout;//保存信息按钮布局
    private LinearLayout clearLayout;//清除数据按钮布局
    private int addRecordMode;//展示添加记录的模式，1是显示，其他不显示

    /**
     * Rebuilt by refreshValueViews with at most four groups, one per input category, in the order
     * required, choice, recommended, fixed. Validation, clearing and write-back walk them in that
     * order.
     */
    private ArrayList<ValueListView> valueGroupViews =new ArrayList<>();
    /**
     * Holds at most one group, which shows every value sorted into the result category.
     * allResultsValid and clearResults look only at these views.
     */
    private ArrayList<ResultListView> resultGroupViews =new ArrayList<>();
    int editingFolderId=-1;//当前打开的计算记录的文件夹 id，小于 0 表示没有

    /**
     * Stays -1 unless setFormulaSet is called. saveResult records usage only when this is zero or
     * more.
     */
    private int formulaSetId=-1;//计算器集合 ID
    private String formulaSetName;//计算器集合 name

    /**
     * Assigned only through setEditingRecord with a non-negative folder id. buildFolderBean copies
     * it into the folder title when it is not empty.
     */
    private String recordTitle;
    private EngineerPreferenceStore appSettings;//偏好设置缓存读取类
    /**
     * showAddRecordDialog refuses to add a sixth entry. checkRecord keeps the isChecked flag on at
     * most one entry.
     */
    ArrayList<FormulaRecordOperationBean> records=new ArrayList<>();//存储计算记录类集合
    /**
     * Created on the first usage update and then reused, with this view as the owner of its
     * callback.
     */
    private FormulaRemoteLoader usageLoader;//使用记录更新请求类
    private RecordCallback recordActionListener =new RecordSelectListener(this);//计算详情的记录列表 item 记录各种交互回调
    private ResultListener calculateValueListener =new CalculateValueListener(this);//公式参与计算的值的输入框回调
    FormulaDatabase formulaDatabase;//公式数据库管理类

    /**
     * The root layout is inflated before initViews because initViews looks up its containers
     * inside rootView. The preference store and database are fetched from the same activity.
     */
    public FormulaCalculateView(Activity activity) {
        this.activity =activity;
        rootView =View.inflate(this.activity, R.layout.view_formula_calculate, null);
        appSettings =EngineerPreferenceStore.getInstance(activity);
        formulaDatabase =FormulaDatabase.getInstance(this.activity);
        initViews();
    }

    /**
     * 通过 key 查找当前管理的公式的应用值
     */
    ValueBean findValue(String key){
        ValueBean value =null;
        // A null or empty key, a missing formula or an unmatched key all give null.
        if(TextUtils.isEmpty(key)){
            return value;
        }
        if(formula!=null&&formula.values!=null){
            // The scan returns the first match, so if two values share a key the earlier one in
            // the list wins.
            for(int i = 0; i< formula.values.size(); i++){
                value= formula.values.get(i);
                if(TextUtils.equals(value.key, key)){
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * 迭代计算特殊表达式，直到每轮最后一项的结果与上一轮相差小于 0.0001，返回 targetKey 的计算结果；
     * 1000 轮仍未收敛或计算出错时返回 "error"
     */
    private String calcSpecialExpression(ExpressionBean expressionBean,String targetKey){
        // Starts at "0". This is also what the call returns when special_exps is null.
        String target_cal_result="0";//计算结果
        try {
            if(expressionBean.special_exps==null){
                return target_cal_result;
            }
            // The seed is written into default_cal_key before the first round so that expressions
            // referring to it have a number. Example: a default_value of 10 stores "10.0", because
            // double plus "" uses Double.toString.
            double last_result =expressionBean.default_value;//上一轮的值
            String default_cal_key =expressionBean.default_cal_key;
            setValueResult(default_cal_key,last_result+"");
            // Stays 0 until the last special expression runs in a round. If that expression's
            // condition skips it, the convergence check compares against 0 or against an earlier
            // round's value.
            double now_result =0;//本轮的值
            String calculate_result="0";
            String exp;
            int length =expressionBean.special_exps.size();
            int index=0;
            // Each round runs every special expression in list order, so a later expression sees
            // the values written earlier in the same round. This is what lets the loop feed its
            // own results back in.
            while (index<1000){
                for(int i=0;i<length;i++){
                    SpecialExpressionBean specialExp =expressionBean.special_exps.get(i);
                    boolean isRun=true;
                    // An empty type_str makes this a numeric condition: condition_exp is evaluated
                    // with every value substituted and then tested against the parsed range.
                    // Otherwise the value named by condition_exp must carry a select_type_str
                    // equal to type_str, and a missing value skips the expression.
                    if(specialExp.condition!=null){
                        if(TextUtils.isEmpty(specialExp.condition.type_str)){
                            double value =expressionEvaluator.evaluate(replaceValues(specialExp.condition.condition_exp,""));
                            ArrayList<RangeValueBean> data =FormulaCalculator.parseRanges(specialExp.condition.range);
                            isRun=FormulaCalculator.isInRanges(data,value);
                        }else {
                            ValueBean valueBean=findValue(specialExp.condition.condition_exp);
                            if(valueBean!=null){
                                if(!TextUtils.equals(valueBean.select_type_str,specialExp.condition.type_str)){
                                    isRun=false;
                                }
                            }else{
                                isRun=false;
                            }
                        }
                    }
                    if(isRun){
                        // A cal_type other than 0, 1 or 2 writes nothing, but the calculate_result
                        // left from an earlier expression still reaches the target check and the
                        // round check below.
                        if(specialExp.cal_type==0){
                            ///计算 每个值都需要替换成数值，只需要替换应用值中的值就可以了
                            exp =replaceValues(specialExp.expression, "");
                            calculate_result =formulaCalculator.evaluate(exp);
                            setValueResult(specialExp.cal_key, calculate_result);
                        }else if(specialExp.cal_type==1){
                            ///求解，一般用在反求替代值
                            exp =replaceValues(specialExp.expression, specialExp.cal_key);
                            double minResult=1e-10;
                            double maxResult=1e9;
                            if(!TextUtils.isEmpty(specialExp.opposite_min_exp)){
                                minResult =formulaCalculator.evaluateNumber(replaceValues(specialExp.opposite_min_exp, ""));
                            }
                            if(!TextUtils.isEmpty(specialExp.opposite_max_exp)){
                                maxResult =formulaCalculator.evaluateNumber(replaceValues(specialExp.opposite_max_exp, ""));
                            }
                            calculate_result = formulaCalculator.solveForReplacement(exp, specialExp.cal_key,minResult,maxResult);
                            setValueResult(specialExp.cal_key,calculate_result);
                        }else if(specialExp.cal_type==2){
                            calculate_result =calcValueFrom(specialExp.value_from);
                            setValueResult(specialExp.cal_key,calculate_result);
                        }
                        // The target is overwritten in every round where its expression runs, so
                        // the value returned is the one from the converged round.
                        if(TextUtils.equals(specialExp.cal_key,targetKey)){
                            target_cal_result=calculate_result;
                        }
                        // Only the last expression in the list drives convergence. The others just
                        // update values along the way.
                        if(i==length-1){//需要保持与上一轮计算值的比对
                            // A result such as "error" makes parseDouble throw, and the catch
                            // below turns the whole call into "error".
                            now_result =Double.parseDouble(calculate_result);
                        }
                    }
                }
                index++;
                AppLog.info("calSpecialCyclePrediction---->==index-->" + index + "==last_value-->" + last_result
                        + "==now_value-->" + now_result
                        + "==calculate_result-->" + target_cal_result
                );
                // Example: with last 2.5 and now 2.50005, the difference 0.00005 is under 0.0001,
                // so the target is returned. Otherwise this round's value becomes the baseline for
                // the next round.
                if (Math.abs(last_result - now_result) < 0.0001) {
                    return target_cal_result;
                }
                last_result=now_result;
            }
            // Reached only after 1000 full rounds without the last value settling.
            return "error";
        }catch (Exception e){
            return "error";
        }
    }

    /**
     * 查系数表计算值
     */
    private String calcValueFrom(ValueFromBean valueFromBean){
        // Stays "0" when valueFromBean is null, when table_key is empty, or when findCoefficient
        // finds no row.
        String result="0";
        try {
            if(valueFromBean!=null&&!TextUtils.isEmpty(valueFromBean.table_key)){
                // third_expression picks the coefficient row for table_key. horizontal_expression
                // and vertical_expression then give the x and y passed to interpolateCoefficient
                // with that row.
                String exp =replaceValues(valueFromBean.third_expression, "");
                double x= expressionEvaluator.evaluate(exp);
                CoefficientBean formulaCoefficientBean =FormulaDatabase.getInstance(activity).findCoefficient(valueFromBean.table_key,x);
                if(formulaCoefficientBean!=null){
                    exp =replaceValues(valueFromBean.horizontal_expression, "");
                    x= expressionEvaluator.evaluate(exp);
                    exp =replaceValues(valueFromBean.vertical_expression, "");
                    double y= expressionEvaluator.evaluate(exp);
                    result= FormulaCalculator.interpolateCoefficient(formulaCoefficientBean,x,y);
                }
            }
        }catch (Exception e){
            // A failure in any evaluation or lookup yields "error", which allResultsValid rejects
            // when the value is shown as a result.
            result="error";
        }
        return result;
    }

    /**
     * Gives the export, save, clear and add-record buttons the same state background. initViews
     * gives the calculate button red colours through the same call.
     */
    private void applyButtonStyle(View view) {
        CommonUtils.setStateBackground(view, 0, 0, 0, activity.getResources().getColor(R.color.color_icon),
                activity.getResources().getColor(R.color.color_text), DisplayInfo.dpToPx(3.0F));
    }

    /**
     * 更新计算结果到当前管理的公式的所有应用值
     */
    private void setValueResult(String key,String result){
        // Stops at the first value whose key matches. An unknown or null-free but unmatched key
        // changes nothing and raises no error.
        if(formula==null||formula.values==null){
            return;
        }
        for (int i=0;i<formula.values.size();i++){
            if(TextUtils.equals(formula.values.get(i).key, key)){
                formula.values.get(i).calculate_num=result;
                break;
            }
        }
    }

    /**
     * Builds a new folder from the current records and shows a dialog whose text is fully
     * selected, so typing replaces it. FolderSaveListener gets this view, the folder and the
     * isUpdate flag when the user confirms.
     */
    void showFolderDialog(boolean isUpdate){
        final FolderBean record=buildFolderBean();
        InputDialog inputDialog =new InputDialog(activity);
        inputDialog.setInputType(InputType.TYPE_CLASS_NUMBER);
        // With no title carried over from setEditingRecord, the folder's creation time in the
        // pattern yyyy-MM-dd HH:mm fills the field instead.
        if(TextUtils.isEmpty(record.title)){
            SimpleDateFormat format =new SimpleDateFormat("yyyy-MM-dd HH:mm");
            inputDialog.getInputView().setText(format.format(record.time));
        }else {
            inputDialog.getInputView().setText(record.title);
        }
        inputDialog.getInputView().setSelection(0, inputDialog.getInputView().getText().toString().length());
        inputDialog.setOnConfirmListener(new FolderSaveListener(this, record, isUpdate));
        inputDialog.show();
    }

    /**
     * 使用应用值替换表达式参数
     */
    private String replaceValues(String fm,String ignoreKey){
        // Turning an empty expression into "0" makes an unset optional min, max or condition
        // expression evaluate to zero instead of failing.
        if(TextUtils.isEmpty(fm)){
            return "0";
        }
        if(formula==null||formula.values==null){
            return fm;
        }
        // Values are substituted in list order. Example: if key a has calculate_num "3", then
        // "a*2" becomes "3*2". A value whose calculate_num is empty makes its name disappear from
        // the text.
        for (int i=0;i<formula.values.size();i++){
            ValueBean valueBean= formula.values.get(i);
            // An empty ignoreKey substitutes every value. Otherwise only the matching key is left
            // in place for the solver. A key is replaced only as a whole name, taken literally.
            if(TextUtils.isEmpty(ignoreKey)||!TextUtils.equals(valueBean.key,ignoreKey)){
                fm = fm.replaceAll(FormulaCalculator.wholeName(valueBean.key), valueBean.calculate_num);
            }
        }
        return fm;
    }

    /**
     * 选中指定位置的计算记录
     */
    final void checkRecord(int checkIndex){
        // An empty list or an out-of-range index leaves every flag as it was. Otherwise exactly
        // one record ends up checked.
        if(records.size()<=0||checkIndex<0||checkIndex>=records.size()){
            return;
        }
        FormulaRecordOperationBean recordOperationBean;
        for (int i=0;i<records.size();i++){
            recordOperationBean =records.get(i);
            if(i==checkIndex){
                recordOperationBean.isChecked =true;
            }else {
                recordOperationBean.isChecked =false;
            }
        }
    }

    /**
     * The operation bar is inflated separately and appended to operationLayout. onClick compares
     * the clicked view by identity against the fields set here, so these must be the same
     * instances that receive the listener.
     */
    private void initViews(){
        resultLayout =rootView.findViewById(R.id.ll_result);
        valuesLayout =rootView.findViewById(R.id.ll_values);
        operationLayout =rootView.findViewById(R.id.ll_operation);
        descLayout =rootView.findViewById(R.id.ll_desc);

        View view =View.inflate(activity,R.layout.view_formula_operation,null);
        exportLayout =view.findViewById(R.id.ll_export);
        applyButtonStyle(exportLayout);
        exportLayout.setOnClickListener(this);
        saveLayout =view.findViewById(R.id.ll_save);
        applyButtonStyle(saveLayout);
        saveLayout.setOnClickListener(this);
        clearLayout =view.findViewById(R.id.ll_clear);
        applyButtonStyle(clearLayout);
        clearLayout.setOnClickListener(this);
        addRecordLayout =view.findViewById(R.id.ll_add_record);
        applyButtonStyle(addRecordLayout);
        addRecordLayout.setOnClickListener(this);
        calculateLayout =view.findViewById(R.id.ll_calculate);
        CommonUtils.setStateBackground(calculateLayout, 0, 0, 0, activity.getResources().getColor(R.color.red),
                activity.getResources().getColor(R.color.red_2), DisplayInfo.dpToPx(3.0F));
        calculateLayout.setOnClickListener(this);
        operationLayout.addView(view);

        operationRecordLayout =rootView.findViewById(R.id.ll_operation_record);
        recordListView =new FormulaFolderView(activity);
        recordListView.setListener(recordActionListener);
        operationRecordLayout.addView(recordListView.getView());
        // Stays hidden until addRecords brings in at least one record.
        operationRecordLayout.setVisibility(View.GONE);

        descriptionView =new FormulaDescView(activity);
        descLayout.addView(descriptionView.getView());
    }

    /**
     * 初始化当前公式参与计算的值的计算状态，未设置的默认为 NO
     */
    final void initCalStatus(){
        // Requires formula to be non-null. setFormula calls this only after assigning it.
        if(formula.values!=null){
            for (int i=0;i<formula.values.size();i++){
                if(TextUtils.isEmpty(formula.values.get(i).cal_status)){
                    formula.values.get(i).cal_status ="NO";
                }
                // refreshValueViews reads temp_cal_status, not cal_status, so this copy decides
                // whether a value is shown as a result.
                formula.values.get(i).temp_cal_status =formula.values.get(i).cal_status;
            }
        }
    }

    /**
     * 刷新值展示布局
     */
    final void refreshValueViews(){
        // Both containers and both group lists are cleared before rebuilding, so the lists always
        // match the views on screen.
        valuesLayout.removeAllViews();
        resultLayout.removeAllViews();
        ArrayList<ValueBean> requiredValues =new ArrayList<>();
        ArrayList<ValueBean> choiceValues =new ArrayList<>();
        ArrayList<ValueBean> recommendedValues =new ArrayList<>();
        ArrayList<ValueBean> fixedValues =new ArrayList<>();
        ArrayList<ValueBean> resultValues =new ArrayList<>();
        if(formula.values!=null&&formula.values.size()>0){
            ValueBean valueBean;
            for (int i=0;i<formula.values.size();i++){
                valueBean= formula.values.get(i);
                // A temp status of "DEFAULT" overrides value_type and puts the value among the
                // results.
                if(TextUtils.equals(valueBean.temp_cal_status,"DEFAULT")){
                    resultValues.add(valueBean);
                    continue;
                }
                // value_type 0 goes to the required group, 1, 8 and 9 to choice, 2 to recommended,
                // and 3, 4 and 7 to fixed. 5 goes to results. Any other type gets no view at all.
                if(valueBean.value_type==0){
                    requiredValues.add(valueBean);
                }else if(valueBean.value_type==1||valueBean.value_type==8||valueBean.value_type==9){
                    choiceValues.add(valueBean);
                }else if(valueBean.value_type==2){
                    recommendedValues.add(valueBean);
                }else if(valueBean.value_type==3||valueBean.value_type==4||valueBean.value_type==7){
                    fixedValues.add(valueBean);
                }else if(valueBean.value_type==5){
                    resultValues.add(valueBean);
                }
            }
        }
        valueGroupViews.clear();
        resultGroupViews.clear();
        ValueListView valueListView;
        ResultListView resultListView;
        if(requiredValues.size()>0){//类型 0
            valueListView =new ValueListView(activity);
            valueListView.setListener(calculateValueListener);
            // The second argument becomes the group's mode. refreshItemResults writes computed
            // numbers back only into mode 3 groups.
            valueListView.bindValues(requiredValues, 0);
            valuesLayout.addView(valueListView.getRootView());
            valueGroupViews.add(valueListView);
        }
        if(choiceValues.size()>0){//类型 1、8、9
            valueListView =new ValueListView(activity);
            valueListView.setListener(calculateValueListener);
            valueListView.bindValues(choiceValues, 1);
            valuesLayout.addView(valueListView.getRootView());
            valueGroupViews.add(valueListView);
        }
        if(recommendedValues.size()>0){//类型 2，不设置回调
            valueListView =new ValueListView(activity);
            valueListView.bindValues(recommendedValues, 2);
            valuesLayout.addView(valueListView.getRootView());
            valueGroupViews.add(valueListView);
        }
        if(fixedValues.size()>0){//类型 3、4、7，计算后回填结果
            valueListView =new ValueListView(activity);
            valueListView.setListener(calculateValueListener);
            valueListView.bindValues(fixedValues, 3);
            valuesLayout.addView(valueListView.getRootView());
            valueGroupViews.add(valueListView);
        }
        if(resultValues.size()>0){
            resultListView =new ResultListView(activity);
            resultListView.setValues(resultValues);
            resultLayout.addView(resultListView.getRootView());
            resultGroupViews.add(resultListView);
        }
    }

    /**
     * 计算所有公式参与计算的值
     */
    private void calculateAll(){
        // The order is: clear old results, fill table-lookup values of type 4, then run the
        // expressions in list order. Each expression can use the results of those before it.
        String calculate_result,cal_key,expression,expression2;
        ExpressionBean expressionItem;
        try {
            // A result whose expression is skipped by its condition must not keep the last run's number.
            clearResults();
            if(formula !=null){
                // Type-4 values are filled before any expression, so expressions and conditions
                // can refer to them as ordinary numbers.
                for (ValueBean valueBean: formula.values){
                    if(valueBean.value_type==4){
                        //查值表值
                        valueBean.calculate_num=calcValueFrom(valueBean.value_from);
                    }
                }
                if(formula.expressions!=null){
                    ValueBean valueBean;
                    for (int i = 0; i< formula.expressions.size(); i++){
                        expressionItem= formula.expressions.get(i);
                        boolean isRun=true;
                        if(expressionItem.condition!=null){
                            // Same condition rules as in calcSpecialExpression: a numeric range
                            // test when type_str is empty, otherwise a match on the named value's
                            // select_type_str.
                            if(TextUtils.isEmpty(expressionItem.condition.type_str)){
                                double value =expressionEvaluator.evaluate(replaceValues(expressionItem.condition.condition_exp,""));
                                ArrayList<RangeValueBean> data = FormulaCalculator.parseRanges(expressionItem.condition.range);
                                isRun= FormulaCalculator.isInRanges(data,value);
                            }else {
                                valueBean=findValue(expressionItem.condition.condition_exp);
                                if(valueBean!=null){
                                    if(!TextUtils.equals(valueBean.select_type_str,expressionItem.condition.type_str)){
                                        isRun=false;
                                    }
                                }else{
                                    isRun=false;
                                }
                            }
                        }
                        if(!isRun){
                            continue;
                        }
                        calculate_result="";
                        // A non-empty opposite_cal_key takes precedence over cal_type and
                        // back-solves for that key. setFormula blanks these keys, so this branch
                        // runs only if one is set again after setFormula.
                        if(!TextUtils.isEmpty(expressionItem.opposite_cal_key)){
                            //反算替换值
                            if(expressionItem.cal_type==20){
                                calculate_result=calcSpecialExpression(expressionItem,expressionItem.opposite_cal_key);
                                setValueResult(expressionItem.opposite_cal_key, calculate_result);
                            }else {
                                cal_key=expressionItem.opposite_cal_key;
                                // Example: expression "a*b" with cal_key "c" becomes "(a*b)/c".
                                // Every value except the opposite key is then substituted and the
                                // solver searches for that key.
                                expression ="("+expressionItem.expression+")/"+expressionItem.cal_key;
                                expression =replaceValues(expression,expressionItem.opposite_cal_key);
                                double minResult=1e-10;
                                double maxResult=1e9;
                                if(!TextUtils.isEmpty(expressionItem.opposite_min_exp)){
                                    expression2=replaceValues(expressionItem.opposite_min_exp,"");
                                    minResult =formulaCalculator.evaluateNumber(expression2);
                                }
                                if(!TextUtils.isEmpty(expressionItem.opposite_max_exp)){
                                    expression2=replaceValues(expressionItem.opposite_max_exp,"");
                                    maxResult =formulaCalculator.evaluateNumber(expression2);
                                }
                                calculate_result = formulaCalculator.solveForReplacement(expression, cal_key,minResult,maxResult);
                                setValueResult(expressionItem.opposite_cal_key,calculate_result);
                            }
                        }else if(expressionItem.cal_type==0){
                            ///直接进行数学运算
                            expression =replaceValues(expressionItem.expression,"");
                            calculate_result =formulaCalculator.evaluate(expression);
                            setValueResult(expressionItem.cal_key, calculate_result);
                        }else if(expressionItem.cal_type==1){
                            ///求解，一般用在反求替代值
                            cal_key=expressionItem.cal_key;
                            // The unknown is cal_key itself, left in place by replaceValues while
                            // every other value is substituted.
                            expression =replaceValues(expressionItem.expression, cal_key);
                            double minResult=1e-10;
                            double maxResult=1e9;
                            if(!TextUtils.isEmpty(expressionItem.opposite_min_exp)){
                                expression2=replaceValues(expressionItem.opposite_min_exp,"");
                                minResult =formulaCalculator.evaluateNumber(expression2);
                            }
                            if(!TextUtils.isEmpty(expressionItem.opposite_max_exp)){
                                expression2=replaceValues(expressionItem.opposite_max_exp,"");
                                maxResult =formulaCalculator.evaluateNumber(expression2);
                            }
                            calculate_result = formulaCalculator.solveForReplacement(expression, cal_key,minResult,maxResult);
                            setValueResult(expressionItem.cal_key,calculate_result);
                        }else if(expressionItem.cal_type==2){
                            //查表获取值
                            calculate_result =calcValueFrom(expressionItem.value_from);
                            setValueResult(expressionItem.cal_key,calculate_result);
                        }else if(expressionItem.cal_type==3){
                            //特殊逻辑计算方式
                            calculate_result =calcSpecialExpression(expressionItem,expressionItem.cal_key);
                            setValueResult(expressionItem.cal_key,calculate_result);
                        }
                        AppLog.info("calculate_result--->"+expressionItem.cal_key+"=="+calculate_result);
                    }
                }
            }
            // The views are refreshed before usage is recorded. An exception anywhere above lands
            // in the catch, shows the toast and skips both steps.
            refreshItemResults();
            saveResult();
        }catch (Exception e){
            ToastUtils.showToast(activity, "不好意思出错了，重新试试");
        }
    }

    /**
     * 计算完成后，刷新所需值的布局
     */
    private void refreshItemResults(){
        ValueListView valueListView;
        ValueItemView valueItemView;
        ValueBean valueBean;

        for (int i = 0; i< valueGroupViews.size(); i++){
            valueListView= valueGroupViews.get(i);
            // Only mode 3 groups, the fixed values, have their inputs overwritten with computed
            // numbers. Other input groups keep what the user typed.
            if(valueListView.getMode()!=3){
                continue;
            }
            ArrayList<ValueItemView> values = valueListView.getItems();
            for (int j=0;j<values.size();j++){
                valueItemView= values.get(j);
                valueBean = valueItemView.getValue();
                if(valueBean==null||formula==null||formula.values==null){
                    continue;
                }
                // The inner scan does not stop at a match, so with duplicate keys the last
                // matching value is the one displayed.
                for (int k=0;k<formula.values.size();k++){
                    ValueBean valueSave= formula.values.get(k);
                    if(TextUtils.equals(valueSave.key,valueBean.key)){
                        valueItemView.setInputText(valueSave.calculate_num);
                    }
                }
            }
        }
        ValueResultView valueResultView;
        for (int i = 0; i< resultGroupViews.size(); i++){
            ResultListView resultListView= resultGroupViews.get(i);
            ArrayList<ValueResultView> values = resultListView.getItems();
            for (int j=0;j<values.size();j++){
                valueResultView= values.get(j);
                valueBean = valueResultView.getValue();
                if(valueBean==null||formula==null||formula.values==null){
                    continue;
                }
                for (int k=0;k<formula.values.size();k++){
                    ValueBean valueSave= formula.values.get(k);
                    if(TextUtils.equals(valueSave.key,valueBean.key)){
                        valueResultView.setResultText(valueSave.calculate_num);
                    }
                }
            }
        }
    }

    /**
     * 计算完成后，记录计算器集合的使用情况并发送事件
     */
    private void saveResult(){
        // A negative set id skips usage recording. Otherwise a local usage entry is written, the
        // count is incremented, and a remote usage update is sent.
        if(formulaSetId>=0){
            formulaDatabase.recordUsage(formulaSetId,formulaSetName);
            formulaDatabase.incrementUsageCount(formulaSetId);
            if(usageLoader ==null){
                usageLoader =new FormulaRemoteLoader(activity);
                usageLoader.setCallback(new RequestCallbackAdapter(this));
            }
            usageLoader.updateUsage(formulaSetId);
        }
        // Posted after every successful calculation, whatever the set id.
        EventBus.getDefault().post(new LoginSuccessEvent());
    }

    /**
     * 清空所有已有结果
     */
    final void clearResults(){
        // Resets both the shown text and calculate_num, but only for values in result groups.
        // Inputs and fixed values keep their numbers.
        ResultListView resultListView;
        ValueResultView valueResultView;
        ArrayList<ValueResultView> values;
        for (int i = 0; i< resultGroupViews.size(); i++){
            resultListView= resultGroupViews.get(i);
            values = resultListView.getItems();
            for (int j=0;j<values.size();j++){
                valueResultView= values.get(j);
                valueResultView.setResultText("");
                ValueBean valueBean = valueResultView.getValue();
                if(valueBean !=null){
                    valueBean.calculate_num="";
                }
            }
        }
    }

    /**
     * 如果计算结果正确，且计算器存储的计算详情记录类 > 0，刷新页面和更新结果
     */
    private void updateCheckedRecord(){
        // Results are checked first. If they are invalid, a toast is shown and the records are
        // left as they were.
        if(!allResultsValid()){
            ToastUtils.showToast(activity, "计算结果不正确！");
            return;
        }
        if(records.size()>0){
            for (int i=0;i<records.size();i++){
                FormulaRecordOperationBean recordOperationBean= records.get(i);
                if(recordOperationBean.isChecked){
                    //修改选中的计算记录的计算结果
                    recordOperationBean.formulaBean= BaseBean.gsonToBean(formula.beanToGson(), FormulaBean.class);
                    break;
                }
            }
        }
        // The list is refreshed even when no record is checked.
        if(recordListView !=null){
            recordListView.setRecords(records);
        }
    }

    /**
     * 显示添加一组当前的计算详情的对话框
     */
    private void showAddRecordDialog(){
        // Both the validity check and the five-record limit must pass before the dialog appears.
        // RecordAddListener handles the confirmed title.
        if(!allResultsValid()){
            ToastUtils.showToast(activity, "您还未计算过哦！");
            return;
        }
        if(records.size()>=5){
            ToastUtils.showToast(activity, "最多只能添加5组记录");
            return;
        }
        InputDialog inputDialog =new InputDialog(activity);
        inputDialog.setInputType(InputType.TYPE_CLASS_NUMBER);
        SimpleDateFormat format =new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The field starts with the current time, and the whole text is selected so typing
        // replaces it.
        inputDialog.getInputView().setText(format.format(System.currentTimeMillis()));
        inputDialog.getInputView().setSelection(0, inputDialog.getInputView().getText().toString().length());
        inputDialog.setOnConfirmListener(new RecordAddListener(this));
        inputDialog.show();
    }

    /**
     * Needs formula to be set, because formula.id is read.
     */
    private FolderBean buildFolderBean(){
        final FolderBean record=new FolderBean();
        record.time=System.currentTimeMillis();
        record.formula_set_id=formulaSetId;
        record.formula_set_name=formulaSetName;
        record.formula_id=formula.id;
        if(!TextUtils.isEmpty(recordTitle)){
            record.title=recordTitle;
        }
        // With records present, all of them go into the folder. Without records, the live formula
        // field itself is wrapped in one entry titled with the current time.
        if(records.size()>0){
            record.data.addAll(records);
        } else {
            FormulaRecordOperationBean operationBean=new FormulaRecordOperationBean();
            operationBean.formulaBean= formula;
            operationBean.title=new SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis());
            record.data.add(operationBean);
        }
        return record;
    }

    /**
     * 导出当前计算的记录详情
     */
    private void exportRecords(){
        // Export is allowed when the results are valid or when at least one record exists. Only
        // when both fail does the toast appear.
        if(!allResultsValid()&&records.size()<=0){
            ToastUtils.showToast(activity, "您还未计算过哦！");
            return;
        }
        final FolderBean record=buildFolderBean();
        ArrayList<FolderBean> folderBeans=new ArrayList<>();
        folderBeans.add(record);
        // The share call always receives a list holding this one folder.
        ResultShare.share(activity, folderBeans);
    }

    private void onSaveClicked(){
        // Saving follows the same rule as export: valid results or at least one record.
        if(!allResultsValid()&&records.size()<=0){
            ToastUtils.showToast(activity, "您还未计算过哦！");
            return;
        }
        // An open record (editingFolderId >= 0) asks for confirmation to overwrite it before saving.
        if(editingFolderId>=0){
            CustomAlertDialog dialog=new CustomAlertDialog(activity);
            dialog.setTitleText("提示");
            dialog.setMessage("是否覆盖当前打开的计算结果");
            // Confirming passes control to ToggleFolderListener. Cancelling only closes the dialog
            // and skips the folder dialog.
            dialog.setConfirmButton(R.string.confirm,new ToggleFolderListener(this));
            dialog.setCancelButton(R.string.cancel,null);
            dialog.show();
            return;
        }
        showFolderDialog(false);
    }

    /**
     * Returns true only if every value in the result groups has a calculate_num that is not empty,
     * "error" or "Infinity". With no result groups the loops never run and the result is true.
     */
    private boolean allResultsValid(){
        try {
            ResultListView resultListView;
            ValueResultView valueResultView;
            ArrayList<ValueResultView> values;
            for (int i = 0; i< resultGroupViews.size(); i++){
                resultListView= resultGroupViews.get(i);
                values = resultListView.getItems();
                for (int j=0;j<values.size();j++){
                    valueResultView= values.get(j);
                    ValueBean bean = valueResultView.getValue();
                    if(bean ==null||TextUtils.isEmpty(bean.calculate_num)||TextUtils.equals(bean.calculate_num,"error")||TextUtils.equals(bean.calculate_num,"Infinity")){
                        return false;
                    }
                }
            }
            return true;
        }catch (Exception e){

        }
        // Reached only when an exception is thrown while checking.
        return false;
    }

    /**
     * 效验已输入的应用数值是否符合范围的要求，如果都可行，进入计算逻辑
     */
    public void validateAndCalculate(){
        // Checks every input in group order and stops at the first problem with a toast, without
        // calculating. Values written for earlier items before the stop keep their new
        // calculate_num.
        ValueListView valueListView;
        ValueItemView valueItemView;
        ArrayList<ValueItemView> valueItems;
        int groupLength= valueGroupViews.size();
        for (int i = 0; i< groupLength; i++){
            valueListView= valueGroupViews.get(i);
            valueItems = valueListView.getItems();
            for (int j = 0; j< valueItems.size(); j++){
                valueItemView= valueItems.get(j);
                ValueBean bean = valueItemView.getValue();
                if(bean==null){
                    ToastUtils.showToast(activity, "不好意思出错了，重新试试");
                    return;
                }
                EditText inputView = valueItemView.getInput();
                // An item with no input field is skipped entirely and writes nothing.
                if(inputView==null){
                    continue;
                }
                String input = inputView.getText().toString().trim();
                if(TextUtils.isEmpty(input)){
                    //类型 4、7 允许为空，空值照样写入
                    if(bean.value_type!=4&&bean.value_type!=7){
                        // An empty choice value shows a toast without focusing anything. Other
                        // empty required inputs get focus and the keyboard.
                        if(bean.value_type==1||bean.value_type==8||bean.value_type==9){
                            ToastUtils.showToast(activity, "有选择类型参数没有选择值");
                            return;
                        }
                        inputView.requestFocus();
                        CommonUtils.focusAndShowKeyboard(inputView);
                        ToastUtils.showToast(activity, "有未输入的变量值");
                        return;
                    }
                }else{
                    try {
                        // Example: "12.5" parses to 12.5 and is tested against the ranges parsed
                        // from value_range. Non-numeric text makes parseDouble throw and shows the
                        // generic error toast.
                        double value=Double.parseDouble(input);
                        ArrayList<RangeValueBean> data = FormulaCalculator.parseRanges(bean.value_range);
                        boolean correctRange= FormulaCalculator.isInRanges(data,value);
                        if(!correctRange){
                            inputView.requestFocus();
                            CommonUtils.focusAndShowKeyboard(inputView);
                            inputView.setSelection(input.length());
                            ToastUtils.showToast(activity, "请输入正确的范围");
                            return;
                        }
                    }catch (Exception e){
                        ToastUtils.showToast(activity, "不好意思出错了，重新试试");
                        return;
                    }
                }
                // The keyboard is hidden after each item of the last group, whichever item is
                // being checked.
                if(i==groupLength-1){
                    CommonUtils.hideKeyboard(inputView);
                }
                // The trimmed text is stored as-is and later substituted verbatim into expressions
                // by replaceValues.
                setValueResult(bean.key,input);
            }
        }
        // Reached only when no item returned early.
        calculateAll();
    }

    /**
     * 设置添加记录的模式
     * @param addRecordMode 1 展示，其他不展示
     */
    public void setAddRecordMode(int addRecordMode){
        this.addRecordMode=addRecordMode;
        // Any value other than 1 hides the add-record button.
        if(addRecordMode==1){
            addRecordLayout.setVisibility(View.VISIBLE);
        }else{
            addRecordLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置当前打开的计算记录
     * @param folderId 记录的文件夹 id，小于 0 表示没有
     * @param recordTitle 记录标题，folderId 小于 0 时不使用
     */
    public void setEditingRecord(int folderId,String recordTitle){
        editingFolderId=folderId;
        // The title is kept only when a record is open. A negative id leaves the previous title
        // in place.
        if(editingFolderId>=0) {
            this.recordTitle=recordTitle;
        }
    }

    /**
     * 设置要计算的公式
     */
    public void setFormula(FormulaBean formulaBean){
        // A null bean is ignored, so the previous formula and its views remain.
        if(formulaBean!=null){
            formula = formulaBean;
            // A formula saved while back-solving keeps its pairing; the statuses are reset here,
            // so the pairing is dropped too.
            if(formula.expressions!=null){
                for (ExpressionBean expression : formula.expressions){
                    expression.opposite_cal_key="";
                }
            }
            // Statuses are set before refreshValueViews because the grouping reads
            // temp_cal_status.
            initCalStatus();
            refreshValueViews();
            if(descriptionView!=null){
                descriptionView.setFormula(formulaBean);
            }
        }
    }

    /**
     * 设置一下计算的控制按钮的展示状态，以及计算的计算详情
     * @param records 计算详情
     */
    public void addRecords(ArrayList<FormulaRecordOperationBean> records){
        // Appends to the existing list instead of replacing it, then checks index 0, which may be
        // a record added earlier.
        if(records!=null&&records.size()>0) {
            this.records.addAll(records);
            checkRecord(0);
            operationRecordLayout.setVisibility(View.VISIBLE);
            if(recordListView !=null){
                recordListView.setRecords(this.records);
            }
        }
    }

    /**
     * 修改清除所有值
     */
    public void clearAllValues(){
        ValueListView valueListView;
        ValueItemView valueItemView;
        // Clears calculate_num on every value, including results, before refreshing each input.
        // Records and the open-folder state are left unchanged.
        if(formula!=null&&formula.values!=null){
            for (int i=0;i<formula.values.size();i++){
                formula.values.get(i).calculate_num="";
            }
        }
        int lengthGroup= valueGroupViews.size();
        for (int i = 0; i< lengthGroup; i++){
            valueListView= valueGroupViews.get(i);
            ArrayList<ValueItemView> valueItems = valueListView.getItems();
            for (int j = 0; j< valueItems.size(); j++){
                valueItemView= valueItems.get(j);
                valueItemView.refreshInput();
            }
        }
        ResultListView resultListView;
        ValueResultView valueResultView;
        ArrayList<ValueResultView> values;
        for (int i = 0; i< resultGroupViews.size(); i++){
            resultListView= resultGroupViews.get(i);
            values = resultListView.getItems();
            for (int j=0;j<values.size();j++){
                valueResultView= values.get(j);
                valueResultView.setResultText("");
            }
        }
    }

    /**
     * 设置计算器集合 ID 名字
     */
    public void setFormulaSet(int id, String name) {
        // A negative id turns off usage recording in saveResult.
        this.formulaSetId=id;
        this.formulaSetName=name;
    }

    /**
     * 获取当前管理的公式实体
     */
    public FormulaBean getFormula(){
        // Returns the same object that calculations change in place.
        return formula;
    }

    /**
     * 获取 view 控件
     */
    public View getRootView(){
        return rootView;
    }


    @Override
    public void onClick(View view) {
        // Clicks are told apart by comparing the view with the button fields kept from initViews.
        if(view == clearLayout){
            clearAllValues();
        }else if(view == saveLayout) {
            onSaveClicked();
        }else if(view == exportLayout) {
            exportRecords();
        }else if(view == calculateLayout) {
            validateAndCalculate();
            // Runs after validateAndCalculate whether or not a calculation took place, and does
            // its own check of the results before touching the checked record.
            updateCheckedRecord();
        }else if(view == addRecordLayout) {
            showAddRecordDialog();
        }
    }

}
