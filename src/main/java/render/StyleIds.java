/*
 * Static style resource ids for the light, dark, dialog and overlay themes.
 */
package render;

public abstract class StyleIds {

    public static int themeLight = R.style.Theme_Light;
    public static int themeDark = R.style.Theme_Dark;
    public static int themeDialog = R.style.Theme_Dialog;
    public static int themeOverlay = R.style.Theme_Overlay;

}
