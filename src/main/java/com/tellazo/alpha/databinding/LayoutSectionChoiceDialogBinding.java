/*
 * Holds direct references to seven children of layout_section_choice_dialog plus its
 * RelativeLayout root: a LinearLayout, three TextViews, an ImageView, a RecyclerView and a
 * SmartRefreshLayout. Both inflate overloads funnel into bind. bind looks the children up one by
 * one in a fixed order and stops at the first one that is missing, so a binding either holds all
 * seven views or is never created.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellazo.alpha.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LayoutSectionChoiceDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final RecyclerView dateRv;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView year;

  private LayoutSectionChoiceDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomView, @NonNull TextView cancel, @NonNull ImageView close,
      @NonNull TextView confirm, @NonNull RecyclerView dateRv,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull TextView year) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.cancel = cancel;
    this.close = close;
    this.confirm = confirm;
    this.dateRv = dateRv;
    this.smartRefresh = smartRefresh;
    this.year = year;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSectionChoiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSectionChoiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and then added, so bind always sees the layout root. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_section_choice_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSectionChoiceDialogBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    // Children are checked in declaration order. For example, if bottomView is found but cancel is
    // not, id still holds R.id.cancel when the block exits, so the error names cancel and close,
    // confirm, dateRv, smartRefresh and year are never looked up.
    missingId: {
      id = R.id.bottomView;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.dateRv;
      RecyclerView dateRv = ViewBindings.findChildViewById(rootView, id);
      if (dateRv == null) {
        break missingId;
      }

      id = R.id.smartRefresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // This is reached only when all seven lookups succeeded. The root must be a RelativeLayout
      // or the cast throws.
      return new LayoutSectionChoiceDialogBinding((RelativeLayout) rootView, bottomView, cancel,
          close, confirm, dateRv, smartRefresh, year);
    }
    // getResourceName turns the remembered id into its full package:type/entry name for the
    // message. It throws Resources.NotFoundException instead if the id is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
