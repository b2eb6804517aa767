// Stand-in for App Inventor's Component, written for the Get screen: what a form holds and what
// fires events.
package com.google.appinventor.components.runtime;

public interface Component {}
