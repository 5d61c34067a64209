package com.renrarex;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class used to load cache files
 */
public final class UsageTracker {
	/**
	 * False while rebuild runs, so every day is stored. True afterwards, when only the latest
	 * recorded day is written back.
	 */
	private static boolean rebuilding=false;
	/**
	 * First tokens of time-mapping lines with more than five fields, resolved later by
	 * recordMatches.
	 */
	private Vector ids = new Vector();

	final void loadFiles(){
		readEntries(DemoData.catMap, Renrarex.CAT_FILE, null, false);
	}

	/**
	 * Mapping lines are filtered against DemoData.catMap, so loadFiles must have run first.
	 */
	public final void load() {
		//Load Mappings
		loadMap(Renrarex.MAP_FILE, DemoData.pathToCategory, false);
		loadMap(Renrarex.ALIAS_FILE, DemoData.pathToName, true);

		File file = Renrarex.TIME_MAPPING_FILE;
		BufferedReader in = null;
		StringBuilder name=null;
		try {
			// createNewFile returns true only when the file was missing and is now empty, so there
			// is nothing to read.
			if (!file.createNewFile()) {
				in = new BufferedReader(new FileReader(file));
				Long id=null;
				Long start=null;
				String line;
				while ((line = in.readLine()) != null) {
					try {
						StringTokenizer st = new StringTokenizer(line, "\t");
						// A line of up to five fields holds id, start and the rest, so "5\t7\tA"
						// stores "7\tA" under id 5. A non-numeric id or a missing field skips
						// only that line.
						if (st.countTokens() <= 5) {
							id = new Long(st.nextToken());
							start=new Long(st.nextToken());
							name=new StringBuilder(start+"");
							while(st.hasMoreTokens()) name.append("\t"+st.nextToken());
							if(name.length()>0) DemoData.updateTimeMap(id, name.toString());
						} else {
							ids.add(new Long(st.nextToken()));
						}
					} catch (NumberFormatException | NoSuchElementException nfe) {
						continue;
					}
				}
			}
		} catch (Exception e) {
			Tracking.updateLogFile("load", e);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		if(!ids.isEmpty())
			recordMatches();
	}

	/**
	 * Config lines are "key\tvalue", split at the first tab. Lines with no tab, or starting with
	 * one, are dropped. timeOut defaults to "1".
	 */
	final void loadConfig(){
		readEntries(Renrarex.configMap=new HashMap(), Renrarex.CONFIG_FILE, null, true);
		if(Renrarex.configMap.get("timeOut")==null)
			Renrarex.configMap.put("timeOut", "1");
	}

	/* PRIVATE METHODS */

	private void recordMatches() {
		BufferedReader in = null;
		Long start=null;
		Long last = null;
		boolean matched = false;
		try {
			in=new BufferedReader(new InputStreamReader(
					new FileInputStream( Tracking.statsFileName), Utils.ENCODING));
			String line;
			HistoryLineParser hlp;
			while ((line = in.readLine()) != null) {
				try {
					if (line.indexOf("\t") > 0) {
						hlp=new HistoryLineParser(line,true);
						if (matched) {
							start = hlp.id;
							if (DemoData.timeMapping.get(last) == null) {
								DemoData.updateTimeMap(last, start.toString());
							}
							matched = false;
						}
						if (ids.contains(hlp.id)) {
							last = hlp.id;
							matched = true;
						}
					}
				} catch (NumberFormatException ex) {
					ex.printStackTrace();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try{
				if (in != null) {
					in.close();
				}
			} catch(IOException e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each line holds active/title pairs, and titles are cut to 144 chars. An odd token count
	 * throws and stops the file. Unless fromFile is set, a pair needs a known project title and
	 * neither side may be "null".
	 */
	private static void loadMap(File file,HashMap map,boolean fromFile) {
		BufferedReader in = null;
		try {
			if (!file.createNewFile()) {
				in = new BufferedReader(new FileReader(file));
				StringTokenizer st;
				String line,active,title;
				while ((line = in.readLine()) != null) {
					st = new StringTokenizer(line, "\t");
					while (st.hasMoreTokens()) {
						active=st.nextToken();
						title=st.nextToken();
						if (fromFile){
							map.put(active,title.substring(0,Math.min(title.length(), 144)));
						}else if(DemoData.catMap.containsKey(title)&&!"null".equals(title)&&!"null".equals(active)){
							map.put(active,title.substring(0,Math.min(title.length(), 144)));
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
	}

	/**
	 * With entries null, raw lines go to vector. Otherwise each key maps to the text after the
	 * first tab, or to null. Later duplicates overwrite earlier ones.
	 */
	private static void readEntries(HashMap entries, File file,ArrayList vector,boolean getValues) {
		BufferedReader in = null;
		int pos=0;
		try {
			if (!file.createNewFile()) {
				in = new BufferedReader(new FileReader(file));
				String line;
				while ((line = in.readLine()) != null) {
					if(entries==null){
						vector.add(line);
					} else {
						if(getValues){
							pos=line.indexOf("\t");
							if(pos > 0) {
								entries.put(line.substring(0, pos),line.substring(pos+1));
							}
						}else{
							entries.put(line,null);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
	}

	private static void splitAcrossDays(String text,Long start,Long end){
		Long time=Utils.convertToBeginningOfDay(start);
		// 86400000 ms is one day, so the first piece ends one day after startOfDay(start).
		time+=Utils.ONE_DAY_MILLISEC;
		addDuration(start,time,text);
		while(time.compareTo(end)<=0){
			Renrarex.currentDayHashTimes = new HashMap<String,Integer>();
			addDuration(time, end, text);
			time+=Utils.ONE_DAY_MILLISEC;
		}
	}

	private static void addDuration(Long start,Long end,String text) {
		//initialize evaluation dates
		Long dateMillies=Utils.convertToBeginningOfDay(start);
		// For example, 90000 ms adds 90 s. Totals per text are capped at 86400, one day in
		// seconds.
		int seconds = (int)((end-start)/1000);
		Object oSeconds;

		if(Renrarex.dayHash.get(dateMillies)==null){
			Renrarex.currentDayHashTimes = new HashMap<String,Integer>();
		}

		if((oSeconds=Renrarex.currentDayHashTimes.get(text))!=null){
			seconds+=Integer.parseInt(oSeconds.toString());
		}
		Renrarex.currentDayHashTimes.put(text, Math.min(Utils.ONE_DAY_SEC,seconds));

		// During rebuild every day is stored. Afterwards a day is stored only when trackedDays is
		// empty or the day equals its last element.
		if(Tracking.trackedDays.isEmpty()||
				dateMillies.compareTo(Tracking.trackedDays.lastElement())==0) {
			Renrarex.dayHash.put(dateMillies, Renrarex.currentDayHashTimes);

		} else if(!rebuilding){
			Renrarex.dayHash.put(dateMillies, Renrarex.currentDayHashTimes);
		}

		boolean recordChanged=false;
		if(!recordChanged&&Tracking.not_manually_paused&&Utils.dayInSelectedRange(RenrarexSummary.rangeFrom, RenrarexSummary.rangeTo, dateMillies)){
			recordChanged=true;
		}
	}

	/**
	 * Writes one "day\texport" line per cached day, in HashMap order, after deleting the old file
	 * and its .tmp.
	 */
	private static void saveData(){
		try{
			Utils.deletefile(Tracking.timesFileName);
			Utils.deletefile(Tracking.timesFileName+".tmp");
			BufferedWriter fW=new BufferedWriter(new FileWriter(Tracking.timesFileName));
			Map.Entry dayEntry;
			HashMap dayTimes,clientsData;
			Iterator iterDays;
			Set dayEntries;
			dayEntries=Renrarex.dayHash.entrySet();
			iterDays=dayEntries.iterator();
			clientsData=new HashMap<int[],String>();
			while(iterDays.hasNext()){
				dayEntry=(Map.Entry)iterDays.next();
				dayTimes=(HashMap)dayEntry.getValue();
				fW.write(dayEntry.getKey()+"\t"+HashToFile.hashToString(dayTimes)+"\n");
			}
			fW.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Each stats line's time closes the previous line's interval. That interval is credited to the
	 * previous line's alias or title, plus a tab and its application. The last line is never
	 * credited. Tracking stays off until the rebuild is saved.
	 */
	public static void rebuild(){
		Tracking.not_manually_paused=false;
		Renrarex.dayHash=new HashMap();
		Renrarex.currentDayHashTimes=new HashMap();
		rebuilding=false;
		Long today,end=null,start=null;
		BufferedReader in = null;
		String text=null;
		today=null;
		String previousApplication=null;
		String previousText=null;
		String application=null;
		//fetch day data
		try {
			in=new BufferedReader(new InputStreamReader(
				new FileInputStream( Tracking.statsFileName), Utils.ENCODING));
			
			String line;
			HistoryLineParser hlp;
			while ((line = in.readLine()) != null) {
				try {
					if (line.indexOf("\t") > 0) {
						hlp=new HistoryLineParser(line,true);
						if(end!=null){
							start=end;
							previousApplication=application;
							previousText=text;
						}
						end = hlp.id;
						if(today == null)
							today = Utils.convertToBeginningOfDay(end);
						application=hlp.application;
						text=hlp.alias==null?hlp.windowTitle:hlp.alias;
						if(start!=null){
							previousText+="\t"+previousApplication;
							if(Utils.timestampsInSameDay(start,end)){
								addDuration(start,end,previousText);
							}else{
								splitAcrossDays(previousText,start,end);
							}
						}
					}
				} catch (NumberFormatException ex) {
					ex.printStackTrace();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try{
				if (in != null) {
					in.close();
				}
			} catch(IOException e){
				e.printStackTrace();
			}
		}
		Tracking.updateSummary();
		saveData();
		rebuilding=true;
		Tracking.not_manually_paused = true;
	}
}
