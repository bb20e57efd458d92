/*
 * Binds each LocalConnectRecordBO to a row showing its paintName and its onlyId prefixed with
 * "MAC: ", and passes the row's record to callBack when its connect button is tapped.
 */
package com.tellazo.alpha.stage.adapter

import com.tellazo.alpha.R
import com.tellazo.alpha.base.BaseAdapter
import com.tellazo.alpha.base.BaseViewHolder
import com.tellazo.alpha.bo.LocalConnectRecordBO
import com.tellazo.alpha.databinding.ItemBlueToothEquipmentBinding

class BlueToothEquipmentAdapter : BaseAdapter<LocalConnectRecordBO, ItemBlueToothEquipmentBinding>() {

    /**
     * While this is null, connect taps do nothing.
     */
    var callBack: ((bo:LocalConnectRecordBO) -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.item_blue_tooth_equipment
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ItemBlueToothEquipmentBinding>, position: Int) {
        // The listener captures the position at bind time, so it reports whichever record sits at
        // that index when tapped.
        holder.vdb.connectBtn.setOnClickListener {
            callBack?.invoke(data[position])
        }
        holder.vdb.subtitle.setText("MAC: "+data[position].onlyId)
        holder.vdb.name.setText(data[position].paintName)
    }
}
