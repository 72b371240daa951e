/*
 * Lazily created singleton whose single method, deCrpyt, is native code from the rmip_cua library
 * loaded at class initialisation.
 */
package com.just.rmip.cua.jni;

public class UserAuthric {
	private static UserAuthric instance = null;

	static{
		System.loadLibrary("rmip_cua");
	}
	public static UserAuthric getInstance(){
		if (instance == null)
			instance = new UserAuthric();
		return instance;
	}
	
	public native String deCrpyt(String encData,String mrz,String projectName);
}
