// Stand-in for App Inventor's RetValManager, written for the Get screen: keeps what is meant for
// the Companion's channel until fetch hands it over. No network.
package com.google.appinventor.components.runtime.util;

import java.util.ArrayList;
import java.util.List;

public class RetValManager {
  private static final List<String> pending = new ArrayList<>();

  public static synchronized void sendError(String error) {
    pending.add(error);
  }

  /**
   * What was sent since the last fetch, in order.
   */
  public static synchronized List<String> fetch() {
    List<String> sent = new ArrayList<>(pending);
    pending.clear();
    return sent;
  }
}
