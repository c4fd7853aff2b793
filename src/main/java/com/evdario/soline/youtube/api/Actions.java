/*
 * Maps action resource strings such as "action/rate" to Action classes and makes a new instance
 * for each lookup, which Operate.action then runs against a YouTube client.
 */
package com.evdario.soline.youtube.api;

import com.evdario.soline.youtube.api.action.Action;
import com.evdario.soline.youtube.api.action.ActionFavorite;
import com.evdario.soline.youtube.api.action.ActionLater;
import com.evdario.soline.youtube.api.action.ActionPlayitem1;
import com.evdario.soline.youtube.api.action.ActionPlayitem2;
import com.evdario.soline.youtube.api.action.ActionPlayitem3;
import com.evdario.soline.youtube.api.action.ActionPlaylist1;
import com.evdario.soline.youtube.api.action.ActionPlaylist2;
import com.evdario.soline.youtube.api.action.ActionPlaylist3;
import com.evdario.soline.youtube.api.action.ActionRate;
import com.evdario.soline.youtube.api.action.ActionSubscribe;

import java.util.HashMap;

public class Actions {
	
	/**
	 * Filled once in the static block and only read afterwards; keys must match the resource field
	 * of incoming packets exactly.
	 */
	private static final HashMap<String, Class<?>> _map;
	
	static {
		_map = new HashMap<String, Class<?>>();
		_map.put("action/subscribe", 
			ActionSubscribe.class);
		_map.put("action/playlist-1", 
			ActionPlaylist1.class);
		_map.put("action/playlist-2", 
			ActionPlaylist2.class);
		_map.put("action/playlist-3", 
			ActionPlaylist3.class);
		_map.put("action/playitem-1", 
			ActionPlayitem1.class);
		_map.put("action/playitem-2", 
			ActionPlayitem2.class);
		_map.put("action/playitem-3", 
			ActionPlayitem3.class);
		_map.put("action/favorite", 
			ActionFavorite.class);
		_map.put("action/later", 
			ActionLater.class);
		_map.put("action/rate", 
			ActionRate.class);
	}
	
	/**
	 * An unknown resource gives a null class, and the resulting exception, like any instantiation
	 * failure, is swallowed so the method returns null. Each successful call yields a new object,
	 * so actions share no instance state.
	 */
	public static final Action get(String resource) {
		Action rtn = null;
		try {
			Class<?> clazz = 
				_map.get(resource);
			rtn = (Action)clazz.newInstance();
		} catch (Throwable e) {
		}
		return rtn;
	}
	
}
