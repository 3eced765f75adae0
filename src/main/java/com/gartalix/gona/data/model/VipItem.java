package com.gartalix.gona.data.model;

/**
 * A row of HomeVipAllAdapter, which reads nothing from it.
 */
public class VipItem {
}
