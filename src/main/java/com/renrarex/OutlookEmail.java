/*
 * Holds the fields of one email: address, sender, date, type, other text and errors.
 */
package com.renrarex;

import java.util.Date;

public class OutlookEmail {
    public String email;
    public String sender;
    public String[] errors = new String[0];
    public String other;
    public Date date;
    public String type;
    
    
}
