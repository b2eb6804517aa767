// Stand-in for App Inventor's EventDispatcher, written for the Get screen: which forms want which
// components' events, and the firing of an event to them.
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class EventDispatcher {
  private record Registration(HandlesEventDispatching form, String componentName, String eventName) {}

  private static final Set<Registration> registrations = new LinkedHashSet<>();

  public static synchronized void registerEventForDelegation(HandlesEventDispatching form, String componentName,
      String eventName) {
    registrations.add(new Registration(form, componentName, eventName));
  }

  public static synchronized void unregisterEventForDelegation(HandlesEventDispatching form, String componentName,
      String eventName) {
    registrations.remove(new Registration(form, componentName, eventName));
  }

  public static String makeFullEventName(String componentName, String eventName) {
    return componentName + "$" + eventName;
  }

  /**
   * Offers the event of component to every form registered for an event of that name, under the
   * component name it registered; true if any of them handled it.
   */
  public static boolean dispatchEvent(Component component, String eventName, Object... args) {
    boolean handled = false;
    for (Registration registration : snapshot()) {
      if (registration.eventName().equals(eventName)) {
        handled |= registration.form().dispatchEvent(component, registration.componentName(), eventName, args);
      }
    }
    return handled;
  }

  private static synchronized ArrayList<Registration> snapshot() {
    return new ArrayList<>(registrations);
  }
}
