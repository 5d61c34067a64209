/*
 * Prints the current user's home directory to standard output, labelled "args".
 */
package com.renrarex;

public class Debug {

    public static void main(String[] args) {
	
	  System.out.println("args = "+System.getProperty("user.home"));
	  
    }

}
