/*
 * Connects a MineFragment to its layout. The constructor looks up eight views by id and stores
 * them in the target's fields, then hooks three clickable views to the target's
 * butterknifeOnItemClick, so the target must already expose those fields and that method. unbind
 * reverses all of this and may be called only once; after it, this object holds nothing. The three
 * clickable views are kept privately only so that unbind can detach their listeners.
 */
package com.jalvino.thailandtong.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.view.widget.NoScrollGridView;
import com.bratetra.basecomponet.common.view.widget.NoScrollListview;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Null after unbind, so a second unbind sees the null and throws instead of clearing twice.
   */
  protected T target;

  private View viewRlUserInfo;

  private View viewTvSetting;

  private View viewRlCart;

  public MineFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is missing from source or the view
    // is not the requested type, so a mismatched layout shows up at bind time rather than later as
    // a null field.
    target.iv_avatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_nickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_phone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_cart_num = finder.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tv_cart_num'", TextView.class);
    target.gv_mine_num = finder.findRequiredViewAsType(source, R.id.gv_mine_num, "field 'gv_mine_num'", NoScrollGridView.class);
    target.gv_mine_order = finder.findRequiredViewAsType(source, R.id.gv_mine_order, "field 'gv_mine_order'", NoScrollGridView.class);
    target.gv_mine_tool = finder.findRequiredViewAsType(source, R.id.gv_mine_tool, "field 'gv_mine_tool'", NoScrollGridView.class);
    target.lv_mine_vertical = finder.findRequiredViewAsType(source, R.id.lv_mine_vertical, "field 'lv_mine_vertical'", NoScrollListview.class);
    view = finder.findRequiredView(source, R.id.rl_user_info, "method 'butterknifeOnItemClick'");
    viewRlUserInfo = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a double tap does not run the handler twice. All three views share one handler,
    // which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterknifeOnItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setting, "method 'butterknifeOnItemClick'");
    viewTvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterknifeOnItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_cart, "method 'butterknifeOnItemClick'");
    viewRlCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterknifeOnItemClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_avatar = null;
    target.tv_nickname = null;
    target.tv_phone = null;
    target.tv_cart_num = null;
    target.gv_mine_num = null;
    target.gv_mine_order = null;
    target.gv_mine_tool = null;
    target.lv_mine_vertical = null;

    // Clearing the listeners stops the views from holding the anonymous classes, which reference
    // target.
    viewRlUserInfo.setOnClickListener(null);
    viewRlUserInfo = null;
    viewTvSetting.setOnClickListener(null);
    viewTvSetting = null;
    viewRlCart.setOnClickListener(null);
    viewRlCart = null;

    this.target = null;
  }
}
