/*
 * Holds fixed client settings: a version string, a server port, keep-alive and UDP intervals in
 * milliseconds, a keep-alive timeout count, a property size cap and a lookup address.
 */
package com.beltenor.app42.gaming.multiplayer.client;

public class Constants
{
  public final static String VERSION = "Java_1.10";
  public final static int WarpServerPort = 12346;
  public final static int WarpKeepAliveInterval = 2000; //Milli Seconds
  public final static int WarpUDPKeepAliveInterval = 10000;//Milli Seconds
  public final static int WarpKeepAliveTimeOut = 6;
  /**
   * 2*1024 gives a cap of 2048 bytes.
   */
  public final static int MAX_PROPERTY_SIZE_BYTES = 2*1024;
  public final static int UDP_WAIT_TIME = 3000;  //Milli Seconds
  public final static String lookupServerUrl = "http://control.appwarp.beltenor.com/lookup";
}
