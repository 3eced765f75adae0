/*
 * A serializable item record with public fields. Both three-argument constructors set name and
 * description; one adds a quantity and the other a remark. The unset field keeps its default, and
 * no constructor sets id, so it stays 0.
 */
package com.gartalix.gona.region;

import java.io.Serializable;

/**
 * 条目记录
 */
public class ItemRecord implements Serializable {

	private static final long serialVersionUID = -3067236185246929590L;

	public long id; // ID
	public int quantity; // 数量
	public String name;
	public String description; // 描述
	public String remark; // 备注

	public ItemRecord() {
		super();
	}

	public ItemRecord(String name, String desc, int quantity) {
		super();
		this.name = name;
		this.description = desc;
		this.quantity = quantity;
	}
	public ItemRecord(String name, String desc, String remark) {
		super();
		this.name = name;
		this.description = desc;
		this.remark = remark;
	}

}
