// Stand-in for App Inventor's HorizontalArrangement, written for the Get screen: a container that
// lays its components out in a row.
package com.google.appinventor.components.runtime;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class HorizontalArrangement extends AndroidViewComponent implements ComponentContainer {
  private int horizontal = Gravity.LEFT;
  private int vertical = Gravity.TOP;

  public HorizontalArrangement(ComponentContainer container) {
    super(container, LinearLayout::new);
  }

  @Override
  public ViewGroup $layout() {
    return (LinearLayout) getView();
  }

  /**
   * 1 left, 2 right, 3 centre.
   */
  public void AlignHorizontal(int alignment) {
    horizontal = new int[] { 0, Gravity.LEFT, Gravity.RIGHT, Gravity.CENTER_HORIZONTAL }[alignment];
    ((LinearLayout) getView()).setGravity(horizontal | vertical);
  }

  /**
   * 1 top, 2 centre, 3 bottom.
   */
  public void AlignVertical(int alignment) {
    vertical = new int[] { 0, Gravity.TOP, Gravity.CENTER_VERTICAL, Gravity.BOTTOM }[alignment];
    ((LinearLayout) getView()).setGravity(horizontal | vertical);
  }
}
