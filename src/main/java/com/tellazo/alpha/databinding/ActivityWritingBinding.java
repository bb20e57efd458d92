/*
 * Declares the typed view handles for the activity_writing layout and the static entry points that
 * create them. The inflate overloads pass the layout id to ViewDataBinding.inflateInternal. The
 * bind overloads pass an already inflated view to ViewDataBinding.bind. In both cases the library
 * builds the concrete subclass, which finds each view and hands it to the protected constructor.
 * That constructor stores every view in a public final field, so callers reach views through these
 * fields instead of findViewById. The class keeps no binding variables or other state of its own.
 */
package com.tellazo.alpha.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.paint.write.SignatureView;

/**
 * Abstract: instances come from a subclass such as ActivityWritingBindingImpl, which finds each
 * view in the inflated tree and passes it up here; callers get the object typed as this class.
 */
public abstract class ActivityWritingBinding extends ViewDataBinding {
  @NonNull
  public final TextView feedBackAgainTipTv;

  @NonNull
  public final ImageView feedBackCheckCommentBackIm;

  @NonNull
  public final ImageView feedBackCheckScoreBackIm;

  @NonNull
  public final ImageView feedBackCloseIm;

  @NonNull
  public final ImageView feedBackCommentBackIm;

  @NonNull
  public final ImageView feedBackCommentEnterIm;

  @NonNull
  public final ImageView feedBackContinuedPracticeIm;

  @NonNull
  public final ImageView feedBackContinuedWritePracticeIm;

  @NonNull
  public final ImageView feedBackScoreBackIm;

  @NonNull
  public final ImageView feedBackScoreEnterIm;

  @NonNull
  public final ImageView feedBackWriteBackIm;

  @NonNull
  public final ImageView feedBackWriteEnterIm;

  @NonNull
  public final ImageView feedWriteBackCloseIm;

  @NonNull
  public final RelativeLayout feedWriteNs;

  @NonNull
  public final RelativeLayout feedbackBackgroundRl;

  @NonNull
  public final TextView feedbackCommentResult1Tv;

  @NonNull
  public final TextView feedbackCommentResult2Tv;

  @NonNull
  public final TextView feedbackCommentResult3Tv;

  @NonNull
  public final TextView feedbackCommentResult4Tv;

  @NonNull
  public final RelativeLayout feedbackCommentRl;

  /**
   * A RecyclerView shows nothing until other code gives it an adapter and a layout manager; the
   * binding only supplies the reference.
   */
  @NonNull
  public final RecyclerView feedbackCommentRy;

  @NonNull
  public final TextView feedbackCommentTitle;

  @NonNull
  public final TextView feedbackCommentTv;

  @NonNull
  public final RelativeLayout feedbackMainRl;

  @NonNull
  public final RelativeLayout feedbackMainWriteRl;

  @NonNull
  public final TextView feedbackResultTitleWriteTv;

  /**
   * Like the RecyclerView above, this ListView draws rows only after an adapter is set on it, and
   * nothing in this binding sets one.
   */
  @NonNull
  public final ListView feedbackResultWriteLv;

  @NonNull
  public final RelativeLayout feedbackResultWriteRl;

  @NonNull
  public final ImageView feedbackScoreNoCommentTipBackIm;

  @NonNull
  public final ImageView feedbackScoreNoCommentTipCloseIm;

  @NonNull
  public final ImageView feedbackScoreNoCommentTipCommitIm;

  @NonNull
  public final RelativeLayout feedbackScoreNoCommentTipRl;

  @NonNull
  public final TextView feedbackScoreResultTv;

  @NonNull
  public final RelativeLayout feedbackScoreRl;

  @NonNull
  public final TextView feedbackScoreTag1Tv;

  @NonNull
  public final TextView feedbackScoreTag2Tv;

  @NonNull
  public final TextView feedbackScoreTag3Tv;

  @NonNull
  public final TextView feedbackScoreTag4Tv;

  @NonNull
  public final TextView feedbackScoreTv;

  @NonNull
  public final RelativeLayout feedbackWriteBackgroundRl;

  @NonNull
  public final TextView feedbackWriteTv;

  @NonNull
  public final TextView feedbackWriteTv2;

  @NonNull
  public final TextView feedbackWriteTv3;

  @NonNull
  public final FrameLayout flView;

  @NonNull
  public final ImageView imTeacher;

  @NonNull
  public final ImageView imTeacherSoundClose;

  @NonNull
  public final ImageView imTeacherTalk;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivConnectState;

  @NonNull
  public final ImageView ivYw;

  @NonNull
  public final ImageView lvRootIm;

  @NonNull
  public final LinearLayout lvStartSearch;

  /**
   * rlRoot is the layout's top view. The subclass fills it from slot 0 of its lookup array, which
   * holds the root passed in, so it is the same object getRoot() returns.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  /**
   * A NestedScrollView takes a single direct child, so what scrolls inside it is fixed by the
   * layout, not by this class.
   */
  @NonNull
  public final NestedScrollView svView;

  /**
   * Typed only as View, so tView offers no widget-specific methods without a cast.
   */
  @NonNull
  public final View tView;

  /**
   * A SignatureView from com.tellazo.alpha.paint.write. The subclass casts the inflated view to
   * this type, so the tag in the layout must keep naming this class or construction fails with a
   * ClassCastException.
   */
  @NonNull
  public final SignatureView testSignView;

  @NonNull
  public final ImageView tutorCloseIm;

  @NonNull
  public final ImageView tutorCloseOvalIm;

  @NonNull
  public final RelativeLayout tutorCloseRl;

  @NonNull
  public final TextView tutorCloseTextTv;

  /**
   * tutorEnterBt is the only field typed as Button.
   */
  @NonNull
  public final Button tutorEnterBt;

  @NonNull
  public final ImageView tutorOpenOvalIm;

  @NonNull
  public final RelativeLayout tutorOpenRl;

  @NonNull
  public final TextView tutorOpenTextTv;

  @NonNull
  public final RelativeLayout tutorRl;

  @NonNull
  public final TextView tvConnectText;

  @NonNull
  public final TextView tvRubber;

  @NonNull
  public final TextView tvTitle;

  /**
   * Wraps a ViewStub rather than holding a view. Before inflation, getViewStub() returns the stub
   * and getRoot() is null. After the stub inflates, getRoot() returns the inflated view, and
   * getBinding() returns its binding if that layout is a binding layout. Check isInflated() before
   * touching what it contains.
   */
  @NonNull
  public final ViewStubProxy vstubView;

  /**
   * Reachable only through super(...) from a subclass. The parameters follow this class's field
   * order, so the subclass must pass each view in the same position. Swapping same-typed
   * neighbours, such as the many ImageViews, would compile but put views in the wrong fields.
   * _localFieldCount tells the base class how many observable slots to allocate;
   * ActivityWritingBindingImpl passes 0.
   */
  protected ActivityWritingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView feedBackAgainTipTv, ImageView feedBackCheckCommentBackIm,
      ImageView feedBackCheckScoreBackIm, ImageView feedBackCloseIm,
      ImageView feedBackCommentBackIm, ImageView feedBackCommentEnterIm,
      ImageView feedBackContinuedPracticeIm, ImageView feedBackContinuedWritePracticeIm,
      ImageView feedBackScoreBackIm, ImageView feedBackScoreEnterIm,
      ImageView feedBackWriteBackIm, ImageView feedBackWriteEnterIm,
      ImageView feedWriteBackCloseIm, RelativeLayout feedWriteNs,
      RelativeLayout feedbackBackgroundRl, TextView feedbackCommentResult1Tv,
      TextView feedbackCommentResult2Tv, TextView feedbackCommentResult3Tv,
      TextView feedbackCommentResult4Tv, RelativeLayout feedbackCommentRl,
      RecyclerView feedbackCommentRy, TextView feedbackCommentTitle, TextView feedbackCommentTv,
      RelativeLayout feedbackMainRl, RelativeLayout feedbackMainWriteRl,
      TextView feedbackResultTitleWriteTv, ListView feedbackResultWriteLv,
      RelativeLayout feedbackResultWriteRl, ImageView feedbackScoreNoCommentTipBackIm,
      ImageView feedbackScoreNoCommentTipCloseIm, ImageView feedbackScoreNoCommentTipCommitIm,
      RelativeLayout feedbackScoreNoCommentTipRl, TextView feedbackScoreResultTv,
      RelativeLayout feedbackScoreRl, TextView feedbackScoreTag1Tv, TextView feedbackScoreTag2Tv,
      TextView feedbackScoreTag3Tv, TextView feedbackScoreTag4Tv, TextView feedbackScoreTv,
      RelativeLayout feedbackWriteBackgroundRl, TextView feedbackWriteTv,
      TextView feedbackWriteTv2, TextView feedbackWriteTv3, FrameLayout flView,
      ImageView imTeacher, ImageView imTeacherSoundClose, ImageView imTeacherTalk,
      ImageView ivBack, ImageView ivConnectState, ImageView ivYw, ImageView lvRootIm,
      LinearLayout lvStartSearch, RelativeLayout rlRoot, NestedScrollView svView, View tView,
      SignatureView testSignView, ImageView tutorCloseIm, ImageView tutorCloseOvalIm,
      RelativeLayout tutorCloseRl, TextView tutorCloseTextTv, Button tutorEnterBt,
      ImageView tutorOpenOvalIm, RelativeLayout tutorOpenRl, TextView tutorOpenTextTv,
      RelativeLayout tutorRl, TextView tvConnectText, TextView tvRubber, TextView tvTitle,
      ViewStubProxy vstubView) {
    // The base constructor must run first; it records the root view and component that getRoot()
    // and the rebind machinery later use.
    super(_bindingComponent, _root, _localFieldCount);
    // Plain one-to-one assignments with no checks, so each field refers to the live view inside
    // the inflated hierarchy.
    this.feedBackAgainTipTv = feedBackAgainTipTv;
    this.feedBackCheckCommentBackIm = feedBackCheckCommentBackIm;
    this.feedBackCheckScoreBackIm = feedBackCheckScoreBackIm;
    this.feedBackCloseIm = feedBackCloseIm;
    this.feedBackCommentBackIm = feedBackCommentBackIm;
    this.feedBackCommentEnterIm = feedBackCommentEnterIm;
    this.feedBackContinuedPracticeIm = feedBackContinuedPracticeIm;
    this.feedBackContinuedWritePracticeIm = feedBackContinuedWritePracticeIm;
    this.feedBackScoreBackIm = feedBackScoreBackIm;
    this.feedBackScoreEnterIm = feedBackScoreEnterIm;
    this.feedBackWriteBackIm = feedBackWriteBackIm;
    this.feedBackWriteEnterIm = feedBackWriteEnterIm;
    this.feedWriteBackCloseIm = feedWriteBackCloseIm;
    this.feedWriteNs = feedWriteNs;
    this.feedbackBackgroundRl = feedbackBackgroundRl;
    this.feedbackCommentResult1Tv = feedbackCommentResult1Tv;
    this.feedbackCommentResult2Tv = feedbackCommentResult2Tv;
    this.feedbackCommentResult3Tv = feedbackCommentResult3Tv;
    this.feedbackCommentResult4Tv = feedbackCommentResult4Tv;
    this.feedbackCommentRl = feedbackCommentRl;
    this.feedbackCommentRy = feedbackCommentRy;
    this.feedbackCommentTitle = feedbackCommentTitle;
    this.feedbackCommentTv = feedbackCommentTv;
    this.feedbackMainRl = feedbackMainRl;
    this.feedbackMainWriteRl = feedbackMainWriteRl;
    this.feedbackResultTitleWriteTv = feedbackResultTitleWriteTv;
    this.feedbackResultWriteLv = feedbackResultWriteLv;
    this.feedbackResultWriteRl = feedbackResultWriteRl;
    this.feedbackScoreNoCommentTipBackIm = feedbackScoreNoCommentTipBackIm;
    this.feedbackScoreNoCommentTipCloseIm = feedbackScoreNoCommentTipCloseIm;
    this.feedbackScoreNoCommentTipCommitIm = feedbackScoreNoCommentTipCommitIm;
    this.feedbackScoreNoCommentTipRl = feedbackScoreNoCommentTipRl;
    this.feedbackScoreResultTv = feedbackScoreResultTv;
    this.feedbackScoreRl = feedbackScoreRl;
    this.feedbackScoreTag1Tv = feedbackScoreTag1Tv;
    this.feedbackScoreTag2Tv = feedbackScoreTag2Tv;
    this.feedbackScoreTag3Tv = feedbackScoreTag3Tv;
    this.feedbackScoreTag4Tv = feedbackScoreTag4Tv;
    this.feedbackScoreTv = feedbackScoreTv;
    this.feedbackWriteBackgroundRl = feedbackWriteBackgroundRl;
    this.feedbackWriteTv = feedbackWriteTv;
    this.feedbackWriteTv2 = feedbackWriteTv2;
    this.feedbackWriteTv3 = feedbackWriteTv3;
    this.flView = flView;
    this.imTeacher = imTeacher;
    this.imTeacherSoundClose = imTeacherSoundClose;
    this.imTeacherTalk = imTeacherTalk;
    this.ivBack = ivBack;
    this.ivConnectState = ivConnectState;
    this.ivYw = ivYw;
    this.lvRootIm = lvRootIm;
    this.lvStartSearch = lvStartSearch;
    this.rlRoot = rlRoot;
    this.svView = svView;
    this.tView = tView;
    this.testSignView = testSignView;
    this.tutorCloseIm = tutorCloseIm;
    this.tutorCloseOvalIm = tutorCloseOvalIm;
    this.tutorCloseRl = tutorCloseRl;
    this.tutorCloseTextTv = tutorCloseTextTv;
    this.tutorEnterBt = tutorEnterBt;
    this.tutorOpenOvalIm = tutorOpenOvalIm;
    this.tutorOpenRl = tutorOpenRl;
    this.tutorOpenTextTv = tutorOpenTextTv;
    this.tutorRl = tutorRl;
    this.tvConnectText = tvConnectText;
    this.tvRubber = tvRubber;
    this.tvTitle = tvTitle;
    this.vstubView = vstubView;
  }

  /**
   * Uses whatever default component was set through DataBindingUtil.setDefaultComponent, which may
   * be null. With attachToRoot true, the inflated layout is added to root; with false, root only
   * supplies layout parameters for the layout's top view.
   */
  @NonNull
  public static ActivityWritingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_writing,
   * root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityWritingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_writing and builds the binding for the result. If
    // views are removed or renamed in the layout, the subclass's id table and casts must be
    // changed to match.
    return ViewDataBinding.<ActivityWritingBinding>inflateInternal(inflater, R.layout.activity_writing, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the top view's layout_ attributes are dropped and the caller must
   * attach getRoot() itself, for example with setContentView.
   */
  @NonNull
  public static ActivityWritingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_writing,
   * null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWritingBinding>inflateInternal(inflater, R.layout.activity_writing, null, false, component);
  }

  public static ActivityWritingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityWritingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed alongside the view tells the library which binding class to build, and
    // the cast relies on that choice.
    return (ActivityWritingBinding)bind(component, view, R.layout.activity_writing);
  }
}
