/*
 * Outcomes the gesture view reports to its listener during a swipe-to-close.
 */
package com.pritavo.calculation.common.view;

public enum ScrollEvent {

	/**
	 * 开始滚动
	 */
	VIEWSTARTSCROLL,

	/**
	 * 滚动取消
	 */
	VIEWSCROLLCANCEL,

	/**
	 * 滚动结束后隐藏界面
	 */
	VIEWCLOSED
}
