package com.gartalix.gona.json.model.sku;

import com.gartalix.gona.json.model.SkuItem;

import java.util.List;

/**
 * The SKUs of a line package that share one value (e.g. one room type) of the property
 * propertyId.
 */
public class RoomGroup {

	private long propertyId;
	private String value;
	private List<SkuItem> skus;

	public void setPropertyId(long propertyId) {
		this.propertyId = propertyId;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public List<SkuItem> getSkus() {
		return skus;
	}

	public void setSkus(List<SkuItem> skus) {
		this.skus = skus;
	}
}
