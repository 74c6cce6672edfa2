package setting.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;

import app.ui.listeners.IndexTriple;

import java.util.ArrayList;

/**
 * Two lists of choices. Built with a context alone it is the expression grid: each cell shows an
 * expression (IndexTriple: picture, status id, name) and carries its status id as its tag for
 * clickListener. Built with options it is a single-choice list of those texts, the row at
 * selectedIndex checked.
 */
public final class ExpressionAdapter extends BaseAdapter {
    public final Context context;
    public ArrayList items;
    public View.OnClickListener clickListener;
    public final String[] options;
    public int selectedIndex = -1;

    public ExpressionAdapter(Context context) {
        this.context = context;
        this.options = null;
    }

    public ExpressionAdapter(Context context, Object owner, String[] options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public int getCount() {
        if (options != null) {
            return options.length;
        }
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return options != null ? options[position] : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (options != null) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.adapter_item_option, parent, false);
            ((TextView) view.findViewById(R.id.tv_info)).setText(options[position]);
            view.findViewById(R.id.tv_value).setVisibility(View.GONE);
            view.findViewById(R.id.tv_right_value).setVisibility(View.GONE);
            view.findViewById(R.id.iv_select).setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
            return view;
        }
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.addView(new ImageView(context));
            cell.addView(new TextView(context));
        }
        IndexTriple item = (IndexTriple) items.get(position);
        ((ImageView) cell.getChildAt(0)).setImageResource(item.first);
        ((TextView) cell.getChildAt(1)).setText(item.third);
        cell.setTag(Integer.valueOf(item.second));
        cell.setOnClickListener(clickListener);
        return cell;
    }
}
