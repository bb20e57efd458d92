package com.tellazo.alpha.fragment;

import android.os.Handler;
import android.widget.LinearLayout;
import com.tellazo.alpha.databinding.FragmentWritingModel7Binding;

/**
 * Builds irregular grids into databing.lvContent by nesting LinearLayouts and calling
 * drawItemModel with a cell index and a model number. In the kt and kh builders the indices run
 * from 0 without gaps, so the last index plus one is the cell count. For the kt methods that count
 * also equals the type value, e.g. type 24 gives cells 0 to 23.
 */
public class WritingModel7Fragment extends WritingBaseFragment<FragmentWritingModel7Binding> {
    boolean isOffline;
    private boolean isPost;
    /**
     * Starts true, so exit() shows a dialog unless isOffline or isPost has been set.
     */
    private boolean iswrite = true;

    /**
     * Written only by draw4khAbnormalItem, and only in the branches that pick the 9/6, 11/12 or
     * 9/10 layouts. Every other branch leaves the value stored by an earlier call.
     */
    int columnNum = 0;
    int rowNum = 0;

    /**
     * Created without a Looper, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private Handler handler = new Handler();

    /**
     * 生成异形四宫格项目
     */
    public void draw1ktAbnormalItem(int type) {
        // Only types 1 and 24 draw anything; any other value adds no views. Type 1 is a single
        // model-3 cell at index 0.
        switch (type) {
            case 1:
                drawItemModel(0, 3, databing.lvContent);
                break;
            // Two side-by-side columns of 12 cells each. The left column has 0 (model 2), then 1
            // to 6 as two rows of three, then 7 to 11 on its second line. The right column repeats
            // that shape shifted by 12.
            case 24:
                LinearLayout topView = new LinearLayout(getContext());// 最外层topView
                topView.setOrientation(LinearLayout.HORIZONTAL);
                databing.lvContent.addView(topView);
                for (int i = 0; i < 2; i++) { //两列
                    LinearLayout subView = new LinearLayout(getContext());// 用以分隔两列
                    subView.setOrientation(LinearLayout.VERTICAL);
                    topView.addView(subView);
                    if (i == 0) {
                        for (int d = 0; d < 2; d++) { //2行
                            LinearLayout lineView = new LinearLayout(getContext()); //行
                            lineView.setOrientation(LinearLayout.HORIZONTAL);
                            subView.addView(lineView);
                            if (d == 0) {
                                for (int j = 0; j < 2; j++) { //一行两个,第一个生成1格，第二个生成6格
                                    if (j == 0) {
                                        drawItemModel(j, 2, lineView);
                                    } else {
                                        LinearLayout c = new LinearLayout(getContext());
                                        c.setOrientation(LinearLayout.VERTICAL);
                                        lineView.addView(c);
                                        for (int s = 0; s < 2; s++) {
                                            LinearLayout subText = new LinearLayout(getContext());
                                            subText.setOrientation(LinearLayout.HORIZONTAL);
                                            c.addView(subText);
                                            for (int p = 0; p < 3; p++) {
                                                // s*3+p+1 continues right after index 0: s=0 gives
                                                // 1, 2, 3 and s=1 gives 4, 5, 6.
                                                drawItemModel(s * 3 + p + 1, 1, subText);
                                            }
                                        }
                                    }

                                }
                            } else {
                                for (int q = 0; q < 5; q++) {
                                    // q+7 gives 7 to 11, ending the left column's 12 cells.
                                    drawItemModel(q + 7, 1, lineView);
                                }
                            }

                        }
                    } else {
                        for (int d = 0; d < 2; d++) { //2行
                            LinearLayout lineView = new LinearLayout(getContext()); //行
                            lineView.setOrientation(LinearLayout.HORIZONTAL);
                            subView.addView(lineView);
                            if (d == 0) {
                                for (int j = 0; j < 2; j++) {
                                    if (j == 0) {
                                        // 12 is the first index after the left column, so changing
                                        // any left-column count means shifting every right-column
                                        // offset.
                                        drawItemModel(12, 2, lineView);
                                    } else {
                                        LinearLayout c = new LinearLayout(getContext());
                                        c.setOrientation(LinearLayout.VERTICAL);
                                        lineView.addView(c);
                                        for (int s = 0; s < 2; s++) {
                                            LinearLayout subText = new LinearLayout(getContext());
                                            subText.setOrientation(LinearLayout.HORIZONTAL);
                                            c.addView(subText);
                                            for (int p = 0; p < 3; p++) {
                                                // s*3+p+13 gives 13 to 18.
                                                drawItemModel(s * 3 + p + 13, 1, subText);
                                            }
                                        }
                                    }
                                }
                            } else {
                                for (int q = 0; q < 5; q++) {
                                    // q+19 gives 19 to 23, the last of the 24 cells.
                                    drawItemModel(q + 19, 1, lineView);
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * 生成异形四宫格项目
     */
    public void draw1khAbnormalItem() {
        // Three lines holding 20 cells, 0 to 19. The first line holds a 2×5 block (0 to 9)
        // followed by two cells. The other two lines hold four cells each, alternating models 4
        // and 5.
        for (int i = 0; i < 3; i++) { //三行
            LinearLayout lineView = new LinearLayout(getContext()); //行
            lineView.setOrientation(LinearLayout.HORIZONTAL);
            databing.lvContent.addView(lineView);
            if (i == 0) {
                for (int j = 0; j < 2; j++) {
                    if (j == 0) {
                        LinearLayout c = new LinearLayout(getContext());
                        c.setOrientation(LinearLayout.VERTICAL);
                        lineView.addView(c);
                        for (int s = 0; s < 2; s++) {
                            LinearLayout subText = new LinearLayout(getContext());
                            subText.setOrientation(LinearLayout.HORIZONTAL);
                            c.addView(subText);
                            for (int p = 0; p < 5; p++) {
                                // s*5+p gives 0 to 4 for s=0 and 5 to 9 for s=1.
                                drawItemModel(s * 5 + p, 1, subText);
                            }
                        }
                    } else {
                        for (int q = 0; q < 2; q++) {
                            // j is always 1 in this branch, so b is 10 and then 11.
                            int b = j + 9 + q;
                            if (q == 0) {
                                drawItemModel(b, 4, lineView);
                            } else {
                                drawItemModel(b, 5, lineView);
                            }
                        }
                    }
                }
            } else {
                // The base (i+1)*i+10 gives 12 for i=1 (cells 12 to 15) and 16 for i=2 (16 to 19),
                // following 10 and 11 on the first line. It only fits exactly three lines of four:
                // i=3 would start at 22 and leave 20 and 21 unused.
                for (int j = 0; j < 4; j++) {
                    //公式 (i+1)*i+10
                    int b = (i + 1) * i + 10 + j;
                    if (j == 0) {
                        drawItemModel(b, 4, lineView);
                    } else if (j == 1) {
                        drawItemModel(b, 5, lineView);
                    } else if (j == 2) {
                        drawItemModel(b, 4, lineView);
                    } else {
                        drawItemModel(b, 5, lineView);
                    }
                }
            }
        }
    }

    /**
     * 生成异形四宫格项目
     */
    public void draw2ktAbnormalItem() {
        // Draws the same 24-cell layout as draw1ktAbnormalItem type 24 (indices 0 to 23), but with
        // no type check. The two builders are separate copies, so a change to one does not reach
        // the other.
        LinearLayout topView = new LinearLayout(getContext());// 最外层topView
        topView.setOrientation(LinearLayout.HORIZONTAL);
        databing.lvContent.addView(topView);
        for (int i = 0; i < 2; i++) { //两列
            LinearLayout subView = new LinearLayout(getContext());// 用以分隔两列
            subView.setOrientation(LinearLayout.VERTICAL);
            topView.addView(subView);
            if (i == 0) {
                for (int d = 0; d < 2; d++) { //2行
                    LinearLayout lineView = new LinearLayout(getContext()); //行
                    lineView.setOrientation(LinearLayout.HORIZONTAL);
                    subView.addView(lineView);
                    if (d == 0) {
                        for (int j = 0; j < 2; j++) { //一行两个,第一个生成1格，第二个生成6格
                            if (j == 0) {
                                drawItemModel(j, 2, lineView);
                            } else {
                                LinearLayout c = new LinearLayout(getContext());
                                c.setOrientation(LinearLayout.VERTICAL);
                                lineView.addView(c);
                                for (int s = 0; s < 2; s++) {
                                    LinearLayout subText = new LinearLayout(getContext());
                                    subText.setOrientation(LinearLayout.HORIZONTAL);
                                    c.addView(subText);
                                    for (int p = 0; p < 3; p++) {
                                        drawItemModel(s * 3 + p + 1, 1, subText);
                                    }
                                }
                            }

                        }
                    } else {
                        for (int q = 0; q < 5; q++) {
                            drawItemModel(q + 7, 1, lineView);
                        }
                    }

                }
            } else {
                for (int d = 0; d < 2; d++) { //2行
                    LinearLayout lineView = new LinearLayout(getContext()); //行
                    lineView.setOrientation(LinearLayout.HORIZONTAL);
                    subView.addView(lineView);
                    if (d == 0) {
                        for (int j = 0; j < 2; j++) {
                            if (j == 0) {
                                drawItemModel(12, 2, lineView);
                            } else {
                                LinearLayout c = new LinearLayout(getContext());
                                c.setOrientation(LinearLayout.VERTICAL);
                                lineView.addView(c);
                                for (int s = 0; s < 2; s++) {
                                    LinearLayout subText = new LinearLayout(getContext());
                                    subText.setOrientation(LinearLayout.HORIZONTAL);
                                    c.addView(subText);
                                    for (int p = 0; p < 3; p++) {
                                        drawItemModel(s * 3 + p + 13, 1, subText);
                                    }
                                }
                            }
                        }
                    } else {
                        for (int q = 0; q < 5; q++) {
                            drawItemModel(q + 19, 1, lineView);
                        }
                    }
                }
            }
        }
    }

    /**
     * 生成异形四宫格项目
     */
    public void draw2khAbnormalItem() {
        // Five full lines of ten cover 0 to 49. The last line has 50 with model 6, then 51 to 54
        // with model 1, giving 55 cells.
        for (int j = 0; j < 6; j++) {
            LinearLayout lineView = new LinearLayout(getContext()); //行
            lineView.setOrientation(LinearLayout.HORIZONTAL);
            databing.lvContent.addView(lineView);
            if (j != 5) {
                for (int q = 0; q < 10; q++) {
                    drawItemModel(j * 10 + q, 1, lineView);
                }
            } else {
                for (int p = 0; p < 5; p++) {
                    if (p == 0) {
                        drawItemModel(50, 6, lineView);
                    } else {
                        // p starts at 1 here, so p+50 continues at 51, right after the model-6
                        // cell.
                        drawItemModel(p + 50, 1, lineView);
                    }
                }
            }
        }
    }

    /**
     * 生成异形四宫格项目
     */
    public void draw3ktAbnormalItem(int type) {
        // Only types 17 and 27 draw; any other type adds nothing.
        switch (type) {
            case 17:
                LinearLayout topView = new LinearLayout(getContext());// 最外层topView
                topView.setOrientation(LinearLayout.HORIZONTAL);
                databing.lvContent.addView(topView);

                // Cell 0 with model 2 sits beside two rows of eight (1 to 16), giving 17 cells.
                for (int i = 0; i < 2; i++) {
                    if (i == 0) {
                        drawItemModel(i, 2, topView);
                    } else {
                        LinearLayout subView1 = new LinearLayout(getContext());// 用以分隔两列
                        subView1.setOrientation(LinearLayout.VERTICAL);
                        topView.addView(subView1);
                        for (int j = 0; j < 2; j++) {
                            LinearLayout lineView2 = new LinearLayout(getContext());
                            lineView2.setOrientation(LinearLayout.HORIZONTAL);
                            subView1.addView(lineView2);
                            for (int p = 0; p < 8; p++) {
                                // j*8+p+1 gives 1 to 8 for j=0 and 9 to 16 for j=1.
                                drawItemModel(j * 8 + p + 1, 1, lineView2);
                            }
                        }
                    }
                }
                break;
            case 27:
                // The first line repeats the type-17 shape (0 to 16). The second line adds 17 to
                // 26, giving 27 cells.
                for (int i = 0; i < 2; i++) {
                    LinearLayout lineView = new LinearLayout(getContext()); //行
                    lineView.setOrientation(LinearLayout.HORIZONTAL);
                    databing.lvContent.addView(lineView);
                    if (i == 0) {
                        for (int j = 0; j < 2; j++) {
                            if (j == 0) {
                                drawItemModel(j, 2, lineView);
                            } else {
                                LinearLayout subView = new LinearLayout(getContext());// 用以分隔两列
                                subView.setOrientation(LinearLayout.VERTICAL);
                                lineView.addView(subView);
                                for (int s = 0; s < 2; s++) {
                                    LinearLayout subLati = new LinearLayout(getContext()); //行
                                    subLati.setOrientation(LinearLayout.HORIZONTAL);
                                    subView.addView(subLati);
                                    for (int l = 0; l < 8; l++) {
                                        drawItemModel(s * 8 + l + 1, 1, subLati);
                                    }

                                }
                            }

                        }
                    } else {
                        for (int q = 0; q < 10; q++) {
                            drawItemModel(q + 17, 1, lineView);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 生成异形四宫格项目
     */
    public void draw4ktAbnormalItem(int type) {
        // Each case number equals its cell count; unlisted types add nothing.
        switch (type) {
            case 21:
                // Two lines of ten (0 to 19), then index 20 alone with model 8.
                for (int i = 0; i < 3; i++) {//三行
                    LinearLayout lineView = new LinearLayout(getContext()); //行
                    lineView.setOrientation(LinearLayout.HORIZONTAL);
                    databing.lvContent.addView(lineView);
                    if (i == 2) {
                        drawItemModel(20, 8, lineView);
                    } else {
                        for (int q = 0; q < 10; q++) {
                            drawItemModel(i * 10 + q, 1, lineView);
                        }
                    }
                }
                break;
            case 22:
                // Cell 0 with model 2 sits beside two rows of eight (1 to 16). The second line
                // holds 17 to 21, and its last cell (q=4, index 21) uses model 6.
                for (int i = 0; i < 2; i++) {
                    LinearLayout lineView = new LinearLayout(getContext()); //行
                    lineView.setOrientation(LinearLayout.HORIZONTAL);
                    databing.lvContent.addView(lineView);
                    if (i == 0) {
                        for (int d = 0; d < 2; d++) {
                            //第一格
                            if (d == 0) {
                                drawItemModel(d, 2, lineView);
                            } else {
                                LinearLayout c = new LinearLayout(getContext());
                                c.setOrientation(LinearLayout.VERTICAL);
                                lineView.addView(c);
                                for (int j = 0; j < 2; j++) {
                                    LinearLayout subText = new LinearLayout(getContext());
                                    subText.setOrientation(LinearLayout.HORIZONTAL);
                                    c.addView(subText);
                                    for (int s = 0; s < 8; s++) {
                                        drawItemModel(j * 8 + s + 1, 1, subText);
                                    }
                                }
                            }

                        }
                    } else {
                        for (int q = 0; q < 5; q++) {
                            int x = q + 17;
                            if (q != 4) {
                                drawItemModel(x, 1, lineView);
                            } else {
                                drawItemModel(x, 6, lineView);
                            }
                        }
                    }
                }
                break;
            case 23:
                // Same first line as case 22. The second line has six cells, 17 to 22, and the
                // last uses model 7.
                for (int i = 0; i < 2; i++) {
                    LinearLayout lineView = new LinearLayout(getContext()); //行
                    lineView.setOrientation(LinearLayout.HORIZONTAL);
                    databing.lvContent.addView(lineView);
                    if (i == 0) {
                        for (int d = 0; d < 2; d++) {
                            //第一格
                            if (d == 0) {
                                drawItemModel(d, 2, lineView);
                            } else {
                                LinearLayout c = new LinearLayout(getContext());
                                c.setOrientation(LinearLayout.VERTICAL);
                                lineView.addView(c);
                                for (int j = 0; j < 2; j++) {
                                    LinearLayout subText = new LinearLayout(getContext());
                                    subText.setOrientation(LinearLayout.HORIZONTAL);
                                    c.addView(subText);
                                    for (int s = 0; s < 8; s++) {
                                        drawItemModel(j * 8 + s + 1, 1, subText);
                                    }
                                }

                            }

                        }
                    } else {
                        for (int q = 0; q < 6; q++) {
                            int x = q + 17;
                            if (q != 5) {
                                drawItemModel(x, 1, lineView);
                            } else {
                                drawItemModel(x, 7, lineView);
                            }
                        }
                    }
                }
                break;
            case 3:
                // Three model-8 cells, 0 to 2, added straight to lvContent without a line
                // container.
                for (int i = 0; i < 3; i++) {
                    drawItemModel(i, 8, databing.lvContent);
                }
                break;
        }
    }

    /**
     * 生成十字分割异形田字格
     */
    public void draw4khAbnormalItem(String type) {
        // 两种格子样式，由 type 中的编号决定
        int firstModel;
        int secondModel;
        // type must not be null, because contains() on null throws NullPointerException. The tests
        // are substring matches checked in order, so the first branch that matches wins. The "khs"
        // family and the other family map the same suffix differently: "-3-1" gives 7/7 under
        // "khs" but 10/10 otherwise. A type matching no pattern leaves both models at 0, and no
        // view is added.
        if (type.contains("khs")) {
            if (type.contains("-3-1") || type.contains("-6-1") ||
                    type.contains("-12-1") || type.contains("-15-1") ||
                    type.contains("-18-1") || type.contains("-18-2") ||
                    type.contains("-21-1") || type.contains("-24-1")) {
                firstModel = 7;
                secondModel = 7;
            } else if (type.contains("-3-2") || type.contains("-6-2") ||
                    type.contains("-12-2") || type.contains("-15-2") ||
                    type.contains("-21-2") || type.contains("-24-2")) {
                // These values match the eight lines of two cells that the 9/6 layout draws below.
                columnNum = 8;
                rowNum = 2;
                firstModel = 9;
                secondModel = 6;
            } else if (type.contains("-9-1")) {
                firstModel = 10;
                secondModel = 10;
            } else if (type.contains("-9-2")) {
                // These values match the eight lines of two cells that the 11/12 layout draws
                // below.
                columnNum = 8;
                rowNum = 2;
                firstModel = 11;
                secondModel = 12;
            } else {
                firstModel = 0;
                secondModel = 0;
            }
        } else {
            if (type.contains("-3-1") || type.contains("-15-1")) {
                firstModel = 10;
                secondModel = 10;
            } else if (type.contains("-3-2") || type.contains("-24-2")) {
                columnNum = 8;
                rowNum = 2;
                firstModel = 11;
                secondModel = 12;
            } else if (type.contains("-6-1") || type.contains("-9-1") ||
                    type.contains("-12-1") || type.contains("-18-1") ||
                    type.contains("-21-1")) {
                firstModel = 7;
                secondModel = 7;
            } else if (type.contains("-6-2") || type.contains("-9-2") ||
                    type.contains("-12-2") || type.contains("-18-2") ||
                    type.contains("-21-2")) {
                columnNum = 8;
                rowNum = 2;
                firstModel = 9;
                secondModel = 6;
            } else if (type.contains("-15-2")) {
                // These values match the eight lines of three cells that the 9/10 layout draws
                // below.
                columnNum = 8;
                rowNum = 3;
                firstModel = 9;
                secondModel = 10;
            } else if (type.contains("-24-1")) {
                firstModel = 11;
                secondModel = 10;
            } else {
                firstModel = 0;
                secondModel = 0;
            }
        }

        // Each model pair selects one arrangement, with index = line * cellsPerLine + position.
        // For 7/7 that is 4 lines × 2 = 8 cells, 0 to 7.
        if (firstModel == 7 && secondModel == 7) {
            for (int i = 0; i < 4; i++) {
                LinearLayout view7 = new LinearLayout(getContext()); //行
                view7.setOrientation(LinearLayout.HORIZONTAL);
                databing.lvContent.addView(view7);
                for (int d = 0; d < 2; d++) {
                    drawItemModel(i * 2 + d, 7, view7);
                }
            }
        } else if (firstModel == 9 && secondModel == 6) {
            // 8 × 2 = 16 cells; even indices use model 9 and odd indices use model 6.
            for (int i = 0; i < 8; i++) {
                LinearLayout view9 = new LinearLayout(getContext()); //行
                view9.setOrientation(LinearLayout.HORIZONTAL);
                databing.lvContent.addView(view9);
                for (int d = 0; d < 2; d++) {
                    int position = i * 2 + d;
                    if (d == 0) {
                        drawItemModel(position, 9, view9);
                    } else {
                        drawItemModel(position, 6, view9);
                    }

                }
            }
        } else if (firstModel == 10 && secondModel == 10) {
            // 4 × 5 = 20 cells, 0 to 19, all model 10.
            for (int i = 0; i < 4; i++) {
                LinearLayout view10 = new LinearLayout(getContext()); //行
                view10.setOrientation(LinearLayout.HORIZONTAL);
                databing.lvContent.addView(view10);
                for (int d = 0; d < 5; d++) {
                    int position = i * 5 + d;
                    drawItemModel(position, 10, view10);
                }
            }
        } else if (firstModel == 11 && secondModel == 12) {
            // 8 × 2 = 16 cells; even indices use model 11 and odd indices use model 12.
            for (int i = 0; i < 8; i++) {
                LinearLayout view11 = new LinearLayout(getContext()); //行
                view11.setOrientation(LinearLayout.HORIZONTAL);
                databing.lvContent.addView(view11);
                for (int d = 0; d < 2; d++) {
                    int position = i * 2 + d;
                    if (d == 0) {
                        drawItemModel(position, 11, view11);
                    } else {
                        drawItemModel(position, 12, view11);
                    }

                }
            }
        } else if (firstModel == 9 && secondModel == 10) {
            for (int i = 0; i < 8; i++) {
                LinearLayout view11 = new LinearLayout(getContext()); //行
                view11.setOrientation(LinearLayout.HORIZONTAL);
                databing.lvContent.addView(view11);
                for (int d = 0; d < 3; d++) {
                    int position = i * 3 + d;
                    if (d != 2) {
                        drawItemModel(position, 9, view11);
                    } else {
                        drawItemModel(position, 10, view11);
                    }

                }
            }
        } else if (firstModel == 11 && secondModel == 10) {
            // 4 × 4 = 16 cells; the first two of each line use model 11 and the last two use model
            // 10.
            for (int i = 0; i < 4; i++) {
                LinearLayout view11 = new LinearLayout(getContext()); //行
                view11.setOrientation(LinearLayout.HORIZONTAL);
                databing.lvContent.addView(view11);
                for (int d = 0; d < 4; d++) {
                    int position = i * 4 + d;
                    if (d < 2) {
                        drawItemModel(position, 11, view11);
                    } else {
                        drawItemModel(position, 10, view11);
                    }

                }
            }
        }

    }

    /**
     * 生成异形田字格
     */
    public void drawXiaoMiGe2() {
        // 15 model-13 cells, 0 to 14, added directly to lvContent without a line container.
        for (int i = 0; i < 15; i++) {
            drawItemModel(i, 13, databing.lvContent);
        }
    }

    public void drawXiaoMiGe3() {
        // Passes 0 to 7 build eight lines of nine model-1 cells, indices 0 to 71. Passes 8 to 12
        // add five model-13 cells straight to lvContent with i itself as the index. Those cells
        // therefore carry 8 to 12, the same numbers as cells in the second line.
        for (int i = 0; i < 13; i++) {
            if (i < 8) {
                LinearLayout view11 = new LinearLayout(getContext()); //行
                view11.setOrientation(LinearLayout.HORIZONTAL);
                databing.lvContent.addView(view11);
                for (int d = 0; d < 9; d++) {
                    drawItemModel(i * 9 + d, 1, view11);
                }
            } else {
                drawItemModel(i, 13, databing.lvContent);
            }
        }
    }


    @Override
    public void exit() {
        // A dialog is shown only while iswrite is set and neither isOffline nor isPost is. A
        // writing status of 1 picks the finish dialog over the plain exit dialog.
        if (iswrite && !isOffline && !isPost) {
            if (getWrittingStatus() == 1) {
                showFinsihExitDialog();
            } else showExitDialog();
        } else {
            // A null token removes every pending Runnable and message on this handler, so nothing
            // queued earlier runs once exitComplete() has been called.
            handler.removeCallbacksAndMessages(null);
            exitComplete();
        }

    }

}
