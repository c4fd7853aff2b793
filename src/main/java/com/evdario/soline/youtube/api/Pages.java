/*
 * Synchronized map from a URI to its next-page value; storing null removes the entry, so getNext
 * then returns null for that URI.
 */
package com.evdario.soline.youtube.api;

import java.util.HashMap;

public class Pages {

	private static final HashMap<String, String> _map = 
		new HashMap<String, String>();
	
	public static final synchronized void setNext(String uri, String value) {
		if (value != null) 
			_map.put(uri, value);
		else 
			_map.remove(uri);
	}
	
	public static final synchronized String getNext(String uri) {
		return _map.get(uri);
	}
	
}
