/*
 * Binds the dialog_channel_ad_view layout to its two images, a close image and the main image,
 * under a RelativeLayout root. inflate builds the root and calls bind; bind checks adClose and
 * then adIv and throws a NullPointerException naming the first one absent.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellazo.alpha.R;

public final class DialogChannelAdViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView adClose;

  @NonNull
  public final ImageView adIv;

  private DialogChannelAdViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView adClose, @NonNull ImageView adIv) {
    this.rootView = rootView;
    this.adClose = adClose;
    this.adIv = adIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChannelAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChannelAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left to addView so that attachToParent true with a null parent throws there rather
    // than inflating detached.
    View root = inflater.inflate(R.layout.dialog_channel_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChannelAdViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if both images are missing the message names adClose.
      id = R.id.adClose;
      ImageView adClose = ViewBindings.findChildViewById(rootView, id);
      if (adClose == null) {
        break missingId;
      }

      id = R.id.adIv;
      ImageView adIv = ViewBindings.findChildViewById(rootView, id);
      if (adIv == null) {
        break missingId;
      }

      // Cast assumes a RelativeLayout root; another root type throws ClassCastException.
      return new DialogChannelAdViewBinding((RelativeLayout) rootView, adClose, adIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
