/*
 * Builds a paged picker of expressions, shown as icons in a grid, and reports which one the user
 * taps. The constructor inflates the layout and turns three parallel id arrays into models.
 * getView then splits those models into pages of ten, each shown as a five-column grid in the
 * ViewPager. When there is more than one page, getView also adds one indicator dot per page. Page
 * changes move the selected dot, and a grid tap passes the expression id to the listener. getView
 * must be called before anything is shown, because the constructor never attaches the pager
 * adapter.
 */
package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.api.utils.android.DipPixUtil;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.adapters.ExpressionGridAdapter;
import com.normevex.jiochatapp.ui.adapters.ExpressionPagerAdapter;
import com.normevex.jiochatapp.utils.ExpressionUtil;

import java.util.ArrayList;
import java.util.List;

public class ExpressionPanelView implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener
{

  private ViewPager viewPager;
  private ViewGroup rootView;

  private LinearLayout indicatorContainer;
  private TextView titleView;

  private int selectedPage = 0;

  private Context context;
  private ExpressionDialog.OnExpressionItemSelectedListener itemSelectedListener;
  /**
   * Filled once by loadExpressionModels; getView slices it into pages of ten.
   */
  private List<ExpressionModel> expressionModels = new ArrayList<>();

  private ExpressionPagerAdapter pagerAdapter;

  public ExpressionPanelView(Context context, ExpressionDialog.OnExpressionItemSelectedListener itemSelectedListener)
  {
    this.context = context;
    this.itemSelectedListener = itemSelectedListener;

    rootView = (ViewGroup) View.inflate(this.context, R.layout.expression_panel_layout, null);
    viewPager = rootView.findViewById(R.id.expression_panel_view_pager);
    indicatorContainer = rootView.findViewById(R.id.expression_panel_view_indicator_container);
    titleView = rootView.findViewById(R.id.expression_panel_title);
    titleView.setText(R.string.expression_title_like);

    loadExpressionModels();

    pagerAdapter = new ExpressionPagerAdapter();
    viewPager.addOnPageChangeListener(this);
  }

  private void loadExpressionModels()
  {
    int[] expressionIds = ExpressionUtil.getAllExpressionIds();
    int[] expressionResIds = ExpressionUtil.getAllExpressionResId();
    int[] expressionStringIds = ExpressionUtil.getAllExpressionDesc();

    // If the id and resource arrays differ in length, the list stays empty, so getView builds no
    // pages and never attaches the adapter.
    if (expressionIds.length != expressionResIds.length)
      return;

    expressionModels.clear();
    for (int i = 0; i < expressionIds.length; i++)
    {
      ExpressionModel model = new ExpressionModel();
      model.expressionId = expressionIds[i];
      model.expressionResId = expressionResIds[i];

      // The description array may be null or shorter than the ids; missing entries leave
      // expressionStringId at the int default of 0.
      if (expressionStringIds != null && expressionStringIds.length > i)
        model.expressionStringId = expressionStringIds[i];

      expressionModels.add(model);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
    if (view == null || view.getTag() == null)
      return;

    // The cell's tag, not its position, supplies the id, so the tag's string form must parse as an
    // integer.
    int expressionId = Integer.parseInt(view.getTag().toString());
    if (itemSelectedListener != null)
      itemSelectedListener.onItemSelected(expressionId);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    selectedPage = position;

    // Dot index equals page index because getView adds the dots in page order; with a single page
    // there are no dots and the loop does nothing.
    for (int i = 0; i < indicatorContainer.getChildCount(); i++)
    {
      ImageView image = (ImageView) indicatorContainer.getChildAt(i);
      if (i == selectedPage)
        image.setBackgroundResource(R.drawable.expression_panel_dot_selected);
      else
        image.setBackgroundResource(R.drawable.expression_panel_dot_normal);
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  public View getView() {
    // Cleared first so that repeated calls do not pile up extra dots.
    indicatorContainer.removeAllViews();
    // 10 expressions per page, rounded up
    int page = (expressionModels.size() + 10 - 1) / 10;
    List<android.view.View> pageViews = new ArrayList<>();
    for (int i = 0; i < page; i++) {
      // Reuses the grid the pager adapter already holds for this index; otherwise it inflates a
      // new one with this click listener.
      GridView pager = (GridView) pagerAdapter.getItem(i);
      if (pager == null) {
        pager = (GridView) View.inflate(context, R.layout.expression_panel_pager, null);
        pager.setOnItemClickListener(this);
        pager.setNumColumns(5);
      }
      ExpressionGridAdapter adapter = ((ExpressionGridAdapter) pager.getAdapter());
      if (adapter == null) {
        adapter = new ExpressionGridAdapter(context);
        pager.setAdapter(adapter);
      }
      // For page index 2 of 23 models this is subList(20, 23), the last three; subList returns a
      // view backed by expressionModels.
      adapter.setData(expressionModels.subList(i * 10, Math.min(expressionModels.size(), i * 10 + 10)));
      adapter.notifyDataSetChanged();
      pageViews.add(pager);
      // Dots appear only for more than one page, and the first starts selected to match
      // setCurrentItem(0).
      if (page > 1) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.leftMargin = DipPixUtil.dip2px(context, 5.0F);
        params.rightMargin = DipPixUtil.dip2px(context, 5.0F);
        ImageView imageView = new ImageView(context);
        if (i == 0) {
          imageView.setBackgroundResource(R.drawable.expression_panel_dot_selected);
        } else {
          imageView.setBackgroundResource(R.drawable.expression_panel_dot_normal);
        }
        indicatorContainer.setVisibility(View.VISIBLE);
        indicatorContainer.addView(imageView, params);
      }
    }
    // With no pages, the pager keeps whatever adapter and item it had before.
    if (pageViews.size() > 0) {
      selectedPage = 0;
      pagerAdapter.setData(pageViews);
      pagerAdapter.notifyDataSetChanged();
      viewPager.setAdapter(pagerAdapter);
      viewPager.setCurrentItem(0);
    }
    return rootView;
  }

  /**
   * Inner and non-static, so each instance needs an enclosing ExpressionPanelView.
   */
  public class ExpressionModel
  {
    public int expressionId;

    public int expressionResId;

    public int expressionStringId;
  }
}
