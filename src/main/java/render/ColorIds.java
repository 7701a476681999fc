/*
 * Static color resource ids; the renderers load red and white as textures.
 */
package render;

public abstract class ColorIds {

    public static int colorRed = R.color.color_red;
    public static int colorGreen = R.color.color_green;
    public static int colorBlue = R.color.color_blue;
    public static int colorWhite = R.color.color_white;

}
