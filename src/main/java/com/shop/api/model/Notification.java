package com.shop.api.model;

/** 通知: type is CREDIT or MSG, content the JSON array text of its notices. */
public class Notification {
    public String type;
    public String content;
}
