// Stand-in for App Inventor's WebViewer, written for the Get screen: a web view.
package com.google.appinventor.components.runtime;

import android.webkit.WebView;

public class WebViewer extends AndroidViewComponent {
  public WebViewer(ComponentContainer container) {
    super(container, WebView::new);
  }

  /**
   * Setting the home page loads it.
   */
  public void HomeUrl(String url) {
    ((WebView) getView()).loadUrl(url);
  }

  public void ZoomEnabled(boolean enabled) {
    ((WebView) getView()).getSettings().setSupportZoom(enabled);
  }
}
