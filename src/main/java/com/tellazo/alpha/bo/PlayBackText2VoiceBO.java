/*
 * Builder-made playback item: text, baseText, position and score through getters, plus public
 * fields for point lists, error points, keyPoint and two stand data strings.
 */
package com.tellazo.alpha.bo;

import android.graphics.PointF;
import com.tellazo.alpha.model.ErrorPointDataModel;
import java.util.List;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class PlayBackText2VoiceBO {
    private String text;
    private String baseText;
    private int position;
    private double score;
    /**
     * The six PointF lists are split by side: left, top, right, bottom, bottomRight and topRight;
     * the builder fills them only when given.
     */
    public List<PointF> leftPointDataModels;
    public List<PointF> topPointDataModels;
    public List<PointF> rightPointDataModels;
    public List<PointF> bottomPointDataModels;
    public List<PointF> bottomRightPointDataModels;
    public List<PointF> topRightPointDataModels;
    public List<ErrorPointDataModel> errorPointDataModels;
    public int keyPoint;
    public String standData;
    public String startStandData;
}
