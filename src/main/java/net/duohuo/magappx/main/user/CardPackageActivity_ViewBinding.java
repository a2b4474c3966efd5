/*
 * Connects two click targets in an inflated layout to CardPackageActivity. The constructor finds
 * the required card and ticket views and gives each a debouncing click listener that calls
 * toCardList or toTicket on the target. unbind detaches both listeners and drops every reference
 * it holds.
 */
package net.duohuo.magappx.main.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.duohuo.magapp.R;

public class CardPackageActivity_ViewBinding<T extends CardPackageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same card view it was attached to.
   */
  private View cardView;

  private View ticketView;

  @UiThread
  public CardPackageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.card, "method 'toCardList'");
    cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCardList();
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket, "method 'toTicket'");
    ticketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTicket();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding may be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    cardView.setOnClickListener(null);
    cardView = null;
    ticketView.setOnClickListener(null);
    ticketView = null;

    this.target = null;
  }
}
