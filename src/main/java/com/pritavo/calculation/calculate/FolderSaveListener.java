package com.pritavo.calculation.calculate;

import com.pritavo.calculation.common.message.ToastUtils;
import com.pritavo.calculation.common.view.InputConfirmListener;
import com.pritavo.calculation.data.bean.FolderBean;

/**
 * Sets the title, then updates the folder at owner.editingFolderId or inserts it as a new folder. A
 * toast follows either way.
 */
class FolderSaveListener implements InputConfirmListener {
    final FormulaCalculateView owner;
    final FolderBean folder;
    final boolean isUpdate;

    FolderSaveListener(FormulaCalculateView owner, FolderBean folder, boolean isUpdate){
        this.owner = owner;
        this.folder = folder;
        this.isUpdate = isUpdate;
    }

    @Override
    public void onConfirm(String text) {
        folder.title = text;
        if (isUpdate) {
            owner.formulaDatabase.updateFolder(owner.editingFolderId, folder);
        } else {
            owner.formulaDatabase.insertFolder(folder);
        }
        ToastUtils.showToast(owner.activity, "保存成功");
    }
}
