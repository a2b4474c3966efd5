/*
 * Connects the views of a login-and-bind screen to fields of a LoginAndBindActivity and sends
 * their events to its methods. The constructor looks up each required id under source and casts
 * the view where the target field has a narrower type. It stores each view on the target and
 * attaches either a TextWatcher that calls onTextChanged or a debounced click listener that calls
 * the matching handler. Every view that gets a listener is also kept in a private field, along
 * with its watcher, so unbind can detach those same listeners. unbind is meant to run once after
 * the constructor; a second call throws.
 */
package net.duohuo.magappx.main.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

/**
 * T accepts the activity or a subclass of it. target stays non-null from construction until
 * unbind, and unbind uses it to tell whether the bindings were already cleared.
 */
public class LoginAndBindActivity_ViewBinding<T extends LoginAndBindActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the name input, and the next field holds its watcher, so unbind removes that exact
   * TextWatcher instance; a new instance would not match the one attached.
   */
  private View view2131493006;

  private TextWatcher view2131493006TextWatcher;

  private View view2131493027;

  private View view2131493033;

  private TextWatcher view2131493033TextWatcher;

  private View view2131493035;

  private View view2131493034;

  private View view2131493020;

  private TextWatcher view2131493020TextWatcher;

  private View view2131493050;

  private View view2131493030;

  private TextWatcher view2131493030TextWatcher;

  private View view2131493052;

  private View view2131493036;

  private View view2131493053;

  /**
   * Holds the login_bind view, which has no field on the target, so this reference is the only way
   * unbind can reach it to clear its click listener.
   */
  private View view2131493737;

  /**
   * Must run on the UI thread. Each lookup fails with an exception if its id is missing under
   * source, and the description string names the field or method for the error message.
   */
  @UiThread
  public LoginAndBindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local variable is reused for every lookup; each listener is attached right after its
    // lookup, so it always lands on the matching view.
    View view;
    view = Utils.findRequiredView(source, R.id.name, "field 'nameV' and method 'onTextChanged'");
    // castView checks that the found view really is an EditText before it is stored in nameV.
    target.nameV = Utils.castView(view, R.id.name, "field 'nameV'", EditText.class);
    view2131493006 = view;
    // Only onTextChanged forwards to the target, without the change details, so the handler must
    // read the field contents itself; the before and after callbacks do nothing.
    view2131493006TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view2131493006TextWatcher);
    view = Utils.findRequiredView(source, R.id.name_clear, "field 'nameClearV' and method 'onClear'");
    // nameClearV is stored as a plain View, with no cast, unlike the phone and code clear buttons
    // below.
    target.nameClearV = view;
    view2131493027 = view;
    // The debouncing listener drops a rapid repeat click instead of calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clear buttons share onClear and pass the clicked view, which is how the handler
        // tells which one was tapped.
        target.onClear(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password, "field 'passwordV' and method 'onTextChanged'");
    target.passwordV = Utils.castView(view, R.id.password, "field 'passwordV'", EditText.class);
    view2131493033 = view;
    view2131493033TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view2131493033TextWatcher);
    view = Utils.findRequiredView(source, R.id.password_clear, "field 'passwordClearV' and method 'onClear'");
    target.passwordClearV = view;
    view2131493035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear(p0);
      }
    });
    // The show/hide control is stored as a TextView and sends its clicks to setPasswordShowOrHide.
    view = Utils.findRequiredView(source, R.id.password_show_or_hide, "field 'passwordShowOrHide' and method 'setPasswordShowOrHide'");
    target.passwordShowOrHide = Utils.castView(view, R.id.password_show_or_hide, "field 'passwordShowOrHide'", TextView.class);
    view2131493034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPasswordShowOrHide(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone, "field 'phoneV' and method 'onTextChanged'");
    target.phoneV = Utils.castView(view, R.id.phone, "field 'phoneV'", EditText.class);
    view2131493020 = view;
    view2131493020TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view2131493020TextWatcher);
    view = Utils.findRequiredView(source, R.id.phone_clear, "field 'phoneClearV' and method 'onClear'");
    // The phone and code clear buttons are cast to ImageView, so the layout must use image views
    // for these two ids.
    target.phoneClearV = Utils.castView(view, R.id.phone_clear, "field 'phoneClearV'", ImageView.class);
    view2131493050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code, "field 'codeV' and method 'onTextChanged'");
    target.codeV = Utils.castView(view, R.id.code, "field 'codeV'", EditText.class);
    view2131493030 = view;
    view2131493030TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view2131493030TextWatcher);
    view = Utils.findRequiredView(source, R.id.code_clear, "field 'codeClearV' and method 'onClear'");
    target.codeClearV = Utils.castView(view, R.id.code_clear, "field 'codeClearV'", ImageView.class);
    view2131493052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear(p0);
      }
    });
    // loginV is kept as a plain View, so any view type under R.id.login is accepted here.
    view = Utils.findRequiredView(source, R.id.login, "field 'loginV' and method 'onLogin'");
    target.loginV = view;
    view2131493036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin(p0);
      }
    });
    // loginIcon and loginText get no listener, so no private copy is kept and unbind only nulls
    // the target fields.
    target.loginIcon = Utils.findRequiredViewAsType(source, R.id.login_icon, "field 'loginIcon'", ImageView.class);
    target.loginText = Utils.findRequiredViewAsType(source, R.id.login_text, "field 'loginText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.code_get, "field 'codeGetV' and method 'codeGet'");
    target.codeGetV = Utils.castView(view, R.id.code_get, "field 'codeGetV'", TextView.class);
    view2131493053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // codeGet takes no argument, so the clicked view is dropped.
        target.codeGet();
      }
    });
    // login_bind has a handler but no target field, so the description names only the method.
    view = Utils.findRequiredView(source, R.id.login_bind, "method 'onLoginBind'");
    view2131493737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginBind(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind have to call this version.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after target was cleared, fails here before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Target fields are nulled first so the activity keeps no view references once the bindings
    // are gone.
    target.nameV = null;
    target.nameClearV = null;
    target.passwordV = null;
    target.passwordClearV = null;
    target.passwordShowOrHide = null;
    target.phoneV = null;
    target.phoneClearV = null;
    target.codeV = null;
    target.codeClearV = null;
    target.loginV = null;
    target.loginIcon = null;
    target.loginText = null;
    target.codeGetV = null;

    ((TextView) view2131493006).removeTextChangedListener(view2131493006TextWatcher);
    // With the watcher detached just above, the binding drops both of its own references to the
    // name input.
    view2131493006TextWatcher = null;
    view2131493006 = null;
    // Clearing the click listener stops the view from holding the listener, which holds the
    // target.
    view2131493027.setOnClickListener(null);
    view2131493027 = null;
    ((TextView) view2131493033).removeTextChangedListener(view2131493033TextWatcher);
    view2131493033TextWatcher = null;
    view2131493033 = null;
    view2131493035.setOnClickListener(null);
    view2131493035 = null;
    view2131493034.setOnClickListener(null);
    view2131493034 = null;
    ((TextView) view2131493020).removeTextChangedListener(view2131493020TextWatcher);
    view2131493020TextWatcher = null;
    view2131493020 = null;
    view2131493050.setOnClickListener(null);
    view2131493050 = null;
    ((TextView) view2131493030).removeTextChangedListener(view2131493030TextWatcher);
    view2131493030TextWatcher = null;
    view2131493030 = null;
    view2131493052.setOnClickListener(null);
    view2131493052 = null;
    view2131493036.setOnClickListener(null);
    view2131493036 = null;
    view2131493053.setOnClickListener(null);
    view2131493053 = null;
    view2131493737.setOnClickListener(null);
    view2131493737 = null;

    // Nulling target last marks the bindings as cleared for the check at the top.
    this.target = null;
  }
}
