/*
 * Integer ids for binding properties, matching names DataBinderMapperImpl reports.
 */
package com.renledex.browser;

public class BR {
  public static final int _all = 0;

  public static final int money = 1;
}
