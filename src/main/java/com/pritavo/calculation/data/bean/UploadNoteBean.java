/*
 * Holds an upload note's ids, image path, network url, size, flag and type; it does not extend
 * BaseBean.
 */
package com.pritavo.calculation.data.bean;

public class UploadNoteBean {


    public String noteId="";

    public String imagePath="";

    public int flag;

    public String neturl="";

    public String size="";

    public String mid="";

    public int id;

    public int type;

}
