/*
 * Shows active time as a tree table of category, program and title rows. updateActiveTable sums
 * seconds per key over the selected days of Renrarex.dayHash and moves hand-categorized spans from
 * DemoData.timeMapping to their category. It then builds a fresh Node tree whose totals roll up
 * from the titles, sorts and labels it, and swaps in a new ActiveModel while keeping the expansion
 * state. Selecting a row writes its title, or the URL found for that title in DemoData.pathToName,
 * into RenrarexSummary.absolute_path.
 */
package com.renrarex;

import com.renrarex.treetable.ActiveModel;
import com.renrarex.treetable.ChMouseListener;
import com.renrarex.treetable.Node;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.table.JTableHeader;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.MutableTreeTableNode;

public class ActiveTable extends JXTreeTable
{
    /**
     * Replaced by a new ActiveModel on every updateActiveTable call.
     */
    public ActiveModel model;
    /**
     * Column values for the root row; setText fills only the children, so the root keeps these
     * texts.
     */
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

        // pathToName maps a URL to a title, and this scan is linear; when several URLs share the
        // title, whichever the map's iterator yields first wins, and a path that matches no title
        // is returned unchanged.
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
        // The tagging is added in memory first, so the file written next and the refreshed summary
        // both include it.
        DemoData.addTagging(url, account);
        HashToFile.updateFileFromHash(Renrarex.MAP_FILE, DemoData.pathToCategory, false);
        Tracking.updateSummary();
    }

    /**
     * The summary's header panel stands above the columns, so the table shows no header.
     */
    protected JTableHeader createDefaultTableHeader() {
        return null;
    }

    /**
     * Shows the selected title, or the URL that alias.ini gives it, in the status bar.
     */
    public void valueChanged(ListSelectionEvent e) {
        super.valueChanged(e);
        // With no selection, getSelectedRow returns -1 and getPathForRow gives null, so the status
        // text stays as it was; the text is also left alone until RenrarexSummary.absolute_path
        // exists.
        TreePath path = getPathForRow(getSelectedRow());
        if (path != null && RenrarexSummary.absolute_path != null) {
            Node node = (Node) path.getLastPathComponent();
            // Category and program nodes made by parent have no path, so selecting one clears the
            // text.
            RenrarexSummary.absolute_path.setText(node.path != null ? replaceFoundUrl(node.path) : "");
        }
    }

    /**
     * Fills the table with the days from..to (day starts) of Renrarex.dayHash: categories, their
     * programs, then titles, each with its total time and % of the active time shown. Timestamps
     * categorized by hand (timeMapping "end\tpath\texe\tcategory") move their time to that
     * category. Returns the active time shown, in seconds.
     */
    int updateActiveTable(Long from, Long to) {
        // times holds the running seconds for each id, and keys keeps the first SummaryKey seen
        // for that id, which later supplies the category, program and title.
        HashMap<String, Integer> times = new HashMap<String, Integer>();
        HashMap<String, SummaryKey> keys = new HashMap<String, SummaryKey>();
        for (Map.Entry<Long, HashMap> day : Renrarex.dayHash.entrySet()) {
            if (!Utils.ajaxDayInSelectedRange(from, to, day.getKey()))
                continue;
            for (Object o : day.getValue().entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                // Each day maps a key string to seconds; a value that is not an integer makes
                // parseInt throw NumberFormatException and stops the whole update.
                addTime(times, keys, new SummaryKey(entry.getKey().toString()), Integer.parseInt(entry.getValue().toString()));
            }
        }
        for (Map.Entry<Long, String> mapping : DemoData.timeMapping.entrySet()) {
            String[] info = mapping.getValue().split("\t");
            // Mappings with the wrong token count are skipped, and a span counts for the day on
            // which it starts.
            if (info.length != Utils.TIME_MAP_MAX_TOKENS || !Utils.ajaxDayInSelectedRange(from, to, Utils.convertToBeginningOfDay(mapping.getKey())))
                continue;
            // Milliseconds become whole seconds, truncated: a start of 1000 and an end of 91500
            // give 90.
            int seconds = (int) ((Long.parseLong(info[0]) - mapping.getKey()) / 1000);
            SummaryKey key = new SummaryKey(info[1], info[2]);
            // The span is taken off its plain key and added to a key stamped with the start time,
            // so the total is unchanged: 300 seconds with a 90-second mapping become 210 plus 90.
            addTime(times, keys, key, -seconds);
            // A new key is built instead of reusing the first one, which keys may already hold for
            // the plain id; setting start or category on it would change that stored entry.
            key = new SummaryKey(info[1], info[2]);
            key.start = mapping.getKey();
            key.setCategory(info[3]);
            addTime(times, keys, key, seconds);
        }

        Node root = new Node(nodeDesc);
        // parents caches category nodes by name and program nodes by category, tab and exe, so a
        // program used under two categories gets a node in each.
        HashMap<String, Node> parents = new HashMap<String, Node>();
        for (Map.Entry<String, Integer> entry : times.entrySet()) {
            SummaryKey key = keys.get(entry.getKey());
            // keys.get cannot return null here, because addTime stores a key for every id it
            // counts.
            if (key.id == null || !key.showKey(entry.getValue(), from))
                continue;
            Node category = parent(parents, root, key.getCategory(), key.getCategory(), Utils.CATEGORY_TYPE);
            Node program = parent(parents, category, key.getCategory() + "\t" + key.exe, key.exe, Utils.APPLICATION_TYPE);
            Node title = new Node();
            title.type = key.isUncategorized() ? Utils.UNCATEGORIZED_TYPE : Utils.CATEGORIZED_TYPE;
            title.path = key.getUrlOrTitle();
            title.exe = key.exe;
            title.time = entry.getValue();
            title.setUserObject(new Object[] { title.path, null, null });
            // Each title's time is added to its program, its category and the root, so root.time
            // is the sum of all titles shown; it is both the base for the percentages and the
            // return value.
            program.add(title);
            program.time += title.time;
            category.time += title.time;
            root.time += title.time;
        }
        // b minus a sorts by time in descending order, so 120 comes before 30.
        root.sort(new Comparator<MutableTreeTableNode>() {
            public int compare(MutableTreeTableNode a, MutableTreeTableNode b) {
                return ((Node) b).time - ((Node) a).time;
            }
        });
        setText(root, root.time);

        // The expansion state is read from the old model before it is replaced and applied to the
        // new one afterwards; reversing that order would lose it.
        String expanded = Utils.getExpansionState(this);
        model = new ActiveModel(root);
        setTreeTableModel(model);
        Utils.restoreExpansionState(this, expanded);
        return root.time;
    }

    private static void addTime(HashMap<String, Integer> times, HashMap<String, SummaryKey> keys, SummaryKey key, int seconds) {
        // A key with a start gets a separate id for each start, and other keys share one id per
        // key.id. Example: adding 100 and then -40 to the same id leaves 60.
        String id = key.start == null ? key.id : key.id + "\t" + key.start;
        Integer old = times.get(id);
        times.put(id, (old == null ? 0 : old) + seconds);
        // Only the first key for an id is kept; later keys with the same id only add time.
        if (!keys.containsKey(id))
            keys.put(id, key);
    }

    /**
     * Writes each row's total time and its % of the active time into its columns.
     */
    private static void setText(Node parent, int total) {
        // Percentages are taken against the overall total, not the parent's: 90 of 360 seconds
        // gives 25% at any depth, and 1 of 3 rounds to 33%. A zero-time row under a zero total
        // gives NaN, which Math.round turns into 0%.
        for (int i = 0; i < parent.getChildCount(); i++) {
            Node node = (Node) parent.getChildAt(i);
            Object[] columns = (Object[]) node.getUserObject();
            columns[1] = Utils.formatElapsedTime(node.time).trim();
            columns[2] = Math.round(node.time * 100.0 / total) + "%";
            setText(node, total);
        }
    }

    private static Node parent(HashMap<String, Node> parents, Node parent, String id, String name, int type) {
        // The node is created and added to its parent only on the first request; later calls with
        // the same id return the cached node, and exe is set only on program nodes.
        Node node = parents.get(id);
        if (node == null) {
            node = new Node(new Object[] { name, null, null });
            node.type = type;
            node.exe = type == Utils.APPLICATION_TYPE ? name : null;
            parents.put(id, node);
            parent.add(node);
        }
        return node;
    }

}
