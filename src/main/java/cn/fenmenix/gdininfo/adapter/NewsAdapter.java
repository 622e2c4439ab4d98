/*
 * Binds one News item into one list row. convert loads the item's image from its URL into the
 * row's image view, sets the title, and shows the update time as converted by
 * TimeUtil.timeCastDay.
 */
package cn.fenmenix.gdininfo.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenmenix.gdininfo.R;
import cn.fenmenix.gdininfo.entity.News;
import cn.fenmenix.gdininfo.util.BitmapUtil;
import cn.fenmenix.gdininfo.util.TimeUtil;

import java.util.List;

public class NewsAdapter extends CommonAdapter<News> {

    public NewsAdapter(Context context, List<News> listData, int layId) {
        super(context, listData, layId);
    }

    @Override
    public void convert(ViewHolder holder, News news) {
        ImageView news_img = (ImageView) holder.getView(R.id.news_img);
        BitmapUtil.showImage(news_img,news.getImg_url());
        TextView news_title = (TextView) holder.getView(R.id.news_title);
        TextView news_time = (TextView) holder.getView(R.id.news_time);
        news_title.setText(news.getTitle());
        // The row shows the day-level text that TimeUtil derives from the update timestamp, not
        // the raw value.
        news_time.setText(TimeUtil.timeCastDay(news.getUpdatedAt()));
    }
}
