package com.pritavo.calculation.event;

/**
 * 公式数据已更新（同步结束），公式库从第一页重新加载
 */
public class FormulaUpdateEvent {
}
