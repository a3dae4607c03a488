/*
 * Nested permission class holds one string constant for C2D_MESSAGE.
 */
package com.galmevio.shifu;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.ithinkers.hamster.permission.C2D_MESSAGE";
  }
}
