// Stand-in for vivo push (com.vivo.push) action result listener, the type of the app's lambda.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
