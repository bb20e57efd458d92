package com.tellazo.alpha.utils;

import com.galvero.structure.AFDot;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tellazo.alpha.bo.DealOfflineDataBO;
import com.tellazo.alpha.model.AreaPointModel;
import com.tellazo.alpha.model.PlayBackModel;
import com.tellazo.alpha.model.XYModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Conversions between pen dots, server points and cells. Pen X/Y are 4x the area units of the
 * cells.
 */
public class DrawBusinessUtils {

    /** Point relative to (topX, topY); islast 1 becomes pen-up (2), any other point type 0. */
    public static AFDot WordPointDataItem2AFDot(double topX, double topY, AreaPointModel.WordPointDataItem item) {
        AFDot dot = new AFDot();
        dot.X = (float) ((item.x == null ? 0 : item.x) - topX);
        dot.Y = (float) ((item.y == null ? 0 : item.y) - topY);
        dot.type = item.islast == 1 ? 2 : 0;
        dot.page = item.page_id;
        dot.book_no = item.paper_type;
        dot.book_width = item.book_width;
        dot.book_height = item.book_height;
        dot.mOffset = item.pr;
        dot.reserved1 = item.press;
        return dot;
    }

    public static List<AFDot> WordPointDataItem2AFDotList(double topX, double topY, List<AreaPointModel.WordPointDataItem> items) {
        List<AFDot> dots = new ArrayList<>();
        for (AreaPointModel.WordPointDataItem item : items) {
            dots.add(WordPointDataItem2AFDot(topX, topY, item));
        }
        return dots;
    }

    /** Comment points are relative to the box already unless minusTop is set. */
    public static AFDot XYModel2AFDot(double topX, double topY, XYModel xy, boolean minusTop) {
        AFDot dot = new AFDot();
        dot.X = (float) (xy.getX() - (minusTop ? topX : 0));
        dot.Y = (float) (xy.getY() - (minusTop ? topY : 0));
        dot.type = 1;
        return dot;
    }

    /** One stroke: pen-down first, pen-up last. */
    public static List<AFDot> XYModel2AFDotList(double topX, double topY, List<XYModel> list, boolean minusTop) {
        List<AFDot> dots = new ArrayList<>();
        for (XYModel xy : list) {
            dots.add(XYModel2AFDot(topX, topY, xy, minusTop));
        }
        return closeStroke(dots);
    }

    /** Points p1..p5 of a type 6, 9 or 10 mark, in order. */
    public static List<AFDot> drawErrorDataChange(int type, PlayBackModel.PlayBackCommentItem item) {
        List<AFDot> dots = new ArrayList<>();
        for (XYModel xy : Arrays.asList(item.getP1(), item.getP2(), item.getP3(), item.getP4(), item.getP5())) {
            if (xy != null) {
                dots.add(XYModel2AFDot(0, 0, xy, false));
            }
        }
        return closeStroke(dots);
    }

    private static List<AFDot> closeStroke(List<AFDot> dots) {
        if (!dots.isEmpty()) {
            dots.get(0).type = 0;
            dots.get(dots.size() - 1).type = 2;
        }
        return dots;
    }

    /**
     * A cell's word_point_data: a JSON array of points (WordPointDataItem; one caller reads them as its own
     * point type); empty when there is none.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> areaDataString2Point(String data) {
        List<T> list = new Gson().fromJson(data, new TypeToken<List<AreaPointModel.WordPointDataItem>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public static DealOfflineDataBO AFDot2DealOfflineDataBO(AFDot dot, boolean isLast) {
        DealOfflineDataBO bo = new DealOfflineDataBO();
        bo.setX((double) dot.X);
        bo.setY((double) dot.Y);
        bo.setType(dot.type);
        bo.setIslast(isLast || dot.type == 2 ? 1 : 0);
        bo.setPage_id(dot.page);
        bo.setPaper_type(dot.book_no);
        bo.setBook_width(dot.book_width);
        bo.setBook_height(dot.book_height);
        bo.setPr(dot.mOffset);
        bo.setPress(dot.reserved1);
        bo.setTime(String.valueOf(System.currentTimeMillis()));
        return bo;
    }

    public static String postScorePoint2StringNew(List<DealOfflineDataBO> list) {
        return new Gson().toJson(list);
    }

    /**
     * Index of the cell holding the dot; -3 another page, -4 a cell that takes no writing
     * (question 99), -1 between the cells, -2 outside them all.
     */
    public static int checkDrawPosition(AreaPointModel model, List<AreaPointModel.AreaDataItemModel> items, AFDot dot) {
        return find(model, items, dot, 0, 0, 0, 0, true);
    }

    /** As above, with the cells widened by margin on every side. */
    public static int checkDrawPosition(AreaPointModel model, List<AreaPointModel.AreaDataItemModel> items, AFDot dot, int margin) {
        return find(model, items, dot, margin, margin, margin, margin, true);
    }

    /** Without the page check, for pages that may change; a cell taking no writing gives -3. */
    public static int checkDrawPosition2(AreaPointModel model, List<AreaPointModel.AreaDataItemModel> items, AFDot dot) {
        int position = find(model, items, dot, 0, 0, 0, 0, false);
        return position == -4 ? -3 : position;
    }

    public static int checkDrawPositionAround(AreaPointModel model, List<AreaPointModel.AreaDataItemModel> items, AFDot dot, int left, int top, int right, int bottom) {
        return find(model, items, dot, left, top, right, bottom, true);
    }

    private static int find(AreaPointModel model, List<AreaPointModel.AreaDataItemModel> items, AFDot dot, int left, int top, int right, int bottom, boolean checkPage) {
        if (checkPage && dot.page != model.getData().getPage_id()) {
            return -3;
        }
        double x = dot.X / 4d, y = dot.Y / 4d;
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int i = 0; i < items.size(); i++) {
            AreaPointModel.AreaDataItemModel item = items.get(i);
            double l = item.getTop_x() - left, t = item.getTop_y() - top, r = item.getBottom_x() + right, b = item.getBottom_y() + bottom;
            if (x >= l && x <= r && y >= t && y <= b) {
                return item.getQuestion_id() == 99 ? -4 : i;
            }
            minX = Math.min(minX, l);
            minY = Math.min(minY, t);
            maxX = Math.max(maxX, r);
            maxY = Math.max(maxY, b);
        }
        return x >= minX && x <= maxX && y >= minY && y <= maxY ? -1 : -2;
    }
}
