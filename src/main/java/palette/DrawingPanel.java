package palette;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.viewsupport.OnTextSelectListener;

/**
 * The preview screen's emoji panel (shown over the photo by the editor's emoji tool): a grid of
 * emoji; the one tapped goes to the listener.
 */
public final class DrawingPanel extends Fragment {
    public OnTextSelectListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final String[] emojis = getResources().getStringArray(R.array.photo_editor_emojis);
        GridView grid = new GridView(inflater.getContext());
        grid.setNumColumns(6);
        grid.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, emojis) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(28);
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onTextSelected(emojis[position]);
            }
        });
        return grid;
    }
}
