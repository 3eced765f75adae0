package com.gartalix.gona.data.model.order;

/**
 * A row of ActivityOrderAdapter, which reads nothing from it.
 */
public class Order {
}
