package com.gartalix.gona.data.model.order;

/**
 * A detail row of ActivityOrderAdapter, which reads nothing from it.
 */
public class OrderDetail {
}
