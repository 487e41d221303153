package com.garberex.common;

/**
 * Ids of the data binding variables.
 */
public class BR {
  /**
   * Variable ids checked in setVariable. 0 (_all) means every field changed.
   */
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int fragment = 2;
}
