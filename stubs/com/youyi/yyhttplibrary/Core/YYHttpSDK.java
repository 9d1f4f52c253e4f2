/*
 * Stand-in for the maker's HTTP library: keeps what it is given.
 */
package com.youyi.yyhttplibrary.Core;

import android.content.Context;

public class YYHttpSDK {
    private static final YYHttpSDK ourInstance = new YYHttpSDK();
    private Context mContext;
    private boolean mCheckVersion;
    private String mUserID;

    public static YYHttpSDK getInstance() {
        return ourInstance;
    }

    public void init(Context context, boolean checkVersion, String userID) {
        mContext = context;
        mCheckVersion = checkVersion;
        mUserID = userID;
    }
}
