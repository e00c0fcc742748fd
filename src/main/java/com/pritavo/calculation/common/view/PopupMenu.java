/*
 * Builds a fixed-width popup list of string items, drawn by MenuAdapter, inside a rounded bordered
 * background. Item clicks first pass through PopupMenuItemClickListener, which calls the caller's
 * listener and then dismisses the window. The popup can be shown below an anchor view or centered
 * on its window.
 */
package com.pritavo.calculation.common.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.CommonUtils;
import com.pritavo.calculation.common.util.DisplayInfo;

import java.util.ArrayList;
import java.util.Arrays;

public class PopupMenu {

    Context context;
    AdapterView.OnItemClickListener itemClickListener;
    PopupWindow popupWindow;
    ArrayList<String> items = new ArrayList<>();
    private MenuAdapter adapter;
    private ListView listView;
    private final int itemHeight;
    /**
     * Height cap in dp; the list scrolls once the items need more.
     */
    private final int maxHeight = 240;

    public PopupMenu(Context mContext,
                     String[] menuItems,
                     AdapterView.OnItemClickListener listener) {
        context = mContext;

        itemClickListener = listener;
        View contentView = View.inflate(context, R.layout.popup_list_menu, null);

        LinearLayout rootView = (LinearLayout) contentView.findViewById(R.id.ll_root);
        CommonUtils.setRoundedBackground(rootView, 1, context.getResources().getColor(R.color.color_aaaaaa)
                , context.getResources().getColor(R.color.color_aaaaaa),
                context.getResources().getColor(R.color.white),
                context.getResources().getColor(R.color.white),
                DisplayInfo.dpToPx(0.0F));

        listView = (ListView) contentView.findViewById(R.id.menuList);

        // internalListener is set by its field initializer, which Java runs before this
        // constructor body, so it is not null here.
        listView.setOnItemClickListener(internalListener);

        itemHeight = DisplayInfo.dpToPx(48.0F);

        // Height is item count times 48 dp, capped at 240 dp. For example, 3 items give 144 dp,
        // while 6 items would need 288 dp and get 240 dp.
        int listViewHeight = itemHeight * menuItems.length > DisplayInfo.dpToPx(maxHeight) ? DisplayInfo.dpToPx(maxHeight) : (itemHeight * menuItems.length);


        popupWindow = new PopupWindow(contentView, DisplayInfo.dpToPx(150.0F), listViewHeight);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusable and outside-touchable with a background set, so touches outside the popup can
        // dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Copies the array into a new list, replacing the empty initial list, before the adapter
        // reads it.
        items = new ArrayList<>(Arrays.asList(menuItems));

        adapter = new MenuAdapter(this);

        listView.setAdapter(adapter);

    }

    AdapterView.OnItemClickListener internalListener = new PopupMenuItemClickListener(this);

    public void showDropDown(View anchorView) {
        popupWindow.showAsDropDown(anchorView);
    }

    public void showAtCenter(View anchorView) {
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

}
