/*
 * Resolves "line/..." resource strings to Line implementations, which Operate calls through
 * getLine, getEntry, getEntryLast, getEntryNext, getEntryPrev and getDrawableId. A new Line is
 * created for every request and dropped when that request returns, so a Line instance never serves
 * two calls. The registry is built once when the class loads and is never changed afterwards.
 */
package com.evdario.soline.youtube.api;

import com.evdario.soline.youtube.api.line.Line;
import com.evdario.soline.youtube.api.line.LineActivities;
import com.evdario.soline.youtube.api.line.LineChannel1;
import com.evdario.soline.youtube.api.line.LineChannels1;
import com.evdario.soline.youtube.api.line.LineFavorite;
import com.evdario.soline.youtube.api.line.LineFind;
import com.evdario.soline.youtube.api.line.LineGuideCategories;
import com.evdario.soline.youtube.api.line.LineHistory;
import com.evdario.soline.youtube.api.line.LineHome;
import com.evdario.soline.youtube.api.line.LineLater;
import com.evdario.soline.youtube.api.line.LineLike;
import com.evdario.soline.youtube.api.line.LinePlaylist1;
import com.evdario.soline.youtube.api.line.LinePlaylists1;
import com.evdario.soline.youtube.api.line.LineRelate;
import com.evdario.soline.youtube.api.line.LineSearch;
import com.evdario.soline.youtube.api.line.LineSelector1;
import com.evdario.soline.youtube.api.line.LineSubscribers;
import com.evdario.soline.youtube.api.line.LineSubscribes;
import com.evdario.soline.youtube.api.line.LineUpload;
import com.evdario.soline.youtube.api.line.LineVideo1;
import com.evdario.soline.youtube.api.line.LineVideoCategories;
import com.evdario.soline.youtube.api.line.LineVideos1;
import com.evdario.soline.youtube.api.line.LineVideos2;

import java.util.HashMap;

public class Lines {
	
	/**
	 * Registry of resource keys to classes, built once by the static block; a duplicate key would
	 * make the later put replace the earlier class.
	 */
	private static final HashMap<String, Class<?>> _map;
	
	static {
		_map = new HashMap<String, Class<?>>();
		_map.put("line/home", 
			LineHome.class);
		_map.put("line/search", 
			LineSearch.class);
		_map.put("line/guide-categories", 
			LineGuideCategories.class);
		_map.put("line/video-categories", 
			LineVideoCategories.class);
		_map.put("line/channels-1", 
			LineChannels1.class);
		_map.put("line/channel-1", 
			LineChannel1.class);
		_map.put("line/playlists-1", 
			LinePlaylists1.class);
		_map.put("line/playlist-1", 
			LinePlaylist1.class);
		_map.put("line/videos-1", 
			LineVideos1.class);
		_map.put("line/videos-2", 
			LineVideos2.class);
		_map.put("line/video-1", 
			LineVideo1.class);
		_map.put("line/subscribes", 
			LineSubscribes.class);
		_map.put("line/subscribers", 
			LineSubscribers.class);
		_map.put("line/activities", 
			LineActivities.class);
		_map.put("line/like", 
			LineLike.class);
		_map.put("line/favorite", 
			LineFavorite.class);
		_map.put("line/upload", 
			LineUpload.class);
		_map.put("line/history", 
			LineHistory.class);
		_map.put("line/later", 
			LineLater.class);
		_map.put("line/relate", 
			LineRelate.class);
		_map.put("line/selector-1", 
			LineSelector1.class);
		_map.put("line/find", 
			LineFind.class);
	}
	
	/**
	 * Looks up the class and calls its no-argument constructor. A missing key or a failed
	 * construction is swallowed and yields null, so the calling methods in Operate then fail on
	 * the null and report that through their own catch blocks.
	 */
	public static final Line get(String resource) {
		Line rtn = null;
		try {
			Class<?> clazz = 
				_map.get(resource);
			rtn = (Line)clazz.newInstance();
		} catch (Throwable e) {
		}
		return rtn;
	}
	
}
