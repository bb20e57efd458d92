/*
 * Wraps the item_today_task layout: a RelativeLayout root with two ImageViews, three TextViews and
 * one MarqueeView, each found by id. The inflate overloads create the tree and pass its root to
 * bind. bind resolves the six children in field order and constructs the binding only when all are
 * present. A missing child stops the lookups at that point and produces a NullPointerException
 * naming its id.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellazo.alpha.R;
import com.tellazo.alpha.view.MarqueeView;

/**
 * A View Binding class for the item_today_task layout.
 *
 */
public final class ItemTodayTaskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView todayTaskSystemIm;

  @NonNull
  public final ImageView todayTaskSystemIm1;

  @NonNull
  public final TextView todayTaskSystemTv1;

  /**
   * bind assigns the view found under today_task_system_tv2 to this MarqueeView field, so that id
   * must be on a MarqueeView or the assignment throws ClassCastException.
   */
  @NonNull
  public final MarqueeView todayTaskSystemTv2;

  @NonNull
  public final TextView todayTaskSystemTv3;

  @NonNull
  public final TextView todayTaskSystemTv4;

  /**
   * Private; bind is its only caller.
   */
  private ItemTodayTaskBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView todayTaskSystemIm, @NonNull ImageView todayTaskSystemIm1,
      @NonNull TextView todayTaskSystemTv1, @NonNull MarqueeView todayTaskSystemTv2,
      @NonNull TextView todayTaskSystemTv3, @NonNull TextView todayTaskSystemTv4) {
    this.rootView = rootView;
    this.todayTaskSystemIm = todayTaskSystemIm;
    this.todayTaskSystemIm1 = todayTaskSystemIm1;
    this.todayTaskSystemTv1 = todayTaskSystemTv1;
    this.todayTaskSystemTv2 = todayTaskSystemTv2;
    this.todayTaskSystemTv3 = todayTaskSystemTv3;
    this.todayTaskSystemTv4 = todayTaskSystemTv4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodayTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the return value the layout root. Attaching, when asked, is done below,
    // so the binding still wraps that root.
    View root = inflater.inflate(R.layout.item_today_task, parent, false);
    // A null parent with attachToParent true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodayTaskBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    missingId: {
      id = R.id.today_task_system_im;
      // Lookups run in field order, so the first absent id in that order is the one reported.
      ImageView todayTaskSystemIm = ViewBindings.findChildViewById(rootView, id);
      if (todayTaskSystemIm == null) {
        break missingId;
      }

      id = R.id.today_task_system_im1;
      ImageView todayTaskSystemIm1 = ViewBindings.findChildViewById(rootView, id);
      if (todayTaskSystemIm1 == null) {
        break missingId;
      }

      id = R.id.today_task_system_tv1;
      TextView todayTaskSystemTv1 = ViewBindings.findChildViewById(rootView, id);
      if (todayTaskSystemTv1 == null) {
        break missingId;
      }

      id = R.id.today_task_system_tv2;
      MarqueeView todayTaskSystemTv2 = ViewBindings.findChildViewById(rootView, id);
      if (todayTaskSystemTv2 == null) {
        break missingId;
      }

      id = R.id.today_task_system_tv3;
      TextView todayTaskSystemTv3 = ViewBindings.findChildViewById(rootView, id);
      if (todayTaskSystemTv3 == null) {
        break missingId;
      }

      id = R.id.today_task_system_tv4;
      TextView todayTaskSystemTv4 = ViewBindings.findChildViewById(rootView, id);
      if (todayTaskSystemTv4 == null) {
        break missingId;
      }

      // All six views were found; the root cast fails with ClassCastException if the layout root
      // is not a RelativeLayout.
      return new ItemTodayTaskBinding((RelativeLayout) rootView, todayTaskSystemIm,
          todayTaskSystemIm1, todayTaskSystemTv1, todayTaskSystemTv2, todayTaskSystemTv3,
          todayTaskSystemTv4);
    }
    // Example message: "Missing required view with ID: com.tellazo.alpha:id/today_task_system_tv3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
