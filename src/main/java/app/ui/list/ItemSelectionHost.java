package app.ui.list;

/**
 * Told by IndicatorAdapter which picture the user tapped in the indicator strip.
 */
public interface ItemSelectionHost {
    void onItemSelected(int position);
}
