// Stand-in for UIConfigBuild of the RichAuth one-click login SDK (com.rich.oauth.core): the auth page's
// settings, kept as given (the stand-in shows no auth page).
package com.rich.oauth.core;

import android.view.View;

import com.rich.oauth.callback.AuthLoginClickListener;
import com.rich.oauth.callback.PressBackListener;
import com.rich.oauth.callback.UncheckDialogAuthLoginListener;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class UIConfigBuild {
    private final Map<String, Object> values;

    private UIConfigBuild(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        private Builder put(String key, Object... value) {
            values.put(key, value.length == 1 ? value[0] : value);
            return this;
        }

        public Builder setAuthContentView(View view) { return put("authContentView", view); }
        public Builder setStatusBar(int color, boolean lightMode) { return put("statusBar", color, lightMode); }
        public Builder setFitsSystemWindows(boolean fits) { return put("fitsSystemWindows", fits); }
        public Builder setNumberColor(int color) { return put("numberColor", color); }
        public Builder setNumberSize(int size, boolean bold) { return put("numberSize", size, bold); }
        public Builder setNumberOffsetX(int offset) { return put("numberOffsetX", offset); }
        public Builder setNumberOffsetY(int offset) { return put("numberOffsetY", offset); }
        public Builder setLoginBtnBg(int resId) { return put("loginBtnBg", resId); }
        public Builder setLoginBtnText(String text) { return put("loginBtnText", text); }
        public Builder setLoginBtnTextSize(int size) { return put("loginBtnTextSize", size); }
        public Builder setLoginBtnTextBold(boolean bold) { return put("loginBtnTextBold", bold); }
        public Builder setLoginBtnWidth(int width) { return put("loginBtnWidth", width); }
        public Builder setLoginBtnHight(int height) { return put("loginBtnHight", height); }
        public Builder setLoginBtnTextColor(int color) { return put("loginBtnTextColor", color); }
        public Builder setLogBtnOffsetY(int offset) { return put("logBtnOffsetY", offset); }
        public Builder setLogBtnMarginLeft(int margin) { return put("logBtnMarginLeft", margin); }
        public Builder setLogBtnMarginRight(int margin) { return put("logBtnMarginRight", margin); }
        public Builder setProtocolSelected(boolean selected) { return put("protocolSelected", selected); }
        public Builder setUnCheckWay(int way) { return put("unCheckWay", way); }
        public Builder setCheckTipText(String text) { return put("checkTipText", text); }
        public Builder setProtocol(String name, String url) { return put("protocol", name, url); }
        public Builder setSecondProtocol(String name, String url) { return put("secondProtocol", name, url); }
        public Builder setThirdProtocol(String name, String url) { return put("thirdProtocol", name, url); }
        public Builder setPrivacyContentText(String text) { return put("privacyContentText", text); }
        public Builder setPrivacyBookSymbol(boolean bookSymbol) { return put("privacyBookSymbol", bookSymbol); }
        public Builder setPrivacyColor(int baseColor, int clauseColor) { return put("privacyColor", baseColor, clauseColor); }
        public Builder setPrivacyOffsetY(int offset) { return put("privacyOffsetY", offset); }
        public Builder setPrivacyOffsetY_B(int offset) { return put("privacyOffsetY_B", offset); }
        public Builder setPrivacyMarginLeft(int margin) { return put("privacyMarginLeft", margin); }
        public Builder setPrivacyMarginRight(int margin) { return put("privacyMarginRight", margin); }
        public Builder setPrivacyTextSize(int size) { return put("privacyTextSize", size); }
        public Builder setClauseBaseColor(int color) { return put("clauseBaseColor", color); }
        public Builder setClauseColor(int color) { return put("clauseColor", color); }
        public Builder setIsGravityCenter(boolean center) { return put("isGravityCenter", center); }
        public Builder setCheckBoxLocation(int location) { return put("checkBoxLocation", location); }
        public Builder setCheckBoxImageWidth(int width) { return put("checkBoxImageWidth", width); }
        public Builder setCheckBoxImageheight(int height) { return put("checkBoxImageheight", height); }
        public Builder setPrivacyNavBgColor(int color) { return put("privacyNavBgColor", color); }
        public Builder setPrivacyNavTextColor(int color) { return put("privacyNavTextColor", color); }
        public Builder setPrivacyNavTextSize(int size) { return put("privacyNavTextSize", size); }
        public Builder setPrivacyNavReturnBackClauseLayoutResID(int layoutId) { return put("privacyNavReturnBackClauseLayoutResID", layoutId); }
        public Builder setAutoClosAuthPage(boolean autoClose) { return put("autoClosAuthPage", autoClose); }
        public Builder setAppLanguageType(int type) { return put("appLanguageType", type); }
        public Builder setUncheckDialogAuthLoginListener(UncheckDialogAuthLoginListener listener) { return put("uncheckDialogAuthLoginListener", listener); }
        public Builder setOnPressBackListener(PressBackListener listener) { return put("onPressBackListener", listener); }
        public Builder setAuthLoginClickListener(AuthLoginClickListener listener) { return put("authLoginClickListener", listener); }

        /**
         * build() only copies the settings into a read-only map, and nothing in this stub reads
         * them back. The SDK uses these settings to draw its auth page and calls the listeners set
         * above on that page's events. Here no page is shown, so none of those listeners is ever
         * called.
         */
        public UIConfigBuild build() {
            return new UIConfigBuild(values);
        }
    }
}
