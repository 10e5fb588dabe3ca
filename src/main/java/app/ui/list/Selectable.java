package app.ui.list;

/**
 * Marks the screen that a status adapter reports to; the adapter's preview click casts it back.
 */
public interface Selectable {
}
