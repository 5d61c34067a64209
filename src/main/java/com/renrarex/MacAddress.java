/*
 * Produces a machine identifier. It is the adapter addresses listed by the Windows getmac command,
 * joined with commas. Failing that it is the "macaddress" value of the config map, and failing
 * that a random value, which is stored there for later runs.
 */
package com.renrarex;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.UUID;

public class MacAddress {
    /**
     * The "0000" prefix pads small values, and toHexString of a negative byte gives eight digits
     * whose last two are wanted: 10 gives "0a", and -1 gives "ff".
     */
    public static String toHexByte(byte b) {

        String hex = "0000"+ Integer.toHexString(b);

        return hex.substring(hex.length()-2);
    }

    protected static String generateMacAddress() {
        // The first 17 characters of a random UUID string, the length of a colon-separated
        // address.
        String uuid = UUID.randomUUID().toString().substring(0,17);
        setRegistryMacAddress(uuid);//Set registry to the random mac so we have the same mac in both places.
        return uuid;
    }

    public static String getRegistryMacAddress() {
      return com.renrarex.upload.Utils.getConfigMapStringValue("macaddress");
    }

    public static void setRegistryMacAddress(String randomMac) {
      Renrarex.configMap.put("macaddress", randomMac);
      HashToFile.updateFileFromHash(Renrarex.CONFIG_FILE, Renrarex.configMap, false);
    }

    public static String  getAllMacAddresses() {
        String mac = "";
        try {
            Process p = Runtime.getRuntime().exec("getmac /fo csv /nh");

            BufferedReader in =
                    new BufferedReader(
                    new InputStreamReader(p.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                if (line.indexOf(",") > 0) {
                    // Takes the first CSV field without its surrounding quotes.
                    mac+=line.substring(1,line.indexOf(",")-1)+",";
                }
            }
            in.close();
            p.waitFor();
            // With no lines, mac is empty here and the substring throws; the catch then leaves mac
            // empty so the fallbacks below apply.
            mac = mac.substring(0,mac.length()-1);
        } catch (Exception e) {
            e.printStackTrace();
            mac="";
        }
        mac = mac.isEmpty() ? getRegistryMacAddress() : mac;
        mac = mac.isEmpty() ? generateMacAddress() : mac;
        return mac;
    }



}
