/*
 * Runs a release build of a desktop app from the current working tree. Build() reads the old
 * version and release date from the updater setup script into static fields, then opens a
 * ReleaseNotes window whose Ok button calls doBuild with the new values. doBuild edits a source
 * constant, commits with git, compiles the project, wraps the jar into an executable and writes a
 * release note. It then patches both setup scripts with the new version and date, compiles them
 * and launches the new updater. Each external step is a child process run in fixed Windows
 * folders; most failures are printed and the run carries on, while replaceStringInFile failures
 * end doBuild.
 */
package build;

import com.renrarex.Renrarex;
import com.renrarex.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.prefs.Preferences;

public class Build {

    /**
     * Set by getCurrentGitVersionName to the branch marked as current; it stays null until a
     * marked line is seen.
     */
    String gitVersionName;
    String commitMessage;
    /**
     * Working directory for git and the build script; doBuild also derives the source folder from
     * it.
     */
    final String RENRAREX_FOLDER = "C:\\dev\\RenrarexV2.0";

    /**
     * Runs one command in the project folder and blocks until the process exits. The exit code is
     * not checked, so only an exception from exec or waitFor reaches the caller.
     */
    protected void runGitProcess(String commandLine) throws Exception {
        System.out.println("commandLine = " + commandLine);
        Process p = Runtime.getRuntime().exec(commandLine, null, new File(RENRAREX_FOLDER));

        // Both output streams are handed to ExecCommand readers and started before waitFor,
        // because a child whose output is not read promptly can block and so stall waitFor.
        ExecCommand outputReader = new ExecCommand("stdin", p.getInputStream());
        ExecCommand errorReader = new ExecCommand("stderr", p.getErrorStream());

        outputReader.start();
        errorReader.start();
        p.waitFor();
        System.out.println("runGitProcess Returned");
    }

    /**
     * Scans the lines of the branch listing for the "* " marker of the current branch, e.g. "*
     * main" gives i = 0 and gitVersionName = "main"; a later marked line would overwrite an
     * earlier one. Errors are printed, not thrown, and leave gitVersionName unchanged.
     */
    protected void getCurrentGitVersionName() {
        String pattern = "* ";
        String cmd = "git branch";
        int i = -1;

        try {
            Process process = Runtime.getRuntime().exec(cmd, null, new File(RENRAREX_FOLDER));
            BufferedReader input = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = input.readLine()) != null) {

                i = line.indexOf(pattern);
                if (i > -1) {
                    gitVersionName = line.substring(i + pattern.length()).trim();
                }
            }
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes gitVersionName, stages every change, then commits with the given message; an
     * exception in staging is printed and the commit is skipped.
     */
    protected void gitCommit(String newBranchName, String commitMessage) {
        getCurrentGitVersionName();
        try {
            runGitProcess("git add .");
            runGitProcess("git commit -am \"" + commitMessage + "\"");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored version from the user preferences node for the package of the imported
     * application class. It falls back to the system node when the user node has no non-empty
     * "path", and returns an empty string when no version is stored.
     */
    String getVersion() {
        Preferences pref = Preferences.userNodeForPackage(Renrarex.class);

        if (pref.get("path", "").equals("")) {
            pref = Preferences.systemNodeForPackage(Renrarex.class);
        }

        return pref.get("version", "");
    }
    /**
     * Folder holding both setup scripts; getOldVersion and getOldReleaseDate read the updater
     * script here, and doBuild rewrites both scripts in it.
     */
    String issFilesLocation = "C:\\Users\\builder\\Documents\\My Dropbox\\RenrarexV2UI\\Renrarex Distribution\\";
    /**
     * Static so ReleaseNotes can read the old values without a Build reference; the constructor
     * fills the old pair before it builds that window, and doBuild fills the new pair.
     */
    static String oldVersion, newVersion, oldReleaseDate, newReleaseDate;

    /**
     * The order matters. The DEV edit comes before the commit so the commit includes it, and the
     * jar is rebuilt after it, so the wrapper wraps the jar with DEV off. A source or script that
     * cannot be read or written stops the build. The wrapper and the updater compile are waited
     * for, so the updater executable exists when runUpdater starts it.
     */
    void doBuild(String commitMessage, String newBranchName, String newVersionText, String newDateText) throws Exception {
        // writeReleaseNote and runUpdater build their file names from newVersion, so it must be
        // set before they run.
        newVersion = newVersionText;
        newReleaseDate = newDateText;

        File src = new File(RENRAREX_FOLDER + "\\src\\com\\renrarex");
        File backup = new File("C:\\dev\\java\\backup\\" + newVersion);

        // The pattern has no regex metacharacters, so only the exact line text matches; a file
        // already set to false is rewritten unchanged.
        replaceStringInFile(src + "\\Utils.java", "public final static boolean DEV = true;", "public final static boolean DEV = false;");

        String msg = "[" + newVersion + "]" + commitMessage;

        // Prefixes the epoch milliseconds and turns spaces into underscores, so "new ui" at 12345
        // ms becomes "12345_new_ui".
        newBranchName = new Date().getTime() + "_" + newBranchName.replaceAll(" ", "_");
        gitCommit(newBranchName, msg);

        cleanAndBuild();
        runJar2Exe();
        writeReleaseNote(msg);

        System.out.println("oldVersion = " + oldVersion);
        System.out.println("newVersion = " + newVersion);

        // The old values come from the updater script only, so the installer script changes only
        // where it holds that same text. For each script the version is replaced before the date.
        replaceStringInFile(issFilesLocation + "RenrarexV2Updater.iss", oldVersion, newVersion);
        replaceStringInFile(issFilesLocation + "RenrarexV2Updater.iss", oldReleaseDate, newReleaseDate);

        replaceStringInFile(issFilesLocation + "RenrarexV2Installer.iss", oldVersion, newVersion);
        replaceStringInFile(issFilesLocation + "RenrarexV2Installer.iss", oldReleaseDate, newReleaseDate);
        // createUpdater waits for its compile but createInstaller does not, so runUpdater can
        // start while the installer is still being built.
        createUpdater();
        createInstaller();

        runUpdater();
    }

    /**
     * Creating a Build opens the release window; the build itself runs only when its Ok button is
     * pressed.
     */
    public static void main(String[] args) throws IOException {
        new Build();
    }

    /**
     * Leaves the static version fields untouched and shows no window, so doBuild called on this
     * object sees whatever oldVersion and oldReleaseDate already hold.
     */
    public Build(boolean noUI) {
    }

    public Build() throws IOException {
        // Both values must be read before releaseNoteUI, because ReleaseNotes copies them into its
        // fields while it is being built.
        oldVersion = getOldVersion();
        oldReleaseDate = getOldReleaseDate();
        releaseNoteUI();
    }

    /**
     * Writes one file per new version, named after newVersion, and replaces any earlier file of
     * that name; write errors are dropped without a message. ConcatenateREADME reads files with
     * this name pattern back.
     */
    private void writeReleaseNote(String commitMessage) {
        String fileName = "C:\\Users\\builder\\Documents\\My Dropbox\\RenrarexV2UI\\Renrarex Distribution\\RenrarexV2Updater\\ReleaseNote-" + newVersion + ".txt";
        try {
            BufferedWriter out = new BufferedWriter(new FileWriter(fileName));
            out.write("Commit Message : \n" + commitMessage + "\n\n");
            out.close();
        } catch (IOException e) {
        }
    }

    protected String getOldVersion() {
        String oldVersionInFile = "";
        try {
            File file = new File(issFilesLocation + "RenrarexV2Updater.iss");
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line = "";

            // The isEmpty test ends the scan once a value is found; a line with nothing after the
            // "=" leaves the value empty, so the scan goes on.
            while (((line = reader.readLine()) != null) && oldVersionInFile.isEmpty()) {
                if (line.startsWith("VersionInfoVersion=")) {
                    oldVersionInFile = line.substring("VersionInfoVersion=".length(), line.length());
                }
            }
            reader.close();

        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return oldVersionInFile;
    }

    /**
     * Returns everything after the release-date marker up to the end of the first line that
     * contains it, wherever the marker sits in that line; e.g. a line ending in "ValueData: abc"
     * gives "abc". It returns an empty string if the marker is absent or the file cannot be read.
     */
    protected String getOldReleaseDate() {
        String oldReleaseDateInFile = "";
        String pattern = "ValueName: \"releasedate\"; ValueData: ";

        try {
            File file = new File(issFilesLocation + "RenrarexV2Updater.iss");
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line = "";

            while (((line = reader.readLine()) != null) && oldReleaseDateInFile.isEmpty()) {
                if (line.contains(pattern)) {
                    oldReleaseDateInFile = line.substring(line.indexOf(pattern) + pattern.length(), line.length());
                }
            }
            reader.close();

        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return oldReleaseDateInFile;
    }

    /**
     * Packs and shows the window, then centers it; control returns at once, and the build waits
     * for the user's button press.
     */
    private void releaseNoteUI() {
        ReleaseNotes release = new ReleaseNotes(this);
        release.pack();
        release.setVisible(true);
        Utils.centerWindow(release);
    }

    /**
     * Starts the updater executable that createUpdater produced for newVersion and returns without
     * waiting for it.
     */
    private void runUpdater() {
        String cmd = "C:\\Users\\builder\\Documents\\My Dropbox\\RenrarexV2UI\\Renrarex Distribution\\RenrarexV2Updater\\chrometa-updater-" + newVersion + ".exe";
        try {
            Runtime.getRuntime().exec(cmd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compiles the installer script and returns without waiting, so the installer may still be
     * compiling when doBuild ends.
     */
    private void createInstaller() {
        String cmd = "\"C:\\Program Files\\Inno Setup 5\\Compil32\" /cc \"C:\\Users\\builder\\Documents\\My Dropbox\\RenrarexV2UI\\Renrarex Distribution\\RenrarexV2Installer.iss\"";
        try {
            Runtime.getRuntime().exec(cmd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compiles the updater script and waits, so its executable exists before runUpdater runs.
     */
    private void createUpdater() {
        String cmd = "\"C:\\Program Files\\Inno Setup 5\\Compil32\" /cc \"C:\\Users\\builder\\Documents\\My Dropbox\\RenrarexV2UI\\Renrarex Distribution\\RenrarexV2Updater.iss\"";
        try {
            Process process = Runtime.getRuntime().exec(cmd);
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // match is treated as a regular expression; a read or write error is passed on
    private void replaceStringInFile(String absoluteFileName, String match, String replacingString) throws IOException {
        // Reads the whole file line by line and joins the lines with CRLF, so the rewritten file
        // always uses CRLF and ends with one, e.g. "a\nb" is written back as "a\r\nb\r\n"; an
        // empty file stays empty.
        try {
            File file = new File(absoluteFileName);
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line = "";
            String oldtext = "";

            while ((line = reader.readLine()) != null) {
                oldtext += line + "\r\n";
            }
            reader.close();

            // replaceAll also treats "$" and "\" in replacingString as group references and
            // escapes, not as plain text.
            String newtext = oldtext.replaceAll(match, replacingString);

            // The file is reopened for writing only after the reader is closed, and it is
            // overwritten in the platform default charset.
            FileWriter writer = new FileWriter(absoluteFileName);
            writer.write(newtext);
            writer.close();

        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        }
    }

    /**
     * Wraps the freshly built jar and its library jars into one Windows executable in the
     * distribution folder, then waits for the tool to finish; failures are only printed.
     */
    protected static void runJar2Exe() {
        String cmd = "\"C:\\Program Files\\Jar2Exe Wizard\\J2EWIZ\" \"C:\\dev\\RenrarexV2.0\\dist\\RenrarexV2.0.jar\" -o \"C:\\Users\\builder\\Documents\\My Dropbox\\RenrarexV2UI\\Renrarex Distribution\\Renrarex.exe\" -m com.renrarex.Tracking -type 2  -target 1.6 -hide 0  -encrypt 1  -systray 1  -icon \"C:\\Users\\builder\\Documents\\My Dropbox\\RenrarexV2UI\\Renrarex Distribution\\clock_icon_generated.ico\"  -embed \"C:\\dev\\RenrarexV2.0\\dist\\lib\\customV2.jar\"  -embed \"C:\\dev\\RenrarexV2.0\\dist\\lib\\customV2Bean.jar\"  -embed \"C:\\dev\\RenrarexV2.0\\dist\\lib\\sax2r2.jar\"  -embed \"C:\\dev\\RenrarexV2.0\\dist\\lib\\xml-writer.jar\"  -embed \"C:\\dev\\RenrarexV2.0\\dist\\lib\\sqlite-jdbc-3.7.2\" -embed \"C:\\dev\\RenrarexV2.0\\dist\\lib\\commons-codec-1.3.jar\" -embed \"C:\\dev\\RenrarexV2.0\\dist\\lib\\commons-httpclient-3.1.jar\" -embed \"C:\\dev\\RenrarexV2.0\\dist\\lib\\commons-logging-1.1.1.jar\" -embed \"C:\\dev\\RenrarexV2.0\\dist\\lib\\jets3t-0.7.4.jar\" -embed \"C:\\dev\\RenrarexV2.0\\dist\\lib\\sqlite-jdbc-3.7.2.jar\"  -embed \"C:\\dev\\RenrarexV2.0\\dist\\lib\\sqljet.1.0.1.b789.jar\"  -embed \"C:\\dev\\RenrarexV2.0\\dist\\lib\\tray.jar\"";
        try {
            Process process = Runtime.getRuntime().exec(cmd);
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the project's build script in the project folder with no arguments, so its default
     * target is used, and waits for it; the exit code is not checked.
     */
    private void cleanAndBuild() {
        String[] cmd = new String[1];
        cmd[0] = "\"C:\\Program Files\\NetBeans 6.7\\java2\\ant\\bin\\ant.bat\"";

        try {
            Process process = Runtime.getRuntime().exec(cmd, null, new File("C:\\dev\\RenrarexV2.0"));
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
