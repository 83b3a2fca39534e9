/*
 * Holds three distinct int status codes, numbered 1 to 3, for video failures.
 */
package com.tapjoy;

public class TapjoyVideoStatus {
  public final static int STATUS_MEDIA_STORAGE_UNAVAILABLE = 1;
  public final static int STATUS_NETWORK_ERROR_ON_INIT_VIDEOS = 2;
  public final static int STATUS_UNABLE_TO_PLAY_VIDEO = 3;
}
