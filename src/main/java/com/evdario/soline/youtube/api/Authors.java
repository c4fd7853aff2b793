/*
 * Thin wrapper over DataResolverMainAuth that stores the account names that have connected;
 * Operate adds, checks and removes names through it.
 */
package com.evdario.soline.youtube.api;

import com.evdario.soline.youtube.data.resolver.DataResolverMainAuth;

public class Authors {
	
	public static final void add(String author) 
	throws Exception {
		DataResolverMainAuth.insert(author);
	}
	
	public static final boolean contains(String author) {
		return (DataResolverMainAuth.getCount(author) > 0);
	}
	
	public static final void remove(String author) {
		DataResolverMainAuth.delete(author);
	}
	
	public static final void remove() {
		DataResolverMainAuth.delete();
	}
	
}
