/*
 * Holds one tracked activity (start, executable, URL, category and duration), fixed at
 * construction and read back through getters, with the category defaulting to "Uncategorized".
 */
package com.renrarex.model;

/**
 * Simplifies access to an activity.
 */
public class Activity {
    private Long start;
    private String exe;
    private String url;
    private String category = "Uncategorized";
    private Long duration;

    public Activity(Long start, String exe, String url, Long duration) {
        this(start, exe, url, "Uncategorized", duration);
    }

    public Activity(Long start, String exe, String url, String category, Long duration) {
        this.category = category;
        this.start = start;
        this.exe = exe;
        this.url = url;
        this.duration = duration;
    }

    public String getExe() {
        return exe;
    }

    public String getUrl() {
        return url;
    }

    public String getCategory() {
        return category;
    }

    public Long getStart() {
        return start;
    }

    public int getDuration() {
        // Narrows the stored Long to int, so a null duration throws NullPointerException and a
        // value beyond int range loses its high bits.
        return duration.intValue();
    }
}
