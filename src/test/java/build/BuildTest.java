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
}
