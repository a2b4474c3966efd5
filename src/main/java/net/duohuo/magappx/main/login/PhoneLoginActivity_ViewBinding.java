/*
 * Binds the phone login layout to PhoneLoginActivity and wires its handlers. Text watchers on the
 * phone and code fields call onTextChanged, debounced clicks on the two clear buttons call
 * onClear, code_get calls codeGet and login calls onLogin. The binding keeps its own reference to
 * every view that gets a listener, plus both watchers, so unbind can detach exactly those
 * listeners, null the activity's fields and drop the target, after which a second unbind throws.
 */
package net.duohuo.magappx.main.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class PhoneLoginActivity_ViewBinding<T extends PhoneLoginActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that it has
   * already run.
   */
  protected T target;

  /**
   * These private view references are kept only so that unbind can remove the listeners it added;
   * they are never handed to the activity.
   */
  private View phoneV;

  /**
   * The watcher instance is stored because removeTextChangedListener needs the same object that
   * was added.
   */
  private TextWatcher phoneR;

  private View phoneClearV;

  private View codeV;

  private TextWatcher codeR;

  private View codeClearV;

  private View codeGetV;

  private View loginV;

  @UiThread
  public PhoneLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.phone, "field 'phoneV' and method 'onTextChanged'");
    target.phoneV = Utils.castView(view, R.id.phone, "field 'phoneV'", EditText.class);
    phoneV = view;
    phoneR = new TextWatcher() {
      // Only onTextChanged forwards to the activity, so the clear buttons and label alpha update
      // on every change; the before and after hooks do nothing.
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneR);
    view = Utils.findRequiredView(source, R.id.phone_clear, "field 'phoneClearV' and method 'onClear'");
    target.phoneClearV = Utils.castView(view, R.id.phone_clear, "field 'phoneClearV'", ImageView.class);
    phoneClearV = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, which cuts
    // down on double calls to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClear(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.code, "field 'codeV' and method 'onTextChanged'");
    target.codeV = Utils.castView(view, R.id.code, "field 'codeV'", EditText.class);
    codeV = view;
    codeR = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(codeR);
    view = Utils.findRequiredView(source, R.id.code_clear, "field 'codeClearV' and method 'onClear'");
    target.codeClearV = Utils.castView(view, R.id.code_clear, "field 'codeClearV'", ImageView.class);
    codeClearV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClear(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_get, "field 'codeGetV' and method 'codeGet'");
    target.codeGetV = Utils.castView(view, R.id.code_get, "field 'codeGetV'", TextView.class);
    codeGetV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.codeGet();
      }
    });
    // The icon and label have no handlers, so they are only looked up and cast, and the binding
    // keeps no reference to them.
    target.loginIcon = Utils.findRequiredViewAsType(source, R.id.login_icon, "field 'loginIcon'", ImageView.class);
    target.loginText = Utils.findRequiredViewAsType(source, R.id.login_text, "field 'loginText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'loginV' and method 'onLogin'");
    target.loginV = Utils.castView(view, R.id.login, "field 'loginV'", RelativeLayout.class);
    loginV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onLogin(view);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's view fields are nulled first, so code that uses them after unbind finds null
    // instead of a detached view.
    target.phoneV = null;
    target.phoneClearV = null;
    target.codeV = null;
    target.codeClearV = null;
    target.codeGetV = null;
    target.loginIcon = null;
    target.loginText = null;
    target.loginV = null;

    ((TextView) phoneV).removeTextChangedListener(phoneR);
    // Each listener is removed before its reference is dropped; the view itself may outlive this
    // binding.
    phoneR = null;
    phoneV = null;
    phoneClearV.setOnClickListener(null);
    phoneClearV = null;
    ((TextView) codeV).removeTextChangedListener(codeR);
    codeR = null;
    codeV = null;
    codeClearV.setOnClickListener(null);
    codeClearV = null;
    codeGetV.setOnClickListener(null);
    codeGetV = null;
    loginV.setOnClickListener(null);
    loginV = null;

    // Clearing the target last makes any further unbind fail at the null check.
    this.target = null;
  }
}
