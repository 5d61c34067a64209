/*
 * Keeps the upload account and device identity (user name, password, device id, device key) and
 * sends them with requests to the upload service. The first constructor loads these values from
 * the shared config map, and saveUserInRegistry writes them back and rewrites the config file.
 * Most network methods build a URL from Utils.UPLOAD_URL, send the request through postRequest or
 * postSha1Request, and read the reply with webResponse or jsonResponse. Failures are logged
 * through Tracking and end in a default result (false, 0, "", null or an empty JSON object);
 * connectionError holds the user-facing message. The query-string upload methods read the device
 * key, device id and user name, so registration or the constructor must have set these first.
 */
package com.renrarex.upload;

import com.amazonaws.util.json.JSONException;
import com.amazonaws.util.json.JSONObject;
import com.renrarex.Renrarex;
import com.renrarex.HashToFile;
import com.renrarex.Tracking;
import com.eclipsesource.json.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.NoRouteToHostException;
import java.net.Proxy;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.swing.UIManager;

public class User {

	/**
	 * Zero means no registered device; userCanUpload refuses any id that is not positive.
	 */
	private int deviceWebId = 0;
	private String deviceWebName;
	/**
	 * Empty defaults count as missing credentials in userCanUpload.
	 */
	private String userName = "";
	/**
	 * Sent as the k query parameter on uploads, and used in place of the password when
	 * postSha1Request builds the project-list header.
	 */
	private String devicekey = "";
	private String userPassword = "";

	public String getDeviceWebName() {
		return deviceWebName;
	}

	public void setDeviceWebName(String deviceWebName) {
		this.deviceWebName = deviceWebName;
	}

	/**
	 * Decrypts the stored password, encrypts it on save, and encrypts the parts of the
	 * Authorization header.
	 */
	public Privacy privacy = new Privacy();
	/**
	 * Set by failure paths and read by callers after a false or empty result; only
	 * checkCredentialsOnly clears it before it starts.
	 */
	public String connectionError = "";

	/**
	 * Set to true only by checkCredentials, when the service reply carries the ":watch" suffix.
	 */
	protected boolean uploadStats = false;
	/**
	 * Unix time in seconds, not milliseconds, matching the values from eightWeeksAgo, fourWeeksAgo
	 * and checkCredentials.
	 */
	protected Long lastUpload = new Long(0);
	final String ERROR_500 = "java.io.IOException: Server returned HTTP response code: 500 for URL: http://app.timetracker.example/entries/test";

	protected void recoverAfterRegistryCleanup() {
	}

	protected void changePasswordToMatchPasswordOnline() {
	}

	protected void interpretErrorMessagesFromWeb() {
	}

	protected String encryptPasswordForRegistry() {
		return "";
	}

	/**
	 * Sends the MAC address unauthenticated-free (with credentials). Any reply other than "no
	 * device found" counts as registered, and that reply becomes deviceWebName. If postRequest
	 * returns null, webResponse throws; the catch turns this into false and leaves deviceWebName
	 * unchanged.
	 */
	public boolean deviceAlreadyRegistred() {
		boolean already = false;

		String url = Utils.UPLOAD_URL + "devices/device_exists";
		String requestXml = "<?xml version=\"1.0\" standalone=\"yes\"?><mac_address>" + getMacAddress()
				+ "</mac_address>";

		try {
			URLConnection uc = postRequest(url, requestXml, true, false);
			String response = webResponse(uc);
			already = !response.equals("no device found");
			deviceWebName = response;
		} catch (Exception ex) {
			already = false;
		}

		return already;
	}

	protected void archiveLargeStats(Long last_upload) {
		// Passes the stats file name and the cutoff time. Large stats are archived before very
		// large files are deleted.
		DesktopCleanup desktopCleanup = new DesktopCleanup(Tracking.statsFileName, last_upload);
		desktopCleanup.archiveLargeStats();
		desktopCleanup.deleteVeryLargeFiles();
	}

	/**
	 * Uses the one-argument URLEncoder overload (platform charset), so "America/New_York" becomes
	 * "America%2FNew_York" for the z query parameter.
	 */
	protected String getTimeZone() {
		TimeZone userTimeZone = TimeZone.getDefault();
		return (URLEncoder.encode(userTimeZone.getID()));
	}

	/**
	 * Sends a GET to devices/set_junit_test with the e, p and d query parameters. The user name
	 * and password are UTF-8 encoded; the device id is sent as a bare number.
	 */
	public void resetUploadData() {
		String url = "?e=" + URLEncoder.encode(this.getUserName(), StandardCharsets.UTF_8) + "&p="
				+ URLEncoder.encode(this.getUserPassword(), StandardCharsets.UTF_8) + "&d=" + this.getDeviceWebId();
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(Utils.UPLOAD_URL + "devices/set_junit_test" + url).openConnection();
			// The request is sent here and by getInputStream; the reply body is opened and closed
			// without being read.
			con.connect();
			// Let's process the response
			InputStream is = con.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(is));
			rd.close();
		} catch (IOException e) {
			// IOException is only printed, not written to the Tracking log, and the method returns
			// normally.
			e.printStackTrace();
		} finally {
			if (con != null) {
				// Runs on success and on failure, so the connection is always released once it is
				// open.
				con.disconnect();
			}
		}

	}

	/**
	 * Needs a positive device id and a non-empty user name and password. If any is missing, the
	 * method sets the generic connectionError and returns false without any network call.
	 */
	protected boolean userCanUpload() {
		boolean can = false;

		if (deviceWebId > 0 && !userName.isEmpty() && !userPassword.isEmpty()) {
			can = true;
		}

		if (!can) {
			connectionError = "Invalid username/password or device name";
		}

		return can;
	}

	/**
	 * Loads the decrypted password, device id, user name and device key from the config map, then
	 * clamps the last-upload time.
	 */
	public User() {
		// reading the saved settings from configMap
		userPassword = privacy.decrypt(Utils.getConfigMapStringValue("uploadpwd"));
		deviceWebId = Utils.getConfigMapIntValue("deviceid");
		userName = Utils.getConfigMapStringValue("uploaduser");
		devicekey = Utils.getConfigMapStringValue("devicekey");

		// This local shadows the field until the last step assigns the clamped value.
		Long lastUpload = Utils.getConfigMapLongValue("lastUpload");
		Long now = (new Date().getTime()) / 1000;
		// A saved time in the future (for example, after a clock change) is replaced by eight
		// weeks ago before clamping.
		if (lastUpload > now) {
			lastUpload = eightWeeksAgo();
		}

		// The result is never earlier than four weeks ago. A saved 0 or a future time both end as
		// fourWeeksAgo(). A time one week ago is kept.
		this.lastUpload = Math.max(fourWeeksAgo(), lastUpload);
		uploadStats = false;
	}

	protected static Long eightWeeksAgo() {
		Long now = (new Date().getTime());
		// 4838400 = 8 × 7 × 86400 seconds, subtracted from the current epoch seconds.
		Long eightWeeksAgo = (now / 1000) - 4838400; // 8 weeks ago
		return eightWeeksAgo;
	}

	protected static Long fourWeeksAgo() {
		Long now = (new Date().getTime());
		// 2419200 = 4 × 604800 seconds, the number of seconds in four weeks.
		Long fourWeeksAgo = (now / 1000) - 2419200; // four weeks ago
		return fourWeeksAgo;
	}

	/**
	 * Stores the password encrypted and the device id as text under the same keys the constructor
	 * reads. It then writes the config map to the config file.
	 */
	public void saveUserInRegistry() {
		Renrarex.configMap.put("uploadpwd", this.privacy.encrypt(userPassword));
		Renrarex.configMap.put("devicekey", devicekey);
		Renrarex.configMap.put("deviceid", deviceWebId + "");
		Renrarex.configMap.put("uploaduser", userName);
		HashToFile.updateFileFromHash(Renrarex.CONFIG_FILE, Renrarex.configMap, false);
	}

	/**
	 * Does not read the config map, so the device id stays 0 and the key stays empty.
	 * userCanUpload fails until a device is set.
	 */
	public User(String userName, String userPassword) {
		this.userPassword = userPassword;
		this.userName = userName;
	}

	public int getDeviceWebId() {
		return deviceWebId;
	}

	public void setDeviceWebId(int deviceWebId) {
		this.deviceWebId = deviceWebId;
	}

	public String getDeviceKey() {
		return devicekey;
	}

	public void setDeviceKey(String devicekey) {
		this.devicekey = devicekey;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	/**
	 * Uses postSha1Request with getProjects true, so the Authorization header carries the device
	 * key, not the encrypted user name and password. Any failure gives "".
	 */
	public String getOnlineProjects() {
		String projects = "";

		String url = Utils.UPLOAD_URL + "projects/send_list_to_tracker";

		try {
			// A null body still sends a POST: postSha1Request closes an empty output stream.
			URLConnection uc = postSha1Request(url, null, true);
			projects = webResponse(uc);
		} catch (Exception e) {
			Tracking.updateLogFile("getOnlineProjects", e);
			projects = "";
		}

		return projects;
	}

	/**
	 * Sends an authenticated POST with no body and parses the trimmed reply as an int. A null
	 * connection, an HTTP error or non-numeric text all give 0.
	 */
	public int getUserWebId() {
		int id = 0;
		String url = Utils.UPLOAD_URL + "users/user_id";

		try {
			URLConnection uc = postRequest(url, true, false);
			id = Integer.parseInt(webResponse(uc));

		} catch (Exception e) {
			Tracking.updateLogFile("getUserWebId", e);
			id = 0;
		}

		return id;
	}

	/**
	 * Same as getUserWebId but with macSimulation true. It logs under the "getUserWebId" label.
	 */
	public int getMacUserWebId() {
		int id = 0;

		String url = Utils.UPLOAD_URL + "users/mac_user_id";

		try {
			URLConnection uc = postRequest(url, true, true);
			id = Integer.parseInt(webResponse(uc));

		} catch (Exception e) {
			Tracking.updateLogFile("getUserWebId", e);
			id = 0;
		}

		return id;
	}

	/**
	 * First and last names are sent empty. The credentials are kept and persisted only when the
	 * service reply has no error block.
	 */
	protected void createOnlineAccount(String username, String password, String confirmPassword) {
		if (canCreateOnlineAccount(username, password, confirmPassword, "", "")) {
			userName = username;
			userPassword = password;
			saveUserInRegistry();
		}
	}

	protected String encryptXmlForCreation(String xml) {
		return xml;
	}

	/**
	 * Joins lines without their line breaks before parsing. JSON allows this, but it removes
	 * newlines inside string values that span lines.
	 */
	protected JSONObject jsonResponse(URLConnection uc) throws IOException, JSONException {
		BufferedReader in = new BufferedReader(new InputStreamReader(uc.getInputStream()));
		String inputLine;
		StringBuffer response = new StringBuffer();

		while ((inputLine = in.readLine()) != null) {
			response.append(inputLine);
		}
		in.close();

		return new JSONObject(response.toString());
	}

	/**
	 * Reads 2048-char chunks with the platform charset until end of stream, then trims. "ok\n"
	 * becomes "ok". A null connection throws, which callers catch.
	 */
	protected String webResponse(URLConnection uc) throws IOException {
		InputStreamReader reader = new InputStreamReader(uc.getInputStream());
		StringBuilder buf = new StringBuilder();
		char[] cbuf = new char[2048];
		int num;

		while (-1 != (num = reader.read(cbuf))) {
			buf.append(cbuf, 0, num);
		}
		reader.close();

		return buf.toString().trim();
	}

	/**
	 * Takes the text between the first <error> and the first </error>. For example,
	 * "<errors><error>Email taken</error></errors>" sets connectionError to "Email taken". Both
	 * tags must be present and in that order, or substring throws.
	 */
	protected void extractError(String response) {

		final String ERROR_PREFIX = "<error>";
		final String ERROR_SUFFIX = "</error>";

		// get first error
		int from = response.indexOf(ERROR_PREFIX) + ERROR_PREFIX.length();
		int to = response.indexOf(ERROR_SUFFIX);

		this.connectionError = response.substring(from, to);
	}

	protected boolean validResponse(String response) {
		// A reply counts as valid unless it contains a closing errors tag.
		if (!response.contains("</errors>")) {
			return true;
		}
		this.extractError(response);
		return false;
	}

	/**
	 * Only a trimmed reply equal to exactly "Error" counts as failure. An empty reply counts as
	 * success.
	 */
	protected boolean readResponse(URLConnection uc) throws IOException {
		boolean success = false;
		String result = webResponse(uc);
		if (!"Error".equals(result)) {
			success = true;
		}
		return success;
	}

	/**
	 * Sends no body; the full overload still opens and closes the output stream.
	 */
	protected URLConnection postRequest(String url, boolean auth, boolean macSimulation) {
		return postRequest(url, null, auth, macSimulation);
	}

	/**
	 * Like postRequest, but always authenticates with the user name and the device key, passing
	 * getProjects on to AuthorizationHeader. It returns the connection after the body is written,
	 * or null on a network failure.
	 */
	protected URLConnection postSha1Request(String url, String requestXml, Boolean getProjects) {
		URLConnection success = null;
		try {
			URL u = new URL(url);
			URLConnection uc;

			// Host and port come from the config map, with "" and 0 as defaults when they are
			// absent.
			if (useProxy()) {
				Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
						(Utils.getConfigMapStringValue("proxyUrl", "")), (Utils.getConfigMapIntValue("proxyPort", 0))));
				uc = u.openConnection(proxy);
			} else {
				uc = u.openConnection();
			}

			this.setAuthURLConnectionProperties(uc, this.userName, this.getDeviceKey(), false, getProjects);

			// doOutput is already true, so the HTTP connection sends a POST; the request goes out
			// here even when requestXml is null.
			OutputStreamWriter writer = new OutputStreamWriter(uc.getOutputStream());
			if (requestXml != null) {
				writer.write(requestXml);
			}
			writer.flush();
			writer.close();
			success = uc;

		} catch (MalformedURLException e) {
			Tracking.updateLogFile("postSha1Request", e);
			success = null;
		} catch (NoRouteToHostException e) {
			Tracking.updateLogFile("postSha1Request", e);
			success = null;
			connectionError = "Connection failed, please check your internet settings";
		} catch (ConnectException e) {
			Tracking.updateLogFile("postRequest", e);
			connectionError = "Connection failed, please check the url in Options->Upload";
			success = null;
		} catch (IOException e) {
			Tracking.updateLogFile("postRequest", e);
			success = null;
		}

		return success;
	}

	/**
	 * With auth true, the header is built from the encrypted user name and password. Without auth,
	 * only the XML content type and the I/O flags are set. The result is the connection ready for
	 * reading, or null on failure.
	 */
	protected URLConnection postRequest(String url, String requestXml, boolean auth, boolean macSimulation) {

		URLConnection success = null;
		try {

			URL u = new URL(url);
			URLConnection uc;

			if (useProxy()) {
				Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
						(Utils.getConfigMapStringValue("proxyUrl", "")), (Utils.getConfigMapIntValue("proxyPort", 0))));
				uc = u.openConnection(proxy);
			} else {
				uc = u.openConnection();
			}

			if (auth) {
				this.setAuthURLConnectionProperties(uc, this.userName, this.userPassword, macSimulation, false);
			} else {
				this.setURLConnectionProperties(uc);
			}

			OutputStreamWriter writer = new OutputStreamWriter(uc.getOutputStream());
			if (requestXml != null) {
				writer.write(requestXml);
			}
			writer.flush();
			writer.close();

			success = uc;

		} catch (MalformedURLException e) {
			Tracking.updateLogFile("postRequest", e);
			success = null;
		} catch (NoRouteToHostException e) {
			Tracking.updateLogFile("postRequest", e);
			success = null;
			connectionError = "Connection failed, please check your internet settings";
		} catch (ConnectException e) {
			Tracking.updateLogFile("postRequest", e);
			connectionError = "Connection failed, please check the url in Options->Upload";
			success = null;

		} catch (IOException e) {
			Tracking.updateLogFile("postRequest", e);
			success = null;
		}

		return success;
	}

	/**
	 * Finds the interface bound to the local host address and formats its hardware bytes as
	 * upper-case hex pairs joined by dashes, for example {0x00, 0x1A, 0xAB} → "00-1A-AB". The
	 * result stays "none" when the address, the interface or its hardware address cannot be found.
	 */
	protected String getMacAddress() {
		String macAddress = "none";
		try {
			InetAddress ip;
			ip = InetAddress.getLocalHost();

			NetworkInterface network = NetworkInterface.getByInetAddress(ip);

			// the interface or its hardware address may be unknown, e.g. for a loopback address
			byte[] mac = network != null ? network.getHardwareAddress() : null;

			if (mac != null) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < mac.length; i++) {
					// %02X formats a negative byte as its unsigned value, so 0xAB prints as "AB",
					// not a sign-extended value.
					sb.append(String.format("%02X%s", mac[i], (i < mac.length - 1) ? "-" : ""));
				}
				macAddress = sb.toString();
			}

		} catch (UnknownHostException e) {
			Tracking.updateLogFile("getMacAddress", e);
		} catch (SocketException e) {
			Tracking.updateLogFile("getMacAddress", e);
		}

		return macAddress;

	}

	/**
	 * Sends a user XML document with every field XML-escaped, without an Authorization header.
	 * Returns true only when the reply has no error block; otherwise validResponse sets
	 * connectionError from the first error.
	 */
	protected boolean canCreateOnlineAccount(String username, String password, String confirmPassword, String firstName,
			String lastName) {
		boolean success = false;
		String url = Utils.UPLOAD_URL + "users.xml";

		try {
			String requestXml = "<?xml version=\"1.0\" standalone=\"yes\"?>" + "<user>" + "<email>"
					+ Utils.xmlContentEscape(username) + "</email>" + "<password>" + Utils.xmlContentEscape(password)
					+ "</password>" + "<firstname>" + Utils.xmlContentEscape(firstName) + "</firstname>" + "<lastname>"
					+ Utils.xmlContentEscape(lastName) + "</lastname>" + "<password_confirmation>"
					+ Utils.xmlContentEscape(confirmPassword) + "</password_confirmation>" + "</user>";

			// Logs the user name only; the password is not logged.
			Tracking.updateLogFile("canCreateOnlineAccount", username);

			URLConnection uc = postRequest(url, requestXml, false, false);
			String response = webResponse(uc);
			success = validResponse(response);
		} catch (Exception e) {
			Tracking.updateLogFile("canCreateOnlineAccount", e);
		}

		return success;
	}

	/**
	 * doOutput is required because every caller writes to the output stream.
	 */
	protected void setURLConnectionProperties(URLConnection uc) {
		uc.setDoOutput(true);
		uc.setDoInput(true);
		uc.setAllowUserInteraction(false);
		uc.setRequestProperty("Content-Type", "text/xml");
	}

	protected void setAuthURLConnectionProperties(URLConnection uc, String user, String pwd, boolean macSimulation,
			boolean getOnlineProjects) {
		this.setURLConnectionProperties(uc);
		uc.setRequestProperty("Authorization", this.AuthorizationHeader(user, pwd, macSimulation, getOnlineProjects));
	}

	/**
	 * The header depends only on getOnlineProjects. In project mode it is a fixed marker followed
	 * by pwd (the device key) as given. Otherwise it is encrypted user + marker + encrypted pwd.
	 */
	protected String AuthorizationHeader(String user, String pwd, boolean macSimulation, boolean getOnlineProjects) {
		String header;

		if (getOnlineProjects) {
			header = "RenraRex" + pwd;
		} else {
			header = this.privacy.encrypt(user) + "RenraRex" + this.privacy.encrypt(pwd);
		}

		return header;
	}

	/**
	 * Posts dataXml with credentials to devices/sha_upload, with the key, both version values, a
	 * fixed i value and the time zone as query parameters. Returns the trimmed reply, or "" on any
	 * failure.
	 */
	protected String httpPostRequestSha1First(String dataXml) {
		String key = "";
		try {
			key = URLEncoder.encode(this.devicekey, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Tracking.updateLogFile("httpPostRequest", e);
		}

		String success = "";
		String url = Utils.UPLOAD_URL + "devices/sha_upload?" + "&k=" + this.getDeviceKey() + "&v=" + Utils.VERSION
				+ "&vi=" + Utils.VERSION_INT + "&i=" + "1." + "2." + "3" + "&z=" + this.getTimeZone();

		try {
			URLConnection uc = this.postRequest(url, dataXml, true, false);
			success = this.webResponse(uc);

		} catch (Exception ex) {
			Tracking.updateLogFile("httpPostRequest", ex);
			success = "";
		}

		return success;
	}

	/**
	 * Returns the local host's IP text, or "" if it cannot be resolved.
	 */
	protected String ipAddress() {
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Reads from a new stream opened on url, not from uc, decoding it as UTF-8. The reader is
	 * closed before parsing and again after parsing.
	 */
	protected JSONObject jsonResponse(URLConnection uc, URL url) throws Exception {

		InputStreamReader inputStream = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8);
		BufferedReader in = new BufferedReader(inputStream);
		String line = "";
		StringBuilder responseStrBuilder = new StringBuilder();

		while ((line = in.readLine()) != null) {
			responseStrBuilder.append(line);
		}
		inputStream.close();

		JSONObject jsonObject = new JSONObject(responseStrBuilder.toString());
		in.close();

		return jsonObject;
	}

	/**
	 * Posts dataJson with credentials to the given route and parses the reply. A failed connection
	 * or a reply that is not a JSON object gives null.
	 */
	public JSONObject jsonPost(String dataJson, String route) {

		JSONObject jsonObject = null;
		String success = "";
		String url = Utils.UPLOAD_URL + route;

		try {
			URLConnection uc = this.postRequest(url, dataJson, true, false);
			success = this.webResponse(uc);
			jsonObject = new JSONObject(success);

		} catch (Exception ex) {
			Tracking.updateLogFile("httpPostRequest", ex);
		}

		return jsonObject;
	}

	/**
	 * Adds device, user, version, IP and zone parameters after Utils.MEMORY_URL, then posts
	 * dataJson with credentials. Returns the trimmed reply, or "" on failure.
	 */
	protected String httpPostRequestSha1Ram(String dataJson) {
		String success = "";
		String url = Utils.UPLOAD_URL + Utils.MEMORY_URL + "&k=" + this.getDeviceKey() + "&d=" + this.getDeviceWebId()
				+ "&e=" + URLEncoder.encode(this.getUserName(), StandardCharsets.UTF_8) + "&v=" + Utils.VERSION + "&i="
				+ ipAddress() + "&z=" + this.getTimeZone();

		try {
			URLConnection uc = this.postRequest(url, dataJson, true, false);
			success = this.webResponse(uc);

		} catch (Exception ex) {
			Tracking.updateLogFile("httpPostRequest", ex);
			success = "";
		}

		return success;
	}

	/**
	 * The auto parameter is sent as "true" or "false". Failures are printed rather than logged,
	 * and give "".
	 */
	protected String httpPostRequestSha1Second(String dataXml, boolean autoSync) {
		String success = "";
		String url = Utils.UPLOAD_URL + "devices/sha_upload_102?" + "&k=" + this.getDeviceKey() + "&d="
				+ this.getDeviceWebId() + "&e=" + URLEncoder.encode(this.getUserName(), StandardCharsets.UTF_8) + "&v="
				+ Utils.VERSION + "&vi=" + Utils.VERSION_INT + "&i=" + ipAddress() + "&z=" + this.getTimeZone() + "&auto=" + autoSync;

		try {
			URLConnection uc = this.postRequest(url, dataXml, true, false);
			success = this.webResponse(uc);
		} catch (Exception ex) {
			ex.printStackTrace();
			success = "";
		}

		return success;
	}

	/**
	 * Same request as the String version plus a json_response flag. The reply is parsed as JSON,
	 * or the plain text is wrapped as {"success": text}. On failure the empty object is returned,
	 * never null.
	 */
	protected JSONObject httpPostRequestSha1Second(String dataXml, boolean autoSync, boolean JsonResponse) {

		JSONObject serverResponse = new JSONObject();

		String url = Utils.UPLOAD_URL + "devices/sha_upload_102?" + "&k=" + this.getDeviceKey() + "&d="
				+ this.getDeviceWebId() + "&e=" + URLEncoder.encode(this.getUserName(), StandardCharsets.UTF_8) + "&v="
				+ Utils.VERSION + "&vi=" + Utils.VERSION_INT + "&i=" + ipAddress() + "&z=" + this.getTimeZone() + "&auto=" + autoSync
				+ "&json_response=" + JsonResponse;

		try {

			URLConnection uc = this.postRequest(url, dataXml, true, false);
			if (JsonResponse) {
				serverResponse = jsonResponse(uc);
			} else {
				String success = this.webResponse(uc);
				serverResponse.put("success", success);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return serverResponse;
	}

	/**
	 * Sends without an Authorization header; the device key travels UTF-8 encoded in k. If
	 * encoding fails, k is sent empty.
	 */
	protected String httpPostRequest(String dataXml) {
		String key = "";
		try {
			key = URLEncoder.encode(this.devicekey, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Tracking.updateLogFile("httpPostRequest", e);
		}

		String success = "";
		String url = Utils.UPLOAD_URL + "devices/modified_1_sha_upload?" + "&d=" + this.getDeviceWebId() + "&v="
				+ Utils.VERSION + "&e=" + URLEncoder.encode(this.getUserName(), StandardCharsets.UTF_8) + "&k=" + key
				+ "&z=" + this.getTimeZone();

		try {
			URLConnection uc = this.postRequest(url, dataXml, false, false);
			success = this.webResponse(uc);
		} catch (Exception ex) {
			Tracking.updateLogFile("httpPostRequest", ex);
			success = "";
		}

		return success;
	}

	/**
	 * Reports the client version for this MAC address. The result is false for "no device found"
	 * and for any failure.
	 */
	public boolean updateDeviceVersionOnline() {
		boolean success = false;
		String url = Utils.UPLOAD_URL + "devices/update_client_version";
		String requestXml = "<?xml version=\"1.0\" standalone=\"yes\"?>" + "<device>" + "<mac_address>"
				+ getMacAddress() + "</mac_address>" + "<client_version>" + Utils.VERSION + "</client_version>"
				+ "</device>";

		try {
			URLConnection uc = this.postRequest(url, requestXml, true, false);
			String response = webResponse(uc);
			success = !response.equals("no device found");
		} catch (Exception ex) {
			Tracking.updateLogFile("updateDeviceVersionOnline", ex);
			success = false;
		}

		return success;
	}

	/**
	 * Opens the upload setup window in the system look and feel, kept on top and centered.
	 * Exceptions go to the caller.
	 */
	protected void resetActive() throws Exception {

		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		UploadSetupUI setup = new UploadSetupUI();
		setup.setVisible(true);
		setup.setAlwaysOnTop(true);
		com.renrarex.Utils.centerWindow(setup);
	}

	/**
	 * Re-registers this device with the escaped name and user name. A case-insensitive "device not
	 * created" or "auth failed" reopens the setup window. Otherwise the reply must be JSON shaped
	 * like {"device":{"name","sha1_key","id"}}.
	 */
	protected void resetSettings(String deviceName) {
		String url = Utils.UPLOAD_URL + "devices/register_reset";
		String response = "";

		try {
			String requestXml = "<?xml version=\"1.0\" standalone=\"yes\"?>" + "<device>" + "<name>"
					+ Utils.xmlContentEscape(deviceName) + "</name>" + "<email>" + Utils.xmlContentEscape(this.userName)
					+ "</email>" + "<mac_address>" + getMacAddress()
					+ "</mac_address>" + "<client_version>" + Utils.VERSION + "</client_version>" + "<status>" + "active"
					+ "</status>" + "<os>Mac</os>" + "<sha1>Mac</sha1>" + "</device>";
			URLConnection uc = this.postRequest(url, requestXml, true, false);
			response = webResponse(uc);
			Tracking.updateLogFile("registerDevice response", response);

			if (response.equalsIgnoreCase("device not created")) {
				this.resetActive();
			} else if (response.equalsIgnoreCase("auth failed")) {
				this.resetActive();
			} else {
				try {

					JsonObject jsonObject = JsonObject.readFrom(response);
					JsonObject device = jsonObject.get("device").asObject();
					// The value is discarded, but a missing name makes this throw, so nothing is
					// saved.
					device.get("name").asString();
					String sha1_key = device.get("sha1_key").asString();
					int id = device.get("id").asInt();

					// Key and id are set before saveUserInRegistry so the new values are
					// persisted. The upload thread starts only after that.
					this.devicekey = sha1_key;
					this.deviceWebId = id;

					this.saveUserInRegistry();

					HttpUpload httpUpload = new HttpUpload();
					httpUpload.start();
				} catch (Exception e) {
					Tracking.updateLogFile("registerDevice", e);
				}
			}

		} catch (Exception e) {
			Tracking.updateLogFile("registerDevice", e);
		}
	}

	/**
	 * Calls getUserWebId first, which is a separate request. It expects the reply "<id>-<key>":
	 * "42-abc" gives id 42 and devicekey "abc". A reply without a dash throws inside the try and
	 * returns 0.
	 */
	protected int canCreateDevice(String deviceName) {
		int deviceId = 0;
		String url = Utils.UPLOAD_URL + "devices.xml";

		try {

			String requestXml = "<?xml version=\"1.0\" standalone=\"yes\"?>" + "<device>" + "<name>"
					+ Utils.xmlContentEscape(deviceName) + "</name>" + "<user_id>" + this.getUserWebId() + "</user_id>"
					+ "<mac_address>" + getMacAddress()
					+ "</mac_address>" + "<client_version>" + Utils.VERSION + "</client_version>" + "<status>" + "active"
					+ "</status>" + "<os>Windows</os>" + "<sha1>Mac</sha1>" + "</device>";
			Tracking.updateLogFile("canCreateDevice 1", requestXml);
			URLConnection uc = this.postRequest(url, requestXml, true, false);
			String response = webResponse(uc);
			if (validResponse(response)) {
				deviceId = Integer.parseInt(response.substring(0, response.indexOf("-")));
				// Only devicekey is changed here. deviceWebId is left to the caller, and neither
				// value is persisted.
				this.devicekey = response.substring(response.indexOf("-") + 1, response.length());
			}
		} catch (Exception e) {
			Tracking.updateLogFile("canCreateDevice", e);
		}

		return deviceId;
	}

	/**
	 * Read from the config map on every request, so changes take effect without restarting.
	 */
	protected boolean useProxy() {
		return Utils.getConfigMapBooleanValue("useProxy", false);
	}

	/**
	 * Clears connectionError, then sends an authenticated empty POST to entries/test. Success
	 * means the trimmed reply equals Utils.LOGIN_SUCCESS or contains "trial has expired". Any
	 * other reply becomes connectionError.
	 */
	public boolean checkCredentialsOnly() {
		String url = Utils.UPLOAD_URL + "entries/test";
		boolean correctCredentials = false;
		this.connectionError = "";

		try {

			URL u = new URL(url);
			URLConnection uc;

			if (this.useProxy()) {
				Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
						(Utils.getConfigMapStringValue("proxyUrl", "")), (Utils.getConfigMapIntValue("proxyPort", 0))));
				uc = u.openConnection(proxy);
			} else {
				uc = u.openConnection();
			}

			this.setAuthURLConnectionProperties(uc, this.userName, this.userPassword, false, false);

			OutputStreamWriter writer = new OutputStreamWriter(uc.getOutputStream());
			writer.flush();
			writer.close();

			InputStreamReader reader = new InputStreamReader(uc.getInputStream());
			StringBuilder buf = new StringBuilder();
			char[] cbuf = new char[2048];
			int num;

			while (-1 != (num = reader.read(cbuf))) {
				buf.append(cbuf, 0, num);
			}
			reader.close();

			String result = buf.toString();

			if (result.trim().equals(Utils.LOGIN_SUCCESS) || (result.contains("trial has expired"))) {
				correctCredentials = true;
			} else {
				correctCredentials = false;
				connectionError = result;
			}

		} catch (MalformedURLException e) {
			Tracking.updateLogFile("connectionError in checkCredentialsOnly MalformedURLException", e.toString());

		} catch (NoRouteToHostException e) {
			correctCredentials = false;
			connectionError = "Connection failed, please check your internet settings";
			Tracking.updateLogFile("connectionError in checkCredentialsOnly NoRouteToHostException", e.toString());

		} catch (ConnectException e) {
			connectionError = "Connection failed, please check the url in Options->Upload";
			Tracking.updateLogFile("connectionError in checkCredentialsOnly ConnectException", e.toString());
			correctCredentials = false;
		} catch (IOException e) {
			// Matches the exact message HttpURLConnection gives for status 500 on this URL. Other
			// IOExceptions leave connectionError unchanged.
			if ("Server returned HTTP response code: 500 for URL: ".concat(url).equals(e.getMessage())) {
				connectionError = "Connection failed, please check the url in Options->Upload";
			}
			Tracking.updateLogFile("connectionError in checkCredentialsOnly IOException", e.toString());
			correctCredentials = false;
		} catch (Exception e) {
			Tracking.updateLogFile("connectionError in checkCredentialsOnly IOException", e.toString());
			correctCredentials = false;
		}

		// A MalformedURLException reaches this with connectionError still empty.
		if (!correctCredentials) {
			Tracking.updateLogFile("connectionError in checkCredentialsOnly", connectionError);
		}

		return correctCredentials;
	}

	/**
	 * Sends the device key without an Authorization header. "12345:watch" sets uploadStats true
	 * and lastUpload 12345, while a plain "12345" sets uploadStats false. Any other text throws
	 * NumberFormatException and gives false with a fixed connectionError.
	 */
	public boolean checkCredentials() {
		boolean correctCredentials = false;

		String url = Utils.UPLOAD_URL + "devices/can_upload";
		String requestXml = "<?xml version=\"1.0\" standalone=\"yes\"?>" + "<device>" + "<key>" + this.devicekey + "</key>"
				+ "</device>";

		try {
			Tracking.updateLogFile("checkCredentials url", url);

			URLConnection uc = this.postRequest(url, requestXml, false, false);

			String response = webResponse(uc);
			Tracking.updateLogFile("checkCredentials response", response);
			try {
				if (response.contains(":watch")) {
					uploadStats = true;
					StringTokenizer st = new StringTokenizer(response, ":");
					// The first token before the colon must be numeric, or the
					// NumberFormatException catch below handles it.
					lastUpload = new Long(st.nextToken());
				} else {
					Long last_upload = new Long(response);
					uploadStats = false;
					lastUpload = last_upload;
				}

				correctCredentials = true;

			} catch (NumberFormatException e) {
				Tracking.updateLogFile("checkCredentials1", e);
				if ("device cannot upload".equalsIgnoreCase(response)) {
					correctCredentials = false;
				}

				connectionError = "This device cannot upload data";
			}
		} catch (Exception ex) {
			// A null connection or a read failure lands here; lastUpload and uploadStats are then
			// left unchanged.
			Tracking.updateLogFile("checkCredentials", ex);
		}

		return correctCredentials;
	}

	/** The last upload (seconds) the service reports for this device. */
	public Long getLastUploadFromWeb() {
		// If the check fails, the value returned is the previous lastUpload, not a fresh one.
		checkCredentials();
		return lastUpload;
	}

	protected String getRegistryPath() {
		return "";
	}

	/**
	 * Sends one escaped tabs3_client element per entry of Tracking.renrarex.tabs3Clients, so an
	 * empty list sends an empty clients element. Returns the trimmed reply, or "" on failure.
	 */
	public String postTabs3Projects() {
		String times = "";
		String url = Utils.UPLOAD_URL + "clients/tabs3_clients";
		String requestXml = "<?xml version=\"1.0\" standalone=\"yes\"?>";

		requestXml += "<clients>";
		String escaped = "";
		for (String idClientProject : Tracking.renrarex.tabs3Clients) {
			escaped = Utils.xmlContentEscape(idClientProject);
			requestXml += "<tabs3_client>" + escaped + "</tabs3_client>";
		}
		requestXml += "</clients>";

		try {
			URLConnection uc = postRequest(url, requestXml, true, false);
			times = webResponse(uc);
		} catch (Exception ex) {
			Tracking.updateLogFile("postTabs3Projects", ex);
		}

		return times;
	}

}
