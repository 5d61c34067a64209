package com.renrarex;

import com.renrarex.upload.HttpUpload;
import com.renrarex.upload.UploadSetupUI;
import com.renrarex.upload.User;

import java.awt.AWTEvent;
import java.awt.AWTException;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

/**
 * Main class, builds the user interface and the system tray menu.
 */
public class Renrarex extends JFrame {
  public static ArrayList applicationsList;

  public static HashMap configMap;

  // app/web name mapped to its total duration for the latest day
  public static HashMap<String, Integer> currentDayHashTimes = new HashMap<String, Integer>();

  // maps each day to a day specific hash
  public static HashMap<Long, HashMap> dayHash = new HashMap<Long, HashMap> ();

  // timestamp of beginning of the current day
  public static Long firstDay = null;
  // true if tray icon is currently displayed
  public boolean iconPresent = false;

  /**
   * a vector containing the timestamps of the days we have data on. the first
   * day is added upon initialization (see constructor)
   */
  public static Vector<Long> days = new Vector<Long>();

  public static Vector<String> unfoundUrls = new Vector<String>();

  public static File MAP_FILE, BLOCK_FILE, CONFIG_FILE,
                  CAT_FILE, UNFOUND_FILE, TIME_MAPPING_FILE, ALIAS_FILE, RATES_FILE;

  public static boolean oldDataFound = false, oldDataLoaded = false;

  protected static JMenu edit;
  static CheckboxMenuItem resume;
  static CheckboxMenuItem pause;
  public static TrayIcon trayIcon;
  // popups to be reused

  static JDialog aboutPopup = new JDialog( (
      JFrame) null, true);
  static AboutPopup ap;
  static JDialog updatePopup = new JDialog( (JFrame) null, true);
  static JDialog helloPopup = new JDialog( (JFrame) null, true);
  static JDialog reminderPopup = new JDialog( (JFrame) null, true);
  static JDialog activatePopup = new JDialog( (
      JFrame) null, true);
  static JDialog passwordPopup = new JDialog( (
      JFrame) null, true);
  static JDialog errorPopup = new JDialog( (JFrame) null, true);
  static ConnectionErrorPanel errorPanel;
  static JDialog messagePopup = new JDialog( (JFrame) null, true);
  static JDialog congratulationsPopup = new JDialog( (
      JFrame) null, true);
  static JDialog threeDaysPopup = new JDialog( (JFrame) null, true);
  static JDialog newFeaturePopup = new JDialog( (JFrame) null, true);
  static JDialog tipPopup = new JDialog( (JFrame) null, true);
  static JDialog idleDescPopup = new JDialog( (
      JFrame) null, true);

  static boolean startMinimized;

  static boolean firstTimeUser;
  static int expirationDaysLeft;
  static String password;
  static String licensecode;
  protected static JFrame currentPopup = new JFrame();

  private boolean showUI;

  ClientsProjectSync clientsProjectSync;


  /**
   * Get mode to run the app in: UI (true) vs background tracker (false)
   * @return UI (true), tracker (false)
   */
  public boolean isShowUI() {
    return showUI;
  }

  /**
   * Set mode to run the app in: UI (true) vs background tracker (false)
   * @param showUI UI (true), tracker (false)
   */
  public void setShowUI(boolean showUI) {
    this.showUI = showUI;
  }

  /**
   * Start of the current day in milliseconds
   * @return Start of the current day in milliseconds
   */
  public static Long today() {
    // Local midnight in the default time zone; for 14:30 on a given day this returns that day's
    // 00:00:00.000 as epoch milliseconds. The day maps and days vector are keyed by this value.
    Calendar cal = new GregorianCalendar();
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    return cal.getTime().getTime();
  }

  /**
   * Run anytime Renrarex resumes.
   * Turns on tracking and updates the tracking indicators
   */
  public static void resumeRenrarex() {
    // Requires that addTrayIcon has run, since resume, pause and trayIcon are assigned there;
    // trayIcon is null without a system tray.
    // Resume and pause are kept opposite: the item for the current state is checked and disabled.
    RenrarexSummary.tracking_label.setText("Tracking on");
    Tracking.updateFilesAndHashResume(
        );
    RenrarexSummary.tracking_icon.setIcon(new ImageIcon(Renrarex.class.getResource(
        "/com/renrarex/images/tracking_on.gif")));
    resume.setEnabled(false);
    resume.setState(true);
    pause.setEnabled(true);
    pause.setState(false);
    if (trayIcon != null)
      trayIcon.setImage(Utils.ACTIVE.getImage());
    RenrarexSummary.record.setSelected(true);
  }



  /**
   * Run anytime Renrarex pauses.
   * Turns off tracking and updates the tracking indicators
   */
  public static void pauseRenrarex() {
    RenrarexSummary.tracking_label.setText("Tracking off");
    // The pause time is taken now and handed to Tracking.
    Tracking.updateFilesAndHashPause(Long.valueOf(new Date().getTime()), false);
    RenrarexSummary.tracking_icon.setIcon(new ImageIcon(Renrarex.class.getResource(
        "/com/renrarex/images/tracking_off.gif")));
    resume.setEnabled(true);
    resume.setState(false);
    pause.setEnabled(false);
    pause.setState(true);
    if (trayIcon != null)
      trayIcon.setImage(Utils.PAUSED.getImage());
    RenrarexSummary.pause.setSelected(true);
  }
  
  
  // restarts the clients/projects sync thread
  public void initClientsProjectsSync() {    
  	// interrupt() does not wait for the old thread to end, so it may still run briefly alongside
  	// the new one.
  	if (clientsProjectSync != null && clientsProjectSync.isAlive()) {
  		clientsProjectSync.interrupt();
  	}
  	try {
    clientsProjectSync = new ClientsProjectSync();
    clientsProjectSync.start();
  	}
  	catch (Exception e) {
  		Tracking.updateLogFile("initClientsProjectsSync", e);
  	}
  }
  

  /**
   * Opens the user's Renrarex page in the browser
   */
  private void openRenrarexUrl() {
  	User user = new User();
  	Desktop desktop = Desktop.getDesktop();
  	try {
			desktop.browse(com.renrarex.upload.Utils.accessUrl(user));
		} catch (Exception e) {
			e.printStackTrace();
		}
  }
  

  /**
   * System tray menu options for Renrarex, including pause and resume
   * @return PopupMenu
   */
  PopupMenu populateMenu() {
  	PopupMenu menu = new PopupMenu("A Menu");
    MenuItem menuItem = new MenuItem("Open Renrarex");
    menuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      	openRenrarexUrl();
      }

    });
    menu.add(menuItem);
    menu.addSeparator();

    menuItem = new MenuItem("Reset Settings");
    menuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        RenrarexSummary.optionsPopup.setVisible(false);
      	UploadSetupUI setup = new UploadSetupUI();
        setup.setVisible(true);
        setup.setAlwaysOnTop(true);
        Utils.centerWindow(setup);
      }
    });
    menu.add(menuItem);
    menu.addSeparator();
    
    menuItem = new MenuItem("Upload Now");
    menuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      	boolean autoSync = false;
    		// false marks this as a user-requested upload, as opposed to an automatic sync.
    		HttpUpload httpUpload = new HttpUpload(autoSync);
    		httpUpload.start();
      }
    });
    menu.add(menuItem);
    menu.addSeparator();
    
    menuItem = new MenuItem("Sync with Tabs3");
    menuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      	Tabs3Sync tabs3Sync = new Tabs3Sync();
      	tabs3Sync.start();
      }
    });
    menu.add(menuItem);
    menu.addSeparator();
    
    menuItem = new MenuItem("Options");
    menuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        RenrarexSummary.initOptionsPopup();
      }
    });
    menu.add(menuItem);
    menu.addSeparator();

    menuItem = new MenuItem(Utils.WWW);
    menuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (aboutPopup.isShowing())
          aboutPopup.toFront();
        else
          initAboutPopup();
      }
    });
    menu.add(menuItem);
    menu.addSeparator();
    
    // Tracking starts on, so Resume starts checked and disabled and Pause starts enabled.
    resume = new CheckboxMenuItem("Resume Renrarex", true);
    resume.setEnabled(false);
    resume.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        resumeRenrarex();
      }
    });
    menu.add(resume);

    pause = new CheckboxMenuItem("Pause Renrarex", false);
    pause.setEnabled(true);
    pause.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        pauseRenrarex();
      }
    });
    menu.add(pause);

    menu.addSeparator();
    menuItem = new MenuItem("Stop Tracking");
    menuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        exitRenrarex();
      }
    });
    menu.add(menuItem);
    return menu;
  }

  /**
   * Swallows any exception thrown while dispatching an event. Only when the event came from the
   * tray icon is the popup also hidden. Other failures are dropped without a trace.
   */
  public class PopupFixQueue extends EventQueue {
    private JPopupMenu popup;

    public PopupFixQueue(JPopupMenu popup) {
      this.popup = popup;
    }

    @Override
    protected void dispatchEvent(AWTEvent event) {
      try {
        super.dispatchEvent(event);
      }
      catch (Exception ex) {
        if (event.getSource() instanceof TrayIcon) {
          popup.setVisible(false);
        }
      }
    }
  }

  /**
   * Add tray icon if not already present
   */
  void checkIconPresent() {
    // getTrayIcons lists only icons added by this application, so an icon is added only when this
    // app has none in the tray.
    if (SystemTray.isSupported() && SystemTray.getSystemTray().getTrayIcons().length == 0) {
      addTrayIcon();
    }
  }

  /**
   * Constructs tray icon and menu
   */
  void addTrayIcon() {
  	System.out.println("addTrayIcon");

        // populateMenu reassigns the static resume and pause items, so pause and resume always
        // update the items of the most recent tray menu.
        PopupMenu trayMenu = populateMenu();

        // Without a system tray, TrayIcon and getSystemTray throw: trayIcon stays null.
        if (SystemTray.isSupported()) {
          trayIcon = new TrayIcon(Utils.ACTIVE.getImage(),
                                "Renrarex", trayMenu);
          SystemTray tray = SystemTray.getSystemTray();
          trayIcon.setImageAutoSize(true);
          trayIcon.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	openRenrarexUrl();
            }
          });
          try {
            tray.add(trayIcon);
          }
          catch (AWTException e) {
          	Tracking.updateLogFile("addTrayIcon", e);
            e.printStackTrace();
          }
        }
  }
  
  

  /**
   * Opens Renrarex page for user.
   */
  public void openRenrarex(
      ) {
  	openRenrarexUrl();
  }


  /** Change default font on FontUIResources.
   * @param f FontUIRresource
   */
  public static void setUIFont(FontUIResource f) {
    Object key;
    Object value;
    // Only entries whose value is a FontUIResource are replaced. The given font's family is used
    // only for menus and table headers, at size 12. Tree, Table and every other key get the fonts
    // from Utils instead.
    for (Enumeration keys = UIManager.getDefaults().keys(); keys.
         hasMoreElements(); ) {
      key = keys.nextElement();
      value = UIManager.get(key);
      if (value instanceof FontUIResource) {
        if ("Menu.font".equals(key.toString()) ||
            "MenuItem.font".equals(key.toString())) {
          UIManager.put(key, f.deriveFont(Font.PLAIN, 12));
        }
        else if ("TableHeader.font".equals(key.toString())) {
          UIManager.put(key, f.deriveFont(Font.BOLD, 12));
        }
        else if ("Tree.font".equals(key.toString()) ||
                 "Table.font".equals(key.toString())) {
          UIManager.put(key, new FontUIResource(Utils.TREE_FONT));
        }
        else {
          UIManager.put(key, new FontUIResource(Utils.STANDARD_FONT));
        }
      }
    }
  }

  /**
   * Terminates program after confirmation
   */
  static void exitRenrarex() {
  	int input = JOptionPane.showConfirmDialog(null, "Are you sure you want to stop tracking?");
  	System.out.println(input);
  	// OK_OPTION equals YES_OPTION, so "Yes" stops tracking. "No", "Cancel" and closing the dialog
  	// leave it running.
  	if (input == JOptionPane.OK_OPTION) {
      Tracking.not_manually_paused = false;
      Date now = new Date();
      // The stop record uses the same timestamp for both times. It must be assigned before
      // updateStatsFile writes, and System.exit must come last so that the write finishes.
      Tracking.record = new Record(Long.valueOf(now.getTime()), "stop", "stop",
                                                    Long.valueOf(now.getTime()));
      Tracking.updateStatsFile(null);
      System.exit(0);
    }
  }

  static void useSansSerifFont() {

    Font f = null;
  //loading font
    try {
      f = new Font("SansSerif", Font.PLAIN, 12);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (f != null) {
      setUIFont(new FontUIResource(f));
    }
  }

  private HashMap initIconsMap() {
    HashMap icons = new HashMap();
    InputStream is = null;
    try {
      is = getClass().getClassLoader().
          getResourceAsStream("com/renrarex/data/iconsMap.csv");
      // If the resource is absent, the stream is null and the reader constructor throws. The catch
      // then leaves the map empty.
      BufferedReader reader = new BufferedReader(new InputStreamReader(is));
      while (true) {
        String line = reader.readLine();
        if (line == null) {
          break;
        }
        else {
          // each line: "name; name; ...,icon"
          String[] parts = line.split(",");
          // Each line is "name; name; ...,icon". The names are split on "; " and lower-cased, and
          // each one maps to the icon. A name seen again later overwrites the earlier icon. A line
          // with no comma throws at parts[1], and the catch below then ends reading, so only the
          // entries loaded before it are kept.
          String[] items = parts[0].split("; ");
          for (int i = 0; i < items.length; i++) {
            icons.put(items[i].toLowerCase(), parts[1]);
          }
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      try {
        if (is != null) {
          is.close();
        }
      }
      catch (IOException e1) {
        e1.printStackTrace();
      }
    }
    return icons;
  }

  private ArrayList initApplicationsList() {
    ArrayList applications = new ArrayList();
    InputStream is = null;
    try {
      is = Renrarex.class.getClassLoader().
          getResourceAsStream("com/renrarex/data/applicationsList.csv");
      // One entry per line, blank lines included. A missing resource yields an empty list.
      BufferedReader reader = new BufferedReader(new InputStreamReader(is));
      while (true) {
        String line = reader.readLine();
        if (line == null) {
          break;
        }
        else {
          applications.add(line);
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      try {
        if (is != null) {
          is.close();
        }
      }
      catch (IOException e1) {
        e1.printStackTrace();
      }
    }
    return applications;
  }

  protected static void initAboutPopup() {
    // The version and release date are the ones the installer stores in the preferences (see
    // build.Build.getVersion); the licence code is licensecode, "" while there is none.
    java.util.prefs.Preferences pref = java.util.prefs.Preferences.userNodeForPackage(Renrarex.class);
    ap = new AboutPopup(pref.get("version", com.renrarex.upload.Utils.VERSION), pref.get("releasedate", ""), licensecode != null ? licensecode : "");
    aboutPopup.setContentPane(ap);
    aboutPopup.setResizable(false);
    aboutPopup.setUndecorated(true);
    aboutPopup.pack();
    Utils.centerWindow(aboutPopup);
    aboutPopup.setVisible(true);
  }

  /**
   * Builds User Interface Windows
   * @param showUI boolean to show main UI
   */
  public Renrarex(boolean showUI) {
    this.showUI = showUI;
    setUI();    
    // initializes day when first opened
    firstDay = today();
    // adds first day to days
    days.add(firstDay);
    // initialize files with information
    initFiles();
    // fill hashmaps with files' information
    initHashMaps();
      // contentpane holds all windows
      Container content = getContentPane();
      // initializes main window
      summary = new RenrarexSummary();
      content.add(summary);
      pack();
      // Set after pack(), so the window starts at its preferred size but cannot shrink below
      // 960x650.
      setMinimumSize(new Dimension(960, 650));
      setTitle("Renrarex");


      String iconPath = "/com/renrarex/images/sm_clock_icon.png";
      ImageIcon iconImage = new ImageIcon(Renrarex.class.getResource(iconPath));
      iconImage = Utils.ACTIVE;
      setIconImage(Utils.ACTIVE.getImage());
      currentPopup.setIconImage(iconImage.getImage());
      // hides the window on close instead of terminating
      setDefaultCloseOperation(HIDE_ON_CLOSE);
  }

  public void checkSettingsAndStatus() {
  }


  /**
   * remove forward slashes from string
   * @param str String with slashes to be removed
   * @return String that has no slashes
   */
  protected static String removeSlashes(String str) {
    // Removes only '/' characters; backslashes stay. For example, "a/b/" becomes "ab", and an
    // empty string stays empty.
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < str.length(); i++) {
      if (str.charAt(i) != '/') {
        buf.append(str.charAt(i));
      }
    }
    return buf.toString();
  }

  protected void saveLicense(String license) {
  }

  public int daysApart(Date a, Date b) {
    // 8.64E07 is the milliseconds in 24 hours. Rounding absorbs daylight-saving days: a 23-hour
    // gap gives 82,800,000 / 86,400,000 ≈ 0.96, which rounds to 1. The result is negative when b
    // is before a.
    return (int) Math.round( (b.getTime() - a.getTime()) / 8.64E07);
  }

  /**
   * Starts error popup window
   * @param message message for popup
   * @param exit exit the program once the popup closes (true) or only close it (false)
   * @param header optional header text, ignored when null
   */
  public static void initErrorPopup(String message, boolean exit, String header) {
    errorPanel = new ConnectionErrorPanel(message);
    // A null header keeps the label text that ConnectionErrorPanel set.
    if (header != null ) {

  	  errorPanel.messageLabel.setText(header);
    }
    // setUndecorated is accepted only while the dialog is not displayable, so it must stay before
    // pack() and setVisible().
    errorPopup.setContentPane(errorPanel);
    errorPopup.setResizable(false);
		
    errorPopup.setUndecorated(true);
    errorPopup.pack();
    Utils.centerWindow(errorPopup);
    // The dialog is modal, so setVisible blocks until it closes; it is put on top before that.
    errorPopup.toFront();
    errorPopup.setAlwaysOnTop(true);
    errorPopup.setVisible(true);
    if (exit) {
      System.exit(0);
    }
  }

  /**
   * initialize all files' filepaths
   */
  public void initFiles() {
    try {
      // FILES_LOCATION is concatenated directly, so it must end with a path separator.
      MAP_FILE = new File(Tracking.FILES_LOCATION + "mappings.ini");
      UNFOUND_FILE = new File(Tracking.FILES_LOCATION + "unfound.ini");
      BLOCK_FILE = new File(Tracking.FILES_LOCATION + "block.ini");
      CONFIG_FILE = new File(Tracking.FILES_LOCATION + "config.ini");
      CAT_FILE = new File(Tracking.FILES_LOCATION + "accounts.ini");
      ALIAS_FILE = new File(Tracking.FILES_LOCATION + "alias.ini");
      TIME_MAPPING_FILE =  new File(Tracking.FILES_LOCATION + "timemappings.ini");
      RATES_FILE =  new File(Tracking.FILES_LOCATION + "rates.ini");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * fills in memory hash representations from the files and loads the applications list
   */
  public void initHashMaps() {
    UsageTracker f = new UsageTracker();
    f.loadFiles();
    f.load();
    f.loadConfig();
    applicationsList = initApplicationsList();
  }
  
  public RenrarexSummary summary;
  
  public String[] clientsAndProjects;
  
  public ArrayList <String> tabs3Clients;

  private void setUI() {
    // Values set through UIManager.put take precedence over look-and-feel defaults, so these fonts
    // stay in effect after setLookAndFeel below.
    useSansSerifFont();

    // A missing image makes ImageIcon fail here, and every put after it in this block is then
    // skipped.
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      // icon for leaf tree nodes
      UIManager.put("Tree.leafIcon", 
      		new ImageIcon(Renrarex.class.getResource("/com/renrarex/images/leaf_cat_icon.png")));

      UIManager.put("Tree.openIcon",
          new ImageIcon(Renrarex.class.getResource(
              "/com/renrarex/images/root_cat_icon.png")));
      UIManager.put("Tree.closedIcon",
          new ImageIcon(Renrarex.class.getResource(
              "/com/renrarex/images/root_cat_icon.png")));

      UIManager.put("Tree.expandedIcon", new ImageIcon(Renrarex.class.getResource(
          "/com/renrarex/images/black_arrow_down.png")));

      UIManager.put("Tree.collapsedIcon", new ImageIcon(Renrarex.class.getResource(
          "/com/renrarex/images/black_arrow_right.png")));

      UIManager.put("Tree.paintLines", false);
      UIManager.put("Tree.selectionBackground",
                    new Color(205, 225, 255));
      UIManager.put("Tree.selectionForeground", new Color(0, 0, 0));
      UIManager.put("Tree.selectionBorderColor", false);
      UIManager.put("Tree.drawDashedFocusIndicator", false);
      UIManager.put("Tree.rowHeight", Utils.ROW_HEIGHT);
      UIManager.put("Table.focusCellHighlightBorder", false);
      UIManager.put("Table.gridColor", new Color(0, 0, 0));
      UIManager.put("Table.selectionBackground",
                    new Color(205, 225, 255));

      UIManager.put("Table.selectionForeground", new Color(0, 0, 0));
      UIManager.put("Table.rowHeight", Utils.ROW_HEIGHT);
      UIManager.put("Tree.leftChildIndent", 14);
      UIManager.put("Table.focusCellHighlightBorder", false);
      UIManager.put("Table.gridColor", new Color(0, 0, 0));
      UIManager.put("Table.selectionBackground",
                    new Color(205, 225, 255));
      UIManager.put("Viewport.background", new Color(255, 255, 255));
      // This relative path resolves against the com/renrarex package, so it points at the same
      // folder as "/com/renrarex/images/" above.
      URL imageURL = Renrarex.class.
          getResource("images/calendar_left_arrow.png");
      UIManager.put("JXMonthView.monthDownFileName", new ImageIcon(imageURL));
      imageURL = Renrarex.class.getResource("images/calendar_right_arrow.png");
      UIManager.put("JXMonthView.monthUpFileName", new ImageIcon(imageURL));

    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

}
