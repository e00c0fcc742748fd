/*
 * Groups formula records under a title as a folder, item or private folder, with a check state, a
 * time, and formula set and formula ids.
 */
package com.pritavo.calculation.data.bean;

import java.util.ArrayList;

public class FolderBean extends BaseBean{
    public String title;
    public int isFlag = 0;//0 文件夹 1 item 2私人文件夹
    public ArrayList<FormulaRecordOperationBean> data = new ArrayList<FormulaRecordOperationBean>();
    public long time;
    public boolean isCheck = false;
    public int id;
    public int formula_set_id;
    public String formula_set_name;
    public int formula_id;
}
