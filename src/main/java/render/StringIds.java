/*
 * Static string resource ids for the share, settings and about labels.
 */
package render;

public abstract class StringIds {

    public static int shareLabel = R.string.share_label;
    public static int settingsLabel = R.string.settings_label;
    public static int aboutLabel = R.string.about_label;

}
