/*
 * ButterKnife binder for ImageAndTextDialog. inject looks up each required view in the source by
 * id, casts it into the dialog's package-private field, and gives the two buttons debouncing click
 * listeners that forward to the dialog's onClick. reset clears those five fields so the dialog no
 * longer references the views. findRequiredView throws an exception naming the field when the
 * layout lacks one of the ids.
 */
package com.bratanor.xst.ui.dialog;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bratanor.xst.R;

public class ImageAndTextDialog$$ViewInjector<T extends ImageAndTextDialog> implements ButterKnife.Injector<T> {
                    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
                      View view;
                      view = finder.findRequiredView(source, R.id.iv_top_bg, "field 'ivTopBg'");
                      target.ivTopBg = finder.castView(view, R.id.iv_top_bg, "field 'ivTopBg'");
                      view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
                      target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
                      view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
                      target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
                      view = finder.findRequiredView(source, R.id.bt_ok, "field 'btOk'");
                      target.btOk = finder.castView(view, R.id.bt_ok, "field 'btOk'");
                      // view still holds bt_ok here; DebouncingOnClickListener drops clicks that
                      // arrive in quick succession. The dialog later replaces this listener with
                      // itself in initDialogEvent, so only bt_cancel keeps the debounced one.
                      view.setOnClickListener(
                        new DebouncingOnClickListener() {
                          @Override public void doClick(
                            android.view.View v
                          ) {
                            target.onClick(v);
                          }
                        });
                      // bt_cancel gets no other listener afterwards, so its clicks always pass
                      // through this debounced forwarder to onClick.
                      view = finder.findRequiredView(source, R.id.bt_cancel, "field 'btCancel'");
                      target.btCancel = finder.castView(view, R.id.bt_cancel, "field 'btCancel'");
                      view.setOnClickListener(
                        new DebouncingOnClickListener() {
                          @Override public void doClick(
                            android.view.View v
                          ) {
                            target.onClick(v);
                          }
                        });
                    }

                    @Override public void reset(T target) {
                      target.ivTopBg = null;
                      target.tvTitle = null;
                      target.tvContent = null;
                      target.btOk = null;
                      target.btCancel = null;
                    }
                  }
;
