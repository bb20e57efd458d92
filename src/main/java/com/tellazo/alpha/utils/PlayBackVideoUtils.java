/*
 * Replays marking feedback one text entry at a time and draws the marks for each entry onto six
 * OrgSignatureView layers, three for the student side and three for the standard side. Each
 * playVideo step advances a shared position counter into a list of text-to-voice entries, passes
 * the entry's text to KDXFUtils, recolors the matching TextViews in a scrolling transcript, and
 * then draws the marking items of every comment whose summary equals that text. The two playVideo
 * overloads use the same counter and stepping rule but style the transcript differently, and the
 * second also copies the current line into another LinearLayout. textClickPlayVideo draws the
 * marks for one chosen entry without reading or moving the counter and without touching the
 * transcript. Every drawing pass clears the layers first, then switches on the integer item type
 * to choose a layer, a coordinate converter and a size pair.
 */
package com.tellazo.alpha.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.bo.CirclePointBO;
import com.tellazo.alpha.bo.PlayBackText2VoiceBO;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.paint.write.OrgSignatureView;
import com.tellazo.alpha.paint.write.SignatureView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The only state is the playback counter, and every view and data object comes in as a parameter.
 * The same instance must therefore be kept between playVideo calls for the counter to advance, and
 * one instance serves one playback sequence at a time.
 */
public class PlayBackVideoUtils {

    /**
     * Index of the entry most recently handled by playVideo. Each playVideo call increments it
     * before reading the list, so after setPlayPosition(n) the next call handles entry n + 1.
     * Starting from the initial 0, the first call reads entry 1, and entry 0 is played only if the
     * counter is set to -1 beforehand.
     */
    protected int playPosition = 0;

    //播放到text时调用的方法
    public void playVideo(List<PlayBackText2VoiceBO> list, LinearLayout parent_ll,
                          SignatureView signatureView, SignatureView iv_result_test,
                          OrgSignatureView signatureView_demo, OrgSignatureView signatureView_stu,
                          OrgSignatureView signatureView_demo_arc, OrgSignatureView signatureView_stu_arc,
                          OrgSignatureView signatureView_demo_line, OrgSignatureView signatureView_stu_line,
                          PlayBackModel playBackModel,
                          Double aDouble, Double aDouble1, Double aDouble2, Double aDouble3, int bitmapWidth, int bitmapHeight1, int bitmapWidth1, int bitmapHeight, ScrollView wasab) {
        // Advances before any check. For a list of 10 entries and a counter at 8, the counter
        // becomes 9, which is still played; the next call makes it 10 and takes the stop branch.
        // Nothing else in this method changes the counter, so repeated calls walk the list one
        // entry at a time.
        playPosition++;

        // Stops when the list is used up or, after the first five steps, when the new entry scores
        // above 97. Counter 6 with score 98 stops, but counter 5 with score 99 continues because 5
        // > 5 is false. The size test comes first, so get is reached only with a valid index. On a
        // stop, no voice is started and no layer is cleared.
        if (playPosition >= list.size() || (playPosition > 5 && list.get(playPosition).getScore() > 97) ) {
            // Resets every tagged transcript line to the #C8690A text color so that no line stays
            // highlighted after playback ends. Children with a null tag are skipped in both this
            // loop and the one below.
            int childCount = parent_ll.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = parent_ll.getChildAt(i);
                if (childAt.getTag() == null) {
                    continue;
                }
                // The cast sits inside the try, so a tagged child that is not a TextView only
                // prints a stack trace, and the loop goes on to the remaining children.
                try {
                    TextView tv = (TextView) childAt;
                    tv.setTextColor(Color.parseColor("#C8690A"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Returns without voicing. After a size stop the counter only grows on later calls, so
            // they also return here until setPlayPosition moves it back. After a score stop, the
            // next call looks at the following entry.
            return;
        }

        // The entry text is logged at error level under the KDXFUtils tag and then handed to the
        // shared KDXFUtils instance. Voicing is requested before any view is touched, so it starts
        // even when the base-text check below returns early.
        Log.e("KDXFUtils","text2Video text: " + list.get(playPosition).getText());
        KDXFUtils.getKdxfUtils().text2Video(list.get(playPosition).getText());

        // An entry with a null or empty base text is voiced but draws nothing. The method returns
        // before the layers are cleared, so the previous entry's marks and transcript colors stay
        // as they were.
        if (TextUtils.isEmpty(list.get(playPosition).getBaseText()))
            return;

        // All six layers are emptied before the transcript loop and the marking loops, so marks
        // from earlier entries never mix with the current ones. The child count is read once, and
        // the loop below only changes colors, so the count stays valid throughout.
        int childCount = parent_ll.getChildCount();
        signatureView_demo.clear();
        signatureView_demo_line.clear();
        signatureView_stu.clear();
        signatureView_demo_arc.clear();
        signatureView_stu_arc.clear();
        signatureView_stu_line.clear();
        // Highlights the transcript in one pass. A tagged child whose String tag equals the
        // entry's base text and which also carries an R.id.tag_base tag gets #F55566. A child
        // whose shown text equals the entry text also gets #F55566 and may be scrolled to. Every
        // other tagged child goes back to #C8690A.
        for (int i = 0; i < childCount; i++) {
            View childAt = parent_ll.getChildAt(i);
            if (childAt.getTag() == null) {
                continue;
            }
            try {
                // A tag that is not a String throws ClassCastException here. The catch below
                // swallows it, so that child keeps whatever color it had before.
                String tag1 = (String) childAt.getTag();
                TextView tv = (TextView) childAt;
                // The base-line test runs first, so a child that meets both conditions is treated
                // as a base line and never triggers scrolling.
                if (tag1.equals(list.get(playPosition).getBaseText()) && childAt.getTag(R.id.tag_base) != null) {
                    tv.setTextColor(Color.parseColor("#F55566"));
                } else if (tv.getText().toString().equals(list.get(playPosition).getText())) {
                    tv.setTextColor(Color.parseColor("#F55566"));
                    // Scrolls only when no part of the line is on screen, because
                    // getLocalVisibleRect in this class returns true as soon as any portion of the
                    // TextView is visible. tv.getY() is the line's top within parent_ll, and it is
                    // used directly as the vertical scroll offset of wasab.
                    boolean localVisibleRect = getLocalVisibleRect(wasab, tv, 50);
                    if (!localVisibleRect) {
                        wasab.smoothScrollTo(0, (int) tv.getY());
                    }
                } else {
                    tv.setTextColor(Color.parseColor("#C8690A"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        //得分点
        for (PlayBackModel.PlayBackComment playBackComment : playBackModel.getComments()) {
            if (!TextUtils.equals(playBackComment.getSummary(), list.get(playPosition).getText()))
                continue;

            // For student marks, each item first pushes its type and square-back flag onto all
            // three student layers. The type-specific branch below may then override the draw type
            // on one layer and add dots. Items run in list order, so when several items configure
            // the same layer, the last item's settings remain on it.
            for (PlayBackModel.PlayBackCommentItem playBackCommentItem : playBackComment.getMarking_point()) {
                signatureView_stu.setDrawType(playBackCommentItem.getType());
                signatureView_stu.setHasSquareBack(playBackCommentItem.isHasSquareBack());
                signatureView_stu_arc.setDrawType(playBackCommentItem.getType());
                signatureView_stu_arc.setHasSquareBack(playBackCommentItem.isHasSquareBack());
                signatureView_stu_line.setDrawType(playBackCommentItem.getType());
                signatureView_stu_line.setHasSquareBack(playBackCommentItem.isHasSquareBack());

                if (playBackCommentItem.getType() == 2) {
                    signatureView_stu.setDrawableFont(false);
                    // Type 2 converts the point list with the first scale pair (aDouble, aDouble1)
                    // and places it using bitmapWidth × bitmapHeight1. The last argument,
                    // getType() != 2, evaluates to false in this branch and to true in every other
                    // branch that uses the same call.
                    signatureView_stu.addDots(DrawBusinessUtils.XYModel2AFDotList(aDouble, aDouble1, playBackCommentItem.getPointList(), playBackCommentItem.getType() != 2), bitmapWidth, bitmapHeight1);
                } else if (playBackCommentItem.getType() == 8) {
                    signatureView_stu_arc.setDrawableFont(true);
                    // Type 8 draws nothing from the item itself. It copies signatureView's current
                    // dots onto the student arc layer, sized with bitmapWidth1 × bitmapHeight
                    // instead of the pair used for converted points.
                    signatureView_stu_arc.addDots(signatureView.getAfDot(), bitmapWidth1, bitmapHeight);
                } else if (playBackCommentItem.getType() == 3) {
                    // Types 3, 5 and 4 switch the student layer to font drawing and add the
                    // converted point list only when the list exists. A null list leaves just the
                    // layer settings changed.
                    signatureView_stu.setDrawableFont(true);
                    if (playBackCommentItem.getPointList() != null)
                        signatureView_stu.addDots(DrawBusinessUtils.XYModel2AFDotList(aDouble, aDouble1, playBackCommentItem.getPointList(), playBackCommentItem.getType() != 2), bitmapWidth, bitmapHeight1);
                } else if (playBackCommentItem.getType() == 5) {
                    signatureView_stu.setDrawableFont(true);
                    if (playBackCommentItem.getPointList() != null)
                        signatureView_stu.addDots(DrawBusinessUtils.XYModel2AFDotList(aDouble, aDouble1, playBackCommentItem.getPointList(), playBackCommentItem.getType() != 2), bitmapWidth, bitmapHeight1);
                    if (playBackCommentItem.getStartPoint() != null) {
                        // Type 5 also draws a three-point curve on the student line layer with
                        // draw type 55, built from the start, mid and end points. Only the start
                        // point is tested; the mid and end points are converted as given.
                        signatureView_stu_line.setDrawType(55);
                        AFDot afDot1 = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getStartPoint(), false);
                        // Each dot type is set after conversion, overwriting whatever
                        // XYModel2AFDot produced. Start and mid get type 1 and the end gets type
                        // 2, the value the stroke grouping elsewhere in this class treats as the
                        // close of a stroke.
                        afDot1.type = 1;
                        signatureView_stu_line.addDot(afDot1, bitmapWidth, bitmapHeight1);
                        AFDot afDot2 = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getMidPoint(), false);
                        afDot2.type = 1;
                        signatureView_stu_line.addDot(afDot2, bitmapWidth, bitmapHeight1);
                        AFDot afDot = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getEndPoint(), false);
                        afDot.type = 2;
                        signatureView_stu_line.addDot(afDot, bitmapWidth, bitmapHeight1);
                    }
                } else if (playBackCommentItem.getType() == 4) {
                    signatureView_stu.setDrawableFont(true);
                    if (playBackCommentItem.getPointList() != null)
                        signatureView_stu.addDots(DrawBusinessUtils.XYModel2AFDotList(aDouble, aDouble1, playBackCommentItem.getPointList(), playBackCommentItem.getType() != 2), bitmapWidth, bitmapHeight1);
                    if (playBackCommentItem.getStartPoint() != null) {
                        // Type 4 draws a two-point segment with draw type 44 on the student line
                        // layer. The start dot is type 1 and the end dot type 2, so the layer
                        // receives one open-then-closed pair.
                        signatureView_stu_line.setDrawType(44);
                        AFDot afDot = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getStartPoint(), false);
                        afDot.type = 1;
                        signatureView_stu_line.addDot(afDot, bitmapWidth, bitmapHeight1);
                        AFDot afDot2 = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getEndPoint(), false);
                        afDot2.type = 2;
                        signatureView_stu_line.addDot(afDot2, bitmapWidth, bitmapHeight1);
                    }
                } else if (playBackCommentItem.getType() == 7) {
                    // Type 7 draws a circle on the student layer. The radius comes from getR(),
                    // and the center's X and Y are copied into a new AFDot without going through
                    // XYModel2AFDot. The dot is then placed using bitmapWidth1 × bitmapHeight.
                    signatureView_stu.setDrawableFont(false);
                    signatureView_stu.setRadius(playBackCommentItem.getR());
                    AFDot afDot = new AFDot();
                    afDot.X = playBackCommentItem.getX();
                    afDot.Y = playBackCommentItem.getY();
                    afDot.type = 2;
                    signatureView_stu.addDot(afDot, bitmapWidth1, bitmapHeight);
                } else if (playBackCommentItem.getType() == 9 || playBackCommentItem.getType() == 10) {
                    // Types 9 and 10 get their dots from DrawBusinessUtils.drawErrorDataChange,
                    // which receives the type together with the item. The student layer takes them
                    // with bitmapWidth1 × bitmapHeight, the pair that the other student branches
                    // use only for copied or unconverted dots.
                    List<AFDot> afDots = DrawBusinessUtils.drawErrorDataChange(playBackCommentItem.getType(), playBackCommentItem);
                    signatureView_stu.addDots(afDots, bitmapWidth1, bitmapHeight);
                } else if (playBackCommentItem.getType() == 6) {
                    List<AFDot> afDots = DrawBusinessUtils.drawErrorDataChange(playBackCommentItem.getType(), playBackCommentItem);
                    // Type 6 picks a background drawable for iv_result_test from the sale channel
                    // id of the user held by MMKVManager. Ids 12, 25 and 30 each have their own
                    // drawable, and any other id falls back to the last one. The user and sale
                    // channel must be present for getId to be reached.
                    if (MMKVManager.getUser().getSaleChannel().getId() == 12)
                        iv_result_test.setBackgroundResource(R.mipmap.pic_xiaomige_red);
                    else if (MMKVManager.getUser().getSaleChannel().getId() == 25) {
                        iv_result_test.setBackgroundResource(R.mipmap.fy_red);
                    } else if (MMKVManager.getUser().getSaleChannel().getId() == 30) {
                        iv_result_test.setBackgroundResource(R.mipmap.xbk_blue);
                    } else
                        iv_result_test.setBackgroundResource(R.mipmap.ic_ge_07_new);
                    // Enabling and building the drawing cache right after setting the background
                    // makes getDrawingCache return the view as it looks now. A view that has not
                    // been laid out with a non-zero size yields no bitmap.
                    iv_result_test.setDrawingCacheEnabled(true);
                    iv_result_test.buildDrawingCache();
                    Bitmap bit = iv_result_test.getDrawingCache();
                    signatureView_stu.setSignatureBitmap(bit);
                    // Only the first dot from drawErrorDataChange is used, so that list must hold
                    // at least one dot for type 6. The dot is placed using bitmapWidth ×
                    // bitmapHeight1 on top of the bitmap just handed to the layer.
                    signatureView_stu.addDot(afDots.get(0), bitmapWidth, bitmapHeight1);
                } else if (playBackCommentItem.getType() == 1) {
                    // Type 1 draws a rectangle on the student line layer in #F55566. The corner is
                    // P1, whose boxed numbers go through BigDecimal to the nearest float (12.5
                    // becomes 12.5f). The size comes from setRect, and the single dot is type 2.
                    signatureView_stu_line.setColor("#F55566");
                    signatureView_stu_line.setDrawType(playBackCommentItem.getType());
                    AFDot afDot = new AFDot();
                    BigDecimal b = new BigDecimal(playBackCommentItem.getP1().getX().doubleValue());
                    afDot.X = b.floatValue();
                    BigDecimal b2 = new BigDecimal(playBackCommentItem.getP1().getY().doubleValue());
                    afDot.Y = b2.floatValue();
                    afDot.type = 2;
                    signatureView_stu_line.setRect(playBackCommentItem.getWidth(), playBackCommentItem.getHeight());
                    signatureView_stu_line.addDot(afDot, bitmapWidth, bitmapHeight1);
                } else if (playBackCommentItem.getType() == 12 || playBackCommentItem.getType() == 16) {
                    // Types 12 and 16 gather each stroke's points into a list of lists, one inner
                    // list per stroke, keeping stroke order. Two strokes of 5 and 3 points give an
                    // outer list with two entries of sizes 5 and 3.
                    List<List<CirclePointBO>> circlePointBOS = new ArrayList<>();
                    for (PlayBackModel.StrokePoints strokePoints : playBackCommentItem.getStrokePoints()) {
                        circlePointBOS.add(strokePoints.getPoints());
                    }


                    // The gathered strokes go to the student line layer, and signatureView's dots
                    // are copied onto the student arc layer. Both layers get #F55566 and the
                    // item's type. The line layer is sized with bitmapWidth × bitmapHeight1 and
                    // the arc layer with bitmapWidth1 × bitmapHeight.
                    signatureView_stu_line.setDrawableFont(true);
                    signatureView_stu_line.setColor("#F55566");
                    signatureView_stu_line.setDrawType(playBackCommentItem.getType());
                    signatureView_stu_line.setCirclePointBOList(circlePointBOS, bitmapWidth, bitmapHeight1);

                    signatureView_stu_arc.setDrawableFont(true);
                    signatureView_stu_arc.setColor("#F55566");
                    signatureView_stu_arc.setDrawType(playBackCommentItem.getType());
                    signatureView_stu_arc.addDots(signatureView.getAfDot(), bitmapWidth1, bitmapHeight);
                } else if (playBackCommentItem.getType() == 18) {
                    // Type 18 in this overload draws every line in the color named red with draw
                    // type 111 on the student line layer, with no split by width. Its ovals go to
                    // the student arc layer with draw type 18. Either part is skipped when its
                    // list is null.
                    Log.d("DUOXIAN", "user");
                    if (playBackCommentItem.getLines() != null) {
                        signatureView_stu_line.setColor("red");
                        signatureView_stu_line.setDrawType(111);
                        signatureView_stu_line.setArrowsPointList(playBackCommentItem.getLines(), bitmapWidth, bitmapHeight1);
                    }
                    if (playBackCommentItem.getOvals() != null) {
                        signatureView_stu_arc.setDrawType(18);
                        signatureView_stu_arc.setOvalsPointList(playBackCommentItem.getOvals(), bitmapWidth, bitmapHeight1);
                    }
                } else {
                    // Any other type only turns on font drawing for the student layer and adds no
                    // dots.
                    signatureView_stu.setDrawableFont(true);
                }
            }


            // For standard marks, the same per-item setup runs on the three demo layers. Branches
            // ending in continue draw everything themselves. Every other branch falls through to
            // the shared step at the bottom of the loop, which adds the point list converted with
            // the second scale pair.
            for (PlayBackModel.PlayBackCommentItem playBackCommentItem : playBackComment.getMarking_standard_point()) {
                signatureView_demo.setDrawType(playBackCommentItem.getType());
                signatureView_demo.setHasSquareBack(playBackCommentItem.isHasSquareBack());
                signatureView_demo_arc.setDrawType(playBackCommentItem.getType());
                signatureView_demo_arc.setHasSquareBack(playBackCommentItem.isHasSquareBack());
                signatureView_demo_line.setDrawType(playBackCommentItem.getType());
                signatureView_demo_line.setHasSquareBack(playBackCommentItem.isHasSquareBack());

                if (playBackCommentItem.getType() == 2) {
                    // Type 2 disables font drawing and leaves its dots to the shared step, where
                    // the final flag of XYModel2AFDotList evaluates to false, as it does on the
                    // student side.
                    signatureView_demo.setDrawableFont(false);
                } else if (playBackCommentItem.getType() == 8) {

                } else if (playBackCommentItem.getType() == 3) {
                    // Type 8 changes nothing beyond the common setup and falls through. Type 3
                    // sets the demo layer to green font drawing before the shared step adds its
                    // points.
                    signatureView_demo.setColor("green");
                    signatureView_demo.setDrawableFont(true);
                } else if (playBackCommentItem.getType() == 5) {
                    signatureView_demo.setDrawableFont(true);
                    if (playBackCommentItem.getPointList() != null)
                        signatureView_demo.addDots(DrawBusinessUtils.XYModel2AFDotList(aDouble, aDouble1, playBackCommentItem.getPointList(), playBackCommentItem.getType() != 2), bitmapWidth1, bitmapHeight);
                    if (playBackCommentItem.getStartPoint() != null) {
                        signatureView_demo_line.setDrawType(55);
                        AFDot afDot1 = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getStartPoint(), false);
                        afDot1.type = 1;
                        // The type-5 curve on the demo line layer uses the first scale pair and
                        // bitmapWidth × bitmapHeight1, the same converter and size as the student
                        // curve, rather than the second pair used for demo points.
                        signatureView_demo_line.addDot(afDot1, bitmapWidth, bitmapHeight1);
                        AFDot afDot2 = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getMidPoint(), false);
                        afDot2.type = 1;
                        signatureView_demo_line.addDot(afDot2, bitmapWidth, bitmapHeight1);
                        AFDot afDot = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getEndPoint(), false);
                        afDot.type = 2;
                        signatureView_demo_line.addDot(afDot, bitmapWidth, bitmapHeight1);
                    }
                } else if (playBackCommentItem.getType() == 4) {
                    // Type 4 sets green font drawing and draws the start-to-end segment with draw
                    // type 44 on the demo line layer, using the first scale pair. Its point list
                    // is added later by the shared step.
                    signatureView_demo.setColor("green");
                    signatureView_demo.setDrawableFont(true);
                    if (playBackCommentItem.getStartPoint() != null && playBackCommentItem.getStartPoint() != null) {
                        signatureView_demo_line.setDrawType(44);
                        AFDot afDot = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getStartPoint(), false);
                        afDot.type = 1;
                        signatureView_demo_line.addDot(afDot, bitmapWidth, bitmapHeight1);
                        AFDot afDot2 = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getEndPoint(), false);
                        afDot2.type = 2;
                        signatureView_demo_line.addDot(afDot2, bitmapWidth, bitmapHeight1);
                    }
                } else if (playBackCommentItem.getType() == 7) {
                    // Type 7 puts the circle on the demo layer itself and ends with continue. A
                    // point list on a type-7 standard item is therefore never drawn in this
                    // overload.
                    signatureView_demo.setDrawableFont(false);
                    signatureView_demo.setRadius(playBackCommentItem.getR());
                    AFDot afDot = new AFDot();
                    afDot.X = playBackCommentItem.getX();
                    afDot.Y = playBackCommentItem.getY();
                    afDot.type = 2;
                    signatureView_demo.addDot(afDot, bitmapWidth, bitmapHeight1);
                    continue;
                } else if (playBackCommentItem.getType() == 9 || playBackCommentItem.getType() == 10) {
                    // Types 9 and 10 add the drawErrorDataChange dots with bitmapWidth1 ×
                    // bitmapHeight and skip the shared step.
                    List<AFDot> afDots = DrawBusinessUtils.drawErrorDataChange(playBackCommentItem.getType(), playBackCommentItem);
                    signatureView_demo.addDots(afDots, bitmapWidth1, bitmapHeight);
                    continue;
                } else if (playBackCommentItem.getType() == 6) {
                    List<AFDot> afDots = DrawBusinessUtils.drawErrorDataChange(playBackCommentItem.getType(), playBackCommentItem);
                    // On the standard side, type 6 renders signatureView rather than
                    // iv_result_test, choosing the drawable by the same channel rule. The
                    // background stays on signatureView after the call, and the demo layer
                    // receives that view's bitmap.
                    if (MMKVManager.getUser().getSaleChannel().getId() == 12)
                        signatureView.setBackgroundResource(R.mipmap.pic_xiaomige_red);
                    else if (MMKVManager.getUser().getSaleChannel().getId() == 25) {
                        signatureView.setBackgroundResource(R.mipmap.fy_red);
                    } else if (MMKVManager.getUser().getSaleChannel().getId() == 30) {
                        signatureView.setBackgroundResource(R.mipmap.xbk_blue);
                    } else
                        signatureView.setBackgroundResource(R.mipmap.ic_ge_07_new);
                    signatureView.setDrawingCacheEnabled(true);
                    signatureView.buildDrawingCache();
                    Bitmap bit = signatureView.getDrawingCache();
                    signatureView_demo.setSignatureBitmap(bit);
                    // The first dot goes on the demo layer with bitmapWidth1 × bitmapHeight, the
                    // reverse of the size pair used by the student type-6 branch.
                    signatureView_demo.addDot(afDots.get(0), bitmapWidth1, bitmapHeight);
                    continue;
                } else if (playBackCommentItem.getType() == 1) {
                    // Type 1 draws the standard rectangle in #66B635 with bitmapWidth1 ×
                    // bitmapHeight, while the student rectangle used #F55566 and the other size
                    // pair. The corner conversion is the same.
                    signatureView_demo_line.setColor("#66B635");
                    signatureView_demo_line.setDrawType(playBackCommentItem.getType());
                    AFDot afDot = new AFDot();
                    BigDecimal b = new BigDecimal(playBackCommentItem.getP1().getX().doubleValue());
                    afDot.X = b.floatValue();
                    BigDecimal b2 = new BigDecimal(playBackCommentItem.getP1().getY().doubleValue());
                    afDot.Y = b2.floatValue();
                    afDot.type = 2;
                    signatureView_demo_line.setRect(playBackCommentItem.getWidth(), playBackCommentItem.getHeight());
                    signatureView_demo_line.addDot(afDot, bitmapWidth1, bitmapHeight);
                    continue;
                } else if (playBackCommentItem.getType() == 12 || playBackCommentItem.getType() == 16) {
                    // Types 12 and 16 draw only the gathered strokes on the demo line layer.
                    // Unlike the student side, no dots are copied from signatureView onto the demo
                    // arc layer.
                    List<List<CirclePointBO>> circlePointBOS = new ArrayList<>();
                    for (PlayBackModel.StrokePoints strokePoints : playBackCommentItem.getStrokePoints()) {
                        circlePointBOS.add(strokePoints.getPoints());
                    }

                    signatureView_demo_line.setColor("#66B635");
                    signatureView_demo_line.setDrawType(playBackCommentItem.getType());
                    signatureView_demo_line.setCirclePointBOList(circlePointBOS, bitmapWidth1, bitmapHeight);
                    continue;
                } else {
                    // Any other type enables font drawing and falls through, so its point list, if
                    // it has one, is still drawn.
                    signatureView_demo.setDrawableFont(true);
                }

                // Shared step: converts the point list with aDouble2 and aDouble3 and places it
                // using bitmapWidth1 × bitmapHeight. In this overload it is reached by types 2, 3,
                // 4, 5, 8 and any type without its own branch.
                if (playBackCommentItem.getPointList() != null)
                    signatureView_demo.addDots(DrawBusinessUtils.XYModel2AFDotList(aDouble2, aDouble3, playBackCommentItem.getPointList(), playBackCommentItem.getType() != 2), bitmapWidth1, bitmapHeight);
            }
        }
    }

    //播放到text时调用的方法
    public void playVideo(List<PlayBackText2VoiceBO> list, LinearLayout wasabi,
                          LinearLayout gridLayout,
                          SignatureView signatureView, SignatureView iv_result_test,
                          OrgSignatureView signatureView_demo, OrgSignatureView signatureView_stu,
                          OrgSignatureView signatureView_demo_arc, OrgSignatureView signatureView_stu_arc,
                          OrgSignatureView signatureView_demo_line, OrgSignatureView signatureView_stu_line,
                          PlayBackModel playBackModel,
                          Double aDouble, Double aDouble1, Double aDouble2, Double aDouble3, int bitmapWidth, int bitmapHeight1, int bitmapWidth1, int bitmapHeight, ScrollView wasab) {
        // Uses the same stepping rule and the same counter as the first overload, so calls to
        // either overload advance one shared position.
        playPosition++;

        // Stop branch for this overload. Every tagged line in wasabi goes back to #354E7E text on
        // shape_faecdf_8dp, except the last child, which gets white text on shape_2595fd_8dp. With
        // 4 children, index 3 is styled as highlighted and indices 0 to 2 are reset. If the last
        // child has no tag, it is skipped and nothing is highlighted.
        if (playPosition >= list.size() || (playPosition > 5 && list.get(playPosition).getScore() > 97) ) {
            //需要父TextView改变颜色
            int childCount = wasabi.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = wasabi.getChildAt(i);
                if (childAt.getTag() == null) {
                    continue;
                }
                try {
                    if (i == childCount - 1) {
                        TextView tv = (TextView) childAt;
                        tv.setTextColor(Color.parseColor("#FFFFFF"));
                        tv.setBackgroundResource(R.drawable.shape_2595fd_8dp);
                    } else {
                        TextView tv = (TextView) childAt;
                        tv.setTextColor(Color.parseColor("#354E7E"));
                        tv.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Lines copied into gridLayout carry the base text as their plain tag. That text is
            // non-empty, because lines are copied only after the empty check below, so each copied
            // line is recolored to #354E7E here.
            childCount = gridLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = gridLayout.getChildAt(i);
                if (childAt.getTag() == null) {
                    continue;
                }
                try {
                    TextView tv = (TextView) childAt;
                    tv.setTextColor(Color.parseColor("#354E7E"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        // Logs under the KDXFUtils tag with a new prefix, which separates this overload's calls
        // from the first overload's in the log, then starts voicing before any check.
        Log.e("KDXFUtils","new text2Video text: " + list.get(playPosition).getText());
        KDXFUtils.getKdxfUtils().text2Video(list.get(playPosition).getText());

        // As in the first overload, an empty base text returns after voicing. Both layouts and all
        // six layers are left untouched.
        if (TextUtils.isEmpty(list.get(playPosition).getBaseText()))
            return;

        // Clears the six layers before styling. gridLayout is emptied only inside the base-line
        // branch below, not here.
        int childCount = wasabi.getChildCount();
        signatureView_demo.clear();
        signatureView_demo_line.clear();
        signatureView_stu.clear();
        signatureView_demo_arc.clear();
        signatureView_stu_arc.clear();
        signatureView_stu_line.clear();
        for (int i = 0; i < childCount; i++) {
            View childAt = wasabi.getChildAt(i);
            if (childAt.getTag() == null) {
                continue;
            }
            try {
                String tag1 = (String) childAt.getTag();
                TextView tv = (TextView) childAt;
                // Unlike the first overload, a base line is matched by comparing its tag with the
                // entry text rather than the base text, and it must still carry R.id.tag_base. On
                // a match, the line is highlighted, gridLayout is emptied, and one fresh copy of
                // the entry is inflated into it.
                if (tag1.equals(list.get(playPosition).getText()) && childAt.getTag(R.id.tag_base) != null) {
                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                    tv.setBackgroundResource(R.drawable.shape_2595fd_8dp);
                    gridLayout.removeAllViews();
                    // Inflating with a null root means the layout is not given gridLayout's
                    // parameters at inflation, so addView supplies gridLayout's defaults. The
                    // layout's root must be a TextView for the cast to hold; otherwise the catch
                    // below swallows the failure for this child.
                    TextView view = (TextView) LayoutInflater.from(gridLayout.getContext()).inflate(R.layout.view_play_back_content, null);
                    view.setText(list.get(playPosition).getText());
                    // The copied line keeps two tags: the base text as its plain tag, which the
                    // stop branch needs in order to recolor it, and the whole entry object under
                    // R.id.tag_url.
                    view.setTag(list.get(playPosition).getBaseText());
                    view.setTextColor(Color.parseColor("#354E7E"));
                    view.setTag(R.id.tag_url, list.get(playPosition));
                    gridLayout.addView(view);
                } else if (tv.getText().toString().equals(list.get(playPosition).getText())) {
                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                    tv.setBackgroundResource(R.drawable.shape_2595fd_8dp);

                    boolean localVisibleRect = getLocalVisibleRect(wasab, tv, 50);
                    if (!localVisibleRect) {
                        wasab.smoothScrollTo(0, (int) tv.getY());
                    }

                    //改变文字
                    TextView view = (TextView) LayoutInflater.from(gridLayout.getContext()).inflate(R.layout.view_play_back_content, null);
                    view.setText(list.get(playPosition).getText());
                    view.setTag(list.get(playPosition).getBaseText());
                    view.setTextColor(Color.parseColor("#354E7E"));
                    view.setTag(R.id.tag_url, list.get(playPosition));
                    gridLayout.addView(view);
                } else {
                    // All other tagged lines get the default text color and background. After the
                    // loop, only lines matched in this pass look highlighted, apart from any child
                    // whose cast failed and kept its old style.
                    tv.setTextColor(Color.parseColor("#354E7E"));
                    tv.setBackgroundResource(R.drawable.shape_faecdf_8dp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        //得分点
        for (PlayBackModel.PlayBackComment playBackComment : playBackModel.getComments()) {
            // The marking pass below has the same structure as in the first overload, but with
            // more item types and some types moved to other layers.
            if (!TextUtils.equals(playBackComment.getSummary(), list.get(playPosition).getText()))
                continue;

            // Student setup runs on all three layers as before. Compared with the first overload,
            // type 7 moves its circle to the line layer, types 12 and 16 gain a
            // rectangle-and-arrow form, type 18 splits its lines and redraws tipped strokes, and
            // types 11, 13, 14, 15, 17 and 19 get their own branches.
            for (PlayBackModel.PlayBackCommentItem playBackCommentItem : playBackComment.getMarking_point()) {
                signatureView_stu.setDrawType(playBackCommentItem.getType());
                signatureView_stu.setHasSquareBack(playBackCommentItem.isHasSquareBack());
                signatureView_stu_arc.setDrawType(playBackCommentItem.getType());
                signatureView_stu_arc.setHasSquareBack(playBackCommentItem.isHasSquareBack());
                signatureView_stu_line.setDrawType(playBackCommentItem.getType());
                signatureView_stu_line.setHasSquareBack(playBackCommentItem.isHasSquareBack());

                if (playBackCommentItem.getType() == 2) {
                    signatureView_stu.setDrawableFont(false);
                    signatureView_stu.addDots(DrawBusinessUtils.XYModel2AFDotList(aDouble, aDouble1, playBackCommentItem.getPointList(), playBackCommentItem.getType() != 2), bitmapWidth, bitmapHeight1);
                } else if (playBackCommentItem.getType() == 8) {
                    signatureView_stu_arc.setDrawableFont(true);
                    // Type 8 still copies signatureView's dots to the student arc layer with
                    // bitmapWidth1 × bitmapHeight, unchanged from the first overload.
                    signatureView_stu_arc.addDots(signatureView.getAfDot(), bitmapWidth1, bitmapHeight);
                } else if (playBackCommentItem.getType() == 3) {
                    signatureView_stu.setDrawableFont(true);
                    if (playBackCommentItem.getPointList() != null)
                        signatureView_stu.addDots(DrawBusinessUtils.XYModel2AFDotList(aDouble, aDouble1, playBackCommentItem.getPointList(), playBackCommentItem.getType() != 2), bitmapWidth, bitmapHeight1);
                } else if (playBackCommentItem.getType() == 5) {
                    signatureView_stu.setDrawableFont(true);
                    if (playBackCommentItem.getPointList() != null)
                        signatureView_stu.addDots(DrawBusinessUtils.XYModel2AFDotList(aDouble, aDouble1, playBackCommentItem.getPointList(), playBackCommentItem.getType() != 2), bitmapWidth, bitmapHeight1);
                    if (playBackCommentItem.getStartPoint() != null) {
                        signatureView_stu_line.setDrawType(55);
                        AFDot afDot1 = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getStartPoint(), false);
                        afDot1.type = 1;
                        signatureView_stu_line.addDot(afDot1, bitmapWidth, bitmapHeight1);
                        AFDot afDot2 = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getMidPoint(), false);
                        afDot2.type = 1;
                        signatureView_stu_line.addDot(afDot2, bitmapWidth, bitmapHeight1);
                        AFDot afDot = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getEndPoint(), false);
                        afDot.type = 2;
                        signatureView_stu_line.addDot(afDot, bitmapWidth, bitmapHeight1);
                    }
                } else if (playBackCommentItem.getType() == 4) {
                    signatureView_stu.setDrawableFont(true);
                    if (playBackCommentItem.getPointList() != null)
                        signatureView_stu.addDots(DrawBusinessUtils.XYModel2AFDotList(aDouble, aDouble1, playBackCommentItem.getPointList(), playBackCommentItem.getType() != 2), bitmapWidth, bitmapHeight1);
                    if (playBackCommentItem.getStartPoint() != null) {
                        signatureView_stu_line.setDrawType(44);
                        AFDot afDot = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getStartPoint(), false);
                        afDot.type = 1;
                        signatureView_stu_line.addDot(afDot, bitmapWidth, bitmapHeight1);
                        AFDot afDot2 = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getEndPoint(), false);
                        afDot2.type = 2;
                        signatureView_stu_line.addDot(afDot2, bitmapWidth, bitmapHeight1);
                    }
                } else if (playBackCommentItem.getType() == 7) {
                    // Type 7 with child item type 21 also draws the item's point list in red with
                    // draw type 21 on the student layer. For any other child type, only the circle
                    // below is drawn.
                    if (playBackCommentItem.getChild_item_type() == 21) {
                        signatureView_stu.setDrawType(21);
                        signatureView_stu.setDrawableFont(true);
                        signatureView_stu.setColor("red");
                        if (playBackCommentItem.getPointList() != null)
                            signatureView_stu.addDots(DrawBusinessUtils.XYModel2AFDotList(aDouble, aDouble1, playBackCommentItem.getPointList(), playBackCommentItem.getType() != 2), bitmapWidth, bitmapHeight1);
                    }
                    // The circle goes on the student line layer with the center copied unconverted
                    // and sized with bitmapWidth × bitmapHeight1. The first overload drew it on
                    // the student layer with bitmapWidth1 × bitmapHeight.
                    signatureView_stu_line.setDrawableFont(false);
                    signatureView_stu_line.setRadius(playBackCommentItem.getR());
                    AFDot afDot = new AFDot();
                    afDot.X = playBackCommentItem.getX();
                    afDot.Y = playBackCommentItem.getY();
                    afDot.type = 2;
                    signatureView_stu_line.addDot(afDot, bitmapWidth, bitmapHeight1);
                } else if (playBackCommentItem.getType() == 9 || playBackCommentItem.getType() == 10) {
                    List<AFDot> afDots = DrawBusinessUtils.drawErrorDataChange(playBackCommentItem.getType(), playBackCommentItem);
                    signatureView_stu.addDots(afDots, bitmapWidth1, bitmapHeight);
                } else if (playBackCommentItem.getType() == 6) {
                    // Type 6 uses the same channel-based drawable, drawing-cache capture and
                    // first-dot placement as in the first overload, on iv_result_test and the
                    // student layer.
                    List<AFDot> afDots = DrawBusinessUtils.drawErrorDataChange(playBackCommentItem.getType(), playBackCommentItem);
                    if (MMKVManager.getUser().getSaleChannel().getId() == 12)
                        iv_result_test.setBackgroundResource(R.mipmap.pic_xiaomige_red);
                    else if (MMKVManager.getUser().getSaleChannel().getId() == 25) {
                        iv_result_test.setBackgroundResource(R.mipmap.fy_red);
                    } else if (MMKVManager.getUser().getSaleChannel().getId() == 30) {
                        iv_result_test.setBackgroundResource(R.mipmap.xbk_blue);
                    } else
                        iv_result_test.setBackgroundResource(R.mipmap.ic_ge_07_new);
                    iv_result_test.setDrawingCacheEnabled(true);
                    iv_result_test.buildDrawingCache();
                    Bitmap bit = iv_result_test.getDrawingCache();
                    signatureView_stu.setSignatureBitmap(bit);
                    signatureView_stu.addDot(afDots.get(0), bitmapWidth, bitmapHeight1);
                } else if (playBackCommentItem.getType() == 1) {
                    signatureView_stu_line.setColor("#F55566");
                    signatureView_stu_line.setDrawType(playBackCommentItem.getType());
                    AFDot afDot = new AFDot();
                    BigDecimal b = new BigDecimal(playBackCommentItem.getP1().getX().doubleValue());
                    afDot.X = b.floatValue();
                    BigDecimal b2 = new BigDecimal(playBackCommentItem.getP1().getY().doubleValue());
                    afDot.Y = b2.floatValue();
                    afDot.type = 2;
                    signatureView_stu_line.setRect(playBackCommentItem.getWidth(), playBackCommentItem.getHeight());
                    signatureView_stu_line.addDot(afDot, bitmapWidth, bitmapHeight1);
                } else if (playBackCommentItem.getType() == 12 || playBackCommentItem.getType() == 16) {
                    // Child item types 23 and 24 switch types 12 and 16 from the stroke form to a
                    // rectangle-and-arrow form. Every other child type keeps the stroke drawing
                    // and the dot copy from signatureView.
                    if (playBackCommentItem.getChild_item_type() != 23 && playBackCommentItem.getChild_item_type() != 24) {
                        List<List<CirclePointBO>> circlePointBOS = new ArrayList<>();
                        for (PlayBackModel.StrokePoints strokePoints : playBackCommentItem.getStrokePoints()) {
                            circlePointBOS.add(strokePoints.getPoints());
                        }


                        signatureView_stu_line.setDrawableFont(true);
                        signatureView_stu_line.setColor("#F55566");
                        signatureView_stu_line.setDrawType(playBackCommentItem.getType());
                        signatureView_stu_line.setCirclePointBOList(circlePointBOS, bitmapWidth, bitmapHeight1);

                        signatureView_stu_arc.setDrawableFont(true);
                        signatureView_stu_arc.setColor("#F55566");
                        signatureView_stu_arc.setDrawType(playBackCommentItem.getType());
                        signatureView_stu_arc.addDots(signatureView.getAfDot(), bitmapWidth1, bitmapHeight);
                    } else {
                        // Up to two rectangles go to the student arc layer with draw type 114.
                        // setRect2 takes both sizes and setRect3 both top-left corners, and a
                        // missing rectangle is passed as zeros. With only rect1, 40 × 20 at (10,
                        // 5), the calls are setRect2(40, 20, 0, 0, …) and setRect3(10, 5, 0, 0).
                        // With neither rectangle, the arc layer keeps the item's own type.
                        if (playBackCommentItem.getRect1() != null && playBackCommentItem.getRect2() != null) {
                            signatureView_stu_arc.setDrawType(114);
                            signatureView_stu_arc.setRect2(playBackCommentItem.getRect1().getWidth(), playBackCommentItem.getRect1().getHeight(), playBackCommentItem.getRect2().getWidth(), playBackCommentItem.getRect2().getHeight(), bitmapWidth, bitmapHeight1);
                            signatureView_stu_arc.setRect3(new BigDecimal(playBackCommentItem.getRect1().getP1().getX().doubleValue()).floatValue(), new BigDecimal(playBackCommentItem.getRect1().getP1().getY().doubleValue()).floatValue(), new BigDecimal(playBackCommentItem.getRect2().getP1().getX().doubleValue()).floatValue(), new BigDecimal(playBackCommentItem.getRect2().getP1().getY().doubleValue()).floatValue());
                        } else if (playBackCommentItem.getRect1() != null) {
                            signatureView_stu_arc.setDrawType(114);
                            signatureView_stu_arc.setRect2(playBackCommentItem.getRect1().getWidth(), playBackCommentItem.getRect1().getHeight(), 0, 0, bitmapWidth, bitmapHeight1);
                            signatureView_stu_arc.setRect3(new BigDecimal(playBackCommentItem.getRect1().getP1().getX().doubleValue()).floatValue(), new BigDecimal(playBackCommentItem.getRect1().getP1().getY().doubleValue()).floatValue(), 0, 0);
                        } else if (playBackCommentItem.getRect2() != null) {
                            signatureView_stu_arc.setDrawType(114);
                            signatureView_stu_arc.setRect2(0, 0, playBackCommentItem.getRect2().getWidth(), playBackCommentItem.getRect2().getHeight(), bitmapWidth, bitmapHeight1);
                            signatureView_stu_arc.setRect3(0, 0, new BigDecimal(playBackCommentItem.getRect2().getP1().getX().doubleValue()).floatValue(), new BigDecimal(playBackCommentItem.getRect2().getP1().getY().doubleValue()).floatValue());
                        }

                        // Arrows are gathered in the order arrow1, arrow2, skipping any null one,
                        // and drawn in #66B635 with draw type 111 on the student line layer. If
                        // both arrows are null, nothing is drawn on that layer.
                        if (playBackCommentItem.getArrow1() != null && playBackCommentItem.getArrow2() != null) {
                            List<PlayBackModel.ArrowsPoints> arrowsPoints = new ArrayList<>();
                            arrowsPoints.add(playBackCommentItem.getArrow1());
                            arrowsPoints.add(playBackCommentItem.getArrow2());
                            signatureView_stu_line.setColor("#66B635");
                            signatureView_stu_line.setDrawType(111);
                            signatureView_stu_line.setArrowsPointList(arrowsPoints, bitmapWidth, bitmapHeight1);
                        } else if (playBackCommentItem.getArrow1() != null) {
                            List<PlayBackModel.ArrowsPoints> arrowsPoints = new ArrayList<>();
                            arrowsPoints.add(playBackCommentItem.getArrow1());
                            signatureView_stu_line.setColor("#66B635");
                            signatureView_stu_line.setDrawType(111);
                            signatureView_stu_line.setArrowsPointList(arrowsPoints, bitmapWidth, bitmapHeight1);
                        } else if (playBackCommentItem.getArrow2() != null) {
                            List<PlayBackModel.ArrowsPoints> arrowsPoints = new ArrayList<>();
                            arrowsPoints.add(playBackCommentItem.getArrow2());
                            signatureView_stu_line.setColor("#66B635");
                            signatureView_stu_line.setDrawType(111);
                            signatureView_stu_line.setArrowsPointList(arrowsPoints, bitmapWidth, bitmapHeight1);
                        }
                    }
                } else if (playBackCommentItem.getType() == 15) {
                    // Type 15 draws the point list in red and, only when both start and end exist,
                    // a start-to-end segment with draw type 113 in #02CA05 on the student line
                    // layer.
                    signatureView_stu.setDrawableFont(true);
                    signatureView_stu.setColor("red");
                    if (playBackCommentItem.getPointList() != null)
                        signatureView_stu.addDots(DrawBusinessUtils.XYModel2AFDotList(aDouble, aDouble1, playBackCommentItem.getPointList(), playBackCommentItem.getType() != 2), bitmapWidth, bitmapHeight1);
                    if (playBackCommentItem.getStartPoint() != null && playBackCommentItem.getEndPoint() != null) {
                        signatureView_stu_line.setColor("#02CA05");
                        signatureView_stu_line.setDrawType(113);
                        AFDot afDot1 = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getStartPoint(), false);
                        afDot1.type = 1;
                        signatureView_stu_line.addDot(afDot1, bitmapWidth, bitmapHeight1);
                        AFDot afDot2 = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getEndPoint(), false);
                        afDot2.type = 2;
                        signatureView_stu_line.addDot(afDot2, bitmapWidth, bitmapHeight1);
                    }
                } else if (playBackCommentItem.getType() == 13) {
                    // Type 13 draws the point list in red, then the item's arrows in #FFA040 with
                    // draw type 111 on the line layer, provided the arrow list is non-null.
                    signatureView_stu.setDrawableFont(true);
                    signatureView_stu.setColor("red");
                    if (playBackCommentItem.getPointList() != null)
                        signatureView_stu.addDots(DrawBusinessUtils.XYModel2AFDotList(aDouble, aDouble1, playBackCommentItem.getPointList(), playBackCommentItem.getType() != 2), bitmapWidth, bitmapHeight1);
                    if (playBackCommentItem.getArrows() != null) {
                        signatureView_stu_line.setColor("#FFA040");
                        signatureView_stu_line.setDrawType(111);
                        signatureView_stu_line.setArrowsPointList(playBackCommentItem.getArrows(), bitmapWidth, bitmapHeight1);
                    }
                } else if (playBackCommentItem.getType() == 14) {
                    // Type 14 combines three optional parts on three layers. Red points go on the
                    // student layer, lines with draw type 112 in #02CA05 go on the line layer, and
                    // an arc arrow from start, mid and end dots with draw type 55 goes on the arc
                    // layer.
                    signatureView_stu.setDrawableFont(true);
                    signatureView_stu.setColor("red");
                    if (playBackCommentItem.getPointList() != null)
                        signatureView_stu.addDots(DrawBusinessUtils.XYModel2AFDotList(aDouble, aDouble1, playBackCommentItem.getPointList(), playBackCommentItem.getType() != 2), bitmapWidth, bitmapHeight1);
                    if (playBackCommentItem.getLines() != null) {
                        signatureView_stu_line.setColor("#02CA05");
                        signatureView_stu_line.setDrawType(112);
                        signatureView_stu_line.setArrowsPointList(playBackCommentItem.getLines(), bitmapWidth, bitmapHeight1);
                    }
                    if (playBackCommentItem.getArcArrow() != null) {
                        // The arc arrow follows the same dot-type pattern as the type-5 curve,
                        // with type 1 for start and mid and type 2 for the end, but it is drawn on
                        // the arc layer rather than the line layer.
                        signatureView_stu_arc.setDrawType(55);
                        AFDot afDot1 = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getArcArrow().getStartPoint(), false);
                        afDot1.type = 1;
                        signatureView_stu_arc.addDot(afDot1, bitmapWidth, bitmapHeight1);
                        AFDot afDot2 = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getArcArrow().getMidPoint(), false);
                        afDot2.type = 1;
                        signatureView_stu_arc.addDot(afDot2, bitmapWidth, bitmapHeight1);
                        AFDot afDot = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getArcArrow().getEndPoint(), false);
                        afDot.type = 2;
                        signatureView_stu_arc.addDot(afDot, bitmapWidth, bitmapHeight1);
                    }
                } else if (playBackCommentItem.getType() == 18) {
                    Log.d("DUOXIAN", "user");
                    if (playBackCommentItem.getLines() != null) {

                        // Type 18 splits the lines by isNarrow. Narrow lines go to the line layer
                        // in red with draw type 111, and the rest go to the student layer with
                        // draw type 115. Lines narrow, wide, narrow give two narrow lines and one
                        // wide line, each list keeping the original order.
                        List<PlayBackModel.ArrowsPoints> narrowlist = new ArrayList<>();
                        List<PlayBackModel.ArrowsPoints> wide = new ArrayList<>();
                        for (int i2 = 0; i2 < playBackCommentItem.getLines().size(); i2++) {

                            if (playBackCommentItem.getLines().get(i2).isNarrow()) {
                                narrowlist.add(playBackCommentItem.getLines().get(i2));
                            } else {


                                wide.add(playBackCommentItem.getLines().get(i2));
                            }
                        }
                        signatureView_stu.setDrawType(115);
                        signatureView_stu.setDrawableFont(true);
                        signatureView_stu.setArrowsPointList(wide, bitmapWidth, bitmapHeight1);

                        signatureView_stu_line.setColor("red");
                        signatureView_stu_line.setDrawType(111);
                        signatureView_stu_line.setArrowsPointList(narrowlist, bitmapWidth, bitmapHeight1);
                    }
                    // Stroke tips pick strokes of the dots recorded on iv_result_test by index.
                    // The indices are collected in the given order, and this branch is skipped
                    // when the tip list is null or empty.
                    if (playBackCommentItem.getStrokeTips() != null && playBackCommentItem.getStrokeTips().size() != 0) {
                        List<Integer> integers = new ArrayList<>();
                        for (int j = 0; j < playBackCommentItem.getStrokeTips().size(); j++) {
                            integers.add(playBackCommentItem.getStrokeTips().get(j).getStrokeIdx());
                        }

                        // split the written dots into strokes, each ending with a dot of type 2
                        List<AFDot> points = new ArrayList<>();
                        // Dots are grouped into strokes keyed 0, 1, 2 and so on. Dot types 1, 1,
                        // 2, 1, 2 give stroke 0 with three dots and stroke 1 with two. Dots after
                        // the last type-2 dot form no stroke and are dropped.
                        Map<Integer, List<AFDot>> map = new HashMap<>();
                        int index = 0;
                        for (int a = 0; a < iv_result_test.getAfDot().size(); a++) {
                            if (iv_result_test.getAfDot().get(a).type == 2) {
                                points.add(iv_result_test.getAfDot().get(a));
                                List<AFDot> afDots = new ArrayList<>();
                                // Copying into a fresh list before storing keeps each map entry
                                // separate from the working list, which is cleared and then
                                // replaced.
                                afDots.addAll(points);
                                map.put(index, afDots);
                                points.clear();
                                points = new ArrayList<>();
                                index++;
                            } else {
                                points.add(iv_result_test.getAfDot().get(a));
                            }
                        }


                        // Each tipped stroke is redrawn in red with draw type 116 on the student
                        // layer. With the example above, tip index 1 adds the two-dot stroke, and
                        // a repeated index adds its stroke again.
                        signatureView_stu.setColor("red");
                        signatureView_stu.setDrawType(116);
                        for (int d = 0; d < integers.size(); d++) {
                            signatureView_stu.addDots(map.get(integers.get(d)), bitmapWidth, bitmapHeight1);
                        }
                    }

                    // Ovals still go to the student arc layer with draw type 18, as in the first
                    // overload.
                    if (playBackCommentItem.getOvals() != null) {
                        signatureView_stu_arc.setDrawType(18);
                        signatureView_stu_arc.setOvalsPointList(playBackCommentItem.getOvals(), bitmapWidth, bitmapHeight1);
                    }

                } else if (playBackCommentItem.getType() == 17) {
                    // Type 17 draws red points and #02CA05 lines with draw type 112, then the
                    // tipped strokes. Unlike type 18, its tip branch runs whenever the tip list is
                    // non-null, and an empty list simply adds nothing.
                    signatureView_stu.setDrawableFont(true);
                    signatureView_stu.setColor("red");
                    if (playBackCommentItem.getPointList() != null)
                        signatureView_stu.addDots(DrawBusinessUtils.XYModel2AFDotList(aDouble, aDouble1, playBackCommentItem.getPointList(), playBackCommentItem.getType() != 2), bitmapWidth, bitmapHeight1);
                    if (playBackCommentItem.getLines() != null) {
                        signatureView_stu_line.setColor("#02CA05");
                        signatureView_stu_line.setDrawType(112);
                        signatureView_stu_line.setArrowsPointList(playBackCommentItem.getLines(), bitmapWidth, bitmapHeight1);
                    }
                    if (playBackCommentItem.getStrokeTips() != null) {
                        List<Integer> integers = new ArrayList<>();
                        for (int j = 0; j < playBackCommentItem.getStrokeTips().size(); j++) {
                            integers.add(playBackCommentItem.getStrokeTips().get(j).getStrokeIdx());
                        }

                        List<AFDot> points = new ArrayList<>();
                        Map<Integer, List<AFDot>> map = new HashMap<>();
                        int index = 0;
                        // Uses the same stroke grouping as for type 18: each type-2 dot closes a
                        // stroke, and the keys count up from 0 in recorded order.
                        for (int a = 0; a < iv_result_test.getAfDot().size(); a++) {
                            if (iv_result_test.getAfDot().get(a).type == 2) {
                                points.add(iv_result_test.getAfDot().get(a));
                                List<AFDot> afDots = new ArrayList<>();
                                afDots.addAll(points);
                                map.put(index, afDots);
                                points.clear();
                                points = new ArrayList<>();
                                index++;
                            } else {
                                points.add(iv_result_test.getAfDot().get(a));
                            }
                        }


                        signatureView_stu.setColor("red");
                        signatureView_stu.setDrawType(116);
                        for (int d = 0; d < integers.size(); d++) {
                            signatureView_stu.addDots(map.get(integers.get(d)), bitmapWidth, bitmapHeight1);
                        }
                    }
                } else if (playBackCommentItem.getType() == 19) {

                    // Type 19 draws only when a dash line object exists. Within it, three parts
                    // are each optional: the dash line's lines (green, draw type 112, line layer),
                    // the item's cycle (red, draw type 117, arc layer) and the item's rectangle
                    // (draw type 118, student layer). The cycle and rectangle are read from the
                    // item itself.
                    if(playBackCommentItem.getDashLine() != null ) {

                            if (playBackCommentItem.getDashLine().getLines() != null) {
                                signatureView_stu_line.setColor("green");
                                signatureView_stu_line.setDrawType(112);
                                signatureView_stu_line.setArrowsPointList(playBackCommentItem.getDashLine().getLines(), bitmapWidth, bitmapHeight1);
                            }
                            if (playBackCommentItem.getCycle() != null) {
                                signatureView_stu_arc.setColor("red");
                                signatureView_stu_arc.setDrawType(117);
                                signatureView_stu_arc.setCyclePointList(playBackCommentItem.getCycle(), bitmapWidth, bitmapHeight1);

                            }
                            if (playBackCommentItem.getRect() != null) {

                                signatureView_stu.setDrawType(118);
                                // The rectangle's corner is read with floatValue directly rather
                                // than through BigDecimal, and it is sized with bitmapWidth ×
                                // bitmapHeight1.
                                signatureView_stu.setRect4(playBackCommentItem.getRect().getP1().getX().floatValue(), playBackCommentItem.getRect().getP1().getY().floatValue(), playBackCommentItem.getRect().getWidth(), playBackCommentItem.getRect().getHeight(), bitmapWidth, bitmapHeight1, "");


                            }
                    }

                } else if (playBackCommentItem.getType() == 11) {
                    // Type 11 draws a rectangle in #FF0000 from P1, width and height, with the
                    // item's own draw type, only when P1 exists. All four numbers pass through
                    // BigDecimal to float.
                    if (playBackCommentItem.getP1() != null) {
                        signatureView_stu.setColor("#FF0000");
                        signatureView_stu.setDrawType(playBackCommentItem.getType());
                        signatureView_stu.setRect4(new BigDecimal(playBackCommentItem.getP1().getX().doubleValue()).floatValue()
                                , new BigDecimal(playBackCommentItem.getP1().getY().doubleValue()).floatValue()
                                , new BigDecimal(playBackCommentItem.getWidth()).floatValue()
                                , new BigDecimal(playBackCommentItem.getHeight()).floatValue(), bitmapWidth, bitmapHeight1, "#FF0000");
                    }
                } else {
                    // Any other type only enables font drawing on the student layer.
                    signatureView_stu.setDrawableFont(true);
                }
            }


            // For standard marks in this overload, the branches that end in continue are type 7
            // without child type 21, types 9 and 10, type 6, type 1, and types 12 and 16. All
            // others, including type 7 with child type 21, fall through to the shared point-list
            // step.
            for (PlayBackModel.PlayBackCommentItem playBackCommentItem : playBackComment.getMarking_standard_point()) {
                signatureView_demo.setDrawType(playBackCommentItem.getType());
                signatureView_demo.setHasSquareBack(playBackCommentItem.isHasSquareBack());
                signatureView_demo_arc.setDrawType(playBackCommentItem.getType());
                signatureView_demo_arc.setHasSquareBack(playBackCommentItem.isHasSquareBack());
                signatureView_demo_line.setDrawType(playBackCommentItem.getType());
                signatureView_demo_line.setHasSquareBack(playBackCommentItem.isHasSquareBack());

                if (playBackCommentItem.getType() == 2) {
                    signatureView_demo.setDrawableFont(false);
                } else if (playBackCommentItem.getType() == 8) {

                } else if (playBackCommentItem.getType() == 3) {
                    // Type 3 here only enables font drawing, while the first overload also set
                    // green before the shared step.
                    signatureView_demo.setDrawableFont(true);
                } else if (playBackCommentItem.getType() == 5) {
                    // Type 5 adds its point list with the first scale pair but draws no curve on
                    // the demo line layer in this overload. The shared step then adds the list
                    // again with the second pair.
                    signatureView_demo.setDrawableFont(true);
                    if (playBackCommentItem.getPointList() != null)
                        signatureView_demo.addDots(DrawBusinessUtils.XYModel2AFDotList(aDouble, aDouble1, playBackCommentItem.getPointList(), playBackCommentItem.getType() != 2), bitmapWidth1, bitmapHeight);
                } else if (playBackCommentItem.getType() == 4) {
                    // Type 4 is unchanged from the first overload: green font drawing plus the
                    // start-to-end segment with draw type 44 on the demo line layer.
                    signatureView_demo.setColor("green");
                    signatureView_demo.setDrawableFont(true);
                    if (playBackCommentItem.getStartPoint() != null && playBackCommentItem.getStartPoint() != null) {
                        signatureView_demo_line.setDrawType(44);
                        AFDot afDot = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getStartPoint(), false);
                        afDot.type = 1;
                        signatureView_demo_line.addDot(afDot, bitmapWidth, bitmapHeight1);
                        AFDot afDot2 = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getEndPoint(), false);
                        afDot2.type = 2;
                        signatureView_demo_line.addDot(afDot2, bitmapWidth, bitmapHeight1);
                    }
                } else if (playBackCommentItem.getType() == 7) {
                    // Type 7 with child type 21 draws the circle on the demo line layer and sets
                    // the demo layer to green font drawing with draw type 21. It then falls
                    // through so the shared step can add its point list. Any other child type
                    // draws only the circle and skips that step.
                    if (playBackCommentItem.getChild_item_type() == 21) {
                        signatureView_demo.setDrawType(21);

                        signatureView_demo.setDrawableFont(true);
                        signatureView_demo.setColor("green");
                        signatureView_demo_line.setDrawableFont(false);
                        signatureView_demo_line.setRadius(playBackCommentItem.getR());
                        AFDot afDot = new AFDot();
                        afDot.X = playBackCommentItem.getX();
                        afDot.Y = playBackCommentItem.getY();
                        afDot.type = 2;
                        signatureView_demo_line.addDot(afDot, bitmapWidth, bitmapHeight1);
                    } else {
                        signatureView_demo_line.setDrawableFont(false);
                        signatureView_demo_line.setRadius(playBackCommentItem.getR());
                        AFDot afDot = new AFDot();
                        afDot.X = playBackCommentItem.getX();
                        afDot.Y = playBackCommentItem.getY();
                        afDot.type = 2;
                        signatureView_demo_line.addDot(afDot, bitmapWidth, bitmapHeight1);
                        continue;
                    }
                } else if (playBackCommentItem.getType() == 9 || playBackCommentItem.getType() == 10) {
                    // Types 9, 10, 6 and 1 behave as in the first overload's standard loop, each
                    // ending with continue.
                    List<AFDot> afDots = DrawBusinessUtils.drawErrorDataChange(playBackCommentItem.getType(), playBackCommentItem);
                    signatureView_demo.addDots(afDots, bitmapWidth1, bitmapHeight);
                    continue;
                } else if (playBackCommentItem.getType() == 6) {
                    List<AFDot> afDots = DrawBusinessUtils.drawErrorDataChange(playBackCommentItem.getType(), playBackCommentItem);
                    if (MMKVManager.getUser().getSaleChannel().getId() == 12)
                        signatureView.setBackgroundResource(R.mipmap.pic_xiaomige_red);
                    else if (MMKVManager.getUser().getSaleChannel().getId() == 25) {
                        signatureView.setBackgroundResource(R.mipmap.fy_red);
                    } else if (MMKVManager.getUser().getSaleChannel().getId() == 30) {
                        signatureView.setBackgroundResource(R.mipmap.xbk_blue);
                    } else
                        signatureView.setBackgroundResource(R.mipmap.ic_ge_07_new);
                    signatureView.setDrawingCacheEnabled(true);
                    signatureView.buildDrawingCache();
                    Bitmap bit = signatureView.getDrawingCache();
                    signatureView_demo.setSignatureBitmap(bit);
                    signatureView_demo.addDot(afDots.get(0), bitmapWidth1, bitmapHeight);
                    continue;
                } else if (playBackCommentItem.getType() == 1) {
                    signatureView_demo_line.setColor("#66B635");
                    signatureView_demo_line.setDrawType(playBackCommentItem.getType());
                    AFDot afDot = new AFDot();
                    BigDecimal b = new BigDecimal(playBackCommentItem.getP1().getX().doubleValue());
                    afDot.X = b.floatValue();
                    BigDecimal b2 = new BigDecimal(playBackCommentItem.getP1().getY().doubleValue());
                    afDot.Y = b2.floatValue();
                    afDot.type = 2;
                    signatureView_demo_line.setRect(playBackCommentItem.getWidth(), playBackCommentItem.getHeight());
                    signatureView_demo_line.addDot(afDot, bitmapWidth1, bitmapHeight);
                    continue;
                } else if (playBackCommentItem.getType() == 12 || playBackCommentItem.getType() == 16) {
                    // Child types 23 and 24 draw up to two rectangles on the demo arc layer with
                    // draw type 114. A missing rectangle is zero-filled as on the student side,
                    // but the size pair is bitmapWidth1 × bitmapHeight. No arrows are drawn on the
                    // standard side.
                    if (playBackCommentItem.getChild_item_type() != 23 && playBackCommentItem.getChild_item_type() != 24) {
                        List<List<CirclePointBO>> circlePointBOS = new ArrayList<>();
                        for (PlayBackModel.StrokePoints strokePoints : playBackCommentItem.getStrokePoints()) {
                            circlePointBOS.add(strokePoints.getPoints());
                        }

                        signatureView_demo_line.setColor("#66B635");
                        signatureView_demo_line.setDrawType(playBackCommentItem.getType());
                        signatureView_demo_line.setCirclePointBOList(circlePointBOS, bitmapWidth1, bitmapHeight);
                    } else {
                        if (playBackCommentItem.getRect1() != null && playBackCommentItem.getRect2() != null) {
                            signatureView_demo_arc.setDrawType(114);
                            signatureView_demo_arc.setRect2(playBackCommentItem.getRect1().getWidth(), playBackCommentItem.getRect1().getHeight(), playBackCommentItem.getRect2().getWidth(), playBackCommentItem.getRect2().getHeight(), bitmapWidth1, bitmapHeight);
                            signatureView_demo_arc.setRect3(new BigDecimal(playBackCommentItem.getRect1().getP1().getX().doubleValue()).floatValue(), new BigDecimal(playBackCommentItem.getRect1().getP1().getY().doubleValue()).floatValue(), new BigDecimal(playBackCommentItem.getRect2().getP1().getX().doubleValue()).floatValue(), new BigDecimal(playBackCommentItem.getRect2().getP1().getY().doubleValue()).floatValue());
                        } else if (playBackCommentItem.getRect1() != null) {
                            signatureView_demo_arc.setDrawType(114);
                            signatureView_demo_arc.setRect2(playBackCommentItem.getRect1().getWidth(), playBackCommentItem.getRect1().getHeight(), 0, 0, bitmapWidth1, bitmapHeight);
                            signatureView_demo_arc.setRect3(new BigDecimal(playBackCommentItem.getRect1().getP1().getX().doubleValue()).floatValue(), new BigDecimal(playBackCommentItem.getRect1().getP1().getY().doubleValue()).floatValue(), 0, 0);
                        } else if (playBackCommentItem.getRect2() != null) {
                            signatureView_demo_arc.setDrawType(114);
                            signatureView_demo_arc.setRect2(0, 0, playBackCommentItem.getRect2().getWidth(), playBackCommentItem.getRect2().getHeight(), bitmapWidth1, bitmapHeight);
                            signatureView_demo_arc.setRect3(0, 0, new BigDecimal(playBackCommentItem.getRect2().getP1().getX().doubleValue()).floatValue(), new BigDecimal(playBackCommentItem.getRect2().getP1().getY().doubleValue()).floatValue());
                        }
                    }
                    // Both forms of types 12 and 16 skip the shared point-list step.
                    continue;
                } else if (playBackCommentItem.getType() == 15) {
                    // Types 15, 13, 14 and 17 on the standard side draw only their extra shapes
                    // and then fall through, so their point lists come from the shared step. Type
                    // 13 adds #02CA05 arrows, types 14 and 17 add #02CA05 lines with draw type
                    // 112, and type 15 only sets green font drawing.
                    signatureView_demo.setDrawableFont(true);
                    signatureView_demo.setColor("green");
                } else if (playBackCommentItem.getType() == 13) {
                    signatureView_demo.setDrawableFont(true);
                    signatureView_demo.setColor("red");
                    if (playBackCommentItem.getArrows() != null) {
                        signatureView_demo_line.setColor("#02CA05");
                        signatureView_demo_line.setDrawType(111);
                        signatureView_demo_line.setArrowsPointList(playBackCommentItem.getArrows(), bitmapWidth1, bitmapHeight);
                    }
                } else if (playBackCommentItem.getType() == 14) {
                    if (playBackCommentItem.getLines() != null) {
                        signatureView_demo_line.setColor("#02CA05");
                        signatureView_demo_line.setDrawType(112);
                        signatureView_demo_line.setArrowsPointList(playBackCommentItem.getLines(), bitmapWidth1, bitmapHeight);
                    }
                } else if (playBackCommentItem.getType() == 18) {
                    // Type 18 on the standard side draws all lines in red with draw type 111,
                    // without the narrow and wide split, plus the ovals on the demo arc layer. No
                    // stroke tips are drawn here.
                    Log.d("DUOXIAN", "STAND");
                    if (playBackCommentItem.getLines() != null) {
                        signatureView_demo_line.setColor("red");
                        signatureView_demo_line.setDrawType(111);
                        signatureView_demo_line.setArrowsPointList(playBackCommentItem.getLines(), bitmapWidth1, bitmapHeight);
                    }
                    if (playBackCommentItem.getOvals() != null) {
                        signatureView_demo_arc.setDrawType(18);
                        signatureView_demo_arc.setOvalsPointList(playBackCommentItem.getOvals(), bitmapWidth1, bitmapHeight);
                    }
                } else if (playBackCommentItem.getType() == 17) {
                    if (playBackCommentItem.getLines() != null) {
                        signatureView_demo_line.setColor("#02CA05");
                        signatureView_demo_line.setDrawType(112);
                        signatureView_demo_line.setArrowsPointList(playBackCommentItem.getLines(), bitmapWidth1, bitmapHeight);
                    }
                } else if (playBackCommentItem.getType() == 19) {
                    // Type 19 mirrors the student version, with a green cycle instead of a red one
                    // and with the bitmapWidth1 × bitmapHeight size pair.
                    if(playBackCommentItem.getDashLine() != null ) {

                            if (playBackCommentItem.getDashLine().getLines() != null) {
                                signatureView_demo_line.setColor("green");
                                signatureView_demo_line.setDrawType(112);
                                signatureView_demo_line.setArrowsPointList(playBackCommentItem.getDashLine().getLines(), bitmapWidth1, bitmapHeight);
                            }
                            if (playBackCommentItem.getCycle() != null) {
                                signatureView_demo_arc.setColor("green");
                                signatureView_demo_arc.setDrawType(117);
                                signatureView_demo_arc.setCyclePointList(playBackCommentItem.getCycle(), bitmapWidth1, bitmapHeight);

                            }
                            if (playBackCommentItem.getRect() != null) {

                                signatureView_demo.setDrawType(118);
                                signatureView_demo.setRect4(playBackCommentItem.getRect().getP1().getX().floatValue(), playBackCommentItem.getRect().getP1().getY().floatValue(), playBackCommentItem.getRect().getWidth(), playBackCommentItem.getRect().getHeight(), bitmapWidth1, bitmapHeight, "");


                            }
                    }

                } else if (playBackCommentItem.getType() == 11) {
                    // Type 11 sets the demo layer color to green and passes #02CA05 as the
                    // rectangle's own color argument, sized with bitmapWidth1 × bitmapHeight.
                    if (playBackCommentItem.getP1() != null) {
                        signatureView_demo.setColor("green");
                        signatureView_demo.setDrawType(playBackCommentItem.getType());
                        signatureView_demo.setRect4(new BigDecimal(playBackCommentItem.getP1().getX().doubleValue()).floatValue()
                                , new BigDecimal(playBackCommentItem.getP1().getY().doubleValue()).floatValue()
                                , new BigDecimal(playBackCommentItem.getWidth()).floatValue()
                                , new BigDecimal(playBackCommentItem.getHeight()).floatValue(), bitmapWidth1, bitmapHeight, "#02CA05");
                    }
                } else {
                    // Any other type enables font drawing and falls through to the shared step.
                    signatureView_demo.setDrawableFont(true);
                }

                // Shared step: in this overload it is reached by types 2, 3, 4, 5, 8, 11, 13, 14,
                // 15, 17, 18 and 19, by type 7 with child type 21, and by any type without a
                // branch.
                if (playBackCommentItem.getPointList() != null)
                    signatureView_demo.addDots(DrawBusinessUtils.XYModel2AFDotList(aDouble2, aDouble3, playBackCommentItem.getPointList(), playBackCommentItem.getType() != 2), bitmapWidth1, bitmapHeight);
            }
        }
    }

    /**
     * Reports whether any part of targetView is on screen. View.getLocalVisibleRect fills the
     * rectangle with the visible part in the view's own coordinates and returns false only when
     * nothing of it is visible. Both playVideo overloads call this with wasab and 50 to decide
     * whether to scroll.
     */
    public boolean getLocalVisibleRect(final View srcView, View targetView, int pingLun) {
        // The starting rectangle covering the whole view is overwritten by the getLocalVisibleRect
        // call below.
        Rect scrollBounds = new Rect(0, 0, targetView.getWidth(), targetView.getHeight());
        final int[] location = new int[2];
        targetView.getLocationInWindow(location);
        //targetView的x，y加上自身高度与可视范围的x,y,高,宽做比较（可视范围的x,y,高,宽系统已经做了处理;
        // 即无论可视范围是否滑动,其代表左上角的x,y值一直为0），
        // 这样就能知道targetView当前位置是否显示在可视范围之内
        if (targetView.getLocalVisibleRect(scrollBounds)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when the visible part of the view starts at the view's own top edge, meaning
     * the top is not clipped. A view whose top 30 pixels are scrolled off gets r.top = 30 and
     * returns false.
     */
    public static boolean isVisibleLocal(View view) {
        Rect r = new Rect();
        view.getLocalVisibleRect(r);
        //getLocalVisibleRect(r)表示相对于自身的可视Rect。
        return r.top == 0;
    }


    /**
     * Draws the marks for one chosen entry, independent of the playback counter and the
     * transcript. It takes the comment list directly instead of a PlayBackModel and uses the same
     * layer, scale-pair and size-pair rules as the second playVideo overload.
     */
    public void textClickPlayVideo(List<PlayBackModel.PlayBackComment> playBackComments, PlayBackText2VoiceBO playBackText2VoiceBO,
                                   SignatureView signatureView, SignatureView iv_result_test,
                                   OrgSignatureView signatureView_demo, OrgSignatureView signatureView_stu,
                                   OrgSignatureView signatureView_demo_arc, OrgSignatureView signatureView_stu_arc,
                                   OrgSignatureView signatureView_demo_line, OrgSignatureView signatureView_stu_line,
                                   Double aDouble, Double aDouble1, Double aDouble2, Double aDouble3, int bitmapWidth, int bitmapHeight1, int bitmapWidth1, int bitmapHeight, ScrollView wasab) {

        // Clearing comes first, so the layers show only the chosen entry's marks even when no
        // comment matches.
        signatureView_demo.clear();
        signatureView_stu.clear();

        signatureView_demo_arc.clear();
        signatureView_stu_arc.clear();

        signatureView_demo_line.clear();
        signatureView_stu_line.clear();

        // Resetting the six colors to null keeps colors set by an earlier call's branches from
        // carrying into this one. The playVideo overloads do not reset colors, so a color they set
        // stays on the view until changed.
        signatureView_stu.setColor(null);
        signatureView_stu_line.setColor(null);
        signatureView_stu_arc.setColor(null);

        signatureView_demo.setColor(null);
        signatureView_demo_line.setColor(null);
        signatureView_demo_arc.setColor(null);

        for (PlayBackModel.PlayBackComment playBackComment : playBackComments) {
            Log.d("puniamu", "playBackComment.getSummary() -" + playBackComment.getSummary() + "--" + "playBackText2VoiceBO1.getText()" + playBackText2VoiceBO.getText());
            // Only comments whose summary equals the entry text are drawn. The break at the end of
            // the loop body stops after the first match, so a later comment with the same summary
            // is ignored here, although playVideo would draw it.
            if (!TextUtils.equals(playBackComment.getSummary(), playBackText2VoiceBO.getText()))
                continue;

            // Student branches match the second playVideo overload, with these changes: type 2
            // checks its point list for null, types 3 and 5 color their points red for child types
            // 11 and 10, type 18 sets its wide lines green, and there is no final else, so an
            // unhandled type gets only the common setup.
            for (PlayBackModel.PlayBackCommentItem playBackCommentItem : playBackComment.getMarking_point()) {
                Log.d("puniamu", "playBackCommentItem.getType() -" + playBackCommentItem.getType());
                signatureView_stu.setDrawType(playBackCommentItem.getType());
                signatureView_stu.setHasSquareBack(playBackCommentItem.isHasSquareBack());
                signatureView_stu_arc.setDrawType(playBackCommentItem.getType());
                signatureView_stu_arc.setHasSquareBack(playBackCommentItem.isHasSquareBack());
                signatureView_stu_line.setDrawType(playBackCommentItem.getType());
                signatureView_stu_line.setHasSquareBack(playBackCommentItem.isHasSquareBack());

                if (playBackCommentItem.getType() == 2) {
                    signatureView_stu.setDrawableFont(false);
                    if (playBackCommentItem.getPointList() != null)
                        signatureView_stu.addDots(DrawBusinessUtils.XYModel2AFDotList(aDouble, aDouble1, playBackCommentItem.getPointList(), playBackCommentItem.getType() != 2), bitmapWidth, bitmapHeight1);
                } else if (playBackCommentItem.getType() == 8) {
                    signatureView_stu_arc.setDrawableFont(true);
                    // Type 8 copies signatureView's dots onto the student arc layer, as in both
                    // playVideo overloads.
                    signatureView_stu_arc.addDots(signatureView.getAfDot(), bitmapWidth1, bitmapHeight);
                } else if (playBackCommentItem.getType() == 3) {
                    signatureView_stu.setDrawableFont(true);
                    if (playBackCommentItem.getPointList() != null) {

                        // Child item type 11 makes the type-3 points red. Otherwise the color is
                        // whatever an earlier item in this call set, or null at the start.
                        if (playBackCommentItem.getChild_item_type() == 11) {

                            signatureView_stu.setColor("red");
                        }

                        signatureView_stu.addDots(DrawBusinessUtils.XYModel2AFDotList(aDouble, aDouble1, playBackCommentItem.getPointList(), playBackCommentItem.getType() != 2), bitmapWidth, bitmapHeight1);
                    }
                } else if (playBackCommentItem.getType() == 5) {
                    signatureView_stu.setDrawableFont(true);
                    if (playBackCommentItem.getPointList() != null) {
                        signatureView_stu.setDrawType(5);
                        // Child item type 10 makes the type-5 points red before they are added.
                        if (playBackCommentItem.getChild_item_type() == 10) {
                            signatureView_stu.setColor("red");
                        }
                        signatureView_stu.addDots(DrawBusinessUtils.XYModel2AFDotList(aDouble, aDouble1, playBackCommentItem.getPointList(), playBackCommentItem.getType() != 2), bitmapWidth, bitmapHeight1);
                    }
                    // The type-5 curve is drawn as in playVideo, with type-1 start and mid dots
                    // and a type-2 end dot, on the student line layer.
                    if (playBackCommentItem.getStartPoint() != null) {
                        signatureView_stu_line.setDrawType(55);
                        AFDot afDot1 = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getStartPoint(), false);
                        afDot1.type = 1;
                        signatureView_stu_line.addDot(afDot1, bitmapWidth, bitmapHeight1);
                        AFDot afDot2 = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getMidPoint(), false);
                        afDot2.type = 1;
                        signatureView_stu_line.addDot(afDot2, bitmapWidth, bitmapHeight1);
                        AFDot afDot = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getEndPoint(), false);
                        afDot.type = 2;
                        signatureView_stu_line.addDot(afDot, bitmapWidth, bitmapHeight1);
                    }
                } else if (playBackCommentItem.getType() == 4) {
                    signatureView_stu.setDrawableFont(true);
                    if (playBackCommentItem.getPointList() != null)
                        signatureView_stu.addDots(DrawBusinessUtils.XYModel2AFDotList(aDouble, aDouble1, playBackCommentItem.getPointList(), playBackCommentItem.getType() != 2), bitmapWidth, bitmapHeight1);
                    if (playBackCommentItem.getStartPoint() != null) {
                        signatureView_stu_line.setDrawType(44);
                        AFDot afDot = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getStartPoint(), false);
                        afDot.type = 1;
                        signatureView_stu_line.addDot(afDot, bitmapWidth, bitmapHeight1);
                        AFDot afDot2 = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getEndPoint(), false);
                        afDot2.type = 2;
                        signatureView_stu_line.addDot(afDot2, bitmapWidth, bitmapHeight1);
                    }
                } else if (playBackCommentItem.getType() == 7) {
                    // Type 7 follows the second overload: the circle goes on the student line
                    // layer, and child type 21 also draws red points with draw type 21.
                    if (playBackCommentItem.getChild_item_type() == 21) {
                        signatureView_stu.setDrawType(21);

                        signatureView_stu.setDrawableFont(true);
                        signatureView_stu.setColor("red");
                        if (playBackCommentItem.getPointList() != null)
                            signatureView_stu.addDots(DrawBusinessUtils.XYModel2AFDotList(aDouble, aDouble1, playBackCommentItem.getPointList(), playBackCommentItem.getType() != 2), bitmapWidth, bitmapHeight1);
                    }
                    signatureView_stu_line.setDrawableFont(false);
                    signatureView_stu_line.setRadius(playBackCommentItem.getR());
                    AFDot afDot = new AFDot();
                    afDot.X = playBackCommentItem.getX();
                    afDot.Y = playBackCommentItem.getY();
                    afDot.type = 2;
                    signatureView_stu_line.addDot(afDot, bitmapWidth, bitmapHeight1);
                } else if (playBackCommentItem.getType() == 9 || playBackCommentItem.getType() == 10) {
                    List<AFDot> afDots = DrawBusinessUtils.drawErrorDataChange(playBackCommentItem.getType(), playBackCommentItem);
                    signatureView_stu.addDots(afDots, bitmapWidth1, bitmapHeight);
                } else if (playBackCommentItem.getType() == 6) {
                    // Type 6 renders iv_result_test with the channel-based drawable and places the
                    // first dot on the student layer. drawErrorDataChange must return at least one
                    // dot here as well.
                    List<AFDot> afDots = DrawBusinessUtils.drawErrorDataChange(playBackCommentItem.getType(), playBackCommentItem);
                    if (MMKVManager.getUser().getSaleChannel().getId() == 12)
                        iv_result_test.setBackgroundResource(R.mipmap.pic_xiaomige_red);
                    else if (MMKVManager.getUser().getSaleChannel().getId() == 25) {
                        iv_result_test.setBackgroundResource(R.mipmap.fy_red);
                    } else if (MMKVManager.getUser().getSaleChannel().getId() == 30) {
                        iv_result_test.setBackgroundResource(R.mipmap.xbk_blue);
                    } else
                        iv_result_test.setBackgroundResource(R.mipmap.ic_ge_07_new);
                    iv_result_test.setDrawingCacheEnabled(true);
                    iv_result_test.buildDrawingCache();
                    Bitmap bit = iv_result_test.getDrawingCache();
                    signatureView_stu.setSignatureBitmap(bit);
                    signatureView_stu.addDot(afDots.get(0), bitmapWidth, bitmapHeight1);
                } else if (playBackCommentItem.getType() == 1) {
                    signatureView_stu_line.setColor("#F55566");
                    signatureView_stu_line.setDrawType(playBackCommentItem.getType());
                    AFDot afDot = new AFDot();
                    BigDecimal b = new BigDecimal(playBackCommentItem.getP1().getX().doubleValue());
                    afDot.X = b.floatValue();
                    BigDecimal b2 = new BigDecimal(playBackCommentItem.getP1().getY().doubleValue());
                    afDot.Y = b2.floatValue();
                    afDot.type = 2;
                    signatureView_stu_line.setRect(playBackCommentItem.getWidth(), playBackCommentItem.getHeight());
                    signatureView_stu_line.addDot(afDot, bitmapWidth, bitmapHeight1);
                } else if (playBackCommentItem.getType() == 12 || playBackCommentItem.getType() == 16) {
                    // Child types 23 and 24 draw zero-filled rectangles and ordered arrows exactly
                    // as in the second overload. Other child types draw the strokes and copy
                    // signatureView's dots.
                    if (playBackCommentItem.getChild_item_type() != 23 && playBackCommentItem.getChild_item_type() != 24) {
                        List<List<CirclePointBO>> circlePointBOS = new ArrayList<>();
                        for (PlayBackModel.StrokePoints strokePoints : playBackCommentItem.getStrokePoints()) {
                            circlePointBOS.add(strokePoints.getPoints());
                        }


                        signatureView_stu_line.setDrawableFont(true);
                        signatureView_stu_line.setColor("#F55566");
                        signatureView_stu_line.setDrawType(playBackCommentItem.getType());
                        signatureView_stu_line.setCirclePointBOList(circlePointBOS, bitmapWidth, bitmapHeight1);

                        signatureView_stu_arc.setDrawableFont(true);
                        signatureView_stu_arc.setColor("#F55566");
                        signatureView_stu_arc.setDrawType(playBackCommentItem.getType());
                        signatureView_stu_arc.addDots(signatureView.getAfDot(), bitmapWidth1, bitmapHeight);
                    } else {
                        if (playBackCommentItem.getRect1() != null && playBackCommentItem.getRect2() != null) {
                            signatureView_stu_arc.setDrawType(114);
                            signatureView_stu_arc.setRect2(playBackCommentItem.getRect1().getWidth(), playBackCommentItem.getRect1().getHeight(), playBackCommentItem.getRect2().getWidth(), playBackCommentItem.getRect2().getHeight(), bitmapWidth, bitmapHeight1);
                            signatureView_stu_arc.setRect3(new BigDecimal(playBackCommentItem.getRect1().getP1().getX().doubleValue()).floatValue(), new BigDecimal(playBackCommentItem.getRect1().getP1().getY().doubleValue()).floatValue(), new BigDecimal(playBackCommentItem.getRect2().getP1().getX().doubleValue()).floatValue(), new BigDecimal(playBackCommentItem.getRect2().getP1().getY().doubleValue()).floatValue());
                        } else if (playBackCommentItem.getRect1() != null) {
                            signatureView_stu_arc.setDrawType(114);
                            signatureView_stu_arc.setRect2(playBackCommentItem.getRect1().getWidth(), playBackCommentItem.getRect1().getHeight(), 0, 0, bitmapWidth, bitmapHeight1);
                            signatureView_stu_arc.setRect3(new BigDecimal(playBackCommentItem.getRect1().getP1().getX().doubleValue()).floatValue(), new BigDecimal(playBackCommentItem.getRect1().getP1().getY().doubleValue()).floatValue(), 0, 0);
                        } else if (playBackCommentItem.getRect2() != null) {
                            signatureView_stu_arc.setDrawType(114);
                            signatureView_stu_arc.setRect2(0, 0, playBackCommentItem.getRect2().getWidth(), playBackCommentItem.getRect2().getHeight(), bitmapWidth, bitmapHeight1);
                            signatureView_stu_arc.setRect3(0, 0, new BigDecimal(playBackCommentItem.getRect2().getP1().getX().doubleValue()).floatValue(), new BigDecimal(playBackCommentItem.getRect2().getP1().getY().doubleValue()).floatValue());
                        }

                        if (playBackCommentItem.getArrow1() != null && playBackCommentItem.getArrow2() != null) {
                            List<PlayBackModel.ArrowsPoints> arrowsPoints = new ArrayList<>();
                            arrowsPoints.add(playBackCommentItem.getArrow1());
                            arrowsPoints.add(playBackCommentItem.getArrow2());
                            signatureView_stu_line.setColor("#66B635");
                            signatureView_stu_line.setDrawType(111);
                            signatureView_stu_line.setArrowsPointList(arrowsPoints, bitmapWidth, bitmapHeight1);
                        } else if (playBackCommentItem.getArrow1() != null) {
                            List<PlayBackModel.ArrowsPoints> arrowsPoints = new ArrayList<>();
                            arrowsPoints.add(playBackCommentItem.getArrow1());
                            signatureView_stu_line.setColor("#66B635");
                            signatureView_stu_line.setDrawType(111);
                            signatureView_stu_line.setArrowsPointList(arrowsPoints, bitmapWidth, bitmapHeight1);
                        } else if (playBackCommentItem.getArrow2() != null) {
                            List<PlayBackModel.ArrowsPoints> arrowsPoints = new ArrayList<>();
                            arrowsPoints.add(playBackCommentItem.getArrow2());
                            signatureView_stu_line.setColor("#66B635");
                            signatureView_stu_line.setDrawType(111);
                            signatureView_stu_line.setArrowsPointList(arrowsPoints, bitmapWidth, bitmapHeight1);
                        }
                    }
                } else if (playBackCommentItem.getType() == 15) {
                    // Types 15, 13 and 14 repeat the second overload's student drawing, with red
                    // points plus their segment, arrows or lines and arc arrow on the other
                    // layers.
                    signatureView_stu.setDrawableFont(true);
                    signatureView_stu.setColor("red");
                    if (playBackCommentItem.getPointList() != null)
                        signatureView_stu.addDots(DrawBusinessUtils.XYModel2AFDotList(aDouble, aDouble1, playBackCommentItem.getPointList(), playBackCommentItem.getType() != 2), bitmapWidth, bitmapHeight1);
                    if (playBackCommentItem.getStartPoint() != null && playBackCommentItem.getEndPoint() != null) {
                        signatureView_stu_line.setColor("#02CA05");
                        signatureView_stu_line.setDrawType(113);
                        AFDot afDot1 = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getStartPoint(), false);
                        afDot1.type = 1;
                        signatureView_stu_line.addDot(afDot1, bitmapWidth, bitmapHeight1);
                        AFDot afDot2 = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getEndPoint(), false);
                        afDot2.type = 2;
                        signatureView_stu_line.addDot(afDot2, bitmapWidth, bitmapHeight1);
                    }
                } else if (playBackCommentItem.getType() == 13) {
                    signatureView_stu.setDrawableFont(true);
                    signatureView_stu.setColor("red");
                    if (playBackCommentItem.getPointList() != null)
                        signatureView_stu.addDots(DrawBusinessUtils.XYModel2AFDotList(aDouble, aDouble1, playBackCommentItem.getPointList(), playBackCommentItem.getType() != 2), bitmapWidth, bitmapHeight1);
                    if (playBackCommentItem.getArrows() != null) {
                        signatureView_stu_line.setColor("#FFA040");
                        signatureView_stu_line.setDrawType(111);
                        signatureView_stu_line.setArrowsPointList(playBackCommentItem.getArrows(), bitmapWidth, bitmapHeight1);
                    }
                } else if (playBackCommentItem.getType() == 14) {
                    signatureView_stu.setDrawableFont(true);
                    signatureView_stu.setColor("red");
                    if (playBackCommentItem.getPointList() != null)
                        signatureView_stu.addDots(DrawBusinessUtils.XYModel2AFDotList(aDouble, aDouble1, playBackCommentItem.getPointList(), playBackCommentItem.getType() != 2), bitmapWidth, bitmapHeight1);
                    if (playBackCommentItem.getLines() != null) {
                        signatureView_stu_line.setColor("#02CA05");
                        signatureView_stu_line.setDrawType(112);
                        signatureView_stu_line.setArrowsPointList(playBackCommentItem.getLines(), bitmapWidth, bitmapHeight1);
                    }
                    if (playBackCommentItem.getArcArrow() != null) {
                        signatureView_stu_arc.setDrawType(55);
                        AFDot afDot1 = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getArcArrow().getStartPoint(), false);
                        afDot1.type = 1;
                        signatureView_stu_arc.addDot(afDot1, bitmapWidth, bitmapHeight1);
                        AFDot afDot2 = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getArcArrow().getMidPoint(), false);
                        afDot2.type = 1;
                        signatureView_stu_arc.addDot(afDot2, bitmapWidth, bitmapHeight1);
                        AFDot afDot = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getArcArrow().getEndPoint(), false);
                        afDot.type = 2;
                        signatureView_stu_arc.addDot(afDot, bitmapWidth, bitmapHeight1);
                    }
                } else if (playBackCommentItem.getType() == 18) {
                    // Type 18 splits narrow and wide lines as in the second overload, but the wide
                    // lines are drawn after the student layer is set to green.
                    Log.d("DUOXIAN", "user");
                    if (playBackCommentItem.getLines() != null) {
                        List<PlayBackModel.ArrowsPoints> narrowlist = new ArrayList<>();
                        List<PlayBackModel.ArrowsPoints> wide = new ArrayList<>();
                        for (int i2 = 0; i2 < playBackCommentItem.getLines().size(); i2++) {

                            if (playBackCommentItem.getLines().get(i2).isNarrow()) {
                                narrowlist.add(playBackCommentItem.getLines().get(i2));
                            } else {


                                wide.add(playBackCommentItem.getLines().get(i2));
                            }
                        }


                        signatureView_stu.setColor("green");
                        signatureView_stu.setDrawableFont(true);
                        signatureView_stu.setDrawType(115);
                        signatureView_stu.setArrowsPointList(wide, bitmapWidth, bitmapHeight1);

                        signatureView_stu_line.setColor("red");
                        signatureView_stu_line.setDrawType(111);
                        signatureView_stu_line.setArrowsPointList(narrowlist, bitmapWidth, bitmapHeight1);
                    }

                    // The tip list must be non-empty here, while the type-17 branch below only
                    // requires it to be non-null.
                    if (playBackCommentItem.getStrokeTips() != null && playBackCommentItem.getStrokeTips().size() != 0) {
                        List<Integer> integers = new ArrayList<>();
                        for (int j = 0; j < playBackCommentItem.getStrokeTips().size(); j++) {
                            integers.add(playBackCommentItem.getStrokeTips().get(j).getStrokeIdx());
                        }

                        // split the written dots into strokes, each ending with a dot of type 2
                        List<AFDot> points = new ArrayList<>();
                        Map<Integer, List<AFDot>> map = new HashMap<>();
                        int index = 0;
                        // Uses the same stroke grouping again: key n is the stroke closed by the
                        // (n + 1)th type-2 dot, and trailing dots without a closing dot are not
                        // stored.
                        for (int a = 0; a < iv_result_test.getAfDot().size(); a++) {
                            if (iv_result_test.getAfDot().get(a).type == 2) {
                                points.add(iv_result_test.getAfDot().get(a));
                                List<AFDot> afDots = new ArrayList<>();
                                afDots.addAll(points);
                                map.put(index, afDots);
                                points.clear();
                                points = new ArrayList<>();
                                index++;
                            } else {
                                points.add(iv_result_test.getAfDot().get(a));
                            }
                        }


                        // Red replaces the green set for the wide lines, so the tipped strokes are
                        // drawn in red on the same student layer.
                        signatureView_stu.setColor("red");
                        signatureView_stu.setDrawType(116);
                        for (int d = 0; d < integers.size(); d++) {
                            signatureView_stu.addDots(map.get(integers.get(d)), bitmapWidth, bitmapHeight1);
                        }
                    }

                    if (playBackCommentItem.getOvals() != null) {
                        signatureView_stu_arc.setDrawType(18);
                        signatureView_stu_arc.setOvalsPointList(playBackCommentItem.getOvals(), bitmapWidth, bitmapHeight1);
                    }
                } else if (playBackCommentItem.getType() == 17) {
                    signatureView_stu.setDrawableFont(true);
                    signatureView_stu.setColor("red");
                    if (playBackCommentItem.getPointList() != null)
                        signatureView_stu.addDots(DrawBusinessUtils.XYModel2AFDotList(aDouble, aDouble1, playBackCommentItem.getPointList(), playBackCommentItem.getType() != 2), bitmapWidth, bitmapHeight1);
                    if (playBackCommentItem.getLines() != null) {
                        signatureView_stu_line.setColor("#02CA05");
                        signatureView_stu_line.setDrawType(112);
                        signatureView_stu_line.setArrowsPointList(playBackCommentItem.getLines(), bitmapWidth, bitmapHeight1);
                    }
                    // For type 17, tipped strokes are redrawn in red with draw type 116 once
                    // points and lines are drawn.
                    if (playBackCommentItem.getStrokeTips() != null) {
                        List<Integer> integers = new ArrayList<>();
                        for (int j = 0; j < playBackCommentItem.getStrokeTips().size(); j++) {
                            integers.add(playBackCommentItem.getStrokeTips().get(j).getStrokeIdx());
                        }

                        List<AFDot> points = new ArrayList<>();
                        Map<Integer, List<AFDot>> map = new HashMap<>();
                        int index = 0;
                        for (int a = 0; a < iv_result_test.getAfDot().size(); a++) {
                            if (iv_result_test.getAfDot().get(a).type == 2) {
                                points.add(iv_result_test.getAfDot().get(a));
                                List<AFDot> afDots = new ArrayList<>();
                                afDots.addAll(points);
                                map.put(index, afDots);
                                points.clear();
                                points = new ArrayList<>();
                                index++;
                            } else {
                                points.add(iv_result_test.getAfDot().get(a));
                            }
                        }


                        signatureView_stu.setColor("red");
                        signatureView_stu.setDrawType(116);
                        for (int d = 0; d < integers.size(); d++) {
                            signatureView_stu.addDots(map.get(integers.get(d)), bitmapWidth, bitmapHeight1);
                        }
                    }
                } else if (playBackCommentItem.getType() == 11) {
                    // Type 11 draws the #FF0000 rectangle only when P1 exists, as in the second
                    // overload.
                    if (playBackCommentItem.getP1() != null) {
                        signatureView_stu.setColor("#FF0000");
                        signatureView_stu.setDrawType(playBackCommentItem.getType());

                        signatureView_stu.setRect4(new BigDecimal(playBackCommentItem.getP1().getX().doubleValue()).floatValue()
                                , new BigDecimal(playBackCommentItem.getP1().getY().doubleValue()).floatValue()
                                , new BigDecimal(playBackCommentItem.getWidth()).floatValue()
                                , new BigDecimal(playBackCommentItem.getHeight()).floatValue(), bitmapWidth, bitmapHeight1, "#FF0000");

                    }
                } else if (playBackCommentItem.getType() == 19) {
                    // Type 19 draws its optional lines, cycle and rectangle only when a dash line
                    // object exists, as in the second overload.
                    if(playBackCommentItem.getDashLine() != null ) {

                        if (playBackCommentItem.getDashLine().getLines() != null) {
                            signatureView_stu_line.setColor("green");
                            signatureView_stu_line.setDrawType(112);
                            signatureView_stu_line.setArrowsPointList(playBackCommentItem.getDashLine().getLines(), bitmapWidth, bitmapHeight1);
                        }
                        if (playBackCommentItem.getCycle() != null) {
                            signatureView_stu_arc.setColor("red");
                            signatureView_stu_arc.setDrawType(117);
                            signatureView_stu_arc.setCyclePointList(playBackCommentItem.getCycle(), bitmapWidth, bitmapHeight1);

                        }
                        if (playBackCommentItem.getRect() != null) {

                            signatureView_stu.setDrawType(118);
                            signatureView_stu.setRect4(playBackCommentItem.getRect().getP1().getX().floatValue(), playBackCommentItem.getRect().getP1().getY().floatValue(), playBackCommentItem.getRect().getWidth(), playBackCommentItem.getRect().getHeight(), bitmapWidth, bitmapHeight1, "");


                        }
                    }


                }
            }


            // The standard loop has no type-8 branch, so a type-8 standard item lands in the final
            // else, enables font drawing and reaches the shared point-list step.
            for (PlayBackModel.PlayBackCommentItem playBackCommentItem : playBackComment.getMarking_standard_point()) {
                signatureView_demo.setDrawType(playBackCommentItem.getType());
                signatureView_demo.setHasSquareBack(playBackCommentItem.isHasSquareBack());
                signatureView_demo_line.setDrawType(playBackCommentItem.getType());
                signatureView_demo_line.setHasSquareBack(playBackCommentItem.isHasSquareBack());
                signatureView_demo_arc.setDrawType(playBackCommentItem.getType());
                signatureView_demo_arc.setHasSquareBack(playBackCommentItem.isHasSquareBack());

                if (playBackCommentItem.getType() == 2) {
                    signatureView_demo.setDrawableFont(false);
                } else if (playBackCommentItem.getType() == 3) {
                    // Type 3 sets green font drawing before the shared step, as in the first
                    // overload.
                    signatureView_demo.setColor("green");
                    signatureView_demo.setDrawableFont(true);
                } else if (playBackCommentItem.getType() == 5) {
                    signatureView_demo.setDrawableFont(true);
                    // Type 5 adds no points of its own and draws no curve here. Child item type 10
                    // turns the demo layer green before the shared step adds the point list.
                    if (playBackCommentItem.getChild_item_type() == 10) {
                        signatureView_demo.setColor("green");

                    }
                } else if (playBackCommentItem.getType() == 4) {
                    signatureView_demo.setColor("green");
                    signatureView_demo.setDrawableFont(true);

                    if (playBackCommentItem.getStartPoint() != null && playBackCommentItem.getStartPoint() != null) {
                        signatureView_demo_line.setDrawType(44);
                        AFDot afDot = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getStartPoint(), false);
                        afDot.type = 1;
                        signatureView_demo_line.addDot(afDot, bitmapWidth, bitmapHeight1);
                        AFDot afDot2 = DrawBusinessUtils.XYModel2AFDot(aDouble, aDouble1, playBackCommentItem.getEndPoint(), false);
                        afDot2.type = 2;
                        signatureView_demo_line.addDot(afDot2, bitmapWidth, bitmapHeight1);
                    }
                } else if (playBackCommentItem.getType() == 7) {
                    // Type 7 with child type 21 falls through to the shared step after drawing the
                    // circle. Any other child type draws only the circle and continues.
                    if (playBackCommentItem.getChild_item_type() == 21) {
                        signatureView_demo.setDrawType(21);
                        signatureView_demo.setDrawableFont(true);
                        signatureView_demo.setColor("green");
                        signatureView_demo_line.setDrawableFont(false);
                        signatureView_demo_line.setRadius(playBackCommentItem.getR());
                        AFDot afDot = new AFDot();
                        afDot.X = playBackCommentItem.getX();
                        afDot.Y = playBackCommentItem.getY();
                        afDot.type = 2;
                        signatureView_demo_line.addDot(afDot, bitmapWidth, bitmapHeight1);
                    } else {
                        signatureView_demo_line.setDrawableFont(false);
                        signatureView_demo_line.setRadius(playBackCommentItem.getR());
                        AFDot afDot = new AFDot();
                        afDot.X = playBackCommentItem.getX();
                        afDot.Y = playBackCommentItem.getY();
                        afDot.type = 2;
                        signatureView_demo_line.addDot(afDot, bitmapWidth, bitmapHeight1);
                        continue;
                    }

                } else if (playBackCommentItem.getType() == 9 || playBackCommentItem.getType() == 10) {
                    // Types 9 and 10 add the drawErrorDataChange dots with bitmapWidth1 ×
                    // bitmapHeight and skip the shared step.
                    List<AFDot> afDots = DrawBusinessUtils.drawErrorDataChange(playBackCommentItem.getType(), playBackCommentItem);
                    signatureView_demo.addDots(afDots, bitmapWidth1, bitmapHeight);
                    continue;
                } else if (playBackCommentItem.getType() == 6) {
                    // Type 6 renders signatureView and places the first dot on the demo layer with
                    // bitmapWidth1 × bitmapHeight, as in both playVideo overloads.
                    List<AFDot> afDots = DrawBusinessUtils.drawErrorDataChange(playBackCommentItem.getType(), playBackCommentItem);
                    if (MMKVManager.getUser().getSaleChannel().getId() == 12)
                        signatureView.setBackgroundResource(R.mipmap.pic_xiaomige_red);
                    else if (MMKVManager.getUser().getSaleChannel().getId() == 25) {
                        signatureView.setBackgroundResource(R.mipmap.fy_red);
                    } else if (MMKVManager.getUser().getSaleChannel().getId() == 30) {
                        signatureView.setBackgroundResource(R.mipmap.xbk_blue);
                    } else
                        signatureView.setBackgroundResource(R.mipmap.ic_ge_07_new);
                    signatureView.setDrawingCacheEnabled(true);
                    signatureView.buildDrawingCache();
                    Bitmap bit = signatureView.getDrawingCache();
                    signatureView_demo.setSignatureBitmap(bit);
                    signatureView_demo.addDot(afDots.get(0), bitmapWidth1, bitmapHeight);
                    continue;
                } else if (playBackCommentItem.getType() == 1) {
                    // Type 1 draws the #66B635 rectangle on the demo line layer and skips the
                    // shared step.
                    signatureView_demo_line.setColor("#66B635");
                    signatureView_demo_line.setDrawType(playBackCommentItem.getType());
                    AFDot afDot = new AFDot();
                    BigDecimal b = new BigDecimal(playBackCommentItem.getP1().getX().doubleValue());
                    afDot.X = b.floatValue();
                    BigDecimal b2 = new BigDecimal(playBackCommentItem.getP1().getY().doubleValue());
                    afDot.Y = b2.floatValue();
                    afDot.type = 2;
                    signatureView_demo_line.setRect(playBackCommentItem.getWidth(), playBackCommentItem.getHeight());
                    signatureView_demo_line.addDot(afDot, bitmapWidth1, bitmapHeight);
                    continue;
                } else if (playBackCommentItem.getType() == 12 || playBackCommentItem.getType() == 16) {
                    // Types 12 and 16 draw strokes, or up to two zero-filled rectangles for child
                    // types 23 and 24, and both forms skip the shared step.
                    if (playBackCommentItem.getChild_item_type() != 23 && playBackCommentItem.getChild_item_type() != 24) {
                        List<List<CirclePointBO>> circlePointBOS = new ArrayList<>();
                        for (PlayBackModel.StrokePoints strokePoints : playBackCommentItem.getStrokePoints()) {
                            circlePointBOS.add(strokePoints.getPoints());
                        }

                        signatureView_demo_line.setColor("#66B635");
                        signatureView_demo_line.setDrawType(playBackCommentItem.getType());
                        signatureView_demo_line.setCirclePointBOList(circlePointBOS, bitmapWidth1, bitmapHeight);
                    } else {
                        if (playBackCommentItem.getRect1() != null && playBackCommentItem.getRect2() != null) {
                            signatureView_demo_arc.setDrawType(114);
                            signatureView_demo_arc.setRect2(playBackCommentItem.getRect1().getWidth(), playBackCommentItem.getRect1().getHeight(), playBackCommentItem.getRect2().getWidth(), playBackCommentItem.getRect2().getHeight(), bitmapWidth1, bitmapHeight);
                            signatureView_demo_arc.setRect3(new BigDecimal(playBackCommentItem.getRect1().getP1().getX().doubleValue()).floatValue(), new BigDecimal(playBackCommentItem.getRect1().getP1().getY().doubleValue()).floatValue(), new BigDecimal(playBackCommentItem.getRect2().getP1().getX().doubleValue()).floatValue(), new BigDecimal(playBackCommentItem.getRect2().getP1().getY().doubleValue()).floatValue());
                        } else if (playBackCommentItem.getRect1() != null) {
                            signatureView_demo_arc.setDrawType(114);
                            signatureView_demo_arc.setRect2(playBackCommentItem.getRect1().getWidth(), playBackCommentItem.getRect1().getHeight(), 0, 0, bitmapWidth1, bitmapHeight);
                            signatureView_demo_arc.setRect3(new BigDecimal(playBackCommentItem.getRect1().getP1().getX().doubleValue()).floatValue(), new BigDecimal(playBackCommentItem.getRect1().getP1().getY().doubleValue()).floatValue(), 0, 0);
                        } else if (playBackCommentItem.getRect2() != null) {
                            signatureView_demo_arc.setDrawType(114);
                            signatureView_demo_arc.setRect2(0, 0, playBackCommentItem.getRect2().getWidth(), playBackCommentItem.getRect2().getHeight(), bitmapWidth1, bitmapHeight);
                            signatureView_demo_arc.setRect3(0, 0, new BigDecimal(playBackCommentItem.getRect2().getP1().getX().doubleValue()).floatValue(), new BigDecimal(playBackCommentItem.getRect2().getP1().getY().doubleValue()).floatValue());
                        }
                    }
                    continue;
                } else if (playBackCommentItem.getType() == 15) {
                    // Types 15, 13, 14, 18, 17, 19 and 11 on the standard side match the second
                    // overload's standard loop and then fall through to the shared step.
                    signatureView_demo.setDrawableFont(true);
                    signatureView_demo.setColor("green");
                } else if (playBackCommentItem.getType() == 13) {
                    signatureView_demo.setDrawableFont(true);
                    signatureView_demo.setColor("red");
                    if (playBackCommentItem.getArrows() != null) {
                        signatureView_demo_line.setColor("#02CA05");
                        signatureView_demo_line.setDrawType(111);
                        signatureView_demo_line.setArrowsPointList(playBackCommentItem.getArrows(), bitmapWidth1, bitmapHeight);
                    }
                } else if (playBackCommentItem.getType() == 14) {
                    if (playBackCommentItem.getLines() != null) {
                        signatureView_demo_line.setColor("#02CA05");
                        signatureView_demo_line.setDrawType(112);
                        signatureView_demo_line.setArrowsPointList(playBackCommentItem.getLines(), bitmapWidth1, bitmapHeight);
                    }
                } else if (playBackCommentItem.getType() == 18) {
                    Log.d("DUOXIAN", "STAND");
                    if (playBackCommentItem.getLines() != null) {
                        signatureView_demo_line.setColor("red");
                        signatureView_demo_line.setDrawType(111);
                        signatureView_demo_line.setArrowsPointList(playBackCommentItem.getLines(), bitmapWidth1, bitmapHeight);
                    }
                    if (playBackCommentItem.getOvals() != null) {
                        signatureView_demo_arc.setDrawType(18);
                        signatureView_demo_arc.setOvalsPointList(playBackCommentItem.getOvals(), bitmapWidth1, bitmapHeight);
                    }

                } else if (playBackCommentItem.getType() == 17) {
                    if (playBackCommentItem.getLines() != null) {
                        signatureView_demo_line.setColor("#02CA05");
                        signatureView_demo_line.setDrawType(112);
                        signatureView_demo_line.setArrowsPointList(playBackCommentItem.getLines(), bitmapWidth1, bitmapHeight);
                    }
                } else if (playBackCommentItem.getType() == 19) {
                    if(playBackCommentItem.getDashLine() != null ) {

                        if (playBackCommentItem.getDashLine().getLines() != null) {
                            signatureView_demo_line.setColor("green");
                            signatureView_demo_line.setDrawType(112);
                            signatureView_demo_line.setArrowsPointList(playBackCommentItem.getDashLine().getLines(), bitmapWidth1, bitmapHeight);
                        }
                        if (playBackCommentItem.getCycle() != null) {
                            signatureView_demo_arc.setColor("green");
                            signatureView_demo_arc.setDrawType(117);
                            signatureView_demo_arc.setCyclePointList(playBackCommentItem.getCycle(), bitmapWidth1, bitmapHeight);

                        }
                        if (playBackCommentItem.getRect() != null) {

                            signatureView_demo.setDrawType(118);
                            signatureView_demo.setRect4(playBackCommentItem.getRect().getP1().getX().floatValue(), playBackCommentItem.getRect().getP1().getY().floatValue(), playBackCommentItem.getRect().getWidth(), playBackCommentItem.getRect().getHeight(), bitmapWidth1, bitmapHeight, "");


                        }
                    }



                } else if (playBackCommentItem.getType() == 11) {
                    if (playBackCommentItem.getP1() != null) {
                        signatureView_demo.setColor("green");
                        signatureView_demo.setDrawType(playBackCommentItem.getType());

                        signatureView_demo.setRect4(new BigDecimal(playBackCommentItem.getP1().getX().doubleValue()).floatValue()
                                , new BigDecimal(playBackCommentItem.getP1().getY().doubleValue()).floatValue()
                                , new BigDecimal(playBackCommentItem.getWidth()).floatValue()
                                , new BigDecimal(playBackCommentItem.getHeight()).floatValue(), bitmapWidth1, bitmapHeight, "#02CA05");

                    }
                } else {
                    // Any other type enables font drawing before the shared step.
                    signatureView_demo.setDrawableFont(true);
                }

                // Shared step: converts the point list with aDouble2 and aDouble3 and places it
                // using bitmapWidth1 × bitmapHeight, for every type that did not continue.
                if (playBackCommentItem.getPointList() != null)
                    signatureView_demo.addDots(DrawBusinessUtils.XYModel2AFDotList(aDouble2, aDouble3, playBackCommentItem.getPointList(), playBackCommentItem.getType() != 2), bitmapWidth1, bitmapHeight);
            }
            // Stops after the first matching comment, unlike the playVideo overloads, which keep
            // scanning the comment list.
            break;
        }
    }

    /**
     * Returns the index of the entry last handled by playVideo. After playback has run out, the
     * value is at or past the list size.
     */
    public int getPlayPosition() {
        return playPosition;
    }

    /**
     * Sets the counter that the next playVideo call increments before use. To start at entry k,
     * set it to k - 1; for example, -1 starts playback at entry 0.
     */
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }
}
