/*
 * Maps a browser window title to a URL. getUrlFromTitle strips browser suffixes, then tries the
 * in-memory pathToName map, then the history text export, and finally regenerates that export with
 * the external iehv command and reads it again. Scanning the export records every URL/title pair
 * it passes into pathToName, in both directions, and rewrites the alias file through HashToFile
 * each time. getUrlForCurrentIE instead asks the external getCurrentURL program for the open page.
 */
package com.renrarex;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class IExplore
{
    /**
     * Text export of the browser history; findUrlInFile reads it and findUrlInHistory regenerates
     * it.
     */
    public static String ieHVOutput = Tracking.FILES_LOCATION + "IEurls.txt";

    static boolean isURLLine(String line)
    {
        String l = line.toUpperCase();

        return (l.indexOf("URL") > -1 &&
                ((l.indexOf("HTTP://") > -1) || l.indexOf("HTTPS://") > -1) );
    }

    /**
     * Text after the first colon, trimmed; "Title: Home" gives "Home", while no colon, or a colon
     * at the start, gives an empty string.
     */
    protected static String parseURLorTitle(String line)
    {
        String s = "";
        int index = line.indexOf(":");

        if (index > 0)
            s = line.substring(index + 1).trim();

        return s;
    }

    public static String simplifyIEUrl(String windowTitle)
    {
        String s = windowTitle.replaceAll ("- Windows Internet Explorer","");
        s = s.replaceAll (" - Mozilla Firefox","");
        s = s.trim();

        return s;
    }

    /**
     * Stored both ways so a title finds its URL and a URL its title; the whole alias file is then
     * rewritten as key, tab, value lines.
     */
    static void updateHashAndFile(String url, String title)
    {
        if (url == null || url.isEmpty() || title.isEmpty())
            return;

        DemoData.pathToName.put(title,url);
        DemoData.pathToName.put(url,title);

        HashToFile.updateFileFromHash(Renrarex.ALIAS_FILE,DemoData.pathToName,false);

    }

    // the history export lists a "URL:" line followed by its "Title:" line
    static String findUrlInFile(String windowTitle,boolean showChart)
    {

        String url_in_file = "";
        String url = null;
        String title_in_file = "";
        InputStreamReader isr = null;

        boolean urlLine = false;
        boolean titleFound = false;

        try
        {
            FileInputStream fi_stream = new FileInputStream (ieHVOutput);
            isr = new InputStreamReader(fi_stream, "ISO-8859-1");
            BufferedReader br = new BufferedReader (isr);
            String listEntry = null;

            while((listEntry = br.readLine()) != null && !titleFound)
            {
                if(isURLLine(listEntry))
                {
                    url_in_file = parseURLorTitle(listEntry);
                    urlLine = true;
                    continue;
                }
                else
                    if (urlLine)
                    {
                        title_in_file = parseURLorTitle(listEntry);
                        if (title_in_file.equals(windowTitle))
                        {
                            url = url_in_file;
                            titleFound = true;
                        }
                        // Every pair read, matching or not, lands in the map and rewrites the
                        // alias file, so one scan can rewrite it many times.
                        updateHashAndFile(url_in_file,title_in_file);
                    }
                // Reached after any non-URL line, so only the line right after a URL line is taken
                // as its title; the continue above skips this reset.
                urlLine = false;
            }
        }
        catch(Exception e)
        {
        }
        finally
        {
            try
            {
                if( isr != null)
                    isr.close();
            }
            catch (IOException ex)
            {
            }
        }

        // Null when no title matched or the file could not be read, since exceptions are
        // swallowed.
        return url;
    }

    static String[] getUrlForCurrentIE(String title)
    {
        String[] urlTitle = {"",""};
        String[] tmpUrlTitle = {"",""};

        try
        {
            String command = "getCurrentURL";

            // go through this up to 4 times, until the url differs from the title
            int count = 0;
            // Both slots start empty and therefore equal, so the program runs at least once, and
            // at most four times while URL and title still match ignoring case.
            while (count < 4 && urlTitle[0].equalsIgnoreCase(urlTitle[1]))
            {
                count++;
                Process process = Runtime.getRuntime().exec(command);
                BufferedReader input = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = input.readLine()) != null)
                {
                    // Field 0 is the URL and field 1 the title; the last line whose title prefixes
                    // the given one wins, and a line without the separator throws, ending the
                    // search with the pair found so far.
                    tmpUrlTitle = line.split("renrarexSeparatorIE");
                    if (title.startsWith(tmpUrlTitle[1]))
                        urlTitle = tmpUrlTitle;
                }
                input.close();
            }
        }
        catch(Exception e)
        {
        }
        return urlTitle;
    }

    /**
     * Sources are tried in order: alias map, existing export, fresh export; null when all three
     * miss.
     */
    static String getUrlFromTitle(String title,boolean showChart)
    {
        String simplified = simplifyIEUrl(title);
        String url = findUrlInMap(simplified);


        try
        {
            if (url == null)
            {
                url = findUrlInFile(simplified,showChart);
                if (url == null)
                {
                    url = findUrlInHistory(simplified,showChart);
                    if (url == null)
                        return null;
                }
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return url;
    }

    static String findUrlInMap(String title)
    {
        String url = null;
        Object o = DemoData.pathToName.get(title);
        if (o != null)
            url = o.toString();
        return url;
    }

    static String findUrlInHistory(String title,boolean showChart)
    {
        // export the IE history as text into ieHVOutput, and wait for the export before reading it
        String[] command = { "iehv", "/stext", ieHVOutput };

        System.out.println("command = " + String.join(" ", command));

        try
        {
            // waitFor blocks until the export ends; if the command cannot start, the error is
            // ignored and the old file is read.
            Runtime.getRuntime().exec(command).waitFor();
        }
        catch(Exception e)
        {
        }

        return findUrlInFile(title,showChart);
    }

    public static void main(String[] args)
    {
    }
}
