package com.renrarex;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Static helpers that write lists and maps out as text files and rebuild the per-day times file
 * from the in-memory day data.
 */
public class HashToFile
{

    static Calendar cal;

    public HashToFile()
    {

    }

    /** *******************************************************************
     *
     * params: full path file name, array of lines to be written to it.
     *
     * desc: write the contents of the arraylist to the file. This
     *       replaces the existing contents.
     *
     ******************************************************************** */

    public static void updateFileFromArray(File file, ArrayList<String> lines)
    {
        try
        {
            // FileWriter without the append flag truncates the file, so a failure partway leaves
            // it shorter than before. Every line ends in "\n", whatever the platform.
            BufferedWriter out = new BufferedWriter(new FileWriter(file));
            for (String s : lines)
                out.write(s + "\n");
            out.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

    }

    /** *******************************************************************
     *
     * params: full path file name, hash.
     *
     * desc: write the contents of the hash (keys only if flag is true,
     *          keys AND values if false) to the file. This replaces the
     *          existing contents.
     *
     ******************************************************************** */

    public static void updateFileFromHash(File file, HashMap map, Boolean keysOnly)
    {
        try
        {
            BufferedWriter out = new BufferedWriter(new FileWriter(file));

            // Lines come out in HashMap iteration order, not the order the entries were added.
            Set set = map.entrySet();
            Iterator iterator = set.iterator();

            // walk the hash and print out the key/value pairs either with or without a tab.
            while (iterator.hasNext())
            {
                Map.Entry entry = (Map.Entry) iterator.next();

                if (keysOnly)
                    out.write(entry.getKey() + "\n");
                else
                    out.write(entry.getKey() + "\t" + entry.getValue() + "\n");
            }
            out.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /** *******************************************************************
     *
     * params: hash.
     *
     * desc: build a tab-separated string of "key\ttime" pairs from the
     *      hash, where each key contains a tab and each value is a time.
     *
     *      Entries whose value is not a positive integer, or whose key
     *      has no tab, are skipped.
     *
     *      Send back whatever has been created. We will check to see if it's
     *      not empty before writing it to the times file.
     *
     ******************************************************************** */

    protected static String hashToString(HashMap map)
    {
        // A key with no tab makes substring(0, -1) throw, so that entry is skipped. A key that is
        // not a String, or a null value, is skipped the same way. A time of zero or less is
        // dropped.
        String toWrite = "";
        int time;

        Iterator i = map.entrySet().iterator();

        while (i.hasNext())
        {
            Map.Entry entry = (Map.Entry) i.next();
            try
            {
                // rebuild the name around the first tab of the key
                String key = (String) entry.getKey();
                int index = key.indexOf("\t");
                // The rebuilt name equals the key. This step only matters because it rejects keys
                // that have no tab.
                String name = key.substring(0, index) + "\t" + key.substring(index + 1);

                // make sure the time is a legit integer.
                time = Integer.parseInt(entry.getValue().toString());

                // tack this time onto the string to write.
                if (time > 0)
                    toWrite += (toWrite.isEmpty()) ? name + "\t" + time : "\t" + name + "\t" + time;
            }
            catch (Exception pe)
            {
                // this entry is bad; skip it
            }
        }

        return toWrite;
    }

    protected static void deleteTodaysTimeFile()
    {
        // The result of delete is ignored, so a missing file is not an error.
        File todays = new File(Tracking.todayTimesFileName);
        todays.delete();
    }

    protected static void concatenateTimesFiles()
    {
        concatenateTimesFiles(Tracking.trackedDays, Renrarex.dayHash);
    }

    /**
     * Each line of the times file is "<day>\t<pairs>", where the day is a Long key into
     * trackedData. A line with no tab or with a non-numeric day throws, and the catch ends the
     * whole rewrite before the original file is touched.
     */
    public static void concatenateTimesFiles(Vector<Long> trackedDays, HashMap trackedData)
    {

        PrintStream out = null;
        BufferedReader input = null;
        try
        {
            String in, hash;
            Long day;

            // The temp file is truncated, so a .tmp left by a failed run adds no lines.
            FileOutputStream fout = new FileOutputStream(Tracking.timesFileName+".tmp", false);
            out = new PrintStream(fout, true, Utils.ENCODING);

            input = new BufferedReader(new InputStreamReader(new FileInputStream(Tracking.timesFileName),Utils.ENCODING));

            File temp = new File(Tracking.timesFileName+".tmp");
            File file = new File(Tracking.timesFileName);

            in = "";
            hash = "";

            // copy the lines of untracked days; tracked days are written afterwards
            while ((in = input.readLine()) != null)
            {
                int tab = in.indexOf("\t");
                String dayLong = in.substring(0, tab);
                day = new Long(dayLong);
                // Old lines for tracked days are not copied. Those days are written fresh from
                // trackedData in the second pass, so each day appears once.
                if (trackedDays.contains(day))
                {
                    Object dayTime = trackedData.get(day);
                    if (dayTime != null)
                    {
                        hash = hashToString((HashMap) dayTime);
                        if (!hash.isEmpty())
                        {
                        }
                    }
                }
                else
                {
                    out.println(in);
                }
            }

            // Tracked days go after all untracked lines, in Vector order. A tracked day with no
            // data or no valid entries gets no line at all.
            Iterator itr = trackedDays.iterator();
            while (itr.hasNext())
            {
                day = (Long) itr.next();
                Object dayTime = trackedData.get(day);
                if (dayTime != null)
                {
                    hash = hashToString((HashMap) dayTime);
                    if (!hash.isEmpty())
                    {
                        out.println(day + "\t" + hash);
                    }
                }
            }

            // Both files are closed before delete and rename, because an open file may not be
            // deletable on some platforms.
            out.close();
            input.close();
            // If delete fails, the original stays and the .tmp stays beside it. If rename fails
            // after that, the data exists only in the .tmp file.
            if (!file.delete()) return;
            if (!temp.renameTo(file)) return;

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Closing again after the normal path is harmless.
            try
            {
                if (out != null)
                    out.close();
                if (input != null)
                    input.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    public static void partialUpdateTimesFile(Long from, FileOutputStream fout)
    {
        // A day with no data returns without writing to or closing fout.
        Object dayTime = Renrarex.dayHash.get(from);
        if (dayTime == null)
            return;

        try
        {
            PrintStream out = new PrintStream(fout, true, Utils.ENCODING);
            String hash = hashToString((HashMap) dayTime);

            if (!hash.isEmpty())
                out.println(from + "\t" + hash);

            // Only flushed: fout belongs to the caller, which writes every tracked day through it.
            out.flush();
        }
        catch (Exception fe)
        {
            fe.printStackTrace();
        }
    }

    public static void updateTodayTimesFile()
    {
        try
        {
            // Without the append flag, this truncates today's times file before any day is
            // written.
            FileOutputStream fout = new FileOutputStream(Tracking.todayTimesFileName);

            Iterator itr = Tracking.trackedDays.iterator();
            while (itr.hasNext())
            {
                partialUpdateTimesFile((Long) itr.next(), fout);
            }
            fout.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
