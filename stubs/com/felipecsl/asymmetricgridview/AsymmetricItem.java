// Stand-in for AsymmetricGridView (com.felipecsl.asymmetricgridview, as the app imports it), written from the app's callers.
package com.felipecsl.asymmetricgridview;

/** An item that takes several columns and rows of the grid (0 counts as 1). */
public interface AsymmetricItem {
    int getColumnSpan();

    int getRowSpan();
}
