/* Stand-in for the one-click phone login SDK's (RichAuth) InitCallback. */
package com.rich.oauth.callback;

public interface InitCallback {

    void onInitSuccess();

    void onInitFailure(String errorMsg);
}
