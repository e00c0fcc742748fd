/*
 * Reports a tap on, or deletion of, the record at a list position.
 */
package com.pritavo.calculation.calculate;

/**
 * @description 记录回调
 **/
public interface RecordCallback {
    void onRecordSelected(int position);

    void onRecordDeleted(int position);
}
