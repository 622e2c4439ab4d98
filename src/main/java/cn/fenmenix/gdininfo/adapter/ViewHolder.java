/*
 * Row holder for CommonAdapter. get inflates a new row when there is nothing to recycle, and
 * otherwise recovers the holder from the recycled row's tag. getView caches child lookups by id,
 * so each findViewById runs once per row.
 */
package cn.fenmenix.gdininfo.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps a row's views, each looked up once.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    final View convertView;

    private ViewHolder(View convertView) {
        this.convertView = convertView;
        // Storing the holder in the row's tag is what lets get find it again when the row is
        // recycled.
        convertView.setTag(this);
    }

    static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
