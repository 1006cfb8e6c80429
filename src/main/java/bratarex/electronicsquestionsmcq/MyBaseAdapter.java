/*
 * Adapts a list of ListData to list rows. getView inflates R.layout.list_row only when no recycled
 * view is handed in, then fills the image, title and description from the item at that position.
 * The image is looked up at runtime by name among the app's drawables, so imagename must be a
 * drawable resource name such as "daily".
 */
package bratarex.electronicsquestionsmcq;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per ListData: the drawable named by imagename, the title and the description.
 */
public class MyBaseAdapter extends BaseAdapter {
	private ArrayList<ListData> myList;
	private LayoutInflater inflater;
	private Context context;

	public MyBaseAdapter(Context context, ArrayList<ListData> myList) {
		this.context = context;
		this.myList = myList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return myList.size();
	}

	@Override
	public ListData getItem(int position) {
		return myList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id matches its item only while the list keeps its order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_row, parent, false);
		}
		ListData ld = getItem(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.rowImage);
		image.setImageResource(context.getResources().getIdentifier(ld.getImagename(), "drawable",
				context.getPackageName()));
		((TextView) convertView.findViewById(R.id.rowTitle)).setText(ld.getTitle());
		((TextView) convertView.findViewById(R.id.rowDescription)).setText(ld.getDescription());
		return convertView;
	}

}
