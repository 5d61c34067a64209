/*
 * Holds a single mutable flag, active, which starts false.
 */
package com.renrarex;

public final class TrackingFlags {
	public boolean active = false;
	
	public TrackingFlags() {}
	
}
