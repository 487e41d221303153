/*
 * Integer ids for the data-binding variables activity and fragment; _all (0) stands for every
 * variable.
 */
package com.garberex.message;

public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int fragment = 2;
}
