package com.renrarex;

import com.renrarex.treetable.ActiveModel;
import com.renrarex.treetable.ChMouseListener;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.jdesktop.swingx.JXTreeTable;

/**
 * Tree table for active time. Its URL helpers map between page names and URLs through
 * DemoData.pathToName.
 */
public class ActiveTable extends JXTreeTable
{
    public ActiveModel model;
    final String[] nodeDesc =
        {"<html><b>Active Time</b></html>", "dede", ""};

    public Vector<String> collapsedNodes = new Vector<String>(10, 5);
    public ChMouseListener activeMouseListener;

    protected static boolean realPath(String path)
    {
        return path.toLowerCase(Utils.loc).startsWith("http://")
            || path.toLowerCase(Utils.loc).startsWith("https://");
    }

    /**
     * If path is not a real URL, see if it's actually a page name, and, if so, replace this name with the accompaning URL 
     */
    protected static String replaceFoundUrl(String path)
    {
        if (realPath(path)) return path;

        // This is a linear scan that returns the first URL whose title equals path. If several
        // URLs share a title, the winner depends on the map's iteration order. If nothing matches,
        // path comes back unchanged.
        Set set = DemoData.pathToName.entrySet();
        Iterator i = set.iterator();
        while (i.hasNext())
        {
            Map.Entry me = (Map.Entry)i.next();
            String url = me.getKey().toString();
            String title = me.getValue().toString();
            if (title.equals(path)) return url;
        }
        return path;
    }

    void assignUrlToAccount(String url, String account)
    {
        // The tagging is added first, so the two calls after it run with the new URL-to-account
        // entry already in place.
        DemoData.addTagging(url, account);
        HashToFile.uf(Renrarex.MAP_FILE, DemoData.pathToCategory, false);
        Tracking.updateSummary();
    }

}
