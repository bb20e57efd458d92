/*
 * Lists UserRows with a nickname, phone, avatar and a running number per row. ViewHolder looks up
 * the four views once per inflated row, and onBindViewHolder fills them for each position. A tap
 * on a row passes its position to the listener registered through setOnItemClickListener.
 */
package com.tellazo.alpha.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellazo.alpha.R;
import com.tellazo.alpha.teacher.UserRows;
import com.tellazo.alpha.utils.ImageLoad;

import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.ViewHolder> {
    List<UserRows> userList;
    private OnItemClickListener myClickListener;

    public UserAdapter(List<UserRows> userList) {
        this.userList = userList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView userItemNameTv;
        TextView userItemGradeTv;
        TextView userItemNum;
        ImageView userItemIm;
        public ViewHolder(View view) {
            super(view);
            userItemNameTv = (TextView) view.findViewById(R.id.user_item_name_tv);
            userItemGradeTv = (TextView) view.findViewById(R.id.user_item_grade_tv);
            userItemNum = (TextView) view.findViewById(R.id.user_item_num_tv);
            userItemIm = (ImageView) view.findViewById(R.id.user_item_im);
        }
    }

    @Override
    public UserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_holder_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserAdapter.ViewHolder holder, int position) {
        holder.userItemNameTv.setText(userList.get(position).getNickname());
        holder.userItemGradeTv.setText(userList.get(position).getPhone()+"");
        ImageLoad.loadLocalImage(userList.get(position).getAvatar(),holder.userItemIm);
         // The number is 1-based, so the row at position 0 shows 编号 ：1.
         holder.userItemNum.setText("编号 ："+ (position+1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setOnItemClickListener must be called before any row is tapped, because this
                // handler calls the listener without checking for null.
                myClickListener.OnClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows rather than failing.
        if(userList==null){
            return 0;
        }else {
            return userList.size();
        }
    }

    //更新列表
    public void updateList(List<UserRows> userList )
    {
        // Only the reference is replaced; the rows show the new list only after the caller
        // notifies the adapter of the change.
        this.userList = userList;
    }

    public void setOnItemClickListener(OnItemClickListener myClickListener){
        this.myClickListener = myClickListener;
    }

    public interface OnItemClickListener{
        public void OnClick(int position);
    }


}
