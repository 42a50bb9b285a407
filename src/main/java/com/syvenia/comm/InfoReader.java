/*
 * Parses an INI-style asset file into a map of sections, each mapping keys to values, and answers
 * lookups from it. The constructor reads the asset line by line. explainLine skips lines starting
 * with #, opens a section on a [name] line, and stores key=value lines under the section most
 * recently opened. Lookups return empty results rather than null for unknown sections or keys.
 */
package com.syvenia.comm;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class InfoReader {
	private static String TAG = "InfoReader";
	private Map<String, Map<String, String>> mMap = null;
	/**
	 * Stays null until the first [section] line. Key=value lines read before then are dropped,
	 * because no section is stored under a null key.
	 */
	private String mCurrentSection = null;
	public InfoReader(Context context, String infoName){
		mMap = new HashMap<String, Map<String, String>>();
		try {
			InputStreamReader inputReader = new InputStreamReader( context.getResources().getAssets().open(infoName));
			BufferedReader buffReader = new BufferedReader(inputReader);
			String line = "";
			while((line = buffReader.readLine()) != null){
				explainLine(line);
			}
			buffReader.close();
		} catch (IOException e)
		{
			e.printStackTrace();
			// An I/O failure, including a missing asset, is rethrown unchecked. Any other
			// exception is only logged and keeps the sections already parsed.
			throw new RuntimeException(TAG + infoName + " IO Exception");
		} catch (Exception ex){
			ex.printStackTrace();
            Log.i(TAG, ex.toString());
		}
	}
	private void explainLine(String lineInfo){
		String tmpLine = lineInfo.trim();

		if(tmpLine.matches("^\\#.*")){	//ignore # line
			return ;
		}
		
		if(tmpLine.matches("^\\[\\S+\\]$")){		//is a [xxx] line
			String part = tmpLine.replaceFirst("^\\[(\\S+)\\]$", "$1");
			AddPart(part);
		}else if(tmpLine.matches("^.+=.+$")){		//is a  xx = xx line
			// Splits at the first '=' of the line, so "a = b=c" gives key "a" and value "b=c".
			int index = lineInfo.indexOf("=");
			String key = lineInfo.substring(0, index).trim();
			String value = lineInfo.substring(index + 1).trim();
			AddKeyValue(key, value);
		}
	}

	
	private void AddPart(String partName){
		// A repeated section name is ignored and does not become current, so the keys that follow
		// it land in the previously open section.
		if(mMap != null && !mMap.containsKey(partName)){
			Map<String, String> part = new HashMap<String, String>();
			mMap.put(partName, part);
			mCurrentSection = partName;
		}
	}
	
	private void AddKeyValue(String key, String value){
		if(mMap != null && mMap.containsKey(mCurrentSection)){
			Map<String, String> partMap = mMap.get(mCurrentSection);
			// A repeated key keeps only the last value read.
			if(partMap.containsKey(key)){
				partMap.remove(key);
			}
			partMap.put(key, value);
		}
	}
	
	public String GetValue(String part, String key){
		String result = "";
		if(mMap.containsKey(part)){
			Map<String, String> childMap = mMap.get(part);
			if(childMap.containsKey(key)){
				result = childMap.get(key);
			}
		}
		return result;
	}

	
	public Map<String, String> GetPart(String partName){
		if(mMap != null && mMap.containsKey(partName)){
			return mMap.get(partName);
		}else{
			return new HashMap<String, String>();
		}
	}
}
