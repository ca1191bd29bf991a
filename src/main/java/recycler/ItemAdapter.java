/*
 * Shows a list of items in a RecyclerView, optionally preceded by one header view that takes
 * position 0 and shifts every item down by one. Item rows get their view from the ViewFactory,
 * whose result must be a View that also implements ItemBinder. Binding hands each item together
 * with the whole list to that binder.
 */
package recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter backed by {@link ItemBinder} view holders.
 */
public class ItemAdapter extends RecyclerView.Adapter {
	/** Minimal contract for items that can bind to data. */
	public interface ItemBinder {
		void bind(Object item, List items);
	}

	/** Factory responsible for creating binder views for the adapter. */
	public interface ViewFactory {
		Object createItem(Context context);
	}

	/** View holder used to wrap binder implementations. */
	public static final class BinderViewHolder extends RecyclerView.ViewHolder {
		public final ItemBinder binder;

		public BinderViewHolder(ItemBinder itemBinder) {
			super((View) itemBinder);
			binder = itemBinder;
		}

		public BinderViewHolder(View itemView) {
			super(itemView);
			this.binder = null;
		}
	}

	private final ViewFactory binderFactory;
	private final List items = new ArrayList();
	private View headerView;

	public ItemAdapter(ViewFactory binderFactory) {
		this.binderFactory = binderFactory;
	}

	@Override
	public int getItemCount() {
        // One extra row is counted for the header when present, so 3 items with a header give 4
        // rows.
        return items.size() + (headerView == null ? 0 : 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 marks the header row and type 1 every item row, and onCreateViewHolder keys on
		// the same values.
		return position == 0 && headerView != null ? 0 : 1;
	}

	private ItemBinder createBinder(Context context) {
		// The factory's object must be an ItemBinder for this cast, and the holder constructor
		// then also casts it to View.
		return (ItemBinder) binderFactory.createItem(context);
	}

	public void setItems(List items) {
		this.items.clear();
		this.items.addAll(items);
	    notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		bindItem((BinderViewHolder) viewHolder, position);
	}

	@Override
	public BinderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return viewType == 0 && headerView != null ? new BinderViewHolder(headerView) : new BinderViewHolder(createBinder(parent.getContext()));
	}

	public void bindItem(BinderViewHolder holder, int position) {
		if (position == 0 && headerView != null) {
			// header; no binding needed.
		} else {
			// With a header, position 3 maps to items index 2.
			Object item = items.get(headerView != null ? position - 1 : position);
			if (item != null && holder.binder != null) {
				holder.binder.bind(item, items);
			}
		}
	}
}
