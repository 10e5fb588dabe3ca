package app.status;

/**
 * One status picture from the backend list: its file name and whether the picture browser marks it.
 */
public class StatusItem {
    public String name;
    public boolean selected;
}
