package com.pritavo.calculation.mine;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.MainActivity;
import com.pritavo.calculation.calculate.FormulaCalculateActivity;
import com.pritavo.calculation.folder.FolderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @Test
    public void explore() throws Exception {
        MainActivity main = Ui.launch();
        Ui.waitFor("sets", () -> Ui.findText(main.getWindow().getDecorView(), "矩形明渠流量") != null);
        main.findViewById(R.id.rl_bottom_mine).performClick();
        Ui.pass(300);
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("mineFragment");
        View foot = mine.footerView.getView();
        System.out.println("XX use " + ((TextView) foot.findViewById(R.id.text_use_time)).getText() + " folders " + ((TextView) foot.findViewById(R.id.text_folder_number)).getText() + " shown " + foot.isShown());
        foot.findViewById(R.id.ll_use_folder).performClick();
        FolderActivity fa = Ui.next(main, FolderActivity.class);
        System.out.println("XX folder " + fa);
        main.startActivity(new android.content.Intent(main, FormulaCalculateActivity.class).putExtra("formula_id", 1));
        FormulaCalculateActivity calc = Ui.next(main, FormulaCalculateActivity.class);
        Ui.pass(500);
        for (EditText e : Ui.all(calc.getWindow().getDecorView(), EditText.class)) {
            System.out.println("XX edit " + e.getId() + " shown " + e.isShown() + " hint " + e.getHint());
        }
        for (View v : Ui.all(calc.getWindow().getDecorView(), View.class)) {
            if (v.getId() == R.id.ll_calculate) System.out.println("XX calc button shown " + v.isShown());
        }
    }
}
