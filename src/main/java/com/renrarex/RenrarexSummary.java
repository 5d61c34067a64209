/*
 * Lays out a screen that totals active and away time for a chosen date range: a calendar with
 * range controls on the left, and on the right a date bar, an active-time tree table and an
 * idle-time table, each under a header showing its total. The calendar click handler, the
 * day/week/month buttons, the arrows, Today and the custom-range Go button each set the calendar
 * selection and then call updateSummary. updateSummary stores the range in rangeFrom and rangeTo,
 * refreshes the date bar, asks activeTable and idleTable to refill for that range, and shows the
 * totals they return. Panel states and the hide-threshold are kept in java.util.prefs, using the
 * user node when it holds a non-empty "path" entry and the system node otherwise. Many components
 * and the range are static, so static methods and other classes act on the most recently
 * constructed panel, and the constructor must run loadThresh, then initComponents, then
 * togglePanels, then updateSummary.
 */
package com.renrarex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.prefs.Preferences;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;

import com.renrarex.treetable.ChMouseListener;
import com.renrarex.treetable.Node;

/**
 * Main summary panel for Renrarex
 */
public class RenrarexSummary extends javax.swing.JPanel {

	/**
	 * Summary threshold in seconds. The combo box only produces 0, 60, 300 or 600, but loadThresh
	 * accepts whatever integer is stored. It is static, so one value is shared by all code that
	 * reads it. getThresh turns it back into a combo label, and saveThresh persists it under
	 * "summarythreshold".
	 */
	protected static int thresh = 0;
	/**
	 * Start of the range last passed to updateSummary, in milliseconds from the calendar's
	 * Date.getTime(), or Renrarex.today() before any update. thresholdActionPerformed reuses
	 * rangeFrom and rangeTo to redraw the range already on screen after the threshold changes.
	 */
	public static Long rangeFrom = Renrarex.today();
	/**
	 * End of that range. It equals rangeFrom when a single day is shown, and updateDateBar relies
	 * on that equality to choose the one-date label and to show the Timestamps button.
	 */
	public static Long rangeTo = Renrarex.today();
	public static String selectedAccount = "";
	/**
	 * Stepping mode for the arrow buttons: "day", "week" or "month", compared with equals in
	 * leftActionPerformed and rightActionPerformed. If it held any other value, the arrows would
	 * move nothing but would still recolor today and refresh the summary. The day, week, month,
	 * Today and calendar-action handlers set it.
	 */
	private static String selectiontype = "day";
	/**
	 * Modeless dialog with no owner, shared by both date fields. The field handlers place it just
	 * below the clicked field, and showCalPopup then puts a fresh month view into it and shows it.
	 */
	static final JDialog calPopup = new JDialog();
	/**
	 * Modal and without an owner frame, so optionsPopup.setVisible(true) inside initOptionsPopup
	 * does not return until the Options dialog is closed.
	 */
	static final JDialog optionsPopup = new JDialog((JFrame) null, true);
	/**
	 * Options panel from the latest initOptionsPopup call; each call replaces it with a new
	 * instance.
	 */
	static Options op;
	static final JDialog categoriesPopup = new JDialog((JFrame) null, true);
	/**
	 * Static so renderTable and updateSummary can reach it without an instance. It is assigned in
	 * initComponents, so it is null until the first panel is built, which the null check in
	 * setColumnSizes tolerates.
	 */
	public static IdleTable idleTable;
	public JFrame timestampsFrame;

	/**
	 * Reapplies the fixed column widths to both tables. updateSummary calls it right after
	 * refilling both tables, and it is static so code outside an instance can run it too.
	 */
	protected static void renderTable() {
		setColumnSizes(activeTable);
		setColumnSizes(idleTable);
	}

	/**
	 * The order of these calls matters. loadThresh must come before initComponents, which selects
	 * the combo entry through getThresh(). togglePanels needs the components that initComponents
	 * creates. The first updateSummary needs activeTable and idleTable built, and it draws
	 * whatever rangeFrom and rangeTo hold at that moment.
	 */
	public RenrarexSummary() {
		loadThresh();
		initComponents();
		
		togglePanels();
		updateSummary(rangeFrom, rangeTo);
	}

	/**
	 * Shows the calendar, the day/week/month bar and the custom-range header again. The
	 * custom-range body comes back only if "showcdr" is true (default true), so a body the user
	 * collapsed earlier stays collapsed when the top section reappears.
	 */
	private void unhideTop() {
		main_calendar_panel.setVisible(true);
		dayWeekMonth.setVisible(true);
		CDR_panel.setVisible(true);
		
		// The user node is used when it holds a non-empty "path" entry, otherwise the system node.
		// Every preference read and write in this class repeats this choice, so writes and later
		// reads go to the same node.
		Preferences pref = Preferences.userNodeForPackage(getClass());
		if(pref.get("path","").equals("")){
			pref = Preferences.systemNodeForPackage(getClass());
		}
		customDateRange.setVisible(pref.getBoolean("showcdr", true));
		
	}

	/**
	 * Hides the whole top-left section, including the custom-range body, whatever its saved state.
	 * unhideTop reads that state back from "showcdr" rather than remembering it here.
	 */
	private void hideTop() {
		main_calendar_panel.setVisible(false);
		dayWeekMonth.setVisible(false);
		CDR_panel.setVisible(false);
		customDateRange.setVisible(false);
	}

	/**
	 * Reads "summarythreshold" as an int with default 0, so a missing key means no threshold.
	 * Preferences.getInt also returns the default when the stored text is not an integer.
	 * saveThresh writes the value as a decimal string, which getInt parses back, e.g. "300" to
	 * 300.
	 */
	private void loadThresh() {
		
		Preferences pref = Preferences.userNodeForPackage(getClass());
		if(pref.get("path","").equals("")){
			pref = Preferences.systemNodeForPackage(getClass());
		}
		thresh = pref.getInt("summarythreshold",0);
	}

	/**
	 * Maps the seconds value to the combo label used for the initial selection: 0 to "None", 60 to
	 * "1 minute", 300 to "5 minutes", 600 to "10 minutes". Any other stored value, such as 120,
	 * also shows "None", while thresh itself keeps 120 until the user picks an entry.
	 */
	private String getThresh() {
		if (thresh == 0) {
			return "None";
		}
		if (thresh == 60) {
			return "1 minute";
		}
		if (thresh == 300) {
			return "5 minutes";
		}
		if (thresh == 600) {
			return "10 minutes";
		}
		return "None";
	}

	/**
	 * Applies the three saved panel states once the components exist. "showcdr" and "showit"
	 * default to true and "expandCat" to false, so with no saved preferences everything is shown.
	 * The icons match what the toggle handlers set: the custom-range button shows hide_panel while
	 * its body is visible, whereas the idle button shows show_panel while its table is visible.
	 */
	private void togglePanels() {
		Preferences pref = Preferences.userNodeForPackage(getClass());
		if(pref.get("path","").equals("")){
			pref = Preferences.systemNodeForPackage(getClass());
		}
		
		boolean expand = pref.getBoolean("showcdr", true);
		customDateRange.setVisible(expand);
		if (expand) {
			toggleCDR.setIcon(new ImageIcon(getClass().getResource("/com/renrarex/images/hide_panel.png")));
		} else {
			toggleCDR.setIcon(new ImageIcon(getClass().getResource("/com/renrarex/images/show_panel.png")));
		}
		
		expand = pref.getBoolean("showit",true);
		idle_time_table_pane.setVisible(expand);
		if (expand) {
			toggleIT.setIcon(new ImageIcon(getClass().getResource("/com/renrarex/images/show_panel.png")));
		} else {
			toggleIT.setIcon(new ImageIcon(getClass().getResource("/com/renrarex/images/hide_panel.png")));
		}

		// True means the top section is collapsed. toggleMCActionPerformed writes it as the
		// negation of the calendar panel's visibility, so true leads to hideTop here.
		expand = pref.getBoolean("expandCat",false);
		
		if (expand) {
			hideTop();
			toggleMC.setIcon(new ImageIcon(getClass().getResource("/com/renrarex/images/show_panel.png")));
		} else {
			unhideTop();
			toggleMC.setIcon(new ImageIcon(getClass().getResource("/com/renrarex/images/hide_panel.png")));
		}
	}

	/**
	 * Acts only on a non-null table with exactly three columns, so it does nothing before the
	 * tables exist or while a model has another column count. Columns 1 and 2 get equal minimum,
	 * maximum and preferred widths, which pins them. Column 0 only gets a preferred width, so any
	 * change in table width can land only on column 0.
	 */
	protected static void setColumnSizes(JTable t) {
		if (t != null && t.getColumnCount() == 3) {
			t.getColumnModel().getColumn(0).setPreferredWidth(Utils.FIRST_COL_W);
			t.getColumnModel().getColumn(1).setPreferredWidth(Utils.SECOND_COL_W);
			t.getColumnModel().getColumn(1).setMaxWidth(Utils.SECOND_COL_W);
			t.getColumnModel().getColumn(1).setMinWidth(Utils.SECOND_COL_W);
			t.getColumnModel().getColumn(2).setPreferredWidth(Utils.THIRD_COL_W);
			t.getColumnModel().getColumn(2).setMaxWidth(Utils.THIRD_COL_W);
			t.getColumnModel().getColumn(2).setMinWidth(Utils.THIRD_COL_W);
		}
	}

	/**
	 * Compares the Long values, not the references, so a range whose start and end have the same
	 * millisecond value counts as one day. One day is shown with singleDateFormat and makes the
	 * Timestamps button visible. A wider range is shown as "from - to" in multiDateFormat and
	 * hides the button, so timestamps can only be opened for a single day. Both arguments must be
	 * non-null.
	 */
	protected void updateDateBar(Long from, Long to) {
		if (from.compareTo(to) == 0) {
			date_range_label.setText(Utils.singleDateFormat.format(from));
			viewTimestamps.setVisible(true);
		} else {
			date_range_label.setText(Utils.multiDateFormat.format(from) + " - " + Utils.multiDateFormat.format(to));
			viewTimestamps.setVisible(false);
		}
	}

	/**
	 * Shows rangeFrom as a single date and leaves the Timestamps button alone, so the button keeps
	 * the visibility that the last two-argument call gave it.
	 */
	protected void updateDateBar() {
		date_range_label.setText(Utils.singleDateFormat.format(rangeFrom));
	}

	/**
	 * Updates summary for specified dates
	 *
	 * @param from start of the range, or null to use the calendar selection
	 * @param to end of the range, or null to use the calendar selection
	 */
	public void updateSummary(Long from, Long to) {

		absolute_path.setText("Loading...");
		//no dates given: take them from the selected calendar days
		if (from == null && to == null) {
			from = mainCalendar.getFirstSelectionDate().getTime();
			to = mainCalendar.getLastSelectionDate().getTime();
		}

		// Stored before the tables are refilled, so rangeFrom and rangeTo describe the range being
		// shown. thresholdActionPerformed later passes them back in to redraw it.
		rangeFrom = from;
		rangeTo = to;

		updateDateBar(from, to);
		// Each table refills itself for the range and returns a total, which
		// Utils.formatElapsedTime turns into the header text. The active table is refilled first,
		// then the idle one.
		total_active_time_label.setText(Utils.formatElapsedTime(activeTable.updateActiveTable(from, to)));
		total_idle_time_label.setText(Utils.formatElapsedTime(idleTable.updateIdleTable(from, to)));
		// Column widths are reapplied once both tables hold the new range's rows.
		renderTable();
		absolute_path.setText("Done");
		// After each refresh, DemoData.pathToName is written to Renrarex.ALIAS_FILE through
		// HashToFile, so the alias file is rewritten on every summary update.
		HashToFile.updateFileFromHash(Renrarex.ALIAS_FILE, DemoData.pathToName, false);
	}

	/**
	 * Moves the selected titles (or URLs) and programs to the category.
	 */
	public static void moveSelectedActiveNodesToCategory(String category) {
		// Each selected row is resolved to its tree node through the row's path. Category rows are
		// skipped. Any other node is assigned to the category under its path when that is
		// non-null, otherwise under its exe, so one call can move rows of both kinds.
		for (int row : activeTable.getSelectedRows()) {
			Node node = (Node) activeTable.getPathForRow(row).getLastPathComponent();
			if (node.type != Utils.CATEGORY_TYPE)
				activeTable.assignUrlToAccount(node.path != null ? node.path : node.exe, category);
		}
		// Both maps are written once after the loop rather than per row: DemoData.timeMapping to
		// TIME_MAPPING_FILE and DemoData.pathToCategory to MAP_FILE. Moving many rows therefore
		// costs two updateFileFromHash calls.
		HashToFile.updateFileFromHash(Renrarex.TIME_MAPPING_FILE, DemoData.timeMapping, false);
		HashToFile.updateFileFromHash(Renrarex.MAP_FILE, DemoData.pathToCategory, false);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        // Status bar that paints its own vertical gradient. Before painting, it stretches
        // absolute_path to the bar's width minus 125 pixels, leaving room on the right for the
        // tracking label and icon. At a width of 950 the label gets 825 pixels instead of the 307
        // its layout entry gives it.
        status = new javax.swing.JPanel(){
            @Override
            protected void paintComponent(Graphics g) {
                absolute_path.setSize(status.getSize().width-125, absolute_path.getSize().height);
                // A non-opaque bar skips the gradient and is painted the ordinary way.
                if (!isOpaque()) {
                    super.paintComponent(g);
                    return;
                }

                Graphics2D g2d = (Graphics2D) g;
                int w = getWidth();
                int h = getHeight();

                /* Paint the background */

                Color color1 = new Color(226, 226, 226);
                Color color2 = new Color(203, 203, 203);

                // The gradient runs from the lighter color1 at the top to the darker color2 at the
                // bottom, over the full height h.
                GradientPaint gp = new GradientPaint(0.0f, 0.0f, color1,
                        0.0f, h, color2);
                g2d.setPaint(gp);
                g2d.fillRect(0, 0, w, h);

                // ComponentUI.update fills the whole area with the background color when the
                // component is opaque. Switching opacity off around super.paintComponent keeps the
                // gradient from being painted over, and restoring it means Swing still treats the
                // bar as opaque.
                setOpaque(false);
                super.paintComponent(g);
                setOpaque(true);
            }
        };
        tracking_label = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        absolute_path = new javax.swing.JLabel();
        tracking_icon = new javax.swing.JLabel();
        // Header bar of the active table, drawn from four color stops at fractions 0, .49, .51 and
        // 1. The CDR, My Categories, add/delete and idle headers reuse the same stops and colors.
        active_time_panel = new MultiGradientPanel(new float[]{0, .49f, .51f, 1}, new Color[]{new Color(60,176,219),new Color(57,160,212),new Color(29,145,204),new Color(0,108,180)},0,26);;
        active_time_label = new javax.swing.JLabel();
        total_active_time_label = new javax.swing.JLabel();
        percent_active_time_label = new javax.swing.JLabel();
        active_time_scroll_spacer = new javax.swing.JPanel();
        dayWeekMonth = new javax.swing.JPanel();
        left = new javax.swing.JButton();
        right = new javax.swing.JButton();
        day = new javax.swing.JRadioButton();
        week = new javax.swing.JRadioButton();
        month = new javax.swing.JRadioButton();
        // Paints only a gradient from white down to the panel's background color and never calls
        // super, so no default background fill happens. The child fields and buttons are still
        // drawn, because JComponent.paint paints children separately from paintComponent.
        customDateRange = new javax.swing.JPanel(){
            @Override
            protected void paintComponent(Graphics g) {
                Graphics2D g2 = (Graphics2D) g;

                Color color1 = Color.white;
                Color color2 = getBackground();

                int w = getWidth();
                int h = getHeight();

                GradientPaint gp = new GradientPaint(
                        0.0f, 0.0f, color1,
                        0.0f, h, color2);

                g2.setPaint(gp);
                g2.fillRect(0, 0, w, h);
            }
        };
        // Overrides paint to switch on antialiasing before the label draws itself. In the opaque
        // case the label is painted as non-opaque, so no background fill covers what lies beneath,
        // and opacity is then restored.
        start_date_label = new javax.swing.JLabel(){
            @Override
            public void paint(Graphics g) {
                if (!isOpaque()) {
                    super.paintComponent(g);
                    return;
                }

                Graphics2D g2d = (Graphics2D) g;

                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);

                setOpaque(false);
                super.paint(g);
                setOpaque(true);
            }
        };
        end_date_label = new javax.swing.JLabel();
        go = new javax.swing.JButton();
        startDate = new javax.swing.JTextField();
        endDate = new javax.swing.JTextField();
        space1 = new javax.swing.JLabel();
        
        // Top bar gradient with stops at 0, .48, .52 and 1, running from grey to black.
        topBar = new MultiGradientPanel(new float[]{0, .48f, .52f, 1}, new Color[]{new Color(100,100,100),new Color(50,50,50),new Color(0,0,0),Color.black}, 0, 47);
        
        today = new javax.swing.JButton();
        options = new javax.swing.JButton();
        threshold_label = new javax.swing.JLabel();
        threshold = new javax.swing.JComboBox();
        record = new javax.swing.JRadioButton();
        pause = new javax.swing.JRadioButton();
        CDR_panel = new MultiGradientPanel(new float[]{0, .49f, .51f, 1}, new Color[]{new Color(60,176,219),new Color(57,160,212),new Color(29,145,204),new Color(0,108,180)},0,26);;
        CDR_label = new javax.swing.JLabel();
        toggleCDR = new javax.swing.JButton();
        // On each repaint of the scroll pane, the 20-pixel spacer at the right of the active
        // header is shown only while the vertical scroll bar is visible. The header labels are
        // thus pushed left by 20 pixels whenever the bar narrows the table.
        active_time_table_pane = new javax.swing.JScrollPane() {
            @Override
            public void paintComponent(Graphics g) {
                active_time_scroll_spacer.setVisible(active_time_table_pane.getVerticalScrollBar().isVisible());
                super.paintComponent(g);
            }
        };
        // The ChMouseListener is stored in activeTable.activeMouseListener and then registered, so
        // the same listener object can be reached later through the table.
        activeTable = new ActiveTable();
        activeTable.activeMouseListener = new ChMouseListener(activeTable);
        activeTable.addMouseListener(activeTable.activeMouseListener);
        main_calendar_panel = new javax.swing.JPanel();
        mainCalendar = new org.jdesktop.swingx.JXMonthView();
        dateBar = new javax.swing.JPanel(){
            @Override
            protected void paintComponent(Graphics g){

                if(!isOpaque()){
                    super.paintComponent(g);
                    return;
                }

                Graphics2D g2d = (Graphics2D) g;
                int w = getWidth();
                int h = getHeight();

                /* Paint the background */

                Color color1 = new Color(255, 255, 255);
                Color color2 = new Color(225, 225, 225);

                GradientPaint gp = new GradientPaint(0.0f, 0.0f, color1,
                        0.0f, h, color2);
                g2d.setPaint(gp);
                g2d.fillRect(0, 0, w, h);

                setOpaque(false);
                super.paintComponent(g);
                setOpaque(true);

            }
        };
        viewTimestamps = new javax.swing.JButton();
        date_range_label = new javax.swing.JLabel();
        MC_panel = new MultiGradientPanel(new float[]{0, .49f, .51f, 1}, new Color[]{new Color(60,176,219),new Color(57,160,212),new Color(29,145,204),new Color(0,108,180)},0,26);;        
        MC_label = new javax.swing.JLabel();
        toggleMC = new javax.swing.JButton();
        add_delete_panel = new MultiGradientPanel(new float[]{0, .49f, .51f, 1}, new Color[]{new Color(60,176,219),new Color(57,160,212),new Color(29,145,204),new Color(0,108,180)},0,22);;
        addCat = new javax.swing.JButton();
        deleteCat = new javax.swing.JButton();
        idle_time_panel = new MultiGradientPanel(new float[]{0, .49f, .51f, 1}, new Color[]{new Color(60,176,219),new Color(57,160,212),new Color(29,145,204),new Color(0,108,180)},0,26);;
        idle_time_label = new javax.swing.JLabel();
        total_idle_time_label = new javax.swing.JLabel();
        percent_idle_time_label = new javax.swing.JLabel();
        toggleIT = new javax.swing.JButton();
        idle_time_scroll_spacer = new javax.swing.JPanel();
        // Same spacer handling as the active pane, applied to the idle header and its spacer.
        idle_time_table_pane = new javax.swing.JScrollPane() {
            @Override
            public void paintComponent(Graphics g) {
                idle_time_scroll_spacer.setVisible(idle_time_table_pane.getVerticalScrollBar().isVisible());
                super.paintComponent(g);
            }
        };
        // idleTable is created here rather than declared with the generated fields. It uses
        // IdleTableRenderer as its default renderer for Object, which JTable falls back to for
        // columns without a more specific renderer.
        idleTable = new IdleTable();
        idleTable.setDefaultRenderer(Object.class, new IdleTableRenderer());
        // The idle table gets its own ChMouseListener, which, unlike the active one, is not stored
        // on the table.
        idleTable.addMouseListener(new ChMouseListener(idleTable));

        idle_time_table_pane.setViewportView(idleTable);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        // Minimum 800x650 and preferred 950x700. The preferred width of 950 equals the sums the
        // horizontal layout adds up to further down.
        setBackground(new java.awt.Color(0, 0, 0));
        setMinimumSize(new java.awt.Dimension(800, 650));
        setPreferredSize(new java.awt.Dimension(950, 700));

        status.setBackground(new java.awt.Color(204,204,204));

        tracking_label.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        tracking_label.setText("Tracking on");
        tracking_label.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);

        jSeparator1.setPreferredSize(new java.awt.Dimension(950, 2));

        tracking_icon.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/tracking_on.gif"))); // NOI18N

        javax.swing.GroupLayout statusLayout = new javax.swing.GroupLayout(status);
        status.setLayout(statusLayout);
        statusLayout.setHorizontalGroup(
            statusLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(statusLayout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(absolute_path, javax.swing.GroupLayout.PREFERRED_SIZE, 307, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 537, Short.MAX_VALUE)
                .addComponent(tracking_label, javax.swing.GroupLayout.PREFERRED_SIZE, 68, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(tracking_icon)
                .addContainerGap())
            .addComponent(jSeparator1, javax.swing.GroupLayout.DEFAULT_SIZE, 950, Short.MAX_VALUE)
        );
        statusLayout.setVerticalGroup(
            statusLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(statusLayout.createSequentialGroup()
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(statusLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(statusLayout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(absolute_path, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(statusLayout.createSequentialGroup()
                        .addGap(0, 0, 0)
                        .addComponent(tracking_label, javax.swing.GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE))
                    .addGroup(statusLayout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addComponent(tracking_icon)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        active_time_panel.setMinimumSize(new java.awt.Dimension(0, 0));
        active_time_panel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                active_time_panelMouseReleased(evt);
            }
        });

        active_time_label.setForeground(new java.awt.Color(255, 255, 255));
        active_time_label.setFont(new java.awt.Font("tahoma", 1, 11));
        active_time_label.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/active_time_icon.png"))); // NOI18N
        active_time_label.setText("Active Time");
        active_time_label.setIconTextGap(12);

        total_active_time_label.setForeground(new java.awt.Color(255, 255, 255));
        total_active_time_label.setFont(new java.awt.Font("tahoma", 1, 11));
        // 4 is SwingConstants.RIGHT, so the total sits at the right edge of its 150-pixel slot,
        // next to the percent label.
        total_active_time_label.setHorizontalAlignment(4);
        total_active_time_label.setText("total active time");
        total_active_time_label.setFocusable(false);
        total_active_time_label.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        total_active_time_label.setIconTextGap(0);

        percent_active_time_label.setForeground(new java.awt.Color(255, 255, 255));
        percent_active_time_label.setFont(new java.awt.Font("tahoma", 1, 11));
        percent_active_time_label.setText("% of Active Time");
        percent_active_time_label.setIconTextGap(0);

        active_time_scroll_spacer.setOpaque(false);
        // 20 pixels wide and 26 high, matching the header height. The scroll pane's paint shows or
        // hides it.
        active_time_scroll_spacer.setPreferredSize(new java.awt.Dimension(20, 26));

        javax.swing.GroupLayout active_time_scroll_spacerLayout = new javax.swing.GroupLayout(active_time_scroll_spacer);
        active_time_scroll_spacer.setLayout(active_time_scroll_spacerLayout);
        active_time_scroll_spacerLayout.setHorizontalGroup(
            active_time_scroll_spacerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 20, Short.MAX_VALUE)
        );
        active_time_scroll_spacerLayout.setVerticalGroup(
            active_time_scroll_spacerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 26, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout active_time_panelLayout = new javax.swing.GroupLayout(active_time_panel);
        active_time_panel.setLayout(active_time_panelLayout);
        // The labels are aligned to the right. A stretchable gap (preferred 184) between the
        // 195-pixel title and the two 150-pixel labels absorbs width changes, and the spacer sits
        // last at the far right.
        active_time_panelLayout.setHorizontalGroup(
            active_time_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, active_time_panelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(active_time_label, javax.swing.GroupLayout.PREFERRED_SIZE, 195, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 184, Short.MAX_VALUE)
                .addComponent(total_active_time_label, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(percent_active_time_label, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(active_time_scroll_spacer, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );
        active_time_panelLayout.setVerticalGroup(
            active_time_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(active_time_panelLayout.createSequentialGroup()
                .addGroup(active_time_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(active_time_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(active_time_label, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(total_active_time_label, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(percent_active_time_label, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(active_time_scroll_spacer, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        dayWeekMonth.setOpaque(false);
        dayWeekMonth.setPreferredSize(new java.awt.Dimension(225, 42));

        // Makes day, week and month mutually exclusive. The group is a local variable, but each
        // button's model keeps a reference to it, so the grouping stays in effect after this
        // method returns.
        ButtonGroup dwm = new ButtonGroup();
        dwm.add(day);
        dwm.add(week);
        dwm.add(month);

        left.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/left.png"))); // NOI18N
        left.setBorderPainted(false);
        left.setContentAreaFilled(false);
        left.setFocusPainted(false);
        left.setFocusable(false);
        left.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/left_arrow_pressed.png"))); // NOI18N
        left.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                leftActionPerformed(evt);
            }
        });

        right.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/right.png"))); // NOI18N
        right.setBorderPainted(false);
        right.setContentAreaFilled(false);
        right.setFocusPainted(false);
        right.setFocusable(false);
        right.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/right_arrow_pressed.png"))); // NOI18N
        right.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rightActionPerformed(evt);
            }
        });

        // Day starts selected, matching selectiontype's starting value "day".
        day.setSelected(true);
        day.setFocusable(false);
        day.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        day.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/day.png"))); // NOI18N
        day.setMargin(new java.awt.Insets(0, 0, 0, 0));
        day.setOpaque(false);
        day.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/day_active.png"))); // NOI18N
        day.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dayActionPerformed(evt);
            }
        });

        week.setFocusable(false);
        week.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        week.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        week.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/week.png"))); // NOI18N
        week.setMargin(new java.awt.Insets(0, 0, 0, 0));
        week.setOpaque(false);
        week.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/week_active.png"))); // NOI18N
        week.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                weekActionPerformed(evt);
            }
        });

        month.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        month.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/month.png"))); // NOI18N
        month.setOpaque(false);
        month.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/month_active.png"))); // NOI18N
        month.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                monthActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout dayWeekMonthLayout = new javax.swing.GroupLayout(dayWeekMonth);
        dayWeekMonth.setLayout(dayWeekMonthLayout);
        // The buttons take 31 + 48 + 48 + 48 + 32 = 207 pixels, and a trailing gap of at least 18
        // brings the total to the panel's preferred width of 225.
        dayWeekMonthLayout.setHorizontalGroup(
            dayWeekMonthLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(dayWeekMonthLayout.createSequentialGroup()
                .addComponent(left, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(day, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(week, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(month, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(right, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(18, Short.MAX_VALUE))
        );
        dayWeekMonthLayout.setVerticalGroup(
            dayWeekMonthLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(dayWeekMonthLayout.createSequentialGroup()
                .addGroup(dayWeekMonthLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(left, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(right, javax.swing.GroupLayout.PREFERRED_SIZE, 43, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(day, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(month, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(week, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        customDateRange.setPreferredSize(new java.awt.Dimension(208, 70));

        start_date_label.setText("Start Date");

        end_date_label.setText("End Date");

        go.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/go_unpressed.png"))); // NOI18N
        go.setBorderPainted(false);
        go.setContentAreaFilled(false);
        go.setFocusPainted(false);
        go.setFocusable(false);
        go.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/go_pressed.png"))); // NOI18N
        go.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                goActionPerformed(evt);
            }
        });

        // The start and end fields are typed into or filled from the calendar popup.
        // goActionPerformed parses their text with Utils.dateFormat2.
        startDate.setFont(new java.awt.Font("SansSerif", 0, 10));
        startDate.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                startDateMousePressed(evt);
            }
        });

        endDate.setFont(new java.awt.Font("SansSerif", 0, 10));
        endDate.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                endDateMousePressed(evt);
            }
        });

        space1.setBackground(new java.awt.Color(0, 0, 0));
        space1.setFont(new java.awt.Font("SansSerif", 1, 11));
        space1.setForeground(new java.awt.Color(255, 255, 255));
        space1.setIconTextGap(8);
        space1.setOpaque(true);
        // Black 8-pixel strip that the vertical layout pins to the bottom edge of the custom-range
        // panel, spanning its full width.
        space1.setPreferredSize(new java.awt.Dimension(122, 8));

        javax.swing.GroupLayout customDateRangeLayout = new javax.swing.GroupLayout(customDateRange);
        customDateRange.setLayout(customDateRangeLayout);
        // From left to right: start field 64, a 4-pixel gap, end field 64, a 4-pixel gap and the
        // 46-pixel Go button, between container gaps. The labels sit above the fields and space1
        // spans the full width underneath.
        customDateRangeLayout.setHorizontalGroup(
            customDateRangeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(space1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 208, Short.MAX_VALUE)
            .addGroup(customDateRangeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(customDateRangeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(startDate, javax.swing.GroupLayout.PREFERRED_SIZE, 64, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(start_date_label))
                .addGap(4, 4, 4)
                .addGroup(customDateRangeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(customDateRangeLayout.createSequentialGroup()
                        .addComponent(endDate, javax.swing.GroupLayout.PREFERRED_SIZE, 64, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(4, 4, 4)
                        .addComponent(go, javax.swing.GroupLayout.PREFERRED_SIZE, 46, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(end_date_label))
                .addContainerGap(16, Short.MAX_VALUE))
        );
        customDateRangeLayout.setVerticalGroup(
            customDateRangeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, customDateRangeLayout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(customDateRangeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(end_date_label)
                    .addComponent(start_date_label))
                .addGap(4, 4, 4)
                .addGroup(customDateRangeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(endDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(startDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(go, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 17, Short.MAX_VALUE)
                .addComponent(space1, javax.swing.GroupLayout.PREFERRED_SIZE, 8, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        topBar.setBackground(new java.awt.Color(102, 102, 102));

        // Record and pause are mutually exclusive, and record starts selected. The group stays
        // attached through the buttons' models, the same way as the day/week/month group.
        ButtonGroup rp = new ButtonGroup();
        rp.add(record);
        rp.add(pause);

        today.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/today_unpressed.png"))); // NOI18N
        today.setBorderPainted(false);
        today.setContentAreaFilled(false);
        today.setFocusPainted(false);
        today.setFocusable(false);
        today.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/today_pressed.png"))); // NOI18N
        today.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                todayActionPerformed(evt);
            }
        });

        options.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/options.png"))); // NOI18N
        options.setBorderPainted(false);
        options.setContentAreaFilled(false);
        options.setFocusPainted(false);
        options.setFocusable(false);
        options.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/options_pressed.png"))); // NOI18N
        options.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                optionsActionPerformed(evt);
            }
        });

        threshold_label.setForeground(new java.awt.Color(255, 255, 255));
        threshold_label.setText("Hide activities shorter than");

        // These labels must match exactly the strings that getThresh returns and that
        // thresholdActionPerformed compares; otherwise the initial selection would not match an
        // entry, and a chosen entry would leave thresh unchanged.
        threshold.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "None", "1 minute", "5 minutes", "10 minutes" }));
        // The initial selection is set before the action listener is added, so building the panel
        // neither triggers thresholdActionPerformed nor saves or refreshes anything.
        threshold.setSelectedItem(getThresh());
        threshold.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 6, 1, 1));
        threshold.setFocusable(false);
        threshold.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                thresholdActionPerformed(evt);
            }
        });

        record.setSelected(true);
        record.setContentAreaFilled(false);
        record.setFocusable(false);
        record.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        record.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/rec.png"))); // NOI18N
        record.setMargin(new java.awt.Insets(0, 0, 0, 0));
        record.setMaximumSize(new java.awt.Dimension(23, 27));
        record.setMinimumSize(new java.awt.Dimension(23, 27));
        record.setPreferredSize(new java.awt.Dimension(23, 27));
        record.setRequestFocusEnabled(false);
        record.setRolloverEnabled(false);
        record.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/rec_active.png"))); // NOI18N
        record.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                recordActionPerformed(evt);
            }
        });

        pause.setContentAreaFilled(false);
        pause.setFocusPainted(false);
        pause.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        pause.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/pause.png"))); // NOI18N
        pause.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pause.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/pause_active.png"))); // NOI18N
        pause.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pauseActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout topBarLayout = new javax.swing.GroupLayout(topBar);
        topBar.setLayout(topBarLayout);
        // today, record, pause and options sit at the left. A stretchable gap with a preferred
        // width of 346 pushes the threshold label and its 147-pixel combo to the right edge.
        topBarLayout.setHorizontalGroup(
            topBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(topBarLayout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(today, javax.swing.GroupLayout.PREFERRED_SIZE, 62, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(101, 101, 101)
                .addComponent(record, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(pause, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(8, 8, 8)
                .addComponent(options, javax.swing.GroupLayout.PREFERRED_SIZE, 77, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 346, Short.MAX_VALUE)
                .addComponent(threshold_label)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(threshold, javax.swing.GroupLayout.PREFERRED_SIZE, 147, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12))
        );
        topBarLayout.setVerticalGroup(
            topBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(topBarLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(topBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pause, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(record, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(options, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(today, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(topBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(threshold_label, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(threshold, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(11, 11, 11))
        );

        CDR_panel.setForeground(new java.awt.Color(255, 255, 255));
        CDR_panel.setPreferredSize(new java.awt.Dimension(208, 26));

        CDR_label.setFont(new java.awt.Font("Tahoma", 1, 11));
        CDR_label.setForeground(new java.awt.Color(255, 255, 255));
        CDR_label.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/date_range_icon.png"))); // NOI18N
        CDR_label.setText("Custom Date Range");
        CDR_label.setIconTextGap(8);
        CDR_label.setPreferredSize(new java.awt.Dimension(119, 15));

        toggleCDR.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/hide_panel.png"))); // NOI18N
        toggleCDR.setBorder(null);
        toggleCDR.setBorderPainted(false);
        toggleCDR.setContentAreaFilled(false);
        toggleCDR.setFocusPainted(false);
        toggleCDR.setFocusable(false);
        toggleCDR.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toggleCDRActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout CDR_panelLayout = new javax.swing.GroupLayout(CDR_panel);
        CDR_panel.setLayout(CDR_panelLayout);
        CDR_panelLayout.setHorizontalGroup(
            CDR_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(CDR_panelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(CDR_label, javax.swing.GroupLayout.PREFERRED_SIZE, 163, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(8, 8, 8)
                .addComponent(toggleCDR, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(8, 8, 8))
        );
        CDR_panelLayout.setVerticalGroup(
            CDR_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(CDR_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(CDR_label, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(toggleCDR, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        active_time_table_pane.setBorder(null);

        // AUTO_RESIZE_ALL_COLUMNS lets the columns follow the viewport width; because
        // setColumnSizes pins columns 1 and 2, the slack goes to column 0. The column control is
        // removed, and drops are allowed onto or between rows.
        activeTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        activeTable.setCollapsedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/tree_arrow_right_blue.png"))); // NOI18N
        activeTable.setColumnControl(null);
        activeTable.setDropMode(javax.swing.DropMode.ON_OR_INSERT_ROWS);
        activeTable.setExpandedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/tree_arrow_down_blue.png"))); // NOI18N
        activeTable.setSelectionBackground(new java.awt.Color(205, 225, 255));
        activeTable.setShowGrid(false);
        active_time_table_pane.setViewportView(activeTable);

        main_calendar_panel.setBackground(new java.awt.Color(255, 255, 255));

        mainCalendar.setFont(new java.awt.Font("tahoma", 1, 14));
        mainCalendar.setAlignmentX(0.0F);
        mainCalendar.setAlignmentY(0.0F);
        mainCalendar.setBoxPaddingX(3);
        mainCalendar.setBoxPaddingY(3);
        mainCalendar.setDaysOfTheWeek(new String[] { "Su", "Mo", "Tu", "We", "Th", "Fr", "Sa" });
        mainCalendar.setMonthStringBackground(new java.awt.Color(255, 255, 255));
        mainCalendar.setMonthStringForeground(new java.awt.Color(0, 0, 0));
        mainCalendar.setOpaque(false);
        mainCalendar.setSelectionBackground(new java.awt.Color(7, 113, 186));
        mainCalendar.setSelectionForeground(new java.awt.Color(255, 255, 255));
        mainCalendar.setShowingLeadingDays(true);
        mainCalendar.setShowingTrailingDays(true);
        mainCalendar.setTodayBackground(new java.awt.Color(255, 255, 255));
        mainCalendar.setTraversable(true);
        // Single-interval selection lets a drag pick a contiguous run of days, which the handlers
        // read back with getFirstSelectionDate and getLastSelectionDate.
        mainCalendar.setSelectionMode(org.jdesktop.swingx.calendar.DateSelectionModel.SelectionMode.SINGLE_INTERVAL_SELECTION);
        mainCalendar.setSelectionDate(mainCalendar.getToday());
        // Today starts selected and is the only flagged date, so the flagged-day colors that
        // formatToday changes apply to today alone.
        mainCalendar.setFlaggedDates(new java.util.Date[]{mainCalendar.getToday()});
        mainCalendar.setFlaggedDayForeground(new java.awt.Color(255,255,255));
        mainCalendar.setTodayBackground(new java.awt.Color(17, 113, 186));

        // Mouse presses, drags and key events only recolor today through formatToday; the summary
        // itself is refreshed by mainCalendarActionPerformed through the action listener.
        mainCalendar.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent evt) {
                mainCalendarMousePressed(evt);
            }
        });
        mainCalendar.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {

            public void mouseDragged(java.awt.event.MouseEvent evt) {
                mainCalendarMouseDragged(evt);
            }
        });
        mainCalendar.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mainCalendarActionPerformed(evt);
            }
        });
        mainCalendar.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
                mainCalendarKeyPressed(evt);
            }

            public void keyReleased(java.awt.event.KeyEvent evt) {
                mainCalendarKeyReleased(evt);
            }
        });

        javax.swing.GroupLayout main_calendar_panelLayout = new javax.swing.GroupLayout(main_calendar_panel);
        main_calendar_panel.setLayout(main_calendar_panelLayout);
        main_calendar_panelLayout.setHorizontalGroup(
            main_calendar_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(main_calendar_panelLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(mainCalendar, javax.swing.GroupLayout.PREFERRED_SIZE, 196, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(8, 8, 8))
        );
        main_calendar_panelLayout.setVerticalGroup(
            main_calendar_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(main_calendar_panelLayout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addComponent(mainCalendar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        dateBar.setPreferredSize(new java.awt.Dimension(819, 33));

        viewTimestamps.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/timestamps_unpressed.png"))); // NOI18N
        viewTimestamps.setAlignmentY(0.0F);
        viewTimestamps.setBorderPainted(false);
        viewTimestamps.setContentAreaFilled(false);
        viewTimestamps.setFocusPainted(false);
        viewTimestamps.setFocusable(false);
        viewTimestamps.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/timestamps_pressed.png"))); // NOI18N
        viewTimestamps.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewTimestampsActionPerformed(evt);
            }
        });

        date_range_label.setFont(new java.awt.Font("SansSerif", 1, 14));
        date_range_label.setIconTextGap(6);

        // date_range_label takes the extra width, and the 147-pixel Timestamps button stays at the
        // right edge, where updateDateBar shows or hides it.
        javax.swing.GroupLayout dateBarLayout = new javax.swing.GroupLayout(dateBar);
        dateBar.setLayout(dateBarLayout);
        dateBarLayout.setHorizontalGroup(
            dateBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, dateBarLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(date_range_label, javax.swing.GroupLayout.DEFAULT_SIZE, 548, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(viewTimestamps, javax.swing.GroupLayout.PREFERRED_SIZE, 147, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        dateBarLayout.setVerticalGroup(
            dateBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(viewTimestamps, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(date_range_label, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        MC_panel.setBackground(new java.awt.Color(0, 204, 0));
        MC_panel.setForeground(new java.awt.Color(255, 255, 255));
        MC_panel.setPreferredSize(new java.awt.Dimension(208, 26));

        MC_label.setFont(new java.awt.Font("Tahoma", 1, 11));
        MC_label.setForeground(new java.awt.Color(255, 255, 255));
        MC_label.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/my_categories_icon.png"))); // NOI18N
        MC_label.setText("My Categories");
        MC_label.setIconTextGap(12);
        MC_label.setPreferredSize(new java.awt.Dimension(119, 15));

        toggleMC.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/hide_panel.png"))); // NOI18N
        toggleMC.setBorder(null);
        toggleMC.setBorderPainted(false);
        toggleMC.setContentAreaFilled(false);
        toggleMC.setFocusPainted(false);
        toggleMC.setFocusable(false);
        toggleMC.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toggleMCActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout MC_panelLayout = new javax.swing.GroupLayout(MC_panel);
        MC_panel.setLayout(MC_panelLayout);
        MC_panelLayout.setHorizontalGroup(
            MC_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(MC_panelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(MC_label, javax.swing.GroupLayout.PREFERRED_SIZE, 163, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(8, 8, 8)
                .addComponent(toggleMC, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        MC_panelLayout.setVerticalGroup(
            MC_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(MC_panelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(MC_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(MC_label, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(toggleMC, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );

        add_delete_panel.setPreferredSize(new java.awt.Dimension(208, 26));

        addCat.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/add_category.png"))); // NOI18N
        addCat.setBorder(null);
        addCat.setBorderPainted(false);
        addCat.setContentAreaFilled(false);
        addCat.setFocusPainted(false);
        addCat.setFocusable(false);
        addCat.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/add_category_pressed.png"))); // NOI18N
        addCat.setRequestFocusEnabled(false);
        addCat.setRolloverEnabled(false);
        addCat.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addCatActionPerformed(evt);
            }
        });

        deleteCat.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/delete_category.png"))); // NOI18N
        deleteCat.setBorder(null);
        deleteCat.setBorderPainted(false);
        deleteCat.setContentAreaFilled(false);
        deleteCat.setFocusPainted(false);
        deleteCat.setFocusable(false);
        deleteCat.setPreferredSize(new java.awt.Dimension(24, 24));
        deleteCat.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/delete_category_pressed.png"))); // NOI18N
        deleteCat.setRequestFocusEnabled(false);
        deleteCat.setRolloverEnabled(false);
        deleteCat.setVerifyInputWhenFocusTarget(false);
        deleteCat.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteCatActionPerformed(evt);
            }
        });

        // addCat 26 + deleteCat 26 + a trailing gap of at least 156 adds up to the 208-pixel left
        // column.
        javax.swing.GroupLayout add_delete_panelLayout = new javax.swing.GroupLayout(add_delete_panel);
        add_delete_panel.setLayout(add_delete_panelLayout);
        add_delete_panelLayout.setHorizontalGroup(
            add_delete_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(add_delete_panelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(addCat, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(deleteCat, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(156, Short.MAX_VALUE))
        );
        add_delete_panelLayout.setVerticalGroup(
            add_delete_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(add_delete_panelLayout.createSequentialGroup()
                .addGroup(add_delete_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(addCat, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(deleteCat, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        idle_time_panel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                idle_time_panelMouseReleased(evt);
            }
        });

        idle_time_label.setForeground(new java.awt.Color(255, 255, 255));
        idle_time_label.setFont(new java.awt.Font("tahoma", 1, 11));
        idle_time_label.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/idle_time_icon.png"))); // NOI18N
        idle_time_label.setText("Away Time");
        idle_time_label.setIconTextGap(12);

        total_idle_time_label.setForeground(new java.awt.Color(255, 255, 255));
        total_idle_time_label.setFont(new java.awt.Font("tahoma", 1, 11));
        // 4 is SwingConstants.RIGHT, as for the active total, so the idle total sits at the right
        // edge of its slot.
        total_idle_time_label.setHorizontalAlignment(4);
        total_idle_time_label.setText("total idle time");

        percent_idle_time_label.setForeground(new java.awt.Color(255, 255, 255));
        percent_idle_time_label.setFont(new java.awt.Font("tahoma", 1, 11));
        percent_idle_time_label.setText("% of Away Time");

        toggleIT.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/show_panel.png"))); // NOI18N
        toggleIT.setBorder(null);
        toggleIT.setBorderPainted(false);
        toggleIT.setContentAreaFilled(false);
        toggleIT.setFocusable(false);
        toggleIT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toggleITActionPerformed(evt);
            }
        });

        idle_time_scroll_spacer.setOpaque(false);
        idle_time_scroll_spacer.setPreferredSize(new java.awt.Dimension(20, 26));

        javax.swing.GroupLayout idle_time_scroll_spacerLayout = new javax.swing.GroupLayout(idle_time_scroll_spacer);
        idle_time_scroll_spacer.setLayout(idle_time_scroll_spacerLayout);
        idle_time_scroll_spacerLayout.setHorizontalGroup(
            idle_time_scroll_spacerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 20, Short.MAX_VALUE)
        );
        idle_time_scroll_spacerLayout.setVerticalGroup(
            idle_time_scroll_spacerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 26, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout idle_time_panelLayout = new javax.swing.GroupLayout(idle_time_panel);
        idle_time_panel.setLayout(idle_time_panelLayout);
        // Same arrangement as the active header, except that the percent label is 120 wide and the
        // idle toggle button follows the spacer at the far right.
        idle_time_panelLayout.setHorizontalGroup(
            idle_time_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, idle_time_panelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(idle_time_label, javax.swing.GroupLayout.PREFERRED_SIZE, 195, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 184, Short.MAX_VALUE)
                .addComponent(total_idle_time_label, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(percent_idle_time_label, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(idle_time_scroll_spacer, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(toggleIT, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4))
        );
        idle_time_panelLayout.setVerticalGroup(
            idle_time_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(idle_time_panelLayout.createSequentialGroup()
                .addGroup(idle_time_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(idle_time_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(idle_time_label, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(total_idle_time_label, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(percent_idle_time_label, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(toggleIT, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(idle_time_scroll_spacer, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        idle_time_table_pane.setBackground(new java.awt.Color(255, 255, 255));

        // Two columns. The left one starts 12 pixels in and is 208 wide. The right one starts at
        // 12 + 208 + 9 = 229, which is why the table panes and the idle header use a fixed 229
        // gap: it lines them up with dateBar and the active header. With 709 for the right column
        // and 12 at the edge, 229 + 709 + 12 = 950, and dayWeekMonth's 12 + 225 + 713 gives the
        // same 950.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(CDR_panel, javax.swing.GroupLayout.PREFERRED_SIZE, 208, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(main_calendar_panel, javax.swing.GroupLayout.PREFERRED_SIZE, 208, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                        .addComponent(customDateRange, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(MC_panel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 208, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(add_delete_panel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGap(9, 9, 9)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(active_time_panel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(dateBar, javax.swing.GroupLayout.DEFAULT_SIZE, 709, Short.MAX_VALUE))
                .addGap(12, 12, 12))
                .addGroup(javax.swing.GroupLayout.Alignment.CENTER, layout.createSequentialGroup()
                .addGap(229, 229, 229)
                .addComponent(active_time_table_pane, javax.swing.GroupLayout.DEFAULT_SIZE, 709, Short.MAX_VALUE)
                .addGap(12, 12, 12))
            .addGroup(javax.swing.GroupLayout.Alignment.CENTER, layout.createSequentialGroup()
                .addGap(229, 229, 229)
                .addComponent(idle_time_table_pane, javax.swing.GroupLayout.DEFAULT_SIZE, 709, Short.MAX_VALUE)
                .addGap(12, 12, 12))
            .addComponent(topBar, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.CENTER, layout.createSequentialGroup()
                .addGap(229, 229, 229)
                .addComponent(idle_time_panel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(12, 12, 12))
            .addComponent(status, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(dayWeekMonth, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(713, 713, 713))
        );
        // The left column stacks the calendar, the 42-pixel day/week/month bar, the CDR header,
        // the 77-pixel custom range and the My Categories header. A stretchable gap (preferred
        // 238) keeps the add/delete bar at the bottom. On the right, the idle table is fixed at
        // 181 while the active table (preferred 337) is the only stretchable part, so extra height
        // goes to the active table.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(topBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(main_calendar_panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(dayWeekMonth, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(CDR_panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(customDateRange, javax.swing.GroupLayout.PREFERRED_SIZE, 77, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(MC_panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 238, Short.MAX_VALUE)
                        .addComponent(add_delete_panel, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(dateBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(active_time_panel, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(active_time_table_pane, javax.swing.GroupLayout.DEFAULT_SIZE, 337, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(idle_time_panel, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(idle_time_table_pane, javax.swing.GroupLayout.PREFERRED_SIZE, 181, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(status, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Puts the popup's top-left corner at the field's bottom-left on screen, i.e. the field's
     * screen y plus its height. The location is set before showCalPopup packs and shows the
     * dialog.
     */
    private void startDateMousePressed(MouseEvent evt) {//GEN-FIRST:event_startDateMousePressed
		calPopup.setLocation(startDate.getLocationOnScreen().x,startDate.getLocationOnScreen().y+startDate.getHeight());
		showCalPopup(startDate);
    }//GEN-LAST:event_startDateMousePressed

    /**
     * Same placement below the end field; the picked day is written into endDate.
     */
    private void endDateMousePressed(MouseEvent evt) {//GEN-FIRST:event_endDateMousePressed
		calPopup.setLocation(endDate.getLocationOnScreen().x,endDate.getLocationOnScreen().y+endDate.getHeight());
		showCalPopup(endDate);
    }//GEN-LAST:event_endDateMousePressed

    /**
     * Shows a calendar under the field; the day picked there goes into the field as MM/dd/yyyy.
     */
    private void showCalPopup(final javax.swing.JTextField field) {
        // A new month view is built on every opening, so no listener from an earlier opening is
        // attached to the picker in the dialog. Picking a day writes it into the given field and
        // hides the shared dialog, which is reused next time.
        final org.jdesktop.swingx.JXMonthView picker = new org.jdesktop.swingx.JXMonthView();
        picker.setTraversable(true);
        picker.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // dateFormat2 is also the format goActionPerformed parses, so a picked date passes
                // through the text field and parses back to the same day.
                field.setText(Utils.dateFormat2.format(picker.getSelectionDate()));
                calPopup.setVisible(false);
            }
        });
        calPopup.setContentPane(picker);
        // pack sizes the reused dialog to the new picker before it appears.
        calPopup.pack();
        calPopup.setVisible(true);
    }

    private void viewTimestampsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_viewTimestampsActionPerformed
        RenrarexTimestamp t = new RenrarexTimestamp();
		// Each press builds a new RenrarexTimestamp and a new frame. timestampsFrame refers only
		// to the latest one; earlier frames stay open until closed, which disposes them.
		timestampsFrame = new JFrame();
		timestampsFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		timestampsFrame.setTitle("Timestamps");
		timestampsFrame.setIconImage(new ImageIcon(Renrarex.class.getResource("/com/renrarex/images/sm_clock_icon.png")).getImage());
		timestampsFrame.setContentPane(t);
		timestampsFrame.pack();
		// The minimum is set after pack, and Window.setMinimumSize enlarges a window that is
		// currently smaller, so a packed size below 700x500 grows to at least that.
		timestampsFrame.setMinimumSize(new Dimension(700, 500));
		timestampsFrame.setVisible(true);
    }//GEN-LAST:event_viewTimestampsActionPerformed

    /**
     * The icon is chosen from the state before the flip: a visible body gets show_panel as it is
     * hidden, and a hidden body gets hide_panel as it is shown. The new visibility is then saved
     * under "showcdr" for togglePanels and unhideTop.
     */
    private void toggleCDRActionPerformed(ActionEvent evt) {//GEN-FIRST:event_toggleCDRActionPerformed
        //toggle custom date range

        if (customDateRange.isVisible()) {
            toggleCDR.setIcon(new ImageIcon(getClass().getResource("/com/renrarex/images/show_panel.png")));
        } else {
            toggleCDR.setIcon(new ImageIcon(getClass().getResource("/com/renrarex/images/hide_panel.png")));
        }

        customDateRange.setVisible(!customDateRange.isVisible());
		
		Preferences pref = Preferences.userNodeForPackage(getClass());

		if(pref.get("path","").equals("")){
			pref = Preferences.systemNodeForPackage(getClass());
		}
		
		// Stored as the text "true" or "false"; Preferences.getBoolean reads those back
		// case-insensitively.
		pref.put("showcdr", ""+customDateRange.isVisible());

    }//GEN-LAST:event_toggleCDRActionPerformed

    /**
     * getDay() is 0 for Sunday, so subtracting it steps back to Sunday. The deprecated Date
     * constructor normalizes days out of range: a Wednesday on the 2nd gives day 2 - 3 = -1, which
     * becomes the second-to-last day of the previous month. The result is at local midnight, so
     * the time of day is dropped.
     */
    private Date firstDayOfTheWeek(Date d) {
        return new Date(d.getYear(), d.getMonth(), d.getDate() - d.getDay());
    }
    
    /**
     * Adding 6 - getDay() lands on Saturday. For example, a Thursday on the 29th gives 29 + 6 - 4
     * = 31, which in a 30-day month rolls over to the 1st of the next month, also at midnight.
     */
    private Date lastDayOfTheWeek(Date d) {
        return new Date(d.getYear(), d.getMonth(), d.getDate() + 6 - d.getDay());
    }

    /**
     * Relies on the same normalization, so the day after the 31st becomes the 1st of the next
     * month, and December rolls into the next year.
     */
    private Date nextDay(Date d) {
        return new Date(d.getYear(), d.getMonth(), d.getDate() + 1);
    }

    /**
     * Day 0 normalizes to the last day of the previous month, so stepping back from the 1st
     * crosses the month boundary.
     */
    private Date previousDay(Date d) {
        return new Date(d.getYear(), d.getMonth(), d.getDate() - 1);
    }

    /**
     * Seven days forward, rolling across month and year ends the same way, e.g. the 28th becomes
     * day 35, i.e. a day early in the next month.
     */
    private Date nextWeek(Date d) {
        return new Date(d.getYear(), d.getMonth(), d.getDate()+7);
    }

    /**
     * Seven days back; a negative or zero day rolls into the previous month.
     */
    private Date previousWeek(Date d) {
        return new Date(d.getYear(), d.getMonth(), d.getDate()-7);
    }

	/**
	 * Today is the only flagged date, so these colors style only it. When today lies inside the
	 * selection, it gets white text on the same blue as the calendar's selection background.
	 * Otherwise it gets red text on white, so it stays visible among unselected days.
	 */
	public void formatToday(){
		if(mainCalendar.isSelected(mainCalendar.getToday())){
			mainCalendar.setFlaggedDayForeground(new java.awt.Color(255,255,255));
			mainCalendar.setTodayBackground(new java.awt.Color(7, 113, 186));
		}else{
			mainCalendar.setFlaggedDayForeground(new java.awt.Color(255,0,0));
			mainCalendar.setTodayBackground(new java.awt.Color(255, 255, 255));
		}
	}

    /**
     * Handles the month view's own action event. It sets day mode even when the selection spans
     * several days, so a following arrow press steps one day from the selection date and collapses
     * the range to that day.
     */
    private void mainCalendarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mainCalendarActionPerformed

		day.setSelected(true);
		selectiontype = "day";
		
        updateSummary(mainCalendar.getFirstSelectionDate().getTime(), mainCalendar.getLastSelectionDate().getTime());
    }//GEN-LAST:event_mainCalendarActionPerformed

    private void goActionPerformed(ActionEvent evt) {//GEN-FIRST:event_goActionPerformed
		try{
			// If either field fails to parse, the user is told and the selection stays as it was.
			// selectiontype is left as it was, so the arrows keep stepping in the previous mode.
			mainCalendar.setSelectionInterval(Utils.dateFormat2.parse(startDate.getText()),Utils.dateFormat2.parse(endDate.getText()));
			mainCalendar.ensureDateVisible(Utils.dateFormat2.parse(startDate.getText()));
		}catch(Exception e){
			Renrarex.initErrorPopup("Please enter both dates as MM/DD/YYYY.", false, null);
			return;
		}
		
		// Reached only when both fields parsed. The summary then reads the range back from the
		// calendar rather than from the text fields.
		formatToday();
		updateSummary(mainCalendar.getFirstSelectionDate().getTime(), mainCalendar.getLastSelectionDate().getTime());
    }//GEN-LAST:event_goActionPerformed

    /**
     * Expands the selection date to its Sunday-to-Saturday week, scrolls it into view, and
     * switches to week mode, so the arrows then move by whole weeks.
     */
    private void weekActionPerformed(ActionEvent evt) {//GEN-FIRST:event_weekActionPerformed
		mainCalendar.setSelectionInterval(firstDayOfTheWeek(mainCalendar.getSelectionDate()),lastDayOfTheWeek(mainCalendar.getSelectionDate()));
		mainCalendar.ensureDateVisible(mainCalendar.getSelectionDate());
		
		selectiontype = "week";
		
		formatToday();
        updateSummary(mainCalendar.getFirstSelectionDate().getTime(), mainCalendar.getLastSelectionDate().getTime());
    }//GEN-LAST:event_weekActionPerformed

    /**
     * Re-setting the selection to its own selection date collapses any range to that single day
     * before the summary is redrawn.
     */
    private void dayActionPerformed(ActionEvent evt) {//GEN-FIRST:event_dayActionPerformed
        mainCalendar.setSelectionDate(mainCalendar.getSelectionDate());
		mainCalendar.ensureDateVisible(mainCalendar.getSelectionDate());
		
		selectiontype = "day";
		formatToday();
		updateSummary(mainCalendar.getFirstSelectionDate().getTime(), mainCalendar.getLastSelectionDate().getTime());
    }//GEN-LAST:event_dayActionPerformed

    /**
     * Selects the calendar's whole displayed span without scrolling first, so the month on screen
     * is chosen, not necessarily the one that held the previous selection.
     */
    private void monthActionPerformed(ActionEvent evt) {//GEN-FIRST:event_monthActionPerformed
		mainCalendar.setSelectionInterval(mainCalendar.getFirstDisplayedDay(),mainCalendar.getLastDisplayedDay());
		
		selectiontype = "month";
		formatToday();
        updateSummary(mainCalendar.getFirstSelectionDate().getTime(),mainCalendar.getLastSelectionDate().getTime());
    }//GEN-LAST:event_monthActionPerformed

    /**
     * Moves the selection back by the unit in selectiontype. In week mode it first jumps seven
     * days from the selection date, then snaps to that week's Sunday to Saturday. In month mode it
     * selects the day before the current range and scrolls there, and only then reads the
     * displayed span; reading the span before scrolling would reselect the same month.
     */
    private void leftActionPerformed(ActionEvent evt) {//GEN-FIRST:event_leftActionPerformed

		if(selectiontype.equals("day")){
			mainCalendar.setSelectionDate(previousDay(mainCalendar.getSelectionDate()));
			mainCalendar.ensureDateVisible(mainCalendar.getSelectionDate());
		}else if(selectiontype.equals("week")){
			mainCalendar.setSelectionDate(previousWeek(mainCalendar.getSelectionDate()));
			mainCalendar.setSelectionInterval(firstDayOfTheWeek(mainCalendar.getSelectionDate()),lastDayOfTheWeek(mainCalendar.getSelectionDate()));
			mainCalendar.ensureDateVisible(mainCalendar.getLastSelectionDate());
		}else if(selectiontype.equals("month")){
			// The day before the first selected date, e.g. the previous month's last day when the
			// range starts on the 1st.
			mainCalendar.setSelectionDate(previousDay(mainCalendar.getFirstSelectionDate()));
			mainCalendar.ensureDateVisible(mainCalendar.getSelectionDate());
			mainCalendar.setSelectionInterval(mainCalendar.getFirstDisplayedDay(),mainCalendar.getLastDisplayedDay());
		}
		formatToday();
		updateSummary(mainCalendar.getFirstSelectionDate().getTime(),mainCalendar.getLastSelectionDate().getTime());
    }//GEN-LAST:event_leftActionPerformed

    /**
     * Mirror of leftActionPerformed. Week mode scrolls to the new week's first day rather than its
     * last, and month mode starts from the day after the range's last selected day.
     */
    private void rightActionPerformed(ActionEvent evt) {//GEN-FIRST:event_rightActionPerformed
		
		if(selectiontype.equals("day")){
			mainCalendar.setSelectionDate(nextDay(mainCalendar.getSelectionDate()));
			mainCalendar.ensureDateVisible(mainCalendar.getSelectionDate());
		}else if(selectiontype.equals("week")){
			mainCalendar.setSelectionDate(nextWeek(mainCalendar.getSelectionDate()));
			mainCalendar.setSelectionInterval(firstDayOfTheWeek(mainCalendar.getSelectionDate()),lastDayOfTheWeek(mainCalendar.getSelectionDate()));
			mainCalendar.ensureDateVisible(mainCalendar.getFirstSelectionDate());
		}else if(selectiontype.equals("month")){
			// The day after the last selected date, e.g. the next month's 1st when the range ends
			// on a month's last day, which ensureDateVisible then scrolls into view.
			mainCalendar.setSelectionDate(nextDay(mainCalendar.getLastSelectionDate()));
			mainCalendar.ensureDateVisible(mainCalendar.getSelectionDate());
			mainCalendar.setSelectionInterval(mainCalendar.getFirstDisplayedDay(),mainCalendar.getLastDisplayedDay());
		}
		formatToday();
		updateSummary(mainCalendar.getFirstSelectionDate().getTime(),mainCalendar.getLastSelectionDate().getTime());
    }//GEN-LAST:event_rightActionPerformed

    /**
     * Selects today, scrolls to it, and returns to day mode, ticking the day button as well.
     */
    private void todayActionPerformed(ActionEvent evt) {//GEN-FIRST:event_todayActionPerformed
	
		mainCalendar.setSelectionDate(mainCalendar.getToday());
		mainCalendar.ensureDateVisible(mainCalendar.getSelectionDate());
		
		day.setSelected(true);
		selectiontype = "day";
		formatToday();
		updateSummary(mainCalendar.getFirstSelectionDate().getTime(),mainCalendar.getLastSelectionDate().getTime());
    }//GEN-LAST:event_todayActionPerformed

    private void mainCalendarMousePressed(MouseEvent evt) {//GEN-FIRST:event_mainCalendarMousePressed
		formatToday();
    }//GEN-LAST:event_mainCalendarMousePressed

    private void mainCalendarMouseDragged(MouseEvent evt) {//GEN-FIRST:event_mainCalendarMouseDragged
		formatToday();
    }//GEN-LAST:event_mainCalendarMouseDragged

    private void addCatActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addCatActionPerformed
    }//GEN-LAST:event_addCatActionPerformed

    private void deleteCatActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteCatActionPerformed
    }//GEN-LAST:event_deleteCatActionPerformed

    /**
     * As with the custom-range toggle, the icon reflects the state before the flip: hiding the
     * idle table sets hide_panel and showing it sets show_panel, which is the pairing togglePanels
     * restores.
     */
    private void toggleITActionPerformed(ActionEvent evt) {//GEN-FIRST:event_toggleITActionPerformed

        if (idle_time_table_pane.isVisible()) {
            toggleIT.setIcon(new ImageIcon(getClass().getResource("/com/renrarex/images/hide_panel.png")));
        } else {
            toggleIT.setIcon(new ImageIcon(getClass().getResource("/com/renrarex/images/show_panel.png")));
        }

        idle_time_table_pane.setVisible(!idle_time_table_pane.isVisible());

		//keep the main window at its current size when repacking
		JFrame frame = (JFrame) getParent().getParent().getParent().getParent();
		Dimension size = frame.getSize();
		frame.setPreferredSize(size);
		frame.pack();

		Preferences pref = Preferences.userNodeForPackage(getClass());
		if(pref.get("path","").equals("")){
			pref = Preferences.systemNodeForPackage(getClass());
		}
		
		// Saved as "true" or "false" under "showit" for togglePanels to restore at the next
		// construction.
		pref.put("showit", ""+idle_time_table_pane.isVisible());
		
    }//GEN-LAST:event_toggleITActionPerformed

    private void mainCalendarKeyPressed(KeyEvent evt) {//GEN-FIRST:event_mainCalendarKeyPressed
		formatToday();
    }//GEN-LAST:event_mainCalendarKeyPressed

    private void mainCalendarKeyReleased(KeyEvent evt) {//GEN-FIRST:event_mainCalendarKeyReleased
		formatToday();
    }//GEN-LAST:event_mainCalendarKeyReleased

    /**
     * Builds a new Options panel on every call, places it in the shared dialog, packs and centers
     * the dialog, and shows it. Because optionsPopup is modal, the call returns only after the
     * dialog is closed. An exception thrown while building or showing it is printed and not
     * rethrown.
     */
    protected static void initOptionsPopup() {
        try {
            op = new Options();
            optionsPopup.setContentPane(op);
            optionsPopup.setTitle("Options");
            optionsPopup.setIconImage(new ImageIcon(Renrarex.class.getResource("/com/renrarex/images/options_icon.png")).getImage());
            optionsPopup.setResizable(false);
            optionsPopup.pack();
            Utils.centerWindow(optionsPopup);
            optionsPopup.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void optionsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_optionsActionPerformed

		initOptionsPopup();
		
    }//GEN-LAST:event_optionsActionPerformed

    /**
     * Maps the chosen label to seconds with separate if tests, e.g. "5 minutes" to 5 * 60 = 300; a
     * label that matches none of them leaves thresh unchanged. The value is saved, then the
     * summary is redrawn for rangeFrom and rangeTo, the range already on screen.
     */
    private void thresholdActionPerformed(ActionEvent evt) {//GEN-FIRST:event_thresholdActionPerformed
		String th = (String) threshold.getSelectedItem();
		if (th.equals("None")) {
			thresh = 0;
		}
		if (th.equals("1 minute")) {
			thresh = 60;
		}
		if (th.equals("5 minutes")) {
			thresh = 5 * 60;
		}
		if (th.equals("10 minutes")) {
			thresh = 10 * 60;
		}
		// The preference is written before the summary is redrawn, so the new value is stored even
		// if the redraw throws.
		saveThresh();
		updateSummary(rangeFrom, rangeTo);
    }//GEN-LAST:event_thresholdActionPerformed

	/**
	 * Writes thresh as a decimal string under the same node choice loadThresh uses; getInt parses
	 * it back, e.g. "600" to 600.
	 */
	private void saveThresh(){
		Preferences pref = Preferences.userNodeForPackage(getClass());
		if(pref.get("path","").equals("")){
			pref = Preferences.systemNodeForPackage(getClass());
		}
		pref.put("summarythreshold",""+thresh);
	
	}
    /**
     * Fires when record is chosen; the shared button group deselects pause.
     */
    private void recordActionPerformed(ActionEvent evt) {//GEN-FIRST:event_recordActionPerformed

		Renrarex.resumeRenrarex();
		
    }//GEN-LAST:event_recordActionPerformed

    /**
     * Fires when pause is chosen; the shared button group deselects record.
     */
    private void pauseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pauseActionPerformed
        
		Renrarex.pauseRenrarex();
    }//GEN-LAST:event_pauseActionPerformed

    /**
     * Decides from the calendar panel's visibility: if it is visible, hideTop collapses the whole
     * top section; if not, unhideTop restores it, which also reapplies the saved custom-range
     * state.
     */
    private void toggleMCActionPerformed(ActionEvent evt) {//GEN-FIRST:event_toggleMCActionPerformed

        if (main_calendar_panel.isVisible()) {
			hideTop();
            toggleMC.setIcon(new ImageIcon(getClass().getResource("/com/renrarex/images/show_panel.png")));
        } else {
			toggleMC.setIcon(new ImageIcon(getClass().getResource("/com/renrarex/images/hide_panel.png")));
            unhideTop();
        }

		Preferences pref = Preferences.userNodeForPackage(getClass());
		if(pref.get("path","").equals("")){
			pref = Preferences.systemNodeForPackage(getClass());
		}
		
		// Saved as true when the top section is now hidden, which togglePanels turns into a call
		// to hideTop at the next construction.
		pref.put("expandCat", ""+(!main_calendar_panel.isVisible()));

    }//GEN-LAST:event_toggleMCActionPerformed

    private void idle_time_panelMouseReleased(MouseEvent evt) {//GEN-FIRST:event_idle_time_panelMouseReleased

        if (evt.isPopupTrigger()) {
        }
    }//GEN-LAST:event_idle_time_panelMouseReleased

    private void active_time_panelMouseReleased(MouseEvent evt) {//GEN-FIRST:event_active_time_panelMouseReleased

        if (evt.isPopupTrigger()) {
        }
    }//GEN-LAST:event_active_time_panelMouseReleased

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel CDR_label;
    private javax.swing.JLabel MC_label;
    private javax.swing.JPanel CDR_panel;
    public static javax.swing.JPanel MC_panel;
    /**
     * Fields declared static here are reassigned each time a RenrarexSummary is constructed.
     * Static code and other classes therefore always reach the components of the most recently
     * built instance.
     */
    protected static javax.swing.JLabel absolute_path;
    /**
     * Static so moveSelectedActiveNodesToCategory and renderTable can use it without an instance;
     * it is null until the first panel is built.
     */
    public static ActiveTable activeTable;
    private javax.swing.JLabel active_time_label;
    public static javax.swing.JPanel active_time_panel;
    private static javax.swing.JPanel active_time_scroll_spacer;
    private static javax.swing.JScrollPane active_time_table_pane;
    private javax.swing.JButton addCat;
    private javax.swing.JPanel add_delete_panel;
    private javax.swing.JPanel customDateRange;
    private javax.swing.JPanel dateBar;
    private javax.swing.JLabel date_range_label;
    private javax.swing.JRadioButton day;
    private javax.swing.JPanel dayWeekMonth;
    private javax.swing.JButton deleteCat;
    protected static javax.swing.JTextField endDate;
    private javax.swing.JLabel end_date_label;
    private javax.swing.JButton go;
    private javax.swing.JLabel idle_time_label;
    public static javax.swing.JPanel idle_time_panel;
    private static javax.swing.JPanel idle_time_scroll_spacer;
    private static javax.swing.JScrollPane idle_time_table_pane;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JButton left;
    /**
     * Public and static, so outside code reaches the calendar of the newest panel. All selection
     * handlers here read the range back from it rather than keeping their own copy.
     */
    public static org.jdesktop.swingx.JXMonthView mainCalendar;
    private javax.swing.JPanel main_calendar_panel;
    private javax.swing.JRadioButton month;
    private javax.swing.JButton options;
    protected static javax.swing.JRadioButton pause;
    private javax.swing.JLabel percent_active_time_label;
    private javax.swing.JLabel percent_idle_time_label;
    protected static javax.swing.JRadioButton record;
    private javax.swing.JButton right;
    private javax.swing.JLabel space1;
    protected static javax.swing.JTextField startDate;
    private javax.swing.JLabel start_date_label;
    private javax.swing.JPanel status;
    private javax.swing.JComboBox threshold;
    private javax.swing.JLabel threshold_label;
    private javax.swing.JButton today;
    private javax.swing.JButton toggleCDR;
    private javax.swing.JButton toggleMC;
    private javax.swing.JButton toggleIT;
    private javax.swing.JPanel topBar;
    public static javax.swing.JLabel total_active_time_label;
    protected static javax.swing.JLabel total_idle_time_label;
    protected static javax.swing.JLabel tracking_icon;
    protected static javax.swing.JLabel tracking_label;
    private javax.swing.JButton viewTimestamps;
    private javax.swing.JRadioButton week;
    // End of variables declaration//GEN-END:variables
}
