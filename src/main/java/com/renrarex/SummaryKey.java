/*
 * Identifies one tracked activity by its title or path and its executable, and decides its
 * category and whether a summary shows it. Both constructors resolve the category at once, trying
 * an explicit mapping for the title in DemoData.pathToCategory first. Next come the Firefox lookup
 * for FIREFOX.EXE, the nearest mapped parent folder and a mapping for the executable, and any
 * result missing from DemoData.catMap becomes "Uncategorized". showKey filters by duration,
 * threshold, keywords, blocked executables and deletion markers in Renrarex.configMap, and last by
 * the account selected in RenrarexSummary.
 */
package com.renrarex;

import java.util.StringTokenizer;

public class SummaryKey
{

    private String urlOrTitle;
    
    public String exe;
    private String category = "Uncategorized";
    /**
     * Stays true until a lookup finds a category other than "Uncategorized"; setCategory uses it
     * to decide whether to try the next source.
     */
    public boolean uncategorized = true;
    public String id;
    /**
     * showKey looks up deletion markers under the string form of this value; while it is unset,
     * that key is the string "null".
     */
    public Long start = null;
    private boolean manChild = false;

    public SummaryKey(String urlOrTitle, String exe)
    {
        this.urlOrTitle = urlOrTitle;
        
        this.exe = exe;
        // Joined with a tab, the same form the one-argument constructor splits.
        id = urlOrTitle + "\t" + exe;

        setCategory();
    }

    public String getUrlOrTitle()
    {
        return urlOrTitle;
    }

    public void setUrlOrTitle(String url)
    {
        urlOrTitle = url;
    }

    public String getCategory()
    {
        return category;
    }

    public boolean manualEntryChild()
    {
        return manChild;
    }

    public void setManualEntryChild( boolean man )
    {
        manChild = man;
    }

    public void setCategory(String cat)
    {
        category = cat;
    }

    /**
     * The fields are filled only when the key splits into exactly two tab parts, for example
     * "Notes\teditor.exe" giving the title "Notes" and the exe "editor.exe".
     */
    public SummaryKey(String key)
    {
        StringTokenizer st = new StringTokenizer(key, "\t");
        if (st.countTokens() == 2) {
            urlOrTitle = st.nextToken();
            exe = st.nextToken();
            id = urlOrTitle + "\t" + exe;
        }
        setCategory();
    }


    private boolean blockedApplication(){
        boolean blocked = false;
        // Any config entry keyed by the executable name blocks it, whatever its value.
        if((Renrarex.configMap.get(exe)!= null)) {
            blocked = true;
        } else if(exe.equals("RENRAREX_NO_TITLE")) {
            blocked = true;
        }
        return blocked;
    }

    /**
     * A marker reads "from\tto\t -- ActivityDeleted", and it hides the activity when from ≤ day ≤
     * to. A missing value or any other ending means not deleted.
     */
    private boolean deletedActivity(Object o, Long day) {
        boolean deleted = false;

        if(o == null) {
            deleted = false;
        } else {
            String s = o.toString();
            if(!s.endsWith("\t -- ActivityDeleted")){
                deleted = false;
            } else {
                StringTokenizer st = new StringTokenizer(s,"\t");
                Long from = new Long(st.nextToken());
                Long to = new Long(st.nextToken());
                // A one-point marker on away time compares against the start of the day, so a
                // marker at midnight D hides an entry at D plus 3 hours.
                if((from.compareTo(to) == 0) && ("Away Time".equals(exe))) {
                    day = Utils.convertToBeginningOfDay(day);
                }
                if((day.compareTo(from) < 0) || (day.compareTo(to) > 0)){
                    deleted = false;
                } else {
                    deleted = true;
                }
            }
        }

        return deleted;
    }

    private boolean selectedCategory() {
        boolean selected = true;

        // An empty selection shows everything. Otherwise the category must equal the selection or
        // sit below it: "Work" matches "Work" and "Work.Email" but not "Workshop".
        if(RenrarexSummary.selectedAccount.isEmpty()) {
            selected = true;
        } else if(RenrarexSummary.selectedAccount.equals(category)) {
            selected = true;
        } else if(category.startsWith(RenrarexSummary.selectedAccount+".")) {
            selected = true;
        } else {
            selected = false;
        }

        return selected;
    }

    public boolean showKey( int time, Long day )
    {
        boolean show = true;

        //Remove Zero or less time activities.

        if( time < 1 )
        {
            show = false;
        }
        // Remove activities below user specified activity threshold.
        else if( RenrarexSummary.thresh > time )
        {
            show = false;
        }
        // Remove all search and tracking keywords.
        else if( isKeyword() )
        {
            show = false;
        }


        else if(blockedApplication()){
            show = false;
        } else {
            // Away-time markers are keyed by start time, and markers for other activities by
            // title.
            if("Away Time".equals(exe)) {
                if(deletedActivity(Renrarex.configMap.get(start + ""), day)) {
                    show = false;
                }
            } else if(deletedActivity(Renrarex.configMap.get(urlOrTitle), day)) {
                show = false;
            }
            // A marker keyed by start time is checked for every executable, with the day cut to
            // its start first.
            if(Renrarex.configMap.get(start+"")!= null ) {
                day = Utils.convertToBeginningOfDay(day);
            }
            if(deletedActivity(Renrarex.configMap.get(start+""), day)) {
                show = false;
            }
        }

        // The account filter applies only to activities that passed every earlier check.
        if(show) {
            show = selectedCategory();
        }
        return show;
    }

    private boolean isKeyword()
    {
        boolean keyword = false;
        
        if( "RENRAREX_NO_TITLE".equals(urlOrTitle) )
        {
            keyword = true;
        }
        else if(urlOrTitle.indexOf("timeTrackingBuddySeparator") > -1) {
            keyword = true;
        }
        else if( "start".equals(urlOrTitle) )
        {
            keyword = true;
        }
        else if( "stop".equals(urlOrTitle) )
        {
            keyword = true;
        }
        else if( "resume".equals(urlOrTitle) )
        {
            keyword = true;
        }
        else if( "pause".equals(urlOrTitle) )
        {
            keyword = true;
        } else if("Task Switching".equals(urlOrTitle) && "explorer.exe".equalsIgnoreCase(exe)) {
            keyword = true;
        }


        return keyword;
    }

    public boolean isUncategorized()
    {
        boolean uncat;
        if( "Uncategorized".equals(getCategory()))
        {
            uncat = true;
        } else
        {
            uncat = false;
        }
        
        return uncat;
    }

    protected void getFileCategory(String fileName, boolean file)
    {
        if (fileName == null)
        {
            category = "Uncategorized";
        } else
        {
        	Object o = null;
			// file selects backslash-separated paths, otherwise slash-separated ones. A separator
			// at index 0 or none at all means no folder is looked up.
			String separator = file ? "\\" : "/";
            int i = fileName.lastIndexOf(separator);
            if ( i > 0 )
            {
                // Walk up the parent folders until one has a category
                String folder = fileName.substring(0, i);
               o = DemoData.pathToCategory.get(folder);
                // The walk tries ever shorter prefixes and stops at the first mapped one:
                // "C:\a\b\f.txt" tries "C:\a\b", then "C:\a", then "C:".
                while( ( i > 0 ) && (o == null ) )
                {

                    folder = folder.substring(0, i);
                    o = DemoData.pathToCategory.get(folder);

                    i = folder.lastIndexOf(separator);
                }
                if( o != null )
                {
                    category = o.toString();
                    // The flag is cleared only for a real category, so a folder mapped to
                    // "Uncategorized" still lets setCategory try the application mapping.
                    if( !"Uncategorized".equals(category))
                    {
                        uncategorized = false;
                    }
                }
            }
        }
    }

    private void getFireFoxCategory()
    {
        String cat = Timestamp.getFirefoxActivityCategory(urlOrTitle);
        if( !"Uncategorized".equals(cat))
        {
            category = cat;
            uncategorized = false;
        }
    }

    private void getExplicitCategory()
    {
        Object o = DemoData.pathToCategory.get(urlOrTitle);
        if (o != null)
        {
            category = o.toString();
            uncategorized = false;
        }
    }

    private void getApplicationCategory()
    {
        Object o = DemoData.pathToCategory.get(exe);
        if( o != null )
        {
            category = o.toString();

            if( !"Uncategorized".equals(category))
            {
                uncategorized = false;
            }
        }
    }

    private void setCategory()
    {
        // Sources are tried from most to least specific, and each later one runs only while
        // uncategorized is still true.
        getExplicitCategory();

        //Category not explicitly defined. Hence, use inheritance.
        if (uncategorized)
        {
            if( "FIREFOX.EXE".equalsIgnoreCase(exe))
            {
                getFireFoxCategory();
            } else
            {
                getFileCategory(urlOrTitle, true);
                if (uncategorized)
                {
                    //Assign category based on application type. Example: Chrome.
                    getApplicationCategory();
                }
            }
        }

        // A category that is not in catMap, for example one no longer defined, falls back to
        // "Uncategorized".
        if( !DemoData.catMap.containsKey(category))
        {
            category = "Uncategorized";
        }
    }
}
