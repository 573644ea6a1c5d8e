/*
 * Holds the relative server paths used for registration and login.
 */
package com.callatra.sdk.lib;

public class AppCenterProtocols {

	public static final String REGISTER = "/auth/register";
	public static final String LOGIN = "/auth/login";
}
