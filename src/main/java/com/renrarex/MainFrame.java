/*
 * Main application window plus the static tray and status controls around it. The constructor
 * records today's midnight, sets the data file paths, loads the stores, lays out MainWindow and
 * builds the tray menu. refreshState runs once setup is done, and ensureTrayIcon rebuilds the tray
 * if it was lost. resumeTracking and pauseTracking keep the status label, icon, tray items, tray
 * image and radio buttons in step. These fields are static and shared by every MainFrame instance.
 * quitApp writes a final stop record before exiting.
 */
package com.renrarex;

import java.awt.AWTException;
import java.awt.CheckboxMenuItem;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;

import com.renrarex.upload.HttpUpload;
import com.renrarex.upload.LinkBuilder;
import com.renrarex.upload.User;

public class MainFrame extends JFrame {
  public static HashMap dataMap;
  
  /**
   * Never shown here; the constructor only gives it the clock icon.
   */
  private static JFrame iconFrame = new JFrame();
  
  public MainWindow contentPanel;
  
  /**
   * Both fields are static, so todayStart holds the latest frame's midnight and startHistory
   * gathers one entry per constructed frame.
   */
  private static Long todayStart = null;
  private static Vector startHistory = new Vector();
  
  private static CheckboxMenuItem resumeItem;
  private static CheckboxMenuItem pauseItem;
  public static TrayIcon trayIcon;
  
  static JDialog uploadDialog;
  static JDialog messageDialog;
  private static ConnectionErrorPanel messagePanel;
  
  /**
   * At most one reference is kept; startSyncThread replaces it on each call.
   */
  private ProjectLoaderThread syncThread = null;
  
  public String[] labels;
  
  // Only uploadDialog and messageDialog are kept; the other dialogs are created and discarded.
  static {
	  Vector modelItems = new Vector();
	  JDialog configPane = new JDialog((Frame)null, true);
	  JDialog accountPane = new JDialog((Frame)null, true);
	  
	  uploadDialog = new JDialog((Frame)null, true);
	  StartupHelper startupHelper = new StartupHelper();
	  JDialog proxyPane = new JDialog((Frame)null, true);
	  JDialog unfoundPane = new JDialog((Frame)null, true);
	  JDialog blockListPane = new JDialog((Frame)null, true);
	  messageDialog = new JDialog((Frame)null, true);
	  JDialog exBlockListPane = new JDialog((Frame)null, true);
	  JDialog chartDialog = new JDialog((Frame)null, true); 
	  JDialog aliasPane = new JDialog((Frame)null, true);
	  JDialog timelinePane = new JDialog((Frame)null, true); 
	  new JDialog((Frame)null, true);
	  new JDialog((Frame)null, true);
  }
  
  public MainFrame(boolean first) {
	  this.todayStart = getTodayMidnight();
	  this.startHistory.add(this.todayStart);
	  
	  // initIniFiles sets the Renrarex file fields before initDataStores runs the loaders.
	  initIniFiles();
	  initDataStores();
	  Container pane = getContentPane(); 
	  this.contentPanel = new MainWindow();
	  pane.add(this.contentPanel);
	  
	  // The minimum size is applied after pack, so the window can grow past its packed size but
	  // not shrink below 960 by 650.
	  pack();
	  setMinimumSize(new Dimension(960,650));
	  
	  setTitle("Renrarex");
	  setIconImage(new ImageIcon(MainFrame.class.getResource("/com/renrarex/images/sm_clock_icon.png")).getImage());
	  iconFrame.setIconImage(new ImageIcon(MainFrame.class.getResource("/com/renrarex/images/sm_clock_icon.png")).getImage());
	  
	  // 1 is WindowConstants.HIDE_ON_CLOSE: closing only hides the frame, and the process keeps
	  // running.
	  setDefaultCloseOperation(1);
	  
	  createTrayMenu();
	  
    }

	/**
	 * Each call builds a new popup and new resume and pause items, replacing the static ones.
	 * Every item's listener gets this frame.
	 */
	private void createTrayMenu() {
		MainFrame frame = this;
		PopupMenu popup = new PopupMenu("A Menu");
		MenuItem openItem= new MenuItem("Open Renrarex");
		openItem.addActionListener(new ResetActionListener(frame));
		popup.add(openItem);
		popup.addSeparator();
		
		MenuItem uploadItem= new MenuItem("Upload Now");
		uploadItem.addActionListener(new UploadActionListener(frame));
		popup.add(uploadItem);
		popup.addSeparator();
		
		MenuItem preferencesItem= new MenuItem("Preferences");
		preferencesItem.addActionListener(new ToggleActionListener(frame));
		popup.add(preferencesItem);
		popup.addSeparator();
			
		// Starts in the resumed state: resume is checked and disabled, pause is unchecked and
		// enabled, as resumeTracking leaves them.
		resumeItem = new CheckboxMenuItem("Resume Renrarex", true);
		resumeItem.setEnabled(false);
		resumeItem.addItemListener(new ItemStateListener(frame));
		
		popup.add(resumeItem);
		
		pauseItem = new CheckboxMenuItem("Pause Renrarex", false);
		pauseItem.setEnabled(true);
		pauseItem.addItemListener(new ItemStateResetListener(frame));
		
		popup.add(pauseItem);
		popup.addSeparator();
		
		MenuItem reportIssueItem= new MenuItem("Report Issue");
		reportIssueItem.addActionListener(new SyncActionListener(frame));
		popup.add(reportIssueItem);
		popup.addSeparator();
		
		MenuItem quitItem= new MenuItem("Quit");
		quitItem.addActionListener(new RefreshActionListener(frame));
		popup.add(quitItem);
		popup.add(quitItem);
		
		// If tray.add fails, the failure is only logged and no tray icon is shown. ensureTrayIcon
		// retries whenever the tray holds no icons. Without a system tray, trayIcon stays null.
		if (SystemTray.isSupported()) {
			trayIcon = new TrayIcon(Utils.ACTIVE.getImage(), Utils.RENRAREX_TITLE, popup);
			SystemTray tray = SystemTray.getSystemTray();
			trayIcon.setImageAutoSize(true);
			trayIcon.addActionListener(new TrayIconActionListener(this));
			try {
				tray.add(trayIcon);
			} catch (AWTException ex) {
				Tracking.updateLogFile("addTrayIcon", ex);
			}  
		} 
	}
	
	/**
	 * Called once setup is done: checks that the tray icon is there and that the saved account
	 * is accepted by the service, reloads the project list and, when asked, sends the first upload.
	 */
	public final void refreshState(boolean doUpload) {
		// The tray check runs before the credential check, so the icon is restored even when the
		// method returns early.
		ensureTrayIcon();
		// With a rejected account, neither the sync thread nor the upload is started.
		if (!new User().checkCredentials()) {
			Tracking.updateLogFile("refreshState", "saved account not accepted");
			return;
		}
		startSyncThread();
		if (doUpload) {
			new HttpUpload().start();
		}
  	}
	
	public void startSyncThread() {
	    // interrupt only asks the old thread to stop; nothing waits for it before the new one
	    // starts.
	    if(this.syncThread != null && this.syncThread.isAlive()) {
	    	  this.syncThread.interrupt();
	    }
	    try {
	    	  this.syncThread = new ProjectLoaderThread();
	    	  this.syncThread.start();
	    } catch(Exception ex) {
	    	  Tracking.updateLogFile("initClientsProjectsSync", ex);
	    }
	}
	
	/**
	 * 11, 12, 13 and 14 are Calendar's HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND. Called at
	 * 15:42:07.300 local time, it returns the epoch milliseconds of 00:00:00.000 that same day in
	 * the default time zone.
	 */
	public static Long getTodayMidnight() {
		Calendar today = new GregorianCalendar();
		today.set(11, 0);
		today.set(12, 0);
		today.set(13, 0);
		today.set(14, 0);
		return Long.valueOf(today.getTime().getTime());
	}
	
	/**
	 * Needs createTrayMenu to have run first, because resumeItem, pauseItem and trayIcon are set
	 * there (trayIcon only with a system tray). The two menu items always mirror each other:
	 * exactly one is enabled.
	 */
	public static void resumeTracking() {
		MainWindow.trackingStatusLabel.setText("Tracking on");
		Tracking.updateFilesAndHashResume();
		MainWindow.trackingIconLabel.setIcon(new ImageIcon(MainFrame.class.getResource("/com/renrarex/images/tracking_on.gif")));
		resumeItem.setEnabled(false);
		resumeItem.setState(true);
		pauseItem.setEnabled(true);
		pauseItem.setState(false);
		if (trayIcon != null)
			trayIcon.setImage(Utils.ACTIVE.getImage());
		MainWindow.recordRadio.setSelected(true);
	}
	
	public static void pauseTracking(Boolean setIdleTime) {
		MainWindow.trackingStatusLabel.setText("Tracking off");
		// The current time is passed as the moment tracking stopped; setIdleTime is forwarded
		// unchanged.
		Tracking.updateFilesAndHashPause(Long.valueOf((new Date()).getTime()), setIdleTime);
		MainWindow.trackingIconLabel.setIcon(new ImageIcon(MainFrame.class.getResource("/com/renrarex/images/tracking_off.gif")));
		// The mirror image of resumeTracking: resume becomes enabled and unchecked, pause disabled
		// and checked.
		resumeItem.setEnabled(true);
		resumeItem.setState(false);
		pauseItem.setEnabled(false);
		pauseItem.setState(true);
		if (trayIcon != null)
			trayIcon.setImage(Utils.PAUSED.getImage());
		MainWindow.pauseRadio.setSelected(true);
	}
	
	/**
	 * The address comes from the saved account; exceptions thrown inside the try are only logged.
	 */
	public static void openRenrarexSite() {
		User user = new User();
		Desktop desktop = Desktop.getDesktop();
		try {
		    desktop.browse(com.renrarex.upload.Utils.accessUrl(user));
		} catch (Exception ex ) {
			Tracking.updateLogFile("openRenrarexUrl", ex);
		}
	}
	
	public static void openIssueReport() {
		Desktop desktop = Desktop.getDesktop();
		try {
		    desktop.browse(LinkBuilder.issueReportUri());
		} catch (Exception ex ) {
			Tracking.updateLogFile("reportIssueUrl", ex);
		}
	}
	
	
  /**
   * The stop record starts and ends at the same instant. It is stored in Tracking.record before
   * updateStatsFile and registerAlive run, and the process then exits with status 0.
   */
  static void quitApp() {
	  Tracking.not_manually_paused = false;
	  Date now = new Date();
	  Tracking.record = new Record(now.getTime(), "stop", "stop", now.getTime());
	  Tracking.updateStatsFile(null);
	  Tracking.registerAlive(true);
	  System.exit(0);
  }
  
  /**
   * When the tray holds no icons, the whole menu is rebuilt. This gives fresh resume and pause
   * items in the resumed state, whatever the current tracking state is.
   */
  final void ensureTrayIcon() {
	  if (SystemTray.isSupported() && SystemTray.getSystemTray().getTrayIcons().length == 0) {
		  createTrayMenu(); 
	  } 
  }
  
  public static void resetView() {}
  
  public static void showMessage(String title, boolean showLoading, String subMessage) {
	  // A new panel is made on each call; when subMessage is null, the panel keeps its own label
	  // text.
	  messagePanel = new ConnectionErrorPanel(title);
	  if(subMessage != null) {
		  messagePanel.messageLabel.setText(subMessage);
	  }
	  messageDialog.setContentPane(messagePanel);
	  messageDialog.setResizable(false);
	  messageDialog.setUndecorated(true);
	  // pack runs after the content is set so the dialog fits this panel, and centering comes
	  // after pack so it uses the final size.
	  messageDialog.pack();
	  Utils.centerWindow(messageDialog);
	  // setVisible blocks while the modal dialog is open, so it is put on top before that.
	  messageDialog.toFront();
	  messageDialog.setAlwaysOnTop(true);
	  messageDialog.setVisible(true);
  }
  
  /**
   * Paths are built by plain string concatenation, so Tracking.FILES_LOCATION must end with a separator.
   * Only File objects are created here; nothing is read or written on disk.
   */
  public static void initIniFiles() {
	  // Any exception raised while building the File objects is printed, and the remaining fields
	  // may stay unset.
	  try
	  {
		  Renrarex.MAP_FILE = new File(Tracking.FILES_LOCATION + "mappings.ini");
		  Renrarex.UNFOUND_FILE = new File(Tracking.FILES_LOCATION + "unfound.ini");
		  Renrarex.BLOCK_FILE = new File(Tracking.FILES_LOCATION + "block.ini");
		  Renrarex.CONFIG_FILE = new File(Tracking.FILES_LOCATION + "config.ini");
		  Renrarex.CAT_FILE = new File(Tracking.FILES_LOCATION + "accounts.ini");
		  Renrarex.ALIAS_FILE = new File(Tracking.FILES_LOCATION + "alias.ini");
		  Renrarex.TIME_MAPPING_FILE = new File(Tracking.FILES_LOCATION + "timemappings.ini");
		  Renrarex.RATES_FILE = new File(Tracking.FILES_LOCATION + "rates.ini");
	  } catch (Exception e) {
	  	e.printStackTrace();
	  }
  }
  
  /**
   * loadFiles, load and loadConfig run in this order on one new UsageTracker, which is not kept
   * afterwards.
   */
  public static void initDataStores() {
	  UsageTracker usageTracker = new UsageTracker();
	  
	  usageTracker.loadFiles();
	  usageTracker.load();
	  usageTracker.loadConfig();
  }
  
  
}
