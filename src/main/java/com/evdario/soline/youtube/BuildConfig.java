package com.evdario.soline.youtube;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
