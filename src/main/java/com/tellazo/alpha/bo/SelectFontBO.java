/*
 * Builder-made wrapper around one ArticleListModel.ArticleItemContent, exposed through its getter.
 */
package com.tellazo.alpha.bo;

import com.tellazo.alpha.model.ArticleListModel;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class SelectFontBO {
    private ArticleListModel.ArticleItemContent articleItemContent;
}
