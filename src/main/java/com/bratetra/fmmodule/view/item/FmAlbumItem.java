/*
 * Renders one album row in an album list and opens that album's detail screen when tapped. setData
 * binds the row to the entry at a given index and loads the first image with rounded corners. It
 * joins the editors' nick names, shows the top divider only on the first row when asked, and shows
 * the bottom divider on every row but the last. The tap handler reads the bean stored by setData,
 * so setData has to run first.
 */
package com.bratetra.fmmodule.view.item;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetra.basecomponet.audioPlayer.EditorItemBean;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;
import com.bratetra.fmmodule.R;
import com.bratetra.fmmodule.model.FmAlbumItemBean;
import com.bratetra.fmmodule.view.activity.AlbumDetailActivity;

import java.util.List;

public class FmAlbumItem extends LinearLayout {
    private Activity activity;

    private TextView tv_title;
    private ImageView iv_image;
    private TextView tv_album_author;
    private View iv_topdiv;
    private View iv_divbottom;
    private LinearLayout ll_root;
    private TextView tv_play_count;
    private MainImageLoader imageLoader;
    /**
     * Set by setData and read by the tap handler to get the album id.
     */
    private FmAlbumItemBean fmAlbumItemBean;

    public FmAlbumItem(Activity activity) {
        super(activity);
        this.activity = activity;
        // The loader is tagged with the hosting activity's class name.
        imageLoader = new MainImageLoader(activity,activity.getClass().getName());
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_fm_album, this, true);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        ll_root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AlbumDetailActivity.open(activity, fmAlbumItemBean.getId());
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        tv_album_author = (TextView) findViewById(R.id.tv_album_author);
        iv_topdiv = findViewById(R.id.iv_topdiv);
        iv_divbottom = findViewById(R.id.iv_divbottom);
        tv_play_count = (TextView) findViewById(R.id.tv_play_count);
    }

    public void setData(int position, List<FmAlbumItemBean> fm, boolean showtop) {
        this.fmAlbumItemBean = fm.get(position);
        tv_title.setText(fmAlbumItemBean.getTitle());
        // Only the first image is used; with no images, the previously shown picture stays in
        // place.
        if(fmAlbumItemBean.getImgs() != null && fmAlbumItemBean.getImgs().size() >0 ){
            imageLoader.displayImageViewRound(fmAlbumItemBean.getImgs().get(0).getImg_url(), iv_image, 3);
        }
        // Each nick name is followed by two spaces, so editors "A" and "B" give "A  B  ". When
        // editors is null the author text is left untouched.
        String editor = "";
        if (fmAlbumItemBean.getEditors() != null) {
            for (EditorItemBean editorItemBean : fmAlbumItemBean.getEditors()) {
                editor += editorItemBean.getNick_name() + "  ";
            }
            tv_album_author.setText(editor);
        }

        iv_topdiv.setVisibility(GONE);
        // fm.size() > 0 already holds once fm.get(position) has succeeded, so in effect the first
        // row only needs showtop.
        if (position == 0 && fm.size() > 0 && showtop) {
            iv_topdiv.setVisibility(VISIBLE);
        }
        iv_divbottom.setVisibility(VISIBLE);
        // For a list of 3, positions 0 and 1 keep the bottom divider and position 2 hides it.
        if (position >= fm.size() - 1) {
            iv_divbottom.setVisibility(GONE);
        }

        tv_play_count.setText(fmAlbumItemBean.getClicks());

    }
}
