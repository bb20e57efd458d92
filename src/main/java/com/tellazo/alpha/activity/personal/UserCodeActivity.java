/*
 * Fetches the user's records from PublicControll.getUserCodeEndTime and builds a three-column
 * table by hand, with category names in nameLl, activation times in dateBeginLl and end times in
 * dateEndLl. For each record, initData adds a header cell and an expandable container to every
 * column. Tapping the record's name cell or end-time cell fills the three containers with that
 * record's child rows, or hides and empties them. The three containers of a record are always
 * switched together, so the columns stay row-aligned. initView masks the stored phone number and
 * puts it in the page heading.
 */
package com.tellazo.alpha.activity.personal;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.base.BaseActivity;
import com.tellazo.alpha.cache.MMKVManager;
import com.tellazo.alpha.contor.PublicControll;
import com.tellazo.alpha.custom.CustomOnClickListener;
import com.tellazo.alpha.databinding.ActivityUserCodeBinding;
import com.tellazo.alpha.rxjava.EmRxJava;
import com.tellazo.alpha.utils.DPUtils;

/**
 * Screen whose table content is built entirely at runtime from one network response; the layout
 * file only supplies the three empty column containers and the heading.
 */
public class UserCodeActivity extends BaseActivity<ActivityUserCodeBinding> {
    /**
     * Source of the records stream; created in initData just before subscribing.
     */
    private PublicControll publicControll;

    /**
     * All views are added inside doOnNext, so rows appear only when the request emits a value; an
     * error emits nothing and leaves the three columns empty.
     */
    @Override
    protected void initData() {
        publicControll = new PublicControll();
        publicControll.getUserCodeEndTime()
                .doOnNext(baseModel -> {
                    // An empty list adds nothing. getData() is read again on every access rather
                    // than cached, and it must be non-null or size() throws.
                    if (baseModel.getData().size() != 0){
                        for (int i = 0; i < baseModel.getData().size(); i++) {
                            // Inflated with a null parent, so the root layout attributes of
                            // view_user_code_name are dropped; the LayoutParams set below supply
                            // width, height and gravity instead.
                            TextView tvNameContent = (TextView) LayoutInflater.from(this).inflate(R.layout.view_user_code_name, null);
                            tvNameContent.setText(baseModel.getData().get(i).getCategory_name());
                            // Padding values are raw pixels, not dp.
                            tvNameContent.setPadding(0,10,20,10);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.leftMargin = DPUtils.dip2px(this,0);
                            layoutParams.gravity = Gravity.LEFT;
                            tvNameContent.setLayoutParams(layoutParams);
                            tvNameContent.setSingleLine();
                            // Each record adds two children to each column: its header cell first,
                            // then its container. Because every column follows the same order,
                            // child k of nameLl lines up with child k of dateBeginLl and
                            // dateEndLl.
                            binding.nameLl.addView(tvNameContent);
                            // Whether the first tap expands or collapses depends on this
                            // container's starting visibility from view_user_code_ll, because the
                            // toggle below expands only when all three containers are GONE.
                            LinearLayout name_ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_user_code_ll, null);
                            binding.nameLl.addView(name_ll);

                            // Second column cell for the same record, built exactly like the name
                            // cell so the heights match row for row.
                            TextView tvDateBeginContent = (TextView) LayoutInflater.from(this).inflate(R.layout.view_user_code_name, null);
                            tvDateBeginContent.setText(baseModel.getData().get(i).getActivate_time_text());
                            tvDateBeginContent.setPadding(0,10,20,10);
                            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams1.leftMargin = DPUtils.dip2px(this,0);
                            layoutParams1.gravity = Gravity.LEFT;
                            tvDateBeginContent.setLayoutParams(layoutParams1);
                            tvDateBeginContent.setSingleLine();
                            binding.dateBeginLl.addView(tvDateBeginContent);
                            LinearLayout name_left = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_user_code_ll, null);
                            binding.dateBeginLl.addView(name_left);

                            // Third column cell; it alone gets an arrow icon and a second click
                            // listener.
                            TextView tvDateEndContent = (TextView) LayoutInflater.from(this).inflate(R.layout.view_user_code_name, null);
                            tvDateEndContent.setText(baseModel.getData().get(i).getEnd_time_text());
                            tvDateEndContent.setPadding(0,10,20,10);
                            // The tag holds the record index, but the listeners use the captured
                            // finalI, and the shown code never reads the tag.
                            tvDateEndContent.setTag(i);
                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams2.leftMargin = DPUtils.dip2px(this,0);
                            layoutParams2.gravity = Gravity.LEFT;
                            tvDateEndContent.setLayoutParams(layoutParams2);
                            // The arrow marks a collapsed record. It is removed on expand and put
                            // back on collapse.
                            Drawable drawable= getResources().getDrawable(R.mipmap.ic_rrow);
                            // setCompoundDrawables draws with the drawable's own bounds, so they
                            // must be set first. The bounds give a 20 by 30 px icon starting 10 px
                            // in, which leaves a gap after the text.
                            drawable.setBounds(10,0,30,30);
                            tvDateEndContent.setCompoundDrawables(null,null,drawable,null);
                            tvDateEndContent.setSingleLine();
                            binding.dateEndLl.addView(tvDateEndContent);
                            // Effectively final copy of i, so each iteration's anonymous listeners
                            // index their own record rather than the loop variable.
                            int finalI = i;
                            LinearLayout name_right = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_user_code_ll, null);
                            binding.dateEndLl.addView(name_right);

                            /**
                             * 名称
                             */
                            tvNameContent.setOnClickListener(new CustomOnClickListener() {
                                @Override
                                public void onClickNext(View view) {
                                    // The visibility of the three containers is the only expand
                                    // state. Only all three GONE expands; any other combination
                                    // collapses. Example: a record with 2 children expands to 2
                                    // rows in each column, and a second tap removes them again.
                                    if (name_ll.getVisibility()==View.GONE&&name_left.getVisibility()==View.GONE&&name_right.getVisibility()==View.GONE){
                                        name_ll.setVisibility(View.VISIBLE);
                                        name_left.setVisibility(View.VISIBLE);
                                        name_right.setVisibility(View.VISIBLE);
                                        // Hide the arrow while the record is expanded.
                                        tvDateEndContent.setCompoundDrawables(null,null,null,null);

                                        // getChild() must be non-null; an empty child list still
                                        // expands, but with empty containers.
                                        for (int j = 0; j < baseModel.getData().get(finalI).getChild().size(); j++) {
                                            // Child cells are inflated with the application
                                            // context, while header cells use the activity, so
                                            // theme attributes may resolve differently between the
                                            // two.
                                            TextView tvContentName = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_user_code_content, null);
                                            tvContentName.setText(baseModel.getData().get(finalI).getChild().get(j).getCourse_name());
                                            // Left padding of 30 px indents child rows under their
                                            // header cell, which has 0.
                                            tvContentName.setPadding(30,10,20,10);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            layoutParams.leftMargin = DPUtils.dip2px(getApplicationContext(),0);
                                            layoutParams.gravity = Gravity.LEFT;
                                            tvContentName.setLayoutParams(layoutParams);
                                            tvContentName.setSingleLine();
                                            // Row j of all three columns is added in the same
                                            // iteration, keeping each child's name, activation
                                            // time and end time aligned.
                                            name_ll.addView(tvContentName);

                                            TextView tvContentName1 = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_user_code_content, null);
                                            tvContentName1.setText(baseModel.getData().get(finalI).getChild().get(j).getActivate_time_text());
                                            tvContentName1.setPadding(30,10,20,10);
                                            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            layoutParams1.leftMargin = DPUtils.dip2px(getApplicationContext(),0);
                                            layoutParams1.gravity = Gravity.LEFT;
                                            tvContentName1.setLayoutParams(layoutParams1);
                                            tvContentName1.setSingleLine();
                                            name_left.addView(tvContentName1);

                                            TextView tvContentName2 = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_user_code_content, null);
                                            // End time of child j goes into the third column's
                                            // container.
                                            tvContentName2.setText(baseModel.getData().get(finalI).getChild().get(j).getEnd_time_text());
                                            tvContentName2.setPadding(30,10,20,10);
                                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            layoutParams2.leftMargin = DPUtils.dip2px(getApplicationContext(),0);
                                            layoutParams2.gravity = Gravity.LEFT;
                                            tvContentName2.setLayoutParams(layoutParams2);
                                            tvContentName2.setSingleLine();
                                            name_right.addView(tvContentName2);
                                        }

                                    }else {
                                        // Collapse path: restore the arrow, then hide each
                                        // container and remove its rows. Because rows are
                                        // discarded, the next expand inflates them again from
                                        // baseModel instead of adding them on top of old ones.
                                        Drawable drawable= getResources().getDrawable(R.mipmap.ic_rrow);
                                        drawable.setBounds(10,0,30,30);
                                        tvDateEndContent.setCompoundDrawables(null,null,drawable,null);
                                        name_ll.setVisibility(View.GONE);
                                        // removeAllViews must run together with the hide, or a
                                        // later expand would append a second set of rows.
                                        name_ll.removeAllViews();
                                        name_left.setVisibility(View.GONE);
                                        name_left.removeAllViews();
                                        name_right.setVisibility(View.GONE);
                                        name_right.removeAllViews();
                                    }

                                }
                            });
                            /**
                             * 使用期限
                             */
                            tvDateEndContent.setOnClickListener(new CustomOnClickListener() {
                                @Override
                                public void onClickNext(View view) {
                                    // Same toggle as the name cell, working on the same three
                                    // containers, so tapping either cell of a record flips one
                                    // shared state.
                                    if (name_ll.getVisibility()==View.GONE&&name_left.getVisibility()==View.GONE&&name_right.getVisibility()==View.GONE){
                                        name_ll.setVisibility(View.VISIBLE);
                                        name_left.setVisibility(View.VISIBLE);
                                        name_right.setVisibility(View.VISIBLE);
                                        tvDateEndContent.setCompoundDrawables(null,null,null,null);
                                        // Same row-building loop as the name listener, reading the
                                        // same record's child list through finalI.
                                        for (int k = 0; k < baseModel.getData().get(finalI).getChild().size(); k++) {
                                            TextView tvContentName = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_user_code_content, null);
                                            tvContentName.setText(baseModel.getData().get(finalI).getChild().get(k).getCourse_name());
                                            tvContentName.setPadding(30,10,20,10);
                                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            layoutParams.leftMargin = DPUtils.dip2px(getApplicationContext(),0);
                                            layoutParams.gravity = Gravity.LEFT;
                                            tvContentName.setLayoutParams(layoutParams);
                                            tvContentName.setSingleLine();
                                            name_ll.addView(tvContentName);

                                            TextView tvContentName1 = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_user_code_content, null);
                                            tvContentName1.setText(baseModel.getData().get(finalI).getChild().get(k).getActivate_time_text());
                                            tvContentName1.setPadding(30,10,20,10);
                                            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            layoutParams1.leftMargin = DPUtils.dip2px(getApplicationContext(),0);
                                            layoutParams1.gravity = Gravity.LEFT;
                                            tvContentName1.setLayoutParams(layoutParams1);
                                            tvContentName1.setSingleLine();
                                            name_left.addView(tvContentName1);

                                            TextView tvContentName2 = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_user_code_content, null);
                                            tvContentName2.setText(baseModel.getData().get(finalI).getChild().get(k).getEnd_time_text());
                                            tvContentName2.setPadding(30,10,20,10);
                                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            layoutParams2.leftMargin = DPUtils.dip2px(getApplicationContext(),0);
                                            layoutParams2.gravity = Gravity.LEFT;
                                            tvContentName2.setLayoutParams(layoutParams2);
                                            tvContentName2.setSingleLine();
                                            name_right.addView(tvContentName2);
                                        }

                                    }else {
                                        // Collapse path, identical to the name listener's, so both
                                        // cells leave the record in the same state.
                                        Drawable drawable= getResources().getDrawable(R.mipmap.ic_rrow);
                                        drawable.setBounds(10,0,30,30);
                                        tvDateEndContent.setCompoundDrawables(null,null,drawable,null);
                                        name_ll.setVisibility(View.GONE);
                                        name_ll.removeAllViews();
                                        name_left.setVisibility(View.GONE);
                                        name_left.removeAllViews();
                                        name_right.setVisibility(View.GONE);
                                        name_right.removeAllViews();
                                    }

                                }
                            });
                        }

                    }

                }).subscribe(new EmRxJava());
    }

    /**
     * Runs separately from the network load and only fills the heading from locally stored user
     * data.
     */
    @Override
    protected void initView() {
        super.initView();
        // Requires a stored user whose phone has at least 7 characters, otherwise substring
        // throws. Keeps indices 0 to 2 and everything from index 7, with four asterisks replacing
        // indices 3 to 6. Example: 12345678901 becomes 123****8901.
        String phoneDecrypt = MMKVManager.getUser().getPhone();
        String start = phoneDecrypt.substring(0, 3);
        String end = phoneDecrypt.substring(7, phoneDecrypt.length());
        binding.nameTv.setText("以下是您"+start+"****"+end+"账号拥有的课程信息，如有疑问请联系工作人员");
    }

    @Override
    protected int getLayoutId() {
        // Layout that holds nameTv and the three column containers filled in initData.
        return R.layout.activity_user_code;
    }
}
