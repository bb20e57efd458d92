/*
 * Image view that, when constructed, shows the cached user's stored grid image if that user has a
 * non-empty image path, and otherwise sets the bundled default grid as its background.
 */
package com.tellazo.alpha.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.utils.ImageLoad;

public class TianZiGeView  extends AppCompatImageView {
    public TianZiGeView(Context context) {
        super(context);
        init();
    }

    public TianZiGeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TianZiGeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Called only from the constructors, so a later change to the cached user does not update an
     * existing view.
     */
    private void init(){
        if(MMKVManager.getUser()!=null){

            // A missing user, a null path and an empty path all fall back to the default
            // background.
            if(MMKVManager.getUser().getMatts_active_img()!=null&&(!MMKVManager.getUser().getMatts_active_img().equals(""))){
                ImageLoad.loadLocalImage(MMKVManager.getUser().getMatts_active_img(),this);

            }else{
                setBackgroundResource(R.mipmap.ic_ge_07_new);
            }

        }else{
            setBackgroundResource(R.mipmap.ic_ge_07_new);
        }
    }



}
