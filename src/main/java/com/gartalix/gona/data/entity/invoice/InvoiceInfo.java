package com.gartalix.gona.data.entity.invoice;

import java.io.Serializable;

/**
 * An invoice handed to the invoice editor; the editor reads nothing from it yet.
 */
public class InvoiceInfo implements Serializable {

	private static final long serialVersionUID = -8744617460250683214L;
}
