/*
 * Lists upload note column names, from id through media_id.
 */
package com.pritavo.calculation.data.database;

public class UploadNoteColumns {

    public static String[] columns = { "id",
            "imagepath", "flag","neturl","size","media_id"};
}
