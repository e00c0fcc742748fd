/*
 * List adapter for tool entries. Each item is cast to ToolsBean, its name goes into text_name, and
 * its pic_id is used as the background resource of the image_cover view.
 */
package com.pritavo.calculation.tools.view;

import com.byengineering.calculation.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pritavo.calculation.common.image.ECNetImageView;
import com.pritavo.calculation.data.bean.tools.ToolsBean;

public class ToolsAdapter extends BaseQuickAdapter {

	
	protected ToolsAdapter() {
		super(0);
		
	}

	@Override
	protected void convert(BaseViewHolder baseViewHolder, Object item) {
		bindTools(baseViewHolder, (ToolsBean) item);
	}

	protected void bindTools(BaseViewHolder holder,ToolsBean bean){
			holder.setText(R.id.text_name, bean.name);
			((ECNetImageView)holder.getView(R.id.image_cover))
			.setBackgroundResource(bean.pic_id);
	}
}
