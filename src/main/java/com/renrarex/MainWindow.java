/*
 * Builds the tracker's main panel: a header strip with record and pause radios, an options button
 * and a threshold combo, a left column of range and category panels, a right column with the
 * timestamps toolbar, the active and away bars and their lists, and a status strip at the bottom.
 * The constructor reads saved settings, creates every component, lays each container out with
 * GroupLayout, restores the saved visibility toggles and ends by calling setDateRange with the
 * shared range. setDateRange writes the range into the public statics startTime and endTime,
 * refreshes the two totals from RenrarexSummary's tables and rewrites the alias file. Many
 * components and settings are static fields shared by every instance and reachable from the rest
 * of the package. The package-private handler methods flip visibility, icons and the threshold,
 * and each saves its flag in the same Preferences node the constructor reads it from.
 */
package com.renrarex;

import com.renrarex.keyboard.KeyActivityListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * A JPanel rather than a window. awayToggleButtonActionPerformed finds the enclosing JFrame by
 * walking up four parents, so this panel must stay nested exactly that deep.
 */
@SuppressWarnings("serial")
public final class MainWindow extends JPanel {

    /**
     * Both bounds start at today's midnight. Because they are equal, the first view is a single
     * day.
     */
    public static
    Long
            startTime = MainFrame.getTodayMidnight(),
            endTime = MainFrame.getTodayMidnight();

	/**
	 * Replaced with a new writer each time a MainWindow is constructed.
	 */
	public static DailyRecordWriter activityStore;

	/**
	 * Final and shared by all instances. Each showOptionsDialog call swaps in new content instead
	 * of building another dialog.
	 */
	static final JDialog optionsDialog;
	/**
	 * Holds the SettingsPanel from the latest showOptionsDialog call. The next call replaces it
	 * rather than reusing it.
	 */
	private static SettingsPanel optionsPanel;

	static {
		new JDialog();
		// The shared options dialog has no owner and is modal. showOptionsDialog reuses this one
		// instance.
		optionsDialog = new JDialog((Frame) null, true);
		new JDialog((Frame) null, true);
		new JDialog((Frame) null, true);
		new JDialog((Frame) null, true);
		new KeyActivityListener();
	}

	/**
	 * Null until the timestamps handler first runs, and overwritten on each later run.
	 */
	JFrame timestampsFrame;
	private JLabel
			categoriesLabel,
			customRangeLabel;
	private JPanel
			dateRangePanel;

	/**
	 * Static, so these gradient strips are shared across instances and assigned anew by each
	 * constructor.
	 */
	private static JPanel
			activeTimeBar,
			categoriesPanel,
			awayTimeBar;

    /**
     * Transparent 20 x 26 filler at the right end of the active bar. Its width matches
     * awayTimeSpacer so the columns of the two bars line up.
     */
    static JPanel activeTimeSpacer;
	/**
	 * Protected static, so other classes in the package can write status text. setDateRange sets
	 * it to "Loading..." and then to "Done".
	 */
	protected static JLabel
            statusLabel;

	private JLabel activeTimeLabel;
	static JPanel awayTimeSpacer;
	/**
	 * Static and created in the constructor. It takes the spare height of the right column because
	 * its vertical maximum is Short.MAX_VALUE.
	 */
	static JScrollPane
			categoryScrollPane;
	private JButton
			categoryRemoveButton;

    private JPanel
            categoryButtonsPanel;
	/**
	 * Package-private so code in the same package can reach these panels. dataPanel's visibility
	 * also serves as the flag categoriesToggleButtonActionPerformed tests for the whole side
	 * column.
	 */
	JPanel
			dateRangeFilterPanel,
			dataPanel,
			contentPanel;

	private JPanel
			unusedPanel2,
			timestampsToolbarPanel;

	private JLabel
		      timestampsRangeLabel,
			startDateLabel,
			hideThresholdLabel;

	/**
	 * Grouped in the constructor so at most one of the three is selected. None starts selected,
	 * because nothing calls setSelected on them.
	 */
	private JRadioButton
    		allRadio,
		 middleRadio,
		 rightRadio;

	private JPanel
			categoryTabsPanel,
			unusedPanel1;

	private JButton
			categoryAddButton,
			 endDateButton,
			 headerButton;

	/**
	 * Static text fields read by endDateButtonActionPerformed, which parses both with
	 * Utils.dateFormat2.
	 */
	private static JTextField
			endDateField,
					startDateField;

	private JLabel awayTimeLabel;

	private JLabel endDateLabel;

	/**
	 * Declared with the raw type. Its items are the four strings set in the constructor, and the
	 * handler casts the selection back to String.
	 */
	JComboBox hideThresholdCombo;
	/**
	 * Package-private toggle buttons. Each icon shows which way the next click will go, and it is
	 * set both at startup and in the button's handler.
	 */
	JButton
			dateRangeToggleButton,
			categoriesToggleButton,
			awayToggleButton;

    /**
     * A 2 px line across the top of the status strip.
     */
    private JSeparator headerSeparator;
	private JButton allButton;

	private JPanel headerPanel;

    /**
     * The 8 px black strip along the bottom of the filter panel.
     */
    private JLabel dateRangeHeaderLabel;
    /**
     * Static so the totals can be updated through the class. setDateRange writes the formatted
     * active and away totals here.
     */
    private static JLabel
			activeTimeTotalLabel,
			awayTimeTotalLabel;
	/**
	 * Protected static, like trackingIconLabel and the two tracking radios, so the tracking state
	 * can be shown from elsewhere in the package.
	 */
	protected static JLabel trackingStatusLabel;

	private JButton optionsButton, rightTabButton;

	/**
	 * Static radios shared across instances. The ButtonGroup built in the constructor keeps at
	 * most one of them selected.
	 */
	protected static JRadioButton pauseRadio, recordRadio;

	private JButton timestampsButton;

	private JLabel activeTimePercentLabel, awayTimePercentLabel;

	protected static JLabel trackingIconLabel;

	/**
	 * Work runs in four phases that must stay in this order: create all components, configure them
	 * and lay them out, restore the saved toggles, then load the range. setDateRange comes last
	 * because it writes to the total labels and the toolbar label, which must already exist by
	 * then.
	 */
	public MainWindow() {
        // Settings come from the user node unless it has no stored path; then the system node is used.
        Preferences prefs;
        if (Preferences.userNodeForPackage(getClass()).get("path", "").equals("")) {
            prefs = Preferences.systemNodeForPackage(this.getClass());
        } else {
            prefs = Preferences.userNodeForPackage(getClass());
        }
        // Seconds, read as an int. A missing or unparsable entry gives 0, shown as "None".
        RenrarexSummary.thresh = prefs.getInt("summarythreshold", 0);

		// Every component is created before any GroupLayout is built. The layout groups below
		// refer to these fields, and GroupLayout rejects a null component with an
		// IllegalArgumentException.
		unusedPanel1 = new JPanel();
		unusedPanel2 = new JPanel();
		// Bottom status strip. It later gets its own GroupLayout holding the separator,
		// statusLabel and the tracking text and icon.
		contentPanel = new OwnerPanel(this);
		// These statics are overwritten by every construction, so code that writes through them
		// reaches only the newest panel's labels.
		trackingStatusLabel = new JLabel();
		headerSeparator = new JSeparator();
		statusLabel = new JLabel();
		trackingIconLabel = new JLabel();

		// The colour stops at .49 and .51 give a sharp change at mid-height. The 26 equals the
		// fixed bar height used in the main layout.
		activeTimeBar = new MultiGradientPanel(new float[]{0, .49F, .51F, 1}, new Color[]{new Color(60, 176, 219), new Color(57, 160, 212), new Color(29, 145, 204), new Color(0, 108, 180)}, 0, 26);
		activeTimeLabel = new JLabel();
		activeTimeTotalLabel = new JLabel();
		activeTimePercentLabel = new JLabel();
		activeTimeSpacer = new JPanel();

		// Tab strip of the left column: an image button at each end with three radios between
		// them.
		categoryTabsPanel = new JPanel();
		allButton = new JButton();
		rightTabButton = new JButton();
		allRadio = new JRadioButton();
		middleRadio = new JRadioButton();
		rightRadio = new JRadioButton();

		// The GroupLayout set on it further down replaces any layout the subclass may have given
		// it.
		dateRangeFilterPanel = new DateRangeFilterPanel(this);

		// Its text is set later to "Start Date". The filter layout places it above startDateField.
		startDateLabel = new StartDateLabel(this);
		endDateLabel = new JLabel();
		endDateButton = new JButton();
		// Icon-only button placed after endDateField. The listener added next receives this panel.
		endDateButton.setIcon(new ImageIcon(getClass().getResource("/com/renrarex/images/go_unpressed.png")));
		endDateButton.addActionListener(new DateRangeGoListener(this));
		// Static fields, so building another MainWindow replaces the fields that
		// endDateButtonActionPerformed reads.
		startDateField = new JTextField();
		endDateField = new JTextField();
		dateRangeHeaderLabel = new JLabel();

		// The same two-stop scheme as the bars, in greys fading to black. The 47 differs from the
		// bars' 26.
		headerPanel = new MultiGradientPanel(new float[]{0, .48F, .52F, 1}, new Color[]{new Color(100, 100, 100), new Color(50, 50, 50), Color.black, Color.black}, 0, 47);

		headerButton = new JButton();
    optionsButton = new JButton();
		hideThresholdLabel = new JLabel();
		// Filled with its four labels further down. The saved selection is restored before its
		// listener is attached.
		hideThresholdCombo = new JComboBox<>();
		recordRadio = new JRadioButton();
		pauseRadio = new JRadioButton();

		// Same colour stops and the same last value of 26 as activeTimeBar, with fresh arrays for
		// each panel.
		dateRangePanel =
				new MultiGradientPanel(new float[]{0, .49F, .51F, 1}, new Color[]{new Color(60, 176, 219), new Color(57, 160, 212), new Color(29, 145, 204), new Color(0, 108, 180)}, 0, 26);
		customRangeLabel = new JLabel();
		dateRangeToggleButton = new JButton();
		// Static. It sits under the active bar and, like the away list, starts after the 229 px
		// left column.
		categoryScrollPane = new CategoryScrollPane(this);

		dataPanel = new JPanel();
		timestampsToolbarPanel = new TimestampsToolbarPanel(this);
		timestampsButton = new JButton();
		timestampsRangeLabel = new JLabel();

		// Header bar of the categories section, built with the same blue gradient as the other
		// bars.
		categoriesPanel = new MultiGradientPanel(new float[]{0, .49F, .51F, 1}, new Color[]{new Color(60, 176, 219), new Color(57, 160, 212), new Color(29, 145, 204), new Color(0, 108, 180)}, 0, 26);
		categoriesLabel = new JLabel();
		categoriesToggleButton = new JButton();

		// Same gradient, but with 22 as the last argument. The constructor later sets a 208 x 26
		// preferred size, and the main layout holds its height at 26.
		categoryButtonsPanel = new MultiGradientPanel(new float[]{0, .49F, .51F, 1}, new Color[]{new Color(60, 176, 219), new Color(57, 160, 212), new Color(29, 145, 204), new Color(0, 108, 180)}, 0, 22);
		categoryRemoveButton = new JButton();
		categoryAddButton = new JButton();
		awayTimeBar = new MultiGradientPanel(new float[]{0, .49F, .51F, 1}, new Color[]{new Color(60, 176, 219), new Color(57, 160, 212), new Color(29, 145, 204), new Color(0, 108, 180)}, 0, 26);
		awayTimeLabel = new JLabel();
		awayTimeTotalLabel = new JLabel();
		awayTimePercentLabel = new JLabel();
		awayToggleButton = new JButton();
		awayTimeSpacer = new JPanel();
		// awayTimeScrollPane is static, declared last. Like the other static components
		// assigned here, it belongs to whichever MainWindow was constructed last.
		awayTimeScrollPane = new AwayTimeScrollPane(this);

		activityStore = new DailyRecordWriter();
		//  Elements initialisation : completed.

		GroupLayout unusedPanel1Layout = new GroupLayout(unusedPanel1);
		unusedPanel1.setLayout(unusedPanel1Layout);
		unusedPanel1Layout
				.setHorizontalGroup(unusedPanel1Layout
						.createParallelGroup(Alignment.LEADING)
						.addGap(0, 100, Short.MAX_VALUE));
		unusedPanel1Layout
				.setVerticalGroup(unusedPanel1Layout
						.createParallelGroup(Alignment.LEADING)
						.addGap(0, 100, Short.MAX_VALUE));

		GroupLayout unusedPanel2Layout = new GroupLayout(unusedPanel2);
		unusedPanel2.setLayout(unusedPanel2Layout);
		unusedPanel2Layout
				.setHorizontalGroup(unusedPanel2Layout
						.createParallelGroup(Alignment.LEADING)
						.addGap(0, 100, Short.MAX_VALUE));
		unusedPanel2Layout
				.setVerticalGroup(unusedPanel2Layout
						.createParallelGroup(Alignment.LEADING)
						.addGap(0, 100, Short.MAX_VALUE));

		// Black shows through any gaps between the header, the columns and the status strip.
		setBackground(new Color(0, 0, 0));
		// Lower bound for the whole panel. The stretchable gaps in the layouts below shrink toward
		// it.
		setMinimumSize(new Dimension(800, 650));
		// 950 is the sum across each main horizontal row at its preferred size; for example, the
		// top row is 12 + 208 + 9 + 709 + 12.
		setPreferredSize(new Dimension(950, 700));
		contentPanel.setBackground(new Color(204, 204, 204));

		// The text sits at the left. The separate trackingIconLabel after it carries the state
		// icon.
		trackingStatusLabel
				.setHorizontalAlignment(SwingConstants.LEFT);
		trackingStatusLabel.setText("Tracking on");
		trackingStatusLabel
				.setHorizontalTextPosition(SwingConstants.LEADING);

		// Matches the 950 px preferred width of the panel so the separator spans the full row.
		headerSeparator.setPreferredSize(new Dimension(950, 2));
    // tracking_on matches recordRadio being selected at startup.
    trackingIconLabel.setIcon(new ImageIcon(
            getClass().getResource(
                    "/com/renrarex/images/tracking_on.gif")));

		// Horizontal order: 8 px, the 307 px status label, a stretchable gap preferring 537 px,
		// the 68 px tracking text, 5 px, then the icon. The separator spans the full width in
		// parallel. The stretchable gap absorbs width changes, so the tracking text and icon stay
		// at the right edge.
		GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
		contentPanel.setLayout(contentPanelLayout);
		contentPanelLayout
				.setHorizontalGroup(contentPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								contentPanelLayout
										.createSequentialGroup()
										.addGap(8, 8, 8)
										.addComponent(statusLabel,
												GroupLayout.PREFERRED_SIZE, 307,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												ComponentPlacement.RELATED,
												537, Short.MAX_VALUE)
										.addComponent(trackingStatusLabel,
												GroupLayout.PREFERRED_SIZE, 68,
												GroupLayout.PREFERRED_SIZE)
										.addGap(5, 5, 5)
										.addComponent(trackingIconLabel)
										.addContainerGap())
						.addComponent(headerSeparator,
								GroupLayout.DEFAULT_SIZE, 950,
								Short.MAX_VALUE));
		// The separator sits on top. The three items below it are offset by 2, 0 and 4 px from a
		// shared top. The bottom container gap can stretch, but the main layout holds this strip
		// at 26 px.
		contentPanelLayout
				.setVerticalGroup(contentPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								contentPanelLayout
										.createSequentialGroup()
										.addComponent(headerSeparator,
												GroupLayout.PREFERRED_SIZE, 2,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addGroup(
												contentPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																contentPanelLayout
																		.createSequentialGroup()
																		.addGap(2,
																				2,
																				2)
																		.addComponent(
																				statusLabel,
																				GroupLayout.PREFERRED_SIZE,
																				23,
																				GroupLayout.PREFERRED_SIZE))
														.addGroup(
																contentPanelLayout
																		.createSequentialGroup()
																		.addGap(0,
																				0,
																				0)
																		.addComponent(
																				trackingStatusLabel,
																				GroupLayout.DEFAULT_SIZE,
																				25,
																				Short.MAX_VALUE))
														.addGroup(
																contentPanelLayout
																		.createSequentialGroup()
																		.addGap(4,
																				4,
																				4)
																		.addComponent(
																				trackingIconLabel)))
										.addContainerGap(
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));

		// A zero minimum lets the main layout shrink the bar's width as far as it needs, since its
		// horizontal entry takes DEFAULT_SIZE as the minimum.
		activeTimeBar.setMinimumSize(new Dimension(0, 0));
		// The mouse listener is attached to the bar panel itself, not to its labels.
		activeTimeBar.addMouseListener(new ActiveTimeBarMouseListener(this));

		activeTimeLabel.setForeground(new Color(255, 255, 255));
		// Style 1 is Font.BOLD at 11 points. The title, total and percent labels of both the
		// active and away bars use this same font.
		activeTimeLabel.setFont(new Font("tahoma", 1, 11));
		activeTimeLabel.setIcon(new ImageIcon(getClass().getResource(
                "/com/renrarex/images/active_time_icon.png")));
		activeTimeLabel.setText("Active Time");
		// 12 px between the icon and the text, the same gap used on the away and categories
		// labels.
		activeTimeLabel.setIconTextGap(12);

		activeTimeTotalLabel.setForeground(new Color(255, 255, 255));
		activeTimeTotalLabel.setFont(new Font("tahoma", 1, 11));
		// Right-aligned so the total ends flush against the percent label, which follows with no
		// gap.
		activeTimeTotalLabel
				.setHorizontalAlignment(SwingConstants.RIGHT);
		// Placeholder only. setDateRange at the end of the constructor replaces it with the
		// formatted total.
		activeTimeTotalLabel.setText("total active time");
		activeTimeTotalLabel.setFocusable(false);
		activeTimeTotalLabel
				.setHorizontalTextPosition(SwingConstants.RIGHT);
		activeTimeTotalLabel.setIconTextGap(0);

		activeTimePercentLabel.setForeground(new Color(255, 255, 255));
		activeTimePercentLabel.setFont(new Font("tahoma", 1, 11));
		activeTimePercentLabel.setText("% of Active Time");
		activeTimePercentLabel.setIconTextGap(0);

		// Transparent so the bar's gradient shows through the filler.
		activeTimeSpacer.setOpaque(false);
		activeTimeSpacer.setPreferredSize(new Dimension(20, 26));

		// A layout holding just a gap, preferring 20 x 26, gives the empty panel its size. The gap
		// can shrink to 0 or grow.
		GroupLayout activeTimeSpacerLayout = new GroupLayout(
				activeTimeSpacer);
		activeTimeSpacer.setLayout(activeTimeSpacerLayout);
		activeTimeSpacerLayout.setHorizontalGroup(activeTimeSpacerLayout
				.createParallelGroup(Alignment.LEADING)
				.addGap(0, 20, Short.MAX_VALUE));
		activeTimeSpacerLayout.setVerticalGroup(activeTimeSpacerLayout
				.createParallelGroup(Alignment.LEADING)
				.addGap(0, 26, Short.MAX_VALUE));

		// From the right edge come the spacer at 20 px, the percent label at 150 and the total
		// label at 150, then a gap preferring 184 before the 195 px title. The percent label
		// therefore starts 170 px from the right edge. The away bar reaches the same offset with 4
		// + 26 + 20 + 120, so the percent columns of the two bars line up.
		GroupLayout activeTimeBarLayout = new GroupLayout(activeTimeBar);
		activeTimeBar.setLayout(activeTimeBarLayout);
		activeTimeBarLayout
				.setHorizontalGroup(activeTimeBarLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								Alignment.TRAILING,
								activeTimeBarLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(activeTimeLabel,
												GroupLayout.PREFERRED_SIZE, 195,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												ComponentPlacement.RELATED,
												184, Short.MAX_VALUE)
										.addComponent(activeTimeTotalLabel,
												GroupLayout.PREFERRED_SIZE, 150,
												GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, 0)
										.addComponent(activeTimePercentLabel,
												GroupLayout.PREFERRED_SIZE, 150,
												GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, 0)
										.addComponent(activeTimeSpacer,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, 0)));
		// The three labels are held at 26 px and baseline-aligned, so their text shares one line.
		// The main layout gives the bar exactly 26 px, so the trailing container gap adds nothing
		// there.
		activeTimeBarLayout
				.setVerticalGroup(activeTimeBarLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								activeTimeBarLayout
										.createSequentialGroup()
										.addGroup(
												activeTimeBarLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																activeTimeBarLayout
																		.createParallelGroup(
																				Alignment.BASELINE)
																		.addComponent(
																				activeTimeLabel,
																				GroupLayout.PREFERRED_SIZE,
																				26,
																				GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				activeTimeTotalLabel,
																				GroupLayout.PREFERRED_SIZE,
																				26,
																				GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				activeTimePercentLabel,
																				GroupLayout.PREFERRED_SIZE,
																				26,
																				GroupLayout.PREFERRED_SIZE))
														.addComponent(
																activeTimeSpacer,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap()));

		// Transparent so the black main background shows behind the tabs. The preferred width of
		// 225 is the fixed widths 31 + 48 + 48 + 48 + 32 = 207 plus the 18 px minimum trailing gap
		// in its layout.
		categoryTabsPanel.setOpaque(false);
		categoryTabsPanel.setPreferredSize(new Dimension(225, 42));

		// Only one of the three tab radios can be selected at a time.
		ButtonGroup tabRadioGroup = new ButtonGroup();
		tabRadioGroup.add(allRadio);
		tabRadioGroup.add(middleRadio);
		tabRadioGroup.add(rightRadio);

		GroupLayout categoryTabsPanelLayout = new GroupLayout(
				categoryTabsPanel);
		categoryTabsPanel.setLayout(categoryTabsPanelLayout);
		categoryTabsPanelLayout
				.setHorizontalGroup(categoryTabsPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								categoryTabsPanelLayout
										.createSequentialGroup()
										.addComponent(allButton,
												GroupLayout.PREFERRED_SIZE, 31,
												GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, 0)
										.addComponent(allRadio,
												GroupLayout.PREFERRED_SIZE, 48,
												GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, 0)
										.addComponent(middleRadio,
												GroupLayout.PREFERRED_SIZE, 48,
												GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, 0)
										.addComponent(rightRadio,
												GroupLayout.PREFERRED_SIZE, 48,
												GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, 0)
										.addComponent(rightTabButton,
												GroupLayout.PREFERRED_SIZE, 32,
												GroupLayout.PREFERRED_SIZE)
										.addContainerGap(18, Short.MAX_VALUE)));
		// Centre alignment puts the 34 px radios and buttons and the 43 px rightTabButton on one
		// midline. The main layout holds the strip at 42 px.
		categoryTabsPanelLayout
				.setVerticalGroup(categoryTabsPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								categoryTabsPanelLayout
										.createSequentialGroup()
										.addGroup(
												categoryTabsPanelLayout
														.createParallelGroup(
																Alignment.CENTER)
														.addComponent(allButton,
																GroupLayout.PREFERRED_SIZE,
																34,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																rightTabButton,
																GroupLayout.PREFERRED_SIZE,
																43,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(allRadio,
																GroupLayout.PREFERRED_SIZE,
																34,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(rightRadio,
																GroupLayout.PREFERRED_SIZE,
																34,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(middleRadio,
																GroupLayout.PREFERRED_SIZE,
																34,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap(GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));
		// The preferred height is 70, but the main vertical layout gives this panel a fixed 77 px,
		// and that value is the one used there.
		dateRangeFilterPanel.setPreferredSize(new Dimension(208, 70));

		startDateLabel.setText("Start Date");
		endDateLabel.setText("End Date");

		// Opaque with a black background, so the strip appears as a solid black band 8 px tall at
		// the bottom of the filter.
		dateRangeHeaderLabel.setBackground(new Color(0, 0, 0));
		dateRangeHeaderLabel
				.setFont(new Font("SansSerif", 1, 11));
		dateRangeHeaderLabel.setForeground(new Color(255, 255, 255));
		dateRangeHeaderLabel.setIconTextGap(8);
		dateRangeHeaderLabel.setOpaque(true);
		dateRangeHeaderLabel
				.setPreferredSize(new Dimension(122, 8));

		// Two columns, start and end. Each has a label over a 64 px field, and the end column adds
		// endDateButton at 46 px after a 4 px gap. The fixed widths sum to 64 + 4 + 64 + 4 + 46 =
		// 182, plus the leading container gap and a trailing gap of at least 16.
		GroupLayout dateRangeFilterPanelLayout = new GroupLayout(
				dateRangeFilterPanel);
		dateRangeFilterPanel.setLayout(dateRangeFilterPanelLayout);
		dateRangeFilterPanelLayout
				.setHorizontalGroup(dateRangeFilterPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addComponent(dateRangeHeaderLabel,
								Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 208,
								Short.MAX_VALUE)
						.addGroup(
								dateRangeFilterPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												dateRangeFilterPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(startDateField,
																GroupLayout.PREFERRED_SIZE,
																64,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(startDateLabel))
										.addGap(4, 4, 4)
										.addGroup(
												dateRangeFilterPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																dateRangeFilterPanelLayout
																		.createSequentialGroup()
																		.addComponent(endDateField,
																				GroupLayout.PREFERRED_SIZE,
																				64,
																				GroupLayout.PREFERRED_SIZE)
																		.addGap(4, 4,
																				4)
																		.addComponent(endDateButton,
																				GroupLayout.PREFERRED_SIZE,
																				46,
																				GroupLayout.PREFERRED_SIZE))
														.addComponent(endDateLabel))
										.addContainerGap(16, Short.MAX_VALUE)));
		// From the top: 12 px, the two labels on a shared baseline, 4 px, the fields and the 22 px
		// button centred on one line, a stretchable gap preferring 17 px, and the 8 px strip. The
		// stretchable gap absorbs any extra height the main layout hands out.
		dateRangeFilterPanelLayout
				.setVerticalGroup(dateRangeFilterPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								Alignment.TRAILING,
								dateRangeFilterPanelLayout
										.createSequentialGroup()
										.addGap(12, 12, 12)
										.addGroup(
												dateRangeFilterPanelLayout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(endDateLabel)
														.addComponent(startDateLabel))
										.addGap(4, 4, 4)
										.addGroup(
												dateRangeFilterPanelLayout
														.createParallelGroup(
																Alignment.CENTER)
														.addComponent(endDateField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(startDateField,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(endDateButton,
																GroupLayout.PREFERRED_SIZE,
																22,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												ComponentPlacement.RELATED, 17,
												Short.MAX_VALUE)
										.addComponent(dateRangeHeaderLabel,
												GroupLayout.PREFERRED_SIZE, 8,
												GroupLayout.PREFERRED_SIZE)));

		// Grey background under the gradient the panel was built with.
		headerPanel.setBackground(new Color(102, 102, 102));

		// Record and pause are mutually exclusive. recordRadio starts selected below, so the
		// header shows tracking as on without its listener firing.
		ButtonGroup trackingRadioGroup = new ButtonGroup();
		trackingRadioGroup.add(recordRadio);
		trackingRadioGroup.add(pauseRadio);

    // Icon-only: no border, no content fill and no focus ring, with a separate image while
    // pressed.
    optionsButton.setIcon(new ImageIcon(
            getClass().getResource(
                    "/com/renrarex/images/options.png")));
    optionsButton.setBorderPainted(false);
    optionsButton.setContentAreaFilled(false);
    optionsButton.setFocusPainted(false);
    optionsButton.setFocusable(false);
    optionsButton.setPressedIcon(new ImageIcon(
            getClass().getResource(
                    "/com/renrarex/images/options_pressed.png")));
    optionsButton.addActionListener(new OptionsButtonListener(this));

		hideThresholdLabel.setForeground(new Color(255, 255, 255));
		hideThresholdLabel.setText("Hide activities shorter than");

		// These four labels are the only strings the selection code below and
		// hideThresholdComboActionPerformed compare against. Renaming one here means changing both
		// places.
		hideThresholdCombo.setModel(new DefaultComboBoxModel<>(
                new String[] { "None", "1 minute", "5 minutes", "10 minutes" }));
    // Maps the stored seconds back to a combo label. For example, 300 shows "5 minutes". Any
    // stored value other than 0, 60, 300 or 600 displays "None", but RenrarexSummary.thresh keeps the
    // stored number until the user picks an item. This runs before the listener is attached
    // below, so restoring the selection does not write back to preferences.
    hideThresholdCombo.setSelectedItem(RenrarexSummary.thresh != 0 ?
            RenrarexSummary.thresh == 60 ? "1 minute" : RenrarexSummary.thresh == 300 ? "5 minutes" : RenrarexSummary.thresh == 600 ? "10 minutes" : "None" : "None");
		// Empty border of 1 px on three sides and 6 px on the left, padding the text from the
		// edge.
		hideThresholdCombo.setBorder(BorderFactory.createEmptyBorder(1,
				6, 1, 1));
		hideThresholdCombo.setFocusable(false);
		hideThresholdCombo.addActionListener(new HideThresholdComboListener(this));

		// setSelected does not fire the action listener, and the listener is only added after it, so
		// this does not call startTracking.
		recordRadio.setSelected(true);
		// With content fill off and a fixed 23 x 27 size, only the rec images show. The selected
		// image appears while recording is chosen.
		recordRadio.setContentAreaFilled(false);
		recordRadio.setFocusable(false);
		recordRadio
				.setHorizontalAlignment(SwingConstants.CENTER);
		recordRadio.setIcon(new ImageIcon(getClass().getResource(
                "/com/renrarex/images/rec.png")));
		recordRadio.setMargin(new Insets(0, 0, 0, 0));
		recordRadio.setMaximumSize(new Dimension(23, 27));
		recordRadio.setMinimumSize(new Dimension(23, 27));
		recordRadio.setPreferredSize(new Dimension(23, 27));
		recordRadio.setRequestFocusEnabled(false);
		recordRadio.setRolloverEnabled(false);
    recordRadio.setSelectedIcon(new ImageIcon(
            getClass().getResource(
                    "/com/renrarex/images/rec_active.png")));
		// Fires on every click, including a click on the radio that is already selected.
		recordRadio.addActionListener(new RecordRadioListener(this));

		// No fixed size is set here. The header layout gives pauseRadio 23 x 27, like recordRadio.
		pauseRadio.setContentAreaFilled(false);
		pauseRadio.setFocusPainted(false);
		pauseRadio
				.setHorizontalAlignment(SwingConstants.CENTER);
    pauseRadio.setIcon(new ImageIcon(
            getClass().getResource(
                    "/com/renrarex/images/pause.png")));
		pauseRadio.setMargin(new Insets(0, 0, 0, 0));
    pauseRadio.setSelectedIcon(new ImageIcon(
            getClass().getResource(
                    "/com/renrarex/images/pause_active.png")));
		pauseRadio.addActionListener(new PauseRadioListener(this));

		// Left to right: 12 px, headerButton at 62, 101 px, record at 23, pause at 23, 8 px,
		// options at 77, a stretchable gap preferring 346, the threshold label, an unrelated gap,
		// the 147 px combo and 12 px. The 346 gap is the stretchable piece, so the threshold
		// controls stay at the right edge.
		GroupLayout headerPanelLayout = new GroupLayout(headerPanel);
		headerPanel.setLayout(headerPanelLayout);
		headerPanelLayout
				.setHorizontalGroup(headerPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								headerPanelLayout
										.createSequentialGroup()
										.addGap(12, 12, 12)
										.addComponent(headerButton,
												GroupLayout.PREFERRED_SIZE, 62,
												GroupLayout.PREFERRED_SIZE)
										.addGap(101, 101, 101)
										.addComponent(recordRadio,
												GroupLayout.PREFERRED_SIZE, 23,
												GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, 0)
										.addComponent(pauseRadio,
												GroupLayout.PREFERRED_SIZE, 23,
												GroupLayout.PREFERRED_SIZE)
										.addGap(8, 8, 8)
										.addComponent(optionsButton,
												GroupLayout.PREFERRED_SIZE, 77,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												ComponentPlacement.RELATED, 346,
												Short.MAX_VALUE)
										.addComponent(hideThresholdLabel)
										.addPreferredGap(
												ComponentPlacement.UNRELATED)
										.addComponent(hideThresholdCombo,
												GroupLayout.PREFERRED_SIZE, 147,
												GroupLayout.PREFERRED_SIZE)
										.addGap(12, 12, 12)));
		// Everything sits 10 px from the top in a 27 px row with 11 px below it, about 48 px in
		// all. The label and the combo share a baseline.
		headerPanelLayout
				.setVerticalGroup(headerPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								headerPanelLayout
										.createSequentialGroup()
										.addGap(10, 10, 10)
										.addGroup(
												headerPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(pauseRadio,
																GroupLayout.PREFERRED_SIZE,
																27,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(recordRadio,
																GroupLayout.PREFERRED_SIZE,
																27,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(optionsButton,
																GroupLayout.PREFERRED_SIZE,
																27,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(
																headerButton,
																GroupLayout.PREFERRED_SIZE,
																27,
																GroupLayout.PREFERRED_SIZE)
														.addGroup(
																headerPanelLayout
																		.createParallelGroup(
																				Alignment.BASELINE)
																		.addComponent(hideThresholdLabel,
																				GroupLayout.PREFERRED_SIZE,
																				27,
																				GroupLayout.PREFERRED_SIZE)
																		.addComponent(hideThresholdCombo,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)))
										.addGap(11, 11, 11)));

		dateRangePanel.setForeground(new Color(255, 255, 255));
		// 208 x 26 matches the left column width and the bar height of the right column.
		dateRangePanel.setPreferredSize(new Dimension(208, 26));

		customRangeLabel.setFont(new Font("Tahoma", 1, 11));
		customRangeLabel.setForeground(new Color(255, 255, 255));
		customRangeLabel.setIcon(new ImageIcon(getClass()
				.getResource("/com/renrarex/images/date_range_icon.png")));
		customRangeLabel.setText("Custom Date Range");
		customRangeLabel.setIconTextGap(8);

		// The layout below gives the label a fixed 163 x 26, and that value is the one used there.
		customRangeLabel.setPreferredSize(new Dimension(119, 15));

		// Initial icon only. The saved showcdr flag picks the final icon near the end of the
		// constructor.
		dateRangeToggleButton.setIcon(new ImageIcon(getClass()
				.getResource("/com/renrarex/images/hide_panel.png")));
    // No border, fill or focus paint, so only the icon is drawn.
    dateRangeToggleButton.setBorder(null);
    dateRangeToggleButton.setBorderPainted(false);
    dateRangeToggleButton.setContentAreaFilled(false);

    dateRangeToggleButton.setFocusPainted(false);
    dateRangeToggleButton.setFocusable(false);
    dateRangeToggleButton.addActionListener(new DateRangeToggleListener(this));

		// A container gap, the 163 px label, 8 px, the 22 px toggle and 8 px. Nothing here
		// stretches, so the content does not grow with the column.
		GroupLayout dateRangePanelLayout = new GroupLayout(dateRangePanel);
		dateRangePanel.setLayout(dateRangePanelLayout);
		dateRangePanelLayout
				.setHorizontalGroup(dateRangePanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								dateRangePanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(customRangeLabel,
												GroupLayout.PREFERRED_SIZE, 163,
												GroupLayout.PREFERRED_SIZE)
										.addGap(8, 8, 8)
										.addComponent(dateRangeToggleButton,
												GroupLayout.PREFERRED_SIZE, 22,
												GroupLayout.PREFERRED_SIZE)
										.addGap(8, 8, 8)));
		// Both children are held at 26 px on a shared baseline, matching the bar height.
		dateRangePanelLayout
				.setVerticalGroup(dateRangePanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								dateRangePanelLayout
										.createParallelGroup(Alignment.BASELINE)
										.addComponent(customRangeLabel,
												GroupLayout.PREFERRED_SIZE, 26,
												GroupLayout.PREFERRED_SIZE)
										.addComponent(dateRangeToggleButton,
												GroupLayout.PREFERRED_SIZE, 26,
												GroupLayout.PREFERRED_SIZE)));

		// No border, so the list meets the active bar above it without a line between them.
		categoryScrollPane.setBorder(null);

		// White, against the black panel background.
		dataPanel.setBackground(new Color(255, 255, 255));

		// The main layout gives this toolbar its own 709 preferred width, so only the 33 px height
		// of this size applies there.
		timestampsToolbarPanel.setPreferredSize(new Dimension(819, 33));

		// Same icon-only treatment as optionsButton, with its own pressed image.
		timestampsButton.setIcon(new ImageIcon(getClass()
				.getResource("/com/renrarex/images/timestamps_unpressed.png")));
		timestampsButton.setAlignmentY(0.0F);
		timestampsButton.setBorderPainted(false);
		timestampsButton.setContentAreaFilled(false);
		timestampsButton.setFocusPainted(false);
		timestampsButton.setFocusable(false);

    timestampsButton.setPressedIcon(new ImageIcon(getClass()
            .getResource("/com/renrarex/images/timestamps_pressed.png")));
    // setDateRange hides this button whenever the two bounds differ.
    timestampsButton.addActionListener(new TimestampsButtonListener(this));

		// Bold 14-point text for the range setDateRange writes: a single long date, or two dates
		// joined by " - ".
		timestampsRangeLabel
				.setFont(new Font("SansSerif", 1, 14));
		timestampsRangeLabel.setIconTextGap(6);

		// The label takes the left part, preferring 548 px and able to stretch, and the 147 px
		// button sits at the right edge; both are 33 px tall. When setDateRange hides the button,
		// GroupLayout leaves it out and the label can take its space.
		GroupLayout timestampsToolbarPanelLayout = new GroupLayout(
				timestampsToolbarPanel);
		timestampsToolbarPanel.setLayout(timestampsToolbarPanelLayout);
		timestampsToolbarPanelLayout
				.setHorizontalGroup(timestampsToolbarPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								Alignment.TRAILING,
								timestampsToolbarPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(timestampsRangeLabel,
												GroupLayout.DEFAULT_SIZE, 548,
												Short.MAX_VALUE)
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(timestampsButton,
												GroupLayout.PREFERRED_SIZE, 147,
												GroupLayout.PREFERRED_SIZE)));
		timestampsToolbarPanelLayout
				.setVerticalGroup(timestampsToolbarPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addComponent(timestampsButton,
								GroupLayout.PREFERRED_SIZE, 33,
								GroupLayout.PREFERRED_SIZE)
						.addComponent(timestampsRangeLabel,
								GroupLayout.PREFERRED_SIZE, 33,
								GroupLayout.PREFERRED_SIZE));

		categoriesPanel.setBackground(new Color(0, 204, 0));
		categoriesPanel.setForeground(new Color(255, 255, 255));
		categoriesPanel.setPreferredSize(new Dimension(208, 26));

		categoriesLabel.setFont(new Font("Tahoma", 1, 11));
		categoriesLabel.setForeground(new Color(255, 255, 255));
		categoriesLabel.setIcon(new ImageIcon(getClass()
				.getResource("/com/renrarex/images/my_categories_icon.png")));
		categoriesLabel.setText("My Categories");
		categoriesLabel
				.setIconTextGap(12);

		// As with customRangeLabel, the layout below sets 163 x 26, and that value is the one used
		// there.
		categoriesLabel.setPreferredSize(new Dimension(119, 15));

		// Initial icon only. The saved expandCat flag picks the final icon at the end of the
		// constructor.
		categoriesToggleButton.setIcon(new ImageIcon(getClass()
				.getResource("/com/renrarex/images/hide_panel.png")));
    categoriesToggleButton.setBorder(null);
    categoriesToggleButton.setBorderPainted(false);
    categoriesToggleButton.setContentAreaFilled(false);

    categoriesToggleButton.setFocusPainted(false);
    categoriesToggleButton.setFocusable(false);
    categoriesToggleButton.addActionListener(new CategoriesToggleListener(this));

		// Same left-to-right plan as the date range bar, without the trailing 8 px gap after the
		// toggle.
		GroupLayout categoriesPanelLayout = new GroupLayout(categoriesPanel);
		categoriesPanel.setLayout(categoriesPanelLayout);
		categoriesPanelLayout
				.setHorizontalGroup(categoriesPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								categoriesPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(categoriesLabel,
												GroupLayout.PREFERRED_SIZE, 163,
												GroupLayout.PREFERRED_SIZE)
										.addGap(8, 8, 8)
										.addComponent(categoriesToggleButton,
												GroupLayout.PREFERRED_SIZE, 22,
												GroupLayout.PREFERRED_SIZE)));
		categoriesPanelLayout
				.setVerticalGroup(categoriesPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								categoriesPanelLayout
										.createSequentialGroup()
										.addGap(0, 0, 0)
										.addGroup(
												categoriesPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(categoriesLabel,
																GroupLayout.PREFERRED_SIZE,
																26,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(categoriesToggleButton,
																GroupLayout.PREFERRED_SIZE,
																26,
																GroupLayout.PREFERRED_SIZE))));

		// The width of 208 fits the left column.
		categoryButtonsPanel.setPreferredSize(new Dimension(208, 26));

		// Remove, then add, each 26 px wide, flush left with no gaps between them. Since 26 + 26 +
		// 156 = 208, the trailing gap fills the rest of the column.
		GroupLayout categoryButtonsPanelLayout = new GroupLayout(
				categoryButtonsPanel);
		categoryButtonsPanel.setLayout(categoryButtonsPanelLayout);
		categoryButtonsPanelLayout
				.setHorizontalGroup(categoryButtonsPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								categoryButtonsPanelLayout
										.createSequentialGroup()
										.addGap(0, 0, 0)
										.addComponent(categoryRemoveButton,
												GroupLayout.PREFERRED_SIZE, 26,
												GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, 0)
										.addComponent(categoryAddButton,
												GroupLayout.PREFERRED_SIZE, 26,
												GroupLayout.PREFERRED_SIZE)
										.addContainerGap(156, Short.MAX_VALUE)));
		categoryButtonsPanelLayout
				.setVerticalGroup(categoryButtonsPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								categoryButtonsPanelLayout
										.createSequentialGroup()
										.addGroup(
												categoryButtonsPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(categoryRemoveButton,
																GroupLayout.PREFERRED_SIZE,
																26,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(categoryAddButton,
																GroupLayout.PREFERRED_SIZE,
																26,
																GroupLayout.PREFERRED_SIZE))
										.addContainerGap(GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));

		// The away bar gets its own mouse listener object holding this panel, as the active bar
		// does.
		awayTimeBar.addMouseListener(new AwayTimeBarMouseListener(this));

		awayTimeLabel.setForeground(new Color(255, 255, 255));
		awayTimeLabel.setFont(new Font("tahoma", 1, 11));
		awayTimeLabel.setIcon(new ImageIcon(getClass()
				.getResource("/com/renrarex/images/idle_time_icon.png")));
		awayTimeLabel.setText("Away Time");
		awayTimeLabel.setIconTextGap(12);

		awayTimeTotalLabel.setForeground(new Color(255, 255, 255));
		awayTimeTotalLabel.setFont(new Font("tahoma", 1, 11));
		awayTimeTotalLabel
				.setHorizontalAlignment(SwingConstants.RIGHT);
		// Placeholder only. setDateRange at the end of the constructor replaces it with the
		// formatted total.
		awayTimeTotalLabel.setText("total idle time");

		awayTimePercentLabel.setForeground(new Color(255, 255, 255));
		awayTimePercentLabel.setFont(new Font("tahoma", 1, 11));
		awayTimePercentLabel.setText("% of Away Time");

		// Starts with the icon the constructor keeps when the saved showit flag is true.
		awayToggleButton.setIcon(new ImageIcon(getClass().getResource(
				"/com/renrarex/images/show_panel.png")));
		awayToggleButton.setBorder(null);
		awayToggleButton.setBorderPainted(false);
		awayToggleButton.setContentAreaFilled(false);
		awayToggleButton.setFocusable(false);
		awayToggleButton.addActionListener(new AwayToggleListener(this));

		// Same 20 x 26 transparent filler as activeTimeSpacer.
		awayTimeSpacer.setOpaque(false);
		awayTimeSpacer.setPreferredSize(new Dimension(20, 26));

		GroupLayout awayTimeSpacerLayout = new GroupLayout(awayTimeSpacer);
		awayTimeSpacer.setLayout(awayTimeSpacerLayout);
		awayTimeSpacerLayout.setHorizontalGroup(awayTimeSpacerLayout
				.createParallelGroup(Alignment.LEADING)
				.addGap(0, 20, Short.MAX_VALUE));
		awayTimeSpacerLayout.setVerticalGroup(awayTimeSpacerLayout
				.createParallelGroup(Alignment.LEADING)
				.addGap(0, 26, Short.MAX_VALUE));

		// Same plan as the active bar, but the percent label is 120 px and the 26 px toggle and a
		// 4 px gap follow the spacer. The blocks right of the total label therefore come to 170 px
		// in both bars.
		GroupLayout awayTimeBarLayout = new GroupLayout(awayTimeBar);
		awayTimeBar.setLayout(awayTimeBarLayout);
		awayTimeBarLayout
				.setHorizontalGroup(awayTimeBarLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								Alignment.TRAILING,
								awayTimeBarLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(awayTimeLabel,
												GroupLayout.PREFERRED_SIZE, 195,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												ComponentPlacement.RELATED,
												184, Short.MAX_VALUE)
										.addComponent(awayTimeTotalLabel,
												GroupLayout.PREFERRED_SIZE, 150,
												GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, 0)
										.addComponent(awayTimePercentLabel,
												GroupLayout.PREFERRED_SIZE, 120,
												GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, 0)
										.addComponent(awayTimeSpacer,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, 0)
										.addComponent(awayToggleButton,
												GroupLayout.PREFERRED_SIZE, 26,
												GroupLayout.PREFERRED_SIZE)
										.addGap(4, 4, 4)));
		// The toggle and spacer sit beside the baseline-aligned labels. All are 26 px, the height
		// the main layout gives the bar.
		awayTimeBarLayout.setVerticalGroup(awayTimeBarLayout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						awayTimeBarLayout
								.createSequentialGroup()
								.addGroup(
										awayTimeBarLayout
												.createParallelGroup(
														Alignment.LEADING)
												.addGroup(
														awayTimeBarLayout
																.createParallelGroup(
																		Alignment.BASELINE)
																.addComponent(awayTimeLabel,
																		GroupLayout.PREFERRED_SIZE,
																		26,
																		GroupLayout.PREFERRED_SIZE)
																.addComponent(awayTimeTotalLabel,
																		GroupLayout.PREFERRED_SIZE,
																		26,
																		GroupLayout.PREFERRED_SIZE)
																.addComponent(awayTimePercentLabel,
																		GroupLayout.PREFERRED_SIZE,
																		26,
																		GroupLayout.PREFERRED_SIZE))
												.addComponent(awayToggleButton,
														GroupLayout.PREFERRED_SIZE,
														26,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(awayTimeSpacer,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
								.addContainerGap(GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));

		// White background, like dataPanel.
		awayTimeScrollPane.setBackground(new Color(255, 255, 255));

		// The left column is 12 + 208 + 9 = 229 px wide. That is why the scroll panes and away bar
		// below start after a 229 px gap. All rows end with a 12 px right margin.
		GroupLayout mainPanelLayout = new GroupLayout(this);
		// Each row sums to 950 at its preferred size. The top row is 12 + 208 + 9 + 709 + 12, each
		// 229 px row is 229 + 709 + 12, and the tab row is 12 + 225 + 713.
		setLayout(mainPanelLayout);
		// The inner left group is built with resizable set to false. The filter and button strips,
		// which may grow, therefore stretch to the width set by the 208 px categories bar and no
		// further. The header and status strip span the full width in parallel with every row.
		mainPanelLayout
				.setHorizontalGroup(mainPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								mainPanelLayout
										.createSequentialGroup()
										.addGap(12, 12, 12)
										.addGroup(
												mainPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addComponent(dateRangePanel,
																GroupLayout.PREFERRED_SIZE,
																208,
																GroupLayout.PREFERRED_SIZE)
														.addComponent(dataPanel,
																GroupLayout.PREFERRED_SIZE,
																208,
																GroupLayout.PREFERRED_SIZE)
														.addGroup(
																mainPanelLayout
																		.createParallelGroup(
																				Alignment.TRAILING,
																				false)
																		.addComponent(
																				dateRangeFilterPanel,
																				Alignment.LEADING,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addComponent(
																				categoriesPanel,
																				Alignment.LEADING,
																				GroupLayout.PREFERRED_SIZE,
																				208,
																				GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				categoryButtonsPanel,
																				Alignment.LEADING,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)))
										.addGap(9, 9, 9)
										.addGroup(
												mainPanelLayout
														.createParallelGroup(
																Alignment.TRAILING)
														.addComponent(activeTimeBar,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(timestampsToolbarPanel,
																GroupLayout.DEFAULT_SIZE,
																709, Short.MAX_VALUE))
										.addGap(12, 12, 12))
						.addGroup(
								Alignment.CENTER,
								mainPanelLayout
										.createSequentialGroup()
										.addGap(229, 229, 229)
										.addComponent(categoryScrollPane,
												GroupLayout.DEFAULT_SIZE, 709,
												Short.MAX_VALUE)
										.addGap(12, 12, 12))
						.addGroup(
								Alignment.CENTER,
								mainPanelLayout
										.createSequentialGroup()
										.addGap(229, 229, 229)
										.addComponent(awayTimeScrollPane,
												GroupLayout.DEFAULT_SIZE, 709,
												Short.MAX_VALUE)
										.addGap(12, 12, 12))
						.addComponent(headerPanel, Alignment.TRAILING,
								GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)
						.addGroup(
								Alignment.CENTER,
								mainPanelLayout
										.createSequentialGroup()
										.addGap(229, 229, 229)
										.addComponent(awayTimeBar,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addGap(12, 12, 12))
						.addComponent(contentPanel, Alignment.TRAILING,
								GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)
						.addGroup(
								mainPanelLayout
										.createSequentialGroup()
										.addGap(12, 12, 12)
										.addComponent(categoryTabsPanel,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addGap(713, 713, 713)));
		// The left column runs top to bottom: dataPanel, the 42 px tabs, the range bar, the 77 px
		// filter, the categories bar, a stretchable gap preferring 238, and the 26 px button
		// strip. The right column runs: toolbar, related gap, 26 px active bar, the category list
		// preferring 337 and stretching, related gap, 26 px away bar, and the 181 px away list.
		// Below both come an unrelated gap and the 26 px status strip. GroupLayout honours
		// visibility by default, so a hidden panel gives up its height to the stretchable gap or
		// list.
		mainPanelLayout
				.setVerticalGroup(mainPanelLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								mainPanelLayout
										.createSequentialGroup()
										.addComponent(headerPanel,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, 0)
										.addGroup(
												mainPanelLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																mainPanelLayout
																		.createSequentialGroup()
																		.addComponent(dataPanel,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)
																		.addGap(0, 0,
																				0)
																		.addComponent(categoryTabsPanel,
																				GroupLayout.PREFERRED_SIZE,
																				42,
																				GroupLayout.PREFERRED_SIZE)
																		.addGap(0, 0,
																				0)
																		.addComponent(dateRangePanel,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)
																		.addGap(0, 0,
																				0)
																		.addComponent(dateRangeFilterPanel,
																				GroupLayout.PREFERRED_SIZE,
																				77,
																				GroupLayout.PREFERRED_SIZE)
																		.addGap(0, 0,
																				0)
																		.addComponent(categoriesPanel,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				ComponentPlacement.RELATED,
																				238,
																				Short.MAX_VALUE)
																		.addComponent(categoryButtonsPanel,
																				GroupLayout.PREFERRED_SIZE,
																				26,
																				GroupLayout.PREFERRED_SIZE))
														.addGroup(
																mainPanelLayout
																		.createSequentialGroup()
																		.addComponent(timestampsToolbarPanel,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(activeTimeBar,
																				GroupLayout.PREFERRED_SIZE,
																				26,
																				GroupLayout.PREFERRED_SIZE)
																		.addGap(0, 0,
																				0)
																		.addComponent(categoryScrollPane,
																				GroupLayout.DEFAULT_SIZE,
																				337,
																				Short.MAX_VALUE)
																		.addPreferredGap(
																				ComponentPlacement.RELATED)
																		.addComponent(awayTimeBar,
																				GroupLayout.PREFERRED_SIZE,
																				26,
																				GroupLayout.PREFERRED_SIZE)
																		.addGap(0, 0,
																				0)
																		.addComponent(awayTimeScrollPane,
																				GroupLayout.PREFERRED_SIZE,
																				181,
																				GroupLayout.PREFERRED_SIZE)))
										.addPreferredGap(
												ComponentPlacement.UNRELATED)
										.addComponent(contentPanel,
												GroupLayout.PREFERRED_SIZE, 26,
												GroupLayout.PREFERRED_SIZE)));

		// Same node choice as the constructor's first lookup. Reads and writes of a key must
		// resolve to the same node or a saved toggle is not seen on the next start.
		Preferences panelPrefs;
		if (Preferences.userNodeForPackage(getClass()).get("path", "")
				.equals("")) {
			panelPrefs = Preferences.systemNodeForPackage(this.getClass());
		} else {
			panelPrefs = Preferences.userNodeForPackage(getClass());
		}

		// "showcdr" defaults to true, so the date filter is visible when nothing has been saved.
		boolean showDateFilter = panelPrefs.getBoolean("showcdr", true);
		// The panel's visibility comes straight from the flag. The branch that follows only picks
		// the matching icon, with hide_panel while the filter is shown.
		dateRangeFilterPanel.setVisible(showDateFilter);

		if (showDateFilter) {
      dateRangeToggleButton.setIcon(new ImageIcon(getClass()
              .getResource("/com/renrarex/images/hide_panel.png")));
		} else {
      dateRangeToggleButton.setIcon(new ImageIcon(getClass()
              .getResource("/com/renrarex/images/show_panel.png")));
		}

		// A third identical lookup. It resolves to the same node as panelPrefs, since nothing
		// between the two lookups writes the path key.
		Preferences awayPrefs;
		if (Preferences.userNodeForPackage(getClass()).get("path", "")
				.equals("")) {
			awayPrefs = Preferences.systemNodeForPackage(this.getClass());
		} else {
			awayPrefs = Preferences.userNodeForPackage(getClass());
		}

		// "showit" defaults to true, so the away list is visible when nothing has been saved.
		boolean showAwayList = awayPrefs.getBoolean("showit", true);

		// A hidden list frees its 181 px of fixed height, and the layout hands that height to the
		// category list above.
		awayTimeScrollPane.setVisible(showAwayList);

		// Here a visible list pairs with show_panel, the reverse of the date filter branch above.
		if (showAwayList) {
      awayToggleButton.setIcon(new ImageIcon(getClass()
              .getResource("/com/renrarex/images/show_panel.png")));
		} else {
      awayToggleButton.setIcon(new ImageIcon(getClass()
              .getResource("/com/renrarex/images/hide_panel.png")));
		}

		// "expandCat" true means the side panels are collapsed; the default false shows them. This
		// reuses the node chosen above.
		boolean categoriesCollapsed = panelPrefs.getBoolean("expandCat", false);

		// showPanels re-reads "showcdr", so the filter visibility set above is kept rather than
		// forced on.
		if (categoriesCollapsed == true) {
			// Runs after the filter visibility was set above, so a collapsed column also hides the
			// filter whatever showcdr says.
			hidePanels();
      categoriesToggleButton.setIcon(new ImageIcon(getClass()
              .getResource("/com/renrarex/images/show_panel.png")));
		} else {
			showPanels();
      categoriesToggleButton.setIcon(new ImageIcon(getClass()
              .getResource("/com/renrarex/images/hide_panel.png")));
		}
		// Must run last, because it fills the total labels and the toolbar label. On the first
		// construction both statics start equal, so it shows a single date with the timestamps
		// button visible.
		setDateRange(startTime, endTime);
	}


	/**
	 * Restores the side column. The date filter follows its own stored "showcdr" flag instead of
	 * always reappearing, so collapsing it separately survives a category toggle.
	 */
	final void showPanels() {
		// dataPanel is shown first. categoriesToggleButtonActionPerformed reads its visibility as
		// the state of the whole column.
		dataPanel.setVisible(true);
		categoryTabsPanel.setVisible(true);
		dateRangePanel.setVisible(true);
    // Must pick the same node as the writer below. Otherwise the flag read here differs from the
    // one the toggle saved.
    Preferences prefs;
    if (Preferences.userNodeForPackage(getClass()).get("path", "")
            .equals("")) {
      prefs = Preferences.systemNodeForPackage(this.getClass());
    } else {
      prefs = Preferences.userNodeForPackage(getClass());
    }
		// The default of true matches the constructor's read, so a missing key shows the filter.
		dateRangeFilterPanel.setVisible(prefs.getBoolean("showcdr", true));
	}

	/**
	 * Does not touch "showcdr". Hiding the whole column keeps the filter's own saved state for the
	 * next showPanels.
	 */
	final void hidePanels() {
		// categoriesPanel and categoryButtonsPanel stay visible. The column therefore keeps its
		// 208 px width, and the categories bar moves up under the header.
		dataPanel.setVisible(false);
		categoryTabsPanel.setVisible(false);
		dateRangePanel.setVisible(false);
		dateRangeFilterPanel.setVisible(false);
	}



	/**
	 * Stores the range in the shared statics, then updates the toolbar. Both arguments must be
	 * non-null because they are unboxed for comparison.
	 */
	public final void setDateRange(Long startTime, Long endTime) {
		// The status text changes twice within one call. If a step below throws, the label stays
		// at "Loading...".
		statusLabel.setText("Loading...");
		// The statics are updated before any formatting, so code reading startTime and endTime
		// sees the new range even if a later step throws.
		MainWindow.startTime = startTime;
		MainWindow.endTime = endTime;

		// compareTo compares the values. Equal bounds, such as both at today's midnight, mean a
		// single-day view with the long date and the timestamps button. Any other pair shows
		// "start - end" and hides the button.
		if (startTime.compareTo (endTime) == 0) {
			timestampsRangeLabel.setText(Utils.singleDateFormat
					.format(startTime));
			timestampsButton.setVisible(true);
		} else {
			timestampsRangeLabel.setText(Utils.multiDateFormat
					.format(startTime) + " - " + Utils.multiDateFormat
					.format(endTime));
			// Hidden so the toolbar label can use the freed width. Timestamps are offered only
			// when both bounds are equal.
			timestampsButton.setVisible(false);
		}

		// Each table is refreshed for the new bounds, and the value it returns is formatted by
		// Utils.formatElapsedTime for display. The active table is refreshed before the idle one.
		activeTimeTotalLabel.setText(Utils.formatElapsedTime(RenrarexSummary.activeTable.updateActiveTable(startTime, endTime)));
		awayTimeTotalLabel.setText(Utils.formatElapsedTime(RenrarexSummary.idleTable.updateIdleTable(startTime, endTime)));
		statusLabel.setText("Done");
		// The alias map is written on every range change, not only when it changes.
		HashToFile.updateFileFromHash(Renrarex.ALIAS_FILE, DemoData.pathToName, false);
	}

	/**
	 * optionsDialog is modal, so setVisible blocks the caller until the dialog closes.
	 * A fresh SettingsPanel replaces the previous content on every call.
	 */
	protected static void showOptionsDialog() {
		// Any exception while building or showing the dialog is printed and the call returns
		// normally. Callers therefore cannot tell whether the dialog was shown.
		try {
			// Assigned to the static field before it becomes the dialog's content pane.
			optionsPanel = new SettingsPanel();
			optionsDialog.setContentPane(optionsPanel);
			optionsDialog.setTitle("Options");

			// The path is absolute, so resolving it through MainFrame.class finds the same
			// resource as this class would. If the image is missing, getResource returns null and
			// the ImageIcon constructor throws, and the catch below prints the error.
			optionsDialog.setIconImage(new ImageIcon(
                    MainFrame.class.getResource(
                            "/com/renrarex/images/options_icon.png"))
					.getImage());
			optionsDialog.setResizable(false);

			// Packing comes before centering so the dialog has its final size when its position is
			// worked out.
			optionsDialog.pack();
			Utils.centerWindow(optionsDialog);
			// The same dialog object is reused on the next call. It is packed and centred again
			// before being shown.
			optionsDialog.setVisible(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Shows the range typed in the two date fields (MM/dd/yyyy). A field that does not parse
	 * leaves the range as it was.
	 */
	void endDateButtonActionPerformed(ActionEvent evt) {
		try {
			// Both fields are parsed before setDateRange runs, so one bad field leaves both bounds
			// unchanged. A start later than the end is passed through as typed. Exceptions thrown
			// inside setDateRange are swallowed too, which can leave statusLabel at "Loading...".
			setDateRange(Utils.dateFormat2.parse(startDateField.getText()).getTime(),
					Utils.dateFormat2.parse(endDateField.getText()).getTime());
		} catch (Exception e) {
		}
	}

	void activeTimeBarMouseEvent(MouseEvent evt) {
		evt.isPopupTrigger();
	}

	/**
	 * Runs on the caller's thread and returns only after the modal dialog closes.
	 */
	void optionsButtonActionPerformed(ActionEvent evt) {
		showOptionsDialog();
	}

	/**
	 * Converts the chosen label to seconds, so "10 minutes" becomes 600. An unrecognised label
	 * leaves RenrarexSummary.thresh unchanged but still saves it.
	 */
	void hideThresholdComboActionPerformed(ActionEvent evt) {
		// The model holds only the four strings set in the constructor, so the selection is one of
		// them.
		String selectedItem = (String) hideThresholdCombo.getSelectedItem();
		if (selectedItem.equals("None")) {
			RenrarexSummary.thresh = 0;
		} else if (selectedItem.equals("1 minute")) {
			RenrarexSummary.thresh = 60;
		} else if (selectedItem.equals("5 minutes")) {
			RenrarexSummary.thresh = 300;
		} else if (selectedItem.equals("10 minutes")) {
			RenrarexSummary.thresh = 600;
		}
		Preferences prefs;
		if (Preferences.userNodeForPackage(getClass()).get("path", "").equals("")) {
			prefs = Preferences.systemNodeForPackage(this.getClass());
		} else {
			prefs = Preferences.userNodeForPackage(getClass());
		}
		// Stored as a decimal string such as "600". getInt in the constructor parses it back and
		// falls back to 0 if the entry is missing or not a number.
		prefs.put("summarythreshold", String.valueOf(RenrarexSummary.thresh));
		// Re-runs the current range so the totals are recomputed after the threshold change. This
		// also rewrites the alias file.
		setDateRange(startTime, endTime);
	}

	void recordRadioActionPerformed(ActionEvent evt) {
		// The ButtonGroup has already moved the selection to recordRadio when this runs. A click
		// on the radio while it is already selected also ends up here.
		MainFrame.resumeTracking();
	}

	void pauseRadioActionPerformed(ActionEvent evt) {
		// Boolean.valueOf(false) passes the shared Boolean.FALSE object.
		MainFrame.pauseTracking(Boolean.valueOf(false));
	}

	/**
	 * The icon is chosen from the state before the toggle. A visible filter is about to hide, so
	 * it gets show_panel.png. This pairing matches the startup choice in the constructor.
	 */
	void dateRangeToggleButtonActionPerformed(ActionEvent evt) {
		if (dateRangeFilterPanel.isVisible()) {
      dateRangeToggleButton.setIcon(new ImageIcon(getClass()
              .getResource("/com/renrarex/images/show_panel.png")));
		} else {
      dateRangeToggleButton.setIcon(new ImageIcon(getClass()
              .getResource("/com/renrarex/images/hide_panel.png")));
		}
		// The flip happens after the icon is set, so isVisible below already reads the new state.
		dateRangeFilterPanel.setVisible(!dateRangeFilterPanel.isVisible());
		Preferences prefs;
		if (Preferences.userNodeForPackage(getClass()).get("path", "").equals("")) {
			prefs = Preferences.systemNodeForPackage(this.getClass());
		} else {
			prefs = Preferences.userNodeForPackage(getClass());
		}
		// Saved as "true" or "false". getBoolean reads those strings back.
		prefs.put("showcdr", String.valueOf(dateRangeFilterPanel.isVisible()));
	}

	/**
	 * Each click builds a new frame and panel. The field only refers to the most recent one, and
	 * earlier frames stay open until closed, which disposes them.
	 */
	void timestampsButtonActionPerformed(ActionEvent evt) {
		// A new TimestampPanel is built per click. Frames opened earlier keep their own panels.
		TimestampPanel timestampsPanel = new TimestampPanel();
		timestampsFrame = new JFrame();
		// Closing disposes only that frame. The main window stays open.
		timestampsFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		timestampsFrame.setTitle("Timestamps");
		timestampsFrame.setIconImage(new ImageIcon(
                MainFrame.class.getResource(
                        "/com/renrarex/images/sm_clock_icon.png"))
				.getImage());
		timestampsFrame.setContentPane(timestampsPanel);
		timestampsFrame.pack();
		// The minimum is applied after pack. A packed size below 700x500 is raised to it once the
		// frame is shown.
		timestampsFrame.setMinimumSize(new Dimension(700, 500));
		timestampsFrame.setVisible(true);
	}

	/**
	 * dataPanel visibility stands for the whole side column. All four panels are shown or hidden
	 * together.
	 */
	void categoriesToggleButtonActionPerformed(ActionEvent evt) {
		// A visible dataPanel means the column is open, so this click collapses it. The else
		// branch sets the icon before showing, and showPanels reapplies showcdr to the filter.
		if (dataPanel.isVisible()) {
			hidePanels();
      categoriesToggleButton.setIcon(new ImageIcon(getClass()
              .getResource("/com/renrarex/images/show_panel.png")));
		} else {
      categoriesToggleButton.setIcon(new ImageIcon(getClass()
              .getResource("/com/renrarex/images/hide_panel.png")));
			showPanels();
		}
		Preferences prefs;
		if (Preferences.userNodeForPackage(getClass()).get("path", "").equals("")) {
			prefs = Preferences.systemNodeForPackage(this.getClass());
		} else {
			prefs = Preferences.userNodeForPackage(getClass());
		}
		// Saved as the inverse of visibility after the toggle. "true" means the column is
		// collapsed, matching the read in the constructor.
		prefs.put("expandCat", String.valueOf(!dataPanel.isVisible()));
	}

	void awayTimeBarMouseEvent(MouseEvent evt) {
		evt.isPopupTrigger();
	}

	/**
	 * For the away list the icon pairing is the reverse of the other toggles. A visible list shows
	 * show_panel.png, as set in the constructor, so a list about to hide gets hide_panel.png.
	 */
	void awayToggleButtonActionPerformed(ActionEvent evt) {
		if (awayTimeScrollPane.isVisible()) {
      awayToggleButton.setIcon(new ImageIcon(getClass()
              .getResource("/com/renrarex/images/hide_panel.png")));
		} else {
      awayToggleButton.setIcon(new ImageIcon(getClass()
              .getResource("/com/renrarex/images/show_panel.png")));
		}
		// After the flip, GroupLayout drops a hidden list from the column, and the frame packed
		// below hands its 181 px to the category list above. The cast that follows needs this
		// panel to sit exactly four containers below a JFrame.
		awayTimeScrollPane.setVisible(!awayTimeScrollPane.isVisible());
		// Keep the enclosing frame at its current size while the layout is recomputed.
		JFrame parent = (JFrame) getParent().getParent().getParent().getParent();
		// The current size becomes the preferred size before pack. Pack then keeps the window as
		// it is instead of snapping to the layout's preferred size.
		Dimension size = parent.getSize();
		parent.setPreferredSize(size);
		// Lays the frame out again at the size set just above, applying the new visibility.
		parent.pack();
		Preferences prefs;
		if (Preferences.userNodeForPackage(getClass()).get("path", "").equals("")) {
			prefs = Preferences.systemNodeForPackage(this.getClass());
		} else {
			prefs = Preferences.userNodeForPackage(getClass());
		}
		// Saved after the toggle, so the value is the new visibility read on the next
		// start.
		prefs.put("showit", String.valueOf(awayTimeScrollPane.isVisible()));
	}

	/**
	 * Static and declared at the end of the class. It is null until the first MainWindow is built,
	 * and each toggle of the away list changes this one shared pane.
	 */
	static JScrollPane awayTimeScrollPane;

}
