package app.status;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid span lookup where ad slots take the delegate's span and other cells take one column.
 */
public class AdSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final NativeAdAdapter adapter;
    public final GridLayoutManager.SpanSizeLookup delegate;

    @Override
    public int getSpanSize(int position) {
        // With adInterval 4 the divisor is 5, so positions 4, 9, 14 are ad slots; interval -1
        // divides by zero.
        boolean placeAdAtThisPosition = (position + 1) % (adapter.config.adInterval + 1) == 0;
        if (placeAdAtThisPosition) {
            return delegate.getSpanSize(position);
        }
        return 1;
    }

    public AdSpanSizeLookup(NativeAdAdapter adapter, GridLayoutManager.SpanSizeLookup delegate) {
        super();
        this.adapter = adapter;
        this.delegate = delegate;
    }
}
