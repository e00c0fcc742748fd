/*
 * Screen with a back arrow and a query button over a RebarMassQueryView. The query button opens a
 * list picker of bar counts, and the picked position goes to a RebarItemClickListener built with
 * this activity.
 */
package com.pritavo.calculation.tools.standard;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.BaseActivity;
import com.pritavo.calculation.common.ListPickerDialog;

/**
 * 钢筋重量查询: the table of RebarMassQueryView, scaled by the number of bars picked from the list.
 */
public class StandardQueryActivity extends BaseActivity implements View.OnClickListener {

    RebarMassQueryView massQueryView;

    TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standard_query);
        ViewGroup rootView = (ViewGroup) findViewById(R.id.rl_root);
        setupRootView(rootView);
        findViewById(R.id.image_back).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.text_title);
        findViewById(R.id.tv_rebar_query).setOnClickListener(this);
        massQueryView = (RebarMassQueryView) findViewById(R.id.rebar_query_view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rebar_query:
                // Position p is p+1 bars; RebarItemClickListener relies on this order.
                String[] counts = {"1根", "2根", "3根", "4根", "5根", "6根", "7根", "8根", "9根", "10根"};
                // Each tap builds a new dialog and listener; nothing is kept between taps.
                new ListPickerDialog(activity, counts, new RebarItemClickListener(this)).show();
                break;
            case R.id.image_back:
                exit();
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }
}
