// Stand-in for App Inventor's ComponentContainer, written for the Get screen: a component whose
// layout holds the views of the components made in it.
package com.google.appinventor.components.runtime;

import android.view.ViewGroup;

public interface ComponentContainer {
  ViewGroup $layout();
}
