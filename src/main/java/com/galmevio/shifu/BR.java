/*
 * Declares one public int constant, _all, set to zero.
 */
package com.galmevio.shifu;

public class BR {
  public static final int _all = 0;
}
