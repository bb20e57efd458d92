// Stands in for EasyPhotos' Photo (library not served): a picked image's local file path.
package com.huantansheng.easyphotos.models.album.entity;

public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
