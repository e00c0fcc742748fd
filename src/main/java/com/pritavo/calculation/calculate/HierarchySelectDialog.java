/*
 * Shows a dialog that lists selectable nodes as rows in a vertical container. The constructor
 * inflates the layout, looks up its views in initViews and sets the content view. Callers then
 * pass nodes to bindItems, which rebuilds the rows and gives each row its own OptionClickListener
 * holding this dialog, that row's node and the row view. The close button dismisses the dialog,
 * and the confirm button starts hidden. setOnSelectListener keeps a SelectCallback in a
 * package-visible field.
 */
package com.pritavo.calculation.calculate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.byengineering.calculation.R;
import com.pritavo.calculation.common.view.BaseDialog;
import com.pritavo.calculation.data.bean.SelectionNodeBean;

import java.util.ArrayList;

/**
 * 分层选择页面
 */
public class HierarchySelectDialog extends BaseDialog implements View.OnClickListener{
    /**根布局*/
    private View view;
    /**标题*/
    private TextView title;
    /**关闭按钮*/
    private ImageView close;
    /**确定按钮*/
    private ImageView ok;
    /**选项列表*/
    private LinearLayout ll_one;
    SelectCallback selectListener;
    Context context;
    private ArrayList<SelectionNodeBean> items;

    public HierarchySelectDialog(Context context){
        super(context,R.style.no_background_dialog);
        this.context=context;
        LayoutInflater mInflater= LayoutInflater.from(context);
        view=mInflater.inflate(R.layout.dialog_hierarchy_select,null);
        // Inflating with a null parent leaves the root without layout params, so full-size params
        // are set here before it becomes the content view.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // initViews searches the inflated view, so it can only run after the inflate call above.
        initViews();
        setContentView(view);
    }

    private void initViews(){
        RelativeLayout rl = view.findViewById(R.id.rl_root);
        initRootLayout(rl);
        ll_one= (LinearLayout) view.findViewById(R.id.ll_one);
        title= (TextView) view.findViewById(R.id.text_title);
        close= (ImageView) view.findViewById(R.id.image_close);
        close.setOnClickListener(this);
        ok= (ImageView) view.findViewById(R.id.image_ok);
        ok.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the button's space in the title bar.
        ok.setVisibility(View.INVISIBLE);
    }

    public void setOnSelectListener(SelectCallback listener){
        selectListener=listener;
    }

    public void bindItems(ArrayList<SelectionNodeBean> items){
        // A null or empty list returns at once, so the rows and items from an earlier call stay as
        // they were.
        if(items==null||items.size()<=0)return;
        this.items=items;
        // Clearing first means a second call replaces the rows instead of adding to them.
        ll_one.removeAllViews();
        int size=items.size();
        for (int i=0;i<size;i++){
            SelectionNodeBean item= items.get(i);
            LayoutInflater inflater= LayoutInflater.from(context);
            View it= inflater.inflate(R.layout.view_hierarchy_select_item,null);
            LinearLayout ll_select= (LinearLayout) it.findViewById(R.id.ll_select);
            // The listener holds this dialog, this row's node and the clicked container.
            ll_select.setOnClickListener(new OptionClickListener(this,item,ll_select));
            TextView desc= (TextView) it.findViewById(R.id.text_desc);
            desc.setText(item.name);
            ll_one.addView(it);
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    @Override
    public void onClick(View v) {
        // The buttons are matched by reference against the fields set in initViews.
        if(v==this.ok){

        }else if(v==this.close){
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();

    }



}
