/*
 * Connects FeedbackActivity's annotated fields to views found in source, and routes clicks on the
 * exit and confirm views to butterknifeOnItemClick. The constructor fills the fields and
 * listeners. unbind reverses this: it nulls the fields, detaches both listeners and drops the
 * target. A second unbind call throws IllegalStateException.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.view.widget.NoScrollGridView;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View view2131755410;

  private View view2131755429;

  public FeedbackActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.tv_tips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_exit, "field 'mBackIv' and method 'butterknifeOnItemClick'");
    target.mBackIv = finder.castView(view, R.id.iv_exit, "field 'mBackIv'", ImageView.class);
    view2131755410 = view;
    // DebouncingOnClickListener passes each accepted click to the activity handler through
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterknifeOnItemClick(p0);
      }
    });
    target.ng_list = finder.findRequiredViewAsType(source, R.id.ng_list, "field 'ng_list'", NoScrollGridView.class);
    // The confirm view has no field on the activity, only a click binding, so the view is kept
    // here just for its listener.
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'butterknifeOnItemClick'");
    view2131755429 = view;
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
    // target is nulled at the end, so this check makes unbind work only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.tv_tips = null;
    target.mBackIv = null;
    target.ng_list = null;

    view2131755410.setOnClickListener(null);
    view2131755410 = null;
    view2131755429.setOnClickListener(null);
    view2131755429 = null;

    this.target = null;
  }
}
