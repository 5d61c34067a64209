package com.renrarex;

import static com.renrarex.TestHome.*;

import static org.junit.Assert.*;

import com.renrarex.stub.WebService;
import com.renrarex.upload.UploadSetupUI;
import com.renrarex.upload.User;
import com.renrarex.upload.WelcomeUI;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Issue 5: the web service stand-in, the setup wizard, uploads, project lists, Tabs3 and Outlook. */
public class UploadJobsTest {

	static final String EMAIL = "ann@example.com", PWD = "s&cret1";
	static File home;
	static WebService service;
	static boolean signedUp;

	@BeforeClass
	public static void start() throws Exception {
		service = new WebService(0);
		service.start();
		home = TestHome.create("http://localhost:" + service.port() + "/");
		Tracking.main(new String[0]);
	}

	@AfterClass
	public static void stop() {
		service.stop();
	}

	@Test
	public void wizardSignsUpAndSignsIn() throws Exception {
		signUp();
		assertTrue(service.show(EMAIL).contains(" R&D PC "));
		User saved = new User();
		assertEquals(EMAIL, saved.getUserName());
		assertEquals(PWD, saved.getUserPassword());
		assertNotEquals(PWD, Renrarex.configMap.get("uploadpwd"));
		int device = saved.getDeviceWebId();
		assertTrue(device > 0);

		WelcomeUI ui = openWizard();
		click(ui, "next");
		fill(ui, "username_signup", EMAIL, "password_signup", "other1", "retype_password_signup", "other2");
		click(ui, "terms2");
		click(ui, "next");
		assertEquals("Passwords don't match. Please try again.", text(ui, "errors"));
		fill(ui, "retype_password_signup", "other1");
		click(ui, "next");
		assertEquals("<html>Email has already been taken</HTML>", text(ui, "errors"));
		assertEquals("Create Your Renrarex Account", text(ui, "step_intro"));
		assertTrue(((JLabel) field(ui, "step_intro")).isVisible());

		click(ui, "previous");
		click(ui, "signin");
		click(ui, "next");
		fill(ui, "password_signin", "wrong1");
		click(ui, "next");
		assertEquals("<html>Invalid email/password</html>", text(ui, "errors"));
		fill(ui, "password_signin", PWD);
		click(ui, "next");
		assertEquals("R&D PC", text(ui, "device_name"));
		click(ui, "next");
		assertEquals(device, new User().getDeviceWebId());
	}

	@Test
	public void uploadNowSendsNewRecords() throws Exception {
		signUp();
		long now = System.currentTimeMillis();
		Tracking.record = new Record(now, "Upload check", "check.exe", now);
		Tracking.updateStatsFile(null);
		tray("Upload Now");
		waitFor(() -> service.show(EMAIL).contains("record " + now + "\tUpload check\tcheck.exe"));
		waitFor(() -> ("" + now / 1000).equals(Renrarex.configMap.get("lastUpload")));
		for (String line : Files.readAllLines(new File(Tracking.statsFileName).toPath()))
			assertTrue(line, service.show(EMAIL).contains("record " + line));
	}

	@Test
	public void uploadArchivesTheUploadedLinesOfALargeStatsFile() throws Exception {
		signUp();
		waitFor(() -> Renrarex.configMap.get("lastUpload") != null);
		Path stats = new File(Tracking.statsFileName).toPath();
		synchronized (Tracking.class) {
			List<String> lines = new ArrayList<String>();
			for (int i = 0; i < 60000; i++)
				lines.add(1000L * i + "\told window " + "x".repeat(80) + "\told.exe");
			lines.addAll(Files.readAllLines(stats));
			Files.write(stats, lines);
		}
		tray("Upload Now");
		waitFor(() -> !new String(Files.readAllBytes(stats)).contains("old window"));
		assertEquals(60000, Files.readAllLines(stats.resolveSibling("stats-archive.ttb")).stream()
				.filter(line -> line.contains("\told window ")).count());
		assertFalse(service.show(EMAIL).contains("old window"));
	}

	@Test
	public void testConnectionSucceeds() throws Exception {
		signUp();
		Options options = new Options();
		EventQueue.invokeLater(() -> ((AbstractButton) field(options, "testConn")).doClick());
		waitFor(() -> Renrarex.errorPopup.isVisible());
		assertEquals("Successful connection.", find(Renrarex.errorPopup, JTextArea.class).getText());
		EventQueue.invokeAndWait(() -> Renrarex.errorPopup.setVisible(false));
	}

	@Test
	public void openRenrarexGivesTheUsersPage() throws Exception {
		signUp();
		URL page = com.renrarex.upload.Utils.accessUrl(new User()).toURL();
		assertTrue(page.toString().startsWith("http://localhost:" + service.port() + "/"));
		try (InputStream in = page.openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>" + EMAIL + "</h1>"));
		}
	}

	@Test
	public void projectsReachAccountsIniAndAwayPopup() throws Exception {
		signUp();
		String id = service.addProject(EMAIL, "Acme", "Site");
		Tracking.renrarex.initClientsProjectsSync();
		waitFor(() -> Files.readAllLines(Renrarex.CAT_FILE.toPath()).contains(id + " - Acme - Site"));
		assertTrue(Arrays.asList(Tracking.renrarex.clientsAndProjects).contains(id + " - Acme - Site"));
		long now = System.currentTimeMillis();
		IdlePopup[] popup = new IdlePopup[1];
		EventQueue.invokeAndWait(() -> popup[0] = new IdlePopup(false, new IdleNode(now - 600000, now, 1), false, true));
		Item item = (Item) popup[0].model.get(1);
		assertEquals(Integer.parseInt(id), item.getId());
		assertEquals("Acme - Site", item.getDescription());
	}

	@Test
	public void tabs3ClientsReachTheService() throws Exception {
		signUp();
		File vendor = new File(home, "Tabs3");
		vendor.mkdirs();
		Files.write(new File(vendor, "clients.txt").toPath(), "1\tSmith & Co\n2\tOther Firm\n1\tJones LLC\n".getBytes());
		Renrarex.configMap.put("tabs3Vendor", vendor.getPath());
		Renrarex.configMap.put("tabs3Keeper", "1");
		tray("Sync with Tabs3");
		waitFor(() -> service.show(EMAIL).contains("tabs3 client Jones LLC"));
		assertTrue(service.show(EMAIL).contains("tabs3 client Smith & Co\n"));
	}

	/** dist-list.pst, from java-libpst's test files, has items before and after a search folder. */
	@Test
	public void outlookProcessPostsTheEmails() throws Exception {
		signUp();
		File pst = new File(UploadJobsTest.class.getResource("/dist-list.pst").toURI());
		Options options = new Options();
		// Process with no file chosen reads the default location the label shows
		File defaultPst = new File(((JLabel) field(options, "pstLocation")).getText());
		defaultPst.getParentFile().mkdirs();
		Files.copy(pst.toPath(), defaultPst.toPath());
		EventQueue.invokeAndWait(() -> ((AbstractButton) field(options, "processOutlook")).doClick());
		waitFor(() -> service.show(EMAIL).contains("LocalFreebusy"));
		assertEquals(0, new User().jsonPost("[]", "devices/outlook_url").getInt("emails"));
		assertFalse(service.show(EMAIL).contains("LocalFreebusy"));
		EventQueue.invokeLater(() -> ((AbstractButton) field(options, "changePstLocation")).doClick());
		waitFor(() -> chooser() != null);
		EventQueue.invokeAndWait(() -> {
			chooser().setSelectedFile(pst);
			chooser().approveSelection();
		});
		waitFor(() -> pst.getPath().equals(((JLabel) field(options, "pstLocation")).getText()));
		EventQueue.invokeAndWait(() -> ((AbstractButton) field(options, "processOutlook")).doClick());
		waitFor(() -> service.show(EMAIL).contains("LocalFreebusy"));
		String posted = service.show(EMAIL);
		assertTrue(posted, posted.contains("Test appointment") && posted.contains("test dist list"));
	}

	static JFileChooser chooser() {
		for (Window w : Window.getWindows())
			if (w.isVisible() && find(w, JFileChooser.class) != null)
				return find(w, JFileChooser.class);
		return null;
	}

	/** Signs up through the wizard once: tray "Reset Settings", new account, computer name, Finish. */
	static synchronized void signUp() throws Exception {
		if (signedUp)
			return;
		WelcomeUI ui = openWizard();
		click(ui, "next");
		fill(ui, "firstname_signup", "Ann", "lastname_signup", "Lee", "username_signup", EMAIL, "password_signup", PWD,
				"retype_password_signup", PWD);
		click(ui, "terms2");
		click(ui, "next");
		assertEquals("Give This Computer a Name", text(ui, "step_intro"));
		fill(ui, "device_name", "R&D PC");
		click(ui, "next");
		assertFalse(ui.getTopLevelAncestor().isVisible());
		signedUp = true;
	}

	static WelcomeUI openWizard() throws Exception {
		tray("Reset Settings");
		for (Frame f : Frame.getFrames())
			if (f instanceof UploadSetupUI && f.isVisible())
				return find(f, WelcomeUI.class);
		throw new AssertionError("no setup wizard");
	}

	static void tray(String label) throws Exception {
		PopupMenu menu = Renrarex.trayIcon.getPopupMenu();
		for (int i = 0; i < menu.getItemCount(); i++) {
			MenuItem item = menu.getItem(i);
			if (label.equals(item.getLabel()))
				for (ActionListener l : item.getActionListeners())
					EventQueue.invokeAndWait(() -> l.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, label)));
		}
	}

	static void click(Object ui, String button) throws Exception {
		EventQueue.invokeAndWait(() -> ((AbstractButton) field(ui, button)).doClick());
	}

	static void fill(Object ui, String... namesAndTexts) throws Exception {
		EventQueue.invokeAndWait(() -> {
			for (int i = 0; i < namesAndTexts.length; i += 2)
				((JTextComponent) field(ui, namesAndTexts[i])).setText(namesAndTexts[i + 1]);
		});
	}

	static String text(Object ui, String name) {
		Object c = field(ui, name);
		return c instanceof JLabel ? ((JLabel) c).getText() : ((JTextComponent) c).getText();
	}



	static void waitFor(Callable<Boolean> check) throws Exception {
		for (int i = 0; i < 200 && !check.call(); i++)
			Thread.sleep(100);
		assertTrue(check.call());
	}
}
