/*
 * Fills a list of theme previews, one row of the skin_list layout per drawable id, and sets each
 * row's ImageView background to that drawable. Rows are recycled through a Holder kept in the view
 * tag.
 */
package keyboard.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import pakflag.urdukeyboard.R;

public class SkinListAdapter extends ArrayAdapter<String> {
    private final Activity context;
    /**
     * Drawable resource ids, one per row, indexed directly by list position.
     */
    private final int[] imgId;

    public SkinListAdapter(Activity context, int[] imgId, String[] themeNames) {
        super(context, R.layout.skin_list, themeNames);
        this.context = context;
        this.imgId = imgId;
    }

    @Override
    public int getCount() {
        // The row count comes from imgId, not from themeNames. The themeNames array is only handed
        // to the superclass, so the two arrays can differ in length.
        return imgId.length;
    }

    @Override
    public long getItemId(int position) {
        // A row's id is simply its position.
        return position;
    }

    /**
     * Caches the row's ImageView so a recycled row does not need another findViewById.
     */
    public class Holder {
        ImageView imageView;

        public Holder(View view) {
            imageView = (ImageView) view.findViewById(R.id.view_theme);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means there is no row to reuse, so a row is inflated and its Holder
        // is stored as the tag. Otherwise the tag stored earlier is read back.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.skin_list, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // At or below JELLY_BEAN the older setBackgroundDrawable is used, and newer versions call
        // setBackground. position stays below imgId.length because getCount returns that length.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            holder.imageView.setBackgroundDrawable(ContextCompat.getDrawable(context, imgId[position]));
        } else {
            holder.imageView.setBackground(ContextCompat.getDrawable(context, imgId[position]));
        }

        return convertView;
    }
}
