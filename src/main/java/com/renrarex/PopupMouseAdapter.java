package com.renrarex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Handles header-bar mouse releases only.
 */
final class PopupMouseAdapter extends MouseAdapter
{
  private TimestampPanel panel;

  PopupMouseAdapter( TimestampPanel ts )
  {
    panel = ts;
  }

  public final void mouseReleased( MouseEvent e )
  {
    // The popup trigger is queried but no menu is shown
    e.isPopupTrigger();
  }
}
