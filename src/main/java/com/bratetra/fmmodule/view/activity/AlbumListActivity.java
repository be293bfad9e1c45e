/*
 * Shows a paged list of albums for one country id, with a horizontal strip of country menu items
 * and a popup grid for choosing another. FmManager sends the requests and tracks the page number.
 * Its IFmAlbum callback appends the results to albumList, rebuilds the strip and the popup, and
 * sets the page to -1 once the last page is reached. More pages are requested by the list's
 * load-more callback and by an onScroll check near the bottom, and both skip while a load runs or
 * the page is -1. onRefresh and onNewIntent reset the page to 1 and clear the list; choosing a
 * grid item opens this activity again with that country id.
 */
package com.bratetra.fmmodule.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratetra.basecomponet.audioPlayer.MenuItem;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.widget.adapter.GridviewTagAdapter;
import com.bratetra.basecomponet.common.view.widget.listView.XListView;
import com.bratetra.fmmodule.R;
import com.bratetra.fmmodule.model.FmAlbumItemBean;
import com.bratetra.fmmodule.model.FmAlbumResponse;
import com.bratetra.fmmodule.presenter.FmManager;
import com.bratetra.fmmodule.view.adapter.AlbumCountryNameAdapter;
import com.bratetra.fmmodule.view.adapter.FmAlbumAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlbumListActivity extends BaseActivity implements XListView.IXListViewListener {
    private ImageView mBackIv;
    private TextView mTitle;
    private XListView pListView;
    private Activity activity;

    private FmManager fmManager;
    private int country_id;
    private FmAlbumAdapter fmAlbumAdapter;

    private RecyclerView rv_album_country;
    private AlbumCountryNameAdapter adapter;
    LinearLayout layout_tags;
    private ImageView iv_down;
    List<MenuItem> menus;
    private PopupWindow popupWindow;
    /**
     * Holds every page loaded so far. The adapter gets this same list, so clearing it also empties
     * the list the adapter was given.
     */
    private List<FmAlbumItemBean> albumList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        country_id = getIntent().getIntExtra("country_id", 0);

        fmManager = new FmManager(this);
        // The callback is registered before the first getFmAlbum call at the end of onCreate.
        fmManager.setiFmAlbum(new FmManager.IFmAlbum() {
            @Override
            public void onSuccess(FmAlbumResponse fmAlbumResponse) {
                if (fmAlbumResponse != null) {
                    // The scroll offset is saved before the strip adapter is replaced and restored
                    // afterwards, so the list does not jump.
                    int y = pListView.getScrollY();
                    albumList.addAll(fmAlbumResponse.getResult().getItems());
                    fmAlbumAdapter.setFmAlbumItemBeen(albumList);
                    fmAlbumAdapter.notifyDataSetChanged();
                    // pos ends at the index of the menu item whose id equals country_id. If none
                    // matches, it ends at the menu size.
                    int pos = 0;
                    for (MenuItem menuitem : fmAlbumResponse.getResult().getMenu_list()) {
                        if (menuitem.getId() == country_id) {
                            break;
                        }
                        pos++;
                    }
                    menus = fmAlbumResponse.getResult().getMenu_list();
                    adapter = new AlbumCountryNameAdapter(activity, country_id, fmAlbumResponse.getResult().getMenu_list());
                    rv_album_country.setAdapter(adapter);
                    int i;
                    // Keeps up to two items before the selected one visible. pos 5 scrolls to 3,
                    // and pos 0 or 1 scrolls to 0.
                    if (pos >= 2) {
                        i = pos - 2;
                    } else {
                        i = 0;
                    }
                    rv_album_country.scrollToPosition(i);
                    pListView.scrollTo(0, y);
                    // The popup is rebuilt after every successful page, so its grid follows the
                    // latest menu list.
                    initPopupWindow();
                }
                pListView.noMoreData(false, true);

                // A null response or a page past total_pages ends paging. The || stops before a
                // null response is dereferenced. With total_pages 3, paging ends once the
                // manager's page reaches 4. When the page minus 1 equals 1, only one page was
                // loaded, and noMoreData gets false as its second argument.
                if (fmAlbumResponse == null || fmManager.getAlbumListPage() >= fmAlbumResponse.getResult().getPagination().getTotal_pages() + 1) {
                    if (fmManager.getAlbumListPage() - 1 == 1) {
                        pListView.noMoreData(true, false);
                    } else {
                        pListView.noMoreData(true, true);
                    }
                    XLog.i("ycc", "Gjoaoglwaaa==111");
                    // -1 is the marker that onLoadMore and onScroll check to stop further requests
                    // until a refresh resets the page.
                    fmManager.setAlbumListPage(-1);
                }
                if (pListView.ismPullRefreshing()) {
                    pListView.stopRefresh();
                }
            }
        });
        setContentView(R.layout.activity_album_list);
        initView();
        fmManager.getFmAlbum(country_id, "");
    }

    @Override
    public void onRefresh() {
        // The page is reset and the list cleared before the request, so the first page replaces
        // the old rows instead of being appended.
        fmManager.setAlbumListPage(1);
        albumList.clear();
        pListView.noMoreData(false, false);
        fmManager.getFmAlbum(country_id, "");
    }

    @Override
    public void onLoadMore() {
        // Skips the request while one is running or after the last page.
        if (!fmManager.isLoading() && fmManager.getAlbumListPage() != -1) {
            fmManager.getFmAlbum(country_id, "");
        }
    }

    @Override
    public void onNoMore() {

    }

    @Override
    public void notifyAdapter() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is called first so that later getIntent calls return the new country id.
        setIntent(intent);
        country_id = getIntent().getIntExtra("country_id", 0);
        XLog.i("ycc", "goalin55inente==" + country_id);
        albumList.clear();
        fmManager.setAlbumListPage(1);
        // Clears the rows right away. autoRefresh then starts the list's refresh to fetch the new
        // country's first page.
        fmAlbumAdapter.setFmAlbumItemBeen(null);
        fmAlbumAdapter.notifyDataSetChanged();
        pListView.autoRefresh();
    }

    public static void open(Activity activity, int country_id) {
        Intent intent = new Intent(activity, AlbumListActivity.class);
        intent.putExtra("country_id", country_id);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_title);
        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle.setText("专辑列表");
        pListView = (XListView) findViewById(R.id.xlistview);
        pListView.setPullRefreshEnable(true);
        pListView.setPullLoadEnable(true);
        pListView.setAutoLoadEnable(true);
        pListView.setAutoLoadEnable(true);
        pListView.setScrollBarStyle(XListView.SCROLLBARS_OUTSIDE_OVERLAY);
        pListView.setDividerHeight(0);
        pListView.setXListViewListener(this);
        fmAlbumAdapter = new FmAlbumAdapter(activity, true);
        pListView.setAdapter(fmAlbumAdapter);

        rv_album_country = (RecyclerView) findViewById(R.id.rv_album_country);
        rv_album_country.setFocusable(false);
        rv_album_country.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        pListView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                XLog.i("ycc", "gaoslal==" + firstVisibleItem + "##" + visibleItemCount + "##" + totalItemCount);
                // 加载更多
                if (!fmManager.isLoading() && fmManager.getAlbumListPage() != -1) {
                    // Fires when the last visible row is among the final two. With 20 rows and 8
                    // visible, first row 10 gives 18, which is not above 18, and first row 11
                    // gives 19, which fires.
                    if (firstVisibleItem + visibleItemCount > totalItemCount - 2) {
                        XLog.i("ycc", "gaoslal==222==" + firstVisibleItem + "##" + visibleItemCount + "##" + totalItemCount);
                        fmManager.getFmAlbum(country_id, "");
                    }
                }
            }
        });
        layout_tags = (LinearLayout) findViewById(R.id.layout_tags);
        iv_down = (ImageView) findViewById(R.id.iv_down);
        iv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(layout_tags);
            }
        });

    }


    /**
     * popupwindow
     */
    private void showPopupWindow(View lyout) {
        // The popup exists only after a response has supplied a non-null menu list, so taps on the
        // arrow do nothing before then.
        if (popupWindow == null) {
            return;
        }
        showAsDropDown(popupWindow, lyout, 0, 0);
    }

    /**
     * On Android N and later the height is set to the space from the anchor's visible bottom to
     * the screen bottom. A 1920-pixel screen with the anchor ending at 400 gives 1520. Earlier
     * versions use the popup's own size.
     */
    public static void showAsDropDown(PopupWindow pw, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            pw.setHeight(height);
            pw.showAsDropDown(anchor, xoff, yoff);
        } else {
            pw.showAsDropDown(anchor, xoff, yoff);
        }

    }

    private void initPopupWindow() {
        View popView = LayoutInflater.from(activity).inflate(R.layout.select_tag_popupwindow, null);
        GridView gridView = (GridView) popView.findViewById(R.id.gv_select_tag);

        // Taps on the popup's root view, outside the grid cells, close it.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        // With a null menu list the existing popupWindow, or null, is kept.
        if (menus != null) {
            GridviewTagAdapter gridviewTagAdapter = new GridviewTagAdapter(activity);
            gridviewTagAdapter.setmCitys(menus);
            gridviewTagAdapter.setTextviewListener(new GridviewTagAdapter.TextviewListener() {
                @Override
                public void onSelected(int i, MenuItem tag) {
                    // Closes the popup and relaunches this activity with the chosen id. A
                    // re-delivered intent is handled by onNewIntent.
                    popupWindow.dismiss();
                    open(activity, tag.getId());
                }
            });
            gridView.setAdapter(gridviewTagAdapter);

            // The last argument makes the popup focusable, so it takes touch and key events while
            // shown.
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

            popupWindow.setTouchable(true);
            // A background drawable is set so the popup has a drawn background behind the grid.
            popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.translucence_bg));
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
    }
}
