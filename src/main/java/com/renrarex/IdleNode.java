/*
 * Tree-table node for a timed interval, built from a TimestampNode, a bare display range, explicit
 * start and end, or a DemoData.timeMapping entry whose key is the start and whose value is
 * tab-separated end, note, optional exe and category. Duration is end minus start divided by 1000.
 * Several methods read the shared static maps timeMapping and pathToCategory, so their results
 * follow those maps' current contents rather than the node's own fields. Table columns come from
 * the user object array.
 */
package com.renrarex;

import com.renrarex.timestamps.TimestampNode;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

public class IdleNode extends AbstractSortableTreeTableNode
{
    public Long start;
    public Long end;
    /**
     * 0 marks a slice; the hash-entry constructor sets 1, the range constructor sets 0 and the
     * TimestampNode constructor leaves the default 0.
     */
    protected int type;
    public int duration;
    public String range;
    protected String category;
    public String note = "";
    public String exe;
    /**
     * True only for nodes built from a four-field entry that carries an exe.
     */
    private boolean categorizedTime;

    // returns false when the time is exactly the beginning of its day
    boolean isNotBeginningOfDay(Long time)
    {
        boolean split = true;

        if (Utils.convertToBeginningOfDay(time).compareTo(time) == 0)
            split = false;

        return split;
    }

    public boolean isCategorizedTime()
    {
        return categorizedTime;
    }

    public boolean isSlice()
    {
        if (type == 0)
            return true;
        else
            return false;
    }

    /**
     * Returns this node first, then each timeMapping entry whose end equals this start or whose
     * start equals this end, but only when that shared time is a beginning of day. Each entry's
     * first tab field is taken as its end.
     */
    public Vector<IdleNode> getGroup()
    {
        Vector<IdleNode> group = new Vector<IdleNode>();

        group.add(this);

        Set set = DemoData.timeMapping.entrySet();
        Iterator i = set.iterator();

        Long key = null;

        while (i.hasNext())
        {
            key = null;

            Map.Entry entry = (Map.Entry) i.next();

            Long nodeKey = new Long(entry.getKey().toString());
            StringTokenizer st1 = new StringTokenizer(entry.getValue().toString(), "\t");
            Long nodeEnd = new Long(st1.nextToken());

            if (nodeEnd.compareTo(start) == 0)
                key = nodeEnd;

            if (nodeKey.compareTo(end) == 0)
                key = nodeKey;

            // there is a node that shares this start or end time; it is added
            // only when the shared time is the beginning of a day.

            if (key != null && !isNotBeginningOfDay(key))
            {
                IdleNode node = new IdleNode(nodeKey, entry.getValue());
                group.add(node);
            }
        }

        return group;
    }


    /*
     * Construct a node from a timestamp node
    */

    public IdleNode(TimestampNode node)
    {
        this.start = node.getStart();
        this.end = node.getEnd();
        this.note = node.getIdleNote();
        this.category = node.category;
        setDuration();
    }

    /*
     * Construct a node that only carries a display range.
    */

    public IdleNode(String range)
    {
        // start and end stay null and duration 0, so setDuration must not run on this node.
        this.range = range;
        type = 0;
    }

    /*
     * A node can be constructed from its times, or from an entry in a hash, with or without
     * an exe.
     */

    public IdleNode(Long start, Long end, int type)
    {
        this.start = start;
        this.end = end;
        this.type = type;
        // Note comes from the timeMapping entry at this start, empty when there is none.
        this.note = getIdleTimeNote(start);

        if (start != null)
            setDuration();
    }

    public IdleNode(Long start, Object info)
    {
        this.start = start;
        this.type = 1;

        String key = info.toString();

        // Empty fields count, so "900\t\tWork" has an empty note and the category Work. A count
        // of 5+ leaves end null, and setDuration then throws a NullPointerException.
        String[] st = key.split("\t", -1);
        // Field layouts by count: end; end, note; end, note, category; end, note, exe, category.
        if (st.length == 2)
        {
            this.end = new Long(st[0]);
            this.note = st[1];
        }
        else if (st.length == 3)
        {
            this.end = new Long(st[0]);
            this.note = st[1];
            this.category = st[2];
        }
        else if (st.length == 4)
        {
            this.end = new Long(st[0]);
            this.note = st[1];
            this.exe = st[2];
            this.category = st[3];

            categorizedTime = true;

        }
        else if (st.length == 1)
        {
            this.end = new Long(st[0]);
        }

        if (start != null)
            setDuration();
    }

    String getIdleTimeNote(Long start)
    {
        return getIdleTimeNote(start, DemoData.timeMapping.get(start));
    }

    String getIdleTimeNote(Long start, Object info)
    {
        String nodeNote = "";

        if (info != null)
        {
            String text = info.toString();
            int i = text.indexOf("\t");
            // The substring starts at the tab, which trim removes; "900\tlunch\tWork" gives
            // "lunch\tWork", so a category stays in the note. No tab, or a leading tab, gives an
            // empty note.
            if (i > 0)
                nodeNote = text.substring(i, text.length()).trim();
        }

        return nodeNote;

    }

    Long getIdleTimeEnd(Long start)
    {
        return getIdleTimeEnd(start, DemoData.timeMapping.get(start));
    }


    Long getIdleTimeEnd(Long start, Object info)
    {
        Long nodeEnd = null;

        if (info != null)
        {
            String text = info.toString();
            int i = text.indexOf("\t");
            // The first field is the end; a value with no tab is the end alone, and a missing
            // entry gives null.
            if (i > 0)
                nodeEnd = new Long(text.substring(0, i));
            else
                nodeEnd = new Long(text);
        }

        return nodeEnd;
    }

    protected void setCategory()
    {
        // Keyed by the note, not the start, falling back to Uncategorized.
        Object o = DemoData.pathToCategory.get(note);
        if (o == null)
            category = "Uncategorized";
        else
            category = o.toString();
    }

    public String getCategory()
    {
        String cat = "";

        // Reads the mapping, not the category field. StringTokenizer drops empty fields, so
        // "900\t\tWork" has two tokens and yields an empty string, though the hash-entry
        // constructor sets Work for it; "900\tlunch\tWork" yields Work.
        String o = DemoData.timeMapping.get(start);
        if (o != null)
        {
            StringTokenizer st = new StringTokenizer(o, "\t");
            if (st.countTokens() > 2)
            {
                // the category is the last token, after an optional exe
                while (st.countTokens() > 1)
                    st.nextToken();
                cat = st.nextToken();
            }
        }

        return cat;
    }

    public boolean isNoted()
    {
        return !this.note.isEmpty();
    }

    public void setDuration()
    {
        // Integer division truncates: start 0 and end 90500 give 90.
        Long diff = (end - start) / 1000;
        duration = diff.intValue();
    }

    public int getColumnCount()
    {

        // Each element of the user object array is one column; no array means no columns.
        Object[] obj = (Object[]) getUserObject();

        if (obj == null)
            return 0;
        else
            return obj.length;


    }

    public Object getValueAt(int column)
    {
        return ((Object[]) getUserObject())[column];
    }
}
