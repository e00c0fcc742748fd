/*
 * Builds the footer panel of the personal page: it inflates view_mine_foot, registers itself as
 * click listener on five row layouts and fills two counters from FormulaDatabase. updateUsage
 * re-reads the personal usage total and the folder count, so hosts call it again whenever those
 * may have changed, and getView hands the inflated view to the host. onClick tells the rows apart
 * by object identity and opens the matching screen or a share dialog.
 */
package com.pritavo.calculation.mine.View;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.data.database.FormulaDatabase;
import com.pritavo.calculation.folder.FolderActivity;
import com.pritavo.calculation.mine.FeedBackActivity;
import com.pritavo.calculation.mine.FormulaUsageCountActivity;
import com.pritavo.calculation.mine.SettingActivity;

public class MineFooterView implements View.OnClickListener {
    private Activity activity;
    private final View view;
    private LinearLayout folderLayout;
    private TextView folderCountText;
    private LinearLayout useTimeLayout;
    private TextView useTimeText;
    private LinearLayout adviceLayout;
    private LinearLayout shareLayout;
    private LinearLayout settingLayout;
    private ImageView usageArrow;

    public MineFooterView(Activity activity) {
        this.activity = activity;

        view = View.inflate(this.activity, R.layout.view_mine_foot, null);
        initViews();
        updateUsage();
    }

    /**
     * Has to run before updateUsage, which writes into the text and arrow views found here.
     */
    private void initViews() {
        folderLayout = (LinearLayout) view.findViewById(R.id.ll_use_folder);
        folderLayout.setOnClickListener(this);
        folderCountText = (TextView) view.findViewById(R.id.text_folder_number);

        useTimeLayout = (LinearLayout) view.findViewById(R.id.ll_use_time);
        useTimeLayout.setOnClickListener(this);
        useTimeText = (TextView) view.findViewById(R.id.text_use_time);
        usageArrow = (ImageView) view.findViewById(R.id.iv_usage_arrow);

        shareLayout = (LinearLayout) view.findViewById(R.id.ll_share);
        shareLayout.setOnClickListener(this);

        adviceLayout = (LinearLayout) view.findViewById(R.id.ll_advice);
        adviceLayout.setOnClickListener(this);

        settingLayout = (LinearLayout) view.findViewById(R.id.ll_setting);
        settingLayout.setOnClickListener(this);
    }

    /**
     * The arrow shows only when the total is above zero, the same test onClick uses before opening
     * the usage screen; a total of 0 hides the arrow and shows "0次". Both counters carry a unit
     * suffix appended to the number.
     */
    public void updateUsage() {
        int usageTotal = FormulaDatabase.getInstance(activity).getPersonalUsageTotal();
        if (usageTotal > 0) {
            usageArrow.setVisibility(View.VISIBLE);
        } else {
            usageArrow.setVisibility(View.GONE);
        }
        useTimeText.setText(usageTotal + "次");
        folderCountText.setText(FormulaDatabase.getInstance(activity).countFolders() + "个");
    }


    public View getView() {
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == folderLayout) {
            FolderActivity.start(activity);
        } else if (v == adviceLayout) {
            FeedBackActivity.start(activity);
        } else if (v == settingLayout) {
            SettingActivity.start(activity);
        } else if (v == useTimeLayout) {
            // The total is read again at click time rather than taken from the last updateUsage,
            // so a count that has dropped to zero since then does not open the usage screen.
            if (FormulaDatabase.getInstance(activity).getPersonalUsageTotal() > 0) {
                FormulaUsageCountActivity.start(activity);
            }
        } else if (v == shareLayout) {
            // A new dialog is built on each tap.
            ShareDialog shareDialog = new ShareDialog(activity);
            shareDialog.show();
        }
    }
}
