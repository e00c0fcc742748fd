/*
 * Reads one page of collected formula sets from the owner's database on the worker thread and
 * posts them to the owner's handler.
 */
package com.pritavo.calculation.main;

import android.os.Message;

import com.pritavo.calculation.data.bean.FormulaSetBean;

import java.util.ArrayList;

 class LoadRunnable implements Runnable {
 final static public int MESSAGE_LOAD_DONE = 100;
 final CollectFragment owner;
        final int page;

public LoadRunnable(CollectFragment collectFragment, int page) {
        owner = collectFragment;
        this.page = page;

        }

@Override
public void run() {
        ArrayList<FormulaSetBean> beans = owner.database.getCollectedFormulaSetPage(page);
        Message message = owner.handler.obtainMessage();
        message.what = MESSAGE_LOAD_DONE;
        // The page number rides in arg1 so onMessage can tell a first page, which replaces the
        // list, from later ones.
        message.arg1 = page;
        message.obj = beans;
        message.sendToTarget();
        }
        }
