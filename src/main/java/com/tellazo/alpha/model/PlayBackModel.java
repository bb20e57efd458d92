/*
 * Holds one playback result: an integer score and summary text, a box given by top and bottom x/y
 * integers, the user's and the standard word points, two lists of comments, a video link and a
 * list of doubles. Each comment holds marking items for the user's writing and for the standard.
 * Each item can carry any mix of the nested shape types below: points, rectangles, arrows, an arc,
 * ovals, a dashed line, a circle and stroke tips. The top level, PlayBackComment and ArrowsPoints
 * have setters. The other nested types have only getters, so their private fields can be filled
 * only from inside the class or by reflection. Every list is stored and handed back by reference,
 * never copied.
 */
package com.tellazo.alpha.model;

import com.tellazo.alpha.bo.CirclePointBO;

import java.util.List;

public class PlayBackModel {

    /**
     * One of four box coordinates, with bottom_y, top_x and top_y. The class only stores them and
     * enforces no ordering between the top pair and the bottom pair.
     */
    private int bottom_x;
    private int bottom_y;
    /**
     * Stays null until setMarking_stroke_index is called. It keeps whatever list is passed in,
     * including an empty one.
     */
    private List<Integer> marking_stroke_index;
    /**
     * A primitive int, so it reads 0 when never set, and an unset score cannot be told apart from
     * a real zero.
     */
    private int score;
    private String summary;
    private int top_x;
    private int top_y;
    /**
     * Has the same element type as standard_word_point, so any code written against
     * AreaPointModel.WordPointDataItem lists can take either one.
     */
    private List<AreaPointModel.WordPointDataItem> user_word_point;
    private List<AreaPointModel.WordPointDataItem> standard_word_point;
    /**
     * Has the same element type as ordinaryComments, but the two are kept as separate lists.
     * Nothing in this class moves or merges entries between them.
     */
    private List<PlayBackComment> comments;
    private List<PlayBackComment> ordinaryComments;
    private String video_url;
    /**
     * Has a getter but no setter, so it stays null unless filled from inside the class or by
     * reflection.
     */
    private List<Double> paraModels;

    /**
     * Every setter in this class stores the value as given. A passed list is kept by reference, so
     * later changes made by the caller show through this object.
     */
    public void setBottom_x(int bottom_x) {
        this.bottom_x = bottom_x;
    }

    public void setBottom_y(int bottom_y) {
        this.bottom_y = bottom_y;
    }

    public void setMarking_stroke_index(List<Integer> marking_stroke_index) {
        this.marking_stroke_index = marking_stroke_index;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setStandard_word_point(List<AreaPointModel.WordPointDataItem> standard_word_point) {
        this.standard_word_point = standard_word_point;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTop_x(int top_x) {
        this.top_x = top_x;
    }

    public void setTop_y(int top_y) {
        this.top_y = top_y;
    }

    public void setUser_word_point(List<AreaPointModel.WordPointDataItem> user_word_point) {
        this.user_word_point = user_word_point;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public int getScore() {
        return score;
    }

    /**
     * List getters return the stored list itself, or null if it was never set. Callers must
     * null-check it and should not modify it unless they mean to change this model.
     */
    public List<Integer> getMarking_stroke_index() {
        return marking_stroke_index;
    }

    public List<AreaPointModel.WordPointDataItem> getUser_word_point() {
        return user_word_point;
    }

    public List<AreaPointModel.WordPointDataItem> getStandard_word_point() {
        return standard_word_point;
    }

    public void setComments(List<PlayBackComment> comments) {
        this.comments = comments;
    }

    public List<PlayBackComment> getComments() {
        return comments;
    }

    public void setOrdinaryComments(List<PlayBackComment> ordinaryComments) {
        this.ordinaryComments = ordinaryComments;
    }

    public List<PlayBackComment> getOrdinaryComments() {
        return ordinaryComments;
    }

    public String getSummary() {
        return summary;
    }

    public int getTop_x() {
        return top_x;
    }

    public int getTop_y() {
        return top_y;
    }

    public int getBottom_x() {
        return bottom_x;
    }

    public int getBottom_y() {
        return bottom_y;
    }

    public String getVideo_url() {
        return video_url;
    }

    public List<Double> getParaModels() {
        return paraModels;
    }

    /**
     * One comment entry with its own marking items for the user's writing and for the standard.
     * score and reduce_score are held as strings and this class parses neither, so any arithmetic
     * on them needs conversion by the caller.
     */
    public static class PlayBackComment {

        private String item;
        private String item_name;
        /**
         * Shares its element type with marking_standard_point. Both stay null until their setters
         * are called.
         */
        private List<PlayBackCommentItem> marking_point;
        private List<PlayBackCommentItem> marking_standard_point;
        private String reduce_score;
        private String score;
        private String summary;
        private String type_name;
        private String voiceUrl;

        public void setItem(String item) {
            this.item = item;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public void setMarking_point(List<PlayBackCommentItem> marking_point) {
            this.marking_point = marking_point;
        }

        public void setMarking_standard_point(List<PlayBackCommentItem> marking_standard_point) {
            this.marking_standard_point = marking_standard_point;
        }

        public void setReduce_score(String reduce_score) {
            this.reduce_score = reduce_score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getItem() {
            return item;
        }

        public String getSummary() {
            return summary;
        }

        public String getScore() {
            return score;
        }

        public String getReduce_score() {
            return reduce_score;
        }

        public String getItem_name() {
            return item_name;
        }

        public String getType_name() {
            return type_name;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public List<PlayBackCommentItem> getMarking_point() {
            return marking_point;
        }

        public List<PlayBackCommentItem> getMarking_standard_point() {
            return marking_standard_point;
        }
    }

    /**
     * A bag of optional drawing data. Only the getters exist, so every field stays at its default
     * until filled from inside the class or by reflection: null for objects, 0 for numbers, false
     * for hasSquareBack. Readers must check each shape field for null before use, because any item
     * may carry only some of them.
     */
    public static class PlayBackCommentItem {
        private boolean hasSquareBack;
        private String typeName;
        private List<XYModel> pointList;
        /**
         * Holds the same three-point layout that ArcArrowsPoints groups into one object, but here
         * the points sit directly on the item.
         */
        private XYModel startPoint;
        private XYModel midPoint;
        private XYModel endPoint;
        /**
         * These five floats read 0 when absent, which is indistinguishable from a real zero.
         */
        private float x;
        private float y;
        private float r;
        private float width;
        private float height;
        /**
         * Three separate Rect slots. Each may be null independently of the others.
         */
        private Rect rect;
        private Rect rect1;
        private Rect rect2;
        /**
         * Five loose points. Each stays null unless filled.
         */
        private XYModel p1;
        private XYModel p2;
        private XYModel p3;
        private XYModel p4;
        private XYModel p5;
        private List<StrokePoints> strokePoints;
        /**
         * arrows, arrow1, arrow2 and lines all use ArrowsPoints, so one drawing routine for that
         * type can serve each of them.
         */
        private List<ArrowsPoints> arrows;
        private ArrowsPoints arrow1;
        private ArrowsPoints arrow2;
        private List<ArrowsPoints> lines;
        private ArcArrowsPoints arcArrow;
        private List<Ovals> ovals;
        /**
         * Both type fields are plain ints with no defined values in this class, and both default
         * to 0.
         */
        private int child_item_type;
        private List<StrokeTips> strokeTips;
        private DashLine dashLine;
        private Cycle cycle;
        private int type;

        public int getType() {
            return type;
        }

        public boolean isHasSquareBack() {
            return hasSquareBack;
        }

        public String getTypeName() {
            return typeName;
        }

        public List<XYModel> getPointList() {
            return pointList;
        }

        public XYModel getStartPoint() {
            return startPoint;
        }

        public XYModel getMidPoint() {
            return midPoint;
        }

        public XYModel getEndPoint() {
            return endPoint;
        }


        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getR() {
            return r;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        public Rect getRect() {
            return rect;
        }

        public Rect getRect1() {
            return rect1;
        }

        public Rect getRect2() {
            return rect2;
        }

        public XYModel getP1() {
            return p1;
        }

        public XYModel getP2() {
            return p2;
        }

        public XYModel getP3() {
            return p3;
        }

        public XYModel getP4() {
            return p4;
        }

        public XYModel getP5() {
            return p5;
        }

        public List<StrokePoints> getStrokePoints() {
            return strokePoints;
        }

        public List<ArrowsPoints> getArrows() {
            return arrows;
        }

        public ArrowsPoints getArrow1() {
            return arrow1;
        }

        public ArrowsPoints getArrow2() {
            return arrow2;
        }

        public List<ArrowsPoints> getLines() {
            return lines;
        }

        public ArcArrowsPoints getArcArrow() {
            return arcArrow;
        }

        public List<Ovals> getOvals() {
            return ovals;
        }

        public int getChild_item_type() {
            return child_item_type;
        }

        public List<StrokeTips> getStrokeTips() {
            return strokeTips;
        }

        public DashLine getDashLine() {
            return dashLine;
        }

        public Cycle getCycle() {
            return cycle;
        }
    }

    /**
     * Ties up to two stroke indexes to a color string and a type. Unset indexes read 0, and color
     * is kept as text without any parsing here.
     */
    public static class StrokeTips {

        private int secondStrokeIdx;
        private String color;
        private int strokeIdx;
        private int type;
        private String typeName;

        public int getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getStrokeIdx() {
            return strokeIdx;
        }

        public int getSecondStrokeIdx() {
            return secondStrokeIdx;
        }

        public String getColor() {
            return color;
        }
    }

    /**
     * Three floats and a fill color string, all read-only through getters.
     */
    public static class Cycle {

        private float x;
        private float y;
        private float r;
        private String fullColor;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getR() {
            return r;
        }

        public String getFullColor() {
            return fullColor;
        }
    }


    /**
     * Wraps a single list of ArrowsPoints, the same element type as the item's own lines field.
     */
    public static class DashLine {

        private List<ArrowsPoints> lines;

        public List<ArrowsPoints> getLines() {
            return lines;
        }
    }

    /**
     * Pairs a stroke index with that stroke's list of CirclePointBO points. The list is returned
     * by reference and is null if absent.
     */
    public static class StrokePoints {

        private int strokeIdx;
        private List<CirclePointBO> points;

        public int getStrokeIdx() {
            return strokeIdx;
        }

        public List<CirclePointBO> getPoints() {
            return points;
        }
    }

    /**
     * Position, size and two color strings, one for the line and one for the fill. The colors are
     * not parsed or checked here.
     */
    public static class Ovals {
        private float x;
        private float y;
        private float width;
        private float height;
        private String lineColor;
        private String fullColor;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        public String getLineColor() {
            return lineColor;
        }

        public String getFullColor() {
            return fullColor;
        }
    }


    /**
     * A single XYModel point plus float width and height. Nothing here computes other points from
     * these values.
     */
    public static class Rect {
        private XYModel p1;
        private float width;
        private float height;

        public XYModel getP1() {
            return p1;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }
    }


    /**
     * Three points with no color or narrow flag, unlike ArrowsPoints.
     */
    public static class ArcArrowsPoints {

        private XYModel startPoint;
        private XYModel midPoint;
        private XYModel endPoint;

        public XYModel getStartPoint() {
            return startPoint;
        }

        public XYModel getMidPoint() {
            return midPoint;
        }

        public XYModel getEndPoint() {
            return endPoint;
        }
    }

    /**
     * Unlike most nested types here it has setters, so code can build arrows directly instead of
     * relying on deserialization. narrow reads false until set.
     */
    public static class ArrowsPoints {

        private String color;
        private XYModel endPoint;
        private boolean narrow;
        private XYModel startPoint;

        public void setColor(String color) {
            this.color = color;
        }

        public void setEndPoint(XYModel endPoint) {
            this.endPoint = endPoint;
        }

        public void setNarrow(boolean narrow) {
            this.narrow = narrow;
        }

        public void setStartPoint(XYModel startPoint) {
            this.startPoint = startPoint;
        }

        public XYModel getStartPoint() {
            return startPoint;
        }

        public XYModel getEndPoint() {
            return endPoint;
        }

        public String getColor() {
            return color;
        }

        public boolean isNarrow() {
            return narrow;
        }
    }


}
