/*
 * Holds one per-day aggregate row for an activity, exe and day, with an optional URL and duration,
 * plus an id, blocked and deleted flags and an Integer category that only setters fill. The
 * constructors chain: each longer form calls a shorter one and then sets its extra field, so
 * anything not passed stays null or false.
 */
package com.renrarex.pojo;

/**
 * Represents a unit of time grouped by day.
 *
 */
public class Summary {
	public Summary(String activity, String exe, String day) {
		this.activity = activity;
		this.exe = exe;
		this.day = day;
	}
	public Summary(String activity, String exe, String day, String url) {
		this(activity,exe,day);
		this.url = url;
	}
	public Summary(String activity, String exe, String day, Integer duration) {
		this(activity,exe,day);
		this.duration = duration;
	}
	public Summary(String activity, String exe, String day, String url, Integer duration) {
		this(activity,exe,day, url);
		this.duration = duration;
	}
	public boolean isActive() {
		// Only the exact pair of activity "pause" and exe "pause" counts as inactive; because
		// equals is called on the literal, null fields give true rather than throwing.
		boolean active = true;
		if("pause".equals(activity) && "pause".equals(exe)) {active = false;}
		return active;
	}
	
	/**
	 * Stays null until setId is called, since no constructor assigns it.
	 */
	private Integer id; // summary id
	private String activity;
	private String url;
	private String exe;
	private String day;
	private Integer duration;
	private boolean blocked;
	private boolean deleted;
	private Integer category;
	public String getActivity() {
		return activity;
	}
	public void setActivity(String activity) {
		this.activity = activity;
	}
	public boolean isBlocked() {
		return blocked;
	}
	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}
	public Integer getCategory() {
		return category;
	}
	public void setCategory(Integer category) {
		this.category = category;
	}
	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public boolean isDeleted() {
		return deleted;
	}
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
	public Integer getDuration() {
		return duration;
	}
	public void setDuration(Integer duration) {
		this.duration = duration;
	}
	public String getExe() {
		return exe;
	}
	public void setExe(String exe) {
		this.exe = exe;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
