/*
 * Holds one mutable static IMAGEPATH string, which is null until assigned.
 */
package com.gallavo.securityapp;

public class Common {

	public	static String IMAGEPATH;

}
