// Stand-in for the SDK's pager tabs: one tab per page (its icon when the adapter gives one, else
// its title) and an indicator under the selected tab.
package im.actor.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface IconTabProvider {
        int getPageIconResId(int position, Context context);
    }

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint();
    private LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
    private ViewPager pager;
    private int tabBackground;
    private int indicatorHeight;
    private int underlineHeight;
    private int tabPadding;
    private int textSize;
    private int selected;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        paint.setColor(Color.WHITE);
    }

    public void setTabLayoutParams(LinearLayout.LayoutParams params) {
        this.tabLayoutParams = params;
    }

    public void setTabBackground(int resId) {
        this.tabBackground = resId;
    }

    public void setIndicatorHeight(int height) {
        this.indicatorHeight = height;
    }

    public void setUnderlineHeight(int height) {
        this.underlineHeight = height;
    }

    public void setTabPaddingLeftRight(int padding) {
        this.tabPadding = padding;
    }

    /**
     * Empty in this stub, so no dividers are drawn between tabs; the PagerSlidingTabStrip library
     * paints a divider of this colour between neighbouring tabs.
     */
    public void setDividerColorResource(int resId) {
    }

    public void setTextSize(int size) {
        this.textSize = size;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Only page selection is followed here, so the indicator jumps to the new tab and the
        // strip never scrolls to it; the library slides the indicator with each scroll offset and
        // scrolls the selected tab into view.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = position;
                invalidate();
            }
        });
        selected = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            int icon = adapter instanceof IconTabProvider ? ((IconTabProvider) adapter).getPageIconResId(i, getContext()) : -1;
            View tab;
            if (icon != -1) {
                ImageView image = new ImageView(getContext());
                image.setImageResource(icon);
                image.setScaleType(ImageView.ScaleType.CENTER);
                image.setContentDescription(adapter.getPageTitle(i));
                tab = image;
            } else {
                TextView text = new TextView(getContext());
                text.setText(adapter.getPageTitle(i));
                text.setTextColor(Color.WHITE);
                text.setGravity(Gravity.CENTER);
                if (textSize > 0) {
                    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
                tab = text;
            }
            final int position = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            if (tabBackground != 0) {
                tab.setBackgroundResource(tabBackground);
            }
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(tabLayoutParams));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(selected);
        if (tab != null) {
            int h = getHeight();
            canvas.drawRect(0, h - underlineHeight, tabsContainer.getWidth(), h, paint);
            canvas.drawRect(tab.getLeft(), h - indicatorHeight, tab.getRight(), h, paint);
        }
    }
}
