/*
 * Item-touch listener for the personal list. Its click handler receives the adapter, view and
 * position but takes no action.
 */
package com.pritavo.calculation.mine;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

class MineItemClickListener extends OnItemClickListener {

        final MineFragment fragment;

        MineItemClickListener(MineFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

        }
    }
