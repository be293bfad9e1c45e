/*
 * Looks up the ten views of one question row and stores them in the fields of a
 * QuestionWrapAdapter.Holder, then clears them again on unbind. The constructor does every lookup
 * at once through Finder.findRequiredViewAsType, so the row layout must contain each id with a
 * view of the matching type; the string argument names the field in the error raised when one is
 * missing. unbind nulls the same fields and drops the target, so a second unbind call throws
 * IllegalStateException.
 */
package com.jalvino.thailandtong.view.adapter;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.view.widget.NoScrollGridView;

public class QuestionWrapAdapter$Holder_ViewBinding<T extends QuestionWrapAdapter.Holder> implements Unbinder {
  /**
   * The holder being bound; unbind sets it to null, and that null is how a cleared binding is
   * detected.
   */
  protected T target;

  public QuestionWrapAdapter$Holder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_slider = finder.findRequiredViewAsType(source, R.id.iv_slider, "field 'iv_slider'", ImageView.class);
    target.sb_seekbar = finder.findRequiredViewAsType(source, R.id.sb_seekbar, "field 'sb_seekbar'", SeekBar.class);
    target.ll_slider = finder.findRequiredViewAsType(source, R.id.ll_slider, "field 'll_slider'", LinearLayout.class);
    target.et_textarea = finder.findRequiredViewAsType(source, R.id.et_textarea, "field 'et_textarea'", EditText.class);
    target.et_input = finder.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_tips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_slider = finder.findRequiredViewAsType(source, R.id.tv_slider, "field 'tv_slider'", TextView.class);
    target.gv_list = finder.findRequiredViewAsType(source, R.id.gv_list, "field 'gv_list'", NoScrollGridView.class);
    target.ll_question_wrap = finder.findRequiredViewAsType(source, R.id.ll_question_wrap, "field 'll_question_wrap'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_slider = null;
    target.sb_seekbar = null;
    target.ll_slider = null;
    target.et_textarea = null;
    target.et_input = null;
    target.tv_name = null;
    target.tv_tips = null;
    target.tv_slider = null;
    target.gv_list = null;
    target.ll_question_wrap = null;

    this.target = null;
  }
}
