/*
 * Prints the release-note files of a fixed series of versions to standard output, one after
 * another, each preceded by its path.
 */
package build;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ConcatenateREADME
{
    /**
     * RandomAccessFile.readLine maps each byte to one char, so text outside Latin-1 comes out
     * garbled. A missing file prints a message to stderr and the method returns.
     */
    public static void concatenate(String fileName)
    {
        RandomAccessFile file = null;
        String          line = null;

        try
        {
            file = new RandomAccessFile(fileName, "r");
            while ((line=file.readLine()) != null)
            {
                System.out.println(line);
            }
        }
        catch (FileNotFoundException fnf)
        {
            System.err.println("File: " + fileName + " not found.");
        }
        catch (Exception e)
        {
            System.err.println(e.toString());
        }
        finally
        {
            if (file != null) try { file.close(); } catch (IOException ignore) { }
        }
    }

    public static void main(String args[])
    {
        String file = "C:\\Users\\builder\\Documents\\My Dropbox\\RenrarexV2UI\\Renrarex Distribution\\RenrarexV2Updater";
        // Covers versions 2.0.1.8.0 through 2.0.1.8.46, which is 47 files.
        for(int i = 0; i<47; i++)
        {
            System.out.println("file+i = " + file + "\\ReleaseNote-2.0.1.8." + i + ".txt");
            concatenate(file + "\\ReleaseNote-2.0.1.8." + i + ".txt");
        }
    }

}
