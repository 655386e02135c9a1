// Stand-in for the host engine's call context, which no registry serves: one call's JSON arguments,
// and success() hands the result to the callback of whoever made the context.
package com.uzmap.pkg.uzcore.uzmodule;

import java.util.function.Consumer;

import org.json.JSONObject;

public class UZModuleContext {
    private final JSONObject args;
    private final Consumer<JSONObject> callback;

    public UZModuleContext(JSONObject args, Consumer<JSONObject> callback) {
        this.args = args;
        this.callback = callback;
    }

    public String optString(String name) {
        return args.optString(name);
    }

    public int optInt(String name) {
        return args.optInt(name);
    }

    public void success(JSONObject ret, boolean delete) {
        callback.accept(ret);
    }
}
