/*
 * Adds two category lookups to the PublicControll base by forwarding each one to a fresh
 * CouseColumnControll.
 */
package com.tellazo.alpha.contor.home;

import com.tellazo.alpha.contor.PublicControll;
import com.tellazo.alpha.contor.couse.CouseColumnControll;
import com.tellazo.alpha.model.BaseModel;
import com.tellazo.alpha.model.CateGoryDetailModel;
import com.tellazo.alpha.model.CategoryNameModel;

import io.reactivex.rxjava3.core.Observable;

// unlock(code, type) comes from PublicControll and sends the category as type.
public class CouseIntroduceControll extends PublicControll {
    public Observable<BaseModel<CategoryNameModel>> getNameByCategory(int category) {
        // A new CouseColumnControll is built per call and dropped afterwards, so no state carries
        // over between the two lookups.
        return new CouseColumnControll().getNameByCategory(category);
    }

    public Observable<CateGoryDetailModel> categoryDetail(String categoryType) {
        return new CouseColumnControll().categoryDetail(categoryType);
    }
}
