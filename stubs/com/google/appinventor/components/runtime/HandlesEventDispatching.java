// Stand-in for App Inventor's HandlesEventDispatching, written for the Get screen: what the
// EventDispatcher delivers registered events to.
package com.google.appinventor.components.runtime;

public interface HandlesEventDispatching {
  /**
   * Runs the handler of componentName's event if component is the one of that name; true if it ran.
   */
  boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);
}
