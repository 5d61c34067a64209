/*
 * Builds and edits the away-time tree table. updateIdleTable merges the away records from the
 * stats file with the entries of DemoData.timeMapping and groups them under one slice node per
 * day. It also stores the shown sum in the static total, which IdleTableRenderer reads for its
 * percentages. removeIdleEntry and updateIdleInfo change timeMapping and Renrarex.configMap in
 * memory, save them through HashToFile and then call Tracking.updateIdleTable. sliceNodes and
 * total hold only the latest build, so getSliceNode finds slices only during or after an
 * updateIdleTable call.
 */
package com.renrarex;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.table.JTableHeader;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

public class IdleTable
        extends JXTreeTable

{


    /**
     * Day slice nodes of the latest build, in the order their days were first met; cleared at the
     * start of every build and searched by getSliceNode.
     */
    Vector<IdleNode> sliceNodes = new Vector();

    /**
     * Static so the renderer can reach it through getTotal; it holds the sum of entry durations
     * shown by the latest build, reset to zero before each build.
     */
    static int total = 0;
    Calendar calendar = new GregorianCalendar();

    /**
     * Returning null leaves the table without a column header; the model built in updateIdleTable
     * has only empty column names anyway.
     */
    protected JTableHeader createDefaultTableHeader() {
        return null;
    }

    /**
     * The last component of the row's tree path is the node drawn in that row, either an entry or
     * a day slice.
     */
    public IdleNode rowToNode(int row) {
        TreePath path = getPathForRow(row);
        return (IdleNode) path.getLastPathComponent();
    }

    /**
     * The array is sized by the selection count and filled in ascending row order, so slices and
     * entries can be mixed.
     */
    public final IdleNode[] getSelectedIdleNodes() {
        IdleNode selectedNodes[] = new IdleNode[getSelectedRowCount()];
        int i = 0;
        for (int row : getSelectedRows()) {
            selectedNodes[i] = rowToNode(row);
            i++;
        }

        return selectedNodes;
    }

    /**
     * Works in memory only: the caller saves both maps and refreshes the table.
     */
    public final void removeSingleIdleEntry(IdleNode selectedNode){
        DemoData.timeMapping.remove(selectedNode.start);
        // An entry read from the stats file alone stays hidden through this marker (SummaryKey.showKey).
        Long day = Utils.convertToBeginningOfDay(selectedNode.start);
        Renrarex.configMap.put(selectedNode.start + "", day + "\t" + day + "\t" + Utils.ACTIVITY_DELETED);
    }

    /**
     * Removes every entry grouped under each selected node. The map is saved and the table
     * refreshed once per selected node, including null ones; day slices themselves are skipped.
     */
    public final void removeIdleEntry() {
        IdleNode[] selectedNodes = getSelectedIdleNodes();

        for (IdleNode selectedNode : selectedNodes) {
            if (selectedNode != null && !selectedNode.isSlice()) {
                // A selected entry node stands for the group of entries collected under it, and
                // each of them is removed by its start time.
                Iterator iter = selectedNode.getGroup().iterator();
                while (iter.hasNext()) {
                    IdleNode next = (IdleNode) iter.next();
                    removeSingleIdleEntry(next);
                }
            }
            HashToFile.updateFileFromHash(Renrarex.TIME_MAPPING_FILE, DemoData.timeMapping, false);
            HashToFile.updateFileFromHash(Renrarex.CONFIG_FILE, Renrarex.configMap, false);
            Tracking.updateIdleTable();
        }

    }

    /**
     * Fills the table with the away time of the days from..to (day starts), one slice a day: the
     * entries of timeMapping ("end[\tnote[\tcategory]]") and the stats file's away records not
     * logged there. Returns the away time shown, in seconds.
     */
    int updateIdleTable(Long from, Long to) {
        // Keyed by start time, so entries are visited chronologically and slices get created in
        // day order.
        TreeMap<Long, String> entries = new TreeMap<Long, String>();
        // A stats record contributes only its end as the value, the same form as a timeMapping
        // entry without a note.
        for (Record r : Timestamp.readStats()) {
            if (Utils.IDLE_EXE.equals(r.exe))
                entries.put(r.start, r.end + "");
        }
        // timeMapping entries go in second, so they replace a stats record with the same start;
        // values with TIME_MAP_MAX_TOKENS or more tab fields are left out.
        for (Map.Entry<Long, String> e : DemoData.timeMapping.entrySet()) {
            if (new StringTokenizer(e.getValue(), "\t").countTokens() < Utils.TIME_MAP_MAX_TOKENS)
                entries.put(e.getKey(), e.getValue());
        }
        IdleNode root = new IdleNode("");
        sliceNodes.clear();
        total = 0;
        for (Map.Entry<Long, String> e : entries.entrySet()) {
            Long day = Utils.convertToBeginningOfDay(e.getKey());
            IdleNode node = new IdleNode(e.getKey(), e.getValue());
            // The note serves as the title, and start is set so showKey can find a deletion marker
            // that removeSingleIdleEntry stored under the start time.
            SummaryKey key = new SummaryKey(node.note, Utils.IDLE_EXE);
            key.start = node.start;
            // An entry is dropped when its day is outside from..to or showKey hides it, for
            // example for a zero duration or a deletion marker.
            if (!Utils.ajaxDayInSelectedRange(from, to, day) || !key.showKey(node.duration, day))
                continue;
            // Slices are matched by their formatted day label, so two entries of the same day
            // share one slice.
            String range = Utils.dateFormat2.format(new Date(day));
            IdleNode slice = getSliceNode(range);
            if (slice == null) {
                slice = new IdleNode(range);
                sliceNodes.add(slice);
                root.add(slice);
            }
            // The three columns are the label, the formatted duration and the raw duration; the
            // renderer turns the raw value into a percentage bar. An entry without a note is
            // labelled with IDLE_EXE.
            node.setUserObject(new Object[] { (node.isNoted() ? node.note : Utils.IDLE_EXE) + " ("
                    + Utils.convertLongToString(node.start) + " - " + Utils.convertLongToString(node.end) + ")",
                    Utils.formatElapsedTime(node.duration).trim(), node.duration });
            // The two-argument form also adds the entry's duration to the slice, which the slice
            // row shows after the loop.
            addNodeToParent(node, slice);
            total += node.duration;
        }
        // Slice rows are labelled only after every entry is added, so their durations are
        // complete.
        for (IdleNode slice : sliceNodes)
            slice.setUserObject(new Object[] { slice.range, Utils.formatElapsedTime(slice.duration).trim(), slice.duration });
        setTreeTableModel(new DefaultTreeTableModel(root, Arrays.asList("", "", "")));
        // Every slice is expanded, so the renderer blanks the duration and percentage cells of
        // slice rows.
        expandAll();
        return total;
    }

    /**
     * Returns null when start has no entry. Otherwise it returns the stored value up to its first
     * underscore plus the start time and date, for example "Lunch_x" giving "Lunch (start, date)".
     * An underscore at index 0 keeps the whole value.
     */
    public static String getIdleTimeNote(Long start) {
        Object o = DemoData.timeMapping.get(start);
        String retVal = null;
        if (o != null) {
            String time = " ("+Utils.convertLongToString(start) + ", " + Utils.dateFormat2.format(new Date(start.longValue())) + ")";
            String s = o.toString();
            int i = s.indexOf("_");
            if (i > 0) {
                retVal = s.substring(0, i) + time;
            } else {
                retVal = s + time;
            }
        }
        return retVal;
    }

    /**
     * Returns only the " (time, date)" suffix, or null when start has no entry.
     */
    protected static String getIdleTimeDesc(Long start) {
        Object o = DemoData.timeMapping.get(start);
        String retVal = null;
        if (o != null) {
            retVal =" (" + Utils.convertLongToString(start) + ", " + Utils.dateFormat2.format(new Date(start.longValue())) + ")";
        }
        return retVal;
    }

    public static int getTotal()
    {
        return total;
    }

    /**
     * A bare value is the end itself, and a non-numeric bare value yields start. A tabbed value
     * yields its leading end field, unless it has exactly TIME_MAP_MAX_TOKENS fields, which yields
     * null.
     */
    Long getIdleTimeEnd(Long start) {
        Long end = null;
        Object o = DemoData.timeMapping.get(start);
        if (o != null) {
            String desc = o.toString();
            int i = desc.indexOf("\t");
            if (i > 0) {
                StringTokenizer st = new StringTokenizer(desc, "\t");
                if (st.countTokens() == Utils.TIME_MAP_MAX_TOKENS) {
                    end = null;
                } else {
                    end = new Long(desc.substring(0, i));
                }
            } else {
                try {
                    end = new Long(desc);
                } catch (NumberFormatException e) {
                    end = start;
                }
            }
        }
        return end;
    }

    /**
     * The parent grows by the duration of previous, not of child; with a null previous only the
     * link is made.
     */
    void addNodeToParent(IdleNode child, IdleNode parent, IdleNode previous) {
        if (previous != null) {
            parent.duration += previous.duration;
        }
        parent.add(child);
    }

    void addNodeToParent(IdleNode child, IdleNode parent) {
        parent.duration += child.duration;
        parent.add(child);
    }

    /**
     * Linear search over the current build's slices; null tells updateIdleTable to create a new
     * slice.
     */
    IdleNode getSliceNode(String range) {
        Enumeration e = sliceNodes.elements();
        while (e.hasMoreElements()) {
            IdleNode x = (IdleNode) e.nextElement();
            if ((x.type == 0) && (x.range.equals(range))) {
                return x;
            }
        }
        return null;
    }

    /**
     * The last tab field counts as the category only when there are three or more fields:
     * "end\tnote\tWork" gives "Work", and "end\tnote" gives "".
     */
    public static String idleTimeCategory(Long start, String description) {
        String category = "";
        StringTokenizer s = new StringTokenizer(description, "\t");
        if (s.countTokens() > 2) {
            while (s.hasMoreTokens()) {
                category = s.nextToken();
            }
        }
        return category;
    }

    /**
     * True for the tracking control words and the no-title marker, the same names
     * SummaryKey.isKeyword filters out.
     */
    public static boolean timestampKeyword(String path) {
        if ("start".equals(path)) {
            return true;
        }
        if ("resume".equals(path)) {
            return true;
        }
        if ("stop".equals(path)) {
            return true;
        }
        if ("pause".equals(path)) {
            return true;
        }
        if ("RENRAREX_NO_TITLE".equals(path)) {
            return true;
        }
        return false;
    }

    
    /**
     * The stats file path is the user home, then RENRAREX_FOLDER_NAME, then stats.ttb, joined with
     * the platform separator.
     */
    protected String statsFile() {
        String currentUserHome = com.renrarex.upload.Utils.userHome() ;
        String separator = System.getProperty("file.separator");
        String DIR_LOCATION = currentUserHome + separator + Utils.RENRAREX_FOLDER_NAME;
        String FILES_LOCATION = DIR_LOCATION + separator;
        String statsFileName = FILES_LOCATION + "stats.ttb";
        return statsFileName;
    }

    /**
     * Only the first tab field of the line is read; the map links that start's day to the start
     * time.
     */
    void insertAwayTimeStartedPreviousDay(HashMap<Long, Long> idle, String line) {
        StringTokenizer s = new StringTokenizer(line, "\t");
        Long start = new Long(s.nextToken());
        idle.put(Utils.convertToBeginningOfDay(start), start);

    }

    /**
     * The start time is mapped to the following midnight, so this day's part of the away time ends
     * there.
     */
    void insertAwayTimeEndingToday(HashMap<Long, Long> idle, String line) {
        StringTokenizer s = new StringTokenizer(line, "\t");
        Long start = new Long(s.nextToken());
        idle.put(start, Utils.convertToBeginningOfDay(start) + Utils.ONE_DAY_MILLISEC);

    }

    /**
     * Each entry of the node's group gets the node's note, with the category appended after a tab
     * when one is set. ignoreMidnight is true, so no entry is split. Every per-entry call saves
     * the file and calls Tracking.updateIdleTable.
     */
    public void updateIdleInfo(IdleNode node) {
        Iterator iter = node.getGroup().iterator();
        while (iter.hasNext()) {
            IdleNode next = (IdleNode) iter.next();
            if (!node.category.isEmpty()) {
                updateIdleInfo(next.start, next.end, node.note + "\t" + node.category, true);

            } else {
                updateIdleInfo(next.start, next.end, node.note, true);

            }
        }

    }

    /**
     * The stored value is "end\tdesc", or just "end" when desc is null or empty.
     */
    private void updateIdleMap(Long start, Long end, String desc) {
        if((desc != null) && (!desc.isEmpty())) {
            DemoData.updateTimeMap(start, end + "\t" + desc);
        } else {
            DemoData.updateTimeMap(start, end + "");
        }
    }

    public void updateIdleInfo(Long start, Long end, String desc, boolean ignoreMidnight) {
        // The span is split only when it crosses midnight and ignoreMidnight is false.
        if(Utils.timestampsInSameDay(start,end) || ignoreMidnight) {
            updateIdleMap(start,end,desc);
        } else {
            // Split the entry into one slice per day
            Long midnight = Utils.convertToBeginningOfDay(start) + Utils.ONE_DAY_MILLISEC;
            updateIdleMap(start, midnight, desc);
            // Example: 22:00 on day 1 to 01:00 on day 3 stores 22:00 to day 2 00:00, then day 2
            // 00:00 to day 3 00:00, then day 3 00:00 to 01:00. The loop then passes end.
            while(midnight.compareTo(end)<1) {
                if(Utils.timestampsInSameDay(midnight,end)) {
                    updateIdleMap(midnight,end,desc);
                } else {
                    updateIdleMap(midnight, midnight + Utils.ONE_DAY_MILLISEC, desc);
                }
                midnight+= Utils.ONE_DAY_MILLISEC;
            }
        }
        // The file is saved once after all slices are stored.
        HashToFile.updateFileFromHash(Renrarex.TIME_MAPPING_FILE, DemoData.timeMapping, false);
        Tracking.updateIdleTable();
    }
}
