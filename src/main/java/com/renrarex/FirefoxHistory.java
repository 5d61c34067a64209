package com.renrarex;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class provides methods for resolving html URLs using the 'places.sqlite' file found in Firefox's profile directory
 */
public final class FirefoxHistory {
	public FirefoxHistory(){
		
	}
	/**
	 * Empty until the first lookup that misses the alias cache. It then holds the first
	 * subdirectory of the Firefox profiles folder, in whatever order listFiles returns. A missing
	 * or empty folder throws.
	 */
	private static String profilePath="";
	/**
	 * Copies one byte per call through 4096-byte buffers, overwriting target. Both files are
	 * closed however the copy ends.
	 */
	private static void copyFile(File source,File target){
		int read;
		try (BufferedInputStream in=new BufferedInputStream(new FileInputStream(source),4096);
				BufferedOutputStream out=new BufferedOutputStream(new FileOutputStream(target),4096)) {
			while((read=in.read())!=-1){
				out.write(read);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Queries always use the copy in Tracking.FILES_LOCATION. On a miss the copy is refreshed from the
	 * profile and queried again. Results are cut to 144 chars.
	 */
	public static String findUrl(String name,boolean isInbox){
		name=IExplore.simplifyIEUrl(name);
		Object oLink;
		if((oLink=DemoData.pathToName.get(name))==null){
			if(profilePath.isEmpty()){
				profilePath=System.getProperty("user.home")+"/Library/Application Support/Firefox/Profiles";
				File appDataDir=new File(profilePath);
				appDataDir.listFiles();
				profilePath=appDataDir.listFiles(new DirectoryFilter())[0].toString();//take first directory found
			}
			oLink=queryPlaces(name,isInbox);
			//not found
			if(oLink==null){
				//copy places.sqlite
				copyFile(new File(profilePath+"/places.sqlite"),
						new File(Tracking.FILES_LOCATION+"places.sqlite"));
				//search again
				oLink=queryPlaces(name,isInbox);
			}

		}
		if(oLink!=null)
			return oLink.toString().substring(0,Math.min(oLink.toString().length(),Utils.MAX_LENGTH_URL));
		return null;
	}
	/**
	 * Inbox mode matches with LIKE and the term wrapped in %. Every row is saved as an alias, and
	 * the last row's url is returned, or null if there are no rows. The connection is closed
	 * however the query ends.
	 */
	private static String queryPlaces(String name,boolean isInbox){
		ResultSet rs;
		PreparedStatement prepStatement;
		String qSearch="select url,title from moz_places where title = ?;";
		String qSearchInbox="select url,title from moz_places where title like ?;";
		String qS;
		String conString,link=null;
		String searchTerm=name;
		try {
			Class.forName("org.sqlite.JDBC");
			if(isInbox){
				//get link ready
				searchTerm=Record.replaceInboxTokens("%Inbox%", name);
				searchTerm="%"+searchTerm+"%";
				qS=qSearchInbox;
			}else{
				qS=qSearch;
			}
			conString="jdbc:sqlite:/"+Tracking.FILES_LOCATION+"places.sqlite";
			try (Connection c=DriverManager.getConnection(conString)) {
				prepStatement=c.prepareStatement(qS);
				prepStatement.setString(1, searchTerm);
				rs=prepStatement.executeQuery();
				while(rs.next()){
					link=rs.getString(1);
					IExplore.updateHashAndFile(link, name);
				}
				prepStatement.close();
				rs.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return link;
	}
}
