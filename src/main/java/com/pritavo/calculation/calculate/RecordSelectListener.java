/*
 * Applies record-list taps and deletions to owner.records, then pushes the list back to
 * owner.recordListView when one exists. Out-of-range positions are ignored.
 */
package com.pritavo.calculation.calculate;

class RecordSelectListener implements RecordCallback {
    final FormulaCalculateView owner;

    RecordSelectListener(FormulaCalculateView owner){
        this.owner = owner;
    }

    @Override
    public void onRecordSelected(int position) {
        if (owner.records.size() <= 0) return;
        if (position < 0 || position >= owner.records.size()) return;
        // Tapping the record that is already checked changes nothing and does not refresh the
        // list.
        if (!owner.records.get(position).isChecked) {
            owner.checkRecord(position);
            if (owner.recordListView != null) {
                owner.recordListView.setRecords(owner.records);
            }
        }
    }

    @Override
    public void onRecordDeleted(int position) {
        if (owner.records.size() <= 0) return;
        if (position < 0 || position >= owner.records.size()) return;
        boolean deleteChecked = owner.records.get(position).isChecked;
        owner.records.remove(position);
        // If the deleted record was checked, index 0 is checked in its place. For example,
        // deleting checked record 2 of three checks record 0.
        if (deleteChecked) {
            owner.checkRecord(0);
        }
        if (owner.recordListView != null) {
            owner.recordListView.setRecords(owner.records);
        }
    }
}
