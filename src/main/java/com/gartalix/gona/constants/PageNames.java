/*
 * Identifiers for the three main pages; each value equals its constant name.
 */
package com.gartalix.gona.constants;

public class PageNames {
    public static final String MAIN_PAGE = "MAIN_PAGE";//主页
    public static final String DISCOVER_PAGE = "DISCOVER_PAGE";//发现
    public static final String SURROUND_PAGE = "SURROUND_PAGE";//周遭
}
