// Stand-in for App Inventor's Label, written for the Get screen: a text view.
package com.google.appinventor.components.runtime;

import android.widget.TextView;

public class Label extends AndroidViewComponent {
  public Label(ComponentContainer container) {
    super(container, TextView::new);
  }
}
