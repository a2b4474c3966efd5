/*
 * Assigns PicCaptchaWindow's bound fields from the inflated source view and connects its handlers.
 * Clicks on next and piccode call onNext and onRefreshPic through DebouncingOnClickListener, and
 * each text change in edit calls onCaptchaChange. unbind reverses all of it and clears target, so
 * it can be called only once.
 */
package net.duohuo.magappx.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;

public class PicCaptchaWindow_ViewBinding<T extends PicCaptchaWindow> implements Unbinder {
  protected T target;

  private View nextView;

  private View editView;

  /**
   * Kept so that unbind removes exactly the watcher that was added.
   */
  private TextWatcher editTextWatcher;

  private View piccodeView;

  @UiThread
  public PicCaptchaWindow_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing, and castView throws when the view is not
    // of the field's type.
    view = Utils.findRequiredView(source, R.id.next, "field 'nextV' and method 'onNext'");
    target.nextV = Utils.castView(view, R.id.next, "field 'nextV'", TextView.class);
    nextView = view;
    // Setting a click listener also makes next clickable; the window's constructor then corrects
    // this through onCaptchaChange.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "field 'editV' and method 'onCaptchaChange'");
    target.editV = Utils.castView(view, R.id.edit, "field 'editV'", TextView.class);
    editView = view;
    editTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged is used; it fires on every edit, including a deletion that empties
        // the field.
        target.onCaptchaChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextWatcher);
    view = Utils.findRequiredView(source, R.id.piccode, "field 'piccodeV' and method 'onRefreshPic'");
    target.piccodeV = Utils.castView(view, R.id.piccode, "field 'piccodeV'", FrescoImageView.class);
    piccodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshPic();
      }
    });
    // errorV and loadingV are plain fields with no handlers, so unbind only nulls them.
    target.errorV = Utils.findRequiredView(source, R.id.error, "field 'errorV'");
    target.loadingV = Utils.findRequiredView(source, R.id.loading, "field 'loadingV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled first, and then the listeners are removed from the views held in this
    // object.
    target.nextV = null;
    target.editV = null;
    target.piccodeV = null;
    target.errorV = null;
    target.loadingV = null;

    nextView.setOnClickListener(null);
    nextView = null;
    ((TextView) editView).removeTextChangedListener(editTextWatcher);
    editTextWatcher = null;
    editView = null;
    piccodeView.setOnClickListener(null);
    piccodeView = null;

    this.target = null;
  }
}
