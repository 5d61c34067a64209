package com.renrarex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Builds the timestamps view: an icon row with the threshold picker, a blue column-header bar and
 * a footer that starts hidden. Several fields are static, so building a second panel replaces the
 * header components and the timestamp table for every holder.
 */
public final class TimestampPanel extends JPanel
{
  /**
   * Entries shorter than this many seconds are hidden.
   */
  int thresholdSeconds = 0;

  /** Footer panel holding the tracking status label */
  private JPanel footerPanel;

  /** Label displaying 'Tracking on' */
  private JLabel trackingLabel;

  /** Separates footerPanel from remainder of panel */
  private JSeparator separator;

  /** Top panel with the white gradient background */
  private JPanel contentPanel;

  private JLabel hintLabel;
  private JLabel iconLabel;

  private JLabel endTimeLabel;
  private JLabel startTimeLabel;
  private JLabel categoryLabel;
  private JLabel durationLabel;

  /**
   * Empty spacer panel at the end of the header row
  */
  private static JPanel headerSpacer;
  /**
   * Static: each new TimestampPanel reassigns these, so they always refer to the most recently
   * built panel.
   */
  private static JLabel activityLabel;
  private static JPanel headerPanel;

  /** Holds the timestamps table */
  private JScrollPane tablePane;

  /** Threshold combo box */
  private JComboBox thresholdComboBox;

  /** Receives the day shown and the current threshold */
  static Timestamp timestamp;

  public TimestampPanel()
  {
    // Load the saved threshold, falling back to the system node when no user path is set
    Preferences prefs = Preferences.userNodeForPackage( getClass());
    // An empty or missing "path" in the user node sends the read to the system node.
    // ThresholdListener makes the same choice before saving, so both checks must stay identical or
    // the value is read from a different node than it was written to.
    if ( prefs.get( "path", "" ).equals( "" ))
      prefs = Preferences.systemNodeForPackage( getClass());

    // Defaults to 0 when nothing is saved. 0 shows as "1 second" below, but thresholdSeconds stays
    // 0 until the user picks an entry.
    thresholdSeconds = prefs.getInt( "timestampthreshold", 0 );

    // Replaced on every construction. ThresholdListener writes through this static reference, so
    // updates reach the table of the newest panel.
    timestamp = new Timestamp();
    timestamp.range = MainWindow.startTime;
    // ThresholdListener updates the same field.
    timestamp.threshold = thresholdSeconds;
    timestamp.initTimestamp();
    tablePane = new JScrollPane( timestamp.table );

    footerPanel = new GreyGradientPanel( this );
    trackingLabel = new JLabel();
    separator = new JSeparator();

    contentPanel = new WhiteGradientPanel( this );
    iconLabel = new JLabel();
    hintLabel = new JLabel();

    thresholdComboBox = new JComboBox<>();

    // Blue gradient header bar above the entry columns
    float dist[] = { 0.0f, 0.49f, 0.51f, 1.0f };
    // colors is filled out of line order; keep it the same length as dist.
    Color[] colors = new Color[ 4 ];

    colors[ 1 ] = new Color( 57, 160, 212 );
    colors[ 0 ] = new Color( 60, 176, 219 );
    colors[ 2 ] = new Color( 29, 145, 204 );
    colors[ 3 ] = new Color( 0, 108, 180 );

    headerPanel = new MultiGradientPanel( dist, colors, 0, 26 );
    startTimeLabel = new JLabel();
    activityLabel = new JLabel();
    categoryLabel = new JLabel();
    headerSpacer = new JPanel();
    endTimeLabel = new JLabel();
    durationLabel = new JLabel();

    this.setBackground( new java.awt.Color( 0, 0, 0 ) );
    footerPanel.setBackground( new java.awt.Color( 204, 204, 204 ) );
    footerPanel.setVisible( false );

    trackingLabel.setFont( new Font( "SansSerif", Font.PLAIN, 11 ) );
    trackingLabel.setHorizontalAlignment( SwingConstants.RIGHT );
    trackingLabel.setText( "Tracking on" );
    trackingLabel.setHorizontalTextPosition( SwingConstants.LEADING );

    GroupLayout footerPanelLayout = new GroupLayout(footerPanel);
    footerPanel.setLayout(footerPanelLayout);
    footerPanelLayout.setHorizontalGroup(
      footerPanelLayout.createParallelGroup(Alignment.LEADING)
        .addComponent(separator, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 886, Short.MAX_VALUE)
        .addGroup(Alignment.TRAILING, footerPanelLayout.createSequentialGroup()
          .addContainerGap(820, Short.MAX_VALUE)
          .addComponent(trackingLabel)
          .addContainerGap())
    );

    footerPanelLayout.setVerticalGroup(
      footerPanelLayout.createParallelGroup(Alignment.LEADING)
        .addGroup(footerPanelLayout.createSequentialGroup()
          .addComponent(separator, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
          .addGap(0, 0, 0)
          .addComponent(trackingLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
    );

    iconLabel.setFont( new Font( "SansSerif", Font.BOLD, 14 ) );
    // The image must be on the classpath. Otherwise getResource returns null, the ImageIcon
    // constructor fails and the panel cannot be built.
    iconLabel.setIcon( new ImageIcon( getClass().getResource( "/com/renrarex/images/timestamps_icon.png" )));
    iconLabel.setIconTextGap( 6 );

    hintLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
    hintLabel.setText( "Hide entries shorter than" );
    hintLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));

    thresholdComboBox.setFont(new Font("SansSerif", Font.PLAIN, 12));
    // These labels must match, character for character, the mapping below and the comparisons in
    // ThresholdListener.
    thresholdComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "1 second",
                                                                         "5 seconds",
                                                                         "10 seconds",
                                                                         "30 seconds",
                                                                         "1 minute" }));

    // Default selection. Any saved value other than 5, 10, 30 or 60, including 0 and 1, shows as
    // "1 second".
    String threshold = "1 second";

    if ( TimestampPanel.this.thresholdSeconds != 0 )
    {
      if ( TimestampPanel.this.thresholdSeconds == 5 )
        threshold = "5 seconds";
      else
        if ( TimestampPanel.this.thresholdSeconds == 10 )
          threshold = "10 seconds";
        else
          if ( TimestampPanel.this.thresholdSeconds == 30 )
            threshold = "30 seconds";
          else
            if ( TimestampPanel.this.thresholdSeconds == 60 )
              threshold = "1 minute";

    }

    // Runs before the listener is added, so this initial selection neither fires ThresholdListener
    // nor rewrites the preference.
    thresholdComboBox.setSelectedItem( threshold );
    thresholdComboBox.setBorder( BorderFactory.createEmptyBorder( 1, 6, 1, 1 ));
    thresholdComboBox.setFocusable( false );
    thresholdComboBox.setFont( new Font( "SansSerif", Font.PLAIN, 12 ));
    thresholdComboBox.addActionListener( new ThresholdListener( TimestampPanel.this ));

    GroupLayout contentPanelLayout = new GroupLayout( contentPanel );
    contentPanel.setLayout( contentPanelLayout );
    contentPanelLayout.setHorizontalGroup(
      contentPanelLayout.createParallelGroup( Alignment.LEADING )
        .addGroup(Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
          .addContainerGap()
          .addComponent(iconLabel, GroupLayout.DEFAULT_SIZE, 624, Short.MAX_VALUE)
          .addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED )
          .addComponent( hintLabel )
          .addPreferredGap( LayoutStyle.ComponentPlacement.UNRELATED )
          .addComponent( thresholdComboBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE )
          .addGap(12, 12, 12))
    );

    contentPanelLayout.setVerticalGroup(
      contentPanelLayout.createParallelGroup( Alignment.LEADING )
        .addGroup(contentPanelLayout.createParallelGroup( Alignment.BASELINE )
          .addComponent( iconLabel, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE )
          .addComponent( hintLabel, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE )
          .addComponent( thresholdComboBox, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE ))
    );

    // Only releases on the header bar are listened for.
    headerPanel.addMouseListener( new PopupMouseAdapter( TimestampPanel.this ));

    startTimeLabel.setFont( new Font( "SansSerif", Font.BOLD, 11 ));
    startTimeLabel.setForeground( new Color( 255, 255, 255 ));
    // The leading spaces indent the caption inside its 150 px column.
    startTimeLabel.setText( "                 Start Time" );
    startTimeLabel.setIconTextGap( 12 );

    activityLabel.setFont( new Font( "SansSerif", Font.BOLD, 11 ));
    activityLabel.setForeground( new Color( 255, 255, 255 ));
    activityLabel.setHorizontalAlignment( SwingConstants.LEFT );
    activityLabel.setText( "Activity" );
    activityLabel.setFocusable( false );
    activityLabel.setHorizontalTextPosition( SwingConstants.RIGHT );
    activityLabel.setIconTextGap( 0 );

    categoryLabel.setFont( new Font( "SansSerif", Font.BOLD, 11 ));
    categoryLabel.setForeground( new Color( 255, 255, 255 ));
    categoryLabel.setText( "Category" );
    categoryLabel.setIconTextGap(0);

    // Transparent so the blue gradient shows through. It acts as a fixed 20 x 26 spacer.
    headerSpacer.setOpaque( false );
    headerSpacer.setPreferredSize( new Dimension( 20, 26 ));

    GroupLayout headerSpacerLayout = new GroupLayout( headerSpacer );
    headerSpacer.setLayout( headerSpacerLayout );

    headerSpacerLayout.setHorizontalGroup(
      headerSpacerLayout.createParallelGroup( Alignment.LEADING )
        .addGap( 0, 20, Short.MAX_VALUE )
    );

    headerSpacerLayout.setVerticalGroup(
      headerSpacerLayout.createParallelGroup( Alignment.LEADING )
        .addGap( 0, 26, Short.MAX_VALUE )
    );

    endTimeLabel.setFont( new Font( "SansSerif", Font.BOLD, 11 ));
    endTimeLabel.setForeground( new Color( 255, 255, 255 ));
    endTimeLabel.setHorizontalAlignment( SwingConstants.LEFT );
    endTimeLabel.setText( "End Time" );
    endTimeLabel.setIconTextGap( 12 );

    durationLabel.setFont( new Font( "SansSerif", Font.BOLD, 11 ));
    durationLabel.setForeground( new Color( 255, 255, 255 ));
    durationLabel.setHorizontalAlignment( SwingConstants.LEFT );
    durationLabel.setText( "Duration" );
    durationLabel.setIconTextGap(12);

    GroupLayout headerPanelLayout = new GroupLayout( headerPanel );
    headerPanel.setLayout( headerPanelLayout );
    // Preferred widths are 150 + 100 + 100 + 150 + 250 gap + 100 + 20 spacer = 870, the same as
    // the 870 preferred width of the stretched row in the main layout. Only the gap before
    // Category grows.
    headerPanelLayout.setHorizontalGroup(
      headerPanelLayout.createParallelGroup( Alignment.LEADING )
        .addGroup(Alignment.TRAILING, headerPanelLayout.createSequentialGroup()
          .addGap(0, 0, 0)
          .addComponent( startTimeLabel, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE )
          .addGap(0, 0, 0)
          .addComponent( endTimeLabel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE )
          .addGap(0, 0, 0)
          .addComponent( durationLabel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE )
          .addGap(0, 0, 0)
          .addComponent( activityLabel, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE )
          .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED, 250, Short.MAX_VALUE )
          .addComponent( categoryLabel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE )
          .addGap(0, 0, 0)
          .addComponent( headerSpacer, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE )
          .addGap(0, 0, 0))
    );

    headerPanelLayout.setVerticalGroup(
      headerPanelLayout.createParallelGroup( Alignment.LEADING )
        .addGroup(headerPanelLayout.createSequentialGroup()
          .addGroup(headerPanelLayout.createParallelGroup( Alignment.LEADING )
            .addGroup(headerPanelLayout.createParallelGroup( Alignment.BASELINE )
              .addComponent( startTimeLabel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE )
              .addComponent( categoryLabel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE )
              .addComponent( endTimeLabel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE )
              .addComponent( durationLabel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE )
              .addComponent( activityLabel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE ))
            .addComponent( headerSpacer, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE ))
        .addContainerGap())
    );

    GroupLayout groupLayout = new GroupLayout( TimestampPanel.this );
    TimestampPanel.this.setLayout( groupLayout );

    // 8 px margins on both sides. The footer alone spans the full width.
    groupLayout.setHorizontalGroup(
      groupLayout.createParallelGroup( Alignment.LEADING )
        .addComponent( footerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
        .addGroup(Alignment.TRAILING, groupLayout.createSequentialGroup()
          .addGap(8, 8, 8)
          .addGroup(groupLayout.createParallelGroup( Alignment.TRAILING )
            .addComponent( tablePane, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 870, Short.MAX_VALUE )
            .addComponent( headerPanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
            .addComponent( contentPanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ))
          .addGap(8, 8, 8))
    );

    // Top to bottom: 11 px, content row, 26 px header, stretching 511 px row, 8 px, then the
    // footer.
    groupLayout.setVerticalGroup(
      groupLayout.createParallelGroup( Alignment.LEADING )
        .addGroup(Alignment.TRAILING, groupLayout.createSequentialGroup()
          .addGap(11, 11, 11)
          .addComponent( contentPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE )
          .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED )
          .addComponent( headerPanel, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE )
          .addGap(0, 0, 0)
          .addComponent( tablePane, GroupLayout.DEFAULT_SIZE, 511, Short.MAX_VALUE )
          .addGap(8, 8, 8)
          .addComponent( footerPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE ))
    );
  }
}
