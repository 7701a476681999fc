/*
 * Static view resource ids for the list item and the toolbar.
 */
package render;

public abstract class ViewIds {

    public static int listItem = R.id.list_item;
    public static int toolbar = R.id.toolbar;

}
