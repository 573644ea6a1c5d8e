/*
 * Integer channel identifiers as interface constants: 1000 for the skyline channel and 1 to 3 for
 * the others.
 */
package com.callatra.sdk.lib.core;

public interface SkylineSDKChannel {
	
	static final int channelSkyline		= 1000;			// skyline
	static final int channel360      	= 1;			// 360
	static final int channelBaidu      	= 2;			// baidu
	static final int channelUc   	    = 3;			// uc
	
}
