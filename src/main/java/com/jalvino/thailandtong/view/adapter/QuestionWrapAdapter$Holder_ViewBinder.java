/*
 * Gives ButterKnife a binder for QuestionWrapAdapter.Holder; each bind call returns a new
 * QuestionWrapAdapter$Holder_ViewBinding as the Unbinder.
 */
package com.jalvino.thailandtong.view.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QuestionWrapAdapter$Holder_ViewBinder implements ViewBinder<QuestionWrapAdapter.Holder> {
  @Override public Unbinder bind(Finder finder, final QuestionWrapAdapter.Holder target,
      Object source) {
    return new QuestionWrapAdapter$Holder_ViewBinding<>(target, finder, source);
  }
}
