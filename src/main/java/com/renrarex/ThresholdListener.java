package com.renrarex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.prefs.Preferences;

import javax.swing.JComboBox;

/**
 * Turns the selected combo label back into seconds, hands it to the table and saves it.
 */
final class ThresholdListener implements ActionListener
{
  private TimestampPanel panel;

  ThresholdListener( TimestampPanel ts )
  {
    panel = ts;
  };

  public final void actionPerformed( ActionEvent e )
  {
    JComboBox cb = ( JComboBox )e.getSource();
    String selected = ( String )cb.getSelectedItem();

    // An unmatched label leaves thresholdSeconds unchanged, but that old value is still passed on
    // and saved.
    if ( selected.equals( "1 second" ))
      panel.thresholdSeconds = 1;
    else
      if ( selected.equals( "5 seconds" ))
        panel.thresholdSeconds = 5;
      else
        if ( selected.equals( "10 seconds" ))
          panel.thresholdSeconds = 10;
        else
          if ( selected.equals( "30 seconds" ))
            panel.thresholdSeconds = 30;
          else
            if ( selected.equals( "1 minute" ))
              panel.thresholdSeconds = 60;

    try
    {
      // Pass the new threshold to the activity table
      TimestampPanel.timestamp.threshold = panel.thresholdSeconds;
      TimestampPanel.timestamp.initTimestamp();
    }
    catch ( Exception err )
    {
      err.printStackTrace();
    }

    // Persist the threshold
    Preferences prefs = Preferences.userNodeForPackage( panel.getClass());
    // Same node choice as the TimestampPanel constructor, so the value is saved where it is later
    // read.
    if ( prefs.get( "path", "" ).equals( "" ))
      prefs = Preferences.systemNodeForPackage( panel.getClass());

    // Stored as a string. Preferences.getInt parses it back when the panel is next built.
    prefs.put( "timestampthreshold", String.valueOf( panel.thresholdSeconds ));
  }
}
