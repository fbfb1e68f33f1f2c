/*
 * Constant keys and values for WX actions and results, an account preference name, pass codes and
 * an app id; as interface fields, all are implicitly public static final.
 */
package com.dalvifen.pfb.bjdoctor.constants;

public interface MyConstants {

    String WX_APP_ID = "YOUR_WX_APP_ID";
    String FILE_PREFERENCE_ACCOUNT = "account";

    String WX_ACTION = "action";

    String WX_ACTION_INVITE = "invite";

    String WX_RESULT = "result";
    String WX_RESULT_CODE = "ret";
    String WX_RESULT_MSG = "msg";

    int PASS_TO_LOGIN = 101;
    int PASS_CODE_CAMERA = 102;


    String APP_ID = "222222";

    /**
     * Nested group of string keys that all start with showmsg_.
     */
    class ShowMsgActivity {
        static public final String STitle = "showmsg_title";
        static public final String SMessage = "showmsg_message";
        static public final String BAThumbData = "showmsg_thumb_data";

    }

}
