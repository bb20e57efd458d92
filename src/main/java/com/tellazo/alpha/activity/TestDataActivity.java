/*
 * Test screen that parses the static data string as a JSON list of AFDot. When btStar is tapped,
 * it passes that list to sg1.addDots with the arguments 83 and 83.
 */
package com.tellazo.alpha.activity;

import android.view.View;

import com.galvero.structure.AFDot;
import com.tellazo.alpha.R;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.databinding.ActivityTestBinding;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TestDataActivity extends BaseActivity<ActivityTestBinding> {
    /**
     * Must be set before this activity starts, because it is parsed once in initData.
     */
    public static String data = "";

    @Override
    protected void initData() {

        List<AFDot> afDots = new Gson().fromJson(data, new TypeToken<List<AFDot>>() {
        }.getType());

        List<AFDot> afDots1 = new Gson().fromJson(data, new TypeToken<List<AFDot>>() {
        }.getType());

        binding.btStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.sg1.addDots(afDots, 83, 83);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }
}
