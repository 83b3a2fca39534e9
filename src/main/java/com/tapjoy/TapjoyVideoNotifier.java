/*
 * Callback contract for video events: ready, completion, or an int error type.
 */
package com.tapjoy;

public interface TapjoyVideoNotifier {
  public void videoReady();
  public void videoError(int errorType);
  public void videoComplete();
}
