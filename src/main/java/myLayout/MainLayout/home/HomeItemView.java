/*
 * Builds one row of the home intro list: it inflates an image-and-caption layout into itself, then
 * fills both parts in init, hiding whichever one has no content so the row shrinks to what exists.
 */
package myLayout.MainLayout.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normerex.gzuTeach.R;

public class HomeItemView extends LinearLayout {

    private LinearLayout container;
    private Drawable drawable;
    private String text;

    public HomeItemView(Context context, Drawable drawable, String text) {
        super(context);
        ((Activity) getContext()).getLayoutInflater().inflate(R.layout.home_mylinearlistview, this);
        container = ((LinearLayout) findViewById(R.id.home_MyLinearListView));
        this.drawable = drawable;
        this.text = text;
        init();
    }

    private void init() {
        ImageView view = (ImageView) container.findViewById(R.id.MyLinearListView_Img);
        TextView textView = (TextView) container.findViewById(R.id.MyLinearListView_TextView);
        if (drawable == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setImageDrawable(drawable);
        }
        if (text.isEmpty()) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }
}
