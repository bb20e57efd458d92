/*
 * Holds three int category values and a list of book entries. Each entry describes a grid by its
 * row count, column count, total and template string.
 */
package com.tellazo.alpha.model;

import java.util.List;

public class CateGoryModel {

    private int freeCategory;
    /**
     * StrongCategory and YuWenCategory begin with capitals, so their setters assign without this;
     * the parameter names differ by case.
     */
    private int StrongCategory;
    private int YuWenCategory;
    /**
     * getBooks returns this stored list, or null if it was never set.
     */
    private List<CategoryBooksModel> books;

    public void setBooks(List<CategoryBooksModel> books) {
        this.books = books;
    }

    public void setFreeCategory(int freeCategory) {
        this.freeCategory = freeCategory;
    }

    public void setStrongCategory(int strongCategory) {
        StrongCategory = strongCategory;
    }

    public void setYuWenCategory(int yuWenCategory) {
        YuWenCategory = yuWenCategory;
    }

    public int getFreeCategory() {
        return freeCategory;
    }

    public int getStrongCategory() {
        return StrongCategory;
    }

    public int getYuWenCategory() {
        return YuWenCategory;
    }

    public List<CategoryBooksModel> getBooks() {
        return books;
    }

    /**
     * One book's grid settings. row_num, column_num and total_num are stored independently, and
     * nothing checks that total_num equals row_num times column_num, so 3 rows and 4 columns may
     * sit beside a total of 10.
     */
    public static class CategoryBooksModel {

        private int row_num;
        private int column_num;
        private String template;
        private int total_num;

        public void setColumn_num(int column_num) {
            this.column_num = column_num;
        }

        public void setRow_num(int row_num) {
            this.row_num = row_num;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }

        public int getRow_num() {
            return row_num;
        }

        public int getColumn_num() {
            return column_num;
        }

        public int getTotal_num() {
            return total_num;
        }

        public String getTemplate() {
            return template;
        }
    }
}
