/*
 * Keeps one shared, static list of recent screen names, newest first and never more than ten long.
 * taskActivityName shortens an activity name and pushes it to the front, and reportFragmentName
 * pushes an activity_fragment pair the same way. Both return that same live list object, so
 * callers see later changes, and clearTaskActivityList empties it.
 */
package com.dravitro.baselibrary.util.report;

import java.util.LinkedList;
import java.util.List;

public class ActivitySubStringHelper {
	private static final int MAX_NAME_LENGTH = 15;
	private static final int MAX_SUFFIX_LENGTH = 15;
    private static final int MAX_LIST_SIZE = 10;

    /**
     * Reused by reportFragmentName and cleared with setLength(0) first, so text from an earlier
     * call never ends up in the next entry.
     */
    private static StringBuffer nameBuilder = new StringBuffer();

	private static List<String> recentNames = new LinkedList<String>();

    public static List<String> taskActivityName(String name) {
        name = subActivityName(name);
        int size = recentNames.size();
        // Evicting before adding keeps the size at ten at most: at size 10 the oldest (last) entry
        // is removed, then the new name goes to index 0.
        if (size >= MAX_LIST_SIZE) {
            recentNames.remove(size - 1);
        }
		// Keeps only the last 15 characters, e.g. a 20-character name loses its first 5; a name of
		// exactly 15 stays whole.
		if (name.length()>=MAX_NAME_LENGTH){
			name = name.substring(name.length()-MAX_NAME_LENGTH,name.length());
		}
		recentNames.add(0,name);
        return recentNames;
    }

    public static String subActivityName(String name) {
        //去除Activity后缀，缩短实体名称
        int l = name.length();
        // Whenever the text contains "Activity" anywhere, its last eight characters are cut, e.g.
        // "MainActivity" becomes "Main"; "Activity" alone is kept.
        if (l > "Activity".length() && name.contains("Activity")) {
            name = name.substring(0, l - "Activity".length());
        }
        return name;
    }

    public static String subFragmentName(String name) {
        //去除Fragment后缀，缩短实体名称
        int l = name.length();
        if (l > "Fragment".length() && name.contains("Fragment")) {
            name = name.substring(0, l - "Fragment".length());
        }
        return name;
    }

   public static List<String> reportFragmentName(String activityName, String fragmentName){
	   	nameBuilder.setLength(0);
       int size = recentNames.size();
       if (size >= MAX_LIST_SIZE) {
           recentNames.remove(size - 1);
       }
       String activityPart = null;
       if (activityName.length()>=MAX_NAME_LENGTH){
           activityPart = activityName.substring(activityName.length()-MAX_NAME_LENGTH,activityName.length());
       }else{
           activityPart = activityName;
       }

       String fragmentPart = null;
       if (fragmentName.length()>= MAX_SUFFIX_LENGTH){
           fragmentPart = fragmentName.substring(fragmentName.length()- MAX_SUFFIX_LENGTH,fragmentName.length());
       }else{
           fragmentPart = fragmentName;
       }
       recentNames.add(0,nameBuilder.append(activityPart).append("_").append(fragmentPart).toString());
       return recentNames;

   }

    public static void clearTaskActivityList() {
        recentNames.clear();
    }

}
