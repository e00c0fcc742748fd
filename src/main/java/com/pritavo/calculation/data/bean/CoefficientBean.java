/*
 * Holds one coefficient table, identified by id, key and flag and described in text. Its Data part
 * pairs a list of horizontal index numbers with vertical entries, and each vertical entry links a
 * numeric key to its own row of values. Data and Vertical are inner, non-static classes, so
 * creating one in code needs an enclosing instance.
 */
package com.pritavo.calculation.data.bean;

import java.util.ArrayList;

/**
 * 存储系数数据
 */
public class CoefficientBean extends BaseBean {

    public int id;
    public String key;
    public String flag;
    public String desc;  // 说明
    public String third_index; // 三级索引名称
    public Data data = new Data();

    public class Data {
        public ArrayList<Double> horizontal; // 横索引
        public ArrayList<Vertical> vertical; // 竖索引

        public Data() {
            super();
            horizontal = new ArrayList<>();
            vertical = new ArrayList<>();
        }

        public class Vertical {
            public double key;
            public ArrayList<Double> value;

            public Vertical() {
                super();
                value = new ArrayList<>();
            }
        }
    }
}
