/*
 * When the process's Application is created, reads the "_appid" and "_appname" metadata through
 * SdkHelper with the application as context and logs both values, showing the metadata is readable
 * before any activity exists.
 */
package org.renvora.pangle;

import android.app.Application;
import android.util.Log;

import org.renvora.sdk.Helper.SdkHelper;

public class PluginApplication extends Application {

    private String TAG = "xfxsdk";
    @Override
    public void onCreate() {
        super.onCreate();
        // 测试meta读取
        String appid = SdkHelper.getMetaDataWithApplication(this, "_appid");
        Log.v(TAG, "appid = " + appid);
        String appname = SdkHelper.getMetaDataWithApplication(this, "_appname");
        Log.v(TAG,"appname = " + appname);
    }
}
