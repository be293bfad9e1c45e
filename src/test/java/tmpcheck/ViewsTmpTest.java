package tmpcheck;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bratetra.basecomponet.bgabanner.BGABanner;
import com.bratetra.basecomponet.common.view.widget.WheelView;
import com.bratetra.basecomponet.common.view.widget.listView.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ViewsTmpTest {
    int loads, refreshes;
    @Test
    public void xlist() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        XListView lv = new XListView(a);
        a.setContentView(lv, new ViewGroup.LayoutParams(-1, -1));
        lv.setPullLoadEnable(true);
        lv.setAutoLoadEnable(true);
        lv.setXListViewListener(new XListView.IXListViewListener() {
            public void onRefresh() { refreshes++; }
            public void onLoadMore() { loads++; }
            public void onNoMore() {}
            public void notifyAdapter() {}
        });
        lv.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        ShadowLooper.idleMainLooper();
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 800);
        ShadowLooper.idleMainLooper();
        System.out.println("loads=" + loads + " child=" + lv.getChildCount());
        assertEquals(1, loads);
        lv.stopLoadMore();
        lv.noMoreData(true, true);
        lv.getmFooterView().performClick();
        assertEquals(1, loads);
        lv.autoRefresh();
        assertEquals(1, refreshes);
        assertTrue(lv.ismPullRefreshing());
        lv.stopRefresh();
        assertFalse(lv.ismPullRefreshing());
    }
    @Test
    public void banner() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        BGABanner b = new BGABanner(a);
        a.setContentView(b, new ViewGroup.LayoutParams(-1, 300));
        final List<String> filled = new ArrayList<>();
        final List<Integer> clicked = new ArrayList<>();
        b.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) { filled.add(model); }
        });
        b.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) { clicked.add(position); }
        });
        b.setAutoPlayAble(true);
        b.setData(Arrays.asList("u1", "u2", "u3"), null);
        ShadowLooper.idleMainLooper();
        System.out.println("filled=" + filled);
        assertTrue(filled.contains("u1"));
        android.support.v4.view.ViewPager vp = (android.support.v4.view.ViewPager) b.getChildAt(0);
        ShadowLooper.idleMainLooper(3100, java.util.concurrent.TimeUnit.MILLISECONDS);
        System.out.println("current=" + vp.getCurrentItem());
        assertEquals(1, vp.getCurrentItem());
    }
    @Test
    public void wheel() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView w = new WheelView(a);
        a.setContentView(w, new ViewGroup.LayoutParams(-1, 300));
        w.setData(new ArrayList<>(Arrays.asList("1F", "2F", "3F")));
        w.setDefault(0);
        final int[] sel = {-1};
        w.setOnSelectListener(new WheelView.OnSelectListener() {
            public void endSelect(int index, String text) { sel[0] = index; }
            public void selecting(int index, String text) {}
        });
        w.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        w.layout(0, 0, 200, 300);
        long t = android.os.SystemClock.uptimeMillis();
        w.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, 100, 250, 0));
        w.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, 1, 100, 250, 0));
        assertEquals(1, sel[0]);
    }
}
