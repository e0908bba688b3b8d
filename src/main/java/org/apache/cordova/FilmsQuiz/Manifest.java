/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package org.apache.cordova.FilmsQuiz;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="org.apache.cordova.FilmsQuiz.permission.C2D_MESSAGE";
  }
}
