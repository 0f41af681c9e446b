/*
 * Holds the app's push-related custom permission names as string constants in a nested permission
 * class, so code can refer to them by field.
 */
package com.zensatia.hongyangmbr;

public final class Manifest {
  public static final class permission {
    public static final String PROCESS_PUSH_MSG="com.zensatia.hongyangmbr.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER="com.zensatia.hongyangmbr.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER="com.zensatia.hongyangmbr.permission.PUSH_WRITE_PROVIDER";
  }
}
