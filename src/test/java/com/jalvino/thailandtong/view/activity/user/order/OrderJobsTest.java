/*
 * Places one unpaid scenic order and one city-package order marked paid, then checks the unpaid,
 * all and paid lists on the mine page. Tapping the paid package must list its scenics. `rows` and
 * `count` read a list's data rows without its header and footer rows, so the counts stay right
 * whatever headers the screen adds.
 */
package com.jalvino.thailandtong.view.activity.user.order;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.jalvino.thailandtong.AppJobTest;
import com.jalvino.thailandtong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.jalvino.thailandtong.AppTestSupport.click;
import static com.jalvino.thailandtong.AppTestSupport.launchApp;
import static com.jalvino.thailandtong.AppTestSupport.logIn;
import static com.jalvino.thailandtong.AppTestSupport.openNext;
import static com.jalvino.thailandtong.AppTestSupport.server;
import static com.jalvino.thailandtong.AppTestSupport.tapMine;
import static com.jalvino.thailandtong.AppTestSupport.visibleTexts;
import static com.jalvino.thailandtong.AppTestSupport.waitUntil;
import static com.jalvino.thailandtong.view.activity.user.shoppingcart.BuySteps.loaded;
import static com.jalvino.thailandtong.view.activity.user.shoppingcart.BuySteps.placeOrder;
import static com.jalvino.thailandtong.view.activity.user.shoppingcart.BuySteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My orders by state, and the scenics of a bought city package. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends AppJobTest {

    @Test
    public void ordersAreListedByStateAndAPaidCityPackageListsItsScenics() throws Exception {
        logIn("13900000068");
        // Scenic 3002 is ordered and left unpaid. The package order from `placeOrder(3, "101",
        // "CITY101")` is marked paid.
        placeOrder("3002");
        server().markPaid(placeOrder(3, "101", "CITY101"));
        Activity main = launchApp();

        tapMine(main, R.string.start_mine_nopay);
        OrderActivity noPay = openNext(OrderActivity.class);
        shown(noPay, "天坛公园");
        // Only the unpaid scenic order is in the unpaid list.
        assertEquals(1, count(rows(noPay)));

        tapMine(main, R.string.start_mine_allorder);
        OrderActivity all = openNext(OrderActivity.class);
        shown(all, "天坛公园");
        // The all-orders list holds both orders.
        assertEquals(2, count(rows(all)));

        tapMine(main, R.string.start_mine_hadpay);
        OrderActivity hadPay = openNext(OrderActivity.class);
        // The paid list loads asynchronously, so the test waits for its single row. That row must
        // not be the unpaid scenic.
        waitUntil("the paid order", () -> count(rows(hadPay)) == 1);
        List<String> paid = visibleTexts(hadPay.getWindow().getDecorView());
        assertFalse(paid.toString(), paid.contains("天坛公园"));
        ListView list = rows(hadPay);
        assertEquals(1, count(list));
        // The first data row sits after the header rows.
        View row = list.getChildAt(list.getHeaderViewsCount());
        click(row, R.id.ll_main);

        OrderCityActivity cities = openNext(OrderCityActivity.class);
        loaded(cities, "八达岭长城");
        List<String> texts = visibleTexts(cities.getWindow().getDecorView());
        // The package's scenics include these two, and a scenic outside it must not appear.
        assertTrue(texts.toString(), texts.contains("颐和园") && texts.contains("天坛公园"));
        assertFalse(texts.toString(), texts.contains("大皇宫"));
    }

    private static ListView rows(Activity orders) {
        return (ListView) orders.findViewById(R.id.list_view);
    }

    private static int count(ListView list) {
        // The adapter count includes header and footer rows. With one header, two orders and one
        // footer: 4 − 1 − 1 = 2.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
