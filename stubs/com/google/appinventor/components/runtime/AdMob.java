// Plain stand-in for the AdMob ad component, written for the Get screen: no ad service and no
// network. LoadAd only records a request for the component's ad unit id in requests.
package com.google.appinventor.components.runtime;

import android.view.View;
import java.util.ArrayList;
import java.util.List;

public class AdMob extends AndroidViewComponent {
  /** The ad unit ids of the requests made, in order. */
  public static final List<String> requests = new ArrayList<>();
  private String adUnitId;

  public AdMob(ComponentContainer container) {
    super(container, View::new);
  }

  public String AdUnitID() {
    return adUnitId;
  }

  public void AdUnitID(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void LoadAd() {
    requests.add(adUnitId);
  }
}
