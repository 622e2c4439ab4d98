/*
 * Base list adapter over a list the caller supplies. getView gets a row holder from ViewHolder,
 * either recycled or newly inflated, and the subclass's convert fills that row with the item at
 * the position. dataRefresh swaps in a new list and makes the attached list view redraw.
 */
package cn.fenmenix.gdininfo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器：每行由layoutId填充，子类在convert中绑定数据
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> listData;
    protected int layoutId;

    public CommonAdapter(Context context, List<T> listData, int layoutId) {
        this.context = context;
        this.listData = listData;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public T getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row comes back with its old contents, so convert must set every view it uses
        // or values from an earlier item stay visible.
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId);
        convert(holder, getItem(position));
        return holder.convertView;
    }

    public abstract void convert(ViewHolder holder, T t);

    /**
     * 刷新数据
     */
    public void dataRefresh(List<T> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }
}
