package app.status;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid span lookup where ad slots take the whole row and other cells keep the span that the grid's
 * own lookup (the delegate) gives their item in the wrapped adapter.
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
            return adapter.config.layoutManager.getSpanCount();
        }
        return delegate.getSpanSize(position - (position + 1) / (adapter.config.adInterval + 1));
    }

    public AdSpanSizeLookup(NativeAdAdapter adapter, GridLayoutManager.SpanSizeLookup delegate) {
        super();
        this.adapter = adapter;
        this.delegate = delegate;
    }
}
