// Stand-in for the host engine's module base class, which no registry serves: only the members the module calls.
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.uzmap.pkg.uzcore.UZWebView;

public class UZModule {
    protected Activity mContext;

    public UZModule(UZWebView webView) {
        mContext = (Activity) webView.getContext();
    }

    public Activity getContext() {
        return mContext;
    }

    public Context context() {
        return mContext;
    }

    public void startActivity(Intent intent) {
        mContext.startActivity(intent);
    }

    protected void onClean() {
    }
}
