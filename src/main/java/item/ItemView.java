/*
 * Renders an Item as centred white text for the launcher's list adapter, with the label chosen by
 * the item's id.
 */
package item;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import recycler.ItemAdapter;
import res.R;

import java.util.List;

/**
 * Shows one launcher item, as wide as its list: the way its paddle is played.
 */
public final class ItemView extends TextView implements ItemAdapter.ItemBinder {

    /** Labels by item id: computer, touch, tilt. */
    private static final int[] LABELS = {
            R.string.item_computer, R.string.item_touch, R.string.item_tilt
    };

    public ItemView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // This float overload reads the size in sp.
        setTextSize(22);
    }

    @Override
    public void bind(Object item, List items) {
        final Item entry = (Item) item;
        // Ids 0, 1 and 2 line up with GameConfig's COMPUTER, TOUCH and TILT. Any other id, -1
        // included, shows the ticket id instead, and a null ticket id leaves the text empty.
        final int id = entry.getId();
        // An extra entry has no fixed label and shows its ticket id.
        setText(id >= 0 && id < LABELS.length ? getContext().getString(LABELS[id]) : entry.getTicketId());
    }
}
