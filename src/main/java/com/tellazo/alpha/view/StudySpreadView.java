package com.tellazo.alpha.view;

/**
 * Holds the radar charts' label-tap callback.
 */
public class StudySpreadView {
    public interface SpreadTextClickLinter {
        void onItemClick(int position);
    }
}
