package com.gartalix.gona.data.entity.invoice;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

/**
 * An invoice title the user keeps for orders. Stored on the device (DbManager), one row each; id 0
 * until first saved.
 */
public class InvoiceInfo implements Serializable {

	private static final long serialVersionUID = -8744617460250683214L;

	@Id
	public long id;
	public String title;
}
