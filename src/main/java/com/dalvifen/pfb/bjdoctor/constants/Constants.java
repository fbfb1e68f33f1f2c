/*
 * Account preference name plus int request and pass codes; the pass values match MyConstants.
 */
package com.dalvifen.pfb.bjdoctor.constants;

// 常量都是 public static final...
public interface Constants {


	String FILE_PREFERENCE_ACCOUNT = "account";
	int REQUEST_LOGIN = 10000;
	int REQUEST_REGISTER = 10001;
	int REQUEST_MAKE_APPOINT = 10002;

	int PASS_TO_LOGIN = 101;
	int PASS_CODE_CAMERA = 102;




}
