// Part of the Qiyu customer-service SDK stand-in (com.qiyukf): an SDK-internal type the app's patched
// files use: the custom colour theme. None is set here, so the default look is kept.
package com.qiyukf;

public final class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();
    private ThemeConfig themeConfig;
    private Theme theme;

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public boolean hasCustomTheme() {
        return themeConfig != null;
    }

    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    public boolean isEnabled() {
        return theme != null;
    }

    public Theme getTheme() {
        return theme;
    }

    public static class ThemeConfig {
        private PhotoPickerStyle photoPickerStyle;

        public PhotoPickerStyle getPhotoPickerStyle() {
            return photoPickerStyle;
        }
    }

    public static class PhotoPickerStyle {
        private String addIconColor;
        private String backgroundColor;

        public String getAddIconColor() {
            return addIconColor;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }
    }

    public static class Theme {
        private UploadStyle uploadStyle;

        public UploadStyle getUploadStyle() {
            return uploadStyle;
        }
    }

    public static class UploadStyle {
        private String tagColor;
        private String iconColor;

        public String getTagColor() {
            return tagColor;
        }

        public String getIconColor() {
            return iconColor;
        }
    }
}
