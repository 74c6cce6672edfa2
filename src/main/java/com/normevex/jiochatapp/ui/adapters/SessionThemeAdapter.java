package com.normevex.jiochatapp.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.chat.SessionTheme;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;

import java.util.ArrayList;

/**
 * The chat background grid of the theme screen: one square cell per built-in theme, drawn as the
 * screen draws a theme (BaseActivity.setSessionTheme), the selected one marked.
 */
public final class SessionThemeAdapter extends BaseAdapter {
    public BaseActivity context;
    public ArrayList<SessionTheme> themes;
    public SessionTheme selectedTheme;
    public int itemWidth;

    @Override
    public final int getCount() {
        return themes == null ? 0 : themes.size();
    }

    @Override
    public final Object getItem(int position) {
        return themes.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView == null ? View.inflate(context, R.layout.session_theme_item, null) : convertView;
        view.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        SessionTheme theme = themes.get(position);
        context.setSessionTheme(theme, (ImageView) view.findViewById(R.id.session_theme_image));
        // each built-in theme by its name: the first is the default, then Theme 1 to Theme 8
        ((TextView) view.findViewById(R.id.session_theme_name)).setText(position == 0
                ? context.getString(R.string.session_theme_default) : context.getString(R.string.session_theme_numbered, position));
        // A built-in theme is the selected one when its token matches the selection's.
        boolean selected = selectedTheme != null && selectedTheme.isInnerResource && theme.token.equals(selectedTheme.token);
        view.findViewById(R.id.session_theme_selected).setVisibility(selected ? View.VISIBLE : View.GONE);
        return view;
    }
}
