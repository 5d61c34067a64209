/*
 * Builds a Swing panel that shows a Timestamp's table under a gradient heading row, with a combo
 * box that sets how short an entry may be before it is hidden. The constructor reads the threshold
 * from Java Preferences, creates a new shared static Timestamp with RenrarexSummary.rangeFrom and
 * that threshold, initialises it, and only then lays out the components, because initComponents
 * wraps timestamp.table in the scroll pane. Picking a combo entry converts the label to seconds,
 * re-initialises the Timestamp and writes the value back to the same preferences node. The heading
 * row reserves space for the table's vertical scrollbar only while that scrollbar is visible.
 */
package com.renrarex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Stacks, top to bottom, the title bar with the threshold selector, the column headings, the
 * scrolling table and a status strip that starts hidden.
 */
public class RenrarexTimestamp extends JPanel {
    public RenrarexTimestamp() {
        // Must come first: thresh feeds both the new Timestamp and getThresh, which preselects the
        // combo box inside initComponents.
        loadThresh();
        // The field is static, so each new panel replaces the Timestamp every other user of
        // RenrarexTimestamp.timestamp sees.
        timestamp = new Timestamp();
        // The range is read once here; later changes to RenrarexSummary.rangeFrom do not reach
        // this Timestamp unless it is set again.
        timestamp.range = RenrarexSummary.rangeFrom;
        timestamp.threshold = thresh;
        // The Timestamp is set up before initComponents, which hands timestamp.table to the scroll
        // pane.
        timestamp.initTimestamp();
        initComponents();
        // Runs after initComponents because the label is created there; it shows the date selected
        // in RenrarexSummary.mainCalendar, formatted by Utils.singleDateFormat.
        timestamps_label
                .setText(Utils.singleDateFormat.format(RenrarexSummary.mainCalendar
                        .getSelectionDate().getTime()));
    }

    // Load threshold value from native user preferences
    private void loadThresh() {
        // The presence of a "path" key picks the node, not the threshold key: a user node that
        // holds a threshold but no path is ignored and the system node is read instead.
        Preferences pref = Preferences.userNodeForPackage(this.getClass());
        // default to all-user settings if no matching key is found
        if (pref.get("path", "").equals("")) {
            pref = Preferences.systemNodeForPackage(this.getClass());
        }
        // Preferences stores strings, and getInt parses the value back; a missing or non-numeric
        // value gives 0.
        thresh = pref.getInt("timestampthreshold", 0);
    }

    // Rows to nodes mapping
    protected static IdleNode rowToNode(int row) {

        return null;

    }

    // Get Pretty formatted threshold
    private String getThresh() {
        // Maps stored seconds to a combo label, e.g. 30 gives "30 seconds"; 0, 1 and any value not
        // listed all give "1 second".
        if (thresh == 0)
            return "1 second";
        if (thresh == 5)
            return "5 seconds";
        if (thresh == 10)
            return "10 seconds";
        if (thresh == 30)
            return "30 seconds";
        if (thresh == 60)
            return "1 minute";
        else {
            return "1 second";
        }
    }

    private void initComponents() {

        // Status strip painted as a vertical gradient from light grey at the top to a darker grey
        // at the bottom.
        status = new JPanel() {
            @Override
            protected void paintComponent(final Graphics g) {
                // A transparent panel skips the gradient and paints the normal way.
                if (!isOpaque()) {
                    super.paintComponent(g);
                    return;
                }
                final Graphics2D g2d = (Graphics2D) g;
                final int w = getWidth();
                final int h = getHeight();
                final Color color1 = new Color(226, 226, 226);

                final Color color2 = new Color(203, 203, 203);
                // Both points share x = 0, so the colour changes only with height: color1 at y 0
                // and color2 at y h.
                final GradientPaint gp = new GradientPaint(0, 0, color1, 0, h,
                        color2);
                g2d.setPaint(gp);
                g2d.fillRect(0, 0, w, h);
                // Turning opacity off for the super call stops the default painting from filling
                // the background over the gradient; turning it back on makes the next repaint take
                // the gradient branch again.
                setOpaque(false);
                super.paintComponent(g);
                setOpaque(true);
            }
        };
        tracking_label = new JLabel();
        jSeparator1 = new JSeparator();
        // Title bar, painted with the same opacity trick as the status strip but fading from white
        // to light grey.
        timestamps_panel = new JPanel() {
            @Override
            protected void paintComponent(final Graphics g) {
                if (!isOpaque()) {
                    super.paintComponent(g);
                    return;
                }
                final Graphics2D g2d = (Graphics2D) g;
                final int w = getWidth();
                final int h = getHeight();
                final Color color1 = new Color(255, 255, 255);

                final Color color2 = new Color(225, 225, 225);
                final GradientPaint gp = new GradientPaint(0, 0, color1, 0, h,
                        color2);
                g2d.setPaint(gp);
                g2d.fillRect(0, 0, w, h);
                setOpaque(false);
                super.paintComponent(g);
                setOpaque(true);
            }
        };
        timestamps_label = new JLabel();
        threshold_label = new JLabel();
        threshold = new JComboBox();

        // Every time the pane paints, the heading spacer is shown or hidden to match the vertical
        // scrollbar, so the heading row gives up the scrollbar's width only while the scrollbar is
        // there.
        timestamps_pane = new JScrollPane(timestamp.table) {
            @Override
            public void paintComponent(final Graphics g) {
                RenrarexTimestamp.headings_scroll_spacer
                        .setVisible(timestamps_pane.getVerticalScrollBar()
                                .isVisible());
                super.paintComponent(g);
            }
        };
        // headings header
        final float[] headings_dist = { 0.0f, 0.49f, 0.51f, 1.0f };
        final Color[] headings_colors = { new Color(60, 176, 219),
                new Color(57, 160, 212), new Color(29, 145, 204),
                new Color(0, 108, 180) };

        timestamps_headings_panel = new MultiGradientPanel(headings_dist,
                headings_colors, 0, 26);

        start_time_label = new JLabel();
        activity_label = new JLabel();
        category_label = new JLabel();
        headings_scroll_spacer = new JPanel();
        end_time_label = new JLabel();
        duration_label = new JLabel();

        // The panel itself is black; the title, heading and table components are placed over it
        // with 8-pixel side margins.
        setBackground(new Color(0, 0, 0));

        status.setBackground(new Color(204, 204, 204));
        // The status strip gets its full layout below but stays hidden until something calls
        // setVisible(true) on it.
        status.setVisible(false);

        // Font style 0 is Font.PLAIN and 1 is Font.BOLD in these calls.
        tracking_label.setFont(new Font("SansSerif", 0, 11)); // NOI18N
        tracking_label.setHorizontalAlignment(SwingConstants.RIGHT);
        tracking_label.setText("Tracking on");
        tracking_label.setHorizontalTextPosition(SwingConstants.LEADING);

        final GroupLayout statusLayout = new GroupLayout(status);
        status.setLayout(statusLayout);
        // The separator spans the full width (preferred 886, free to grow), while a stretchable
        // gap with a preferred size of 820 pushes the tracking label to the right edge.
        statusLayout.setHorizontalGroup(statusLayout.createParallelGroup(
                GroupLayout.Alignment.LEADING)
                .addComponent(jSeparator1, GroupLayout.Alignment.TRAILING,
                        GroupLayout.DEFAULT_SIZE, 886, Short.MAX_VALUE)
                .addGroup(
                        GroupLayout.Alignment.TRAILING,
                        statusLayout
                                .createSequentialGroup()
                                .addContainerGap(820, Short.MAX_VALUE)
                                .addComponent(tracking_label)
                                .addContainerGap()));
        // The 2-pixel separator sits directly on top of the 23-pixel tracking label, with no gap
        // between them.
        statusLayout.setVerticalGroup(statusLayout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                statusLayout
                        .createSequentialGroup()
                        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE,
                                2, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(tracking_label,
                                GroupLayout.PREFERRED_SIZE, 23,
                                GroupLayout.PREFERRED_SIZE)));

        timestamps_label.setFont(new Font("SansSerif", 1, 14)); // NOI18N
        timestamps_label.setIcon(new ImageIcon(getClass().getResource(
                "/com/renrarex/images/timestamps_icon.png")));
        timestamps_label.setIconTextGap(6);

        threshold_label.setFont(new Font("SansSerif", 0, 12)); // NOI18N
        threshold_label.setText("Hide entries shorter than");
        threshold_label.setFont(new Font("SansSerif", 0, 12));

        threshold.setFont(new Font("SansSerif", 0, 12)); // NOI18N
        // These labels must match, character for character, the strings tested in getThresh and
        // thresholdActionPerformed, or preselection and the label-to-seconds conversion will not
        // find them.
        threshold.setModel(new DefaultComboBoxModel(new String[] { "1 second",
                "5 seconds", "10 seconds", "30 seconds", "1 minute" }));
        // Preselected before the listener is added at the next steps, so the initial selection
        // neither rebuilds the Timestamp nor rewrites preferences.
        threshold.setSelectedItem(getThresh());
        // The empty border adds 6 pixels of padding on the left and 1 pixel on the other sides.
        threshold.setBorder(BorderFactory
                .createEmptyBorder(1, 6, 1, 1));
        threshold.setFocusable(false);
        threshold.setFont(new Font("SansSerif", 0, 12));
        threshold.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent evt) {
                thresholdActionPerformed(evt);
            }
        });

        final GroupLayout timestamps_panelLayout = new GroupLayout(
                timestamps_panel);
        timestamps_panel.setLayout(timestamps_panelLayout);
        // The title label takes the spare width (preferred 624, free to grow); the caption and
        // combo box keep their preferred sizes, with a 12-pixel right margin. -1 is
        // GroupLayout.DEFAULT_SIZE.
        timestamps_panelLayout.setHorizontalGroup(timestamps_panelLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        GroupLayout.Alignment.TRAILING,
                        timestamps_panelLayout
                                .createSequentialGroup()
                                .addContainerGap()
                                .addComponent(timestamps_label,
                                        GroupLayout.DEFAULT_SIZE, 624,
                                        Short.MAX_VALUE)
                                .addPreferredGap(
                                        LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(threshold_label)
                                .addPreferredGap(
                                        LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(threshold,
                                        GroupLayout.PREFERRED_SIZE, -1,
                                        GroupLayout.PREFERRED_SIZE)
                                .addGap(12, 12, 12)));
        // The title, caption and combo box share a baseline; both labels are fixed at 33 pixels
        // high.
        timestamps_panelLayout
                .setVerticalGroup(timestamps_panelLayout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                timestamps_panelLayout
                                        .createParallelGroup(
                                                GroupLayout.Alignment.BASELINE)
                                        .addComponent(
                                                timestamps_label,
                                                GroupLayout.PREFERRED_SIZE, 33,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addComponent(
                                                threshold_label,
                                                GroupLayout.PREFERRED_SIZE, 33,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addComponent(threshold,
                                                GroupLayout.PREFERRED_SIZE, -1,
                                                GroupLayout.PREFERRED_SIZE)));

        // Mouse releases on the heading row go to timestamps_headings_panelMouseReleased, which
        // checks isPopupTrigger on the release event.
        timestamps_headings_panel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(final MouseEvent evt) {
                timestamps_headings_panelMouseReleased(evt);
            }
        });

        start_time_label.setFont(new Font("SansSerif", 1, 11)); // NOI18N
        start_time_label.setForeground(new Color(255, 255, 255));
        // The leading spaces push the text right inside its 150-pixel column.
        start_time_label.setText("                 Start Time");
        start_time_label.setIconTextGap(12);

        activity_label.setFont(new Font("SansSerif", 1, 11)); // NOI18N
        activity_label.setForeground(new Color(255, 255, 255));
        activity_label.setHorizontalAlignment(SwingConstants.LEFT);
        activity_label.setText("Activity");
        activity_label.setFocusable(false);
        activity_label.setHorizontalTextPosition(SwingConstants.RIGHT);
        activity_label.setIconTextGap(0);

        category_label.setFont(new Font("SansSerif", 1, 11)); // NOI18N
        category_label.setForeground(new Color(255, 255, 255));
        category_label.setText("Category");
        category_label.setIconTextGap(0);

        headings_scroll_spacer.setOpaque(false);
        // The spacer's 20 × 26 size is what the heading row loses while the table's vertical
        // scrollbar is visible.
        headings_scroll_spacer.setPreferredSize(new Dimension(20, 26));

        final GroupLayout headings_scroll_spacerLayout = new GroupLayout(
                headings_scroll_spacer);
        headings_scroll_spacer.setLayout(headings_scroll_spacerLayout);
        // The spacer has no children, so these gaps alone give it its size: 20 pixels wide and 26
        // high by preference, growable in both directions.
        headings_scroll_spacerLayout
                .setHorizontalGroup(headings_scroll_spacerLayout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 20, Short.MAX_VALUE));
        headings_scroll_spacerLayout
                .setVerticalGroup(headings_scroll_spacerLayout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 26, Short.MAX_VALUE));

        end_time_label.setFont(new Font("SansSerif", 1, 11)); // NOI18N
        end_time_label.setForeground(new Color(255, 255, 255));
        end_time_label.setHorizontalAlignment(SwingConstants.LEFT);
        end_time_label.setText("End Time");
        end_time_label.setIconTextGap(12);

        duration_label.setFont(new Font("SansSerif", 1, 11)); // NOI18N
        duration_label.setForeground(new Color(255, 255, 255));
        duration_label.setHorizontalAlignment(SwingConstants.LEFT);
        duration_label.setText("Duration");
        duration_label.setIconTextGap(12);

        final GroupLayout timestamps_headings_panelLayout = new GroupLayout(
                timestamps_headings_panel);
        timestamps_headings_panel.setLayout(timestamps_headings_panelLayout);
        // Columns at fixed widths: 150, 100, 100 and 150 pixels, then a gap that prefers 250 and
        // can grow, then 100 for Category and 20 for the spacer. 150+100+100+150+250+100+20 = 870,
        // the preferred width of the table's scroll pane, and only the gap stretches, which keeps
        // Category and the spacer at the right edge.
        timestamps_headings_panelLayout
                .setHorizontalGroup(timestamps_headings_panelLayout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                GroupLayout.Alignment.TRAILING,
                                timestamps_headings_panelLayout
                                        .createSequentialGroup()
                                        .addGap(0, 0, 0)
                                        .addComponent(start_time_label,
                                                GroupLayout.PREFERRED_SIZE,
                                                150,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
                                        .addComponent(end_time_label,
                                                GroupLayout.PREFERRED_SIZE,
                                                100,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
                                        .addComponent(duration_label,
                                                GroupLayout.PREFERRED_SIZE,
                                                100,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
                                        .addComponent(activity_label,
                                                GroupLayout.PREFERRED_SIZE,
                                                150,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(
                                                LayoutStyle.ComponentPlacement.RELATED,
                                                250, Short.MAX_VALUE)
                                        .addComponent(
                                                category_label,
                                                GroupLayout.PREFERRED_SIZE,
                                                100,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)
                                        .addComponent(
                                                headings_scroll_spacer,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, 0)));
        // All five labels are 26 pixels high on one baseline, with the spacer beside them and a
        // container gap below.
        timestamps_headings_panelLayout
                .setVerticalGroup(timestamps_headings_panelLayout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                timestamps_headings_panelLayout
                                        .createSequentialGroup()
                                        .addGroup(
                                                timestamps_headings_panelLayout
                                                        .createParallelGroup(
                                                                GroupLayout.Alignment.LEADING)
                                                        .addGroup(
                                                                timestamps_headings_panelLayout
                                                                        .createParallelGroup(
                                                                                GroupLayout.Alignment.BASELINE)
                                                                        .addComponent(
                                                                                start_time_label,
                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                26,
                                                                                GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(
                                                                                category_label,
                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                26,
                                                                                GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(
                                                                                end_time_label,
                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                26,
                                                                                GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(
                                                                                duration_label,
                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                26,
                                                                                GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(
                                                                                activity_label,
                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                26,
                                                                                GroupLayout.PREFERRED_SIZE))
                                                        .addComponent(
                                                                headings_scroll_spacer,
                                                                GroupLayout.PREFERRED_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.PREFERRED_SIZE))
                                        .addContainerGap()));

        final GroupLayout layout = new GroupLayout(this);

        this.setLayout(layout);
        // The status strip spans the full width; the title bar, heading row and table pane are
        // stacked in one column with 8-pixel margins and all stretch to the same width, the pane
        // preferring 870.
        layout.setHorizontalGroup(layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(status, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(
                        GroupLayout.Alignment.TRAILING,
                        layout.createSequentialGroup()
                                .addGap(8, 8, 8)
                                .addGroup(
                                        layout.createParallelGroup(
                                                GroupLayout.Alignment.TRAILING)
                                                .addComponent(
                                                        timestamps_pane,
                                                        GroupLayout.Alignment.LEADING,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        870, Short.MAX_VALUE)
                                                .addComponent(
                                                        timestamps_headings_panel,
                                                        GroupLayout.Alignment.LEADING,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        Short.MAX_VALUE)
                                                .addComponent(
                                                        timestamps_panel,
                                                        GroupLayout.Alignment.LEADING,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        Short.MAX_VALUE))
                                .addGap(8, 8, 8)));
        // From the top: an 11-pixel gap, the title bar, a related gap, the 26-pixel heading row
        // directly on top of the table pane (preferred 511, the only part that grows), an 8-pixel
        // gap, then the status strip.
        layout.setVerticalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                GroupLayout.Alignment.TRAILING,
                layout.createSequentialGroup()
                        .addGap(11, 11, 11)
                        .addComponent(timestamps_panel,
                                GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(timestamps_headings_panel,
                                GroupLayout.PREFERRED_SIZE, 26,
                                GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0)
                        .addComponent(timestamps_pane,
                                GroupLayout.DEFAULT_SIZE, 511, Short.MAX_VALUE)
                        .addGap(8, 8, 8)
                        .addComponent(status, GroupLayout.PREFERRED_SIZE, -1,
                                GroupLayout.PREFERRED_SIZE)));

    }

    // Save threshold to native user prefs
    private void saveThresh() {
        // Picks the node by the same "path" test as loadThresh, so the value is written where the
        // next constructor will read it.
        Preferences pref = Preferences.userNodeForPackage(this.getClass());
        // default to all-user settings if no matching key is found
        if (pref.get("path", "").equals("")) {
            pref = Preferences.systemNodeForPackage(this.getClass());
        }
        // Stored as a string such as "30", which getInt in loadThresh parses back.
        pref.put("timestampthreshold", "" + thresh);
    }

    private void thresholdActionPerformed(final ActionEvent evt) {
        final JComboBox cb = (JComboBox) evt.getSource();
        final String th = (String) cb.getSelectedItem();
        // Converts the label to seconds: "1 second" gives 1 and "1 minute" gives 60; a label
        // matching none of these leaves thresh as it was.
        if (th.equals("1 second")) {
            thresh = 1;
        } else if (th.equals("5 seconds")) {
            thresh = 5;
        } else if (th.equals("10 seconds")) {
            thresh = 10;
        } else if (th.equals("30 seconds")) {
            thresh = 30;
        } else if (th.equals("1 minute")) {
            thresh = 60;
        }

        // Updates the shared Timestamp in place and re-initialises it; any exception is printed
        // and swallowed, so saveThresh below still runs.
        try {
            // refresh table
            timestamp.threshold = thresh;
            timestamp.initTimestamp();
        } catch (final Exception e) {
            e.printStackTrace();
        }

        // The saved value is what loadThresh returns when the next panel is built.
        saveThresh();

    }

    private void timestamps_headings_panelMouseReleased(final MouseEvent evt) {
        if (evt.isPopupTrigger()) {

        }
    }

    JPopupMenu popupMenu;
    /**
     * Shared by every panel and overwritten by each constructor.
     */
    public static Timestamp timestamp;
    /**
     * Seconds; starts at 0 and is replaced by loadThresh and then by each selection in the combo
     * box.
     */
    int thresh = 0; // Threshold to determine what to show
    protected static JLabel activity_label;
    private JLabel duration_label;
    private JLabel end_time_label;
    /**
     * Static, so each new panel overwrites it, and every panel's scroll-pane paint override
     * toggles whichever spacer is currently stored here.
     */
    private static JPanel headings_scroll_spacer;
    private JSeparator jSeparator1;
    private JLabel category_label;

    private JLabel start_time_label;
    private JPanel status;
    private JComboBox threshold;
    private JLabel threshold_label;

    /**
     * Static and public, so each new panel replaces the heading row that other code sees through
     * this field.
     */
    public static JPanel timestamps_headings_panel;

    private JLabel timestamps_label;

    private JScrollPane timestamps_pane;
    private JPanel timestamps_panel;
    private JLabel tracking_label;

}
