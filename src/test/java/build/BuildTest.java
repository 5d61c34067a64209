package build;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts Build as its main does, with an updater script at the path Build names (off Windows a
 * file name in the working folder), and reads the old version and date off the form.
 */
public class BuildTest {

    @BeforeClass
    public static void privateHome() throws Exception {
        com.renrarex.TestHome.create("http://localhost:1/");
    }

    @Test
    public void formShowsVersionAndDateFromUpdaterScript() throws Exception {
        File script = new File(new Build(true).issFilesLocation + "RenrarexV2Updater.iss");
        Files.write(script.toPath(), ("[Setup]\r\nAppName=Renrarex\r\nVersionInfoVersion=2.0.1.8\r\nVersionInfoVersion=9.9\r\n"
                + "[Registry]\r\nRoot: HKCU; Subkey: \"Software\\Renrarex\"; ValueType: string; ValueName: \"releasedate\"; ValueData: 2011-03-04\r\n")
                .getBytes(StandardCharsets.UTF_8));
        try {
            new Build();
        } finally {
            script.delete();
        }
        ReleaseNotes form = null;
        for (Frame f : Frame.getFrames()) {
            if (f instanceof ReleaseNotes && f.isVisible()) {
                form = (ReleaseNotes) f;
            }
        }
        assertEquals("2.0.1.8", form.old_version.getText());
        assertEquals("2011-03-04", form.old_release_date.getText());
        assertEquals("2.0.1.8", form.new_version.getText());
        assertEquals("2011-03-04", form.new_release_date.getText());
        form.dispose();
    }

    /** Runs Ok's build (doBuild) in the working folder, as the form's Ok does. */
    public static void main(String[] args) throws Exception {
        Build.oldVersion = "2.0.1.8";
        Build.oldReleaseDate = "2011-03-04";
        new Build(true).doBuild("Fix", "fix", "2.0.1.9", "2026-12-17");
    }

    /** Off Windows the release paths are file names in the folder Build starts from. */
    @Test
    public void releaseTurnsDevOffInThisProjectsSource() throws Exception {
        File dir = Files.createTempDirectory("release").toFile();
        File utils = new File(dir, "C:\\dev\\RenrarexV2.0\\src\\com\\renrarex\\Utils.java");
        Files.write(utils.toPath(), "\tpublic final static boolean DEV = true;\n".getBytes(StandardCharsets.UTF_8));
        byte[] script = "VersionInfoVersion=2.0.1.8\r\nValueData: 2011-03-04\r\n".getBytes(StandardCharsets.UTF_8);
        File updater = new File(dir, new Build(true).issFilesLocation + "RenrarexV2Updater.iss");
        Files.write(updater.toPath(), script);
        Files.write(new File(dir, new Build(true).issFilesLocation + "RenrarexV2Installer.iss").toPath(), script);
        assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), "build.BuildTest").directory(dir).inheritIO().start().waitFor());
        assertEquals("\tpublic final static boolean DEV = false;\r\n", Files.readString(utils.toPath()));
        assertEquals("VersionInfoVersion=2.0.1.9\r\nValueData: 2026-12-17\r\n", Files.readString(updater.toPath()));
    }
}
