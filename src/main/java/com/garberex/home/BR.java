package com.garberex.home;

/**
 * Ids of the data binding variables. These ids must stay in step with InnerBrLookup in
 * DataBinderMapperImpl.
 */
public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int fragment = 2;
}
