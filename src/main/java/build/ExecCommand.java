package build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads a process stream to its end and prints each line under the given label, so the child
 * never blocks on a full pipe.
 */
public class ExecCommand extends Thread {

    private final String label;
    private final InputStream stream;

    public ExecCommand(String label, InputStream stream) {
        this.label = label;
        this.stream = stream;
    }

    @Override
    public void run() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                System.out.println(label + "> " + line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
