/*
 * Runs ConcatenateREADME as a separate JVM whose working folder holds only notes 0 and 46 of the
 * 47, sends its output and errors to files, and checks that present notes are printed with their
 * text and every missing one is reported.
 */
package build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Runs ConcatenateREADME's main in a fresh working folder. Off Windows, the note paths it names are
 * plain file names in that folder, so the test writes two of the 47 notes there.
 */
public class ConcatenateREADMETest {

    @Test
    public void printsPresentNotesAndReportsMissingOnes() throws Exception {
        // A fresh temporary folder, so no other note files can be found by the program.
        File dir = Files.createTempDirectory("notes").toFile();
        // Off Windows the backslashes are plain name characters, so this whole path becomes one
        // file name inside dir.
        String prefix = "C:\\Users\\builder\\Documents\\My Dropbox\\RenrarexV2UI\\Renrarex Distribution\\RenrarexV2Updater\\ReleaseNote-2.0.1.8.";
        Files.write(new File(dir, prefix + "0.txt").toPath(), "First fix\nSecond fix\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, prefix + "46.txt").toPath(), "Last fix\n".getBytes(StandardCharsets.UTF_8));

        // Uses the test's own java and class path; the working folder makes the program's relative
        // note names resolve inside dir.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), "build.ConcatenateREADME").directory(dir)
                .redirectOutput(new File(dir, "out")).redirectError(new File(dir, "err")).start();
        // Missing notes are reported but still give exit status 0.
        assertEquals(0, p.waitFor());

        String out = new String(Files.readAllBytes(new File(dir, "out").toPath()), StandardCharsets.UTF_8);
        String err = new String(Files.readAllBytes(new File(dir, "err").toPath()), StandardCharsets.UTF_8);
        // Note 0's lines are expected right after its name and before the next "file+i = " output.
        assertTrue(out, out.contains(prefix + "0.txt\nFirst fix\nSecond fix\nfile+i = "));
        assertTrue(out, out.endsWith(prefix + "46.txt\nLast fix\n"));
        // 47 notes minus the two written leaves 45; splitting with limit -1 yields one piece more
        // than the number of "not found." reports.
        assertEquals(45, err.split("not found\\.\n", -1).length - 1);
        // Note 1 is the first absent one, so it is the first report.
        assertTrue(err, err.startsWith("File: " + prefix + "1.txt not found.\n"));
    }
}
