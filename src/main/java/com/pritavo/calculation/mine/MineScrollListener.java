/*
 * Scroll listener attached to the personal list. It holds the fragment but reacts to no scroll
 * state change.
 */
package com.pritavo.calculation.mine;

import android.support.v7.widget.RecyclerView;

class MineScrollListener extends RecyclerView.OnScrollListener {

        final MineFragment fragment;

        MineScrollListener(MineFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState){

        }
    }
