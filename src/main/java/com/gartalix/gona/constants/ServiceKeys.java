/*
 * Key strings for service settings, each equal to its constant name.
 */
package com.gartalix.gona.constants;

public class ServiceKeys {

    public static final String  CUSTOMER_SERVICE_PHONE = "CUSTOMER_SERVICE_PHONE";
    public static final String  SERVICE_PROVISION = "SERVICE_PROVISION";//服务条款
}
